/*
 * A labeled row whose value text starts a selection when tapped. XML attributes supply the title,
 * the hint and an optional end icon, and taps on the value text are forwarded to up to two
 * callbacks. The constructor reads the attributes, builds the views and then attaches the click
 * handler, in that order because the handler goes on valueView, which initView assigns. The picker
 * object registered with the value callback is stored and handed back on each tap.
 */
package com.solravio.taigongexpert.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solravio.taigongexpert.R;

public class TextViewWithSelect extends LinearLayout {
    private TextView titleView;
    private TextView valueView;
    private String title;
    private String hint;
    private Drawable endDrawable;
    private OnClickCallback clickCallback;
    private OnValueClickCallback valueClickCallback;
    private com.bigkoo.pickerview.view.BasePickerView pickerOptions;

    public TextViewWithSelect(Context context) {
        this(context, null);
    }

    public TextViewWithSelect(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextViewWithSelect(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TextViewWithSelect);
        // Indices are positions in R.styleable.TextViewWithSelect: 1 is the title, 2 the hint and
        // 0 the end drawable.
        title = typedArray.getString(1);
        hint = typedArray.getString(2);
        endDrawable = typedArray.getDrawable(0);
        typedArray.recycle();

        initView(context);

        setupClickListener();
    }

    private void setupClickListener() {
        //点击弹出选择项
        valueView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (valueClickCallback != null) {
                    valueClickCallback.onValueClick(v, pickerOptions);
                }

                if (clickCallback != null) {
                    clickCallback.onClick(v);
                }
            }
        });
    }

    private void initView(Context context) {
        View root = LayoutInflater.from(context).inflate(R.layout.text_view_with_select_layout, this);

        valueView = root.findViewById(R.id.tv_value);
        valueView.setHint(hint);
        if (endDrawable != null) {
            // setCompoundDrawables draws the drawable within its own bounds, so they are first set
            // to its minimum size; without bounds it has no area to draw in.
            endDrawable.setBounds(0, 0,
                    endDrawable.getMinimumWidth(), endDrawable.getMinimumHeight());
            valueView.setCompoundDrawables(null, null, endDrawable, null);
        }

        titleView = root.findViewById(R.id.tv_title);
        titleView.setText(title);
    }

    public TextView getTextValue() {
        return valueView;
    }

    public String getTextValueStr() {
        return this.valueView != null ? this.valueView.getText().toString() : null;
    }

    /**
     * Overloads View.setOnClickListener with a different parameter type and affects only taps on
     * the value text, not the whole row.
     */
    public void setOnClickListener(OnClickCallback clickCallback) {
        this.clickCallback = clickCallback;
    }

    public void setOnValueClickListener(OnValueClickCallback valueClickCallback,
                                        com.bigkoo.pickerview.view.BasePickerView pickerOptions) {
        // A null callback is ignored, and the earlier callback and picker stay in place.
        if (valueClickCallback != null) {
            this.valueClickCallback = valueClickCallback;
            this.pickerOptions = pickerOptions;
        }
    }

    public void setTextValue(String value) {
        if (this.valueView != null) {
            this.valueView.setText(value);
        }
    }

    public void setTitle(String title) {
        if (this.titleView != null) {
            this.titleView.setText(title);
        }
    }

    public interface OnClickCallback {
        void onClick(View v);
    }

    public interface OnValueClickCallback {
        void onValueClick(View view, com.bigkoo.pickerview.view.BasePickerView mPickerOptions);
    }
}
