/*
 * Binds supplier search results into list rows. Each row shows a round head picture, name,
 * position, phone, company name and main product, plus a nested three-column grid of up to six of
 * the supplier's products. convert hands each item to bindSupplier, which builds a new
 * ProductAdapter for the row's inner RecyclerView on every bind. The inner adapter's convert hands
 * each product to bindProduct in the same way. Taps on the phone, share and content views are
 * registered as child clicks for whatever listens on this adapter.
 */
package com.solravio.taigongexpert.module.encyclopedia.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.entity.SupplierSearchListResponse;
import com.solravio.taigongexpert.utils.ImageLoader2;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class SupplierAdapter extends BaseQuickAdapter<SupplierSearchListResponse.DataBean.PageDataBean, BaseViewHolder> {

    public SupplierAdapter() {
        super(R.layout.item_supplier);
    }

    protected void bindSupplier(BaseViewHolder helper, SupplierSearchListResponse.DataBean.PageDataBean item) {
        String headIcon = item.getHeadPicture();
        // An empty or null picture URL shows the bundled default head instead of calling the
        // loader.
        if (TextUtils.isEmpty(headIcon)) {
            ((CircleImageView)helper.getView(R.id.iv_head_icon)).setImageResource(R.mipmap.head_default);
        }else {
            ImageLoader2.loadDefaultImage(mContext, headIcon, (ImageView) helper.getView(R.id.iv_head_icon));
        }

        helper.setText(R.id.tv_name, item.getName())
                .setText(R.id.tv_company_duty, item.getPosition()).setText(R.id.tv_phone, item.getTelephone());

        String companyName = item.getCompanyName();
        // Null becomes empty text so Html.fromHtml gets a string, and any markup in the name is
        // rendered as styled text.
        if (companyName == null) {
            companyName = "";
        }
        helper.setText(R.id.tv_company_name, Html.fromHtml(companyName));

        String mainProduct = item.getMainProduct();
        helper.setText(R.id.tv_main_product, Html.fromHtml(TextUtils.isEmpty(mainProduct)?"":mainProduct));

        RecyclerView itemLayout = (RecyclerView)helper.getView(R.id.rv_product);
        List<SupplierSearchListResponse.DataBean.PageDataBean.ProductListBean> list = item.getProductList();
        if (list != null && !list.isEmpty()) {
            // The row view may be recycled from another supplier, so old child views are cleared
            // and a new layout manager and adapter replace the previous ones.
            itemLayout.removeAllViews();
            GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3);
            // Nested scrolling is off so the grid does not scroll on its own inside the outer
            // list.
            itemLayout.setNestedScrollingEnabled(false);
            itemLayout.setHasFixedSize(false);
            itemLayout.setLayoutManager(gridLayoutManager);
            ProductAdapter productAdapter = new ProductAdapter();
            productAdapter.bindToRecyclerView(itemLayout);

            // At most six products are shown per supplier
            List<SupplierSearchListResponse.DataBean.PageDataBean.ProductListBean> productBeans = new ArrayList<>(6);
            final int count = list.size();
            // For 8 products showNumber is 6, giving two full rows of three; for 4 it is 4, giving
            // one full row and one cell.
            final int showNumber = count > 6 ? 6 : count;
            for (int i = 0; i < showNumber; i++){
                productBeans.add(list.get(i));
            }
            productAdapter.addData(productBeans);

            itemLayout.setVisibility(View.VISIBLE);

        }else {
            // A null or empty product list hides the grid, and GONE leaves no blank space in the
            // row.
            itemLayout.setVisibility(View.GONE);
        }

        // These register child clicks, which reach the adapter's item-child click listener
        // together with the row position.
        helper.addOnClickListener(R.id.tv_phone);
        helper.addOnClickListener(R.id.share);
        helper.addOnClickListener(R.id.content);
    }

    @Override
    protected void convert(BaseViewHolder helper, SupplierSearchListResponse.DataBean.PageDataBean item) {
        bindSupplier(helper, item);
    }

    private class ProductAdapter extends BaseQuickAdapter<SupplierSearchListResponse.DataBean.PageDataBean.ProductListBean, BaseViewHolder> {

        public ProductAdapter(){
            super(R.layout.item_supplier_product);
        }

        protected void bindProduct(BaseViewHolder helper, SupplierSearchListResponse.DataBean.PageDataBean.ProductListBean item) {
            String headIcon = item.getImgUrl();
            if (TextUtils.isEmpty(headIcon)) {
                ((ImageView)helper.getView(R.id.iv_product_image)).setImageResource(R.mipmap.little_pic_place);
            }else {
                ImageLoader2.loadSmallImage(mContext, headIcon, (ImageView) helper.getView(R.id.iv_product_image));
            }

            helper.setText(R.id.tv_product_content, item.getContent());
        }

        @Override
        protected void convert(BaseViewHolder helper, SupplierSearchListResponse.DataBean.PageDataBean.ProductListBean item) {
            bindProduct(helper, item);
        }
    }
}
