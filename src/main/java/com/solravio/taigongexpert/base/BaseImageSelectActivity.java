/*
 * Base for screens that pick several images into an AddImageAdapter grid. onCreate reads the
 * subclass's limit from getMaxCount, creates the selection list and adapter, then wires item
 * clicks. Tapping a placeholder opens the multi-picker with the current selection, and a delete
 * tap removes a real image from both the selection and the grid. onActivityResult replaces the
 * grid with one real item for each chosen image's compressed path, then appends a placeholder
 * while the grid is below the limit. Attaching imageAdapter to a view is left to subclasses.
 */
package com.solravio.taigongexpert.base;

import android.content.Intent;
import android.os.Bundle;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.entity.ImageBean;
import com.solravio.taigongexpert.module.homepage.adapter.AddImageAdapter;
import com.solravio.taigongexpert.utils.PictureSelectorHelper;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseImageSelectActivity extends StatusBarLightActivity {
    /**
     * Copied once from getMaxCount in onCreate, so later changes in what getMaxCount returns are
     * not picked up.
     */
    protected int maxCount;
    /**
     * Passed to the picker each time it opens, and replaced wholesale by each picker result.
     */
    private List<LocalMedia> selectedMedia;
    private List<String> selectedPaths;
    protected AddImageAdapter imageAdapter;

    private void initItemClickListener() {
        imageAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {

                case R.id.delete:
                    ImageBean delImg = imageAdapter.getItem(position);
                    // A delete tap acts only on real images; on a placeholder it does nothing.
                    if (null != delImg && delImg.getType() == ImageBean.Type.Real_Type) {
                        List<ImageBean> images = imageAdapter.getData();
                        String key = images.get(position).getImgPath();
                        // Selection entries are matched to the grid item by compressed path, which
                        // is the same path onActivityResult stores on each ImageBean.
                        for (int j = 0; j < selectedMedia.size(); j++) {
                            if (key.equals(selectedMedia.get(j).getCompressPath())) {
                                selectedMedia.remove(j);
                            }
                        }
                        adapter.remove(position);
                        // Removing an image puts the grid below the limit, so a placeholder is
                        // added back if none is present; a full grid of 9 drops to 8 and gets its
                        // add slot back.
                        boolean isExit = false;
                        for (ImageBean i : images) {
                            if (i.getType() == ImageBean.Type.Place_Holder_Type) {
                                isExit = true;
                                break;
                            }
                        }
                        if (!isExit) {
                            imageAdapter.addPlaceholder();
                        }
                    }
                    break;

                case R.id.iv_img:
                    ImageBean selImg = imageAdapter.getItem(position);
                    // Only the placeholder opens the picker, which is passed maxCount and the
                    // current selection.
                    if (null != selImg && selImg.getType() == ImageBean.Type.Place_Holder_Type) {
                        PictureSelectorHelper.openMultiPicker(this, maxCount, selectedMedia);
                    }
                    break;
            }
        });
    }

    public abstract int getMaxCount();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Results with any other request code, or without RESULT_OK, leave both the grid and
            // the selection unchanged.
            if (requestCode == 909) {
                selectedMedia = PictureSelector.obtainMultipleResult(data);
                List<ImageBean> selectedImages = imageAdapter.getData();
                // The grid is emptied first, placeholder included, and then rebuilt from the
                // returned list.
                selectedImages.clear();
                imageAdapter.notifyDataSetChanged();
                for (LocalMedia media : selectedMedia) {
                    ImageBean imageBean = new ImageBean();
                    imageBean.setType(ImageBean.Type.Real_Type);
                    imageBean.setImgPath(media.getCompressPath());
                    imageAdapter.addData(imageBean);
                }
                // With maxCount 9, picking 4 images gives 4 items plus a placeholder, while
                // picking 9 leaves no placeholder; the check relies on getData being the list that
                // addData appends to.
                if (selectedImages.size() < maxCount) {
                    imageAdapter.addPlaceholder();
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.maxCount = getMaxCount();
        selectedMedia = new ArrayList<>(maxCount);
        selectedPaths = new ArrayList<>();
        imageAdapter = new AddImageAdapter();
        initItemClickListener();
    }

}
