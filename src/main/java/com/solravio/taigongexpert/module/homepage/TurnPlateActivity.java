/*
 * Runs the prize-draw web page in the base activity's web view and answers draw results with
 * native dialogs. A sticky QuizState event, received on the main thread, records the game id. For
 * state 1 it either shows the amount won or offers a WeChat Moments share for one more draw.
 * resultDialog is reused by both branches, so each branch resets the button visibility and colours
 * before showing it. gameId is written only by the event handler and read by the share path, so
 * sharing needs an event to have arrived first.
 */
package com.solravio.taigongexpert.module.homepage;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.BasePresentActivity;
import com.solravio.taigongexpert.constant.QuizState;
import com.solravio.taigongexpert.entity.PresentBean;
import com.solravio.taigongexpert.entity.ShareBean;
import com.solravio.taigongexpert.entity.TurnPlateShareResponse;
import com.solravio.taigongexpert.module.homepage.present.PresentBridge;
import com.solravio.taigongexpert.network.DisposableManager;
import com.solravio.taigongexpert.network.RxSchedulers;
import com.solravio.taigongexpert.network.TaiGongApi;
import com.solravio.taigongexpert.utils.AppUtils;
import com.solravio.taigongexpert.utils.ToastUtils;
import com.solravio.taigongexpert.widget.CheckDialog;
import com.solravio.taigongexpert.widget.ShareDialog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TurnPlateActivity extends BasePresentActivity {

    private ShareDialog shareDialog;
    private CheckDialog resultDialog;
    /**
     * Set from each handled prize event and null until one arrives; the share handler checks it
     * before sharing.
     */
    private String gameId;

    private void showPrizeDialog(String prize) {
        // showShareTip makes the left button visible on this shared dialog, so it is hidden again
        // here to leave a single confirm button.
        resultDialog.getLeftButton().setVisibility(View.GONE);
        resultDialog.getRightButton().setTextColor(ContextCompat.getColor(this, R.color.FFF56A));
        // With a prize of "5" the text reads 恭喜您获得5元红包, meaning a 5-yuan red packet has been put
        // in the wallet.
        resultDialog.setContentText("恭喜您获得" + prize + "元红包，已放入我的钱包-红包");
        resultDialog.show();
        resultDialog.setRightButton("我知道了", CheckDialog::dismiss);
    }

    private void initResultDialog() {
        resultDialog = new CheckDialog(this);
    }

    private void initShareDialog() {
        shareDialog = new ShareDialog(this);
        // Only one share target is listed, so the click handler never reads position.
        List<ShareBean> shareBeans = new ArrayList<>();
        ShareBean wechatMoment = new ShareBean();
        wechatMoment.setImgId(R.mipmap.pyq);
        wechatMoment.setText("朋友圈");
        shareBeans.add(wechatMoment);
        shareDialog.setShareBeans(shareBeans);
        shareDialog.setOnItemClickListener(new ShareDialog.OnShareItemClickListener() {
            @Override
            public void onItemClick(ShareDialog dialog, int position) {
                // The share goes to WeChat Moments, so the WeChat package must be installed first.
                if (!AppUtils.isAppInstalled("com.tencent.mm")) {
                    ToastUtils.show("请先下载微信");
                } else {
                    if (TextUtils.isEmpty(gameId)) {
                        ToastUtils.show("分享的游戏不存在");
                    } else {
                        // The share request is only fired here and its response is not waited on,
                        // so the share sheet opens whatever the server returns.
                        requestShare();
                        Bitmap logo = BitmapFactory.decodeResource(getResources(), R.mipmap.prize_share);
                        OnekeyShare oks = new OnekeyShare();
                        oks.setPlatform("WechatMoments");
                        //关闭sso授权
                        oks.disableSSOWhenAuthorize();
                        oks.setImageData(logo);
                        // 启动分享GUI
                        oks.show(TurnPlateActivity.this);
                        dialog.dismiss();
                    }

                }
            }
        });
    }

    private void requestShare() {
        // Reports the share for gameId; the subscription is registered with DisposableManager
        // under this activity.
        TaiGongApi.getTurnPlateShare(gameId).compose(RxSchedulers.applySchedulers()).subscribe(new Observer<TurnPlateShareResponse>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                DisposableManager.getInstance().addDisposable2(TurnPlateActivity.this, disposable);
            }

            @Override
            public void onNext(TurnPlateShareResponse turnPlateShareResponse) {

            }

            @Override
            public void onError(Throwable throwable) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void showShareTip() {
        // Restores the left button that showPrizeDialog hides, giving a two-choice layout.
        resultDialog.getLeftButton().setVisibility(View.VISIBLE);
        resultDialog.getLeftButton().setTextColor(ContextCompat.getColor(this, R.color.FF428A));
        resultDialog.getRightButton().setTextColor(ContextCompat.getColor(this, R.color.FFF56A));
        resultDialog.setContentText("转发到朋友圈，还可以获得一次抽奖机会");
        resultDialog.show();
        resultDialog.setLeftButton("忍痛放弃", CheckDialog::dismiss);
        // Accepting closes this dialog before opening the share picker, so only one dialog is on
        // screen at a time.
        resultDialog.setRightButton("立即转发", dialog -> {
            dialog.dismiss();
            shareDialog.show();
        });
    }

    @Override
    protected void initListeners() {
        // Exposes PresentBridge to the page's JavaScript under the name "android".
        agentWeb.getJsInterfaceHolder().addJavaObject("android", new PresentBridge(3, this));
    }

    @Override
    protected void initTitleBar() {
        mTvTitle.setText("抽奖");
        mTvRight.setVisibility(View.VISIBLE);
        mTvRight.setText("中奖记录");
        initShareDialog();
        initResultDialog();
        // Paired with unregister in releaseResources; registering twice without it makes EventBus
        // throw. A sticky event is delivered here, so the dialogs must exist first.
        EventBus.getDefault().register(this);
    }

    @Override
    protected String getUrl() {
        return "https://www.quizapp.example/quizgame/game.html";
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMessageEvent(QuizState event) {
        // Only events flagged as prizeDrawn are handled; all others are ignored.
        if (event.isPrizeDrawn()) {
            PresentBean present = event.getPresent();
            if (present != null) {
                gameId = present.getGameId();
                // Only state 1 is handled; any other state changes nothing but gameId.
                switch (present.getState()) {
                    case 1:
                        // Non-empty data holds the amount won. Without it the share flag decides:
                        // if the user has not shared yet the share tip is shown, and if they have,
                        // a once-per-day message is shown.
                        if (!TextUtils.isEmpty(present.getData())) {
                            showPrizeDialog(present.getData());
                        } else {
                            if (!present.isShare()) {
                                showShareTip();
                            } else {
                                ToastUtils.show("您今天已经抽过了，明天再来吧");
                            }
                        }
                        break;
                }
            }
        }
    }

    @Override
    protected void releaseResources() {
        super.releaseResources();
        EventBus.getDefault().unregister(this);
    }
}
