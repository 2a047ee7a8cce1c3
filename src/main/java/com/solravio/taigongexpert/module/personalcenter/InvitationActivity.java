/*
 * Shows the user's invitation card, with a masked phone number and the referral code, and lets the
 * user share or save a snapshot of that card. onCreate binds the views, builds the three share
 * options, starts the referral request and then installs the share dialog's item handler. The
 * presenter is given this activity as its ReferralView, so its results come back through
 * showAvatar, hideLoading and showInfoError. Taps arrive in onViewClicked, which opens the share
 * dialog, opens the intro dialog, starts the record screen or closes the page. Subscriptions are
 * registered with DisposableManager under this activity.
 */
package com.solravio.taigongexpert.module.personalcenter;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.StatusBarLightActivity;
import com.solravio.taigongexpert.entity.ShareBean;
import com.solravio.taigongexpert.module.personalcenter.presenter.ReferralContract;
import com.solravio.taigongexpert.module.personalcenter.presenter.ReferralPresenter;
import com.solravio.taigongexpert.network.DisposableManager;
import com.solravio.taigongexpert.network.NetworkErrorHandler;
import com.solravio.taigongexpert.utils.BitmapUtils;
import com.solravio.taigongexpert.utils.SpUtils;
import com.solravio.taigongexpert.utils.ToastUtils;
import com.solravio.taigongexpert.widget.InvitationTipDialog;
import com.solravio.taigongexpert.widget.ShareDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 邀请页面
 */
public class InvitationActivity extends StatusBarLightActivity implements ReferralContract.ReferralView {
    @Bind(R.id.iv_back)
    ImageView mIvBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.head_icon)
    CircleImageView mHeadIcon;
    @Bind(R.id.invitation)
    TextView mInvitation;
    @Bind(R.id.invite_code)
    TextView mInviteCode;
    @Bind(R.id.cut_container)
    LinearLayout mCutContainer;
    @Bind(R.id.introduce_of_share)
    TextView mIntroduceOfShare;

    private ReferralPresenter presenter;
    private RxPermissions rxPermissions;
    private InvitationTipDialog introDialog;
    private ShareDialog shareDialog;

    /**
     * Requests referral data only when a non-empty API path is stored in preferences. Otherwise no
     * loading dialog is shown and no request is made.
     */
    private void loadInvitationData() {
        String apiPath = (String) SpUtils.getPreference(this, "webApiPath", "");
        if (!TextUtils.isEmpty(apiPath)) {          //若url存在
            showLoading();
            presenter.loadReferral();
        }
    }

    /**
     * Installs the share dialog's item handler. Positions follow the order of the beans built in
     * initViews: 0 is the WeChat chat, 1 is Moments and 2 is save, so reordering that list changes
     * which action each item runs.
     */
    private void showShareOptions() {
        shareDialog.setOnItemClickListener((dialog, position) -> {
            switch (position) {
                case 0:
                    // The card container is captured as a bitmap at tap time, so the shared image
                    // shows whatever the views display at that moment.
                    Bitmap bitmap1 = BitmapUtils.viewToBitmap(mCutContainer);
                    OnekeyShare osBitmap1 = new OnekeyShare();
                    osBitmap1.setPlatform("Wechat");
                    osBitmap1.disableSSOWhenAuthorize();
                    osBitmap1.setImageData(bitmap1);
                    osBitmap1.show(InvitationActivity.this);
                    break;

                case 1:
                    Bitmap bitmap2 = BitmapUtils.viewToBitmap(mCutContainer);
                    OnekeyShare osBitmap2 = new OnekeyShare();
                    osBitmap2.setPlatform("WechatMoments");
                    osBitmap2.disableSSOWhenAuthorize();
                    osBitmap2.setImageData(bitmap2);
                    osBitmap2.show(InvitationActivity.this);
                    break;

                case 2:
                    // The permission result arrives asynchronously, so the dismiss call after the
                    // switch closes the share dialog before the user answers.
                    rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .subscribe(new Observer() {
                                public void onPermissionResult(Boolean granted) {
                                    if (granted) {
                                        showLoading();
                                        // With the loading dialog shown, the card is captured and
                                        // saved. Both the success and failure branches dismiss
                                        // that dialog before showing their toast.
                                        Bitmap bitmap = BitmapUtils.viewToBitmap(mCutContainer);
                                        boolean success = BitmapUtils.saveBitmap(InvitationActivity.this, bitmap);
                                        if (success) {
                                            dismissLoadingDialog();
                                            ToastUtils.showToast("保存成功");
                                        } else {
                                            dismissLoadingDialog();
                                            ToastUtils.showToast("保存失败");
                                        }
                                    } else {
                                        ToastUtils.showToast("需要授予相关的权限");
                                    }
                                }

                                @Override
                                public void onSubscribe(Disposable disposable) {
                                    // Registers the permission subscription under this activity
                                    // with DisposableManager, the same way presenter subscriptions
                                    // are registered in addDisposable.
                                    DisposableManager.getInstance().addDisposable2(InvitationActivity.this, disposable);
                                }

                                @Override
                                public void onNext(Object o) {
                                    // The raw Observer receives Object, so the value is cast back
                                    // to the Boolean that RxPermissions emits for the requested
                                    // permissions.
                                    onPermissionResult((Boolean) o);
                                }

                                @Override
                                public void onError(Throwable e) {
                                    new NetworkErrorHandler(e, InvitationActivity.this);
                                }

                                @Override
                                public void onComplete() {

                                }

                            });
                    break;
            }
            // Runs for every position, right after the chosen action has been started.
            dialog.dismiss();
        });
    }

    /**
     * Must run before showShareOptions and before any click, because it creates shareDialog and
     * introDialog, which later code dereferences.
     */
    private void initViews() {
        mIvBack.setVisibility(View.VISIBLE);
        mTvTitle.setText(getString(R.string.invite_friends));

        String phone = (String) SpUtils.getPreference(this, "cell_phoneNumber", "");
        StringBuilder builder = new StringBuilder(phone);
        // Masks the middle of the stored phone number: for "12345678901", characters 3 to 6 become
        // "****", giving "123****8901". Values of 7 characters or fewer, including the empty
        // default, are shown unmasked.
        if (builder.length() > 7) {
            builder.replace(3, 7, "****");
        }
        mInvitation.setText(getString(R.string.invitation_str, builder));
        mInviteCode.setText((String) SpUtils.getPreference(this, "referral_code", ""));

        // setFlags replaces the paint's whole flag set with the underline flag rather than adding
        // the underline to the existing flags.
        mIntroduceOfShare.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        introDialog = new InvitationTipDialog(this);
        shareDialog = new ShareDialog(this);
        List<ShareBean> beans = new ArrayList<>();
        ShareBean bean1 = new ShareBean();
        bean1.setImgId(R.mipmap.we_chat);
        bean1.setText("微信");
        beans.add(bean1);
        ShareBean bean2 = new ShareBean();
        bean2.setImgId(R.mipmap.pyq);
        bean2.setText("朋友圈");
        beans.add(bean2);
        ShareBean bean3 = new ShareBean();
        bean3.setText("保存");
        bean3.setImgId(R.mipmap.xiazai);
        beans.add(bean3);
        // The order of these three beans defines the positions handled in showShareOptions.
        shareDialog.setShareBeans(beans);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks the bound views up in it.
        setContentView(R.layout.activity_invitation);
        ButterKnife.bind(this);
        // presenter and rxPermissions must exist before loadInvitationData and the share handler
        // use them.
        presenter = new ReferralPresenter(this);
        rxPermissions = new RxPermissions(this);
        
        initViews();
        loadInvitationData();
        showShareOptions();
    }

    @OnClick({R.id.iv_back, R.id.share, R.id.invitation_record, R.id.introduce_of_share})
    public void onViewClicked(View view) {
        // An id that is not listed falls through without any action.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;

            case R.id.share:
                shareDialog.show();
                break;

            case R.id.invitation_record:
                Intent intent = new Intent(this, InvitationRecordActivity.class);
                startActivity(intent);
                break;

            case R.id.introduce_of_share:
                //查看分享介绍
                introDialog.show();
                break;
        }
    }

    @Override
    public void showAvatar(String avatar) {
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.head_default)
                .error(R.mipmap.head_default)
                .centerCrop();
        // The avatar value is appended to a fixed image base path. While the image loads, and if
        // loading fails, the default head image is shown, center-cropped into the circular view.
        Glide.with(this)
                .asBitmap()
                .load("http://auth.example:8022/upload/images/" + avatar)
                .apply(options)
                .into(mHeadIcon);
    }

    @Override
    public void addDisposable(Disposable disposable) {
        DisposableManager.getInstance().addDisposable2(this, disposable);
    }

    @Override
    public void showInfoError(Throwable e) {
        new NetworkErrorHandler(e, this);
    }

    @Override
    public void hideLoading() {
        // Closes the loading dialog that loadInvitationData opened.
        dismissLoadingDialog();
    }
}
