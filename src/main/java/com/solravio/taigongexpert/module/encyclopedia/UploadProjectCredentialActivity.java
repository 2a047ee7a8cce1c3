/*
 * Lets the user pick credential images from the gallery (at most six per pick) or the camera and
 * shows them in a three-column grid where each image can be deleted. The images are then sent to
 * the server as either a save or a publish. Picks flow from PictureSelector through
 * onActivityResult into imagePaths, the list the grid adapter is built over, and into
 * selectedMedia, which is passed back to the picker so earlier picks stay marked. Save and publish
 * build the same headers and multipart body for UploadPresenter. Its success callbacks reuse one
 * TipDialog, and both dialog buttons end the screen with RESULT_OK.
 */
package com.solravio.taigongexpert.module.encyclopedia;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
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
import com.solravio.taigongexpert.base.BaseApplication;
import com.solravio.taigongexpert.base.StatusBarLightActivity;
import com.solravio.taigongexpert.entity.ProjectCreateBean;
import com.solravio.taigongexpert.module.encyclopedia.presenter.UploadContract;
import com.solravio.taigongexpert.module.encyclopedia.presenter.UploadPresenter;
import com.solravio.taigongexpert.network.DisposableManager;
import com.solravio.taigongexpert.network.NetworkErrorHandler;
import com.solravio.taigongexpert.utils.SpUtils;
import com.solravio.taigongexpert.utils.ToastUtils;
import com.solravio.taigongexpert.widget.TipDialog;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class UploadProjectCredentialActivity extends StatusBarLightActivity implements UploadContract.UploadView {

    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.iv_back)
    ImageView mIvBack;
    @Bind(R.id.recycler_view)
    RecyclerView mRecyclerView;
    private ImageAdapter2 adapter;

    private UploadPresenter presenter;
    /**
     * The adapter is constructed over this very list, so it must be changed in place and then
     * notified, never reassigned.
     */
    private List<String> imagePaths;

    /**
     * Picker results kept so the picker can pre-mark them and so deletes can drop the matching
     * entry.
     */
    private List<LocalMedia> selectedMedia = new ArrayList<>();
    private ProjectCreateBean projectBean;
    private TipDialog resultDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_project_credential);
        ButterKnife.bind(this);
        // The project bean is shared through the application singleton. Here it is only logged, in
        // onViewClicked.
        projectBean = BaseApplication.getInstance().getProjectCreateBean();
        presenter = new UploadPresenter(this);
        // The order matters: ButterKnife.bind must fill the view fields before initViews uses
        // them, and initViews and initRecycler must create resultDialog and adapter before
        // bindListeners attaches listeners to them.
        initViews();
        initRecycler();
        bindListeners();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // 909 is the request code used by both the gallery and the camera picker. The returned
            // list replaces both selectedMedia and the shown paths.
            if (requestCode == 909) {
                imagePaths.clear();
                selectedMedia = PictureSelector.obtainMultipleResult(data);
                for (LocalMedia media : selectedMedia) {
                    // Only compressed results get a path. For example, if three images come back
                    // and one is not compressed, the grid shows two.
                    if (media.isCompressed()) {
                        imagePaths.add(media.getCompressPath());
                    }
                }
                adapter.notifyDataSetChanged();
            } else if (requestCode == 1) {
                setResult(RESULT_OK);
                finish();
            }
        }
    }

    /**
     * Grid adapter that shows one image per path string, with a delete button on each cell.
     */
    private class ImageAdapter2 extends BaseQuickAdapter<String, BaseViewHolder> {

        public ImageAdapter2(List<String> data) {
            super(R.layout.item_upload_img, data);
        }

        /**
         * An empty path loads no image and registers no delete click, so that cell's delete button
         * does nothing.
         */
        protected void convertImage(BaseViewHolder helper, String item) {
            if (!TextUtils.isEmpty(item)) {
                Glide.with(helper.itemView.getContext()).load(item).into((ImageView) helper.getView(R.id.iv_img));
                helper.addOnClickListener(R.id.iv_delete);
            }
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            convertImage(helper, item);
        }
    }

    /**
     * Wires the grid's delete button and the result dialog's two buttons.
     */
    private void bindListeners() {
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.iv_delete) {
                    // Finds the media whose compressed path equals the deleted cell's path. The
                    // break is required because removing from selectedMedia during the for-each
                    // would throw on the next iteration.
                    for (LocalMedia media : selectedMedia) {
                        if (imagePaths.get(position).equals(media.getCompressPath())) {
                            selectedMedia.remove(media);
                            break;
                        }
                    }
                    // The path is removed after the lookup because the lookup reads imagePaths at
                    // position.
                    imagePaths.remove(position);
                    UploadProjectCredentialActivity.this.adapter.notifyItemRemoved(position);
                }
            }
        });

        // Left button: close the dialog and end the screen with RESULT_OK.
        resultDialog.setLeftClickListener(new TipDialog.OnLeftClickListener() {
            @Override
            public void onLeftClick(View view, TipDialog dialog) {
                dialog.dismiss();
                setResult(RESULT_OK);
                finish();
            }
        }).setRightClickListener(new TipDialog.OnRightClickListener() {
            // Right button: show a notice first, then close the dialog and end the screen with
            // RESULT_OK, just as the left button does.
            @Override
            public void onRightClick(View view, TipDialog dialog) {
                dialog.dismiss();
                ToastUtils.showNotice("功能正在开发中,请登录网页端，查看您发布过的信息");
                setResult(RESULT_OK);
                finish();
            }
        });
    }


    private void initRecycler() {
        imagePaths = new ArrayList<>();
        adapter = new ImageAdapter2(imagePaths);
        // Images are laid out three per row.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        adapter.bindToRecyclerView(mRecyclerView);
    }

    private void initViews() {
        mIvBack.setVisibility(View.VISIBLE);
        mTvTitle.setText(getString(R.string.upload_credential));
        resultDialog = new TipDialog(this);
        // Only the button texts are set here. Icon, title and subtitle are filled in per result in
        // onUploadSuccess and onUpdateSuccess.
        resultDialog.setLeftText(getString(R.string.create_project_again))
                .setRightText(getString(R.string.look_over));
    }

    /**
     * Single handler for every clickable view, both this annotation and the generated binder route
     * here. Cases are chosen by view id.
     */
    @OnClick({R.id.tv_select_photo, R.id.tv_take_photo, R.id.add_contact_container, R.id.iv_back, R.id.tv_save, R.id.tv_publish})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_select_photo:
                // Multiple-selection gallery with an in-grid camera tile. compress(true) is needed
                // because onActivityResult keeps only compressed paths, and selectionMedia
                // pre-marks the current picks.
                PictureSelector.create(this)
                        .openGallery(PictureMimeType.ofImage())
                        .theme(R.style.picture_white_style)
                        .maxSelectNum(6)
                        .imageSpanCount(4)
                        .selectionMode(PictureConfig.MULTIPLE)
                        .isZoomAnim(true)
                        .isCamera(true)
                        .previewImage(true)
                        .compress(true)
                        .isGif(false)
                        .glideOverride(160, 160)
                        .previewVideo(false)
                        .openClickSound(true)
                        .selectionMedia(selectedMedia)
                        .minimumCompressSize(100)
                        .forResult(909);
                break;
            case R.id.tv_take_photo:
                // Camera capture returns through the same 909 branch, so its result also replaces
                // the current list.
                PictureSelector.create(this)
                        .openCamera(PictureMimeType.ofImage())
                        .theme(R.style.picture_white_style)
                        .isZoomAnim(true)
                        .compress(true)
                        .glideOverride(160, 160)
                        .previewVideo(false)
                        .selectionMedia(selectedMedia)
                        .minimumCompressSize(100)
                        .forResult(909);
                break;
            case R.id.add_contact_container:
                // projectBean.toString() is called directly, so the shared bean must be non-null
                // when this button is pressed.
                Log.d("UploadProjectCredential", "onViewClicked() called with: view = [" + projectBean.toString() + "]");
                // The current paths are stored on the application before the contact screen
                // starts, so that screen can read them.
                BaseApplication.getInstance().setPaths(imagePaths);
                Intent intent = new Intent(this, AddContactCompanyActivity.class);
                intent.putExtra("from_upload_credential", true);
                startActivityForResult(intent, 1);
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_save:
                // Save and publish send identical headers and body. Only the presenter method
                // differs.
                presenter.upload(buildHeaders(), buildMultipartBody(imagePaths));
                break;
            case R.id.tv_publish:
                presenter.submitDraft(buildHeaders(), buildMultipartBody(imagePaths));
                break;
            default:
                break;
        }
    }

    /**
     * Builds a form with userId, a fixed fromPlace value and one file part per path. For example,
     * two paths give four parts. The two text fields guarantee at least one part, which OkHttp's
     * build() requires.
     */
    private RequestBody buildMultipartBody(List<String> paths) {
        // userId comes from the stored account id and falls back to an empty string when none is
        // saved.
        String id = (String) SpUtils.getPreference(this, "Account_Id", "");
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        builder.addFormDataPart("userId", id);
        builder.addFormDataPart("fromPlace", "b7cdc099-3721-11e8-b0aa-88d7f6c46d53");
        for (int i = 0; i < paths.size(); i++) {
            File file = new File(paths.get(i));
            // Every file is labelled image/jpg whatever its real format, and all file parts share
            // the field name file.
            builder.addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("image/jpg"), file));
        }
        return builder.build();
    }

    private Map<String, String> buildHeaders() {
        Map<String, String> headers = new HashMap<>(2);
        // The stored token gets the Bearer prefix.
        headers.put("Authorization", "Bearer " + SpUtils.getPreference(this, "bai_ke_token", ""));
        headers.put("Accept", "application/json, text/javascript, */*; q=0.01");
        return headers;
    }

    @Override
    public void addDisposable(Disposable disposable) {
        // Subscriptions are registered with the shared manager under this activity.
        DisposableManager.getInstance().addDisposable2(this, disposable);
    }

    @Override
    public void showUploadFailure(String message) {
        // Shows two toasts: a generic save-failure text, then the server's message.
        ToastUtils.showMessage(getString(R.string.save_fail));
        ToastUtils.showMessage(message);
    }

    @Override
    public void showRequestError(Throwable error) {
        // The handler instance is not kept, so whatever it does happens in its constructor.
        new NetworkErrorHandler(error, this);
    }

    @Override
    public void showUpdateFailure(String message) {
        ToastUtils.showMessage(getString(R.string.publish_fail));
        ToastUtils.showMessage(message);
    }

    @Override
    public void onUploadSuccess() {
        resultDialog.setIcon(R.mipmap.success_disabled)
                .setTitle(getString(R.string.save_success))
                .setSubTitle(getString(R.string.look_over_in_draft));
        resultDialog.show();
    }

    @Override
    public void onUpdateSuccess() {
        resultDialog.setIcon(R.mipmap.success_disabled)
                .setTitle(getString(R.string.publish_success))
                .setSubTitle(null);
        resultDialog.show();
    }
}
