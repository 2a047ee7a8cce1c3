// Stand-in for Banner 1.4 (com.youth.banner, youth5201314's banner), which no registry serves:
// told which item (index into the list given to setImages) was tapped.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
