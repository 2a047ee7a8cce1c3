/*
 * A labeled row whose trailing icon, not the value text, starts a selection. The constructor reads
 * the title and hint from XML attributes and builds the views. The icon's click handler forwards
 * the stored picker object to the registered OnSelectCallback, and setValue writes the chosen text
 * back.
 */
package com.solravio.taigongexpert.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solravio.taigongexpert.R;

public class TextViewWithSelect2 extends LinearLayout {
    private TextView valueView;
    private String title;
    private String hint;
    private OnSelectCallback callback;
    private ImageView selectIcon;
    private com.bigkoo.pickerview.view.BasePickerView pickerOptions;

    public TextViewWithSelect2(Context context) {
        this(context, null);
    }

    public TextViewWithSelect2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextViewWithSelect2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TextViewWithSelect2);
        // Index 0 is the title and 1 the hint within R.styleable.TextViewWithSelect2.
        title = typedArray.getString(0);
        hint = typedArray.getString(1);
        typedArray.recycle();

        initView(context);
    }

    private void initView(Context context) {
        View root = LayoutInflater.from(context).inflate(R.layout.text_view_with_title2_layout, this);
        TextView titleView = root.findViewById(R.id.tv_title);
        titleView.setText(title);

        valueView = root.findViewById(R.id.tv_value);
        valueView.setHint(hint);

        selectIcon = root.findViewById(R.id.iv_select);
        // The listener is attached once here and reads callback at tap time, so a callback
        // registered later still takes effect.
        selectIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping before setOnValueClickListener has been called does nothing.
                if (callback != null) {
                    callback.onSelect(pickerOptions);
                }
            }
        });
    }

    public void setOnValueClickListener(OnSelectCallback callback,
                                        com.bigkoo.pickerview.view.BasePickerView pickerOptions) {

        // A null callback is ignored, and the existing callback and picker stay in place.
        if (callback != null) {
            this.callback = callback;
            this.pickerOptions = pickerOptions;
        }
    }

    public void setValue(String value) {
        if (this.valueView != null) {
            valueView.setText(value);
        }
    }

    public interface OnSelectCallback {
        void onSelect(com.bigkoo.pickerview.view.BasePickerView pickerOptions);
    }
}
