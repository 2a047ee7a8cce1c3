/*
 * Splash screen that shows the version, fetches one splash advert and moves on to `MainActivity`
 * after 3 seconds. A first-use preference that is unset or true sends the user to
 * `GuidanceActivity` instead. If the advert has an image, the advert container replaces the
 * no-advert one and its link, id and title are kept for a tap. Tapping an advert with a link stops
 * the timer and opens `AdvWebActivity` for result. The skip label, the timer and an OK result from
 * the advert page all go through `goToMain`, which cancels the pending jump before starting the
 * main screen. Destroying the activity cancels the timer too.
 */
package com.solravio.taigongexpert.module.homepage;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solravio.taigongexpert.MainActivity;
import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.StatusBarLightActivity;
import com.solravio.taigongexpert.constant.AdvertisementLocationEnum;
import com.solravio.taigongexpert.entity.AdvertisementResponse;
import com.solravio.taigongexpert.network.RxSchedulers;
import com.solravio.taigongexpert.network.TaiGongApi;
import com.solravio.taigongexpert.utils.AppUtils;
import com.solravio.taigongexpert.utils.ImageLoader2;
import com.solravio.taigongexpert.utils.SpUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class FlashActivity extends StatusBarLightActivity {
    @Bind(R.id.adv_img)
    ImageView mAdvImg;
    @Bind(R.id.jump)
    TextView mJump;
    @Bind(R.id.adv_container)
    RelativeLayout mAdvContainer;
    @Bind(R.id.version)
    TextView mVersion;
    @Bind(R.id.none_adv_container)
    RelativeLayout mNoneAdvContainer;

    /**
     * Created in `onCreate` and used only to post and cancel the delayed jump.
     */
    private Handler handler;
    /**
     * Stays null unless an advert with an image arrives. A tap on the advert does nothing while it
     * is empty.
     */
    private String advLink;
    private String advertiseId;
    private String advTitle;

    private void loadSplashAdvert() {
        TaiGongApi.getAdvertisement(AdvertisementLocationEnum.Splash_Adver)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<AdvertisementResponse>() {
                    @Override
                    public void onNext(AdvertisementResponse response) {
                        if (response != null) {
                            List<AdvertisementResponse.DataBean> dataList = response.getData();
                            if (dataList != null && !dataList.isEmpty()) {
                                // Only the first advert is used. The views switch only when its
                                // image path is non-empty, so otherwise the no-advert layout
                                // stays.
                                String imgUrl = dataList.get(0).getImgPath();
                                if (!TextUtils.isEmpty(imgUrl)) {
                                    ImageLoader2.loadDtpImage(activity, imgUrl, mAdvImg);
                                    mAdvContainer.setVisibility(View.VISIBLE);
                                    mNoneAdvContainer.setVisibility(View.GONE);
                                    advLink = dataList.get(0).getPostFixLink();
                                    advertiseId = dataList.get(0).getAdvertiseId();
                                    advTitle = dataList.get(0).getTitle();
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }
                });
    }

    private void scheduleJump() {
        // Runs after 3000 ms unless `cancelJump` removes it first.
        handler.postDelayed(() -> {
            goToMain();
        }, 3000L);
    }

    private void cancelJump() {
        if (handler != null) {
            // With a null token, every callback and message posted to this handler is removed. The
            // null check covers calls before `onCreate` has created the handler.
            handler.removeCallbacksAndMessages(null);
        }
    }

    private void goToMain() {
        // Cancelling first keeps the pending timer from starting `MainActivity` a second time
        // after the skip label or the advert result has already done so.
        cancelJump();
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @OnClick({R.id.adv_img, R.id.jump})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.adv_img:
                if (!TextUtils.isEmpty(advLink)) {
                    // The timer is stopped so the splash does not jump away while the advert page
                    // is open. Only an OK result restarts the route to the main screen.
                    cancelJump();
                    AdvWebActivity.startForResult(this, advLink, advertiseId, advTitle,1);
                }
                break;
            case R.id.jump:
                goToMain();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the one passed to `AdvWebActivity`. Any other result leaves the splash
        // open with no timer pending.
        if (resultCode == RESULT_OK && requestCode == 1) {
            goToMain();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to true, so a missing preference counts as first use.
        boolean isFirstUse = (Boolean) SpUtils.getPreference("first_use", true);
        if (isFirstUse) {
            startActivity(new Intent(this, GuidanceActivity.class));
            finish();
        }
        setContentView(R.layout.activity_flash);

        ButterKnife.bind(this);
        mVersion.setText("V" + AppUtils.getVersionName(this));

        // The handler must exist before `scheduleJump` posts to it.
        handler = new Handler();
        loadSplashAdvert();
        scheduleJump();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes a jump still pending when the activity is destroyed, so `MainActivity` is not
        // started from a finished splash.
        cancelJump();
    }
}
