/*
 * A row that inflates a fixed layout and sets only the hint of its value text from an XML
 * attribute. It keeps no reference to that view and offers no methods to change it afterwards.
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

public class ValueSelectView extends LinearLayout {
    private String hint;

    public ValueSelectView(Context context) {
        this(context, null);
    }

    public ValueSelectView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ValueSelectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ValueSelectView);
        // Index 0 of R.styleable.ValueSelectView is the hint; if the attribute is missing, the
        // hint is null.
        hint = typedArray.getString(0);
        typedArray.recycle();

        initView(context);
    }

    private void initView(Context context) {
        View root = LayoutInflater.from(context).inflate(R.layout.value_select_layout, this);
        TextView valueView = root.findViewById(R.id.tv_value);
        valueView.setHint(hint);
    }
}
