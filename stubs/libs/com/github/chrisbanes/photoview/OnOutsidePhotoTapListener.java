// Stand-in for PhotoView 2.x (com.github.chrisbanes.photoview, chrisbanes' PhotoView), which no registry serves:
// told about a single tap that lands outside the displayed photo.
package com.github.chrisbanes.photoview;

import android.widget.ImageView;

public interface OnOutsidePhotoTapListener {
    void onOutsidePhotoTap(ImageView imageView);
}
