/*
 * Paged list of one owner's products, each row showing a picture, description, creation time, view
 * count and like count. The base list fragment pages through currentPage and calls loadData, which
 * fetches that owner's page and passes it to setPageData. bindRow fills each row and registers the
 * picture and the like area as clickable children. Tapping the picture opens a full-screen preview
 * of that image. Tapping the like area while signed in flips the like, adjusts the count locally
 * and sends the matching request.
 */
package com.solravio.taigongexpert.module.dv;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.BaseListFragment;
import com.solravio.taigongexpert.entity.BaiKeBaseResponse;
import com.solravio.taigongexpert.entity.BusinessCardBean;
import com.solravio.taigongexpert.entity.OtherProductListResponse;
import com.solravio.taigongexpert.network.RxSchedulers;
import com.solravio.taigongexpert.network.TaiGongApi;
import com.solravio.taigongexpert.utils.DateUtils;
import com.solravio.taigongexpert.utils.EmptyViewFactory;
import com.solravio.taigongexpert.utils.ImageLoader2;
import com.solravio.taigongexpert.utils.LoginHelper;
import com.solravio.taigongexpert.utils.TextHelper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class ProductListFragment extends BaseListFragment<BusinessCardBean.ProductBean> {


    /**
     * Also kept in the arguments bundle, so onCreate can restore it when the system recreates the
     * fragment.
     */
    private String ownerId;

    public static ProductListFragment newInstance(String ownerId) {
        ProductListFragment productListFragment = new ProductListFragment();
        productListFragment.ownerId = ownerId;
        Bundle args = new Bundle();
        args.putString("ownerId", ownerId);
        productListFragment.setArguments(args);
        return productListFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            ownerId = getArguments().getString("ownerId");
        }
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter shows this view, with its fixed message, while it holds no products.
        getAdapter().setEmptyView(EmptyViewFactory.createEmptyView(getContext(), "TA暂时没有产品"));
        // This listener fires only for child ids registered with addOnClickListener in bindRow,
        // which are the picture and the like area handled below.
        adapter.setOnItemChildClickListener((adapter, view2, position) -> {
            switch (view2.getId()) {
                case R.id.product_pic: {
                    BusinessCardBean.ProductBean item = this.adapter.getItem(position);
                    if (item != null) {
                        // The preview takes a list of media, so the single remote image is wrapped
                        // in a one-element list and opened at index 0.
                        List<LocalMedia> images = new ArrayList<>();
                        LocalMedia localMedia = new LocalMedia();
                        localMedia.setPath("http://attach.example/" + item.getImgUrl());
                        images.add(localMedia);
                        PictureSelector.create(this)
                                .themeStyle(R.style.picture_white_style)
                                .openExternalPreview(0, images);
                    }
                    break;
                }
                case R.id.praise_container: {
                    // The like is changed only when this check returns false; otherwise nothing
                    // below runs.
                    if (!LoginHelper.loginRedirectIfNoToken(context)) {
                        BusinessCardBean.ProductBean item = this.adapter.getItem(position);
                        if (item != null) {
                            // Flag 0 unlikes and 1 likes. The count moves by one locally without
                            // waiting for the reply, so 5 likes become 6 on a like and go back to
                            // 5 on the next tap.
                            if (item.isPraised()) {
                                togglePraise(item.getProductId(), 0);
                                item.setPraised(false);
                                item.setPraiseTimes(item.getPraiseTimes() - 1);
                            } else {
                                togglePraise(item.getProductId(), 1);
                                item.setPraised(true);
                                item.setPraiseTimes(item.getPraiseTimes() + 1);
                            }
                            // Redraws only this row so the new icon and count appear.
                            this.adapter.notifyItemChanged(position);
                        }
                    }
                    break;
                }
            }
        });
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_product_list_layout;
    }

    @Override
    protected void bindRow(BaseViewHolder helper, BusinessCardBean.ProductBean item) {
        // A null item leaves the recycled row as it was last bound.
        if (item != null) {
            ImageLoader2.loadImage(
                    helper.itemView.getContext()
                    , "http://attach.example/" + item.getImgUrl()
                    , R.mipmap.little_pic_place
                    , ((ImageView) helper.getView(R.id.product_pic))
            );
            String content = item.getContent();
            // TextUtils.isEmpty covers both null and empty, and either case shows a fixed
            // placeholder text.
            helper.setText(
                    R.id.content
                    , TextUtils.isEmpty(content) ? "暂无介绍" : content
            );
            helper.setText(R.id.create_time, DateUtils.formatTime(item.getCreateTime()));
            // The second argument selects the kind of count label: 1 is used here for views and 2
            // on the next line for likes.
            helper.setText(R.id.browse_num, TextHelper.getCountLabel(getContext(), 1, item.getReadTimes()));
            helper.setText(R.id.praise_num, TextHelper.getCountLabel(getContext(), 2, item.getPraiseTimes()));
            helper.setImageResource(
                    R.id.praise_pic
                    , item.isPraised() ? R.mipmap.icon_dz_selected : R.mipmap.icon_dz_default);
            // Registering these two ids is what lets the child click listener from onViewCreated
            // receive their taps.
            helper.addOnClickListener(R.id.product_pic);
            helper.addOnClickListener(R.id.praise_container);
        }
    }

    @Override
    protected void loadData() {
        TaiGongApi.getOtherProductList(ownerId, currentPage)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<OtherProductListResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        ProductListFragment.this.addDisposable(d);
                    }

                    @Override
                    public void onNext(OtherProductListResponse response) {
                        // A null response or data layer goes to the failure path with a generic
                        // message. A null page list from a present data layer is passed straight
                        // to setPageData.
                        if (response != null) {
                            OtherProductListResponse.DataBean dataBean = response.getData();
                            if (dataBean != null) {
                                List<BusinessCardBean.ProductBean> pageList = dataBean.getPageData();
                                ProductListFragment.this.setPageData(pageList);
                                return;
                            }
                        }
                        showFaultReason(getNetworkErrorMessage((Throwable) null));
                        onLoadFailed();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network errors take the same failure path as a null body, with the
                        // message built from the exception.
                        showFaultReason(getNetworkErrorMessage(e));
                        onLoadFailed();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Sends unlike for flag 0 and like for any other value. The caller has already updated the
     * local state. The reply is ignored, and only errors go to handleNetworkError.
     */
    private void togglePraise(String productId, int flag) {
        (flag == 0 ? TaiGongApi.unPraiseIdentityProduct(productId) : TaiGongApi.praiseIdentityProduct(productId))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<BaiKeBaseResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registered through the base class's addDisposable, the same way loadData
                        // registers its subscription.
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(BaiKeBaseResponse value) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        handleNetworkError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
