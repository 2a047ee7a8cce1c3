/*
 * A full-width popup that opens below an anchor view and is dismissed by outside touches. On API
 * 24 and above, both show methods use the anchor's screen position to size or place the popup so
 * it reaches from the anchor's bottom edge toward the bottom of the screen. Older versions use
 * plain drop-down placement.
 */
package com.solravio.taigongexpert.widget.popup;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.utils.ScreenUtils;

public class DropDownPopupWindow extends PopupWindow {

    public DropDownPopupWindow(Context context) {
        super(context);
        // The fully transparent background drawable is what lets outside touches dismiss the
        // popup.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setAnimationStyle(R.style.PopupAnimation);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        setFocusable(true);
    }

    public void showAtView(View anchorView) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            int[] location = new int[2];
            anchorView.getLocationOnScreen(location);
            int y = location[1] + anchorView.getHeight();
            // Only on API 25 is the height fixed to the space below the anchor. With a 1920 px
            // screen and an anchor ending at y = 400, the height becomes 1520.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
                setHeight(ScreenUtils.getScreenHeight(anchorView.getContext()) - y);
            }

            showAtLocation(anchorView, Gravity.NO_GRAVITY, 0, y);
        } else {
            showAsDropDown(anchorView);
        }
    }

    @Override
    public void showAsDropDown(View anchor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            // Uses the anchor's visible bottom and the display height in pixels; the same 1920 and
            // 400 give a height of 1520.
            int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            setHeight(h);

            showAsDropDown(anchor, 0, 0);
        } else {
            showAsDropDown(anchor, 0, 0);
        }
    }
}
