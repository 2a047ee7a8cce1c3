/*
 * Shows one user ranking as a list fragment, picking the ranking kind from the DVRankEnum given to
 * newInstance. loadData fetches that ranking in a single request and hands its rows to the base
 * list fragment, and convert draws each row. Taps on a row's follow button go through
 * requestFollow, which writes the new follow state into that row once the server accepts it. Taps
 * on the question button open the user's own column or the ask screen, and a tap on the row opens
 * a home page chosen by the savant flag. selectedPosition carries the tapped row from the click
 * listener to requestFollow.
 */
package com.solravio.taigongexpert.module.dv;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.BaseListFragment;
import com.solravio.taigongexpert.entity.BaiKeBaseResponse;
import com.solravio.taigongexpert.entity.DvRankResponse;
import com.solravio.taigongexpert.module.homepage.AskActivity;
import com.solravio.taigongexpert.module.personalcenter.MyColumnActivity;
import com.solravio.taigongexpert.network.RxSchedulers;
import com.solravio.taigongexpert.network.TaiGongApi;
import com.solravio.taigongexpert.utils.EmptyViewFactory;
import com.solravio.taigongexpert.utils.ImageLoader2;
import com.solravio.taigongexpert.utils.ListDividerDecoration;
import com.solravio.taigongexpert.utils.LoginHelper;
import com.solravio.taigongexpert.utils.SpUtils;
import com.solravio.taigongexpert.utils.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class DvRankFragment extends BaseListFragment<DvRankResponse.DataBean> {

    /**
     * Default used until onViewReady reads the arguments; any other value must come from
     * newInstance.
     */
    private DVRankEnum rankType = DVRankEnum.Total_Benefit;
    /**
     * Index of the row whose child view was tapped last; requestFollow reads it once when the
     * request starts.
     */
    private int selectedPosition;
    private String accountId;

    /**
     * The enum is set on the field and also stored in the arguments, so a fragment rebuilt through
     * the no-argument constructor can still recover it in onViewReady.
     */
    public static DvRankFragment newInstance(DVRankEnum rankEnum) {
        DvRankFragment fragment = new DvRankFragment();
        fragment.rankType = rankEnum;
        Bundle args = new Bundle();
        args.putSerializable("rank_type", rankEnum);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_dv_rank_layout;
    }

    @Override
    public void onViewReady(View view, Bundle savedInstanceState) {
        // Restores the rank kind from the arguments; without this a recreated fragment would
        // silently show Total_Benefit.
        if (getArguments() != null && getArguments().getSerializable("rank_type") != null) {
            rankType = (DVRankEnum) getArguments().getSerializable("rank_type");
        }
        // Paging is switched off before the base setup runs, since loadData has no page argument
        // and the whole ranking arrives in one response.
        loadMoreEnabled = false;
        super.onViewReady(view, savedInstanceState);
        adapter.setEmptyView(EmptyViewFactory.createEmptyView(context, this.getString(R.string.no_course)));
        mRecyclerView.addItemDecoration(new ListDividerDecoration(context));
        adapter.setOnItemChildClickListener((adapter, view1, position) -> {
            selectedPosition = position;
            switch (view1.getId()){
                case R.id.star:
                    // The branch runs only when the helper returns false; with no token the tap
                    // does nothing else here.
                    if (!LoginHelper.loginRedirectIfNoToken(context)) {
                        String id = ((DvRankResponse.DataBean) adapter.getData().get(position)).getId();
                        accountId = (String) SpUtils.getPreference(context, "Account_Id", "");
                        // The stored account id is compared with the lowercased row id, so a row
                        // id "AB12" matches a stored "ab12"; the break leaves the switch without
                        // sending a request.
                        if (accountId.equals(id.toLowerCase())) {
                            ToastUtils.showToast("不能关注自己");
                            break;
                        }
                        DvRankResponse.DataBean dataBean = (DvRankResponse.DataBean) adapter.getData().get(position);
                        // Asks for the opposite of the shown state: a row already followed
                        // produces an unfollow request.
                        boolean follow = !dataBean.isFocus();
                        requestFollow(follow, dataBean.getId());
                    }
                    break;
                case R.id.quiz:
                    if (!LoginHelper.loginRedirectIfNoToken(context)) {
                        Intent intent = null;
                        String id = ((DvRankResponse.DataBean) adapter.getData().get(position)).getId();
                        accountId = (String) SpUtils.getPreference(context, "Account_Id", "");

                        // Same self check as the follow case, but here your own row opens your
                        // column instead of the ask screen.
                        if (accountId.equals(id.toLowerCase())) {
                            intent = new Intent(getContext(), MyColumnActivity.class);
                        }else {
                            intent = new Intent(getContext(), AskActivity.class);
                            intent.putExtra("ask_question_to_dv", true);
                            intent.putExtra("dv_id",((DvRankResponse.DataBean) adapter.getData().get(position)).getId());
                        }
                        startActivity(intent);

                    }
                    break;
            }
        });
        adapter.setOnItemClickListener((adapter, view1, position) -> {
            DvRankResponse.DataBean dataBean = (DvRankResponse.DataBean) adapter.getData().get(position);
            // The savant flag alone picks which home page opens for the row's id.
            if (dataBean.isSavant()) {
                DVHomeActivity.start(context, dataBean.getId());
            } else {
                GeneralUserHomeActivity.start(context, dataBean.getId());
            }
        });
    }

    @Override
    protected void convert(BaseViewHolder helper, DvRankResponse.DataBean item) {
        // Layout positions 0 to 2 get medal images; from position 3 on the rank is printed as
        // text.
        int pos = helper.getLayoutPosition();
        ImageView rankImage = helper.getView(R.id.rank_img);
        TextView rankText = helper.getView(R.id.rank_text);
        switch (pos) {
            case 0:
                rankImage.setImageResource(R.mipmap.one);
                rankText.setVisibility(View.GONE);
                rankImage.setVisibility(View.VISIBLE);
                break;
            case 1:
                rankImage.setImageResource(R.mipmap.two);
                rankText.setVisibility(View.GONE);
                rankImage.setVisibility(View.VISIBLE);
                break;
            case 2:
                rankImage.setImageResource(R.mipmap.three);
                rankText.setVisibility(View.GONE);
                rankImage.setVisibility(View.VISIBLE);
                break;
            default:
                // The addition runs before the string join, so position 5 shows "6", not "51".
                rankText.setText(pos + 1 + "");
                rankText.setVisibility(View.VISIBLE);
                rankImage.setVisibility(View.GONE);
                break;
        }
        String headPic = item.getHeadPicture();
        // Both branches set the avatar, so a recycled row never keeps the previous user's picture;
        // a null or empty path falls back to the default image.
        if (TextUtils.isEmpty(headPic)) {
            ImageView headIcon = helper.getView(R.id.head_icon);
            headIcon.setImageResource(R.mipmap.head_default);
        }else {
            ImageView imageView=helper.getView(R.id.head_icon);
            ImageLoader2.loadDefaultImage(context,headPic,imageView);
        }
        helper.setText(R.id.nick_name,item.getNickName());
        helper.setText(R.id.major, item.getProfessional());
        helper.setText(R.id.certification, item.getCertificateValue());
        // Text and colour both follow isFocus, so a notifyItemChanged after a follow change
        // refreshes both.
        helper.setText(R.id.star, context.getString(item.isFocus() ? R.string.focused : R.string.focus));
        helper.setTextColor(R.id.star, ContextCompat.getColor(context, item.isFocus() ? R.color.FF9999
                : R.color.FFF56A));
        // With BaseViewHolder, setGone shows the view when the flag is true and hides it
        // otherwise, so the badge appears only for savants.
        helper.setGone(R.id.dv_img,item.isSavant());
        // The newest-authentication list hides the whole rank column, medals included.
        helper.setGone(R.id.rank_container, rankType != DVRankEnum.Newest_Authentication);
        helper.setVisible(R.id.quiz,item.isSavant());//达人才显示提问
        // Registering these ids is what routes their taps to the child click listener set in
        // onViewReady.
        helper.addOnClickListener(R.id.star);
        helper.addOnClickListener(R.id.quiz);
    }

    @Override
    protected void loadData() {
        // The enum's numeric code selects which ranking the server returns.
        TaiGongApi.getDvRank(rankType.getDvRankType())
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<DvRankResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(DvRankResponse dvRankResponse) {
                        // A null response leaves the current list unchanged.
                        if (dvRankResponse != null) {
                            setPageData(dvRankResponse.getData());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        showError(t);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void requestFollow(boolean follow, String dvId) {
        // Copied into a final local so a later tap that changes selectedPosition cannot redirect
        // this response to another row.
        final int position = selectedPosition;
        showLoading();
        TaiGongApi.focusOrUnfocusSavant(follow, dvId)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<BaiKeBaseResponse>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(BaiKeBaseResponse deFollowResponse) {
                        if (deFollowResponse != null) {
                            String message;
                            // State 1 counts as success and updates the row; any other state shows
                            // the server's message and leaves the row as it was.
                            if (deFollowResponse.getState() == 1) {
                                DvRankResponse.DataBean dataBean = adapter.getData().get(position);
                                dataBean.setFocus(follow);
                                // Redraws only this row through convert, which updates the follow
                                // text and colour.
                                adapter.notifyItemChanged(position);
                                message = follow ? "已关注" : "取消关注";
                            } else {
                                message = deFollowResponse.getMessage();
                            }
                            ToastUtils.showToast(message);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        showError(t);
                    }

                    @Override
                    public void onComplete() {
                        // Closes the loading dialog opened by showLoading when the request
                        // finishes.
                        dismissLoadingDialog();
                    }
                });
    }

    /**
     * Ranking kinds with the numeric codes sent to getDvRank; Newest_Authentication also hides the
     * rank column in convert.
     */
    public enum DVRankEnum{
        Total_Benefit(0),
        Coin_Benefit(1),
        Newest_Authentication(2);

        private int type;

        DVRankEnum(int type) {
            this.type = type;
        }

        public int getDvRankType() {
            return type;
        }
    }
}
