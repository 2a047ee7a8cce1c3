/*
 * Adapter for lists that mix several row types: each item reports its own type, and subclasses map
 * types to layouts with addItemType. Removal also handles expandable rows. Removing a parent first
 * removes its visible children below it, and removing a child also drops it from its parent's
 * sub-item list.
 */
package com.solravio.taigongexpert.base;

import android.support.annotation.LayoutRes;
import android.util.SparseIntArray;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.IExpandable;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public abstract class BaseMultiItemQuickAdapter<T extends MultiItemEntity, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {

    /**
     * Maps view type to layout resource; it stays null until the first addItemType call, so types
     * must be registered before rows are created.
     */
    private SparseIntArray layoutIds;

    public BaseMultiItemQuickAdapter(List<T> data) {
        super(data);
    }

    private int getLayoutResId(int viewType) {
        // An unregistered type yields -404 instead of a layout id.
        return layoutIds.get(viewType, -404);
    }

    protected void addItemType(int type, @LayoutRes int layoutResId) {
        if (layoutIds == null) {
            layoutIds = new SparseIntArray();
        }
        layoutIds.put(type, layoutResId);
    }

    protected void removeSubItems(IExpandable expandable, int position) {
        if (expandable.isExpanded()) {
            List<T> levelSubItems = expandable.getSubItems();
            if (levelSubItems != null && levelSubItems.size() != 0) {
                int count = levelSubItems.size();
                // Each removal at position + 1 shifts the next child up into that slot, so count
                // removals clear all of them. Because this goes through remove, expanded
                // grandchildren are cleared as well.
                for (int i = 0; i < count; i++) {
                    remove(position + 1);
                }
            }
        }
    }

    protected void removeSubItem(T subItem) {
        int position = getParentPosition(subItem);
        if (position >= 0) {
            IExpandable parent = (IExpandable) mData.get(position);
            List<T> subItems = parent.getSubItems();
            if (subItems != null) {
                subItems.remove(subItem);
            }
        }
    }

    @Override
    protected int getDefItemViewType(int position) {
        T t = mData.get(position);
        // Null items get type -255, which addItemType can register like any other type.
        return t != null ? t.getItemType() : -255;
    }

    @Override
    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(parent, getLayoutResId(viewType));
    }

    @Override
    public void remove(int position) {
        // Positions outside the list are ignored.
        if (mData != null && position >= 0 && position < mData.size()) {
            T t = mData.get(position);
            if (t instanceof IExpandable) removeSubItems((IExpandable) t, position);
            removeSubItem(t);
            super.remove(position);
        }
    }

}
