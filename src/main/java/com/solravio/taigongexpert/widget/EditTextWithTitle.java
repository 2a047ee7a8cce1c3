/*
 * Composite input field that shows a title TextView together with an EditText, configured from XML
 * attributes. The three-argument constructor copies the title, hint and two text sizes from the
 * styled attributes into fields. initView then inflates the layout into this LinearLayout and
 * applies those values. The getter and the value accessors all work on the one EditText found
 * there.
 */
package com.solravio.taigongexpert.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.solravio.taigongexpert.R;

public class EditTextWithTitle extends LinearLayout {

    private String title;
    private String hint;
    private float titleTextSize;
    private float contentTextSize;

    private EditText editText;

    public EditTextWithTitle(Context context) {
        this(context, null);
    }

    public EditTextWithTitle(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EditTextWithTitle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The numbers passed to the getters below are positions in the
        // R.styleable.EditTextWithTitle array. Sizes that are not set fall back to 12sp converted
        // to pixels.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.EditTextWithTitle);
        title = typedArray.getString(3);
        hint = typedArray.getString(2);
        titleTextSize = typedArray.getDimension(4, QMUIDisplayHelper.sp2px(context, 12));
        contentTextSize = typedArray.getDimension(0, QMUIDisplayHelper.sp2px(context, 12));

        Log.d("EditTextWithTitle", "EditTextWithTitle() called with: mTitleTextSize = [" + titleTextSize + "], " +
                "mContentTextSize = [" + contentTextSize + "]");
        // The TypedArray is recycled before initView runs, because initView reads only the fields
        // copied above.
        typedArray.recycle();
        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.edit_text_with_title_layout, this);
        ((TextView) view.findViewById(R.id.tv_title)).setText(title);
        editText = (EditText) view.findViewById(R.id.et_value);
        editText.setHint(hint);
        ((TextView) view.findViewById(R.id.tv_title)).setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
        editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, contentTextSize);
    }

    public EditText getEditText() {
        return editText;
    }

    public String getEditValue() {
        // The text is trimmed at both ends, so "  abc " yields "abc". The result is null only when
        // editText was not found.
        return (editText != null) ? editText.getText().toString().trim() : null;
    }

    public void setEditValue(String value) {
        if (editText != null) {
            editText.setText(value);
        }
    }
}
