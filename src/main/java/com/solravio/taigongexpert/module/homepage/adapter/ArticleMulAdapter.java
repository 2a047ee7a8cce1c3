/*
 * Renders a mixed feed of page items, each carrying an article, a hot-question entry or an
 * advertisement, into one of twelve layouts chosen by item type. convert passes each row to
 * bindPageData. That method reads the holder's view type, uses the three type-check helpers to
 * pick which of the item's three payloads to bind, and binds nothing when that payload is null.
 * Article rows share title and time binding, and all but the title-only type add the stats row
 * through bindArticleStats. Multi-image rows rebuild a container of at most three equally weighted
 * ImageViews through addImageView.
 */
package com.solravio.taigongexpert.module.homepage.adapter;

import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseViewHolder;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.BaseMultiItemQuickAdapter;
import com.solravio.taigongexpert.constant.ArticleItemTypeEnum;
import com.solravio.taigongexpert.entity.AdvertiseImage;
import com.solravio.taigongexpert.entity.ArticleAdvertise;
import com.solravio.taigongexpert.entity.ArticleDataResponse;
import com.solravio.taigongexpert.entity.ArticleInfo;
import com.solravio.taigongexpert.entity.HotListDTOBean;
import com.solravio.taigongexpert.entity.ImageResponse;
import com.solravio.taigongexpert.utils.DateUtils;
import com.solravio.taigongexpert.utils.ImageLoader2;
import com.solravio.taigongexpert.utils.TextHelper;

import java.util.List;

/**
 * 文章列表数据的显示
 */
public class ArticleMulAdapter extends BaseMultiItemQuickAdapter<ArticleDataResponse.DataBean.PageDataBean, BaseViewHolder> {

    /**
     * Registers the twelve view types; bindPageData relies on the holder's view type being one of
     * these values to decide what to bind.
     */
    public ArticleMulAdapter(List<ArticleDataResponse.DataBean.PageDataBean> data) {
        super(data);
        addItemType(ArticleItemTypeEnum.Article_Item_Type_1.getTypeValue(), R.layout.item_article_type0);
        addItemType(ArticleItemTypeEnum.Article_Item_Type_2.getTypeValue(), R.layout.item_article_type1);
        addItemType(ArticleItemTypeEnum.Article_Item_Type_3.getTypeValue(), R.layout.item_article_type2);
        addItemType(ArticleItemTypeEnum.Article_Item_Type_4.getTypeValue(), R.layout.item_article_type3);
        addItemType(ArticleItemTypeEnum.Article_Item_Type_5.getTypeValue(), R.layout.item_article_type4);
        addItemType(ArticleItemTypeEnum.Article_Item_Type_6.getTypeValue(), R.layout.item_article_type5);
        addItemType(ArticleItemTypeEnum.Article_Default_Type.getTypeValue(), R.layout.item_article_default);
        addItemType(ArticleItemTypeEnum.Hot_Quiz_Rank_0.getTypeValue(), R.layout.item_hot_article_rank_0);
        addItemType(ArticleItemTypeEnum.Hot_Quiz_Rank_1.getTypeValue(), R.layout.item_hot_article_rank_1);
        addItemType(ArticleItemTypeEnum.Hot_Quiz_Rank_2.getTypeValue(), R.layout.item_hot_article_rank_2);
        addItemType(ArticleItemTypeEnum.Article_Advertisement_0.getTypeValue(), R.layout.item_article_advertisement_0);
        addItemType(ArticleItemTypeEnum.Article_Advertisement_1.getTypeValue(), R.layout.item_article_advertisement_1);
    }

    /**
     * True for the six plain article types only; Article_Default_Type is not among them, so a
     * default-type row gets no article binding in bindPageData.
     */
    public boolean isArticleItemType(int itemType) {
        return itemType == ArticleItemTypeEnum.Article_Item_Type_1.getTypeValue() ||
                itemType == ArticleItemTypeEnum.Article_Item_Type_2.getTypeValue() ||
                itemType == ArticleItemTypeEnum.Article_Item_Type_3.getTypeValue() ||
                itemType == ArticleItemTypeEnum.Article_Item_Type_4.getTypeValue() ||
                itemType == ArticleItemTypeEnum.Article_Item_Type_5.getTypeValue() ||
                itemType == ArticleItemTypeEnum.Article_Item_Type_6.getTypeValue();
    }

    /**
     * True for the two advertisement layouts.
     */
    public boolean isAdvertisementType(int itemType) {
        return itemType == ArticleItemTypeEnum.Article_Advertisement_0.getTypeValue() ||
                itemType == ArticleItemTypeEnum.Article_Advertisement_1.getTypeValue();
    }

    /**
     * True for the three hot-question rank types; bindPageData uses it to send a row to the
     * hot-question branch.
     */
    public boolean getLayoutResId(int itemType) {
        return itemType == ArticleItemTypeEnum.Hot_Quiz_Rank_0.getTypeValue() ||
                itemType == ArticleItemTypeEnum.Hot_Quiz_Rank_1.getTypeValue() ||
                itemType == ArticleItemTypeEnum.Hot_Quiz_Rank_2.getTypeValue();
    }

    /**
     * 给容器添加图片
     *
     * @param imgsLayout  容器
     * @param leftSpace   左间距
     * @param imgFilePath 图片路径
     */
    private void addImageView(ViewGroup imgsLayout, int leftSpace, String imgFilePath) {
        // A null container adds nothing.
        if (imgsLayout != null) {
            ImageView imageView = new ImageView(mContext);
            // Zero width with weight 1 makes the images share the row width equally, e.g. three
            // images each take a third of the space left after margins; these params only take
            // effect if the container is a LinearLayout.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The start margin is applied to every image, the first included, so the first image
            // is inset as well.
            layoutParams.setMarginStart(leftSpace);
            layoutParams.weight = 1;
            imageView.setLayoutParams(layoutParams);
            // imgFilePath is appended to a fixed attachment base address, so it must be a relative
            // path; little_pic_place is passed as the placeholder.
            ImageLoader2.loadImage(mContext,
                                  "http://attach.example/" + imgFilePath,
                                  R.mipmap.little_pic_place,
                                  imageView);

            imgsLayout.addView(imageView);
        }
    }

    /**
     * 绑定文章信息的统计数据的显示
     *
     * @param helper  ViewHolder
     * @param article 文章信息
     */
    private void bindArticleStats(BaseViewHolder helper, ArticleInfo.ArticleDTO article) {
        // The same count helper serves all three counters, told apart by the second argument: 0
        // for reads, 1 for comments and 2 for praises.
        helper.setText(R.id.browse_num, TextHelper.getCountLabel(mContext, 0, article.getReadTimes()))
              .setText(R.id.comment_num, TextHelper.getCountLabel(mContext, 1, article.getCommentTimes()))
              .setText(R.id.praise_num, TextHelper.getCountLabel(mContext, 2, article.getPraiseTimes()));

        // Both icons are set explicitly so a recycled row never keeps the praise state of an
        // earlier article.
        helper.setImageResource(R.id.praise_pic, article.isPraised() ? R.mipmap.icon_dz_selected : R.mipmap.icon_dz_default);

        // Taps on these containers are reported through the adapter's child-click listener.
        helper.addOnClickListener(R.id.praise_container);
        helper.addOnClickListener(R.id.reward_container);
    }

    /**
     * 绑定数据到View中
     *
     * @param helper ViewHolder
     * @param item   页面的数据
     */
    protected void bindPageData(BaseViewHolder helper, ArticleDataResponse.DataBean.PageDataBean item) {
        // Routing uses the holder's view type rather than a field of the item.
        int itemType = helper.getItemViewType();

        Log.d(TAG, "convert() called with: itemViewType = [" + itemType + "]");

        // An item may carry several payloads; only the one matching the view type is used, checked
        // in the order hot question, advertisement, article.
        ArticleInfo articleInfo = item.getArticleRecommendListVO();
        HotListDTOBean hotListDTOBean = item.getHotListDTO();
        ArticleAdvertise advertiseDTO = item.getAdvertiseListDTO();

        //热门质疑数据。
        if (getLayoutResId(itemType) && hotListDTOBean != null) {
            String title = hotListDTOBean.getContent();
            String headIconFilePath = hotListDTOBean.getHeadPicture();
            String nickName = hotListDTOBean.getNickName();
            String certification = hotListDTOBean.getCertificateValue();
            String content = hotListDTOBean.getAnswer();
            int hotValue = hotListDTOBean.getHotValue();

            //标题
            helper.setText(R.id.title, title);

            //头像
            if (TextUtils.isEmpty(headIconFilePath)) {
                // With no path the default avatar is set explicitly, so a recycled view does not
                // keep an earlier avatar.
                ImageView imageView = helper.getView(R.id.head_icon);
                imageView.setImageResource(R.mipmap.head_default);
            } else {
                ImageLoader2.loadDefaultImage(mContext, headIconFilePath, helper.getView(R.id.head_icon));
            }

            //昵称
            helper.setText(R.id.nick_name, nickName);

            //证书信息
            helper.setText(R.id.certification, certification);

            //内容
            helper.setText(R.id.content, content);

            //热度值
            helper.setText(R.id.hot_value, "" + hotValue);

            List<ImageResponse> imgList = hotListDTOBean.getImageDtoList();
            //显示图片
            if (itemType == ArticleItemTypeEnum.Hot_Quiz_Rank_1.getTypeValue()) {
                if (imgList != null && !imgList.isEmpty()) {
                    ImageLoader2.loadSmallImage(mContext,
                                               imgList.get(0).getImgPath(),
                                               helper.getView(R.id.img));
                } else {
                    ImageView imageView = helper.getView(R.id.img);
                    imageView.setImageResource(R.mipmap.little_pic_place);
                }
            } else if (itemType == ArticleItemTypeEnum.Hot_Quiz_Rank_2.getTypeValue()) {
                ViewGroup imgContainer = helper.getView(R.id.img_container);
                if (imgList != null && !imgList.isEmpty()) {
                    // The container is cleared first because a recycled row may still hold images
                    // from an earlier item; without this the images would pile up.
                    imgContainer.removeAllViews();
                    int maxImageNum = 3;

                    // Caps the count at three: 5 images give 3, 2 images give 2.
                    int imgSize = imgList.size() > maxImageNum ? maxImageNum : imgList.size();
                    for (int i = 0; i < imgSize; i++) {
                        ImageResponse image = imgList.get(i);
                        addImageView(imgContainer, QMUIDisplayHelper.dp2px(mContext, 8), image.getImgPath());
                    }

                    imgContainer.setVisibility(View.VISIBLE);
                } else {
                    // With no images the container is only hidden, and any old children stay
                    // inside it.
                    imgContainer.setVisibility(View.GONE);
                }
            }
        } else if (isAdvertisementType(itemType) && advertiseDTO != null) {
            // 广告数据
            String title = advertiseDTO.getTitle();
            String littleTitle = advertiseDTO.getLittleTitle();
            String createTime = advertiseDTO.getCreateTime();

            helper.setText(R.id.title, title);
            helper.setText(R.id.little_title, littleTitle);
            // The raw createTime string is shown only after DateUtils.formatTime.
            helper.setText(R.id.time, DateUtils.formatTime(createTime));

            List<AdvertiseImage> imgList = advertiseDTO.getImageDTOList();

            // Advertisement_1 shows one large cover; Advertisement_0 falls through to the
            // multi-image branch.
            if (itemType == ArticleItemTypeEnum.Article_Advertisement_1.getTypeValue()) {
                // 显示大图片
                if (imgList != null && !imgList.isEmpty()) {
                    ImageLoader2.loadDtpImage(mContext,
                                             imgList.get(0).getImgPath(),
                                             helper.getView(R.id.cover_img));
                } else {
                    ImageView imageView = helper.getView(R.id.cover_img);
                    imageView.setImageResource(R.mipmap.dtp);
                }
            } else {
                // 显示多张图片
                ViewGroup imgContainer = helper.getView(R.id.img_container);
                if (imgList != null && !imgList.isEmpty()) {
                    imgContainer.removeAllViews();
                    int maxImageNum = 3;

                    int imgSize = imgList.size() > maxImageNum ? maxImageNum : imgList.size();
                    for (int i = 0; i < imgSize; i++) {
                        AdvertiseImage image = imgList.get(i);
                        addImageView(imgContainer, QMUIDisplayHelper.dp2px(mContext, 8), image.getImgPath());
                    }

                    imgContainer.setVisibility(View.VISIBLE);
                } else {
                    imgContainer.setVisibility(View.GONE);
                }
            }

            // Only advertisement rows report taps on the dislike view.
            helper.addOnClickListener(R.id.dislike);
        } else if (isArticleItemType(itemType) && articleInfo != null) {//文章数据
            ArticleInfo.ArticleDTO article = articleInfo.getArticle();
            // A null article binds nothing, so the row keeps whatever the recycled holder showed
            // before.
            if (article != null) {
                String title = article.getTitle();
                // Empty or null text becomes "", so Html.fromHtml always gets a non-null string.
                if (TextUtils.isEmpty(title)) title = "";

                String content = article.getPureText();
                if (TextUtils.isEmpty(content)) content = "";

                //标题
                helper.setText(R.id.title, Html.fromHtml(title));

                //时间
                helper.setText(R.id.subscribe_time, DateUtils.formatTime(article.getCreateTime()));

                // The title-only type needs nothing beyond the title and time set above, and it
                // gets no stats row.
                if (itemType == ArticleItemTypeEnum.Article_Item_Type_1.getTypeValue()) {//仅标题
                } else if (itemType == ArticleItemTypeEnum.Article_Item_Type_2.getTypeValue()) {//视频
                    //统计信息
                    bindArticleStats(helper, article);
                    // Video rows show the cover image, with sy passed as the placeholder.
                    ImageLoader2.loadAttachImage(mContext,
                                                article.getCoverImgUrl(),
                                                R.mipmap.sy,
                                                helper.getView(R.id.video_bg));

                } else if (itemType == ArticleItemTypeEnum.Article_Item_Type_3.getTypeValue()) {//带标题和内容
                    //统计信息
                    bindArticleStats(helper, article);
                    //内容
                    helper.setText(R.id.content, Html.fromHtml(content));

                } else if (itemType == ArticleItemTypeEnum.Article_Item_Type_4.getTypeValue()) {//标题、内容和图片

                    //统计信息
                    bindArticleStats(helper, article);

                    //内容
                    helper.setText(R.id.content, Html.fromHtml(content));

                    //显示图片
                    ImageLoader2.loadSmallImage(mContext,
                                               article.getCoverImgUrl(),
                                               helper.getView(R.id.img));

                } else if (itemType == ArticleItemTypeEnum.Article_Item_Type_5.getTypeValue()) {//标题和图片

                    //统计信息
                    bindArticleStats(helper, article);

                    // The same capped three-image pattern as above, fed by the article's own image
                    // list.
                    List<ImageResponse> imgList = article.getImgList();
                    ViewGroup imgContainer = helper.getView(R.id.img_container);

                    if (imgList != null && !imgList.isEmpty()) {
                        imgContainer.removeAllViews();
                        int maxImageNum = 3;

                        int imgSize = imgList.size() > maxImageNum ? maxImageNum : imgList.size();
                        for (int i = 0; i < imgSize; i++) {
                            ImageResponse image = imgList.get(i);
                            addImageView(imgContainer, QMUIDisplayHelper.dp2px(mContext, 8), image.getImgPath());
                        }

                        imgContainer.setVisibility(View.VISIBLE);
                    } else {
                        imgContainer.setVisibility(View.GONE);
                    }

                } else if (itemType == ArticleItemTypeEnum.Article_Item_Type_6.getTypeValue()) {//标题和封面

                    //统计信息
                    bindArticleStats(helper, article);

                    // Cover-only rows load one large image, with dtp passed as the placeholder.
                    ImageLoader2.loadAttachImage(mContext,
                                                article.getCoverImgUrl(),
                                                R.mipmap.dtp,
                                                helper.getView(R.id.big_img));

                }
            }
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, ArticleDataResponse.DataBean.PageDataBean item) {
        bindPageData(helper, item);
    }
}
