/*
 * Shows one bidding entry, named by the launching intent's "share_id" extra, and drives its
 * actions. onCreate builds header and footer views inside the image grid's adapter. loadDetail
 * then fetches the entry and picks a state from the remaining start and close millis: not started,
 * running or closed. A closed entry where isCurrentUser() is true chains loadPriceDifference,
 * loadBidState and loadOrderId toward a payment countdown, a failure label or the
 * burn-after-reading check that ends in showResultState. Otherwise an order id and a refund state
 * are fetched for the deposit refund button.
 */
package com.solravio.taigongexpert.module.personalcenter;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.ListPopupWindow;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.solravio.jtg.tgzj.wxapi.WXPayEntryActivity;
import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.BaseApplication;
import com.solravio.taigongexpert.base.StatusBarLightActivity;
import com.solravio.taigongexpert.constant.ApiUrls;
import com.solravio.taigongexpert.constant.PayOrderEnum;
import com.solravio.taigongexpert.entity.DeleteAfterReadCheckResponse;
import com.solravio.taigongexpert.entity.JJiaData;
import com.solravio.taigongexpert.entity.JJiaDetailBean;
import com.solravio.taigongexpert.entity.OrderBean;
import com.solravio.taigongexpert.module.personalcenter.adapter.ImageAdapter;
import com.solravio.taigongexpert.module.personalcenter.presenter.DeleteAfterReadContract;
import com.solravio.taigongexpert.module.personalcenter.presenter.DeleteAfterReadPresenter;
import com.solravio.taigongexpert.network.DisposableManager;
import com.solravio.taigongexpert.network.HttpCallback;
import com.solravio.taigongexpert.network.CountdownListener;
import com.solravio.taigongexpert.network.NetHttp;
import com.solravio.taigongexpert.network.NetworkErrorHandler;
import com.solravio.taigongexpert.utils.ToastUtils;
import com.solravio.taigongexpert.utils.GsonHelper;
import com.solravio.taigongexpert.utils.SpUtils;
import com.solravio.taigongexpert.utils.SocialShareHelper;
import com.solravio.taigongexpert.utils.TextHelper;
import com.solravio.taigongexpert.utils.CountdownTickTimer;
import com.solravio.taigongexpert.widget.CheckDialog;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 招投标
 */
public class JJiaActivity extends StatusBarLightActivity implements View.OnClickListener, DeleteAfterReadContract.View2 {
        /**
         * Filled by the view binder during ButterKnife.bind in onCreate; the binder's unbind sets
         * them back to null.
         */
        @Bind(R.id.recycler_view)
        RecyclerView mRecyclerView;
        @Bind(R.id.iv_back)
        ImageView mIvBack;
        @Bind(R.id.tv_title)
        TextView mTvTitle;
        @Bind(R.id.iv_share)
        ImageView mIvShare;

        /**
         * Footer views found in bindEvaluateViews; setSectionVisibility shows or hides these three
         * together as the evaluation section.
         */
        TextView evaluateContentView, evaluateTitleView;
        LinearLayout evaluateContainer;

        /**
         * Footer link to the ranking screen; loadDetail makes it visible only in the
         * closed-bidding branch.
         */
        TextView biddingRankView;

        /**
         * Tapping this view only hides it again; see onClick.
         */
        TextView tsButton;
        LinearLayout complainResultContainer;
        TextView complainResultView;

        /**
         * Rating buttons for results 1, 2 and 3, plus otherButton, which opens the complaint
         * popup. A recorded rating makes the three unclickable and hides otherButton.
         */
        TextView greatButton;
        TextView goodButton;
        TextView okButton;
        TextView otherButton;
        /**
         * Deposit refund button. It is shown in loadDetail's closed branch when isCurrentUser() is
         * false, then kept or hidden by checkRefundState.
         */
        public TextView refundButton;

        /**
         * Header views filled from the detail response in loadDetail's success callback.
         */
        public TextView createTimeView;
        public TextView titleView;
        public TextView addressView;
        public TextView startTimeView;
        public TextView endTimeView;
        public TextView startAmountView;
        public TextView bidTimesView;
        public TextView currentAmountView;
        public TextView myAmountView;
        TextView refundTagView;
        /**
         * Hidden in the bidding states; showResultState makes it visible and loadAnswer fills it
         * with the answer text.
         */
        public TextView tipView;
        /**
         * Its label picks the click action: a label containing "去支付" starts payment, any other
         * label opens QuoteActivity.
         */
        public Button submitButton;
        public ImageView statusImage;

        /**
         * Icons placed above the chosen rating button. initViews sets their bounds because
         * setCompoundDrawables draws with the bounds a drawable already has.
         */
        Drawable greatDrawable;
        Drawable goodDrawable;
        Drawable badDrawable;

        /**
         * Set only by loadOrderId's success callback and null until then; the refund click checks
         * it before sending.
         */
        public String orderId;
        /**
         * My bid minus the earnest amount returned by the server. For example, a bid of "800" and
         * a data value of 200 give 600.0.
         */
        private double priceDifference;//保证金差额

        private ListPopupWindow complainPopup;
        /**
         * The launching intent, the source of "share_id". Local Intent variables in listeners
         * shadow it, which is why those places write this.intent.
         */
        private Intent intent;
        /**
         * Null until the first successful loadDetail. loadAnswer, startCountdown,
         * checkRefundState, loadOrderId, loadPriceDifference and loadBidState all read it and are
         * reached only from that success path.
         */
        private JJiaDetailBean detail;
        private ImageAdapter imageAdapter;
        /**
         * Set after a successful refund so that onBackPressed reports RESULT_OK to the caller.
         */
        private boolean refunded = false;

        /**
         * Single-button notice shown when the answer is burn-after-reading; its button handler is
         * set in initListeners.
         */
        private CheckDialog tipDialog;
        /**
         * Payment countdown created in startCountdown. It is cancelled in onDestroy and when a
         * payment result (request 200) comes back.
         */
        private CountdownTickTimer countdownTimer;
        /**
         * Runs the burn-after-reading check; it was built with this activity as its View2, so
         * results arrive in showDeleteAfterReadCheck.
         */
        private DeleteAfterReadPresenter presenter;
        //阅后即焚资源剩余时间
        private long burnRemainingTime;
        //小时
        private int hours;
        //分钟
        private int minutes;
        //秒
        private int seconds;

        /**
         * The order of calls matters. Binding must come first because initViews writes mTvTitle.
         * initAdapter creates the header and footer views that loadDetail's callback fills.
         * initListeners needs complainPopup, tipDialog and imageAdapter, which the earlier calls
         * create.
         */
        @Override
        protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                setContentView(R.layout.activity_jjxq);
                ButterKnife.bind(this);
                presenter = new DeleteAfterReadPresenter(this);
                // Captured before loadDetail, which reads "share_id" from it for the request.
                intent = getIntent();

                initViews();
                initAdapter();
                loadDetail();
                initListeners();
        }

        /**
         * Registers handlers on objects created in initViews and initAdapter, so it must run after
         * both.
         */
        private void initListeners() {
                complainPopup.setOnItemClickListener((parent, view, position, id) -> {
                        complainPopup.dismiss();

                        // Opens the complaint screen for this share with type "0". Request code
                        // 100 makes onActivityResult return RESULT_OK and close this screen.
                        Intent intent = new Intent(this, TsActivity.class);
                        intent.putExtra("id", this.intent.getStringExtra("share_id"));
                        intent.putExtra("type", "0");
                        startActivityForResult(intent, 100);
                });

                // burnRemainingTime is stored in showDeleteAfterReadCheck just before the dialog
                // is shown. Time left shows the result; zero or less shows an expiry warning and
                // closes the screen.
                tipDialog.setLeftButton("我知道了", dialog -> {
                        dialog.dismiss();
                        if (burnRemainingTime > 0) {
                                showResultState();
                        } else {
                                ToastUtils.showWarning("查看答案时间已过");
                                finish();
                        }
                });

                // Builds a preview list from every image path in the adapter, each prefixed with
                // the attachment base address. The clicked position is passed as the index to open
                // first.
                imageAdapter.setOnItemClickListener((adapter, view, position) -> {
                        List<LocalMedia> localMedias = new ArrayList<>();
                        for (String imgUrl : imageAdapter.getData()) {
                                LocalMedia localMedia = new LocalMedia();
                                localMedia.setPath("http://attach.example/" + imgUrl);
                                localMedias.add(localMedia);
                        }
                        PictureSelector.create(this)
                                .themeStyle(R.style.picture_white_style)
                                .openExternalPreview(position, localMedias);
                });
        }

        /**
         * One-time setup: the title, the back icon, the rating icons and the notice dialog.
         */
        private void initViews() {
                //标题
                mTvTitle.setText("竞价详情");
                mIvBack.setVisibility(View.VISIBLE);

                //已评论图
                greatDrawable = getResources().getDrawable(R.mipmap.great_small);
                goodDrawable = getResources().getDrawable(R.mipmap.good_small);
                badDrawable = getResources().getDrawable(R.mipmap.bad_small);
                // Without explicit bounds these drawables would have empty bounds and
                // setCompoundDrawables would draw nothing. Each is sized to its own minimum width
                // and height.
                greatDrawable.setBounds(0, 0, greatDrawable.getMinimumWidth(), greatDrawable.getMinimumHeight());
                goodDrawable.setBounds(0, 0, goodDrawable.getMinimumWidth(), goodDrawable.getMinimumHeight());
                badDrawable.setBounds(0, 0, badDrawable.getMinimumWidth(), badDrawable.getMinimumHeight());

                // Only the left button is shown, and back or outside taps cannot dismiss the
                // dialog, so it closes only through the left button handler from initListeners.
                tipDialog = new CheckDialog(this);
                tipDialog.getLeftButton().setTextColor(ContextCompat.getColor(this, R.color.FF428A));
                tipDialog.getRightButton().setVisibility(View.GONE);
                tipDialog.setCancelable(false);
                tipDialog.setCanceledOnTouchOutside(false);
                // 0xFFFF0000 is an ARGB color: fully opaque red.
                tipDialog.setTitle("重要提示").setTitleColor(0xFFFF0000);
                tipDialog.setContentText(getString(R.string.after_reading_look_tip));
        }

        /**
         * The images are laid out in a four-column grid. The header and footer are inflated with
         * the RecyclerView's parent only to supply layout params; attach is false because the
         * adapter adds them itself. Their child views are looked up before they are added.
         */
        private void initAdapter() {
                imageAdapter = new ImageAdapter();
                mRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
                imageAdapter.bindToRecyclerView(mRecyclerView);

                View headerView = LayoutInflater.from(this).inflate(R.layout.bidding_detail_header,
                        (ViewGroup) mRecyclerView.getParent(), false);
                bindDetailViews(headerView);
                imageAdapter.addHeaderView(headerView);

                View footerView = LayoutInflater.from(this).inflate(R.layout.bidding_detail_footer,
                        (ViewGroup) mRecyclerView.getParent(), false);
                bindEvaluateViews(footerView);
                imageAdapter.addFooterView(footerView);
        }

        /**
         * Every clickable footer view is routed to this activity's onClick, which dispatches on
         * the view id.
         */
        private void bindEvaluateViews(View view) {
                evaluateContentView = view.findViewById(R.id.pjcontentview);
                evaluateTitleView = view.findViewById(R.id.tt);
                evaluateContainer = view.findViewById(R.id.pjialayout);

                greatButton = view.findViewById(R.id.tv_great);
                greatButton.setOnClickListener(this);
                goodButton = view.findViewById(R.id.tv_good);
                goodButton.setOnClickListener(this);
                okButton = view.findViewById(R.id.tv_ok);
                okButton.setOnClickListener(this);
                otherButton = view.findViewById(R.id.tv_other);
                otherButton.setOnClickListener(this);

                tsButton = view.findViewById(R.id.tsbtn);
                tsButton.setOnClickListener(this);

                complainResultContainer = view.findViewById(R.id.complain_result_container);
                complainResultView = view.findViewById(R.id.complain_result);

                refundButton = view.findViewById(R.id.bzjbtn);
                refundButton.setOnClickListener(this);
                submitButton = view.findViewById(R.id.submit);
                submitButton.setOnClickListener(this);
                biddingRankView = view.findViewById(R.id.bidding_rank);
                biddingRankView.setOnClickListener(this);

                // A one-entry popup ("投诉") anchored under otherButton. Because it is modal it
                // receives all input while shown, and its item click goes to the listener set in
                // initListeners.
                complainPopup = new ListPopupWindow(this);
                complainPopup.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
                        new String[]{"投诉"}));
                complainPopup.setWidth(ListPopupWindow.WRAP_CONTENT);
                complainPopup.setHeight(ListPopupWindow.WRAP_CONTENT);
                complainPopup.setAnchorView(otherButton);
                complainPopup.setModal(true);
        }

        /**
         * Looks up the header views that loadDetail fills. The status image starts hidden and is
         * shown only when bidding has closed.
         */
        private void bindDetailViews(View headerView) {
                titleView = headerView.findViewById(R.id.contentview);
                createTimeView = headerView.findViewById(R.id.createview);
                startTimeView = headerView.findViewById(R.id.starttimeview);
                endTimeView = headerView.findViewById(R.id.endtimeview);
                addressView = headerView.findViewById(R.id.addressview);

                statusImage = headerView.findViewById(R.id.sh);
                statusImage.setVisibility(View.GONE);

                startAmountView = headerView.findViewById(R.id.startAmount);
                bidTimesView = headerView.findViewById(R.id.bidTimes);
                currentAmountView = headerView.findViewById(R.id.currentAmount);
                myAmountView = headerView.findViewById(R.id.myAmount);
                refundTagView = headerView.findViewById(R.id.refund_tag);
                tipView = headerView.findViewById(R.id.danview);
        }

        /*
        type:
        0全部隐藏
        1评价按钮布局
        2评价内容布局
         */
        private void setSectionVisibility(int type) {
                // Any type other than 0, 1 or 2 matches no case and leaves the three views as they
                // are. For example, 1 shows the rating title and buttons and hides the written
                // evaluation text.
                switch (type) {
                        case 0:
                                evaluateContentView.setVisibility(View.GONE);
                                evaluateTitleView.setVisibility(View.GONE);
                                evaluateContainer.setVisibility(View.GONE);
                                break;
                        case 1:
                                evaluateContentView.setVisibility(View.GONE);
                                evaluateTitleView.setVisibility(View.VISIBLE);
                                evaluateContainer.setVisibility(View.VISIBLE);
                                break;
                        case 2:
                                evaluateContentView.setVisibility(View.VISIBLE);
                                evaluateTitleView.setVisibility(View.GONE);
                                evaluateContainer.setVisibility(View.GONE);
                                break;
                }
        }

        /**
         * Hides the evaluation section, shows loading, then requests the detail for the share id.
         * It is also called again after a successful rating and after a payment result. A repeated
         * call only overwrites what its chosen branch sets, so views hidden by an earlier pass
         * stay hidden.
         */
        private void loadDetail() {
                setSectionVisibility(0);
                showLoading();
                // Capacity 1 because exactly one parameter is sent.
                Map<String, String> map = new HashMap<>(1);
                map.put("id", intent.getStringExtra("share_id"));
                NetHttp.getInstance().post(ApiUrls.biddingDetailUrl, map, new HttpCallback() {
                        @Override
                        public void onSuccess(Object response) {
                                // The whole response handling is in one try. A missing key, a null
                                // nested object or a non-numeric amount lands in the catch, which
                                // clears loading and shows "数据异常".
                                try {
                                        String data = response.toString();
                                        JSONObject jsonObject = new JSONObject(data);
                                        Log.e("Mytext", data);
                                        // Only the "data" member of the envelope is mapped onto
                                        // JJiaDetailBean.
                                        detail = GsonHelper.getInstance().fromJson2(jsonObject.getString("data"), JJiaDetailBean.class);
                                        // Complaint state 1 means a complaint is on record, so the
                                        // complaint entry point is hidden.
                                        if (detail.getShareBiddingDetail().getComplainState() == 1) {
                                                otherButton.setVisibility(View.GONE);
                                        }
                                        //自己评论
                                        if (detail.getShareBiddingDetail().getEvaluateResult() != 0) {
                                                // A nonzero evaluate result means a rating already
                                                // exists. The buttons stay visible but ignore taps,
                                                // and the complaint entry is hidden.
                                                greatButton.setClickable(false);
                                                goodButton.setClickable(false);
                                                okButton.setClickable(false);
                                                otherButton.setVisibility(View.GONE);
                                        }
                                        // Replaces the grid's image paths; the header and footer
                                        // added in initAdapter stay in place.
                                        imageAdapter.setNewData(detail.getImgUrls());

                                        // Marks the button for the stored rating: 1 great, 2 good,
                                        // 3 uses badDrawable. Values of 0 or above 3 mark none.
                                        switch (detail.getShareBiddingDetail().getEvaluateResult()) {
                                                case 1:
                                                        //评论 很满意
                                                        greatButton.setCompoundDrawables(null, greatDrawable, null, null);
                                                        break;
                                                case 2:
                                                        //满意
                                                        goodButton.setCompoundDrawables(null, goodDrawable, null, null);
                                                        break;
                                                case 3:
                                                        //一般
                                                        okButton.setCompoundDrawables(null, badDrawable, null, null);
                                                        break;
                                        }

                                        createTimeView.setText("发布日期：" + detail.getCreateTime());
                                        titleView.setText(detail.getTitle());
                                        // Province and city are joined with null parts treated as
                                        // empty. A province "A" with a null city gives "A"; both
                                        // null gives "", which is shown as "暂无".
                                        String location = (detail.getProvinceValue() == null ? "" : detail.getProvinceValue()) + (detail.getCityValue() == null ? "" : detail.getCityValue());
                                        addressView.setText("信息所在地：" + (TextUtils.isEmpty(location) ? "暂无" : location));
                                        startTimeView.setText("竞价开始时间：" + TextHelper.nullToDefault(detail.getShareBiddingDetail().getStartTime(), "暂无"));
                                        endTimeView.setText("竞价截止时间：" + TextHelper.nullToDefault(detail.getShareBiddingDetail().getCloseTime(), "暂无"));
                                        startAmountView.setText("起拍价：" + detail.getShareBiddingDetail().getStartAmount() + "元");
                                        bidTimesView.setText("当前竞价次数：" + detail.getShareBiddingDetail().getBidTimes() + "次");
                                        currentAmountView.setText("当前最高出价：" + TextHelper.nullToDefault(detail.getShareBiddingDetail().getCurrentAmount() + "", "0") + "元");
                                        myAmountView.setText("我的出价：" + TextHelper.nullToDefault(detail.getShareBiddingDetail().getMyAmount(), "0") + "元");

                                        JJiaData data1 = detail.getShareBiddingDetail();

                                        if (data1 != null) {
                                                refundTagView.setVisibility(data1.isHaveRefund() ? View.VISIBLE : View.GONE);
                                                // The state comes from two countdowns in millis.
                                                // Start > 0 means not started. Start < 0 with close
                                                // > 0 means running. Close < 0 means closed. For
                                                // example, start -5000 and close 60000 select the
                                                // running branch. A value of exactly 0 can fall
                                                // through all three, leaving loading and the button
                                                // untouched.
                                                if (data1.getRemainStartTimeMiles() > 0) {
                                                        //起拍前
                                                        dismissLoadingDialog();
                                                        tipView.setVisibility(View.GONE);

                                                        // No bids exist before the start, so the amounts set
                                                        // above are replaced with "暂无" and bidding stays
                                                        // disabled.
                                                        bidTimesView.setText("当前竞价次数：暂无");
                                                        currentAmountView.setText("当前最高出价：暂无");
                                                        myAmountView.setText("我的出价：暂无");
                                                        submitButton.setEnabled(false);
                                                        submitButton.setText("开始竞价");
                                                        statusImage.setVisibility(View.GONE);
                                                } else if (data1.getRemainStartTimeMiles() < 0 && data1.getRemainCloseTimeMiles() > 0) {
                                                        //起拍后 -》竞拍开始
                                                        tipView.setVisibility(View.GONE);
                                                        dismissLoadingDialog();
                                                        // Both amounts are compared as doubles. My bid of
                                                        // 500 against a highest of 500 counts as leading, so
                                                        // "竞价中" is shown and the button is disabled. A bid
                                                        // of 0 re-enables "开始竞价". A non-numeric string
                                                        // throws and reaches the outer catch.
                                                        String currentAmount = TextHelper.nullToDefault(data1.getCurrentAmount() + "", "0");
                                                        String myAmount = TextHelper.nullToDefault(data1.getMyAmount(), "0");
                                                        if ((Double.valueOf(myAmount) >= Double.valueOf(currentAmount)) && Double.valueOf(myAmount) != 0) {
                                                                //选取最高
                                                                submitButton.setText("竞价中");
                                                                submitButton.setEnabled(false);
                                                        } else {
                                                                submitButton.setText("开始竞价");
                                                                submitButton.setEnabled(true);
                                                        }
                                                        statusImage.setVisibility(View.GONE);
                                                } else if (data1.getRemainCloseTimeMiles() < 0) {
                                                        //截止后
                                                        submitButton.setEnabled(false);
                                                        submitButton.setText("竞价结束");
                                                        // Once bidding has closed, the ranking link becomes
                                                        // available.
                                                        biddingRankView.setVisibility(View.VISIBLE);
                                                        // This branch leaves the loading indicator up; the
                                                        // follow-up requests' callbacks (loadOrderId,
                                                        // loadBidState, startCountdown, loadAnswer) dismiss
                                                        // it.
                                                        if (data1.isCurrentUser()) {
                                                                //保证金
                                                                loadPriceDifference();
                                                        } else {
                                                                // Both requests run at once. The refund button is
                                                                // shown right away and checkRefundState may hide it
                                                                // later; a tap before loadOrderId answers is stopped
                                                                // by the null orderId check in onClick.
                                                                loadOrderId();
                                                                checkRefundState();
                                                                refundButton.setVisibility(View.VISIBLE);
                                                                tipView.setVisibility(View.GONE);
                                                        }
                                                        statusImage.setVisibility(View.VISIBLE);
                                                }
                                        }

                                } catch (Exception e) {
                                        //解析失败时提示
                                        dismissLoadingDialog();
                                        // Reached for any exception thrown while handling the
                                        // response, not only JSON errors.
                                        ToastUtils.showToast("数据异常");
                                }
                        }

                        @Override
                        public void onFailure(String error) {
                                dismissLoadingDialog();
                                ToastUtils.showToast(error);
                        }
                });
        }

        /**
         * 加载答案
         */
        private void loadAnswer() {
                // Fetches the answer for the loaded share and writes "答案：" plus the response's
                // "data" string into tipView. A malformed response is only logged, so the previous
                // text stays.
                Map<String, String> map = new HashMap<>();
                map.put("id", detail.getShareId());
                NetHttp.getInstance().post(ApiUrls.biddingContentUrl, map, new HttpCallback() {
                        @Override
                        public void onSuccess(Object response) {
                                // Loading is cleared before parsing, so a parse failure does not
                                // leave the indicator showing.
                                dismissLoadingDialog();
                                try {
                                        JSONObject jsonObject = new JSONObject(response.toString());
                                        tipView.setText("答案：" + jsonObject.getString("data"));
                                } catch (JSONException e) {
                                        e.printStackTrace();
                                }
                        }

                        @Override
                        public void onFailure(String error) {
                                dismissLoadingDialog();
                                ToastUtils.showToast(error);
                        }
                });
        }

        /**
         * 获取剩余支付时间并开始倒计时
         */
        private void startCountdown() {
                // Asks for the remaining payment time in millis as the "data" string, then shows
                // it as minutes and seconds. For example, 125000 gives minutes = 125 % 60 = 2 and
                // seconds = 125 % 60 = 5, so the label reads "去支付(剩余2分钟5秒)". That label is what
                // routes a submit tap to payment.
                Map<String, String> map = new HashMap<>();
                map.put("shareId", detail.getShareId());
                NetHttp.getInstance().post(ApiUrls.successRemainTimeMillisUrl, map, new HttpCallback() {
                        @Override
                        public void onSuccess(Object response) {
                                dismissLoadingDialog();
                                try {
                                        JSONObject jsonObject = new JSONObject(response.toString());

                                        hours = Integer.valueOf(jsonObject.getString("data")) / 1000 / 3600;
                                        minutes = (Integer.valueOf(jsonObject.getString("data")) / 1000 / 60) % 60;
                                        seconds = (Integer.valueOf(jsonObject.getString("data")) / 1000) % 60;

                                        submitButton.setText("去支付" + "(剩余" + minutes + "分钟" + seconds + "秒)");
                                        // Counts down from the fetched millis in one-second ticks.
                                        // Each tick redraws the label; finishing replaces it with
                                        // the timeout text and disables the button.
                                        countdownTimer = new CountdownTickTimer(Integer.valueOf(jsonObject.getString("data")), 1000L, new CountdownListener() {
                                                @Override
                                                public void onFinish() {
                                                        tipView.setVisibility(View.GONE);
                                                        submitButton.setText("竞价失败，超过支付时间");
                                                        submitButton.setEnabled(false);
                                                }

                                                @Override
                                                public void onTick(long millisUntilFinished) {
                                                        // These locals shadow the minutes and seconds
                                                        // fields, so the fields keep the values from the
                                                        // first response. The cast applies to
                                                        // millisUntilFinished before the divisions.
                                                        int minutes = (int) millisUntilFinished / 1000 / 60 % 60;
                                                        int seconds = (int) millisUntilFinished / 1000 % 60;
                                                        submitButton.setText("去支付" + "(剩余" + minutes + "分钟" + seconds + "秒)");
                                                }
                                        });
                                        countdownTimer.start();
                                } catch (JSONException e) {
                                        e.printStackTrace();
                                }
                        }

                        @Override
                        public void onFailure(String error) {
                                dismissLoadingDialog();
                                ToastUtils.showToast(error);
                        }
                });
        }

        /**
         * Stops the countdown so that no tick or finish callback updates views after the screen is
         * gone.
         */
        @Override
        protected void onDestroy() {
                super.onDestroy();
                if (countdownTimer != null) {
                        countdownTimer.cancel();
                }
        }

        /**
         * Sends rating 1, 2 or 3 with empty content for this share. Response state 1 locks the
         * rating controls, marks the chosen icon and reloads the detail; any other state shows the
         * generic request error.
         */
        private void submitEvaluate(final int result) {
                Map<String, String> map = new HashMap<>();
                map.put("shareId", intent.getStringExtra("share_id"));
                map.put("result", result + "");
                map.put("content", "");
                showLoading();
                NetHttp.getInstance().post(ApiUrls.submitShareEvaluateUrl, map, new HttpCallback() {
                        @Override
                        public void onSuccess(Object response) {
                                try {
                                        dismissLoadingDialog();
                                        JSONObject jsonObject = new JSONObject(response.toString());
                                        if (jsonObject.getInt("state") == 1) {
                                                greatButton.setClickable(false);
                                                goodButton.setClickable(false);
                                                okButton.setClickable(false);
                                                otherButton.setVisibility(View.GONE);
                                                switch (result) {
                                                        case 1:
                                                                //非常满意
                                                                greatButton.setCompoundDrawables(null, greatDrawable, null, null);
                                                                break;
                                                        case 2:
                                                                //满意
                                                                goodButton.setCompoundDrawables(null, goodDrawable, null, null);
                                                                break;
                                                        case 3:
                                                                //一般
                                                                okButton.setCompoundDrawables(null, badDrawable, null, null);
                                                                break;
                                                }
                                                // The reload shows loading again and re-runs the
                                                // state flow from the fresh detail.
                                                loadDetail();
                                        } else {
                                                ToastUtils.showToast(getString(R.string.request_error));
                                        }
                                } catch (JSONException e) {
                                        e.printStackTrace();
                                }

                        }

                        @Override
                        public void onFailure(String error) {
                                dismissLoadingDialog();
                                ToastUtils.showToast(error);
                        }
                });
        }

        /**
         * Reached from showDeleteAfterReadCheck when the answer is not burn-after-reading, or from
         * the notice dialog while time remains. Complaint state 1 shows the complaint and its
         * result. State 0 picks the evaluation layout from the rating. Any other complaint state
         * leaves the section unchanged.
         */
        private void showResultState() {
                //加载答案
                loadAnswer();

                tipView.setVisibility(View.VISIBLE);
                mIvShare.setVisibility(View.VISIBLE);
                //投诉状态
                if (detail.getShareBiddingDetail().getComplainState() == 1) {
                        evaluateContentView.setVisibility(View.VISIBLE);
                        evaluateContentView.setText("我的投诉：" + detail.getShareBiddingDetail().getComplainContent());
                        String complainResult = detail.getComplainResult();
                        // isEmpty treats both null and "" as no result, and hides the result row.
                        if (TextUtils.isEmpty(complainResult)) {
                                complainResultContainer.setVisibility(View.GONE);
                        } else {
                                complainResultContainer.setVisibility(View.VISIBLE);
                                complainResultView.setText(complainResult);
                        }
                } else if (detail.getShareBiddingDetail().getComplainState() == 0) {
                        //无投诉
                        if (detail.getShareBiddingDetail().getEvaluateResult() == 0) {
                                // No rating yet: show the rating title and buttons so the user can
                                // rate.
                                setSectionVisibility(1);
                        } else if (detail.getShareBiddingDetail().getEvaluateResult() == 1) {
                                setSectionVisibility(2);
                                evaluateContentView.setVisibility(View.VISIBLE);
                                evaluateContentView.setText("我的评价：非常满意");
                        } else if (detail.getShareBiddingDetail().getEvaluateResult() == 2) {
                                setSectionVisibility(2);
                                evaluateContentView.setVisibility(View.VISIBLE);
                                evaluateContentView.setText("我的评价：满意");
                        } else if (detail.getShareBiddingDetail().getEvaluateResult() == 3) {
                                setSectionVisibility(2);
                                evaluateContentView.setVisibility(View.VISIBLE);
                                evaluateContentView.setText("我的评价：一般");
                        } else {
                                // Any rating outside 1 to 3 is shown with the same "一般" label as
                                // rating 3.
                                setSectionVisibility(2);
                                evaluateContentView.setVisibility(View.VISIBLE);
                                evaluateContentView.setText("我的评价：一般");
                        }
                }
        }

        /**
         * Decides whether the deposit can be refunded. On success the submit button is shown, and
         * the refund button stays only when bidding has closed and the response state is 2. A
         * state of 1, for example, hides it. A parse failure hides it with a toast; a request
         * failure hides both buttons.
         */
        private void checkRefundState() {
                Map<String, String> map = new HashMap<>();
                map.put("shareId", detail.getShareId());
                NetHttp.getInstance().post(ApiUrls.isRefundBiddingUrl, map, new HttpCallback() {
                        @Override
                        public void onSuccess(Object response) {
                                dismissLoadingDialog();
                                submitButton.setVisibility(View.VISIBLE);

                                try {
                                        if (detail.getShareBiddingDetail().getRemainCloseTimeMiles() < 0) {
                                                JSONObject jsonObject = new JSONObject(response.toString());
                                                if (jsonObject.getInt("state") == 2) {
                                                        refundButton.setVisibility(View.VISIBLE);
                                                } else {
                                                        refundButton.setVisibility(View.GONE);
                                                }
                                        } else {
                                                refundButton.setVisibility(View.GONE);
                                        }
                                } catch (JSONException e) {
                                        e.printStackTrace();
                                        refundButton.setVisibility(View.GONE);
                                        ToastUtils.showToast("数据异常");
                                }
                        }

                        @Override
                        public void onFailure(String error) {
                                submitButton.setVisibility(View.GONE);
                                refundButton.setVisibility(View.GONE);
                                dismissLoadingDialog();
                                ToastUtils.showToast(error);
                        }
                });
        }

        /**
         * Called by the presenter with the check started in loadBidState. Null data changes
         * nothing. Otherwise the result is shown directly, or the remaining time is stored first
         * so the notice dialog's handler can decide.
         */
        @Override
        public void showDeleteAfterReadCheck(DeleteAfterReadCheckResponse.DataBean data) {
                if (data != null) {
                        if (!data.isBurnAfterReading()) {
                                showResultState();
                        } else {
                                //不可显示
                                burnRemainingTime = data.getBurnRemainingTime();
                                tipDialog.show();
                        }
                }
        }

        @Override
        public void addDisposable(Disposable disposable) {
                // Registers the request's subscription with the shared manager under this
                // activity.
                DisposableManager.getInstance().addDisposable2(this, disposable);
        }

        @Override
        public void showError(Throwable e) {
                // The handler instance is not stored; it is handed the error and this activity.
                new NetworkErrorHandler(e, this);
        }

        @Override
        public void hideLoading() {
                //默认无需实现
        }

        /**
         * Reports RESULT_OK only after a successful refund; otherwise the screen closes with
         * whatever result was set before.
         */
        @Override
        public void onBackPressed() {
                if (refunded) {
                        setResult(RESULT_OK);
                }
                finish();
        }

        /**
         * Dispatches clicks from the footer views registered in bindEvaluateViews.
         */
        @Override
        public void onClick(View v) {
                switch (v.getId()) {
                        case R.id.tv_great:
                                submitEvaluate(1);
                                break;
                        case R.id.tv_good:
                                submitEvaluate(2);
                                break;
                        case R.id.tv_ok:
                                submitEvaluate(3);
                                break;
                        case R.id.tv_other:
                                complainPopup.show();
                                break;
                        case R.id.tsbtn:
                                tsButton.setVisibility(View.GONE);
                                break;
                        case R.id.bzjbtn:
                                // orderId is filled only when loadOrderId's response arrives, so a
                                // tap before then gets a toast and sends nothing.
                                if (orderId == null) {
                                        ToastUtils.showToast("数据异常");
                                        break;
                                }
                                showLoading();
                                Map<String, String> map2 = new HashMap<>();
                                // The token and account id come from preferences with "" as the
                                // default; toString is applied to the stored object.
                                map2.put("token", SpUtils.getPreference("bai_ke_token", "").toString());
                                map2.put("payOrderId", intent.getStringExtra("share_id"));
                                map2.put("companyId", SpUtils.getPreference("Account_Id", "").toString());
                                // orderId is filled only when the loadOrderId response arrives; a
                                // tap before that is stopped above.
                                map2.put("enterpriseNo", orderId);
                                map2.put("childCategray", "保证金退款");
                                NetHttp.getInstance().post(ApiUrls.refundQuizPayUrl, map2, new HttpCallback() {
                                        @Override
                                        public void onSuccess(Object response) {
                                                dismissLoadingDialog();
                                                try {
                                                        JSONObject json = new JSONObject(response.toString());
                                                        // State 1 disables the button and sets refunded so
                                                        // that leaving reports RESULT_OK; any other state
                                                        // asks the user to retry. A malformed response is
                                                        // only logged, after loading has been cleared.
                                                        if (json.getInt("state") == 1) {
                                                                ToastUtils.showToast("退款成功");
                                                                refundButton.setEnabled(false);
                                                                refundButton.setText("退款成功");
                                                                refunded = true;
                                                        } else {
                                                                ToastUtils.showToast("退款失败请重试");
                                                        }
                                                } catch (JSONException e) {
                                                        e.printStackTrace();
                                                }
                                        }

                                        @Override
                                        public void onFailure(String error) {
                                                dismissLoadingDialog();
                                                ToastUtils.showToast(error);

                                        }
                                });
                                break;
                        case R.id.bidding_rank:
                                //竞价排名
                                Intent intent = new Intent(this, BiddingRankActivity.class);
                                // The local intent shadows the field, so the share id is read from
                                // this.intent.
                                intent.putExtra("shareId", this.intent.getStringExtra("share_id"));
                                startActivity(intent);
                                break;
                        case R.id.submit:
                                //去竞价或者去支付
                                if (submitButton.getText().toString().contains("去支付")){
                                        // Payment is chosen only when the label contains "去支付",
                                        // which only startCountdown and its ticks set. The order
                                        // is stored on the application before the payment screen
                                        // opens, and request code 200 is handled in
                                        // onActivityResult.
                                        OrderBean orderBean = new OrderBean();
                                        orderBean.setPayOrderId(this.intent.getStringExtra("share_id"));

                                        BaseApplication.getInstance().setOrder(orderBean);
                                        WXPayEntryActivity.startPaymentForResult(this, detail.getShareId(),
                                                0.0, 0,
                                                PayOrderEnum.BIDDING_SUCCESS_TO_PAY, 200);
                                } else{
                                        // Otherwise the quote screen opens for this share; its OK
                                        // result (request 100) closes this screen.
                                        Intent intent2 = new Intent(this, QuoteActivity.class);
                                        intent2.putExtra("share_id", this.intent.getStringExtra("share_id"));
                                        startActivityForResult(intent2, 100);
                               }
                                break;
                }
        }

        /**
         * Only RESULT_OK is handled. Request 100, from the complaint or quote screen, passes OK up
         * and finishes. Request 200, from payment, stops the countdown, hides submit and reloads
         * the detail. Other codes are ignored.
         */
        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
                super.onActivityResult(requestCode, resultCode, intent);
                if (resultCode == RESULT_OK) {
                        switch (requestCode) {
                                case 100:
                                        setResult(RESULT_OK);
                                        finish();
                                        break;
                                case 200:
                                        if (countdownTimer != null) {
                                                countdownTimer.cancel();
                                        }
                                        submitButton.setVisibility(View.GONE);
                                        loadDetail();
                        }
                }
        }


        /**
         * Fetches the order tied to this share: id and type=2 travel in the URL query with an
         * empty body map. On success it stores data.orderId for the refund request; a parse
         * failure leaves orderId null.
         */
        public void loadOrderId() {
                Map<String, String> map = new HashMap<>();
                map.put("id", detail.getShareId());
                map.put("type ", "2");
                NetHttp.getInstance().post(ApiUrls.orderInfoUrl + "?id=" + detail.getShareId() + "&type=2", new HashMap<>(), new HttpCallback() {
                        @Override
                        public void onSuccess(Object response) {
                                // Loading is cleared here, which also ends the indicator left up
                                // by loadDetail's closed branch.
                                dismissLoadingDialog();
                                Log.e("Mytext", "" + response.toString());
                                try {
                                        orderId = new JSONObject(response.toString()).getJSONObject("data").getString("orderId");
                                } catch (JSONException e) {
                                        e.printStackTrace();
                                }
                        }

                        @Override
                        public void onFailure(String error) {
                                dismissLoadingDialog();
                                ToastUtils.showToast(error);
                        }
                });
        }

        /**
         * Posts the starting price to get the earnest amount in "data", then stores my bid minus
         * that amount. A null bid counts as "0", so an amount of 200 gives -200. The bid-state and
         * order-id requests start only after this succeeds; a failure ends the chain with a toast.
         */
        public void loadPriceDifference() {
                Map<String, String> priceMap = new HashMap<>();
                priceMap.put("startPrice", "" + detail.getShareBiddingDetail().getStartAmount());

                NetHttp.getInstance().post(ApiUrls.earnestAmountUrl, priceMap, new HttpCallback() {
                        @Override
                        public void onSuccess(Object response) {
                                Log.e("Mytext", "xml--->" + response.toString());
                                try {
                                        JSONObject jsonObject = new JSONObject(response.toString());
                                        priceDifference = Double.valueOf(TextHelper.nullToDefault(detail.getShareBiddingDetail().getMyAmount(), "0")) - jsonObject.getDouble("data");
                                        loadBidState();
                                        loadOrderId();
                                } catch (JSONException e) {
                                        e.printStackTrace();
                                }
                        }

                        @Override
                        public void onFailure(String error) {
                                dismissLoadingDialog();
                                ToastUtils.showToast(error);
                        }
                });
        }

        /**
         * Branches on the winner's payment state. 0 shows bidding failed, 1 runs the
         * burn-after-reading check, 2 enables the button and starts the payment countdown, 3 shows
         * the payment timeout. Any other state changes nothing.
         */
        public void loadBidState() {
                Map<String, String> map = new HashMap<>();
                map.put("shareId", "" + detail.getShareId());

                NetHttp.getInstance().post(ApiUrls.isPayAfterEarnestUrl, map, new HttpCallback() {
                        @Override
                        public void onSuccess(Object response) {
                                Log.e("Mytext", "xml--->" + response.toString());
                                try {
                                        JSONObject jsonObject = new JSONObject(response.toString());
                                        switch (jsonObject.getInt("state")) {
                                                case 0:
                                                        dismissLoadingDialog();
                                                        tipView.setVisibility(View.GONE);
                                                        submitButton.setText("竞价失败");
                                                        submitButton.setEnabled(false);
                                                        break;
                                                case 1:
                                                        // Leaves loading up; the answer comes back through
                                                        // showDeleteAfterReadCheck.
                                                        presenter.checkDeleteAfterRead(detail.getShareId(), 1);
                                                        break;
                                                case 2:
                                                        tipView.setVisibility(View.GONE);
                                                        // Enabled so that a tap, once startCountdown sets
                                                        // the "去支付" label, goes to payment.
                                                        submitButton.setEnabled(true);
                                                        startCountdown();
                                                        break;
                                                case 3:
                                                        dismissLoadingDialog();
                                                        tipView.setVisibility(View.GONE);
                                                        submitButton.setText("竞价失败，超过支付时间");
                                                        submitButton.setEnabled(false);
                                                        break;
                                        }
                                } catch (JSONException e) {
                                        e.printStackTrace();
                                }
                        }

                        @Override
                        public void onFailure(String error) {
                                ToastUtils.showToast(error);
                                dismissLoadingDialog();
                        }
                });

        }

        /**
         * Reached through the binder's debouncing listeners. Back goes through onBackPressed so a
         * refund result still reaches the caller. Share uses the header title, which stays empty
         * until loadDetail has set it, and builds the link from "share_id".
         */
        @OnClick({R.id.iv_back, R.id.iv_share})
        public void onViewClicked(View view) {
                switch (view.getId()) {
                        case R.id.iv_back:
                                onBackPressed();
                                break;
                        case R.id.iv_share:
                                //分享
                                String shareTitle = titleView.getText().toString();
                                if (TextUtils.isEmpty(shareTitle)) {
                                        ToastUtils.showToast(getString(R.string.request_error));
                                } else {
                                        SocialShareHelper.shareLink(this, shareTitle,
                                                getString(R.string.project_share_desc),
                                                "http://share.example/wdShare/myBidPrice.html?id=" + getIntent().getStringExtra("share_id"));
                                }
                                break;
                        default:
                                break;
                }
        }
}
