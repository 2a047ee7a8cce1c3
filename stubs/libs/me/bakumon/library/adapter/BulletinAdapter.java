// Stand-in for BulletinView (me.bakumon.library, Bakumon's BulletinView), which no registry serves:
// supplies the rows a BulletinView rolls through, one per item.
package me.bakumon.library.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import java.util.List;

public abstract class BulletinAdapter<T> {

    private final Context context;
    private final List<T> data;

    public BulletinAdapter(Context context, List<T> data) {
        this.context = context;
        this.data = data;
    }

    public int getCount() {
        return data == null ? 0 : data.size();
    }

    /** The row shown for one item. */
    public abstract View getView(int position);

    /** Inflates a row layout (not attached to a parent) for getView to fill. */
    protected View getRootView(int layoutId) {
        return LayoutInflater.from(context).inflate(layoutId, null);
    }
}
