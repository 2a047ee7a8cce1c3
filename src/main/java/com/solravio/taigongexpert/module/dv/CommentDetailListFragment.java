/*
 * Shows a comment thread. A header holds the original comment read from AppDataCache, and below it
 * are replies loaded through CommentPresenter, with like, delete, author-profile and reply
 * actions. Presenter callbacks update the adapter and push the reply count and input reset back to
 * the host, so the fragment must be attached to a CommentDetailActivity. replyTargetId decides
 * what submitReply answers: the thread comment by default or after a header tap, or a reply after
 * its row is tapped. clickPosition links a delete click to the removal that follows later in
 * onReplyDeleted.
 */
package com.solravio.taigongexpert.module.dv;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.BaseListFragment;
import com.solravio.taigongexpert.entity.CommentResponse;
import com.solravio.taigongexpert.module.account.LoginActivity;
import com.solravio.taigongexpert.module.dv.presenter.CommentContract;
import com.solravio.taigongexpert.module.dv.presenter.CommentPresenter;
import com.solravio.taigongexpert.utils.AppDataCache;
import com.solravio.taigongexpert.utils.DateUtils;
import com.solravio.taigongexpert.utils.EmptyViewFactory;
import com.solravio.taigongexpert.utils.ListDividerDecoration;
import com.solravio.taigongexpert.utils.SpUtils;
import com.solravio.taigongexpert.utils.ToastUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class CommentDetailListFragment extends BaseListFragment<CommentResponse.DataBean>
        implements CommentContract.View2 {

    /**
     * The header views are looked up by hand in initHeaderViews, because the header is inflated
     * separately from the list rows.
     */
    CircleImageView headIcon;
    ImageView dvMarkingView;
    TextView nameText;
    TextView contentText;
    TextView timeText;

    /**
     * Built in onCreate and shared by the header and every row. Its placeholder and error image
     * are both the default head.
     */
    private RequestOptions glideOptions;
    private CommentPresenter presenter;
    /**
     * Id that submitReply posts under. It starts as commentId and changes when a row or the header
     * is tapped.
     */
    private String replyTargetId;
    /**
     * Id of the thread comment. It is set in newInstance and restored from the arguments in
     * onCreate, so it survives recreation.
     */
    private String commentId;
    /**
     * Data index of the row whose child view was last clicked. onReplyDeleted removes that
     * row, so it only holds for the latest click.
     */
    private int clickPosition;


    private void setListeners() {
        // Tapping a row body opens the keyboard and makes that reply the target of the next
        // submitReply. position is an index into the adapter's data list.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CommentDetailActivity activity = (CommentDetailActivity) getActivity();
                activity.showKeyboard();
                replyTargetId = CommentDetailListFragment.this.adapter
                        .getData().get(position).getId();

            }
        });

        // Receives clicks on the child ids registered in bindRow, with position as a data index.
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            clickPosition = position;
            switch (view.getId()) {
                case R.id.head_icon:
                    CommentResponse.DataBean dataBean =
                            (CommentResponse.DataBean) adapter.getData().get(position);
                    if (dataBean != null) {
                        CommentResponse.DataBean.ThisUserBean user = dataBean.getThisUser();
                        // Only authors with a non-empty savant id open a DVHomeActivity profile.
                        // Other avatar taps do nothing.
                        if (user != null && !TextUtils.isEmpty(user.getSavantId())) {
                            Intent intent = new Intent(getContext(), DVHomeActivity.class);
                            intent.putExtra("dv_id", user.getSavantId());
                            startActivity(intent);
                        }
                    }
                    break;
                case R.id.praise_num:
                    if (redirectIfNotLoggedIn()) {
                        return;
                    }
                    CommentResponse.DataBean commentBean =
                            (CommentResponse.DataBean) adapter.getData().get(position);
                    if (commentBean != null) {
                        int praiseTimes = commentBean.getPraiseTimes();
                        int state;
                        // The like state toggles locally before the server call. A liked row with
                        // 5 likes becomes unliked with 4, and state 1 is sent. An unliked row with
                        // 5 becomes liked with 6, and state 0 is sent.
                        if (commentBean.isPraised()) {
                            state = 1;
                            commentBean.setPraised(false);
                            commentBean.setPraiseTimes(praiseTimes - 1);
                        } else {
                            commentBean.setPraised(true);
                            commentBean.setPraiseTimes(praiseTimes + 1);
                            state = 0;
                        }
                        // Adapter positions count header rows and data indexes do not. With the
                        // single header, data index 2 is refreshed at adapter position 3.
                        adapter.notifyItemChanged(clickPosition + adapter.getHeaderLayoutCount());
                        presenter.praiseComment(commentBean.getId(), state);
                    }
                    break;
                case R.id.delete:
                    if (redirectIfNotLoggedIn()) {
                        return;
                    }
                    // The row stays until onReplyDeleted removes it by clickPosition.
                    presenter.deleteComment(((CommentResponse.DataBean) adapter.getData().get(position)).getId());
                    break;
                default:
                    break;
            }
        });
    }

    /**
     * Same token check as in the activity, using the fragment's context.
     */
    private boolean redirectIfNotLoggedIn() {
        if (TextUtils.isEmpty((String) SpUtils.getPreference(getContext(),
                "token", ""))) {
            startActivity(new Intent(getContext(), LoginActivity.class));
            return true;
        }
        return false;
    }

    private void setHeaderClickListener(View rootView) {
        if (rootView != null) {
            // Tapping the header container points the next reply back at the thread comment.
            rootView.findViewById(R.id.container).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((CommentDetailActivity) getActivity()).showKeyboard();
                    replyTargetId = commentId;
                }
            });
        }
    }

    private void initHeaderViews(View rootView) {
        if (rootView != null) {
            headIcon = (CircleImageView) rootView.findViewById(R.id.head_icon);
            dvMarkingView = (ImageView) rootView.findViewById(R.id.dv_marking);
            nameText = (TextView) rootView.findViewById(R.id.name);
            contentText = (TextView) rootView.findViewById(R.id.content);
            timeText = (TextView) rootView.findViewById(R.id.time);
            // The header text comes from the comment cached in AppDataCache, not from the server.
            // If nothing is cached, the header keeps its layout defaults.
            CommentResponse.DataBean bean = AppDataCache.getInstance().getComment();
            if (bean != null) {
                CommentResponse.DataBean.ThisUserBean user = bean.getThisUser();
                Glide.with(getContext())
                        .asBitmap()
                        .load("http://auth.example:8022/upload/images/" + user.getHeadPicture())
                        .apply(glideOptions)
                        .into(headIcon);
                dvMarkingView.setVisibility(TextUtils.isEmpty(user.getSavantId()) ? View.GONE : View.VISIBLE);
                nameText.setText(user.getName());
                contentText.setText(bean.getContent());
                timeText.setText(DateUtils.formatTime(bean.getCreateTime()));
            }
        }
    }

    /**
     * commentId is stored both in the arguments and in the fields. The fields are lost on
     * recreation, and onCreate rebuilds them from the arguments.
     */
    public static CommentDetailListFragment newInstance(String commentId) {
        CommentDetailListFragment fragment = new CommentDetailListFragment();
        Bundle args = new Bundle();
        args.putString("comment_id", commentId);
        fragment.setArguments(args);
        fragment.commentId = commentId;
        fragment.replyTargetId = commentId;
        return fragment;
    }

    @Override
    public void onViewReady(View view, Bundle savedInstanceState) {
        setRefreshEnabled(false);
        super.onViewReady(view, savedInstanceState);
        // Keeps the header visible above the empty view when the thread has no replies.
        adapter.setHeaderAndEmpty(true);
        mRecyclerView.addItemDecoration(new ListDividerDecoration(getContext()));
        adapter.setEmptyView(EmptyViewFactory.createEmptyView(getContext(), "暂无回复"));
        View headerRoot = LayoutInflater.from(getContext())
                .inflate(R.layout.item_comment_detail_header, (ViewGroup) mRecyclerView.getParent(),
                        false);
        initHeaderViews(headerRoot);
        setHeaderClickListener(headerRoot);
        // The header is added after its views are filled and its click listener is set.
        adapter.addHeaderView(headerRoot);
        setListeners();
    }

    @Override
    protected void bindRow(BaseViewHolder helper, CommentResponse.DataBean item) {
        if (item != null) {
            CommentResponse.DataBean.ThisUserBean user = item.getThisUser();
            if (user != null) {
                Glide.with(helper.itemView.getContext())
                        .asBitmap()
                        .load("http://auth.example:8022/upload/images/" + user.getHeadPicture())
                        .apply(glideOptions)
                        .into((ImageView) helper.getView(R.id.head_icon));
                helper.setText(R.id.name, user.getName());
                // setGone shows the expert marker only when the author's savant id is non-empty.
                helper.setGone(R.id.dv_marking, !TextUtils.isEmpty(user.getSavantId()));
            }

            String sourceContent = item.getSourceContent();
            CommentResponse.DataBean.RepliedUserBean replyUser = item.getRepliedUser();
            String replyTo = replyUser != null ? "//@" + replyUser.getName() : null;
            // Nothing is appended when the source content is empty. Content "同意", replied user "A"
            // and source "原文" render as "同意//@A:原文".
            String source = TextUtils.isEmpty(sourceContent) ? "" : replyTo + ":" + sourceContent;
            helper.setText(R.id.content, item.getContent() + source);
            helper.setText(R.id.time, DateUtils.formatTime(item.getCreateTime()));
            TextView praiseText = helper.getView(R.id.praise_num);
            Drawable drawable;
            if (item.isPraised()) {
                drawable = ContextCompat.getDrawable(getContext(), R.mipmap.dz_selected);
            } else {
                drawable = ContextCompat.getDrawable(getContext(), R.mipmap.xq_icon_dz_normal);
            }
            // setCompoundDrawables draws nothing without bounds, so the drawable is sized to its
            // minimum width and height here.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            praiseText.setCompoundDrawables(drawable, null, null, null);
            praiseText.setText("" + item.getPraiseTimes());
            // The delete view is visible only on the current user's own replies.
            helper.setGone(R.id.delete, item.isCurrentUser());
            // Registering these ids is what makes the item-child listener in setListeners fire for
            // them.
            helper.addOnClickListener(R.id.head_icon);
            helper.addOnClickListener(R.id.praise_num);
            helper.addOnClickListener(R.id.delete);
        }
    }

    @Override
    public void showComment(CommentResponse.DataBean data) {
        // The new reply goes to the top of the list, then the title count is refreshed and the
        // input is cleared.
        adapter.addData(0, data);
        ((CommentDetailActivity) getActivity()).setReplyCount(adapter.getData().size());
        ((CommentDetailActivity) getActivity()).clearContent();
    }

    @Override
    public void addDisposable(Disposable disposable) {
        super.addDisposable(disposable);
    }

    @Override
    public void showError(Throwable e) {
        super.handleNetworkError(e);
    }

    @Override
    protected void loadData() {
        // Always loads the replies of the thread comment, whatever the current reply target is.
        presenter.loadComments(commentId, currentPage);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_comment_detail;
    }

    // 删除完成
    @Override
    public void onReplyDeleted() {
        // remove takes a data index, which is the same kind of index stored in clickPosition.
        adapter.remove(clickPosition);
        ((CommentDetailActivity) getActivity()).setReplyCount(adapter.getData().size());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            commentId = getArguments().getString("comment_id");
        }
        // replyTargetId is null here only when the fragment was recreated without going through
        // newInstance.
        if (replyTargetId == null) {
            replyTargetId = commentId;
        }
        glideOptions = new RequestOptions()
                .placeholder(R.mipmap.head_default)
                .error(R.mipmap.head_default)
                .centerCrop();
        // The presenter reports back through this fragment's CommentContract.View2 methods.
        presenter = new CommentPresenter(this);
    }

    @Override
    public void showComments(List<CommentResponse.DataBean> beans) {
        setPageData(beans);
        ((CommentDetailActivity) getActivity()).setReplyCount(adapter.getData().size());
    }

    @Override
    public void showCommentsError(Throwable e) {
        onLoadFailed();
        showFaultReason(getNetworkErrorMessage(e));
    }

    @Override
    public void showMessage(String msg) {
        ToastUtils.showToast(msg);
    }

    @Override
    public void hideLoading() {
        dismissLoadingDialog();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinds after the base class has torn down the view.
        ButterKnife.unbind(this);
    }

    /**
     * A loading dialog is shown before posting, and the presenter's hideLoading callback dismisses
     * it. The reply goes to whatever the last row or header tap chose.
     */
    public void submitReply(String comment) {
        showLoading();
        presenter.postComment(replyTargetId, comment);
    }
}
