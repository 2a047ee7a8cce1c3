/*
 * Shows the detail of one shared item, either a reward share or a bidding share, chosen by a
 * boolean intent extra read in onCreate. onCreate builds a four-column image grid with a header
 * (title, time, address, content) and a footer (amounts, times, review state, evaluation), sets
 * which footer rows each mode shows, then starts exactly one network load. The reward path makes
 * one request; the bidding path first fetches the contract state, then the bidding detail, with a
 * loading dialog open until that chain ends. Each response sets the review-state containers and
 * fills the header, footer and images; tapping an image opens a preview and the share icon shares
 * a link built from the id.
 */
package com.solravio.taigongexpert.module.personalcenter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.StatusBarLightActivity;
import com.solravio.taigongexpert.constant.ApiUrls;
import com.solravio.taigongexpert.entity.BaiKeBaseResponse;
import com.solravio.taigongexpert.entity.FeeOfBidingDetailResponse;
import com.solravio.taigongexpert.entity.FeeOfPlayingTourDetailResponse;
import com.solravio.taigongexpert.module.personalcenter.adapter.ImageAdapter;
import com.solravio.taigongexpert.network.TaiGongApi;
import com.solravio.taigongexpert.network.RxSchedulers;
import com.solravio.taigongexpert.utils.ToastUtils;
import com.solravio.taigongexpert.utils.SocialShareHelper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.ObservableSource;

import java.util.ArrayList;
import java.util.List;

public class FeeSharesDetailActivity extends StatusBarLightActivity {

    /**
     * These four fields are filled by ButterKnife.bind(this) in onCreate and are null before that
     * call.
     */
    @Bind(R.id.iv_back)
    ImageView mIvBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @Bind(R.id.iv_share)
    ImageView mIvShare;

    /**
     * The launching Intent; it is read only in onCreate to get the id and the mode.
     */
    private Intent intent;
    /**
     * Holds the image paths; the header and footer views are added to it, so every text view below
     * lives inside this adapter's list.
     */
    private ImageAdapter imageAdapter;

    /**
     * Header text views, null until setupRecyclerView inflates the header; the text of title also
     * decides whether the share icon does anything.
     */
    TextView title;
    TextView subscribeTime;
    TextView address;
    TextView content;

    /**
     * Footer rows assigned by bindFooterViews; updateShareVisibility shows the bidding rows or the
     * reward rows depending on the mode.
     */
    TextView startPrice;//起止金额
    TextView bidingNum;//竞价次数
    TextView highestPrice;//最高出价
    TextView rewardFloorPrice;//打赏起价
    TextView rewardNum;//打赏次数
    TextView rewardTotal;//打赏总额
    TextView bidingStartTime;//竞价开始时间
    TextView bidingEndTime;//竞价结束时间
    TextView feedback;//结论反馈
    TextView level;//好评等级
    TextView complainContent;//投诉内容

    /**
     * Row of four evaluation counts, filled only by the reward path; each view gets a label and a
     * count on two lines.
     */
    LinearLayout evaluateLayout;
    TextView tvGreat, tvGood, tvOk, tvOther;
    /**
     * Icons placed above the level text in the bidding path; onCreate sets their bounds, because
     * setCompoundDrawables draws a drawable at the bounds it already has.
     */
    Drawable greatDrawable;
    Drawable goodDrawable;
    Drawable okDrawable;
    Drawable complaintDrawable;

    /**
     * Shown only when the review state is neither 0 nor 2.
     */
    LinearLayout checkPassContainer;

    /**
     * The target id and the mode are read from the intent extras in onCreate; the loads and the
     * share link read these fields.
     */
    private String detailId;
    private boolean fromFeeOfPlayingTour;

    /**
     * Does nothing for a null context. The id and the mode are passed as intent extras, so each
     * screen loads its own record.
     */
    public static void start(Context context, String detailId, boolean fromFeeOfPlayingTour) {
        if (context != null) {
            // The extra keys "id" and "from_fee_of_playing_tour" must match the ones onCreate
            // reads.
            Intent intent = new Intent(context, FeeSharesDetailActivity.class);
            intent.putExtra("id", detailId);
            intent.putExtra("from_fee_of_playing_tour", fromFeeOfPlayingTour);
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fee_shares_detail);
        // Must follow setContentView, since binding looks the title bar views up in the inflated
        // layout.
        ButterKnife.bind(this);
        intent = getIntent();
        // A missing extra leaves detailId null and the flag false, which selects the bidding load.
        detailId = intent.getStringExtra("id");
        fromFeeOfPlayingTour = intent.getBooleanExtra("from_fee_of_playing_tour", false);
        greatDrawable = getResources().getDrawable(R.mipmap.great_small);
        goodDrawable = getResources().getDrawable(R.mipmap.good_small);
        okDrawable = getResources().getDrawable(R.mipmap.bad_small);
        complaintDrawable = getResources().getDrawable(R.mipmap.complaint_small);
        // Bounds of 0,0 to the minimum width and height give each icon its natural size when used
        // as a compound drawable.
        greatDrawable.setBounds(0,0,greatDrawable.getMinimumWidth(),greatDrawable.getMinimumHeight());
        goodDrawable.setBounds(0,0,goodDrawable.getMinimumWidth(),goodDrawable.getMinimumHeight());
        okDrawable.setBounds(0,0,okDrawable.getMinimumWidth(),okDrawable.getMinimumHeight());
        complaintDrawable.setBounds(0,0,complaintDrawable.getMinimumWidth(),complaintDrawable.getMinimumHeight());

        // Order matters: setupRecyclerView creates the adapter and assigns the footer fields that
        // updateShareVisibility, bindImageClickListener and both loads then use.
        initTitleBar();
        setupRecyclerView();
        updateShareVisibility(fromFeeOfPlayingTour);
        bindImageClickListener();

        // Only one of the two loads runs for a given screen, so the other mode's footer rows stay
        // empty.
        if (fromFeeOfPlayingTour) {
            loadPlayingTourDetail();
        } else {
            loadBidingDetail();
        }
    }

    private void initTitleBar() {
        mIvBack.setVisibility(View.VISIBLE);
        mTvTitle.setText(getString(R.string.shares_detail));
        mIvShare.setVisibility(View.VISIBLE);
    }

    private void setupRecyclerView() {
        imageAdapter = new ImageAdapter();
        // Four images per row.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        imageAdapter.bindToRecyclerView(mRecyclerView);
        // 头部
        View header = LayoutInflater.from(this).inflate(R.layout.intelligence_detail_header, (ViewGroup) mRecyclerView.getParent(), false);
        // The header fields are captured here so the load callbacks can fill them later.
        bindHeaderViews(header);
        imageAdapter.addHeaderView(header);
        // 尾部
        View footer = LayoutInflater.from(this).inflate(R.layout.intelligence_detail_footer, (ViewGroup) mRecyclerView.getParent(), false);
        bindFooterViews(footer);
        imageAdapter.addFooterView(footer);
    }

    private void bindHeaderViews(View view) {
        title = (TextView) view.findViewById(R.id.title);
        subscribeTime = (TextView) view.findViewById(R.id.subscribe_time);
        address = (TextView) view.findViewById(R.id.address);
        content = (TextView) view.findViewById(R.id.content);
    }

    /**
     * Besides the amount and time rows, this assigns the review-state and evaluation fields,
     * including those declared near the end of the class; both load callbacks use them without
     * null checks.
     */
    private void bindFooterViews(View view) {
        startPrice = (TextView) view.findViewById(R.id.start_price);
        bidingNum = (TextView) view.findViewById(R.id.biding_num);
        highestPrice = (TextView) view.findViewById(R.id.highest_price);
        rewardFloorPrice = (TextView) view.findViewById(R.id.reward_floor_price);
        rewardNum = (TextView) view.findViewById(R.id.reward_num);
        rewardTotal = (TextView) view.findViewById(R.id.reward_total);
        bidingStartTime = (TextView) view.findViewById(R.id.biding_start_time);
        bidingEndTime = (TextView) view.findViewById(R.id.biding_end_time);
        //好评等级
        feedback = (TextView) view.findViewById(R.id.tv_feedback);
        level = (TextView) view.findViewById(R.id.tv_level);
        complainContent = (TextView) view.findViewById(R.id.tv_complainContent);
        tvGreat = (TextView) view.findViewById(R.id.tv_great);
        tvGood = (TextView) view.findViewById(R.id.tv_good);
        tvOk = (TextView) view.findViewById(R.id.tv_ok);
        tvOther = (TextView) view.findViewById(R.id.tv_other);
        evaluateLayout = (LinearLayout) view.findViewById(R.id.pjialayout);
        feedbackContainer = (LinearLayout) view.findViewById(R.id.feedback_container);

        // 不通过原因
        notPassReason = (TextView) view.findViewById(R.id.not_pass_reason);
        notPassContainer = (LinearLayout) view.findViewById(R.id.not_pass_container);
        // 审核通过
        complainResult = (TextView) view.findViewById(R.id.complain_result);
        complainResultContainer = (LinearLayout) view.findViewById(R.id.complain_result_container);
        checkPassContainer = (LinearLayout) view.findViewById(R.id.check_pass_container);
        // 解约
        breakContract = (TextView) view.findViewById(R.id.break_contract);
    }

    /**
     * 更新竞价或打赏的显示状态
     */
    private void updateShareVisibility(boolean fromFeeOfPlayingTour) {
        // Bidding mode shows start price, bid count, highest price and both times; reward mode
        // shows floor price, reward count and total. For example, true hides five rows and shows
        // three.
        startPrice.setVisibility(fromFeeOfPlayingTour ? View.GONE : View.VISIBLE);
        bidingNum.setVisibility(fromFeeOfPlayingTour ? View.GONE : View.VISIBLE);
        highestPrice.setVisibility(fromFeeOfPlayingTour ? View.GONE : View.VISIBLE);
        rewardFloorPrice.setVisibility(fromFeeOfPlayingTour ? View.VISIBLE : View.GONE);
        rewardNum.setVisibility(fromFeeOfPlayingTour ? View.VISIBLE : View.GONE);
        rewardTotal.setVisibility(fromFeeOfPlayingTour ? View.VISIBLE : View.GONE);
        bidingStartTime.setVisibility(fromFeeOfPlayingTour ? View.GONE : View.VISIBLE);
        bidingEndTime.setVisibility(fromFeeOfPlayingTour ? View.GONE : View.VISIBLE);
    }

    private void loadPlayingTourDetail() {
        // This path opens no loading dialog, unlike the bidding load.
        TaiGongApi.getPlayingTourDetail(ApiUrls.BASE_URL, detailId)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<FeeOfPlayingTourDetailResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(FeeOfPlayingTourDetailResponse response) {
                        // A null response, data or reward detail is skipped, leaving the header
                        // and footer as inflated.
                        if (response != null) {
                            FeeOfPlayingTourDetailResponse.DataBean data = response.getData();
                            if (data != null) {
                                FeeOfPlayingTourDetailResponse.ShareRewardDetail reward = data.getShareRewardDetail();
                                if (reward != null) {
                                    bindRewardShare(reward);
                                }
                                // A checkState of 0 hides both result containers, 2 shows the
                                // not-passed reason, and any other value is treated as passed.
                                // feedbackContainer stays visible for every state but 2.
                                int checkState= data.getCheckState();
                                notPassContainer.setVisibility(checkState == 2 ? View.VISIBLE : View.GONE);
                                feedbackContainer.setVisibility(checkState != 2 ? View.VISIBLE : View.GONE);
                                if (checkState == 0) {  //审核中
                                    notPassContainer.setVisibility(View.GONE);
                                    checkPassContainer.setVisibility(View.GONE);
                                } else if (checkState == 2) { //不通过
                                    notPassContainer.setVisibility(View.VISIBLE);
                                    checkPassContainer.setVisibility(View.GONE);
                                    notPassReason.setText(data.getDeleteReason());
                                } else {  //通过
                                    notPassContainer.setVisibility(View.GONE);
                                    checkPassContainer.setVisibility(View.VISIBLE);
                                    //好评等级
                                    evaluateLayout.setVisibility(View.VISIBLE);
                                    // Each count view shows its label, a line break, then the
                                    // count; a satisfy count of 4 gives 满意 over 4.
                                    tvGreat.setText("非常满意\n"+data.getEvaluateTimes().getVerySatisfy());
                                    tvGood.setText("满意\n"+data.getEvaluateTimes().getSatisfy());
                                    tvOk.setText("一般\n"+data.getEvaluateTimes().getNormal());
                                    tvOther.setText("投诉\n"+data.getEvaluateTimes().getComplain());
                                    // The reward path shows the counts row instead of a single
                                    // level, so level and complainContent are hidden.
                                    level.setVisibility(View.GONE);
                                    complainContent.setVisibility(View.GONE);
                                    // Any complaint count above zero shows the complaint result,
                                    // with "暂无" for a null or empty text; a count of 0 hides that
                                    // row.
                                    if (data.getEvaluateTimes().getComplain()>0){
                                        complainResultContainer.setVisibility(View.VISIBLE);
                                        String s = data.getComplainResult();
                                        complainResult.setText(TextUtils.isEmpty(s) ? "暂无" : s);
                                    }else {
                                        complainResultContainer.setVisibility(View.GONE);
                                    }

                                }

                                // The header and images are filled after the state views, whatever
                                // the checkState.
                                bindPlayingTourData(data);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        showError(throwable);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void loadBidingDetail() {
        // Closed in onError or onComplete of the chain below.
        showLoading();
        // The contract state is fetched first and sets the break-contract row; only then is the
        // bidding detail requested with the same detailId.
        TaiGongApi.getContractState(ApiUrls.BASE_URL, detailId)
                .compose(RxSchedulers.applySchedulers())
                .flatMap((Function<BaiKeBaseResponse, ObservableSource<FeeOfBidingDetailResponse>>) response -> {
                    if (response != null) {
                        // State 1 shows breakContract and hides feedbackContainer; onNext later
                        // sets feedbackContainer again from checkState, so that later value is
                        // what remains.
                        breakContract.setVisibility(response.getState() == 1 ? View.VISIBLE : View.GONE);
                        feedbackContainer.setVisibility(response.getState() != 1 ? View.VISIBLE : View.GONE);
                    }
                    // The inner request is subscribed on the io scheduler; a failure in either
                    // request ends the chain in onError.
                    return TaiGongApi.getBidingDetail(ApiUrls.BASE_URL, detailId)
                            .subscribeOn(io.reactivex.schedulers.Schedulers.io());
                })
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<FeeOfBidingDetailResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(FeeOfBidingDetailResponse response) {
                        if (response != null) {
                            FeeOfBidingDetailResponse.DataBean data = response.getData();
                            if (data != null) {
                                FeeOfBidingDetailResponse.ShareBidingDetail share = data.getShareBiddingDetail();
                                // Same checkState meanings as the reward path: 0, 2, or any other
                                // value as passed.
                                int checkState=data.getCheckState();
                                notPassContainer.setVisibility(checkState == 2 ? View.VISIBLE : View.GONE);
                                feedbackContainer.setVisibility(checkState != 2 ? View.VISIBLE : View.GONE);
                                // A null share leaves the amount and time rows unfilled but the
                                // state branches below still run.
                                if (share != null) {
                                    bindBidingShare(share);
                                }
                                if (checkState == 0) {
                                    notPassContainer.setVisibility(View.GONE);
                                    checkPassContainer.setVisibility(View.GONE);
                                } else if (checkState == 2) {
                                    notPassContainer.setVisibility(View.VISIBLE);
                                    checkPassContainer.setVisibility(View.GONE);
                                    notPassReason.setText(data.getDeleteReason());
                                } else {
                                    notPassContainer.setVisibility(View.GONE);
                                    checkPassContainer.setVisibility(View.VISIBLE);
                                    // In bidding mode the counts row and complaint rows start
                                    // hidden; the single level view carries the evaluation.
                                    evaluateLayout.setVisibility(View.GONE);
                                    complainContent.setVisibility(View.GONE);
                                    complainResultContainer.setVisibility(View.GONE);

                                    // evaluateResult 1, 2 and 3 pick the great, good and ok icon
                                    // and text; any other value, or a null share, clears the icon
                                    // and shows the not-yet-evaluated text.
                                    if (share != null && share.getEvaluateResult()==1){
                                        level.setCompoundDrawables(null, greatDrawable, null, null);
                                        level.setText(R.string.feedback_great);
                                    }else if (share != null && share.getEvaluateResult()==2){
                                        level.setCompoundDrawables(null, goodDrawable, null, null);
                                        level.setText(R.string.feedback_good);
                                    }else if (share != null && share.getEvaluateResult()==3){
                                        level.setCompoundDrawables(null, okDrawable, null, null);
                                        level.setText(R.string.feedback_ok);
                                    }else{
                                        level.setCompoundDrawables(null, null, null, null);
                                        level.setText("还未收到评价");
                                    }

                                    // A complainState of 1 replaces whatever level was just set
                                    // with the complaint icon and text, and shows the complaint
                                    // result row only for non-empty text. For example,
                                    // evaluateResult 1 with complainState 1 ends showing the
                                    // complaint level.
                                    if(share != null && share.getComplainState()==1){
                                        level.setCompoundDrawables(null, complaintDrawable, null, null);
                                        level.setText(R.string.feedback_bad);
                                        level.setVisibility(View.VISIBLE);
                                        evaluateLayout.setVisibility(View.GONE);
                                        complainContent.setVisibility(View.VISIBLE);
                                        String s = data.getComplainResult();
                                        if (TextUtils.isEmpty(s)){
                                            complainResultContainer.setVisibility(View.GONE);
                                        }else {
                                            complainResultContainer.setVisibility(View.VISIBLE);
                                            complainResult.setText(s);
                                        }
                                    }


                                }

                                // The header, images and not-passed reason are filled for every
                                // checkState.
                                bindBidingData(data);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // The dialog is closed whichever of the two requests failed.
                        showError(throwable);
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onComplete() {
                        dismissLoadingDialog();
                    }
                });
    }

    private void bindImageClickListener() {
        // Each tap rebuilds the preview list from all adapter items, so it matches the current
        // data; position chooses the first image shown.
        imageAdapter.setOnItemClickListener((adapter, view, position) -> {
            List<LocalMedia> previewImgList = new ArrayList<>();
            for (String item : imageAdapter.getData()) {
                LocalMedia media = new LocalMedia();
                // Each stored item is a relative path joined to a fixed host prefix to form the
                // preview address.
                media.setPath("http://attach.files.example/" + item);
                previewImgList.add(media);
            }
            PictureSelector.create(this)
                    .themeStyle(R.style.picture_white_style)
                    .openExternalPreview(position, previewImgList);
        });
    }

    private void bindBidingShare(FeeOfBidingDetailResponse.ShareBidingDetail detail) {
        // Counts and amounts of 0 show "暂无"; otherwise a unit is appended, so 3 bids give "3次"
        // inside the biding_num1 format.
        startPrice.setText(getString(R.string.biding_start_price, detail.getStartAmount()));
        bidingNum.setText(getString(R.string.biding_num1, detail.getBidTimes() == 0 ? "暂无" : detail.getBidTimes() + "次"));
        highestPrice.setText(getString(R.string.biding_highest_price, detail.getCurrentAmount() == 0 ? "暂无" : detail.getCurrentAmount() + "元"));
        bidingStartTime.setText(getString(R.string.biding_start_time, detail.getStartTime()));
        bidingEndTime.setText(getString(R.string.biding_end_time, detail.getCloseTime()));
    }

    private void bindRewardShare(FeeOfPlayingTourDetailResponse.ShareRewardDetail detail) {
        // Double.valueOf passes the start amount as a Double to the reward_floor_price_f format.
        rewardFloorPrice.setText(getString(R.string.reward_floor_price_f, Double.valueOf(detail.getStartAmount())));
        rewardNum.setText(getString(R.string.reward_num, detail.getTotalRewardTimes() == 0 ? "暂无" : detail.getTotalRewardTimes() + "次"));
        // A total equal to 0.0 shows "暂无"; any other total gets "元" appended.
        rewardTotal.setText(getString(R.string.reward_total, detail.getTotalRewardAmount() == 0.0 ? "暂无" : detail.getTotalRewardAmount() + "元"));
    }

    private void bindBidingData(FeeOfBidingDetailResponse.DataBean data) {
        // Fills the same header views as bindPlayingTourData, from the bidding response.
        title.setText(data.getTitle());
        subscribeTime.setText(getString(R.string.subscribe_time, data.getCreateTime()));
        // The address joins province and city with a hyphen, so province A and city B show as
        // "A-B".
        address.setText(getString(R.string.message_address, data.getProvinceValue() + "-" + data.getCityValue()));
        content.setText(data.getContent());
        imageAdapter.addData(data.getImgUrls());
        // The not-passed reason is written whatever the checkState; its container's visibility
        // decides whether it is seen.
        notPassReason.setText(data.getDeleteReason());
    }

    /**
     * Fills the same header views as bindBidingData, from the reward response.
     */
    private void bindPlayingTourData(FeeOfPlayingTourDetailResponse.DataBean data) {
        title.setText(data.getTitle());
        subscribeTime.setText(getString(R.string.subscribe_time, data.getCreateTime()));
        address.setText(getString(R.string.message_address, data.getProvinceValue() + "-" + data.getCityValue()));
        content.setText(data.getContent());
        imageAdapter.addData(data.getImgUrls());
        notPassReason.setText(data.getDeleteReason());
    }

    /**
     * Review-state views declared here are assigned in bindFooterViews with the other footer
     * fields.
     */
    LinearLayout notPassContainer ,feedbackContainer,complainResultContainer;
    TextView notPassReason,complainResult,breakContract;

    /**
     * Reached through the binder's debounced listeners for the back and share icons.
     */
    @OnClick({R.id.iv_back, R.id.iv_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_share: {
                // The header title acts as a loaded check: an empty title, such as before any
                // response has filled it, shows the request_error toast instead of sharing.
                String title = this.title.getText().toString().trim();
                if (!TextUtils.isEmpty(title)) {
                    // The shared link carries detailId as its id query parameter, so the link
                    // points at the record this screen loaded.
                    String shareUrl = "http://www.share-site.example/wdShare/myIntelligence.html?id=" + detailId;
                    SocialShareHelper.shareLinkPlain
                            (this, title, getString(R.string.project_share_desc), shareUrl);
                } else {
                    ToastUtils.show(getString(R.string.request_error));
                }
            }
            break;
        }
    }

}
