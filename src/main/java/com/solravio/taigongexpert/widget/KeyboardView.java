package com.solravio.taigongexpert.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.solravio.taigongexpert.R;

/**
 * Digit keypad for pay passwords. Keys type into the CodeView set with setCodeView: digits are
 * appended, delete removes the last one, and the hide key folds the pad away until show().
 */
public class KeyboardView extends LinearLayout implements View.OnClickListener {
    private static final int[] DIGIT_KEYS = {
            R.id.key_0, R.id.key_1, R.id.key_2, R.id.key_3, R.id.key_4,
            R.id.key_5, R.id.key_6, R.id.key_7, R.id.key_8, R.id.key_9
    };

    private CodeView codeView;

    public KeyboardView(Context context) {
        this(context, null);
    }

    public KeyboardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KeyboardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        View view = LayoutInflater.from(context).inflate(R.layout.keyboard_view_layout, this, true);
        for (int id : DIGIT_KEYS) {
            view.findViewById(id).setOnClickListener(this);
        }
        view.findViewById(R.id.key_delete).setOnClickListener(this);
        view.findViewById(R.id.key_hide).setOnClickListener(this);
    }

    /**
     * Later keys go to this view; the input already in the previous one stays there.
     */
    public void setCodeView(CodeView codeView) {
        this.codeView = codeView;
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void showKeyboard() {
        show();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.key_hide) {
            setVisibility(GONE);
            return;
        }
        // Without a CodeView the keys do nothing.
        if (codeView == null) {
            return;
        }
        if (id == R.id.key_delete) {
            codeView.delete();
            return;
        }
        for (int i = 0; i < DIGIT_KEYS.length; i++) {
            if (DIGIT_KEYS[i] == id) {
                codeView.append(String.valueOf(i));
                break;
            }
        }
    }
}
