/*
 * Builds a bottom navigation tab from an inflated icon-and-label layout. It reads the label, the
 * initial checked state and two icon/colour pairs from XML attributes. setChecked chooses which
 * pair the views show, and the constructor calls it once so the tab starts in the state given in
 * XML.
 */
package com.solravio.taigongexpert.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solravio.taigongexpert.R;

public class BottomTabView extends LinearLayout {
    private ImageView iconView;
    private TextView labelView;

    private boolean checked;

    private int normalIconRes;
    private int checkedIconRes;

    private int normalTextColor;
    private int checkedTextColor;

    public BottomTabView(Context context) {
        this(context, null);
    }

    public BottomTabView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Attaching to this makes the inflated layout the tab's children, so the icon and label
        // are looked up by id inside it.
        View view = LayoutInflater.from(context).inflate(R.layout.bottom_tab_view_layout, this, true);
        iconView = view.findViewById(R.id.img);
        labelView = view.findViewById(R.id.text);

        // Attributes are read by index into the styleable array, so the indices must match the
        // attribute order declared for BottomTabView. Missing icons fall back to the app logo and
        // missing colours to the two colour resources.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.BottomTabView);
        checked = array.getBoolean(2, false);
        normalIconRes = array.getResourceId(5, R.mipmap.app_logo);
        checkedIconRes = array.getResourceId(3, R.mipmap.app_logo);
        normalTextColor = array.getColor(6, ContextCompat.getColor(context, R.color.FF9999));
        checkedTextColor = array.getColor(4, ContextCompat.getColor(context, R.color.FF3333));
        String text = array.getString(1);
        labelView.setText(text);
        setChecked(checked);

        // The TypedArray is recycled only after every value has been copied into fields.
        array.recycle();
    }

    /**
     * Sets the icon resource and the label colour together from the stored pairs, so both views
     * always show the same state.
     */
    public void setChecked(boolean isChecked) {
        if (isChecked) {
            iconView.setImageResource(checkedIconRes);
            labelView.setTextColor(checkedTextColor);
        } else {
            iconView.setImageResource(normalIconRes);
            labelView.setTextColor(normalTextColor);
        }
    }

}
