package com.solravio.taigongexpert.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.solravio.taigongexpert.R;

/**
 * On/off switch drawn as an image. A tap does not flip it: the click listener decides and calls
 * setChecked.
 */
public class SwitchImage extends AppCompatImageView {
    private boolean checked;

    public SwitchImage(Context context) {
        this(context, null);
    }

    public SwitchImage(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchImage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setChecked(false);
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        setImageResource(checked ? R.drawable.switch_on : R.drawable.switch_off);
    }
}
