/*
 * Lists the items the user has starred, page by page, and lets each row be opened or paid for,
 * shared, or unstarred. bindRow fills item_finished_project with fields picked by share type: 0
 * for bidding, other values for reward. It registers child clicks that all reach the single
 * listener from setListeners, which branches on view id. Unstarring sends the new state through
 * setStarred and drops the row from the adapter at once, without waiting for the reply. tipDialog,
 * built in onViewCreated, prompts for login before sharing.
 */
package com.solravio.taigongexpert.module.personalcenter.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.BaseListFragment;
import com.solravio.taigongexpert.entity.BaiKeBaseResponse;
import com.solravio.taigongexpert.entity.StarListResponse;
import com.solravio.taigongexpert.module.homepage.PayMoneyActivity;
import com.solravio.taigongexpert.module.personalcenter.IntelligenceViewDetailActivity;
import com.solravio.taigongexpert.network.TaiGongApi;
import com.solravio.taigongexpert.network.RxSchedulers;
import com.solravio.taigongexpert.utils.DateUtils;
import com.solravio.taigongexpert.utils.EmptyViewFactory;
import com.solravio.taigongexpert.utils.SpUtils;
import com.solravio.taigongexpert.utils.SocialShareHelper;
import com.solravio.taigongexpert.utils.TextHelper;
import com.solravio.taigongexpert.widget.CheckDialog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class MyStarListFragment extends BaseListFragment<StarListResponse.PageDataBean> {

    /**
     * Login prompt created in onViewCreated with recoloured buttons; the share branch only sets
     * its text and shows it.
     */
    private CheckDialog tipDialog;

    /**
     * Sends the follow state for one share id. The reply body is not used, errors go to
     * handleNetworkError, and the subscription is tracked through addDisposable.
     */
    private void setStarred(String shareId, boolean isStarred) {
        TaiGongApi.setShareFocus(shareId, isStarred).compose(RxSchedulers.applySchedulers()).subscribe(new Observer() {
            public void onResponse(BaiKeBaseResponse response) {
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable e) {
                handleNetworkError(e);
            }

            @Override
            public void onNext(Object o) {
                onResponse((BaiKeBaseResponse) o);
            }

            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }
        });
    }

    public static MyStarListFragment newInstance() {
        return new MyStarListFragment();
    }

    private void setListeners() {
        // Only views registered with addOnClickListener in bindRow deliver clicks here, and
        // position indexes the adapter's current data.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.biding_or_playing_tour:
                        StarListResponse.PageDataBean pageDataBean = MyStarListFragment.this.adapter.getData().get(position);
                        // Free-to-view items open the detail screen with forFree set and stop
                        // here; all other items go to PayMoneyActivity.
                        if (pageDataBean.isFreeLook()) {
                            Intent intent = new Intent(getContext(), IntelligenceViewDetailActivity.class);
                            intent.putExtra("id", MyStarListFragment.this.adapter.getData().get(position).getShareId());
                            intent.putExtra("forFree", true);
                            startActivity(intent);
                            return;
                        }
                        Intent intent = new Intent(getActivity(), PayMoneyActivity.class);
                        // tag carries the share type and money the matching start amount. With
                        // share type 0 and a bidding start amount of 50, money is 50; any other
                        // type sends the reward start amount.
                        intent.putExtra("tag", pageDataBean.getShareType());
                        intent.putExtra("money", pageDataBean.getShareType() == 0 ? pageDataBean.getBiddingStartAmount() : pageDataBean.getRewardStartAmount());
                        intent.putExtra("id", pageDataBean.getShareId());
                        startActivity(intent);
                        break;
                    case R.id.transpond:
                        // An empty stored bai_ke_token means the user is not logged in, so the
                        // prompt is shown instead of sharing.
                        if (TextUtils.isEmpty((String) SpUtils.getPreference("bai_ke_token", ""))) {
                            tipDialog.setContentText((CharSequence) "你还没有登录，登录后可以转发");
                            tipDialog.show();
                        } else {
                            StarListResponse.PageDataBean pageData = MyStarListFragment.this.adapter.getData().get(position);
                            String id = pageData.getShareId();
                            // The link page is chosen by share type: 0 gives the bidding page and
                            // any other value the reward page. The share id is appended as the id
                            // query parameter, and the title is stripped of HTML first.
                            String host = (pageData.getShareType() == 0) ? "http://www.share-host.example/wdShare/bidPrice.html" : "http://www.share-host.example/wdShare/reward.html";
                            SocialShareHelper.shareLinkPlain(context, TextHelper.stripHtml(pageData.getTitle()), getString(R.string.project_share_desc), host + "?id=" + id);
                        }
                        break;
                    case R.id.star:
                        String starId = MyStarListFragment.this.adapter.getData().get(position).getShareId();
                        // The request and the local removal are independent. The row leaves the
                        // list right away, and a failed request only reaches handleNetworkError.
                        setStarred(starId, false);
                        MyStarListFragment.this.adapter.remove(position);
                        break;
                }
            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adapter.setEmptyView(EmptyViewFactory.createEmptyView(getActivity(), getString(R.string.no_data)));
        // The dialog is built before setListeners so the share branch finds it.
        tipDialog = new CheckDialog(context);
        tipDialog.getLeftButton().setTextColor(ContextCompat.getColor(context, R.color.FF428A));
        tipDialog.getRightButton().setTextColor(ContextCompat.getColor(context, R.color.FF9999));
        setListeners();
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_finished_project;
    }

    @Override
    protected void bindRow(BaseViewHolder helper, StarListResponse.PageDataBean item) {
        // The delete view is hidden in every row of this list.
        helper.setGone(R.id.delete, false);
        Drawable drawable = context.getResources().getDrawable(R.drawable.ic_add);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        if (item != null) {
            helper.setText(R.id.question_title, TextUtils.isEmpty(item.getTitle()) ? "" : Html.fromHtml(item.getTitle()));
            helper.setText(R.id.address, TextHelper.joinPair(item.getProvinceValue(), item.getCityValue()));

            // Both strings are formatted on every bind. start_price shows the start price for
            // share type 0 and the creation date as yyyy-MM-dd otherwise.
            String s = context.getString(R.string.start_price, item.getBiddingStartAmount());
            String s1 = context.getString(R.string.subscribe_date, DateUtils.formatDate(item.getCreateTime(), "yyyy-MM-dd"));
            helper.setText(R.id.start_price, item.getShareType() == 0 ? s : s1);
            // The count line pairs label and number by type: the bid count for 0, and the total
            // reward count for other types.
            helper.setText(R.id.biding_or_playing_tour_num, context.getString(item.getShareType() == 0 ? R.string.biding_num : R.string.play_tour_num, item.getShareType() == 0 ? item.getBiddingBidTimes() : item.getRewardTotalRewardTimes()));
            // biding_time is visible only for type 0, though its text is set below for every row.
            helper.setGone(R.id.biding_time, item.getShareType() == 0);
            if (item.getShareType() == 0) {
                // Bidding rows highlight the current highest bid; other rows show the amount to
                // pay. Each call passes the full-width colon to setTextHighlightWarm.
                TextHelper.setTextHighlightWarm(helper.getView(R.id.highest_price),
                        context.getString(R.string.highest_price,
                                item.getBiddingCurrentAmount()), "：");
            } else {
                TextHelper.setTextHighlightWarm(helper.getView(R.id.highest_price),
                        context.getString(R.string.need_pay_money, item.getRewardStartAmount()), "：");
            }
            helper.setText(R.id.biding_time, "截止时间：" + TextHelper.formatRemainingTime(item.getBiddingCloseRemainTimeMillis()));
            // The total reward line shows only when the share type is exactly 1.
            helper.setGone(R.id.total_play_tour, item.getShareType() == 1);
            // The total reward amount is turned into text and parsed back to a double, so "12.5"
            // gives 12.5. If the text does not parse, totler stays 0 and the row shows a total of
            // 0.
            String rewardAmount = String.valueOf(item.getRewardTotalRewardAmount());
            double totler = 0;
            if (!TextUtils.isEmpty(rewardAmount)) {
                try {
                    totler = Double.parseDouble(rewardAmount);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            TextHelper.setTextHighlightWarm(helper.getView(R.id.total_play_tour),
                    context.getString(R.string.total_biding_money, totler), "：");
            // Button label: the bidding label for type 0; otherwise a fixed free-view label for
            // free items, or the reward label.
            helper.setText(R.id.biding_or_playing_tour, (item.getShareType() == 0) ? context.getString(R.string.biding_view) : item.isFreeLook() ? "免费查看" : context.getString(R.string.reward_view));
            Log.d("MyStarListFragment", "convertItem() called with: helper = " + item.getBiddingCloseRemainTimeMillis() + "dfdfdf" + item.getShareType());
            // Closed bidding rows (type 0 with no remaining time) get the FF9999 background, lose
            // their click listener and skip addOnClickListener. Because rows are recycled,
            // clearing the listener keeps a view from holding the click of an earlier open row.
            if (item.getShareType() == 0 && item.getBiddingCloseRemainTimeMillis() <= 0) {
                helper.setBackgroundColor(R.id.biding_or_playing_tour, context.getResources().getColor(R.color.FF9999));
                helper.getView(R.id.biding_or_playing_tour).setOnClickListener(null);
            } else {
                // Open rows get a background chosen by free-view status, and their button clicks
                // go to the child listener.
                helper.setBackgroundRes(R.id.biding_or_playing_tour, item.isFreeLook() ? R.drawable.yellow_bg_with_corner_selector4 : R.drawable.yellow_bg_with_corner_selector2);
                helper.addOnClickListener(R.id.biding_or_playing_tour);
            }
            // Every row here is starred, so the star button always carries the fixed unfollow
            // label.
            helper.setText(R.id.star, "取消关注");
            helper.addOnClickListener(R.id.delete);
            helper.addOnClickListener(R.id.transpond);
            helper.addOnClickListener(R.id.star);

        }
    }

    @Override
    protected void loadData() {
        // onNext casts each emitted Object to StarListResponse. A reply whose data is null takes
        // the failure path; otherwise its page goes to setPageData.
        TaiGongApi.getStarList(currentPage).compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer() {
                    public void onResponse(StarListResponse response) {
                        StarListResponse.DataBean data = response.getData();

                        if (data != null) {
                            setPageData(data.getPageData());
                        } else {
                            onLoadFailed();
                            showFaultReason(getNetworkErrorMessage((Throwable) null));
                        }
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        onLoadFailed();
                        showFaultReason(getNetworkErrorMessage(e));
                    }

                    @Override
                    public void onNext(Object o) {
                        onResponse((StarListResponse) o);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }
                });
    }
}
