/*
 * A wrap-content popup holding a single "unlike" control, positioned relative to an anchor by
 * RelativePopupWindow. On API 21 and above the window animation is turned off, and the content
 * instead grows out of the anchor's center with a circular reveal started right after showing.
 */
package com.solravio.taigongexpert.widget.popup;

import android.animation.Animator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;

import com.labo.kaji.relativepopupwindow.RelativePopupWindow;
import com.solravio.taigongexpert.R;

public class UnlikePopup extends RelativePopupWindow {

    private final View contentView;

    public UnlikePopup(Context context) {
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        contentView = LayoutInflater.from(context).inflate(R.layout.unlike_popup_layout, null);
        setContentView(contentView);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Animation style 0 disables the window animation, so it does not play on top of the
            // reveal.
            setAnimationStyle(0);
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void revealFrom(final View anchor) {
        final View content = getContentView();

        // Posted so that the locations and the reveal are taken after the just-shown content is
        // laid out on screen.
        content.post(new Runnable() {
            @Override
            public void run() {
                final int[] location = new int[2];
                final int[] anchorlocation = new int[2];
                content.getLocationOnScreen(location);
                anchor.getLocationOnScreen(anchorlocation);
                final int cx = anchorlocation[0] - location[0] + anchor.getWidth() / 2;
                final int cy = anchorlocation[1] - location[1] + anchor.getHeight() / 2;
                content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                // The radius reaches the corner farthest from the center. For 400 x 200 content
                // and a center at (300, 50), it is hypot(300, 150), about 335 px.
                final float dx = (float) Math.hypot(Math.max(cx, content.getMeasuredWidth() - cx),
                        Math.max(cy, content.getMeasuredHeight() - cy));
                final Animator reveal = ViewAnimationUtils.createCircularReveal(
                        content, cx, cy, 0, dx);
                reveal.setDuration(500);
                reveal.start();
            }
        });
    }

    public void setUnlikeListener(View.OnClickListener listener) {
        // Replaces any click listener on the unlike view; the popup is not dismissed here.
        contentView.findViewById(R.id.unlike).setOnClickListener(listener);
    }

    @Override
    public void showOnAnchor(View anchor, int vertPos, int horizPos, int x, int y, boolean fitInScreen) {
        super.showOnAnchor(anchor, vertPos, horizPos, x, y, fitInScreen);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            revealFrom(anchor);
        }
    }
}
