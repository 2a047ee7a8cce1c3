// Stand-in for RelativePopupWindow (com.labo.kaji.relativepopupwindow, kakajika's RelativePopupWindow), which no
// registry serves: a PopupWindow shown at a position relative to an anchor view.
package com.labo.kaji.relativepopupwindow;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public class RelativePopupWindow extends PopupWindow {

    /** Where the popup goes vertically, relative to the anchor. */
    public @interface VerticalPosition {
        int CENTER = 0;
        int ABOVE = 1;
        int BELOW = 2;
        int ALIGN_TOP = 3;
        int ALIGN_BOTTOM = 4;
    }

    /** Where the popup goes horizontally, relative to the anchor. */
    public @interface HorizontalPosition {
        int CENTER = 0;
        int LEFT = 1;
        int RIGHT = 2;
        int ALIGN_LEFT = 3;
        int ALIGN_RIGHT = 4;
    }

    public RelativePopupWindow() {
        super();
    }

    public RelativePopupWindow(Context context) {
        super(context);
    }

    /**
     * Shows the popup beside the anchor.
     *
     * @param vertPos     a {@link VerticalPosition} value
     * @param horizPos    a {@link HorizontalPosition} value
     * @param x           extra horizontal offset in pixels
     * @param y           extra vertical offset in pixels
     * @param fitInScreen keep the popup inside the screen
     */
    public void showOnAnchor(View anchor, int vertPos, int horizPos, int x, int y, boolean fitInScreen) {
        setClippingEnabled(fitInScreen);
        View content = getContentView();
        DisplayMetrics metrics = anchor.getResources().getDisplayMetrics();
        content.measure(measureSpec(getWidth(), metrics.widthPixels), measureSpec(getHeight(), metrics.heightPixels));
        int popupWidth = content.getMeasuredWidth();
        int popupHeight = content.getMeasuredHeight();
        int anchorWidth = anchor.getWidth();
        int anchorHeight = anchor.getHeight();

        // offsets from the anchor's bottom-left corner, the reference point of showAsDropDown
        int offsetY;
        switch (vertPos) {
            case VerticalPosition.ABOVE:
                offsetY = -anchorHeight - popupHeight;
                break;
            case VerticalPosition.BELOW:
                offsetY = 0;
                break;
            case VerticalPosition.ALIGN_TOP:
                offsetY = -anchorHeight;
                break;
            case VerticalPosition.ALIGN_BOTTOM:
                offsetY = -popupHeight;
                break;
            case VerticalPosition.CENTER:
            default:
                offsetY = -anchorHeight / 2 - popupHeight / 2;
                break;
        }
        int offsetX;
        switch (horizPos) {
            case HorizontalPosition.LEFT:
                offsetX = -popupWidth;
                break;
            case HorizontalPosition.RIGHT:
                offsetX = anchorWidth;
                break;
            case HorizontalPosition.ALIGN_LEFT:
                offsetX = 0;
                break;
            case HorizontalPosition.ALIGN_RIGHT:
                offsetX = anchorWidth - popupWidth;
                break;
            case HorizontalPosition.CENTER:
            default:
                offsetX = anchorWidth / 2 - popupWidth / 2;
                break;
        }
        showAsDropDown(anchor, offsetX + x, offsetY + y, Gravity.NO_GRAVITY);
    }

    private static int measureSpec(int size, int screen) {
        if (size == ViewGroup.LayoutParams.WRAP_CONTENT) {
            return View.MeasureSpec.makeMeasureSpec(screen, View.MeasureSpec.AT_MOST);
        }
        if (size == ViewGroup.LayoutParams.MATCH_PARENT) {
            return View.MeasureSpec.makeMeasureSpec(screen, View.MeasureSpec.EXACTLY);
        }
        return View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY);
    }
}
