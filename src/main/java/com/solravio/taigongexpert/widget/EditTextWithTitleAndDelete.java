/*
 * Titled text field with a clear icon that empties the field, and a text watcher that shows the
 * icon only while the trimmed text is non-empty. The constructor reads the title, hint and text
 * sizes from the styled attributes, and initView inflates the layout and applies them. initView
 * then calls addListeners, which wires the watcher and the click handler once both views have been
 * looked up. setValue writes the text and sets the icon state as well.
 */
package com.solravio.taigongexpert.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.solravio.taigongexpert.R;

public class EditTextWithTitleAndDelete extends LinearLayout {

    private String title;
    private String hint;
    private float titleTextSize;
    private float contentTextSize;

    private EditText editText;
    private ImageView deleteIcon;

    public EditTextWithTitleAndDelete(Context context) {
        this(context, null);
    }

    public EditTextWithTitleAndDelete(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EditTextWithTitleAndDelete(Context context, AttributeSet attrs, int defStyleAttrs) {
        super(context, attrs, defStyleAttrs);
        // The indices below are positions in R.styleable.EditTextWithTitleAndDelete, in a
        // different order from the plain titled field. Missing sizes default to 12sp converted to
        // pixels.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.EditTextWithTitleAndDelete);
        title = typedArray.getString(0);
        hint = typedArray.getString(2);
        titleTextSize = typedArray.getDimension(1,
                QMUIDisplayHelper.sp2px(context, 12));
        contentTextSize = typedArray.getDimension(3,
                QMUIDisplayHelper.sp2px(context, 12));
        typedArray.recycle();
        initView(context);
    }

    /**
     * This must run after initView has assigned both editText and deleteIcon, because both
     * listener registrations dereference them directly.
     */
    private void addListeners() {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Whitespace-only text counts as empty, so typing "  " keeps the icon GONE.
                deleteIcon.setVisibility(
                        TextUtils.isEmpty(editable.toString().trim()) ? GONE : VISIBLE);
            }
        });
        deleteIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Setting the text to null fires afterTextChanged with empty text, and that
                // callback hides the icon.
                editText.setText(null);
            }
        });
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.edit_text_with_title_and_delete_layout, this);
        ((TextView)view.findViewById(R.id.tv_title)).setText(title);
        editText = (EditText) view.findViewById(R.id.et_value);
        editText.setHint(hint);
        ((TextView)view.findViewById(R.id.tv_title)).setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
        // COMPLEX_UNIT_PX is used because the stored sizes are already in pixels.
        editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, contentTextSize);
        deleteIcon = (ImageView) view.findViewById(R.id.iv_delete);
        addListeners();
    }

    public EditText getEditTextValue() {
        return editText;
    }

    public ImageView getIvDelete() {
        return deleteIcon;
    }

    public void setValue(String value) {
        if (editText != null) {
            editText.setText(value);
            // setText has already run the watcher on the trimmed text. This check on the untrimmed
            // value runs afterwards, so it sets the final visibility.
            deleteIcon.setVisibility(TextUtils.isEmpty(value) ? GONE : VISIBLE);
        }
    }
}
