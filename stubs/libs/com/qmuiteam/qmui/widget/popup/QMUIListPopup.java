// Stand-in for QMUI Android 1.x (com.qmuiteam:qmui), which no registry serves here (the served 2.x
// line has no QMUIListPopup). Written from this app's calls: a popup list shown by an anchor view.
package com.qmuiteam.qmui.widget.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

public class QMUIListPopup {
    private static final int DIRECTION_TOP = 0;
    private static final int DIRECTION_BOTTOM = 1;

    private final Context context;
    private final int direction;
    private final BaseAdapter adapter;
    private final PopupWindow window;
    private ListView listView;
    private int maxHeight = ViewGroup.LayoutParams.WRAP_CONTENT;

    /** direction: 0 above the anchor, 1 below it, 2 wherever there is room. */
    public QMUIListPopup(Context context, int direction, BaseAdapter adapter) {
        this.context = context;
        this.direction = direction;
        this.adapter = adapter;
        this.window = new PopupWindow(context);
        window.setFocusable(true);
        window.setOutsideTouchable(true);
        float density = context.getResources().getDisplayMetrics().density;
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(6 * density);
        bg.setStroke(Math.max(1, (int) density), 0xFFDDDDDD);
        window.setBackgroundDrawable(bg);
        window.setElevation(4 * density);
    }

    /** Builds the list; height is capped at maxHeight unless that is WRAP_CONTENT (-2). */
    public void create(int width, int maxHeight, AdapterView.OnItemClickListener onItemClickListener) {
        this.maxHeight = maxHeight;
        listView = new ListView(context);
        listView.setAdapter(adapter);
        listView.setVerticalScrollBarEnabled(false);
        listView.setOnItemClickListener(onItemClickListener);
        window.setContentView(listView);
        window.setWidth(width);
        window.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        window.setOnDismissListener(listener);
    }

    public void show(View anchor) {
        if (listView == null) {
            return;
        }
        int widthSpec = window.getWidth() > 0
                ? View.MeasureSpec.makeMeasureSpec(window.getWidth(), View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int listHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, listView);
            item.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            listHeight += item.getMeasuredHeight() + listView.getDividerHeight();
        }
        int height = maxHeight > 0 ? Math.min(listHeight, maxHeight) : listHeight;
        window.setHeight(height > 0 ? height : ViewGroup.LayoutParams.WRAP_CONTENT);
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        int screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        boolean above = direction == DIRECTION_TOP
                || (direction != DIRECTION_BOTTOM
                && location[1] + anchor.getHeight() + height > screenHeight && location[1] > height);
        // This stub draws no arrow pointing at the anchor, unlike QMUI 1.x popups, which add one
        // on the side facing it; the list simply sits directly above or below the anchor.
        if (above) {
            window.showAsDropDown(anchor, 0, -(anchor.getHeight() + height));
        } else {
            window.showAsDropDown(anchor);
        }
    }

    public void dismiss() {
        window.dismiss();
    }
}
