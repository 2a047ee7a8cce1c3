/*
 * Shows the real-name authentication screen and runs a two-step flow. Tapping the head icon opens
 * the camera through PictureSelector. The compressed photo that comes back is previewed in the
 * round icon, and its path is passed to IdentityAuthenticationActivity. When that screen reports
 * success, this one sets RESULT_OK and closes, so the caller gets a single result for the whole
 * flow. Request code 909 (camera) and request code 1 (identity screen) link each launch to its own
 * branch in onActivityResult.
 */
package com.solravio.taigongexpert.module.personalcenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.StatusBarLightActivity;
import com.solravio.taigongexpert.utils.ToastUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class RealNameAuthenticationActivity extends StatusBarLightActivity {

    @Bind(R.id.iv_back)
    ImageView mIvBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.iv_head_icon)
    CircleImageView mIvHeadIcon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_real_name_authentication);
        // Binding must come after setContentView so the views exist, and before initViews, which
        // uses the bound fields.
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        mIvBack.setVisibility(View.VISIBLE);
        mTvTitle.setText("实名认证");
    }

    @OnClick({R.id.iv_back, R.id.iv_head_icon})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_head_icon:
                // Request code 909 is matched in onActivityResult. Compression is turned on here,
                // so a compressed path is expected there.
                PictureSelector.create(this)
                        .openCamera(PictureMimeType.ofImage())
                        .theme(R.style.picture_white_style)
                        .isZoomAnim(true)
                        .compress(true)
                        .glideOverride(160, 160)
                        .previewVideo(false).minimumCompressSize(100)
                        .forResult(909);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled or failed results are ignored for both request codes, and the screen stays as
        // it was.
        if (resultCode == RESULT_OK) {
            if (requestCode == 909) {
                List<LocalMedia> medias = PictureSelector.obtainMultipleResult(data);
                if (medias != null && medias.size() > 0) {
                    // Only the first item is used, and only its compressed path, because
                    // compress(true) was requested. An empty path shows an error toast instead of
                    // going on.
                    String filePath = medias.get(0).getCompressPath();
                    Log.e("RealNameAuthenticationA", String.valueOf(filePath));
                    if (TextUtils.isEmpty(filePath)) {
                        ToastUtils.showToast("图片路径获取失败");
                    } else {
                        //预览头像
                        Glide.with(this)
                                .asBitmap()
                                .load(filePath)
                                .into(mIvHeadIcon);

                        Intent intent = new Intent(this, IdentityAuthenticationActivity.class);
                        intent.putExtra("filePath", filePath);
                        startActivityForResult(intent, 1);
                    }
                }
            } else if (requestCode == 1) {
                setResult(RESULT_OK);
                finish();
            }
        }
    }
}
