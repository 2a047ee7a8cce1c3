/*
 * Detail screen for a shared answer the user paid for. On open it asks the presenter whether the
 * answer burns after reading. If it does not, the detail loads at once. If it does, a dialog that
 * cannot be cancelled loads the detail only while time remains. showDetail fills the header, a
 * four-column picture grid, the reward figures and the rating or complaint footer. Rating taps
 * post to the server and then reload. Complaint (200) and extra reward (100) open other screens
 * and reload on RESULT_OK. shareId ties every request, reload and share link together.
 */
package com.solravio.taigongexpert.module.personalcenter;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.StatusBarLightActivity;
import com.solravio.taigongexpert.constant.ApiUrls;
import com.solravio.taigongexpert.entity.DeleteAfterReadCheckResponse;
import com.solravio.taigongexpert.entity.FeeOfPlayingTourDetailResponse;
import com.solravio.taigongexpert.module.dv.RewardActivity;
import com.solravio.taigongexpert.module.personalcenter.presenter.FeeOfPlayingTourPresenter;
import com.solravio.taigongexpert.module.personalcenter.presenter.ReadCheckContract;
import com.solravio.taigongexpert.network.DisposableManager;
import com.solravio.taigongexpert.network.HttpCallback;
import com.solravio.taigongexpert.network.NetHttp;
import com.solravio.taigongexpert.network.NetworkErrorHandler;
import com.solravio.taigongexpert.utils.ImageLoader2;
import com.solravio.taigongexpert.utils.SocialShareHelper;
import com.solravio.taigongexpert.utils.ToastUtils;
import com.solravio.taigongexpert.widget.CheckDialog;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener for header and footer views. It also implements the presenter's
 * View2 callbacks (showDeleteCheck, showDetail, showError, hideLoading, addDisposable).
 */
public class IntelligenceViewDetailActivity extends StatusBarLightActivity
        implements View.OnClickListener, ReadCheckContract.View2 {
    private PictureGridAdapter pictureAdapter;
    private ListPopupWindow moreMenu;
    private FeeOfPlayingTourPresenter presenter;
    /**
     * Read from the "id" extra in onCreate and again before each initial load. Reloads, the share
     * link, the complaint screen and the reward screen all use it.
     */
    private String shareId;
    private CheckDialog tipDialog;
    /**
     * Copied from the burn check response. Only its sign matters: above zero lets the dialog load
     * the detail.
     */
    private long burnRemainingTime;

    /**
     * These views live inside the adapter's header and footer, not the content view, so
     * ButterKnife cannot bind them. bindHeaderViews and bindEvaluationViews find them with
     * findViewById.
     */
    TextView titleView;
    TextView subscribeTimeView;
    TextView addressView;
    TextView curRewardNumView;
    TextView totalRewardNumView;
    TextView myRewardMoneyView;
    TextView refundTagView;
    TextView answerView;
    TextView myEvaluationView;
    TextView evaluationTitleView;
    TextView greatView;
    TextView goodView;
    TextView okView;
    TextView otherView;
    LinearLayout evaluationContainer;
    TextView complainResultView;
    LinearLayout complainResultContainer;
    /**
     * setCompoundDrawables draws with the drawable's current bounds, so initViews sets bounds from
     * the minimum size. Without bounds the icons would render at zero size.
     */
    Drawable greatDrawable;
    Drawable goodDrawable;
    Drawable badDrawable;

    @Bind(R.id.iv_back)
    ImageView mIvBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @Bind(R.id.iv_share)
    ImageView mIvShare;

    /**
     * Must run after initViews, because it anchors moreMenu, which initViews creates. The three
     * rating views and the "other" view send clicks to onClick.
     */
    private void bindEvaluationViews(View footerView) {
        myEvaluationView = footerView.findViewById(R.id.my_evaluation);
        evaluationTitleView = footerView.findViewById(R.id.evaluation_title);
        greatView = footerView.findViewById(R.id.tv_great);
        greatView.setOnClickListener(this);
        goodView = footerView.findViewById(R.id.tv_good);
        goodView.setOnClickListener(this);
        okView = footerView.findViewById(R.id.tv_ok);
        okView.setOnClickListener(this);
        otherView = footerView.findViewById(R.id.tv_other);
        otherView.setOnClickListener(this);

        // The complaint popup opens attached to the "other" button that shows it.
        moreMenu.setAnchorView(otherView);

        evaluationContainer = footerView.findViewById(R.id.evaluation_container);
        complainResultView = footerView.findViewById(R.id.complain_result);
        complainResultContainer = footerView.findViewById(R.id.complain_result_container);
    }

    /**
     * Shows the loading dialog before the presenter call. The presenter answers through showDetail
     * or showError, and hideLoading dismisses the dialog.
     */
    private void requestDetail(String shareId) {
        showLoading();
        presenter.loadFeeOfPlayingTourDetail(shareId);
    }

    /**
     * The "reward again" button is not kept in a field. Its clicks go to onClick, which opens the
     * reward screen.
     */
    private void bindHeaderViews(View headerView) {
        titleView = headerView.findViewById(R.id.title);
        subscribeTimeView = headerView.findViewById(R.id.subscribe_time);
        addressView = headerView.findViewById(R.id.address);
        curRewardNumView = headerView.findViewById(R.id.cur_reward_num);
        totalRewardNumView = headerView.findViewById(R.id.total_reward_num);
        myRewardMoneyView = headerView.findViewById(R.id.my_reward_money);
        refundTagView = headerView.findViewById(R.id.refund_tag);
        headerView.findViewById(R.id.reward_again).setOnClickListener(this);
        answerView = headerView.findViewById(R.id.answer);
    }

    /**
     * Stage 0 hides the whole evaluation area. Stage 1 shows the title and rating buttons for a
     * user who has not rated yet. Stage 2 shows only the user's own rating or complaint text. Any
     * other value leaves visibility as it was.
     */
    private void updateEvaluationVisibility(int stage) {
        switch (stage) {
            case 0:
                myEvaluationView.setVisibility(View.GONE);
                evaluationTitleView.setVisibility(View.GONE);
                evaluationContainer.setVisibility(View.GONE);
                break;
            case 1:
                myEvaluationView.setVisibility(View.GONE);
                evaluationTitleView.setVisibility(View.VISIBLE);
                evaluationContainer.setVisibility(View.VISIBLE);
                break;
            case 2:
                myEvaluationView.setVisibility(View.VISIBLE);
                evaluationTitleView.setVisibility(View.GONE);
                evaluationContainer.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * updateUi is the rating sent as "result" and also picks the icon: 1 great, 2 good, 3 ok,
     * matching the ids in onClick. content is always empty here.
     */
    private void submitEvaluation(final int updateUi) {
        Map<String, String> params = new HashMap<>();
        params.put("shareId", "" + getIntent().getStringExtra("id"));
        params.put("result", "" + updateUi);
        params.put("content", "");

        NetHttp.getInstance().post(ApiUrls.submitShareEvaluateUrl, params, new HttpCallback() {
            @Override
            public void onSuccess(Object o) {
                try {
                    JSONObject json = new JSONObject(o.toString());
                    // A state of 1 means the server accepted the rating. The buttons are locked
                    // and "other" is hidden so the user cannot rate again or complain afterwards.
                    // The chosen button gets its small icon, then the reload switches the footer
                    // to stage 2.
                    if (json.getInt("state") == 1) {
                        greatView.setClickable(false);
                        goodView.setClickable(false);
                        okView.setClickable(false);
                        otherView.setVisibility(View.GONE);

                        switch (updateUi) {
                            case 1:
                                greatView.setCompoundDrawables(null, greatDrawable, null, null);
                                break;
                            case 2:
                                goodView.setCompoundDrawables(null, goodDrawable, null, null);
                                break;
                            case 3:
                                okView.setCompoundDrawables(null, badDrawable, null, null);
                                break;
                        }

                        requestDetail(shareId);
                    } else {
                        ToastUtils.showMessage(getString(R.string.request_error));
                    }
                } catch (JSONException e) {
                    // A reply that is not valid JSON only logs the trace. The buttons stay active
                    // and no message is shown.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String msg) {
                // Shows the server's message when there is one, else the generic request error.
                ToastUtils.showMessage(TextUtils.isEmpty(msg) ? getString(R.string.request_error) : msg);

            }
        });
    }

    private void setupListeners() {
        // The menu has a single entry, so any position opens the complaint screen with this
        // shareId and type "0". A RESULT_OK under request code 200 reloads the detail.
        moreMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                moreMenu.dismiss();
                Intent intent = new Intent(IntelligenceViewDetailActivity.this, TsActivity.class);
                intent.putExtra("id", "" + shareId);
                intent.putExtra("type", "" + "0");
                startActivityForResult(intent, 200);
            }
        });
        // the answer is burned after reading: only load it while time remains
        tipDialog.setLeftButton("我知道了", new CheckDialog.OnLeftClickListener() {
            @Override
            public void onClick(CheckDialog dialog) {
                dialog.dismiss();

                // burnRemainingTime was captured in showDeleteCheck before the dialog opened. Zero
                // or less shows a tip and closes the screen without loading.
                if (burnRemainingTime > 0) {
                    shareId = getIntent().getStringExtra("id");
                    requestDetail(shareId);
                } else {
                    ToastUtils.showTip("查看答案时间已过");
                    finish();
                }
            }
        });
        // Builds preview items from every path in the grid's data, using the same host prefix as
        // loadImage. position is passed as the start index into that list.
        pictureAdapter.setOnItemClickListener((adapter, view, position) -> {
            List<LocalMedia> medias = new ArrayList<>();
            for (String path : pictureAdapter.getData()) {
                LocalMedia media = new LocalMedia();
                media.setPath("http://attach.appfiles.example/" + path);
                medias.add(media);
            }
            PictureSelector.create(IntelligenceViewDetailActivity.this)
                    .themeStyle(R.style.picture_white_style)
                    .openExternalPreview(position, medias);
        });
    }

    /**
     * Must run before setupRecyclerViews and setupListeners, since those use moreMenu, tipDialog
     * and the rating drawables created here.
     */
    private void initViews() {
        mTvTitle.setText("详情页");
        mIvBack.setVisibility(View.VISIBLE);
        mIvShare.setVisibility(View.VISIBLE);

        greatDrawable = ContextCompat.getDrawable(this, R.mipmap.great_small);
        goodDrawable = ContextCompat.getDrawable(this, R.mipmap.good_small);
        badDrawable = ContextCompat.getDrawable(this, R.mipmap.bad_small);
        greatDrawable.setBounds(0, 0, greatDrawable.getMinimumWidth(), greatDrawable.getMinimumHeight());
        goodDrawable.setBounds(0, 0, goodDrawable.getMinimumWidth(), goodDrawable.getMinimumHeight());
        badDrawable.setBounds(0, 0, badDrawable.getMinimumWidth(), badDrawable.getMinimumHeight());

        tipDialog = new CheckDialog(this);
        tipDialog.getLeftButton().setTextColor(ContextCompat.getColor(this, R.color.FF428A));
        // Only the left button is kept. That button and its listener are the single way out of the
        // dialog.
        tipDialog.getRightButton().setVisibility(View.GONE);
        // With back and outside touches disabled, the user must press the button, which then
        // either loads the answer or finishes the screen.
        tipDialog.setCancelable(false);
        tipDialog.setCanceledOnTouchOutside(false);
        // The ARGB value is fully opaque red.
        tipDialog.setTitle("重要提示").setTitleColor(0xFFFF0000);
        tipDialog.setContentText(getString(R.string.after_reading_look_tip));

        moreMenu = new ListPopupWindow(this);
        moreMenu.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new String[]{"投诉"}));
        moreMenu.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        moreMenu.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A modal popup takes touch focus, so a touch outside dismisses it without reaching the
        // views below.
        moreMenu.setModal(true);
    }

    private void setupRecyclerViews() {
        pictureAdapter = new PictureGridAdapter();
        // Pictures are laid out four per row. The header and footer added below sit around them.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        pictureAdapter.bindToRecyclerView(mRecyclerView);

        View headerView = LayoutInflater.from(this).inflate(R.layout.intelligence_view_detail_header,
                (ViewGroup) mRecyclerView.getParent(), false);
        bindHeaderViews(headerView);
        pictureAdapter.addHeaderView(headerView);

        View footerView = LayoutInflater.from(this).inflate(R.layout.intelligence_view_detail_footer,
                (ViewGroup) mRecyclerView.getParent(), false);
        bindEvaluationViews(footerView);
        // The footer views are bound even when "forFree" is true, so showDetail can still set
        // them. The footer is only added to the list when the extra is false or absent.
        if (!getIntent().getBooleanExtra("forFree", false))
            pictureAdapter.addFooterView(footerView);
    }

    @Override
    public void showDeleteCheck(DeleteAfterReadCheckResponse.DataBean dataBean) {
        if (dataBean != null) {
            if (!dataBean.isBurnAfterReading()) {
                // Answers that do not burn load right away, with the id read fresh from the
                // intent.
                shareId = getIntent().getStringExtra("id");
                requestDetail(shareId);
            } else {
                burnRemainingTime = dataBean.getBurnRemainingTime();
                tipDialog.show();
            }
        }
    }

    @Override
    public void showDetail(FeeOfPlayingTourDetailResponse.DataBean dataBean) {
        if (dataBean != null) {
            subscribeTimeView.setText("发布日期：" + dataBean.getCreateTime());
            titleView.setText(dataBean.getTitle());
            addressView.setText("信息所在地：" + dataBean.getProvinceValue() + dataBean.getCityValue());
            refundTagView.setVisibility(dataBean.isHaveRefund() ? View.VISIBLE : View.GONE);
            answerView.setText("答案：" + dataBean.getContent());

            pictureAdapter.getData();
            // setNewData replaces only the picture items. The header and footer views added
            // earlier remain.
            pictureAdapter.setNewData(dataBean.getImgUrls());

            FeeOfPlayingTourDetailResponse.ShareRewardDetail rewardDetail = dataBean.getShareRewardDetail();

            if (rewardDetail != null) {
                curRewardNumView.setText("打赏次数：" + rewardDetail.getTotalRewardTimes() + "次 ");
                totalRewardNumView.setText("累计打赏：" + rewardDetail.getTotalRewardAmount() + "元");
                // The user's total is the start amount plus any appended reward. For example, 5.0
                // plus 2.5 shows as 7.5 yuan.
                double result = rewardDetail.getCurrentUserAppendRewardAmount() + rewardDetail.getStartAmount();
                myRewardMoneyView.setText("我的打赏：" + result + "元");

                // A complaint already filed hides the complaint entry point.
                if (rewardDetail.getComplainState() == 1) {
                    otherView.setVisibility(View.GONE);
                }

                // Any rating already given locks all three buttons and hides "other", the same as
                // a successful submitEvaluation.
                if (rewardDetail.getEvaluateResult() != 0) {
                    greatView.setClickable(false);
                    goodView.setClickable(false);
                    okView.setClickable(false);
                    otherView.setVisibility(View.GONE);
                }

                // Complaint filed: stage 2 shows the complaint text. The result row appears only
                // when the server sent a non-empty result.
                if (rewardDetail.getComplainState() == 1) {
                    updateEvaluationVisibility(2);
                    myEvaluationView.setText("我的投诉：" + rewardDetail.getComplainContent());

                    String complainResult = dataBean.getComplainResult();
                    if (TextUtils.isEmpty(complainResult)) {
                        complainResultContainer.setVisibility(View.GONE);
                    } else {
                        complainResultContainer.setVisibility(View.VISIBLE);
                        complainResultView.setText(complainResult);
                    }
                } else if (rewardDetail.getComplainState() == 0) {
                    if (rewardDetail.getEvaluateResult() == 0) {
                        updateEvaluationVisibility(1);
                    } else if (rewardDetail.getEvaluateResult() == 1) {
                        updateEvaluationVisibility(2);
                        myEvaluationView.setVisibility(View.VISIBLE);
                        myEvaluationView.setText("我的评价：非常满意");
                    } else if (rewardDetail.getEvaluateResult() == 2) {
                        updateEvaluationVisibility(2);
                        myEvaluationView.setVisibility(View.VISIBLE);
                        myEvaluationView.setText("我的评价：满意");
                    } else if (rewardDetail.getEvaluateResult() == 3) {
                        updateEvaluationVisibility(2);
                        myEvaluationView.setVisibility(View.VISIBLE);
                        myEvaluationView.setText("我的评价：一般");
                    } else {
                        updateEvaluationVisibility(2);
                        myEvaluationView.setVisibility(View.VISIBLE);
                        myEvaluationView.setText("我的评价：一般");
                    }
                }
            }
        }
    }

    @Override
    public void addDisposable(Disposable d) {
        // Registers the presenter's subscription with the manager, keyed to this activity.
        DisposableManager.getInstance().addDisposable2(this, d);
    }

    @Override
    public void showError(Throwable throwable) {
        new NetworkErrorHandler(throwable, this);
    }

    @Override
    public void hideLoading() {
        dismissLoadingDialog();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 100:
                    requestDetail(shareId);
                    break;
                case 200:
                    requestDetail(shareId);
                    break;
                case 300:
                    setResult(100, new Intent());
                    finish();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reward_again:
                Intent intent = new Intent(this, RewardActivity.class);
                intent.putExtra("append_reward", true);
                intent.putExtra("shareId", shareId);
                startActivityForResult(intent, 100);
                break;
            case R.id.tv_great:
                submitEvaluation(1);
                break;
            case R.id.tv_good:
                submitEvaluation(2);
                break;
            case R.id.tv_ok:
                submitEvaluation(3);
                break;
            case R.id.tv_other:
                moreMenu.show();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intelligence_view_detail);
        ButterKnife.bind(this);
        presenter = new FeeOfPlayingTourPresenter(this);
        initViews();
        setupRecyclerViews();
        setupListeners();
        shareId = getIntent().getStringExtra("id");
        // The presenter replies through showDeleteCheck, which decides between loading directly
        // and showing the burn tip.
        presenter.checkDeleteAfterRead(shareId, 1);
    }

    @OnClick({R.id.iv_back, R.id.iv_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_share:
                String projectName = titleView.getText().toString();

                if (TextUtils.isEmpty(projectName)) {
                    ToastUtils.showMessage(getString(R.string.request_error));
                } else {
                    SocialShareHelper.shareLink(this,
                            projectName,
                            getString(R.string.project_share_desc),
                            "http://www.sharepage.example/wdShare/myReward.html?id=" + shareId);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Items are relative image paths. Each cell loads the attachment host plus the path into its
     * image view, with place_pic as the placeholder, and a null path loads nothing.
     */
    private class PictureGridAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        public PictureGridAdapter() {
            super(R.layout.item_intelligence_detail);
        }

        protected void loadImage(BaseViewHolder helper, String path) {
            if (path != null) {
                ImageLoader2.loadImage(helper.itemView.getContext(), "http://attach.appfiles.example/" + path, R.mipmap.place_pic, (ImageView) helper.getView(R.id.img));
            }
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            loadImage(helper, item);
        }
    }
}
