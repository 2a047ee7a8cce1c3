/*
 * Paged list of users who can be invited to answer one gold-coin question, built on
 * BaseListFragment, which supplies adapter, mRecyclerView, currentPage and setPageData. loadData
 * picks the endpoint by type and passes each page to setPageData. bindRow draws each user and
 * styles the invite button by canInvite. A tap on that button sends an invite, and a successful
 * reply switches off canInvite and redraws that row. The Recommend tab also adds a header whose
 * invite button shares the question externally once the login check passes.
 */
package com.solravio.taigongexpert.module.answer;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.BaseListFragment;
import com.solravio.taigongexpert.entity.BaiKeBaseResponse;
import com.solravio.taigongexpert.entity.GoldInviteUserResponse;
import com.solravio.taigongexpert.entity.UserInfoOfCoinResponse;
import com.solravio.taigongexpert.network.RxSchedulers;
import com.solravio.taigongexpert.network.TaiGongApi;
import com.solravio.taigongexpert.utils.EmptyViewFactory;
import com.solravio.taigongexpert.utils.ImageLoader2;
import com.solravio.taigongexpert.utils.ListDividerDecoration;
import com.solravio.taigongexpert.utils.LoginHelper;
import com.solravio.taigongexpert.utils.SocialShareHelper;
import com.solravio.taigongexpert.utils.SpUtils;
import com.solravio.taigongexpert.utils.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class InviteAnswerFragment extends BaseListFragment<UserInfoOfCoinResponse.DataBean> {

    /**
     * Used for a fragment built without arguments. onCreate overwrites it whenever arguments
     * exist.
     */
    private Type type = Type.Recommend;
    private String quizId;
    private String question;

    /**
     * Recommend adds the share header and loads getGoldInviteUsers. MyFriends loads
     * getFocusedGoldUsers.
     */
    public enum Type{
        Recommend, MyFriends
    }

    /**
     * Type, quiz id and question are written into fields and also kept in fragment arguments.
     */
    public static InviteAnswerFragment newInstance(Type type, String quizId, String question) {
        InviteAnswerFragment fragment = new InviteAnswerFragment();
        Bundle args = new Bundle();
        args.putSerializable("type", type);
        args.putString("quizId", quizId);
        args.putString("question", question);
        // Arguments are kept when the system recreates the fragment, while the direct field writes
        // below only cover this instance. onCreate reads the arguments back.
        fragment.setArguments(args);
        fragment.type = type;
        fragment.quizId = quizId;
        fragment.question = question;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // Restores the three values on a recreated fragment, whose fields would otherwise hold
            // their defaults.
            type = (Type) args.getSerializable("type");
            quizId = args.getString("quizId");
            question = args.getString("question");
        }
    }

    /**
     * Index into the adapter data of the last clicked child view. The invite response updates
     * the row this held when the request was sent.
     */
    private int clickedPosition;

    private void requestInvite(String quizId, String userId) {
        // Captured now because clickedPosition changes on every child tap, and the reply may
        // arrive after the user has tapped another row.
        final int position = clickedPosition;
        TaiGongApi.inviteGoldQuizUser(quizId, userId)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<BaiKeBaseResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(BaiKeBaseResponse baiKeBaseResponse) {
                        if (baiKeBaseResponse != null) {
                            // Only state 1 marks the row as invited. The server message is shown
                            // for any non-null reply, success or not.
                            if (baiKeBaseResponse.getState() == 1) {
                                adapter.getData().get(position).setCanInvite(false);
                                // The adapter's positions count header views ahead of data. On the
                                // Recommend tab, with its one header, data index 2 is redrawn at
                                // adapter position 3.
                                adapter.notifyItemChanged(position + adapter.getHeaderLayoutCount());
                            }
                            ToastUtils.showMessage(baiKeBaseResponse.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        showError(e);
                    }

                    @Override
                    public void onComplete() {
                        // Runs only on success. The error path goes through showError instead.
                        dismissLoadingDialog();
                    }
                });
    }

    private void setupItemClicks() {
        // Records the position for any child view tap, before the id check.
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            InviteAnswerFragment.this.clickedPosition = position;
            if (view.getId() == R.id.invite) {
                UserInfoOfCoinResponse.DataBean dataBean = (UserInfoOfCoinResponse.DataBean) adapter.getItem(position);
                // Rows already invited, or a null item, send nothing, so an invited user is not
                // asked twice.
                if (dataBean != null && dataBean.isCanInvite()) {
                    requestInvite(quizId, dataBean.getId());
                }
            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The same empty view serves both tabs, showing the no_data text.
        View emptyView = EmptyViewFactory.createEmptyView(context, context.getString(R.string.no_data));
        super.onViewCreated(view, savedInstanceState);
        mRecyclerView.addItemDecoration(new ListDividerDecoration(getContext()));
        adapter.setEmptyView(emptyView);
        // Only the Recommend tab gets the header.
        if (type == Type.Recommend) {
            View header = LayoutInflater.from(getContext()).inflate(R.layout.header_invite_answer_layout,
                    (ViewGroup) mRecyclerView.getParent(), false);
            header.findViewById(R.id.invite).setOnClickListener(v -> {
                // The stored referral code, or an empty string if none is saved, is passed to the
                // login helper. Sharing happens only when the helper returns false.
                String referralCode = (String) SpUtils.getPreference("referral_code", "");
                if (!LoginHelper.loginRedirectIfTokenEmpty(context, referralCode)) {
                    SocialShareHelper.shareAnswer(context, question, quizId, 0);
                }
            });
            adapter.addHeaderView(header);
            // Keeps the header on screen while the empty view shows for an empty list.
            adapter.setHeaderAndEmpty(true);
        }
        // Runs after super.onViewCreated, which leaves the adapter in place for the listener.
        setupItemClicks();
    }

    @Override
    protected void bindRow(BaseViewHolder helper, UserInfoOfCoinResponse.DataBean item) {
        super.bindRow(helper, item);
        String iconUrl = item.getHeadPicture();
        if (TextUtils.isEmpty(iconUrl)) {
            helper.setImageResource(R.id.head_icon, R.mipmap.head_default);
        } else {
            ImageLoader2.loadDefaultImage(context, iconUrl, (ImageView) helper.getView(R.id.head_icon));
        }
        helper.setText(R.id.nick_name, item.getNickName());
        helper.setText(R.id.profession, item.getCertificateValue());
        helper.setText(R.id.brief, item.getBrief());
        // Invitable rows get yellow text and a yellow outline; invited rows get gray. Both change
        // together when canInvite flips.
        helper.setTextColor(R.id.invite, ContextCompat.getColor(context, item.isCanInvite() ? R.color.FFF56A : R.color.FFCCCC));
        helper.setBackgroundRes(R.id.invite, item.isCanInvite() ? R.drawable.yellow_stroke_with_small_corner_n : R.drawable.gray_stroke_with_small_corner_n);
        // Routes taps on the invite view to the child click listener set in setupItemClicks.
        helper.addOnClickListener(R.id.invite);
    }

    @Override
    protected void loadData() {
        Observable<GoldInviteUserResponse> observable;
        switch (type) {
            // MyFriends uses getFocusedGoldUsers. Recommend and any other value use
            // getGoldInviteUsers.
            case MyFriends:
                // currentPage is kept by the base list for paging.
                observable = TaiGongApi.getFocusedGoldUsers(quizId, currentPage);
                break;
            case Recommend:
            default:
                observable = TaiGongApi.getGoldInviteUsers(quizId, currentPage);
                break;
        }
        observable
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<GoldInviteUserResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(GoldInviteUserResponse response) {
                        if (response != null) {
                            GoldInviteUserResponse.DataBean dataBean = response.getData();
                            if (dataBean != null) {
                                // A null response or null data skips setPageData, so the list
                                // keeps its current contents.
                                setPageData(dataBean.getPageData());
                            }
                        }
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

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_invite_answer_layout;
    }
}
