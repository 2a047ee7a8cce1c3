/*
 * Shows a list of picked images in which each item is either a real image or a placeholder tile.
 * convert hands every row to bindImage, which loads a real image with its delete button shown, or
 * shows the placeholder resource with the delete button hidden. addPlaceholder appends a
 * placeholder item. getRealImagePaths returns only real items that have a path, so a placeholder
 * can stay in the data without appearing in the result.
 */
package com.solravio.taigongexpert.module.homepage.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.entity.ImageBean;
import com.solravio.taigongexpert.utils.ImageLoader2;

import java.util.ArrayList;
import java.util.List;

/**
 * 可添加图片的Adapter。
 */
public class AddImageAdapter extends BaseQuickAdapter<ImageBean, BaseViewHolder> {

    /**
     * Image shown for Place_Holder_Type items. bindImage reads it on every bind, so a change takes
     * effect the next time each placeholder row is bound.
     */
    private int placeholderRes;          //占位图片的资源Id

    public AddImageAdapter() {
        super(R.layout.item_iamge);

        placeholderRes = R.mipmap.select_pic;
    }

    /**
     * 获取Place Holder的资源Id
     *
     * @return 资源Id
     */
    public int getPlaceholderRes() {
        return placeholderRes;
    }

    /**
     * 设置占位图的资源Id
     *
     * @param placeholderRes 资源Id
     */
    public void setPlaceholderRes(int placeholderRes) {
        this.placeholderRes = placeholderRes;
    }

    /**
     * 绑定图片的显示
     *
     * @param helper    ViewHolder
     * @param imageBean 图片信息
     */
    protected void bindImage(BaseViewHolder helper, ImageBean imageBean) {
        if (imageBean != null) {
            // Delete visibility is set in both branches because holders are recycled: a holder
            // that last showed a real image must hide delete when it is rebound to a placeholder.
            ImageView deleteView = helper.getView(R.id.delete);

            switch (imageBean.getType()) {
                case Real_Type:
                    ImageLoader2.loadImage(helper.itemView.getContext(), imageBean.getImgPath(), R.mipmap.place_pic,
                                          (ImageView) helper.getView(R.id.iv_img));

                    deleteView.setVisibility(View.VISIBLE);
                    break;
                case Place_Holder_Type:
                    helper.setImageResource(R.id.iv_img, getPlaceholderRes());

                    deleteView.setVisibility(View.GONE);
                    break;
                // Any other type leaves the image and delete views as the recycled holder last had
                // them.
                default:
                    break;
            }

            // Both child clicks are registered for placeholders too, so the click handler must
            // check the item type to tell "add an image" apart from "open or delete one".
            helper.addOnClickListener(R.id.delete);
            helper.addOnClickListener(R.id.iv_img);
        }
    }

    /**
     * 获取真实的图片地址列表（不包括占位的图片）
     *
     * @return 获取真实的图片地址列表（不包括占位的图片）
     */
    public List<String> getRealImagePaths() {
        List<String> imagePaths = new ArrayList<>();

        List<ImageBean> imageBeans = getData();

        String imagePath = null;
        if (!imageBeans.isEmpty()) {
            for (ImageBean imageBean : imageBeans) {
                imagePath = imageBean.getImgPath();
                // Example: data [real "a.jpg", real "", placeholder] gives ["a.jpg"].
                if (imageBean.getType() == ImageBean.Type.Real_Type && !TextUtils.isEmpty(imagePath)) {
                    imagePaths.add(imagePath);
                }
            }
        }

        return imagePaths;
    }

    /**
     * 添加占位的图片
     */
    public void addPlaceholder() {
        ImageBean imageBean = new ImageBean();
        imageBean.setType(ImageBean.Type.Place_Holder_Type);
        // The null path also keeps this item out of getRealImagePaths.
        imageBean.setImgPath(null);
        // Appends at the end; calling it twice adds two placeholders.
        addData(imageBean);
    }

    @Override
    protected void convert(BaseViewHolder helper, ImageBean item) {
        bindImage(helper, item);
    }

}
