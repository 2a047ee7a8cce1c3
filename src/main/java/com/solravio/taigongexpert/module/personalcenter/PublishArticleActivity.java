/*
 * Screen for writing a new article or editing an existing one, with a title, body text and up to
 * three cover images in a grid. onCreate reads an optional article id and a certification flag,
 * then builds the header, the image adapter and the dialogs. When an id is given, it asks the
 * presenter to load that article, and the result comes back through showArticle. The adapter's
 * list holds server images (isLocalImg false), picked local files and at most one placeholder with
 * an empty path that opens the picker. Publishing and saving a draft both validate the text, copy
 * it and the server images into the shared publish bean, send local files as multipart parts, and
 * handle the outcome through the View2 callbacks.
 */
package com.solravio.taigongexpert.module.personalcenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.StatusBarLightActivity;
import com.solravio.taigongexpert.entity.ArticleDetailResponse;
import com.solravio.taigongexpert.entity.ArticlePublishBean;
import com.solravio.taigongexpert.entity.LocalImgBean;
import com.solravio.taigongexpert.module.personalcenter.presenter.ArticleDetailContract;
import com.solravio.taigongexpert.module.personalcenter.presenter.ArticlePublishPresenter;
import com.solravio.taigongexpert.utils.AppDataCache;
import com.solravio.taigongexpert.utils.SpUtils;
import com.solravio.taigongexpert.utils.ToastUtils;
import com.solravio.taigongexpert.widget.CheckDialog;
import com.solravio.taigongexpert.widget.PublishSuccessDialog;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class PublishArticleActivity extends StatusBarLightActivity implements ArticleDetailContract.View2 {

    @Bind(R.id.iv_back)
    ImageView mIvBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_right)
    TextView mTvRight;
    @Bind(R.id.recycler_view)
    RecyclerView mRecyclerView;
    /**
     * Its data list is the single store of image state: server images, local picks and the
     * placeholder.
     */
    private ArticleImageAdapter adapter;
    private EditText titleEdit;
    private EditText contentEdit;
    private TextView titleCountView;
    private ArticlePublishPresenter presenter;
    /**
     * Null or empty for a new article; when set, the screen loads that article and leaveEditor
     * returns to the caller.
     */
    private String articleId;
    /**
     * Registered in AppDataCache in onCreate and cleared in onDestroy; collectPublishData fills it
     * before each request.
     */
    private ArticlePublishBean publishBean;
    private CheckDialog publishDialog;
    /**
     * Created only when dvCertified is true, and shown only in that case.
     */
    private CheckDialog reviewDialog;
    /**
     * Last result from the picker; it is passed back as the preselection and pruned when a picked
     * image is deleted.
     */
    private List<LocalMedia> selectedMedia;
    private boolean dvCertified;

    /**
     * Decides where to go after a successful publish. An edited article returns to its caller with
     * RESULT_OK, while a new one opens the article management screen instead; both paths close
     * this screen.
     */
    private void leaveEditor() {
        if (!TextUtils.isEmpty(articleId)) {
            setResult(RESULT_OK);
            finish();
        } else {
            startActivity(new Intent(this, ArticleManageActivity.class));
            finish();
        }
    }

    /**
     * Keeps only beans with a non-empty path, so the placeholder is dropped; a null list gives an
     * empty result.
     */
    private List<String> extractImagePaths(List<LocalImgBean> localImgs) {
        List<String> filePaths = new ArrayList<>();
        if (localImgs != null) {
            for (int i = 0; i < localImgs.size(); i++) {
                LocalImgBean localImgBean = localImgs.get(i);
                String imgPath = localImgBean.getImgPath();
                if (!TextUtils.isEmpty(imgPath)) {
                    filePaths.add(imgPath);
                }
            }
        }
        return filePaths;
    }

    private void bindViews(View headerView) {
        if (headerView != null) {
            titleEdit = (EditText) headerView.findViewById(R.id.title);
            contentEdit = (EditText) headerView.findViewById(R.id.content);
            titleCountView = (TextView) headerView.findViewById(R.id.title_count);
        }
    }

    /**
     * Builds the multipart form with the user id from preferences (empty string if unset), a fixed
     * fromPlace value, and one part named file per path, each sent as image/jpg. A null or empty
     * path list yields a form with only the two text fields.
     */
    private RequestBody buildRequestBody(List<String> filePaths) {
        String userId = (String) SpUtils.getPreference("Account_Id", "");
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM)
                .addFormDataPart("userId", userId)
                .addFormDataPart("fromPlace", "b7cdc099-3721-11e8-b0aa-88d7f6c46d53");

        if (filePaths != null) {
            for (int i = 0; i < filePaths.size(); i++) {
                String filePath = filePaths.get(i);
                File file = new File(filePath);
                builder.addFormDataPart("file", file.getName(), RequestBody.create(MediaType
                        .parse("image/jpg"), file));
            }
        }
        return builder.build();
    }

    /**
     * Shows the loading dialog before the request; hideLoading, one of the View2 callbacks, closes
     * it.
     */
    private void loadArticle() {
        showLoading();
        presenter.loadArticle(articleId);
    }

    /**
     * Must run after setupRecycler, because it uses contentEdit from the header and the adapter.
     */
    private void setListeners() {
        contentEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // let the content field scroll inside the recycler view while it can scroll itself
                if (contentEdit.canScrollVertically(-1) || contentEdit.canScrollVertically(0)) {
                    // While the text can scroll, the parent is told not to take the gesture;
                    // lifting the finger hands control back.
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_UP:
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                            break;
                        default:
                            break;
                    }
                }
                // Returning false leaves the event to the EditText itself, so editing and cursor
                // placement still work.
                return false;
            }
        });
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.iv_img:
                    List<LocalImgBean> localImgs = this.adapter.getData();
                    // Only server images count against the limit, because onActivityResult
                    // replaces earlier local picks with the new selection. For example, one server
                    // image allows up to two picks.
                    int netImgCount = 0;
                    for (int i = 0; i < localImgs.size(); i++) {
                        LocalImgBean localImgBean = localImgs.get(i);
                        if (!localImgBean.isLocalImg()) {
                            netImgCount++;
                        }
                    }
                    // request code 909 is handled in onActivityResult
                    PictureSelector.create(this)
                            .openGallery(PictureMimeType.ofImage())
                            .theme(R.style.picture_white_style)
                            .maxSelectNum(3 - netImgCount)
                            .imageSpanCount(4)
                            .selectionMode(PictureConfig.MULTIPLE)
                            .isZoomAnim(true)
                            .isCamera(true)
                            .previewImage(true)
                            .compress(true)
                            .isGif(false)
                            .glideOverride(160, 160)
                            .previewVideo(false)
                            .selectionMedia(selectedMedia)
                            .openClickSound(false)
                            .minimumCompressSize(100)
                            .forResult(909);
                    break;
                case R.id.delete:
                    // Before the row is removed, the matching picker entry is dropped by its
                    // compressed path, so the picker no longer preselects a deleted image.
                    LocalImgBean localImgBean = this.adapter.getData().get(position);
                    if (selectedMedia != null && !selectedMedia.isEmpty()) {
                        for (int i = 0; i < selectedMedia.size(); i++) {
                            LocalMedia localMedia = selectedMedia.get(i);
                            String path = localMedia.getCompressPath();
                            if (!TextUtils.isEmpty(path) && path.equals(localImgBean.getImgPath())) {
                                selectedMedia.remove(localMedia);
                                break;
                            }
                        }
                    }
                    // This adapter is the lambda's argument, which shadows the field and is the
                    // adapter that raised the click.
                    adapter.remove(position);
                    List<LocalImgBean> datas = this.adapter.getData();
                    boolean emptyImg = false;
                    // Looks for an existing placeholder by its empty path. For example, deleting
                    // one of three images leaves two and no placeholder, so one is added.
                    for (int i = 0; i < datas.size(); i++) {
                        LocalImgBean locImgBean = datas.get(i);
                        if (TextUtils.isEmpty(locImgBean.getImgPath())) {
                            emptyImg = true;
                            break;
                        }
                    }
                    // put the "add image" placeholder back if there is room and none is shown
                    if (datas.size() < 3 && !emptyImg) {
                        LocalImgBean noImgBean = new LocalImgBean();
                        noImgBean.setLocalImg(true);
                        noImgBean.setImgPath("");
                        this.adapter.addData(noImgBean);
                    }
                    break;
            }
        });
    }

    /**
     * Copies only server images, with their ids, into the bean; local files travel as multipart
     * parts in buildRequestBody instead. Title and content are trimmed, matching what
     * validateInput checked.
     */
    private void collectPublishData() {
        List<LocalImgBean> imgBeans = adapter.getData();
        List<ArticlePublishBean.ImageBean> data = new ArrayList<>();
        for (int i = 0; i < imgBeans.size(); i++) {
            LocalImgBean localImgBean = imgBeans.get(i);
            if (!localImgBean.isLocalImg()) {
                ArticlePublishBean.ImageBean imageBean = new ArticlePublishBean.ImageBean();
                imageBean.setImgPath(localImgBean.getImgPath());
                imageBean.setImgId(localImgBean.getImgageId());
                data.add(imageBean);
            }
        }
        publishBean.setImgList(data);
        publishBean.setId(articleId);
        publishBean.setTitle(titleEdit.getText().toString().trim());
        publishBean.setContent(contentEdit.getText().toString().trim());
    }

    private void setupRecycler() {
        // Four columns, with the header holding the text fields above the image cells.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        adapter = new ArticleImageAdapter();
        View headerView = LayoutInflater.from(this)
                .inflate(R.layout.publish_article_header, (ViewGroup) mRecyclerView.getParent(), false);
        // The header must be inflated and its views bound before bindTextCounter and setListeners
        // use titleEdit and contentEdit.
        bindViews(headerView);
        bindTextCounter();
        adapter.addHeaderView(headerView);
        adapter.bindToRecyclerView(mRecyclerView);
        // Starts with only the placeholder, so a new article shows a single add-image cell.
        LocalImgBean localImgBean = new LocalImgBean();
        localImgBean.setLocalImg(true);
        localImgBean.setImgPath("");
        adapter.addData(localImgBean);
    }

    private void bindTextCounter() {
        titleEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only displays the count: a 12-character title shows 12/60. No limit is enforced
                // here.
                titleCountView.setText(s.length() + "/60");
            }
        });
    }

    private void initViews() {
        mIvBack.setVisibility(View.VISIBLE);
        mTvTitle.setText(getString(R.string.publish_article_title));
        mTvRight.setVisibility(View.VISIBLE);
        mTvRight.setText(getString(R.string.save_draft));
        // Built once and reused on every publish tap.
        publishDialog = new CheckDialog(this);
        publishDialog.getLeftButton().setTextColor(ContextCompat.getColor(this, R.color.FF9999));
        publishDialog.getRightButton().setTextColor(ContextCompat.getColor(this, R.color.FF428A));
        publishDialog.setContentText("分享的内容需真实有效，符合平台管理规范。若涉及他们隐私、国家秘密、违法信息等责任自行承担。确定发布吗？");
        publishDialog.setLeftButton(getString(R.string.cancel),
                (CheckDialog.OnLeftClickListener) dialog -> dialog.dismiss());
        publishDialog.setRightButton(getString(R.string.confirm),
                (CheckDialog dialog) -> {
                    // Confirming fills the bean, turns local picks into file parts and sends the
                    // request with the publish flag true. hasImg tells the presenter whether any
                    // file part was added.
                    dialog.dismiss();
                    showLoading();
                    collectPublishData();
                    List<LocalImgBean> imgBeans = adapter.getData();
                    List<LocalImgBean> localImgs = new ArrayList<>();
                    for (int i = 0; i < imgBeans.size(); i++) {
                        LocalImgBean imgBean = imgBeans.get(i);
                        if (imgBean.isLocalImg()) {
                            localImgs.add(imgBean);
                        }
                    }
                    List<String> filePaths = extractImagePaths(localImgs);
                    boolean hasImg = false;
                    if (filePaths.size() > 0) {
                        hasImg = true;
                    }
                    presenter.publishArticle(hasImg, true, buildRequestBody(filePaths));
                });
        // Only certified users get the review dialog, matching the branch in showPublishSuccess
        // that shows it.
        if (dvCertified) {
            reviewDialog = new CheckDialog(this);
            reviewDialog.getLeftButton().setTextColor(ContextCompat.getColor(this, R.color.FF9999));
            reviewDialog.getRightButton().setTextColor(ContextCompat.getColor(this, R.color.FF428A));
            reviewDialog.setCancelable(false);
            reviewDialog.setCanceledOnTouchOutside(false);
            reviewDialog.setLeftButton("继续发布",
                    (CheckDialog.OnLeftClickListener) dialog -> {
                        dialog.dismiss();
                        setResult(RESULT_OK);
                        finish();
                        // Starts a fresh instance without an article id, so the user begins a new
                        // article.
                        startActivity(new Intent(PublishArticleActivity.this, PublishArticleActivity.class));
                    });
            reviewDialog.setRightButton("查看我的文章",
                    (CheckDialog.OnRightClickListener) dialog -> {
                        dialog.dismiss();
                        leaveEditor();
                    });
            reviewDialog.setContentText("您的文章正在等待审核，20分钟内会有审核结果。");
        }
    }

    /**
     * Checks the trimmed text in order and stops at the first failure with a toast. The title must
     * be present and at least 10 characters long, and the content must be present and at least 30.
     * For example, a 9-character title fails even when the content is valid.
     */
    private boolean validateInput() {
        String title = titleEdit.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            ToastUtils.show("请输入文章的标题");
            return false;
        }
        if (title.length() < 10) {
            ToastUtils.show("文章的标题不能少于10个字");
            return false;
        }
        String content = contentEdit.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.show("请输入要发表的内容");
            return false;
        }
        if (content.length() < 30) {
            ToastUtils.show("发表的内容不能少于30个字");
            return false;
        }
        return true;
    }

    @Override
    public void showArticle(ArticleDetailResponse.DataBean data) {
        titleEdit.setText(data.getTitle());
        contentEdit.setText(data.getContent());
        List<ArticleDetailResponse.ImgListBean> imgList = data.getImgList();
        if (imgList != null && !imgList.isEmpty()) {
            adapter.getData().clear();
            for (int i = 0; i < imgList.size(); i++) {
                ArticleDetailResponse.ImgListBean imgListBean = imgList.get(i);
                LocalImgBean localImgBean = new LocalImgBean();
                localImgBean.setLocalImg(false);
                localImgBean.setImgPath(imgListBean.getImgPath());
                localImgBean.setImgageId(imgListBean.getImgId());
                adapter.addData(localImgBean);
            }
            if (imgList.size() < 3) {
                LocalImgBean localImgBean = new LocalImgBean();
                localImgBean.setLocalImg(true);
                localImgBean.setImgPath("");
                adapter.addData(localImgBean);
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void addDisposable(Disposable disposable) {
        super.addDisposable(disposable);
    }

    @Override
    public void showError(Throwable e) {
        super.showError(e);
    }

    @Override
    public void showPublishFailure(boolean isPublish) {
        ToastUtils.show(isPublish ? "发布失败" : "保存失败");
    }

    @Override
    public void showPublishSuccess(boolean isPublish, String articleId) {
        String message;
        if (isPublish) {
            message = "发布成功";
            if (!dvCertified) {
                PublishSuccessDialog dialog = new PublishSuccessDialog(this);
                dialog.setListener(new PublishSuccessDialog.PublishSuccessListener() {
                    @Override
                    public void onAuthenticate() {
                        dialog.dismiss();
                        startActivity(new Intent(PublishArticleActivity.this, DVPrivilegeActivity.class));
                        // Closes this screen after opening the certification screen, taking the
                        // same RESULT_OK path as back.
                        onBackPressed();
                    }

                    @Override
                    public void onCheckArticle() {
                        dialog.dismiss();
                        leaveEditor();
                    }
                });
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
            } else {
                reviewDialog.show();
            }
        } else {
            message = "保存成功";
            setResult(RESULT_OK);
            finish();
        }
        ToastUtils.show(message);
    }

    @Override
    public void hideLoading() {
        dismissLoadingDialog();
    }

    @Override
    public void showLimitReached() {
        ToastUtils.show("您发布的内容包含敏感词");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 909) {
            selectedMedia = PictureSelector.obtainMultipleResult(data);
            List<LocalImgBean> localImgBeans = adapter.getData();
            // Copies of the server images are taken first, because getData returns the adapter's
            // own list, which is cleared below.
            List<LocalImgBean> distinctData = new ArrayList<>(3);
            int netImgCount = 0;
            for (int i = 0; i < localImgBeans.size(); i++) {
                LocalImgBean localImgBean = localImgBeans.get(i);
                if (!localImgBean.isLocalImg()) {
                    netImgCount++;
                    LocalImgBean shallowCopyBean = new LocalImgBean();
                    shallowCopyBean.setLocalImg(false);
                    shallowCopyBean.setImgPath(localImgBean.getImgPath());
                    shallowCopyBean.setImgageId(localImgBean.getImgageId());
                    distinctData.add(shallowCopyBean);
                }
            }
            // For example, two server images plus two picks gives 4, so the result is rejected
            // with a toast and the list stays as it was.
            if (selectedMedia.size() + netImgCount > 3) {
                ToastUtils.show("最多可传3张封面图");
                return;
            }
            List<LocalImgBean> imgData = adapter.getData();
            // imgData is the same list as localImgBeans; notifying right after clearing keeps the
            // view in step before rows are added again.
            imgData.clear();
            adapter.notifyDataSetChanged();
            adapter.addData(distinctData);
            Log.d("PublishArticleActivity", "onActivityResult() called with: adapter 中的数据个数 = [" + imgData.size());
            // Only compressed media are added, using the compressed file path; compression is
            // requested when the picker is opened.
            for (LocalMedia media : selectedMedia) {
                if (media.isCompressed()) {
                    LocalImgBean localImgBean = new LocalImgBean();
                    localImgBean.setImgPath(media.getCompressPath());
                    localImgBean.setLocalImg(true);
                    adapter.addData(localImgBean);
                }
            }
            // imgData now holds the re-added items. One server image and one pick give 2, so a
            // placeholder is added; three items leave none.
            if (imgData.size() < 3) {
                LocalImgBean localImgBean = new LocalImgBean();
                localImgBean.setLocalImg(true);
                localImgBean.setImgPath("");
                adapter.addData(localImgBean);
            }
        }
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_article);
        ButterKnife.bind(this);
        presenter = new ArticlePublishPresenter(this);
        Intent intent = getIntent();
        articleId = intent.getStringExtra("article_id");
        publishBean = new ArticlePublishBean();
        // Decides which dialog follows a successful publish.
        dvCertified = (boolean) SpUtils.getPreference("dv_certification_state", false);
        AppDataCache.getInstance().setArticlePublish(publishBean);
        initViews();
        setupRecycler();
        setListeners();
        if (!TextUtils.isEmpty(articleId))
            loadArticle();
    }

    @Override
    protected void onDestroy() {
        AppDataCache.getInstance().setArticlePublish(null);
        if (reviewDialog != null && reviewDialog.isShowing()) {
            reviewDialog.dismiss();
        }
        super.onDestroy();
    }

    @OnClick({R.id.iv_back, R.id.publish, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.publish:
                if (validateInput()) {
                    publishDialog.show();
                }
                break;
            case R.id.tv_right:
                // Saving a draft follows the same steps as the confirm button but passes false as
                // the publish flag and skips the dialog.
                if (validateInput()) {
                    showLoading();
                    collectPublishData();
                    List<LocalImgBean> imgBeans = adapter.getData();
                    List<LocalImgBean> localImgs = new ArrayList<>();
                    for (int i = 0; i < imgBeans.size(); i++) {
                        LocalImgBean imgBean = imgBeans.get(i);
                        if (imgBean.isLocalImg()) {
                            localImgs.add(imgBean);
                        }
                    }
                    List<String> filePaths = extractImagePaths(localImgs);
                    presenter.publishArticle(filePaths.size() > 0, false, buildRequestBody(filePaths));
                }
                break;
        }
    }

    /**
     * Grid cells for the images; convert delegates to bindItem.
     */
    private class ArticleImageAdapter extends BaseQuickAdapter<LocalImgBean, BaseViewHolder> {

        public ArticleImageAdapter() {
            super(R.layout.item_publish_article_layout);
        }

        /**
         * A bean with an empty path is the placeholder; every other bean shows its image. Server
         * paths are loaded relative to the image host and local paths from the file. The image
         * itself is disabled, so only the delete icon reacts.
         */
        protected void bindItem(BaseViewHolder holder, LocalImgBean bean) {
            if (bean != null) {
                ImageView imageView = (ImageView) holder.getView(R.id.delete);
                if ("".equals(bean.getImgPath())) {
                    // "add image" placeholder, hidden once three images are chosen
                    holder.setImageResource(R.id.iv_img,R.mipmap.xz);
                    imageView.setVisibility(View.GONE);
                    holder.getView(R.id.iv_img).setEnabled(true);
                    holder.setGone(R.id.iv_img,
                            extractImagePaths(adapter.getData()).size() != 3);
                    holder.addOnClickListener(R.id.iv_img);
                } else {
                    if (bean.isLocalImg()) {
                        Glide.with(holder.itemView.getContext())
                                .load(bean.getImgPath())
                                .into((ImageView) holder.getView(R.id.iv_img));
                    } else {
                        Glide.with(holder.itemView.getContext())
                                .load("http://images.example/" + bean.getImgPath())
                                .into((ImageView) holder.getView(R.id.iv_img));
                    }
                    holder.getView(R.id.iv_img).setVisibility(View.VISIBLE);
                    imageView.setVisibility(View.VISIBLE);
                    holder.getView(R.id.iv_img).setEnabled(false);
                    holder.addOnClickListener(R.id.delete);
                }
            }
        }

        @Override
        protected void convert(BaseViewHolder holder, LocalImgBean item) {
            bindItem(holder, item);
        }
    }
}
