/*
 * A labeled row built from XML title and hint attributes that exposes its value and select text
 * views to callers, who add behavior through setOnSelectListener or the getters.
 */
package com.solravio.taigongexpert.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solravio.taigongexpert.R;

public class TextViewWithTitle extends LinearLayout {
    private TextView valueView;
    private TextView selectView;

    private String title;
    private String hint;

    public TextViewWithTitle(Context context) {
        this(context, null);
    }

    public TextViewWithTitle(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextViewWithTitle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TextViewWithTitle);
        // Index 0 is the title and 1 the hint in R.styleable.TextViewWithTitle.
        title = typedArray.getString(0);
        hint = typedArray.getString(1);
        typedArray.recycle();

        initView(context);
    }

    private void initView(Context context) {
        View root = LayoutInflater.from(context).inflate(R.layout.text_view_with_title_layout, this);
        TextView titleView = root.findViewById(R.id.tv_title);
        titleView.setText(title);

        // The local lookup sets the hint, and the field assigned below refers to the same tv_value
        // view.
        TextView valueView = root.findViewById(R.id.tv_value);
        valueView.setHint(hint);

        selectView = root.findViewById(R.id.tv_select);

        this.valueView = root.findViewById(R.id.tv_value);
    }


    public TextView getTvSelect() {
        return selectView;
    }

    /**
     * This is the view that received the XML hint, so setting its text to empty shows the hint
     * again.
     */
    public TextView getTvValue() {
        return valueView;
    }

    public void setOnSelectListener(OnClickListener listener) {
        // A null listener is ignored, and an attached listener stays in place.
        if (selectView != null && listener != null) {
            selectView.setOnClickListener(listener);
        }
    }
}
