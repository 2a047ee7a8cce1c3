/*
 * Shows a QR code for the url passed in the intent, for scanning in person, and lets the user
 * share the same url through WeChat. start is the entry point and puts the url extra on the
 * intent. onCreate binds the views and sets the title. It then encodes the code with the app logo
 * in an Observable composed with the app's schedulers and shows the bitmap when it arrives.
 * Tapping remind shares a text built from the url, with no picker dialog.
 */
package com.solravio.taigongexpert.module.personalcenter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.StatusBarLightActivity;
import com.solravio.taigongexpert.entity.ShareBean;
import com.solravio.taigongexpert.network.RxSchedulers;
import com.solravio.taigongexpert.utils.SocialShareHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class ScanCodeFaceInFaceActivity extends StatusBarLightActivity {
    @Bind(R.id.iv_back)
    ImageView mIvBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.qr_code)
    ImageView mQrCode;

    /**
     * Callers must use this method or set the url extra themselves, because both the QR encoding
     * and the share text read that extra.
     */
    public static void start(Context context, String url) {
        Intent intent = new Intent(context, ScanCodeFaceInFaceActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_code_face_in_face);
        ButterKnife.bind(this);
        initViews();
        generateQrCode();
    }

    private void initViews() {
        mIvBack.setVisibility(View.VISIBLE);
        mTvTitle.setText("面对面扫码领红包");
    }

    private void generateQrCode() {
        // The url and the resources are read inside the subscription, so this work runs wherever
        // the composed schedulers place it. The size is 222 dp converted to pixels, for example
        // 666 px at density 3.
        Observable.create((ObservableOnSubscribe<Bitmap>) emitter -> {
            Bitmap logoBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.app_logo);
            Bitmap codeBitmap = QRCodeEncoder.syncEncodeQRCode(getIntent().getStringExtra("url"),
                    QMUIDisplayHelper.dp2px(this, 222), Color.BLACK, logoBitmap);
            emitter.onNext(codeBitmap);
        }).compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<Bitmap>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(Bitmap bitmap) {
                        // A null bitmap leaves the image view empty.
                        if (bitmap != null) {
                            mQrCode.setImageBitmap(bitmap);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure during encoding is passed to handleNetworkError, and no code is
                        // shown.
                        handleNetworkError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @OnClick({R.id.iv_back, R.id.remind})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.remind:
                ShareBean bean = new ShareBean();
                // Only the platform is set on the bean. The text and the choice of no dialog come
                // from the builder calls.
                bean.setPlatForm(ShareBean.SharePlatForm.WE_CHAT);
                SocialShareHelper.createShareBuilder(this)
                        .setUseDialog(false)
                        .withShareBean(bean)
                        .withText(getString(R.string.third_party_share_content, getIntent().getStringExtra("url")))
                        .show();
                break;
            default:
                break;
        }
    }
}
