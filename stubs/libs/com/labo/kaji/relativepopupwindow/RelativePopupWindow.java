// Stand-in for RelativePopupWindow (com.labo.kaji.relativepopupwindow, kakajika's RelativePopupWindow), which no
// registry serves: a PopupWindow shown at a position relative to an anchor view.
package com.labo.kaji.relativepopupwindow;

import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public class RelativePopupWindow extends PopupWindow {

    // vertPos values: where the popup goes vertically, relative to the anchor
    private static final int VERTICAL_CENTER = 0;
    private static final int ABOVE = 1;
    private static final int BELOW = 2;
    private static final int ALIGN_TOP = 3;
    private static final int ALIGN_BOTTOM = 4;
    // horizPos values: where the popup goes horizontally, relative to the anchor
    private static final int HORIZONTAL_CENTER = 0;
    private static final int LEFT = 1;
    private static final int RIGHT = 2;
    private static final int ALIGN_LEFT = 3;
    private static final int ALIGN_RIGHT = 4;

    public RelativePopupWindow() {
        super();
    }

    /**
     * Shows the popup beside the anchor.
     *
     * @param vertPos     a vertical position: 0 centre, 1 above, 2 below, 3 top edges aligned, 4 bottom edges aligned
     * @param horizPos    a horizontal position: 0 centre, 1 left of, 2 right of, 3 left edges aligned, 4 right edges aligned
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
            case ABOVE:
                offsetY = -anchorHeight - popupHeight;
                break;
            case BELOW:
                offsetY = 0;
                break;
            case ALIGN_TOP:
                offsetY = -anchorHeight;
                break;
            case ALIGN_BOTTOM:
                offsetY = -popupHeight;
                break;
            case VERTICAL_CENTER:
            default:
                offsetY = -anchorHeight / 2 - popupHeight / 2;
                break;
        }
        int offsetX;
        switch (horizPos) {
            case LEFT:
                offsetX = -popupWidth;
                break;
            case RIGHT:
                offsetX = anchorWidth;
                break;
            case ALIGN_LEFT:
                offsetX = 0;
                break;
            case ALIGN_RIGHT:
                offsetX = anchorWidth - popupWidth;
                break;
            case HORIZONTAL_CENTER:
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
