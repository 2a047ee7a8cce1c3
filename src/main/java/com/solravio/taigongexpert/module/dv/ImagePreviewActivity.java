/*
 * Shows a list of images full screen in a swipeable pager, starting at the position given by the
 * index extra. A label shows the current position out of the total. The list comes from the shared
 * AppDataCache, and each page loads its image into a zoomable PhotoView. Tapping the image or the
 * area outside it closes the activity.
 */
package com.solravio.taigongexpert.module.dv;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.github.chrisbanes.photoview.PhotoView;
import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.StatusBarLightActivity;
import com.solravio.taigongexpert.utils.AppDataCache;
import com.solravio.taigongexpert.utils.ImageLoader2;

import java.util.List;

public class ImagePreviewActivity extends StatusBarLightActivity {
    @Bind(R.id.viewPager)
    ViewPager mViewPager;
    @Bind(R.id.text)
    TextView mText;

    private List<String> imageUrls;
    private int currentIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_preview);
        ButterKnife.bind(this);
        currentIndex = getIntent().getIntExtra("index", 0);
        // This one list feeds getCount, each page's address and the total shown in the label.
        imageUrls = AppDataCache.getInstance().getKeywords();
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Inflated without a parent, then added to the container by hand below and removed
                // again in destroyItem.
                @SuppressLint("InflateParams") View view = LayoutInflater.from(container.getContext()).inflate(R.layout.item_preview_image, null);
                PhotoView photoView = (PhotoView) view.findViewById(R.id.photo);
                photoView.setOnOutsidePhotoTapListener((ImageView view1) -> {
                    finish();
                });
                photoView.setOnClickListener((v) -> {
                    finish();
                });
                // Each stored entry is appended to a fixed base address, with app_logo passed as
                // the placeholder image.
                ImageLoader2.loadImage(ImagePreviewActivity.this,
                        "http://attach.app.example/" + imageUrls.get(position), R.mipmap.app_logo, photoView);
                container.addView(view);
                // The page view itself serves as the key object, which matches the identity check
                // in isViewFromObject.
                return view;
            }

            @Override
            public int getCount() {
                return imageUrls.size();
            }
        });
        // For example, index 2 with five images opens the third page, and the label reads 3/5.
        mViewPager.setCurrentItem(currentIndex);
        mText.setText((currentIndex + 1) + "/" + imageUrls.size());
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Positions are zero-based, hence the +1 in the label.
                mText.setText((position + 1) + "/" + imageUrls.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
}
