/*
 * Shows one question with its answers as a paged list, with a header that holds the question and
 * an empty view that offers to invite or write an answer. loadData drives the screen: on the first
 * page it fetches the question detail, fills the header and records the asker's id, then fetches
 * the answers, while later pages fetch only answers. bindRow draws each answer and registers its
 * buttons, and setupItemClicks routes those taps. The tapped row's position is stored in
 * currentPosition and read back by the network callbacks of the agree, follow and unlock requests,
 * which patch that row locally and redraw it.
 */
package com.solravio.taigongexpert.module.answer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.BaseListFragment;
import com.solravio.taigongexpert.entity.AnswerListResponse;
import com.solravio.taigongexpert.entity.BaiKeBaseResponse;
import com.solravio.taigongexpert.entity.GoldQuestionResponse;
import com.solravio.taigongexpert.entity.GoldQuizBean;
import com.solravio.taigongexpert.entity.GoldQuizDetailResponse;
import com.solravio.taigongexpert.module.dv.DVHomeActivity;
import com.solravio.taigongexpert.module.dv.GeneralUserHomeActivity;
import com.solravio.taigongexpert.network.TaiGongApi;
import com.solravio.taigongexpert.network.RxSchedulers;
import com.solravio.taigongexpert.utils.DateUtils;
import com.solravio.taigongexpert.utils.ToastUtils;
import com.solravio.taigongexpert.utils.ImageLoader2;
import com.solravio.taigongexpert.utils.ListDividerDecoration;
import com.solravio.taigongexpert.utils.SocialShareHelper;
import com.solravio.taigongexpert.utils.TextHelper;
import com.solravio.taigongexpert.widget.CheckDialog;
import com.solravio.taigongexpert.widget.CircleImageWithDvIcon;

import io.reactivex.functions.Function;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;

import java.util.List;

/**
 * 回答详情
 */

public class AnswerDetailFragment
        extends BaseListFragment<AnswerListResponse.DataBean.PageDataBean> {

    /**
     * Question id used for both the detail request and every page of the answer list; restored
     * from the arguments in onCreate.
     */
    private String answerId;
    /**
     * Asker's id and expert flag from the question detail; the header avatar click reads both, and
     * does nothing while userId is still empty.
     */
    private String userId;
    private boolean userIsSavant;
    /**
     * Data index (header not counted) of the last tapped row, written on every child click and
     * read later by the async callbacks, which assume it still points at the same answer.
     */
    private int currentPosition;
    /**
     * Host activity captured in onAttach; the empty view's buttons and the collect icon update
     * call back into it.
     */
    private AnswerActivity answerActivity;

    /**
     * Header views, looked up once in bindHeaderView and filled from the question detail in
     * loadData.
     */
    CircleImageWithDvIcon headIcon;
    TextView nickName;
    TextView goldCoin;
    TextView question;
    TextView label;
    LinearLayout imageContainer;
    TextView address;
    TextView collectNum;
    TextView answerNum;
    TextView createTime;

    /**
     * A null header is ignored, which leaves these fields null; loadData writes into them on the
     * first page, so the header must have been bound first.
     */
    private void bindHeaderView(View header) {
        if (header != null) {
            headIcon = header.findViewById(R.id.head_icon);
            nickName = header.findViewById(R.id.nick_name);
            goldCoin = header.findViewById(R.id.gold_coin);
            question = header.findViewById(R.id.question);
            label = header.findViewById(R.id.label);
            imageContainer = header.findViewById(R.id.img_container);
            address = header.findViewById(R.id.address);
            collectNum = header.findViewById(R.id.collect_num);
            answerNum = header.findViewById(R.id.answer_num);
            createTime = header.findViewById(R.id.create_time);

            headIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The asker's id is only known after the first-page detail request, so taps
                    // before that are ignored.
                    if (!TextUtils.isEmpty(userId)) {
                        // Experts and ordinary users open different profile screens; the same
                        // split is used for answer rows in setupItemClicks.
                        if (userIsSavant) {
                            DVHomeActivity.start(context, userId);
                        } else {
                            GeneralUserHomeActivity.start(context, userId);
                        }
                    }
                }
            });
        }
    }

    /**
     * Wires the rule link of the empty view, which appears when the question has no answers yet.
     */
    private void bindEmptyView(View empty) {
        if (empty != null) {
            View rule = empty.findViewById(R.id.rule);
            rule.setOnClickListener(v -> {
                // The rule dialog's two buttons close it and hand off to the host activity, the
                // left to invite answerers and the right to write an answer.
                CheckDialog dialog = new CheckDialog(context);
                dialog.setTitle("规则");
                dialog.getLeftButton().setTextColor(ContextCompat.getColor(context, R.color.FF428A));
                dialog.getRightButton().setTextColor(ContextCompat.getColor(context, R.color.FFF56A));
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);
                CharSequence ruleText = "1、每一个题目，有两次获得金币的机会；\n2、答案被提问者采纳，平台再额外奖励500金币。";
                dialog.setContentText(ruleText);
                dialog.setLeftButton("邀请回答", v1 -> {
                    dialog.dismiss();
                    answerActivity.openInviteAnswer();
                });
                dialog.setRightButton("写答案", v1 -> {
                    dialog.dismiss();
                    answerActivity.openWriteAnswer();
                });
                dialog.show();
            });
        }
    }

    /**
     * answerId is set here and kept in the arguments. It is the id for both the quiz detail and
     * the answer list requests.
     */
    public static AnswerDetailFragment newInstance(String id) {
        // Setting the field directly and also storing it in the arguments lets onCreate recover
        // the id when the system recreates the fragment without calling newInstance.
        AnswerDetailFragment answerDetailFragment = new AnswerDetailFragment();
        answerDetailFragment.answerId = id;
        Bundle args = new Bundle();
        args.putString("answerId", id);
        answerDetailFragment.setArguments(args);
        return answerDetailFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are missing only if the fragment was built without newInstance; answerId then
        // keeps whatever value it had.
        if (getArguments() != null) {
            answerId = getArguments().getString("answerId");
        }
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_answer_detail_layout;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws if the fragment is hosted by any other activity, so it may only be
        // attached to AnswerActivity.
        answerActivity = (AnswerActivity) context;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Inflated against the list's parent only to get proper layout params; the false flag
        // keeps it detached so the adapter can own it as a header.
        View header = LayoutInflater.from(context)
                                    .inflate(R.layout.header_answer_detail_layout,
                                                (ViewGroup) mRecyclerView.getParent(), false);
        // Bound before super.onViewCreated so the header and empty views exist before the adapter
        // work that follows.
        bindHeaderView(header);
        View empty = LayoutInflater.from(context)
                                   .inflate(R.layout.empty_answer_detail_layout,
                                                (ViewGroup) mRecyclerView.getParent(), false);
        bindEmptyView(empty);
        super.onViewCreated(view, savedInstanceState);
        mRecyclerView.addItemDecoration(new ListDividerDecoration(getContext()));
        // Because a header is added, adapter positions are shifted by getHeaderLayoutCount, which
        // the callbacks below add back when redrawing a row.
        adapter.addHeaderView(header);
        adapter.setEmptyView(empty);
        // Keeps the question header visible when the empty view is shown, so an unanswered
        // question still shows its text.
        adapter.setHeaderAndEmpty(true);
        // Registers the handling for every row button added in bindRow.
        setupItemClicks();
    }

    @Override
    protected void loadData() {
        // On the first page the question shown in the header is loaded before the answers
        (currentPage == 1 ?
                TaiGongApi.getGoldQuizDetail(answerId)
                        .compose(RxSchedulers.applySchedulers())
                        .flatMap((Function<GoldQuizDetailResponse, ObservableSource<AnswerListResponse>>) response -> {
                            // Each null level of the detail response is skipped, leaving those
                            // header views unchanged, but the answer list is still requested at
                            // the end either way.
                            if (response != null) {
                                GoldQuestionResponse.DataBean.PageDataBean pageDataBean = response.getData();
                                if (pageDataBean != null) {
                                    GoldQuestionResponse.DataBean.PageDataBean.UserInfoDtoBean userInfoDto = pageDataBean.getUserInfoDto();
                                    if (userInfoDto != null) {
                                        userId = userInfoDto.getId();
                                        userIsSavant = userInfoDto.isSavant();

                                        headIcon.setCircleImage(userInfoDto.getHeadPicture());
                                        headIcon.setDvTagVisible(userInfoDto.isSavant());
                                        nickName.setText(userInfoDto.getNickName());
                                    }
                                    // The reward text is always filled, but is shown only while
                                    // the next answer still earns gold.
                                    goldCoin.setText(context.getString(R.string.gain_gold_coin, pageDataBean.getAnswerGoldNum()));
                                    goldCoin.setVisibility(pageDataBean.isNextAnswerHasGold() ?
                                                                    View.VISIBLE : View.GONE);
                                    question.setText(pageDataBean.getContent());

                                    String labelName = pageDataBean.getLabelName();
                                    // An empty label leaves the previous text in place rather than
                                    // clearing it.
                                    if (!TextUtils.isEmpty(labelName)) {
                                        label.setText(labelName);
                                    }
                                    List<GoldQuizBean.ImageDto> imgList = pageDataBean.getImageList();
                                    // The container is cleared before refilling so a reload of
                                    // page one does not add the images twice; with no images the
                                    // old views stay but the container is hidden.
                                    if (imgList != null && !imgList.isEmpty()) {
                                        imageContainer.removeAllViews();
                                        for (int i = 0; i < imgList.size(); i++) {
                                            String imgPath = imgList.get(i).getImgPath();
                                            // Only the first image has no start margin; for three
                                            // images the margins are 0, 8 dp and 8 dp, converted
                                            // to pixels for the current screen.
                                            if (i == 0) {
                                                addImage(0, imgPath);
                                            } else {
                                                addImage(QMUIDisplayHelper.dp2px(context, 8), imgPath);
                                            }
                                        }
                                        imageContainer.setVisibility(View.VISIBLE);
                                    } else {
                                        imageContainer.setVisibility(View.GONE);
                                    }

                                    address.setText(TextHelper.joinPair(
                                            pageDataBean.getProvinceValue(),
                                            pageDataBean.getCityValue()));
                                    collectNum.setText(context.getString(R.string.collect_num, pageDataBean.getCollectNum()));
                                    answerNum.setText(context.getString(R.string.answer_num, pageDataBean.getAnswerNum()));
                                    createTime.setText(DateUtils.formatTime(pageDataBean.getCreateTime()));

                                    // Lets the host activity show whether the user has already
                                    // collected this question.
                                    answerActivity.updateCollectIcon(pageDataBean.isHasCollect());
                                }
                            }
                            // The follow-up list request is the value emitted onward, so onNext
                            // always receives an AnswerListResponse on both branches of the
                            // conditional.
                            return TaiGongApi.getAnswerList(answerId, currentPage).subscribeOn(io.reactivex.schedulers.Schedulers.io());
                        }) : TaiGongApi.getAnswerList(answerId, currentPage))
                .compose(RxSchedulers.applySchedulers()).subscribe(new Observer() {
            @Override
            public void onComplete() {
                // The loading dialog is closed only on completion; on error showError handles the
                // failure instead.
                dismissLoadingDialog();
            }
            @Override
            public void onError(Throwable e) {
                showError(e);
            }
            @Override
            public void onNext(Object o) {
                // Null response or data is skipped, so no page is passed on in that case.
                AnswerListResponse response = (AnswerListResponse) o;
                if (response != null) {
                    AnswerListResponse.DataBean dataBean = response.getData();
                    if (dataBean != null) {
                        // Hands this page's rows to the base list class, which tracks currentPage.
                        setPageData(dataBean.getPageData());
                    }
                }
            }

            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable d) {
                // Each subscription is registered with the base class so it can be disposed with
                // the fragment; the three action requests below do the same.
                addDisposable(d);
            }
        });
    }

    /**
     * Adds one image to the header row, loading the path appended to a fixed base address with a
     * placeholder until it arrives.
     */
    private void addImage(int margin, String path) {
        ImageView imageView = new ImageView(context);
        // Images share the row width equally; margin separates an image from the previous one
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMarginStart(margin);
        layoutParams.weight = 1;
        imageView.setLayoutParams(layoutParams);
        ImageLoader2.loadImage(context, "http://files.example/" + path, R.mipmap.little_pic_place, imageView);

        imageContainer.addView(imageView);
    }

    @Override
    protected void bindRow(BaseViewHolder helper, AnswerListResponse.DataBean.PageDataBean item) {
        // Row layouts here use the BaseViewHolder helpers, where setGone(id, true) shows a view
        // and false hides it.
        super.bindRow(helper, item);
        AnswerListResponse.DataBean.PageDataBean.UserInfoDtoBean userInfoDto = item.getUserInfoDto();
        // Stays null when the answer has no user info, so the profession text is cleared and
        // hidden.
        String profession = null;
        if (userInfoDto != null) {
            String iconUrl = userInfoDto.getHeadPicture();
            CircleImageWithDvIcon headIcon = helper.getView(R.id.head_icon);
            headIcon.setCircleImage(iconUrl);
            headIcon.setDvTagVisible(userInfoDto.isSavant());
            helper.setText(R.id.nick_name, userInfoDto.getNickName());
            profession = userInfoDto.getCertificateValue();
        }
        helper.setText(R.id.profession, profession);
        helper.setGone(R.id.profession, !TextUtils.isEmpty(profession));
        // The accepted mark is shown only for an accepted answer.
        helper.setGone(R.id.accept_state, item.isHasAccept());
        // Both text and color follow the follow state, so a follow change must redraw the row via
        // notifyItemChanged.
        helper.setText(R.id.star_state, context.getString(item.isFocus() ? R.string.focused : R.string.focus));
        helper.setTextColor(R.id.star_state,
                ContextCompat.getColor(context, item.isFocus() ? R.color.FF9999 : R.color.FFF56A));
        helper.setText(R.id.answer, item.getAnswer());
        helper.setText(R.id.address, TextHelper.joinPair(item.getProvinceValue(),
                item.getCityValue()));
        helper.setText(R.id.create_time, DateUtils.formatTime(item.getCreateTime()));
        helper.setText(R.id.agree_num, context.getString(R.string.agree_num_dot, item.getAgreeNum()));
        helper.setImageResource(R.id.agree_state, item.isHasAgree() ?
                R.mipmap.tf_zt_selected : R.mipmap.tf_zt_default);
        // A hidden answer shows the blurred block with an unlock button priced at the answer's
        // optimal amount, and hides the real content; unlocking flips these two views.
        helper.setGone(R.id.fuzzy_container, item.isHasHide());
        helper.setText(R.id.unlock, context.getString(R.string.reward_coins, item.getOptimalAmount()));
        helper.setGone(R.id.content_container, !item.isHasHide());

        // Only views registered here deliver taps to the child click listener set up in
        // setupItemClicks.
        helper.addOnClickListener(R.id.head_icon);
        helper.addOnClickListener(R.id.star_state);
        helper.addOnClickListener(R.id.agree_container);
        helper.addOnClickListener(R.id.transpond_container);
        helper.addOnClickListener(R.id.unlock);
    }

    private void setupItemClicks() {
        // The position given here is the data index, with the header already excluded, so
        // adapter.getData() can be read with it directly.
        adapter.setOnItemChildClickListener((baseAdapter, view, position) -> {
            // Stored first so the async callbacks started from this tap can find the row again.
            currentPosition = position;
            switch (view.getId()) {
                case R.id.head_icon: {
                    AnswerListResponse.DataBean.PageDataBean dataBean =
                            adapter.getData().get(position);
                    AnswerListResponse.DataBean.PageDataBean.UserInfoDtoBean userInfoDto = dataBean.getUserInfoDto();
                    if (userInfoDto != null && !TextUtils.isEmpty(userInfoDto.getId())) {
                        if (userInfoDto.isSavant()) {
                            DVHomeActivity.start(context, userInfoDto.getId());
                        } else {
                            GeneralUserHomeActivity.start(context, userInfoDto.getId());
                        }
                    }
                }
                break;
                case R.id.star_state: {
                    // Toggles following of the answer's author, sending the opposite of the
                    // current state.
                    AnswerListResponse.DataBean.PageDataBean bean = adapter.getItem(position);
                    if (bean != null) {
                        AnswerListResponse.DataBean.PageDataBean.UserInfoDtoBean userInfoDto = bean.getUserInfoDto();
                        if (userInfoDto != null) {
                            setFocus(!bean.isFocus(), userInfoDto.getId());
                        }
                    }
                }
                break;
                case R.id.agree_container: {
                    AnswerListResponse.DataBean.PageDataBean dataBean = adapter.getItem(position);
                    if (dataBean != null) {
                        // Sends the opposite of the current agree state; the count is adjusted
                        // only after the server confirms.
                        setAgree(dataBean.getId(), !dataBean.isHasAgree());
                    }
                }
                break;
                case R.id.transpond_container: {
                    AnswerListResponse.DataBean.PageDataBean dataBean =
                            adapter.getData().get(position);
                    // Shares the answer using the question text currently shown in the header and
                    // the answer's id.
                    SocialShareHelper.shareAnswer(context, question.getText().toString(),
                            dataBean.getId(), 1);
                }
                break;
                case R.id.unlock: {
                    // The row is checked before asking for confirmation; the id itself is read
                    // again from currentPosition when the user confirms.
                    AnswerListResponse.DataBean.PageDataBean dataBean = adapter.getItem(position);
                    if (dataBean != null) {
                        setListeners();
                    }
                }
                break;
            }
        });
    }

    /**
     * Sends an agree or un-agree for one answer and, on state 1, updates the tapped row in place
     * instead of reloading the page.
     */
    private void setAgree(String id, boolean agree) {
        showLoading();
        TaiGongApi.agreeAnswer(id, agree)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<BaiKeBaseResponse>() {
                    @Override
                    public void onComplete() {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        showError(e);
                    }

                    @Override
                    public void onNext(BaiKeBaseResponse response) {
                        if (response != null) {
                            if (response.getState() == 1) {
                                // Reads the row by currentPosition, so it relies on the list not
                                // having changed since the tap.
                                AnswerListResponse.DataBean.PageDataBean item =
                                        adapter.getData().get(currentPosition);
                                item.setHasAgree(agree);
                                // Adjusts the local count by one to mirror the server; an answer
                                // at 4 agrees becomes 5 after agreeing and 3 after withdrawing.
                                if (agree) {
                                    item.setAgreeNum(item.getAgreeNum() + 1);
                                } else {
                                    item.setAgreeNum(item.getAgreeNum() - 1);
                                }
                                // Adds the header count because the adapter's positions include
                                // the header while currentPosition does not.
                                adapter.notifyItemChanged(currentPosition +
                                        adapter.getHeaderLayoutCount());
                            }
                            // The server message is shown on every non-null response, whether or
                            // not the change succeeded.
                            ToastUtils.showToast(response.getMessage());
                        }
                    }

                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {
                        addDisposable(d);
                    }
                });
    }

    /**
     * Confirmation dialog before coins are taken from the balance: the left button only closes it,
     * the right one closes it and unlocks the row at currentPosition.
     */
    private void setListeners() {
        CheckDialog dialog = new CheckDialog(context);
        dialog.setContentText("金币将从你的余额中扣除");
        dialog.getLeftButton().setTextColor(ContextCompat.getColor(context, R.color.FF9999));
        dialog.getRightButton().setTextColor(ContextCompat.getColor(context, R.color.FF428A));
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.setLeftButton("舍不得", v -> {
            dialog.dismiss();
        });
        dialog.setRightButton("扣吧，我很富有", v -> {
            dialog.dismiss();
            AnswerListResponse.DataBean.PageDataBean dataBean =
                    adapter.getData().get(currentPosition);
            unlockAnswer(dataBean.getId());
        });
        dialog.show();
    }

    /**
     * Spends coins to reveal a hidden answer; the response state picks one of three outcomes.
     */
    private void unlockAnswer(String id) {
        showLoading();
        TaiGongApi.unlockAnswer(id)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<BaiKeBaseResponse>() {
                    @Override
                    public void onComplete() {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        showError(e);
                    }

                    @Override
                    public void onNext(BaiKeBaseResponse response) {
                        if (response != null) {
                            // State 1 unlocked the answer: clearing the hidden flag makes bindRow
                            // show the content and hide the blurred block.
                            if (response.getState() == 1) {
                                ToastUtils.showToast(response.getMessage());
                                AnswerListResponse.DataBean.PageDataBean item =
                                        adapter.getItem(currentPosition);
                                if (item != null) {
                                    item.setHasHide(false);
                                    adapter.notifyItemChanged(currentPosition +
                                            adapter.getHeaderLayoutCount());
                                }
                            } else if (response.getState() == 3) {
                                // Not enough coins: offer to go to the task center
                                CheckDialog dialog = new CheckDialog(context);
                                dialog.setContentText("原来你的钱包里只剩钱，没有金币。" +
                                        "啊哦，除非你认识产品经理，不然你就赶紧去赚金币吧！");
                                dialog.getLeftButton().setVisibility(View.GONE);
                                dialog.getRightButton().setTextColor(ContextCompat.getColor(context, R.color.FF428A));
                                dialog.setCanceledOnTouchOutside(true);
                                dialog.setCancelable(true);
                                dialog.setRightButton("等着，我去赚金币", v -> {
                                    dialog.dismiss();
                                    context.startActivity(new Intent(context, TaskCenterActivity.class));
                                });
                                dialog.show();
                            } else {
                                // Any other state only shows the server message and leaves the row
                                // unchanged.
                                ToastUtils.showToast(response.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {
                        addDisposable(d);
                    }
                });
    }

    /**
     * Follows or unfollows the given user; on state 1 the tapped row's follow flag is updated and
     * redrawn.
     */
    private void setFocus(boolean focus, String userId) {
        showLoading();
        TaiGongApi.focusUser(focus, userId)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<BaiKeBaseResponse>() {
                    @Override
                    public void onComplete() {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        showError(e);
                    }

                    @Override
                    public void onNext(BaiKeBaseResponse response) {
                        if (response != null) {
                            String message;
                            if (response.getState() == 1) {
                                AnswerListResponse.DataBean.PageDataBean item =
                                        adapter.getData().get(currentPosition);
                                item.setFocus(focus);
                                adapter.notifyItemChanged(currentPosition +
                                        adapter.getHeaderLayoutCount());
                                // On success a fixed local message for follow or unfollow is
                                // shown; otherwise the server's message is shown.
                                message = focus ? "已关注" : "取消关注";
                            } else {
                                message = response.getMessage();
                            }
                            ToastUtils.showToast(message);
                        }
                    }

                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {
                        addDisposable(d);
                    }
                });
    }
}
