/*
 * Fragment that calls lazyLoad at most once, when it is both created and visible to the user,
 * whichever happens last.
 */
package com.solravio.taigongexpert.base;

import android.os.Bundle;
import android.support.annotation.Nullable;

public class LazyFragment extends BaseFragment {

    private boolean isVisibleToUser;
    private boolean isCreated;
    /**
     * Never reset, so later visibility changes do not load again.
     */
    private boolean isLoaded;

    private void onVisible() {
        tryLoad();
    }

    // loads only once, after creation and when first shown
    private void tryLoad() {
        if (isVisibleToUser && isCreated && !isLoaded) {
            isLoaded = true;
            lazyLoad();
        }
    }

    protected void lazyLoad() {
    }

    protected void onInvisible() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isCreated = true;
        // setUserVisibleHint can arrive before onCreate. For example, a hint of true that comes
        // first finds isCreated false and does nothing, and this call then performs the load.
        tryLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            this.isVisibleToUser = true;
            onVisible();
        } else {
            this.isVisibleToUser = false;
            // onInvisible runs on every hidden hint, including ones before the first load.
            onInvisible();
        }
    }
}
