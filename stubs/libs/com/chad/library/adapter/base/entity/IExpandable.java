// Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served by any registry): a row that holds
// child rows and can be shown expanded. Written from the app's callers, only what they use.
package com.chad.library.adapter.base.entity;

import java.util.List;

public interface IExpandable<T> {
    boolean isExpanded();

    List<T> getSubItems();

    /**
     * Depth of the row in the tree, 0 for the outermost rows.
     */
    int getLevel();
}
