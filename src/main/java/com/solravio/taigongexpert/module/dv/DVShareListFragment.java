/*
 * Shows a paged list of paid shares, either bidding (type 0) or reward (type 1) items, and handles
 * share, follow and view actions on each row. The base list fragment calls loadData with
 * currentPage and the keyword, and results return through showShareList or showShareListError.
 * Each row action first records clickedPosition, which the share dialog later reads to pick the
 * item to share. All three row actions need a stored login token. A successful result from the
 * payment page (request 4) reloads the list.
 */
package com.solravio.taigongexpert.module.dv;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.BaseListFragment;
import com.solravio.taigongexpert.entity.ShareBean;
import com.solravio.taigongexpert.entity.ShareListResponse;
import com.solravio.taigongexpert.module.account.LoginActivity;
import com.solravio.taigongexpert.module.dv.presenter.ShareListContract;
import com.solravio.taigongexpert.module.dv.presenter.SharePresenter;
import com.solravio.taigongexpert.module.homepage.PayMoneyActivity;
import com.solravio.taigongexpert.module.personalcenter.FeeSharesDetailActivity;
import com.solravio.taigongexpert.module.personalcenter.JJiaActivity;
import com.solravio.taigongexpert.utils.EmptyViewFactory;
import com.solravio.taigongexpert.utils.SpUtils;
import com.solravio.taigongexpert.utils.TextHelper;
import com.solravio.taigongexpert.utils.ToastUtils;
import com.solravio.taigongexpert.widget.ShareDialog;

import java.util.ArrayList;
import java.util.List;

public class DVShareListFragment extends BaseListFragment<ShareListResponse.DataBean
        .PageDataBean> implements ShareListContract.ShareListView {

    private String keyword;

    private SharePresenter sharePresenter;
    /**
     * Position of the last child click, set before the share dialog opens so the dialog's handler
     * shares the same row.
     */
    private int clickedPosition;
    private ShareDialog shareDialog;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getAdapter().setEmptyView(EmptyViewFactory.createEmptyView(getContext(), "该专家暂时还没有分享过信息"));
        createShareDialog();
        setListeners();
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_dv_share;
    }

    @Override
    protected void convert(BaseViewHolder helper, ShareListResponse.DataBean.PageDataBean item) {
        if (item != null) {
            Context context = helper.itemView.getContext();
            // Titles may carry markup, so they are rendered through Html.fromHtml rather than set
            // as plain text.
            helper.setText(R.id.question_title, Html.fromHtml(item.getTitle()));
            helper.setText(R.id.address, context.getString(R.string.message_address, item
                    .getProvinceValue() + "-" + item.getCityValue()));
            // setGone shows the view when the flag is true: start price, highest price and
            // deadline appear only for bidding shares (type 0), and the reward total only for type
            // 1.
            helper.setGone(R.id.start_price, item.getShareType() == 0);
            helper.setText(R.id.start_price, context.getString(R.string.start_price, item
                    .getBiddingStartAmount()));
            // One line shows the bid count for bidding shares and the reward count otherwise, each
            // with its own format string.
            helper.setText(R.id.biding_or_playing_tour_num, context.getString(item
                    .getShareType() == 0 ? R.string.biding_num : R.string.play_tour_num, item
                    .getShareType() == 0 ? item.getBiddingBidTimes() : item
                    .getRewardTotalRewardTimes()));
            helper.setGone(R.id.highest_price, item.getShareType() == 0);
            TextHelper.setTextHighlightWarm(helper.getView(R.id.highest_price), context.getString
                    (R.string.highest_price, item.getBiddingCurrentAmount()), "：");
            helper.setGone(R.id.biding_time, item.getShareType() == 0);
            helper.setText(R.id.biding_time, "距竞价截止时间：" + TextHelper.formatRemainingTime(item
                    .getBiddingCloseRemainTimeMillis()));
            helper.setGone(R.id.total_play_tour, item.getShareType() == 1);
            // The reward total arrives as a string. A null or non-numeric value is caught and
            // shown as 0, while '12.5' shows 12.5.
            double totalAmount = 0d;
            String strAmount = item.getRewardTotalRewardAmount();
            try {
                totalAmount = Double.parseDouble(strAmount);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            TextHelper.setTextHighlightWarm(helper.getView(R.id.total_play_tour), context
                    .getString(R.string.total_biding_money, totalAmount), "：");
            helper.setText(R.id.biding_or_playing_tour, item.getShareType() == 0 ? context
                    .getString(R.string.biding_view) : context.getString(R.string.reward_view));
            helper.setText(R.id.star, item.isFocus() ? "取消关注" : "+关注");
            // Registers the three buttons so taps reach the child click listener set in
            // setListeners.
            helper.addOnClickListener(R.id.transmit);
            helper.addOnClickListener(R.id.star);
            helper.addOnClickListener(R.id.biding_or_playing_tour);
        }
    }

    private void createShareDialog() {
        shareDialog = new ShareDialog(getContext());
        // The order here fixes the dialog positions: 0 is WeChat and 1 is Moments, matching the
        // switch in setListeners.
        List<ShareBean> shareBeans = new ArrayList<>();

        ShareBean weChat = new ShareBean();
        weChat.setImgId(R.mipmap.we_chat);
        weChat.setText("微信");
        shareBeans.add(weChat);

        ShareBean pyq = new ShareBean();
        pyq.setImgId(R.mipmap.pyq);
        pyq.setText("朋友圈");
        shareBeans.add(pyq);

        shareDialog.setShareBeans(shareBeans);
    }

    private void setListeners() {
        shareDialog.setOnItemClickListener((dialog, position) -> {
            // Builds a one-key share for the row at clickedPosition, with the app logo as image
            // and the row title as title. The platform falls back to WeChat for any position
            // beyond the two entries.
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.app_logo);
            OnekeyShare oks = new OnekeyShare();
            String platForm = "Wechat";
            switch (position) {
                case 0:
                    platForm = "Wechat";
                    break;

                case 1:
                    platForm = "WechatMoments";
                    break;
            }
            oks.setPlatform(platForm);
            ShareListResponse.DataBean.PageDataBean dataBean = adapter.getData().get
                    (clickedPosition);
            String shareId = dataBean.getShareId();
            oks.setTitle(dataBean.getTitle());
            oks.setImageData(bitmap);
            // Type 0 links to the bidding share page and any other type to the reward page, with
            // the share id added as the id query parameter.
            String shareUrl = (dataBean.getShareType() == 0 ? "http://share.example/wdShare/bidPrice.html"
                    : "http://share.example/wdShare/reward.html") + "?id=" + shareId;
            oks.setUrl(shareUrl);
            oks.show(getContext());
            dialog.dismiss();
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                clickedPosition = position;
                switch (view.getId()) {
                    case R.id.transmit: {
                        if (redirectIfNotLoggedIn()) {
                            return;
                        }
                        shareDialog.show();
                        break;
                    }

                    case R.id.star: {
                        if (redirectIfNotLoggedIn()) {
                            return;
                        }
                        ShareListResponse.DataBean.PageDataBean dataBean = DVShareListFragment.this.adapter.getData()
                                .get(position);
                        // Sends the inverted state, then shows a toast based on the old flag, so a
                        // followed share reports cancel success. Only after that does it flip the
                        // local flag and redraw the row.
                        sharePresenter.setShareFocus(dataBean.getShareId(), !dataBean.isFocus());
                        ToastUtils.show(dataBean.isFocus() ? "取消关注成功" : "关注成功");
                        dataBean.setFocus(!dataBean.isFocus());
                        DVShareListFragment.this.adapter.notifyItemChanged(position);
                        break;
                    }

                    case R.id.biding_or_playing_tour: {
                        if (redirectIfNotLoggedIn()) {
                            return;
                        }
                        ShareListResponse.DataBean.PageDataBean item = DVShareListFragment.this.adapter.getItem
                                (position);
                        if (item != null) {
                            // Readable content opens the detail page, passing true only for reward
                            // shares (type 1).
                            if (item.isCanReadContent()) {
                                FeeSharesDetailActivity.start(getContext(), item.getShareId(), item
                                        .getShareType() != 0 && item.getShareType() == 1);
                            } else {
                                // A bidding share with its earnest paid goes to the bidding page.
                                // Otherwise the payment page opens with the start amount for the
                                // share's type, plus the content type as reward mode for type 1.
                                if (item.getShareType() == 0 && item.isPayEarnest()) {
                                    Intent intent = new Intent(getContext(), JJiaActivity.class);
                                    intent.putExtra("share_id", item.getShareId());
                                    startActivity(intent);
                                } else {
                                    Intent intent = new Intent(getActivity(), PayMoneyActivity.class);
                                    intent.putExtra("tag", item.getShareType());
                                    intent.putExtra("money", item.getShareType() == 0 ? item
                                            .getBiddingStartAmount() : item
                                            .getRewardStartAmount());
                                    intent.putExtra("id", item.getShareId());
                                    if (item.getShareType() == 1) {
                                        intent.putExtra("reward_mode", item.getContentType());
                                    }
                                    // Request code 4 ties the payment result back to
                                    // onActivityResult, which reloads the list on RESULT_OK so the
                                    // row reflects the purchase.
                                    startActivityForResult(intent, 4);
                                }
                            }
                        }
                        break;
                    }
                }

            }
        });
    }

    /**
     * Opens the login page when no token is stored.
     *
     * @return true if the user is not logged in
     */
    private boolean redirectIfNotLoggedIn() {
        // An empty stored token counts as signed out and opens the login page, and callers return
        // at once on true.
        if (TextUtils.isEmpty((String) SpUtils.getPreference("token", ""))) {
            startActivity(new Intent(getContext(), LoginActivity.class));
            return true;
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and other request codes leave the list as it is.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 4: {
                    onRefresh();
                    break;
                }
            }
        }
    }

    @Override
    protected void loadData() {
        // Passes the base page counter and the keyword filter to the presenter.
        sharePresenter.loadShares(currentPage, keyword);
    }

    @Override
    public void addDisposable(io.reactivex.disposables.Disposable disposable) {
        super.addDisposable(disposable);
    }

    @Override
    public void showError(Throwable error) {
        super.handleNetworkError(error);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // loadData and the follow toggle both call this presenter.
        sharePresenter = new SharePresenter(this);
    }

    @Override
    public void showShareList(List<ShareListResponse.DataBean.PageDataBean> pageData) {
        setPageData(pageData);
    }

    @Override
    public void showShareListError(Throwable throwable) {
        onLoadFailed();
        showFaultReason(getNetworkErrorMessage(throwable));
    }

    @Override
    public void hideLoading() {

    }
}
