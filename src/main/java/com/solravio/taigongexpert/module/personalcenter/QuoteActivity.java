/*
 * Lets the user bid on one auction item named by the share_id extra. onCreate hides the bid form,
 * then loadBidding fetches the item's bidding data, keeps it in biddingData and reveals the form
 * with the start price, step price and highest bid. On confirm, onViewClicked checks the typed
 * amount against that data and submitBid sends it. A reply state of 1 returns RESULT_OK and closes
 * the screen. Both requests pass their subscription to addDisposable and show loading until
 * completion or error.
 */
package com.solravio.taigongexpert.module.personalcenter;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.StatusBarLightActivity;
import com.solravio.taigongexpert.entity.BaiKeBaseResponse;
import com.solravio.taigongexpert.entity.BiddingResponse;
import com.solravio.taigongexpert.network.TaiGongApi;
import com.solravio.taigongexpert.network.RxSchedulers;
import com.solravio.taigongexpert.utils.ToastUtils;
import com.solravio.taigongexpert.utils.TextHelper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class QuoteActivity extends StatusBarLightActivity {

    @Bind(R.id.iv_back)
    ImageView mIvBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.start_price)
    TextView mStartPrice;
    @Bind(R.id.step_price)
    TextView mStepPrice;
    @Bind(R.id.highest_price)
    TextView mHighestPrice;
    @Bind(R.id.bid_price)
    EditText mBidPrice;

    @Bind(R.id.container)
    LinearLayout mContainer;
    // 竞拍ID
    private String shareId;
    // 竞拍信息
    private BiddingResponse.DataBean biddingData;

    /**
     * Index 0 is used while there is no bid yet (current amount 0) and index 1 once there is one;
     * loadBidding picks between them.
     */
    private String[] hintTexts = new String[]{"请输入≥起拍价的整数", "请输入≥当前最高出价+阶梯价的整数"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quote);
        ButterKnife.bind(this);
        // A missing extra leaves shareId null, and that null is what both requests receive.
        shareId = getIntent().getStringExtra("share_id");
        // Runs before the request so the form stays hidden until data arrives.
        initViews();
        loadBidding();
    }

    @OnClick({R.id.iv_back, R.id.confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.confirm:
                // Until loadBidding succeeds there is nothing to check against, so confirm only
                // warns.
                if (biddingData == null) {
                    ToastUtils.showToast("数据异常");
                    return;
                }
                String value = mBidPrice.getText().toString().trim();
                if (TextUtils.isEmpty(value)) {
                    ToastUtils.showToast("请输入竞价金额");
                    return;
                }
                // Starting at 0 means unparseable input such as "12a" falls through to the
                // zero-amount check below instead of reaching the price rules.
                double amount = 0;
                try {
                    amount = Double.parseDouble(value);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

                // Rejects exactly 0, which also covers text that failed to parse.
                if (amount == 0) {
                    ToastUtils.showToast("竞价金额不能为0元");
                    return;
                }

                // A current amount of 0 is read as no bid yet, so the floor is the start price;
                // otherwise it is current plus step. Example: start 100 with no bids accepts 100
                // and up; current 150 with step 10 rejects 155 and accepts 160.
                if (biddingData.getCurrentAmount() == 0) {
                    if (amount < biddingData.getStartAmount()) {
                        ToastUtils.showToast("出价不能低于起拍价");
                    } else {
                        submitBid(amount);
                    }
                } else {
                    if (amount < (biddingData.getCurrentAmount() + biddingData.getStepAmount())) {
                        ToastUtils.showToast("出价不能低于当前最高价加上阶梯价");
                    } else {
                        submitBid(amount);
                    }
                }

                break;
        }
    }

    /**
     * Sends the amount for shareId. State 1 reports success, sets RESULT_OK and finishes, and
     * state 2 warns that the bid data changed. Any other state, or a null reply, shows nothing and
     * leaves the screen open.
     */
    private void submitBid(double amount) {
        showLoading();
        TaiGongApi.doBid(amount, shareId)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<BaiKeBaseResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(BaiKeBaseResponse value) {
                        if (value != null) {
                            if (value.getState() == 1) {
                                ToastUtils.showToast("竞价成功");
                                // Set before finish so the calling activity receives RESULT_OK.
                                setResult(Activity.RESULT_OK);
                                finish();
                            } else if (value.getState() == 2) {
                                ToastUtils.showWarningToast("该条竞价数据发生了改变，请重新进入页面竞价");
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error ends the stream without onComplete, so loading must be hidden
                        // here too.
                        handleNetworkError(e);
                        hideLoading();
                    }

                    @Override
                    public void onComplete() {
                        hideLoading();
                    }
                });
    }

    /**
     * On a non-null reply with data, stores biddingData, shows the form and keyboard, fills the
     * three labels and picks the hint. A null reply or null data leaves the form hidden and
     * biddingData null, so confirm keeps warning.
     */
    private void loadBidding() {
        showLoading();
        TaiGongApi.getBidding(shareId)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<BiddingResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(BiddingResponse value) {
                        if (value != null) {
                            BiddingResponse.DataBean data = value.getData();
                            if (data != null) {
                                biddingData = data;
                                mContainer.setVisibility(View.VISIBLE);
                                showKeyboard();
                                TextHelper.setTextHighlightWarm(mStartPrice, getString(R.string.biding_start_price_f,
                                        data.getStartAmount()), "：");
                                TextHelper.setTextHighlightWarm(mStepPrice, getString(R.string.step_price,
                                        data.getStepAmount()), "：");
                                // With no current bid the label uses biding_highest_price with
                                // placeholder text; otherwise highest_price is formatted with the
                                // amount.
                                String maxPriceText = data.getCurrentAmount() == 0 ?
                                        getString(R.string.biding_highest_price, "暂无") :
                                        getString(R.string.highest_price, data.getCurrentAmount());
                                TextHelper.setTextHighlightWarm(mHighestPrice, maxPriceText, "：");
                                // Uses the same zero test as the confirm check, so the hint
                                // matches the rule that will be applied.
                                mBidPrice.setHint(hintTexts[data.getCurrentAmount() == 0 ? 0 : 1]);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        handleNetworkError(e);
                        hideLoading();
                    }

                    @Override
                    public void onComplete() {
                        hideLoading();
                    }
                });
    }

    /**
     * Keeps the form hidden and sets the start-price hint until loadBidding has data.
     */
    private void initViews() {
        mIvBack.setVisibility(View.VISIBLE);
        mTvTitle.setText("开始竞价");
        mContainer.setVisibility(View.GONE);
        mBidPrice.setHint(hintTexts[0]);
    }

    public void showKeyboard() {
        // Focus comes first so the input method has a focused field to open for; nothing is shown
        // if the service is unavailable.
        mBidPrice.requestFocus();
        InputMethodManager inputManager =
                (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (null != inputManager) {
            // 延迟200毫秒后拉起键盘
            mBidPrice.postDelayed(() -> inputManager.showSoftInput(mBidPrice, 0), 200);
        }
    }
}
