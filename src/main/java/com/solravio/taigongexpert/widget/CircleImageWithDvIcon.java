/*
 * Shows a circular avatar with a small badge icon, inflated from a layout. A size type read from
 * XML sets the avatar's pixel size and the badge image during construction. Afterwards,
 * setCircleImage loads the picture and setDvTagVisible shows or removes the badge.
 */
package com.solravio.taigongexpert.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.utils.ImageLoader2;

import de.hdodenhof.circleimageview.CircleImageView;

public class CircleImageWithDvIcon extends LinearLayout {

    private CircleImageView avatar;
    private ImageView dvIcon;
    /**
     * Kept so setCircleImage can pass a context to the image loader.
     */
    private Context context;

    public CircleImageWithDvIcon(Context context) {
        this(context, null);
    }

    public CircleImageWithDvIcon(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageWithDvIcon(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CircleImageWithDvIcon);
        // Only this one value is needed, so the array is recycled straight away. A missing
        // attribute means type 3.
        int type = array.getInt(0, 3);
        array.recycle();

        View view = LayoutInflater.from(context).inflate(R.layout.circle_image_with_dv_icon_layout, this, true);
        avatar = view.findViewById(R.id.circle_image);
        dvIcon = view.findViewById(R.id.dv_img);

        // Each size is given in dp and converted to pixels for the screen density, so the avatar
        // keeps the same physical size across screens.
        int size;
        switch (type) {
            // Type 2 only shrinks the avatar and keeps the badge image from the layout. Types
            // outside 2 to 6 leave both the size and the badge as inflated.
            case 2:
                size = QMUIDisplayHelper.dp2px(context, 20);
                avatar.setLayoutParams(new RelativeLayout.LayoutParams(size, size));
                break;
            case 3:
                size = QMUIDisplayHelper.dp2px(context, 34);
                avatar.setLayoutParams(new RelativeLayout.LayoutParams(size, size));
                dvIcon.setImageResource(R.mipmap.dv_list_little_v);
                break;
            case 4:
                size = QMUIDisplayHelper.dp2px(context, 40);
                avatar.setLayoutParams(new RelativeLayout.LayoutParams(size, size));
                dvIcon.setImageResource(R.mipmap.dv_list_little_v);
                break;
            // Types 5 and 6 switch to the large badge, while types 3 and 4 use the small one.
            case 5:
                size = QMUIDisplayHelper.dp2px(context, 50);
                avatar.setLayoutParams(new RelativeLayout.LayoutParams(size, size));
                dvIcon.setImageResource(R.mipmap.dv_large_icon);
                break;
            case 6:
                size = QMUIDisplayHelper.dp2px(context, 60);
                avatar.setLayoutParams(new RelativeLayout.LayoutParams(size, size));
                dvIcon.setImageResource(R.mipmap.dv_large_icon);
                break;
        }
    }

    public void setCircleImage(String url) {
        // A null or empty url falls back to the default head image instead of calling the loader.
        if (!TextUtils.isEmpty(url)) {
            ImageLoader2.loadDefaultImage(context, url, avatar);
        } else {
            avatar.setImageResource(R.mipmap.head_default);
        }
    }

    public void setDvTagVisible(boolean isVisible) {
        // GONE rather than INVISIBLE, so the hidden badge takes up no space.
        dvIcon.setVisibility(isVisible ? VISIBLE : GONE);
    }


}
