/*
 * Collects a business card's front and back images plus a list of product images with
 * descriptions, and submits them for review. onCreate builds the dialogs, then a list whose header
 * holds the two card images and whose footer holds the add-product button, then the listeners, and
 * finally asks the presenter for data; the presenter answers through the View2 callbacks below.
 * Picking an image records a HandleType, opens a gallery picker, uploads the compressed file in
 * onActivityResult, and showImageUrl routes the returned path by that HandleType. The shared
 * checkState decides whether anything can be edited and how back presses behave. Submitting packs
 * the state into a BusinessCardBean placed in AppDataCache before calling saveBusinessCard.
 */
package com.solravio.taigongexpert.module.personalcenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.StatusBarLightActivity;
import com.solravio.taigongexpert.entity.BusinessCardBean;
import com.solravio.taigongexpert.module.personalcenter.presenter.BusinessCardContract;
import com.solravio.taigongexpert.module.personalcenter.presenter.BusinessCardPresenter;
import com.solravio.taigongexpert.utils.AppDataCache;
import com.solravio.taigongexpert.utils.ImageLoader2;
import com.solravio.taigongexpert.utils.SpUtils;
import com.solravio.taigongexpert.utils.ToastUtils;
import com.solravio.taigongexpert.widget.CheckDialog;
import com.solravio.taigongexpert.widget.TipDialog;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class BusinessCardAuthenticateActivity extends StatusBarLightActivity implements BusinessCardContract.View2 {

    @Bind(R.id.iv_back)
    ImageView mIvBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @Bind(R.id.commit)
    TextView mCommit;

    private ImageView frontImage;
    private ImageView reverseImage;
    private ImageView addProductButton;
    /**
     * Relative image paths, shown by appending them to a fixed image-host prefix; the front path
     * is required on commit, the reverse one is not.
     */
    private String frontImgUrl;
    private String reverseImgUrl;
    private ProductAdapter adapter;

    private BusinessCardPresenter presenter;
    /**
     * Which picker the user opened last; it decides where the next uploaded image path lands.
     */
    private HandleType handleType;
    /**
     * Set on every row child click and read both by the delete confirmation and by onSuccess, so
     * it must still point at the same row when the server answers.
     */
    private int selectedPosition;
    private TipDialog successDialog;
    private CheckDialog deleteDialog;

    /**
     * Starts at 3 until the server reports a state; 0 locks editing, and 2 or 3 make leaving ask
     * for confirmation.
     */
    private int checkState = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_card_authenticate);
        ButterKnife.bind(this);
        presenter = new BusinessCardPresenter(this);
        // Must run before initListeners, whose delete handling shows deleteDialog.
        initDialogs();
        initRecyclerView();
        // Must follow initRecyclerView because both listeners are set on the adapter it creates.
        initListeners();
        loadBusinessCard();
    }

    private void initDialogs() {
        mIvBack.setVisibility(View.VISIBLE);
        mTvTitle.setText(R.string.supplier_certification);
        successDialog = new TipDialog(this);
        successDialog.setIcon(R.mipmap.success_disabled)
                .setLeftText(null)
                .setTitle(null)
                .setRightText("我知道了")
                .setSubTitle("提交成功，工作日将在1小时内审核通过！");
        successDialog.setRightClickListener((dialog, which) -> {
            setResult(RESULT_OK);
            finish();
        });

        deleteDialog = new CheckDialog(this);
        deleteDialog.getLeftButton()
                .setTextColor(ContextCompat.getColor(this, R.color.FF9999));
        deleteDialog.getRightButton()
                .setTextColor(ContextCompat.getColor(this, R.color.FFF56A));
        deleteDialog.setContentText("你确定删除产品信息吗？");
        // Cancel only closes the dialog and leaves the list unchanged.
        deleteDialog.setLeftButton(getString(R.string.cancel), CheckDialog::dismiss);
        deleteDialog.setRightButton(getString(R.string.confirm), dialog -> {
            dialog.dismiss();
            // Products with no productId exist only on this device and are removed at once;
            // products the server knows are sent to the presenter, and the row is removed later in
            // onSuccess.
            BusinessCardBean.ProductBean productBean = adapter.getItem(selectedPosition);
            if (productBean != null) {
                String productId = productBean.getProductId();
                if (TextUtils.isEmpty(productId)) {
                    removeProduct(selectedPosition);
                } else {
                    showLoading();
                    presenter.loadBusinessCard(productId);
                }
            }
        });
    }

    private boolean isEditable() {
        boolean editable = true;
        // Only state 0 disables editing; every other value, including the initial 3, leaves the
        // screen editable.
        switch (checkState) {
            case 0:
                editable = false;
                break;
            default:
                break;
        }
        return editable;
    }

    private void updateEditState() {
        boolean editable = isEditable();
        // The header and footer views must already be inflated, or these fields are still null.
        frontImage.setEnabled(editable);
        reverseImage.setEnabled(editable);
        addProductButton.setEnabled(editable);
        mCommit.setEnabled(editable);
        mCommit.setText(editable ? "提交" : "审核中");
    }

    private void removeProduct(int position) {
        adapter.remove(position);
    }

    private void initFooter(View footView) {
        addProductButton = footView.findViewById(R.id.add_product);
        addProductButton.setOnClickListener(view -> {
            openPictureSelector();
            // Setting the type after opening the picker still works, because the picked image
            // comes back later through onActivityResult.
            handleType = HandleType.Product;
        });
    }

    private void initHeader(View headerView) {
        TextView frontTextView = headerView.findViewById(R.id.front_desc);
        String text = getString(R.string.business_card_front_desc);
        SpannableString ss = new SpannableString(text);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(this, R.color.FFF56A));
        // Colors the two characters just before the last one: for a 10-character text the span
        // covers indices 7 and 8; the text must have at least 3 characters.
        ss.setSpan(colorSpan,
                text.length() - 3,
                text.length() - 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        frontTextView.setText(ss);
        frontImage = headerView.findViewById(R.id.front_side);
        frontImage.setOnClickListener(view -> {
            openPictureSelector();
            handleType = HandleType.Business_Card_Front;
        });
        reverseImage = headerView.findViewById(R.id.reverse_side);
        reverseImage.setOnClickListener(view -> {
            openPictureSelector();
            handleType = HandleType.Business_Card_Reverse;
        });
    }

    private void loadBusinessCard() {
        showLoading();
        // Loading is dismissed through hideLoading once the presenter is done.
        presenter.loadProductList();
    }

    private void initListeners() {
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            selectedPosition = position;
            if (view.getId() == R.id.delete) {
                deleteDialog.show();
            }
        });
        adapter.setListener((desc, pos) -> {
            // The listener gets a layout position that counts the header, so the header count is
            // subtracted: with one header, layout position 3 is data item 2.
            BusinessCardBean.ProductBean business = adapter.getItem(pos - adapter.getHeaderLayoutCount());
            if (business != null) {
                business.setContent(desc);
            }
        });
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ProductAdapter();
        View headerView = LayoutInflater.from(this)
                .inflate(R.layout.header_business_card_authenticate_layout, (ViewGroup) mRecyclerView.getParent(), false);
        initHeader(headerView);
        adapter.addHeaderView(headerView);

        View footerView = LayoutInflater.from(this)
                .inflate(R.layout.footer_business_card_authenticate_layout, (ViewGroup) mRecyclerView.getParent(), false);
        initFooter(footerView);
        adapter.addFooterView(footerView);
        // Runs after initHeader and initFooter so every view it toggles exists, and before binding
        // so the first rows see the right state.
        updateEditState();
        adapter.bindToRecyclerView(mRecyclerView);
    }

    private void openPictureSelector() {
        // Opens a single-image gallery with camera allowed, compression on and cropping off;
        // request code 909 must match the check in onActivityResult.
        PictureSelector.create(this)
                .openGallery(com.luck.picture.lib.config.PictureMimeType.ofImage())
                .theme(R.style.picture_white_style)
                .maxSelectNum(1)
                .isCamera(true)
                .imageSpanCount(4)
                .isZoomAnim(true)
                .previewImage(false)
                .freeStyleCropEnabled(false)
                .compress(true)
                .selectionMode(PictureConfig.SINGLE)
                .isGif(false)
                .glideOverride(160, 160)
                .previewVideo(false)
                .enableCrop(false)
                .minimumCompressSize(100)
                .circleDimmedLayer(false)
                .rotateEnabled(false)
                .showCropFrame(true)
                .showCropGrid(false)
                .previewEggs(false)
                .withAspectRatio(16, 9)
                .forResult(909);
    }

    @Override
    public void showBusinessCard(BusinessCardBean businessCardBean) {
        checkState = businessCardBean.getCheckState();
        // Persists the server's state under a fixed preference key for other screens to read.
        SpUtils.putPreference("business_card_authenticate_state", checkState);
        updateEditState();

        frontImgUrl = businessCardBean.getPositiveImgUrl();
        reverseImgUrl = businessCardBean.getContraryImgUrl();
        // Empty paths leave the header images unchanged.
        if (!TextUtils.isEmpty(frontImgUrl)) {
            ImageLoader2.loadImage(this, "http://images.example/" + frontImgUrl, R.mipmap.dtp, frontImage);
        }
        if (!TextUtils.isEmpty(reverseImgUrl)) {
            ImageLoader2.loadImage(this, "http://images.example/" + reverseImgUrl, R.mipmap.dtp, reverseImage);
        }
    }

    @Override
    public void addDisposable(Disposable disposable) {
        super.addDisposable(disposable);
    }

    @Override
    public void showImageUrl(String imageUrl) {
        // A Product pick appends a new row, while front and back picks replace the stored path and
        // reload that header image.
        switch (handleType) {
            case Product:
                BusinessCardBean.ProductBean product = new BusinessCardBean.ProductBean();
                product.setImgUrl(imageUrl);
                // The new product has an image but no productId, so deleting it before submission
                // only removes it locally.
                adapter.addData(product);
                break;
            case Business_Card_Front:
                frontImgUrl = imageUrl;
                ImageLoader2.loadImage(this, "http://images.example/" + frontImgUrl, R.mipmap.dtp, frontImage);
                break;
            case Business_Card_Reverse:
                reverseImgUrl = imageUrl;
                ImageLoader2.loadImage(this, "http://images.example/" + reverseImgUrl, R.mipmap.dtp, reverseImage);
                break;
            default:
                break;
        }
    }

    @Override
    public void showError(Throwable throwable) {
        super.showError(throwable);
    }

    @Override
    public void showProducts(List<BusinessCardBean.ProductBean> productBeans) {
        // Replaces the whole list, discarding any rows added locally before the reply.
        adapter.setNewData(productBeans);
    }

    @Override
    public void hideLoading() {
        dismissLoadingDialog();
    }

    @Override
    public void onSuccess() {
        // Called after the server deletes a product, and removes the row chosen when the delete
        // dialog was confirmed.
        removeProduct(selectedPosition);
    }

    @Override
    public void onFailure() {
        ToastUtils.show("删除失败");
    }

    @Override
    public void onSubmitSuccess() {
        successDialog.show();
    }

    @Override
    public void onSubmitFailure() {
        ToastUtils.show("提交失败");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only answers to the picker's request code 909 are handled; a cancelled pick does
        // nothing.
        if (resultCode == RESULT_OK && requestCode == 909) {
            List<LocalMedia> localMedia = PictureSelector.obtainMultipleResult(data);
            // maxSelectNum(1) allows a single selection, and compress(true) makes the compressed
            // path the one to upload; an empty path skips the upload.
            String filePath = localMedia.get(0).getCompressPath();
            if (!TextUtils.isEmpty(filePath)) {
                showLoading();
                presenter.uploadImage(filePath);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // States other than 2 and 3 close straight away; in those two states a dialog offers
        // leaving or staying to continue filling in.
        if (checkState != 3 && checkState != 2) {
            finish();
        } else {
            CheckDialog dialog = new CheckDialog(this);
            dialog.getLeftButton().setTextColor(ContextCompat.getColor(this, R.color.FF9999));
            dialog.getRightButton().setTextColor(ContextCompat.getColor(this, R.color.FFF56A));
            dialog.setContentText("认证通过后您可以免费推广您的产品，确定要放弃吗？");
            dialog.setLeftButton("暂不认证", d -> {
                d.dismiss();
                finish();
            });
            dialog.setRightButton("继续填写", CheckDialog::dismiss);
            dialog.show();
        }
    }

    @OnClick({R.id.iv_back, R.id.commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.commit:
                if (TextUtils.isEmpty(frontImgUrl)) {
                    ToastUtils.showMessage("请上传名片或工牌正面");
                    break;
                }
                List<BusinessCardBean.ProductBean> productBeans = adapter.getData();
                // At most 15 products are accepted: 15 submits, 16 is refused with a message.
                if (productBeans.size() > 15) {
                    ToastUtils.showMessage("产品数量最多为15个");
                    break;
                }
                showLoading();
                BusinessCardBean businessCardBean = new BusinessCardBean();
                // The bean is handed to the cache before its fields are filled, and
                // saveBusinessCard takes no arguments.
                AppDataCache.getInstance().setBusinessCard(businessCardBean);
                businessCardBean.setPositiveImgUrl(frontImgUrl);
                businessCardBean.setContraryImgUrl(reverseImgUrl);
                businessCardBean.setProductList(productBeans);
                // The current state goes out unchanged with the submission.
                businessCardBean.setCheckState(checkState);
                presenter.saveBusinessCard();
                break;
            default:
                break;
        }
    }

    enum HandleType {
        Business_Card_Front,
        Business_Card_Reverse,
        Product
    }

    /**
     * Product rows sit between the card header and the add button footer, and each row is filled
     * by bindProduct.
     */
    private class ProductAdapter extends BaseQuickAdapter<BusinessCardBean.ProductBean, BaseViewHolder> {

        private OnDescChangeListener listener;

        public ProductAdapter() {
            super(R.layout.item_business_card_authenticate_layout);
        }

        @Override
        protected void convert(BaseViewHolder helper, BusinessCardBean.ProductBean item) {
            bindProduct(helper, item);
        }

        protected void bindProduct(BaseViewHolder holder, final BusinessCardBean.ProductBean product) {
            if (product != null) {
                // Editability is read on every bind, so a row follows checkState as it stood when
                // it was last bound.
                boolean editable = isEditable();
                ImageLoader2.loadImage(holder.itemView.getContext(),
                        "http://images.example/" + product.getImgUrl(),
                        R.mipmap.little_pic_place,
                        holder.getView(R.id.product_pic));
                EditText descText = holder.getView(R.id.product_desc);
                // The delete view is shown only while editable, and its click is routed to the
                // adapter's item child click listener set in initListeners.
                holder.setGone(R.id.delete, editable);
                holder.addOnClickListener(R.id.delete);
                descText.setText(product.getContent());
                descText.setEnabled(editable);

                descText.addTextChangedListener(new TextWatcher() {

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        if (listener != null) {
                            // Reports the trimmed description with the holder's layout position,
                            // which includes the header rows.
                            listener.onDescChanged(s.toString().trim(), holder.getLayoutPosition());
                        }
                    }
                });
            }
        }

        public void setListener(OnDescChangeListener listener) {
            this.listener = listener;
        }
    }

    /**
     * Receives a row's edited description and its layout position.
     */
    public interface OnDescChangeListener {
        void onDescChanged(String desc, int pos);
    }
}
