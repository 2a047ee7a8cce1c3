/*
 * Home recommend list: pages share items through the base list fragment, loads them with
 * FocusPresenter filtered by recommendOnly, keyword, province and city, and renders them with
 * ShareAdapter. Child-button taps are gated on a stored login token. Without a token, one shared
 * CheckDialog offers login or sign-up. With a token, a tap dislikes, forwards, follows, or opens a
 * free detail or a payment screen. The tapped position is kept in a field so the dislike
 * confirmation and the payment result can later remove that row.
 */
package com.solravio.taigongexpert.module.homepage.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.BaseListFragment;
import com.solravio.taigongexpert.entity.ShareListResponse;
import com.solravio.taigongexpert.module.account.LoginActivity;
import com.solravio.taigongexpert.module.homepage.PayMoneyActivity;
import com.solravio.taigongexpert.module.homepage.adapter.ShareAdapter;
import com.solravio.taigongexpert.module.homepage.presenter.FocusPresenter;
import com.solravio.taigongexpert.module.homepage.presenter.ShareListContract;
import com.solravio.taigongexpert.module.personalcenter.IntelligenceViewDetailActivity;
import com.solravio.taigongexpert.utils.SocialShareHelper;
import com.solravio.taigongexpert.utils.SpUtils;
import com.solravio.taigongexpert.utils.TextHelper;
import com.solravio.taigongexpert.utils.ToastUtils;
import com.solravio.taigongexpert.widget.CheckDialog;

import java.util.List;

/**
 * @description 首页推荐
 */

public class HomeRecommendListFragment
        extends BaseListFragment<ShareListResponse.DataBean.PageDataBean>
        implements ShareListContract.ShareListView {
    /**
     * Created in onCreate with this fragment as its view. It serves list loading, follow and
     * dislike requests.
     */
    private FocusPresenter presenter;
    /**
     * One dialog serves every prompt. Its buttons are rewired by setLoginButtons or confirmDislike
     * before each use.
     */
    private CheckDialog dialog;
    private String province;
    private String city;
    private String keyword;
    /**
     * Data-list index of the last tapped row, read later by confirmDislike and onActivityResult.
     * It is not offset by the adapter's header count.
     */
    private int position;
    /**
     * Set only by newInstance and sent as the first argument of every list load.
     */
    private boolean recommendOnly;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The default filters come from the saved current position, with an empty string when none
        // was saved.
        province = (String) SpUtils.getPreference("cur_position_province", "");
        city = (String) SpUtils.getPreference("cur_position_city", "");
        super.onViewCreated(view, savedInstanceState);
        createConfirmDialog();
        // The parent is passed only for layout params; the view is not attached and is handed to
        // the adapter to show when the list is empty.
        View empty = LayoutInflater.from(context).inflate(R.layout.empty_layout,
                (ViewGroup) mRecyclerView.getParent(), false);
        TextView emptyText = (TextView) empty.findViewById(R.id.tv_empty_message);
        emptyText.setText(getString(R.string.no_data));
        adapter.setEmptyView(empty);
        setListeners();
    }

    private void createConfirmDialog() {
        dialog = new CheckDialog(context);
        dialog.getLeftButton().setTextColor(ContextCompat.getColor(context, R.color.FF428A));
        dialog.getRightButton().setTextColor(ContextCompat.getColor(context, R.color.FF9999));
    }

    private void setListeners() {
        adapter.setOnItemChildClickListener((adapter1, view, position) -> {
            this.position = position;
            // Restores the login and sign-up buttons on every tap, because confirmDislike replaces
            // them with cancel and confirm on the same dialog.
            setLoginButtons();
            switch (view.getId()) {
                case R.id.delete:
                    // 不感兴趣
                    if (TextUtils.isEmpty((String) SpUtils.getPreference("bai_ke_token", ""))) {
                        dialog.setContentText("你还没有登录");
                        dialog.show();
                    } else {
                        confirmDislike();
                    }
                    break;
                case R.id.transpond:
                    // 转发
                    if (TextUtils.isEmpty((String) SpUtils.getPreference("bai_ke_token", ""))) {
                        dialog.setContentText("你还没有登录，登录后可以转发");
                        dialog.show();
                    } else {
                        ShareListResponse.DataBean.PageDataBean pageDataBean =
                                adapter.getData()
                                        .get(this.position);
                        String id = pageDataBean.getShareId();
                        // The share page depends on the share type, and the share id is appended
                        // as the id query parameter.
                        String suffix = pageDataBean.getShareType() == 0 ?
                                "http://www.project-share.example/wdShare/bidPrice.html" :
                                "http://www.project-share.example/wdShare/reward.html";
                        SocialShareHelper.shareLinkPlain(context,
                                TextHelper.stripHtml(pageDataBean.getTitle()),
                                getString(R.string.project_share_desc),
                                suffix + "?id=" + id);
                    }
                    break;
                case R.id.star:
                    // 关注
                    if (TextUtils.isEmpty((String) SpUtils.getPreference("bai_ke_token", ""))) {
                        dialog.setContentText("你还没有登录，登录后可以关注");
                        dialog.show();
                    } else {
                        ShareListResponse.DataBean.PageDataBean pageDataOne =
                                adapter.getData()
                                        .get(position);
                        // The presenter gets the toggled state. The toast reads the old flag, so
                        // an already followed item reports an unfollow. The local flag is then
                        // flipped and the row redrawn without waiting for a response.
                        presenter.focus(pageDataOne.getShareId(), !pageDataOne.isFocus());
                        ToastUtils.showSuccess(pageDataOne.isFocus() ? "取消关注成功" : "关注成功");
                        pageDataOne.setFocus(!pageDataOne.isFocus());
                        // The header count is added because adapter positions include headers,
                        // while position indexes the data list.
                        adapter.notifyItemChanged(adapter.getHeaderLayoutCount() + position);
                    }
                    break;
                case R.id.biding_or_playing_tour:
                    //竞价(0)/打赏(1)立即查看 是否免费查看
                    if (TextUtils.isEmpty((String) SpUtils.getPreference("bai_ke_token", ""))) {
                        if (adapter.getData()
                                .get(position).getShareType() == 0) {
                            dialog.setContentText("你还没有登录，登录后可以参与竞价");
                        } else {
                            dialog.setContentText("你还没有登录，登录后可以参与打赏");
                        }
                        dialog.show();
                    } else {
                        ShareListResponse.DataBean.PageDataBean pageData =
                                adapter.getData()
                                        .get(position);
                        // Free items open the detail screen with forFree set. Otherwise the
                        // payment screen gets the start bid for type 0 or the reward start amount
                        // for other types, and reward_mode only for type 1. Request code 4 lets
                        // onActivityResult remove the row after payment.
                        if (pageData.isFreeLook()) {//免费可以直接查看
                            Intent intent = new Intent(context, IntelligenceViewDetailActivity.class);
                            intent.putExtra("id",adapter.getData()
                                    .get(this.position).getShareId());
                            intent.putExtra("forFree", true);
                            startActivity(intent);
                        } else {//不可以免费查看
                            Intent intent = new Intent(this.context, PayMoneyActivity.class);
                            intent.putExtra("tag", pageData.getShareType());
                            intent.putExtra("money", pageData.getShareType() == 0 ? pageData.getBiddingStartAmount() : pageData.getRewardStartAmount());
                            intent.putExtra("id", pageData.getShareId());
                            if (pageData.getShareType() == 1) {
                                intent.putExtra("reward_mode", pageData.getContentType());
                            }
                            startActivityForResult(intent, 4);
                        }
                    }
                    break;
                default:
                    break;
            }
        });

        // Wires the dialog once up front, so the first prompt shown already has the login buttons.
        setLoginButtons();
    }

    /**
     * Puts the login and sign-up buttons back on the shared dialog.
     */
    private void setLoginButtons() {
        dialog.setLeftButton(getString(R.string.login), checkDialog -> {
            checkDialog.dismiss();
            startActivityForResult(new Intent(context, LoginActivity.class), 2);
        });
        dialog.setRightButton(getString(R.string.sign_up), checkDialog -> {
            checkDialog.dismiss();
            startActivity(new Intent(context, LoginActivity.class).putExtra("need_sign_up", true));
        });
    }

    private void confirmDislike() {
        dialog.setContentText("您确定对这条信息不感兴趣吗?");
        // Confirming sends a dislike with a fixed second argument of 1 and removes the row at
        // once, without waiting for the request.
        dialog.setLeftButton(getString(R.string.cancel), checkDialog -> dialog.dismiss());
        dialog.setRightButton(getString(R.string.confirm), checkDialog -> {
            dialog.dismiss();
            presenter.dislike(adapter.getData()
                            .get(position).getShareId(),
                    1);
            adapter.remove(position);
        });
        dialog.show();
    }

    @Override
    protected BaseQuickAdapter createAdapter() {
        return new ShareAdapter(context);
    }

    @Override
    protected void loadData() {
        // A city equal to the 全部 (all) label is sent as null, so only the province filters.
        String curCity = "全部".equals(city) ? null : city;
        presenter.loadShareList(recommendOnly, currentPage, keyword, province, curCity, refreshCount);
    }

    @Override
    public void showShareList(List<ShareListResponse.DataBean.PageDataBean> result) {
        setPageData(result);
    }

    @Override
    public void showShareListError(Throwable throwable) {
        onLoadFailed();
        showFaultReason(getNetworkErrorMessage(throwable));
    }

    /**
     * recommendOnly is set straight on the instance rather than through arguments.
     */
    public static HomeRecommendListFragment newInstance(boolean recommendOnly) {
        HomeRecommendListFragment fragment = new HomeRecommendListFragment();
        fragment.recommendOnly = recommendOnly;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new FocusPresenter(this);
    }

    public void search(String keyword, String province, String city) {
        // A hidden or detached instance does nothing, so it keeps its previous filters and makes
        // no request.
        if (isHidden() || !isAdded()) {
            return;
        }
        mSwipeLayout.setRefreshing(true);
        this.keyword = keyword;
        this.province = province;
        this.city = city;
        // Both page counters go back to 1 and the list scrolls to the top, so the results replace
        // the old ones from the first page.
        currentPage = 1;
        previousPage = currentPage;
        mRecyclerView.scrollToPosition(0);
        loadData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK counts. A successful login (request 2) finishes the host activity, and a
        // completed payment (request 4) removes the row at the stored position.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 2:
                    getActivity().finish();
                    break;
                case 4:
                    adapter.remove(position);
                    break;
            }
        }
    }
}
