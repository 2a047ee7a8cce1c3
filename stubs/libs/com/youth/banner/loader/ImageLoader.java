// Stand-in for Banner 1.4 (com.youth.banner, youth5201314's banner), which no registry serves:
// the app-supplied loader that puts one banner item (url, resource id, bean ...) into a page's ImageView.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
