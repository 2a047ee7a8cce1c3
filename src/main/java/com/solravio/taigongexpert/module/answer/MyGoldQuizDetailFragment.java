/*
 * Shows one quiz owned by the user: a list header with the question text, its images, time and
 * collect and answer counts, a paged list of answers below it, and, while that list is empty, a
 * four-column grid of users who can be invited to answer. onViewReady inflates the header and
 * empty views, binds their fields, runs the base list set-up, attaches both views, then starts the
 * invite-user request and installs the row click handler. loadData fetches the quiz detail before
 * page 1 of answers and only answers for later pages. hasAccepted is shared by loadData,
 * acceptAnswer and convertItem, and decides where the accept button shows on every row.
 */
package com.solravio.taigongexpert.module.answer;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.BaseListFragment;
import com.solravio.taigongexpert.entity.AnswerListResponse;
import com.solravio.taigongexpert.entity.BaiKeBaseResponse;
import com.solravio.taigongexpert.entity.GoldQuizBean;
import com.solravio.taigongexpert.entity.GoldQuizDetailResponse2;
import com.solravio.taigongexpert.entity.InvertUserToReplyBean;
import com.solravio.taigongexpert.module.dv.DVHomeActivity;
import com.solravio.taigongexpert.module.dv.GeneralUserHomeActivity;
import com.solravio.taigongexpert.network.RxSchedulers;
import com.solravio.taigongexpert.network.TaiGongApi;
import com.solravio.taigongexpert.utils.DateUtils;
import com.solravio.taigongexpert.utils.ImageLoader2;
import com.solravio.taigongexpert.utils.SocialShareHelper;
import com.solravio.taigongexpert.utils.TextHelper;
import com.solravio.taigongexpert.utils.ToastUtils;
import com.solravio.taigongexpert.widget.CheckDialog;
import com.solravio.taigongexpert.widget.CircleImageWithDvIcon;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.ObservableSource;

import java.util.ArrayList;
import java.util.List;

public class MyGoldQuizDetailFragment extends BaseListFragment<AnswerListResponse.DataBean.PageDataBean> {
    /**
     * Comes from the arguments; every request in this fragment is keyed by it.
     */
    private String quizId;
    /**
     * Not kept in the arguments, so the host must set it again after recreation; setListeners2
     * reads it only once, from onViewReady, and skips the invite request when it is empty.
     */
    private String labelId;
    /**
     * True once any answer to this quiz is accepted; set from the detail response on page 1 and by
     * a successful acceptAnswer.
     */
    private boolean hasAccepted;

    TextView questionView;
    TextView timeView;
    TextView collectNumView;
    TextView answerNumView;
    private ViewGroup imageContainer;

    /**
     * Holds the whole server list of invitable users, while the grid shows only its first four.
     */
    private List<InvertUserToReplyBean.DataBean> inviteUsers = new ArrayList<>();
    private InviteAdapter inviteAdapter;

    /**
     * quizId is also kept in the arguments, so a fragment the system recreates gets it back.
     */
    public static MyGoldQuizDetailFragment newInstance(String quizId) {
        MyGoldQuizDetailFragment fragment = new MyGoldQuizDetailFragment();
        Bundle args = new Bundle();
        args.putString("quizId", quizId);
        fragment.setArguments(args);
        // Also set directly so the field is filled even before onCreate runs.
        fragment.quizId = quizId;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment recreated by the system has only its arguments, so quizId is read back from
        // them here.
        if (getArguments() != null) {
            quizId = getArguments().getString("quizId");
        }
    }

    public void setLabelId(String labelId) {
        this.labelId = labelId;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_answer_layout;
    }

    @Override
    public void onViewReady(View view, Bundle savedInstanceState) {
        // Both views are inflated and their fields bound before the base setup. They are attached
        // to adapter only after super.onViewReady returns.
        View headerView = LayoutInflater.from(context).inflate(R.layout.my_quiz_layout_of_question,
                (ViewGroup) mRecyclerView.getParent(), false);
        bindHeaderViews(headerView);
        View emptyView = LayoutInflater.from(context).inflate(R.layout.empty_my_gold_quiz_detail_layout,
                (ViewGroup) mRecyclerView.getParent(), false);
        initInviteList(emptyView);

        // adapter is first touched after this call, so the header and empty view can only be
        // attached once the base set-up has run.
        super.onViewReady(view, savedInstanceState);
        adapter.addHeaderView(headerView);
        adapter.setEmptyView(emptyView);
        // Keeps the header shown together with the empty view, so the question is still visible
        // while there are no answers.
        adapter.setHeaderAndEmpty(true);

        // Runs once per view creation; paging and reloading go through loadData and do not refresh
        // the invite grid.
        setListeners2();
        // 初始化事件
        setListeners();
    }

    private void initInviteList(View view) {
        if (view != null) {
            // Opens the full invite screen with the quiz id and the question text the header shows
            // at that moment; does nothing while quizId is empty.
            view.findViewById(R.id.more_data).setOnClickListener(v -> {
                if (!TextUtils.isEmpty(quizId))
                    InviteAnswerActivity.startFromFragment(MyGoldQuizDetailFragment.this,
                            quizId, questionView.getText().toString());
            });
            RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
            // Four columns match the four-user cap in setListeners2, so the grid fills one row.
            recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
            inviteAdapter = new InviteAdapter();
            inviteAdapter.bindToRecyclerView(recyclerView);
            inviteAdapter.setOnItemChildClickListener((adapter, view1, position) -> {
                int viewId = view1.getId();
                switch (viewId) {
                    case R.id.head_icon: {
                        InvertUserToReplyBean.DataBean item = inviteAdapter.getData().get(position);
                        // Savant users open their expert home page, all others the general user
                        // page.
                        if (item.isSavant()) {
                            DVHomeActivity.start(context, item.getId());
                        } else {
                            GeneralUserHomeActivity.start(context, item.getId());
                        }
                        break;
                    }
                    case R.id.invite: {
                        // The button is disabled at once to stop repeated taps; it stays disabled
                        // until InviteAdapter.convert binds the row again, even when no request is
                        // sent because the item or its id is missing.
                        view1.setEnabled(false);
                        InvertUserToReplyBean.DataBean item = inviteAdapter.getItem(position);
                        if (item != null && !TextUtils.isEmpty(item.getId())) {
                            inviteUser(quizId, item.getId(), position);
                        }
                        break;
                    }
                }
            });
        }
    }

    private void bindHeaderViews(View view) {
        if (view != null) {
            questionView = view.findViewById(R.id.question);
            timeView = view.findViewById(R.id.time);
            collectNumView = view.findViewById(R.id.collect_num);
            answerNumView = view.findViewById(R.id.answer_num);
            imageContainer = view.findViewById(R.id.img_container);
        }
    }

    /**
     * Requests the users who can be invited for labelId and quizId, only when both are non-empty,
     * and fills the grid with at most four of them.
     */
    private void setListeners2() {
        if (!TextUtils.isEmpty(quizId) && !TextUtils.isEmpty(labelId)) {
            TaiGongApi.getInviteUsers(labelId, quizId)
                    .compose(RxSchedulers.applySchedulers())
                    .subscribe(new Observer<InvertUserToReplyBean>() {

                        @Override
                        public void onNext(InvertUserToReplyBean bean) {
                            if (bean != null) {
                                inviteUsers = bean.getData();
                                if (inviteUsers != null && !inviteUsers.isEmpty()) {
                                    // 最多显示4个可邀请的用户
                                    int num = 4;
                                    List<InvertUserToReplyBean.DataBean> list = new ArrayList<>(num);
                                    if (inviteUsers.size() <= 4)
                                        num = inviteUsers.size();
                                    for (int i = 0; i < num; i++) {
                                        list.add(inviteUsers.get(i));
                                    }
                                    // Replaces the grid's data; an empty or null user list leaves
                                    // the grid as it was.
                                    inviteAdapter.setNewData(list);
                                }
                            }
                        }

                        @Override
                        public void onSubscribe(Disposable d) {
                            addDisposable(d);
                        }

                        @Override
                        public void onError(Throwable e) {
                            showError(e);
                        }

                        @Override
                        public void onComplete() {
                            dismissLoadingDialog();
                        }
                    });
        }
    }

    private void setListeners() {
        // Handles taps on the row child views that convertItem registers; position is an index
        // into the adapter's data, without the header.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.head_icon: {
                        // A row without user info ignores the tap on its avatar.
                        AnswerListResponse.DataBean.PageDataBean.UserInfoDtoBean userInfoDtoBean = MyGoldQuizDetailFragment.this.adapter.getData().get(position).getUserInfoDto();
                        if (userInfoDtoBean != null) {
                            if (userInfoDtoBean.isSavant()) {
                                DVHomeActivity.start(context, userInfoDtoBean.getId());
                            } else {
                                GeneralUserHomeActivity.start(context, userInfoDtoBean.getId());
                            }
                        }
                        break;
                    }
                    case R.id.accept_state: {
                        AnswerListResponse.DataBean.PageDataBean bean = MyGoldQuizDetailFragment.this.adapter.getData().get(position);
                        // Only an answer not yet accepted and having an id opens the confirm
                        // dialog; an accepted row ignores the tap.
                        if (!bean.isHasAccept() && !TextUtils.isEmpty(bean.getId())) {
                            final CheckDialog dialog = new CheckDialog(context);
                            dialog.setContentText("采纳后，平台将奖励给答题者500金币，确定采纳该答案吗？");
                            dialog.getLeftButton().setTextColor(ContextCompat.getColor(context, R.color.FF428A));
                            dialog.getRightButton().setTextColor(ContextCompat.getColor(context, R.color.FFF56A));
                            dialog.setCanceledOnTouchOutside(true);
                            dialog.setCancelable(true);
                            // The left button only closes the dialog; the right one closes it and
                            // then sends the accept request with this answer's id.
                            dialog.setLeftButton("换一个", (CheckDialog.OnLeftClickListener) v -> dialog.dismiss());
                            dialog.setRightButton(getString(R.string.confirm), (CheckDialog.OnRightClickListener) v -> {
                                dialog.dismiss();
                                acceptAnswer(bean.getId(), position);
                            });
                            dialog.show();
                        }
                        break;
                    }
                    case R.id.star_state: {
                        AnswerListResponse.DataBean.PageDataBean item = MyGoldQuizDetailFragment.this.adapter.getItem(position);
                        if (item != null) {
                            AnswerListResponse.DataBean.PageDataBean.UserInfoDtoBean userInfoDto = item.getUserInfoDto();
                            if (userInfoDto != null)
                                toggleFollow(!item.isFocus(), userInfoDto.getId(), position);
                        }
                        break;
                    }
                    case R.id.transpond: {
                        AnswerListResponse.DataBean.PageDataBean bean = MyGoldQuizDetailFragment.this.adapter.getData().get(position);
                        // Shares the question text with this answer's id and the value 1; the
                        // activity's share passes the quiz id and 0 instead.
                        SocialShareHelper.shareAnswer(context, questionView.getText().toString(), bean.getId(), 1);
                        break;
                    }
                }
            }
        });
    }

    @Override
    protected void convertItem(BaseViewHolder helper, AnswerListResponse.DataBean.PageDataBean item) {
        // The base binding runs first; the fields below are set on top of it.
        super.convertItem(helper, item);
        AnswerListResponse.DataBean.PageDataBean.UserInfoDtoBean userInfoDto = item.getUserInfoDto();
        // Stays null when the answer has no user info, so the profession label is then hidden by
        // the setGone below.
        String profession = null;
        if (userInfoDto != null) {
            String avatar = userInfoDto.getHeadPicture();
            CircleImageWithDvIcon imageview = helper.getView(R.id.head_icon);
            imageview.setCircleImage(avatar);
            imageview.setDvTagVisible(userInfoDto.isSavant());
            helper.setText(R.id.nick_name, userInfoDto.getNickName());
            profession = userInfoDto.getCertificateValue();
        }
        helper.setText(R.id.profession, profession);
        helper.setGone(R.id.profession, !TextUtils.isEmpty(profession));
        // Label text and colour both follow isFocus, so a follow toggle needs only this row to be
        // redrawn.
        helper.setText(R.id.star_state, context.getString(item.isFocus() ? R.string.focused : R.string.focus));
        helper.setTextColor(R.id.star_state, ContextCompat.getColor(context, item.isFocus() ? R.color.FF9999 : R.color.FFF56A));
        helper.setText(R.id.answer, item.getAnswer());
        helper.setText(R.id.accept_state, item.isHasAccept() ? "已采纳" : "采纳");
        helper.setBackgroundRes(R.id.accept_state, item.isHasAccept() ? R.drawable.gray_stroke_with_corner6 : R.drawable.gray_stroke_with_corner5);
        View view = helper.getView(R.id.accept_state);
        // After any answer is accepted the button shows only on the accepted row, reading as
        // accepted; before that every row shows it. VISIBLE is set explicitly because a recycled
        // holder may still be GONE from an earlier bind.
        if (hasAccepted) {
            helper.setGone(R.id.accept_state, item.isHasAccept());
        } else {
            view.setVisibility(View.VISIBLE);
        }
        helper.setText(R.id.address, TextHelper.joinPair(item.getProvinceValue(), item.getCityValue()));
        helper.setText(R.id.create_time, DateUtils.formatDate(item.getCreateTime()));
        // These registrations are what make the child clicks reach the handler installed in
        // setListeners.
        helper.addOnClickListener(R.id.head_icon);
        helper.addOnClickListener(R.id.accept_state);
        helper.addOnClickListener(R.id.star_state);
        helper.addOnClickListener(R.id.transpond);
    }

    @Override
    protected void loadData() {
        // 第一页时先加载问题详情，再加载回答列表
        (currentPage == 1
                ? TaiGongApi.getGoldQuizSimpleDetail(quizId).compose(RxSchedulers.applySchedulers())
                    .flatMap((Function<GoldQuizDetailResponse2, ObservableSource<AnswerListResponse>>) response -> {
                        if (response != null) {
                            GoldQuizDetailResponse2.DataBean data = response.getData();
                            if (data != null) {
                                questionView.setText(data.getContent());
                                List<GoldQuizBean.ImageDto> imageList = data.getImageList();
                                if (imageList != null && !imageList.isEmpty()) {
                                    // Cleared first so loading page 1 again does not add the
                                    // images twice.
                                    imageContainer.removeAllViews();
                                    for (int i = 0; i < imageList.size(); i++) {
                                        String imgPath = imageList.get(i).getImgPath();
                                        // The first image gets no start margin and every later one
                                        // 8dp, so the gaps fall only between images; e.g. three
                                        // images give two 8dp gaps.
                                        if (i == 0) {
                                            addImage(0, imgPath);
                                        } else {
                                            int px = QMUIDisplayHelper.dp2px(context, 8);
                                            addImage(px, imgPath);
                                        }
                                    }
                                    imageContainer.setVisibility(View.VISIBLE);
                                } else {
                                    imageContainer.setVisibility(View.GONE);
                                }
                                timeView.setText(DateUtils.formatDate(data.getCreateTime()));
                                collectNumView.setText(context.getString(R.string.collect_num, data.getCollectNum()));
                                answerNumView.setText(context.getString(R.string.answer_num, data.getAnswerNum()));
                                // Set before the answer request is built, so convertItem sees it
                                // for every row of the coming page.
                                hasAccepted = data.isHasAccept();
                            }
                        }
                        // The inner request is subscribed on the io scheduler; its result then
                        // passes through the schedulers applied below.
                        return TaiGongApi.getAnswerList(quizId, currentPage).subscribeOn(io.reactivex.schedulers.Schedulers.io());
                    })
                : TaiGongApi.getAnswerList(quizId, currentPage))
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<AnswerListResponse>() {
                    @Override
                    public void onNext(AnswerListResponse answerListResponse) {
                        if (answerListResponse != null) {
                            AnswerListResponse.DataBean data = answerListResponse.getData();
                            if (data != null) {
                                // setPageData receives the page list; the base class decides how
                                // it joins the rows already shown.
                                setPageData(data.getPageData());
                            }
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onError(Throwable e) {
                        showError(e);
                    }

                    @Override
                    public void onComplete() {
                        dismissLoadingDialog();
                    }
                });
    }

    /**
     * Inside a LinearLayout, width 0 with weight 1 gives every image an equal share of the width
     * left after margins; the path is appended to a fixed base address.
     */
    private void addImage(int marginStartPx, String path) {
        ImageView imageView = new ImageView(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMarginStart(marginStartPx);
        layoutParams.weight = 1;
        imageView.setLayoutParams(layoutParams);
        ImageLoader2.loadImage(context, "http://attach.quiz-images.example/" + path, R.mipmap.little_pic_place, imageView);
        imageContainer.addView(imageView);
    }


    /**
     * followed is the wanted new state, not the current one.
     */
    private void toggleFollow(boolean followed, String userId, int position) {
        showLoading();
        TaiGongApi.focusUser(followed, userId)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<BaiKeBaseResponse>() {
                    @Override
                    public void onNext(BaiKeBaseResponse baiKeBaseResponse) {
                        if (baiKeBaseResponse != null) {
                            String msg;
                            // Only state 1 changes the row; any other state shows the server's
                            // message and leaves the row as it was.
                            if (baiKeBaseResponse.getState() == 1) {
                                AnswerListResponse.DataBean.PageDataBean dataBean = adapter.getData().get(position);
                                dataBean.setFocus(followed);
                                // position is a data index, so the header count is added to reach
                                // the adapter row; with one header, data index 2 is row 3.
                                adapter.notifyItemChanged(position + adapter.getHeaderLayoutCount());
                                msg = followed ? "已关注" : "取消关注";
                            } else {
                                msg = baiKeBaseResponse.getMessage();
                            }
                            ToastUtils.showToast(msg);
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onError(Throwable e) {
                        showError(e);
                    }

                    @Override
                    public void onComplete() {
                        dismissLoadingDialog();
                    }
                });
    }

    /**
     * Shows whatever message the server returns, success or not, and changes no row.
     */
    private void inviteUser(String questionId, String userId, int position) {
        showLoading();
        TaiGongApi.inviteUserToAnswer(questionId, userId)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<BaiKeBaseResponse>() {
                    @Override
                    public void onNext(BaiKeBaseResponse baiKeBaseResponse) {
                        ToastUtils.showToast(baiKeBaseResponse.getMessage());
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onError(Throwable e) {
                        showError(e);
                    }

                    @Override
                    public void onComplete() {
                        dismissLoadingDialog();
                    }
                });
    }

    private void acceptAnswer(String questionId, int position) {
        showLoading();
        TaiGongApi.acceptAnswer(questionId)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<BaiKeBaseResponse>() {
                    @Override
                    public void onNext(BaiKeBaseResponse baiKeBaseResponse) {
                        if (baiKeBaseResponse != null) {
                            // On state 1 the row and hasAccepted are both updated; every row is
                            // redrawn because hasAccepted hides the accept button on all the other
                            // rows.
                            if (baiKeBaseResponse.getState() == 1) {
                                AnswerListResponse.DataBean.PageDataBean dataBean = adapter.getData().get(position);
                                dataBean.setHasAccept(true);
                                hasAccepted = true;
                                adapter.notifyDataSetChanged();
                            } else {
                                ToastUtils.showToast(baiKeBaseResponse.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onError(Throwable e) {
                        showError(e);
                    }

                    @Override
                    public void onComplete() {
                        dismissLoadingDialog();
                    }
                });
    }

    /**
     * Binds the invite grid; its child clicks go to the listener set in initInviteList.
     */
    private class InviteAdapter extends BaseQuickAdapter<InvertUserToReplyBean.DataBean, BaseViewHolder> {

        public InviteAdapter() {
            super(R.layout.item_invite_answer_vertical_layout);
        }

        @Override
        protected void convert(BaseViewHolder helper, InvertUserToReplyBean.DataBean item) {
            String avatar = item.getHeadPicture();
            CircleImageWithDvIcon imageview = helper.getView(R.id.head_icon);
            imageview.setCircleImage(avatar);
            imageview.setDvTagVisible(item.isSavant());
            helper.setText(R.id.nick_name, item.getNickName());
            helper.setText(R.id.profession, item.getCertificateValue());
            // Re-enables the invite button each time a row is bound, undoing the disable from a
            // previous tap.
            helper.getView(R.id.invite).setEnabled(true);
            helper.addOnClickListener(R.id.invite);
            helper.addOnClickListener(R.id.head_icon);
        }
    }

}
