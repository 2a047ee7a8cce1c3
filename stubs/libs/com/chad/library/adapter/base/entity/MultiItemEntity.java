// Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served by any registry): an adapter row that
// names its own view type. Written from the app's callers, only what they use.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
