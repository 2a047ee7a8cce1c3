// Stand-in for FlowLayout (com.zhy.view.flowlayout, hongyangAndroid's flowlayout-lib), which no registry serves:
// supplies the tag views of a TagFlowLayout and the positions selected when it (re)builds them.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class TagAdapter<T> {

    private final List<T> datas;
    private final Set<Integer> preselected = new HashSet<>();
    private TagFlowLayout host;

    public TagAdapter(List<T> datas) {
        this.datas = datas;
    }

    /** Creates the view of one tag; parent is the flow layout (use it for inflation only). */
    public abstract View getView(FlowLayout parent, int position, T t);

    int getCount() {
        return datas == null ? 0 : datas.size();
    }

    public T getItem(int position) {
        return datas.get(position);
    }

    /** Rebuilds the tags of the layout this adapter is set on from the (changed) list. */
    public void notifyDataChanged() {
        if (host != null) {
            host.rebuildTags();
        }
    }

    /** Positions to show selected; applied now and whenever the tags are rebuilt. */
    public void setSelectedList(int... positions) {
        Set<Integer> set = new HashSet<>();
        if (positions != null) {
            for (int position : positions) {
                set.add(position);
            }
        }
        setSelectedList(set);
    }

    public void setSelectedList(Set<Integer> positions) {
        Set<Integer> copy = positions == null ? new HashSet<Integer>() : new HashSet<>(positions);
        preselected.clear();
        preselected.addAll(copy);
        notifyDataChanged();
    }

    Set<Integer> getPreselected() {
        return preselected;
    }

    void attach(TagFlowLayout layout) {
        this.host = layout;
    }
}
