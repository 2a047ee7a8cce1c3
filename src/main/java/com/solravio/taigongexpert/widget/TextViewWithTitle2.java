/*
 * A labeled row that shows a title from XML and a value set in code, either as plain text or as
 * styled Spanned text.
 */
package com.solravio.taigongexpert.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solravio.taigongexpert.R;

public class TextViewWithTitle2 extends LinearLayout {
    private TextView valueView;
    private String title;

    public TextViewWithTitle2(Context context) {
        this(context, null);
    }

    public TextViewWithTitle2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextViewWithTitle2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TextViewWithTitle2);
        // Index 0 of R.styleable.TextViewWithTitle2 is the title.
        title = typedArray.getString(0);
        // initView runs before recycle, but title has already been read, so only that string is
        // taken from the attributes.
        initView(context);
        typedArray.recycle();
    }

    private void initView(Context context) {
        View root = LayoutInflater.from(context).inflate(R.layout.text_view_with_title_layout2, this);
        TextView titleView = root.findViewById(R.id.tv_title);
        titleView.setText(title);

        valueView = root.findViewById(R.id.tv_value);
    }

    /**
     * The Spanned overload keeps the caller's span styling; both overloads skip the update when
     * valueView is null.
     */
    public void setValue(Spanned valueText) {
        if (valueView != null) {
            valueView.setText(valueText);
        }
    }

    public void setValue(String value) {
        if (valueView != null) {
            valueView.setText(value);
        }
    }
}
