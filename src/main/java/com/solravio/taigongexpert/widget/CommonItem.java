/*
 * A settings-style row inflated from a layout, with left and right text labels whose starting text
 * comes from XML attributes. The attributes are read before inflating so that initView can apply
 * them. Later, the right text can be changed, and both labels are exposed for direct edits.
 */
package com.solravio.taigongexpert.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solravio.taigongexpert.R;

public class CommonItem extends LinearLayout {
    private TextView rightText;
    private TextView leftText;

    private String leftLabel;
    private String rightLabel;

    private MsgView messageView;
    private LinearLayout container;

    public CommonItem(Context context) {
        this(context, null);
    }

    public CommonItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.CommonItem);
        // Index 1 holds the left label and index 0 the right one, following the styleable's
        // attribute order.
        leftLabel = array.getString(1);
        rightLabel = array.getString(0);
        array.recycle();

        initView(context);
    }

    private void initView(Context context) {
        // Passing this as the root attaches the layout, so the child views are found inside this
        // row.
        View view = LayoutInflater.from(context).inflate(R.layout.personal_center_common_item, this);
        container = view.findViewById(R.id.item_container);
        leftText = view.findViewById(R.id.tv_left);
        rightText = view.findViewById(R.id.tv_right);
        messageView = view.findViewById(R.id.tv_message);

        // An empty or missing attribute keeps whatever text the layout defines.
        if (!TextUtils.isEmpty(leftLabel)) {
            leftText.setText(leftLabel);
        }
        if (!TextUtils.isEmpty(rightLabel)) {
            rightText.setText(rightLabel);
        }
    }

    /**
     * Empty text is ignored, and returning this lets calls be chained.
     */
    public CommonItem setRightText(String text) {
        if (!TextUtils.isEmpty(text)) {
            rightText.setText(text);
        }
        return this;
    }

    public TextView getTvLeft() {
        return leftText;
    }

    public TextView getTvRight() {
        return rightText;
    }


}
