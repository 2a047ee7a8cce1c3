/*
 * Runs the identity-verification screen: the user takes a head photo and photos of both sides of
 * an ID card, each photo is uploaded, and then the collected details are submitted. Card photos
 * come from a camera activity that writes to a time-stamped file and return through
 * onActivityResult. The OCR SDK reads them in recognizeIdCard, which fills identityInfo's result,
 * and the presenter then uploads them. Its showUploadedItems callback records each upload in
 * AppDataCache or in identityInfo. The commit click checks that all three uploads exist before
 * calling submitIdentityInfo, and certificationStatus together with submitted decides whether the
 * screen is editable or only leads on to DVAuthenticationActivity.
 */
package com.solravio.taigongexpert.module.personalcenter;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.baidu.ocr.sdk.model.Word;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.StatusBarLightActivity;
import com.solravio.taigongexpert.entity.IdentityInfoResponse;
import com.solravio.taigongexpert.entity.UploadIdentityResponse;
import com.solravio.taigongexpert.module.encyclopedia.presenter.IdentityAuthPresenter;
import com.solravio.taigongexpert.module.encyclopedia.presenter.IdentityContract;
import com.solravio.taigongexpert.utils.AppDataCache;
import com.solravio.taigongexpert.utils.DateUtils;
import com.solravio.taigongexpert.utils.ImageFileUtils;
import com.solravio.taigongexpert.utils.SpUtils;
import com.solravio.taigongexpert.utils.ToastUtils;
import com.solravio.taigongexpert.widget.EditTextWithTitle;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 身份认证页面
 */
public class IdentityAuthenticationActivity extends StatusBarLightActivity implements IdentityContract.IdentityView {
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.etw_name)
    EditTextWithTitle mEtwName;
    @Bind(R.id.etw_id_number)
    EditTextWithTitle mEtwIdNumber;
    @Bind(R.id.rb_male)
    RadioButton mRbMale;
    @Bind(R.id.rb_female)
    RadioButton mRbFemale;
    @Bind(R.id.etw_address)
    EditTextWithTitle mEtwAddress;
    @Bind(R.id.etw_period_of_validity)
    EditTextWithTitle mEtwPeriodOfValidity;
    @Bind(R.id.iv_identity_front)
    ImageView mIvIdentityFront;
    @Bind(R.id.iv_identity_verso)
    ImageView mIvIdentityVerso;
    @Bind(R.id.tv_message)
    TextView mTvMessage;
    @Bind(R.id.iv_front_placeholder)
    ImageView mIvFrontPlaceholder;
    @Bind(R.id.iv_back_placeholder)
    ImageView mIvBackPlaceholder;
    @Bind(R.id.tip_container)
    RelativeLayout mTipContainer;
    @Bind(R.id.iv_head_icon)
    CircleImageView mIvHeadIcon;
    @Bind(R.id.commit)
    TextView mCommit;
    @Bind(R.id.iv_back)
    ImageView mIvBack;
    @Bind(R.id.take_photo_str)
    TextView mTakePhotoStr;
    /**
     * 是否完成提交流程
     */
    private boolean submitted;
    /**
     * OCR token 是否获取成功
     */
    private boolean accessTokenReady;
    /**
     * Shared model of the user's identity details: OCR results, the uploaded head photo and the
     * card photo list are written into its result bean, which is created on demand when absent. It
     * is dereferenced without a null check, so it must be set in onCreate or showIdentityInfo
     * first.
     */
    private IdentityInfoResponse identityInfo;
    /**
     * 权限
     */
    private RxPermissions permissions;
    /**
     * 身份证正面照片拍摄时间
     */
    private long frontPhotoTime;
    /**
     * 身份证反面照片拍摄时间
     */
    private long backPhotoTime;
    /**
     * Path of the compressed picture returned by the picture selector; buildHeadIconBody adds no
     * photo part when it is empty.
     */
    private String headIconPath;
    /**
     * Presenter that loads, uploads and submits; it reports back through the IdentityView methods
     * of this activity.
     */
    private IdentityAuthPresenter uploadPresenter;
    /**
     * 认证状态
     */
    private int certificationStatus;

    /**
     * 识别身份证
     *
     * @param idCardSide     身份证正反面
     * @param filePath       照片文件路径
     * @param isIdCardFront  是否是身份证正面
     */
    private void recognizeIdCard(String idCardSide, String filePath, final boolean isIdCardFront) {
        // Recognition reports through the listener below rather than returning a value, so nothing
        // is filled when this method returns.
        IDCardParams param = new IDCardParams();
        param.setImageFile(new File(filePath));
        // 设置身份证正反面
        param.setIdCardSide(idCardSide);
        // 设置方向检测
        param.setDetectDirection(true);
        // 设置图像压缩质量
        param.setImageQuality(20);
        OCR.getInstance(this).recognizeIDCard(param, new OnResultListener<IDCardResult>() {
            @Override
            public void onResult(IDCardResult result) {
                // A null result is dropped without a toast and without an upload.
                if (result != null) {
                    Log.d("IdAuthenticate", "onResult() called");
                    // Each field is overwritten only when the OCR result carries it, so values
                    // read from one side survive a scan of the other side that lacks them.
                    IdentityInfoResponse.ResultBean resultBean = identityInfo.getResult();
                    if (resultBean == null) {
                        resultBean = new IdentityInfoResponse.ResultBean();
                        identityInfo.setResult(resultBean);
                    }

                    Word name = result.getName();
                    if (name != null) {
                        resultBean.setName(name.getWords());
                    }
                    Word idNumber = result.getIdNumber();
                    if (idNumber != null) {
                        String words = idNumber.getWords();
                        StringBuilder sb = new StringBuilder(words)
                                ;
                        resultBean.setIDCard(sb.toString());
                    }
                    Word gender = result.getGender();
                    if (gender != null) {
                        String words = gender.getWords();
                        // 设置性别
                        if (getString(R.string.male).equals(words)) {
                            resultBean.setSex(0);
                        } else if (getString(R.string.female).equals(words)) {
                            resultBean.setSex(1);
                        }
                    }
                    Word address = result.getAddress();
                    if (address != null) {
                        resultBean.setAddress(address.getWords());
                    }
                    Word ethnic = result.getEthnic();
                    if (ethnic != null) {
                        resultBean.setNation(ethnic.getWords());
                    }
                    Word issueAuthority = result.getIssueAuthority();
                    if (issueAuthority != null) {
                        resultBean.setIssuingAgency(issueAuthority.getWords());
                    }

                    // 身份证有效期
                    Word signDate = result.getSignDate();
                    Word expiryDate = result.getExpiryDate();
                    // Validity dates are stored only when both ends were read; each is converted
                    // from yyyyMMdd to yyyy-MM-dd, so 20150301 becomes 2015-03-01, and the type is
                    // taken from the raw expiry text.
                    if (signDate != null && expiryDate != null) {
                        // 生效时间
                        resultBean.setIDCardValidBeginDate(DateUtils.convertFormat(signDate.getWords(), "yyyyMMdd", "yyyy-MM-dd"));
                        resultBean.setIDCardValidEndDate(DateUtils.convertFormat(expiryDate.getWords(), "yyyyMMdd", "yyyy-MM-dd"));
                        // 有效期类型
                        resultBean.setIDCardValidDateType(resolveValidDateType(expiryDate.getWords()) );
                    }

                    Log.d("IdAuthenticate", "onResult() called: 身份信息已读取");
                    // 上传到服务器
                    if (isIdCardFront) {
                        if (TextUtils.isEmpty(resultBean.getIDCard())) {
                            ToastUtils.showMessage("获取身份信息失败，请重新上传");
                        } else {
                            showLoadingDialog("图片上传中");
                            uploadPresenter.uploadIdentityItems(buildFrontPhotoBody(), 17);
                        }
                    } else {
                        if (TextUtils.isEmpty(resultBean.getIDCardValidBeginDate())
                                || TextUtils.isEmpty(resultBean.getIDCardValidEndDate())) {
                            ToastUtils.showMessage("获取身份信息失败，请重新上传");
                        } else {
                            showLoadingDialog("图片上传中");
                            uploadPresenter.uploadIdentityItems(buildBackPhotoBody(), 18);
                        }
                    }
                }
            }

            // Recognition failures only show a toast; no upload is attempted.
            @Override
            public void onError(OCRError error) {
                ToastUtils.show(getString(R.string.ocr_error));
            }
        });
    }

    /**
     * Maps the raw expiry text to a validity type: the two open-ended labels pass through
     * unchanged, and anything else, such as a date like 20350301, is treated as a fixed term.
     */
    private String resolveValidDateType(String words) {
        if ("长期".equals(words)) {
            return "长期";
        } else {
            return "永久有效".equals(words) ? "永久有效" : "有期限";
        }
    }

    /**
     * Only the outcome of the token request is kept. accessTokenReady starts false, so a card
     * photo tapped before the callback arrives is refused by checkAccessToken.
     */
    private void initOcrToken() {
        OCR.getInstance(this).initAccessToken(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken result) {
                String token = result.getAccessToken();
                accessTokenReady = true;
            }

            @Override
            public void onError(OCRError error) {
                error.printStackTrace();
                accessTokenReady = false;
            }
        }, getApplicationContext());
    }

    /**
     * Checked before the camera opens for either card side; it warns the user when no token was
     * obtained and returns the flag unchanged.
     */
    private boolean checkAccessToken() {
        if (!accessTokenReady) {
            ToastUtils.showMessage("token获取失败，请退出页面重试");
        }
        return accessTokenReady;
    }

    private void initViews() {
        mIvBack.setVisibility(View.VISIBLE);
        mTvTitle.setText(getString(R.string.identity_authentication));

        // 有效期不能够手动输入
        mEtwPeriodOfValidity.getEditText().setEnabled(false);
    }

    /**
     * Maps certificationStatus to the screen state. -2, -1 and 0 make the head photo and commit
     * editable and clear submitted. 1 and 2 lock them, hide the card-photo buttons and set
     * submitted, so commit then leads to DVAuthenticationActivity. Any other value changes
     * nothing.
     */
    private void updateStatusView() {
        switch (certificationStatus) {
            case -2:
            case -1:
            case 0:
                // 允许修改并提交
                mTakePhotoStr.setVisibility(View.VISIBLE);
                mIvHeadIcon.setEnabled(true);
                mCommit.setEnabled(true);
                mCommit.setText(getString(R.string.confirm_and_commit));
                submitted = false;
                break;
            case 1:
                // 已经提交，等待验证
                mTakePhotoStr.setVisibility(View.GONE);
                mIvHeadIcon.setEnabled(false);
                mCommit.setVisibility(View.VISIBLE);
                mCommit.setText(getString(R.string.certificate_dv_2));
                submitted = true;

                mIvIdentityFront.setVisibility(View.GONE);
                mIvIdentityVerso.setVisibility(View.GONE);
                break;
            case 2:
                mTakePhotoStr.setVisibility(View.GONE);
                mIvHeadIcon.setEnabled(false);
                mCommit.setVisibility(View.VISIBLE);
                mCommit.setText(getString(R.string.certificate_dv_2));
                submitted = true;

                mIvIdentityFront.setVisibility(View.GONE);
                mIvIdentityVerso.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Headers for the final submission: the login token stored in preferences, sent as a bearer
     * credential, plus an Accept header.
     */
    private Map<String, String> buildAuthHeaders() {
        Map<String, String> headers = new HashMap<>(2);
        Object token = SpUtils.getPreference(this, "token", "");
        headers.put("Authorization", "Bearer " + token);
        headers.put("Accept", "application/json, text/javascript, */*; q=0.01");
        return headers;
    }

    /**
     * Multipart form for the head photo upload: token and account id from preferences, plus the
     * file at headIconPath as the Photo part when a path is set.
     */
    private RequestBody buildHeadIconBody() {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        builder.addFormDataPart("token", (String) SpUtils.getPreference("token", ""));
        builder.addFormDataPart("accountId", (String) SpUtils.getPreference("Account_Id", ""));
        if (!TextUtils.isEmpty(headIconPath)) {
            File headIcon = new File(headIconPath);
            builder.addFormDataPart("Photo", "head.jpg", RequestBody.create(MediaType.parse("image/jpg"), headIcon));
        }
        return builder.build();
    }

    /**
     * Front card upload body. The file is located again from frontPhotoTime, the same timestamp
     * that named the camera's output file, so the timestamp must not change between capture and
     * upload.
     */
    private RequestBody buildFrontPhotoBody() {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        builder.addFormDataPart("token", (String) SpUtils.getPreference("token", ""));
        builder.addFormDataPart("accountId", (String) SpUtils.getPreference("Account_Id", ""));
        File imageFile = ImageFileUtils.getImageFile(getApplicationContext(), frontPhotoTime);
        builder.addFormDataPart("Photo", "positive.jpg", RequestBody.create(MediaType.parse("image/jpg"), imageFile));
        return builder.build();
    }

    /**
     * Back card upload body, built like the front one but located by backPhotoTime and sent as
     * reverse.jpg.
     */
    private RequestBody buildBackPhotoBody() {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        builder.addFormDataPart("token", (String) SpUtils.getPreference(this, "token", ""));
        builder.addFormDataPart("accountId", (String) SpUtils.getPreference(this, "Account_Id", ""));
        File imageFile = ImageFileUtils.getImageFile(getApplicationContext(), backPhotoTime);
        builder.addFormDataPart("Photo", "reverse.jpg", RequestBody.create(MediaType.parse("image/jpg"), imageFile));
        return builder.build();
    }

    /**
     * Called by the presenter after submission succeeds; moving to status 1 locks the screen, so a
     * later commit click opens DVAuthenticationActivity.
     */
    @Override
    public void onSubmitted() {
        ToastUtils.show("提交成功");

        // 提交成功，更新身份认证状态为待验证
        certificationStatus = 1;
        updateStatusView();
        submitted = true;
    }

    /**
     * The status comes from preferences rather than from info, and it is applied before info is
     * stored, so the screen state is updated even when info has no result.
     */
    @Override
    public void showIdentityInfo(IdentityInfoResponse info) {
        // 获取认证状态
        certificationStatus = (int) SpUtils.getPreference("certification_status", 0);
        // 更新交互界面
        updateStatusView();

        identityInfo = info;
        // Cached so that onCreate on a later visit starts from this data.
        AppDataCache.getInstance().setIdentityInfo(identityInfo);

        Log.d("IdAuthenticate", "showIdentityInfo() called");
        IdentityInfoResponse.ResultBean result = info.getResult();
        if (result != null) {
            IdentityInfoResponse.PhotoBean photo = result.getPhoto();
            if (photo != null && !TextUtils.isEmpty(photo.getPath())) {
                // 加载用户头像
                showImage(photo.getPath(), 16);
            }

            // 根据认证状态，加载身份证照片
            List<IdentityInfoResponse.PhotoBean> photos = result.getIDCardSmartImageList();
            // In editable states, any server card photos are discarded, so both sides must be
            // taken again. In pending or verified states, the first two entries are shown as
            // front, then back.
            switch (certificationStatus) {
                case -2:
                case -1:
                case 0:
                    // 删除之前的照片信息
                    if (photos == null || photos.isEmpty()) {
                        return;
                    }
                    photos.clear();
                    break;
                case 1:
                case 2:
                    // 使用从云端获取的值
                    if (photos == null || photos.isEmpty()) {
                        return;
                    }
                    // 加载身份证照片
                    if (photos.size() > 0) {
                        showImage(photos.get(0).getPath(), 17);
                    }
                    if (photos.size() > 1) {
                        showImage(photos.get(1).getPath(), 18);
                    }
                    break;
            }
        }
    }

    @Override
    public void addDisposable(Disposable disposable) {
        super.addDisposable(disposable);
    }

    @Override
    public void showError(String message) {
        ToastUtils.showMessage(message);
    }

    /**
     * Chooses the target view and placeholder by type: 17 is the front card, 18 the back card, and
     * 16 or any other value the head icon with the default placeholder. The path is appended to a
     * fixed image-server base, and the placeholder also serves as the error image.
     */
    public void showImage(String path, int imageType) {
        int placeHolder = R.mipmap.head;
        Log.d("IdAuthenticate", "showImage() called with: url = [" + path + "], type = [" + imageType + "]");
        ImageView iv = mIvHeadIcon;
        switch (imageType) {
            case 17:
                // 正面
                iv = mIvFrontPlaceholder;
                placeHolder = R.mipmap.id_normal;
                break;
            case 18:
                iv = mIvBackPlaceholder;
                placeHolder = R.mipmap.otherid_normal;
                // 背面
                break;
            case 16:
                iv = mIvHeadIcon;
                break;
        }
        RequestOptions options = new RequestOptions()
                .placeholder(placeHolder)
                .error(placeHolder)
                .centerCrop();
        Glide.with(this)
                .asBitmap()
                .load("http://auth.example:8022/upload/images/" + path)
                .apply(options)
                .into(iv);
    }

    /**
     * Throwable errors go to the base class's network error handling, unlike the string overload,
     * which only shows a toast.
     */
    @Override
    public void showError(Throwable error) {
        super.handleNetworkError(error);
    }

    /**
     * Only the first returned item is used, so items must not be empty. Type 16 stores the head
     * photo in identityInfo's result, where the commit check reads it. Types 17 and 18 store new
     * photo beans in AppDataCache as IdentityPhotoSecond and IdentityPhotoFirst, which the commit
     * click reads back as front and back.
     */
    @Override
    public void showUploadedItems(List<UploadIdentityResponse.ItemsBean> items, int type) {
        UploadIdentityResponse.ItemsBean itemsBean = items.get(0);

        switch (type) {
            case 16:
                IdentityInfoResponse.ResultBean result = identityInfo.getResult();
                if (result == null) {
                    result = new IdentityInfoResponse.ResultBean();
                    identityInfo.setResult(result);
                }
                IdentityInfoResponse.PhotoBean photo = result.getPhoto();
                if (photo == null) {
                    photo = new IdentityInfoResponse.PhotoBean();
                    result.setPhoto(photo);
                }

                photo.setID(itemsBean.getID());
                photo.setName(itemsBean.getName());
                photo.setPath(itemsBean.getUrl());

                showImage(itemsBean.getUrl(), type);
                break;
            case 17:
                IdentityInfoResponse.PhotoBean frontPhoto = new IdentityInfoResponse.PhotoBean();
                frontPhoto.setID(itemsBean.getID());
                frontPhoto.setName(itemsBean.getName());
                frontPhoto.setPath(itemsBean.getUrl());
                AppDataCache.getInstance().setIdentityPhotoSecond(frontPhoto);
                showImage(itemsBean.getUrl(), type);
                break;
            case 18:
                IdentityInfoResponse.PhotoBean backPhoto = new IdentityInfoResponse.PhotoBean();
                backPhoto.setID(itemsBean.getID());
                backPhoto.setName(itemsBean.getName());
                backPhoto.setPath(itemsBean.getUrl());
                AppDataCache.getInstance().setIdentityPhotoFirst(backPhoto);
                showImage(itemsBean.getUrl(), type);
                break;
        }
    }

    @Override
    public void onUploadFailed() {
        ToastUtils.show("上传失败");
    }

    @Override
    public void hideLoading() {
        dismissLoadingDialog();
    }

    /**
     * Results other than RESULT_OK are ignored for every request code. 102 is the card camera,
     * whose contentType extra says which side and therefore which timestamp locates the photo. 1
     * is DVAuthenticationActivity, whose success closes this screen with RESULT_OK. 909 is the
     * head photo picker.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // 处理相机拍照
            case 102:
                if (data != null) {
                    String type = data.getStringExtra("contentType");
                    if (TextUtils.isEmpty(type)) {
                        return;
                    }

                    if ("IDCardFront".equals(type)) {
                        // 正面
                        recognizeIdCard("front",
                                ImageFileUtils.getImageFile(getApplicationContext(), frontPhotoTime).getAbsolutePath(),
                                true);
                    } else if ("IDCardBack".equals(type)) {
                        // 反面
                        recognizeIdCard("back",
                                ImageFileUtils.getImageFile(getApplicationContext(), backPhotoTime).getAbsolutePath(),
                                false);
                    }
                }
                break;
            case 1:
                setResult(RESULT_OK);
                finish();
                break;
            // 相册选择
            case 909: {
                List<LocalMedia> localMedias = PictureSelector.obtainMultipleResult(data);
                if (localMedias != null && localMedias.size() > 0) {
                    LocalMedia localMedia = localMedias.get(0);
                    // The compressed copy is uploaded, matching compress(true) in the picker
                    // request; an empty path stops the upload and shows a toast.
                    headIconPath = localMedia.getCompressPath();
                    Log.e("IdAuthenticate", String.valueOf(headIconPath));
                    if (!TextUtils.isEmpty(headIconPath)) {
                        showLoadingDialog("图片上传中");
                        uploadPresenter.uploadIdentityItems(buildHeadIconBody(), 16);
                    } else {
                        ToastUtils.show("图片路径获取失败");
                    }
                }
                break;
            }
        }
    }

    /**
     * Reports RESULT_OK to the caller only after submission, so the caller can tell a completed
     * flow from a plain exit.
     */
    @Override
    public void onBackPressed() {
        if (submitted) {
            setResult(RESULT_OK);
        }
        finish();
    }

    /**
     * identityInfo is taken from the cache before any click can use it. The server load runs only
     * when a web API path is stored, and its answer arrives in showIdentityInfo.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_identity_authentication);
        ButterKnife.bind(this);

        identityInfo = AppDataCache.getInstance().getIdentityInfo();

        permissions = new RxPermissions(this);
        uploadPresenter = new IdentityAuthPresenter(this);

        initOcrToken();
        initViews();

        String webApiPath = (String) SpUtils.getPreference("webApiPath", "");
        if (!TextUtils.isEmpty(webApiPath)) {
            showLoading();
            // load data from cloud
            uploadPresenter.loadIdentityInfo();
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the uploaded card photos from the shared cache, so a later visit must upload both
        // sides again before committing.
        AppDataCache.getInstance().setIdentityPhotoSecond(null);
        AppDataCache.getInstance().setIdentityPhotoFirst(null);
        super.onDestroy();
    }

    @OnClick({R.id.iv_identity_front, R.id.iv_identity_verso, R.id.iv_delete, R.id.commit, R.id.iv_head_icon, R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.iv_identity_front:
                // Both card sides need storage and camera permissions and a ready OCR token. The
                // capture time is stored before the camera starts because it names the output file
                // that onActivityResult and the upload body look up again.
                permissions.request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean permit) throws Exception {
                                if (permit) {
                                    if (checkAccessToken()) {
                                        Intent intent = new Intent(IdentityAuthenticationActivity.this, CameraActivity.class);
                                        frontPhotoTime = Calendar.getInstance().getTimeInMillis();
                                        intent.putExtra("outputFilePath",
                                                ImageFileUtils.getImageFile(getApplication(), frontPhotoTime).getAbsolutePath());
                                        intent.putExtra("contentType", "IDCardFront");
                                        startActivityForResult(intent, 102);
                                    }
                                } else {
                                    ToastUtils.show(getString(R.string.permission_request_denied));
                                }
                            }
                        });
                break;
            case R.id.iv_identity_verso:
                permissions.request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean permit) throws Exception {
                                if (permit) {
                                    if (checkAccessToken()) {
                                        Intent intent = new Intent(IdentityAuthenticationActivity.this, CameraActivity.class);
                                        backPhotoTime = Calendar.getInstance().getTimeInMillis();
                                        intent.putExtra("outputFilePath",
                                                ImageFileUtils.getImageFile(getApplication(), backPhotoTime).getAbsolutePath());
                                        intent.putExtra("contentType", "IDCardBack");
                                        startActivityForResult(intent, 102);
                                    }
                                } else {
                                    ToastUtils.show(getString(R.string.permission_request_denied));
                                }
                            }
                        });
                break;
            case R.id.iv_head_icon:
                // The head photo is taken with the picture selector's camera and returns under
                // request code 909 in onActivityResult.
                PictureSelector.create(this)
                        .openCamera(PictureMimeType.ofImage())
                        .theme(R.style.picture_white_style)
                        .isZoomAnim(true)
                        .compress(true)
                        .glideOverride(160, 160)
                        .previewVideo(false)
                        .minimumCompressSize(100)
                        .forResult(909);
                break;
            case R.id.iv_delete:
                // Only hides the tip banner; nothing on this screen shows it again.
                mTipContainer.setVisibility(View.GONE);
                break;
            case R.id.commit:
                // Once submitted, the button leads on to DVAuthenticationActivity, whose result
                // returns under request code 1.
                if (submitted) {
                    // 已经提交过
                    Intent intent = new Intent(IdentityAuthenticationActivity.this, DVAuthenticationActivity.class);
                    startActivityForResult(intent, 1);
                } else {
                    // 还没有提交过
                    boolean readyToSubmit = false;
                    // Submission needs a head photo path in identityInfo and both uploaded card
                    // photos in the cache; the card photos then become the result's image list in
                    // front, back order.
                    IdentityInfoResponse.ResultBean result = identityInfo.getResult();
                    if (result != null) {
                        IdentityInfoResponse.PhotoBean photo = result.getPhoto();
                        if (TextUtils.isEmpty(photo == null ? null : photo.getPath())) {
                            ToastUtils.show("头像信息不完整，请重新上传");
                            return;
                        }
                        // 头像的ID已经在上传时根据返回的信息拼装好，直接上传即可
                        IdentityInfoResponse.PhotoBean frontPhoto = AppDataCache.getInstance().getIdentityPhotoSecond();
                        IdentityInfoResponse.PhotoBean backPhoto = AppDataCache.getInstance().getIdentityPhotoFirst();

                        if (frontPhoto != null && !TextUtils.isEmpty(frontPhoto.getPath()) &&
                                backPhoto != null && !TextUtils.isEmpty(backPhoto.getPath())) {
                            List<IdentityInfoResponse.PhotoBean> photos = new ArrayList<>();
                            photos.add(frontPhoto);
                            photos.add(backPhoto);
                            result.setIDCardSmartImageList(photos);

                            readyToSubmit = true;
                        }
                    }

                    if (!readyToSubmit) {
                        ToastUtils.show("身份证信息不完整，请重新上传");
                        return;
                    }

                    showLoading();
                    // 上传基本信息
                    IdentityInfoResponse.ResultBean resultBean = identityInfo.getResult();
                    if (resultBean == null) {
                        resultBean = new IdentityInfoResponse.ResultBean();
                        identityInfo.setResult(resultBean);
                    }
                    // A random UUID becomes the record id when none came from the server; because
                    // it is stored in the result bean, later submits with the same identityInfo
                    // reuse it.
                    if (TextUtils.isEmpty(resultBean.getID())) {
                        resultBean.setID(UUID.randomUUID().toString());
                    }
                    String id = resultBean.getID();

                    Log.d("IdAuthenticate", "onViewClicked() called: 准备提交身份信息");
                    // Without a stored web API path nothing is sent, and the loading dialog opened
                    // above is closed again.
                    String webApiPath = (String) SpUtils.getPreference("webApiPath", "");
                    if (!TextUtils.isEmpty(webApiPath)) {
                        uploadPresenter.submitIdentityInfo(webApiPath, buildAuthHeaders(), id);
                    } else {
                        hideLoading();
                    }
                }
                break;
        }
    }
}
