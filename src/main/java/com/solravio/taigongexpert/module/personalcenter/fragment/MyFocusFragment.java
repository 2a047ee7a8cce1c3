/*
 * Shows either the accounts a user follows or that user's followers, chosen by a flag in the
 * arguments, and lets each row toggle following. The host must be a MyFocusDVActivity: onAttach
 * casts to it, and a successful toggle may reload the sibling tab through getFansFragment or
 * getAttentionFragment. A child click stores the row position in a field, then updateFocus sends
 * the inverse of that row's focus state. When the reply has state 1, the handler edits or removes
 * the stored row. A row click opens DVHomeActivity for savant users and GeneralUserHomeActivity
 * for everyone else.
 */
package com.solravio.taigongexpert.module.personalcenter.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.BaseListFragment;
import com.solravio.taigongexpert.entity.AttentionResponse;
import com.solravio.taigongexpert.entity.BaiKeBaseResponse;
import com.solravio.taigongexpert.module.dv.DVHomeActivity;
import com.solravio.taigongexpert.module.dv.GeneralUserHomeActivity;
import com.solravio.taigongexpert.module.personalcenter.MyFocusDVActivity;
import com.solravio.taigongexpert.module.personalcenter.adapter.MyFocusAdapter;
import com.solravio.taigongexpert.base.ApiService;
import com.solravio.taigongexpert.network.RxSchedulers;
import com.solravio.taigongexpert.utils.SpUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class MyFocusFragment extends BaseListFragment<AttentionResponse.DataBean.PageDataBean> {

    String TAG = "MyFocusFragment";
    /**
     * true means the list of followed accounts and false means followers. The value is read from
     * the arguments in onAttach.
     */
    private boolean isAttentionList = false;  //关注 or 粉丝
    private String  userId;

    /**
     * Set by the child click handler and read again when the updateFocus reply arrives. It is a
     * shared field, not captured separately for each request.
     */
    private int position;
    private MyFocusDVActivity parentActivity;
    /**
     * True when the listed user is the logged-in account. It decides whether an unfollow removes
     * the row or only updates it.
     */
    private boolean isSelf;

    /**
     * The flags are kept in the arguments Bundle, so they also exist on an instance the system
     * recreates.
     */
    public static MyFocusFragment newInstance(boolean isAttentionList, String userId) {
        MyFocusFragment fragment = new MyFocusFragment();
        Bundle args = new Bundle();
        args.putBoolean("isAttentionList", isAttentionList);
        args.putString("userId", userId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException for any other host type. The fragment needs the
        // MyFocusDVActivity to reach the sibling tab.
        parentActivity = (MyFocusDVActivity) context;
        // Arguments are read here, before onViewCreated uses userId and before loadData. With no
        // arguments, the flag stays false and userId stays null.
        Bundle args = getArguments();
        if (args != null) {
            isAttentionList = args.getBoolean("isAttentionList", false);
            userId = args.getString("userId");
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View empty = LayoutInflater.from(getContext()).inflate(R.layout.empty_layout, null);

        String accountId = (String) SpUtils.getPreference(context, "Account_Id", "");

        // Only userId is lowercased before the comparison; accountId is used as stored. For
        // example, a stored "ab12" matches a userId of "AB12", but a stored "AB12" does not match
        // it.
        isSelf = accountId.equals(userId.toLowerCase());
        Log.d(TAG, "onNext() called with: accountId = [" + accountId + "]");
        Log.d(TAG, "onNext() called with: userId = [" + userId + "]");
        // The empty-list message depends on which list is shown.
        if (isAttentionList) {
            ((TextView)empty.findViewById(R.id.tv_empty_message)).setText("暂无关注");
        } else {
            ((TextView)empty.findViewById(R.id.tv_empty_message)).setText("暂无粉丝");
        }
        adapter.setEmptyView(empty);
        adapter.setOnItemChildClickListener((adapter, view1, position) -> {
            // The position is kept in a field because the reply handler in updateFocus uses it to
            // find the row.
            MyFocusFragment.this.position = position;
            AttentionResponse.DataBean.PageDataBean item =
                    MyFocusFragment.this.adapter.getData().get(position);
            String shareId = item.getId();
            // The row's current focus and mutual-focus flags are passed so the reply handler can
            // tell which case it is in.
            updateFocus(item.isFocus(), shareId, item.isBothFocus());
        });
        adapter.setOnItemClickListener((adapter, view12, position) -> {
            AttentionResponse.DataBean.PageDataBean item =
                    MyFocusFragment.this.adapter.getData().get(position);
            // The savant flag chooses which home screen opens for the tapped user.
            if (item.isSavant()) {
                DVHomeActivity.start(parentActivity, item.getId());
            } else {
                GeneralUserHomeActivity.start(parentActivity, item.getId());
            }
        });
    }

    @Override
    protected void loadData() {
        // Maps the flag to the list type the server expects.
        int listType = isAttentionList ? 0 : 1;  //0关注列表 1 粉丝列表

        ApiService.getAttentionList(userId, listType, currentPage)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<AttentionResponse>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        // The subscription is handed to the base class's addDisposable rather than
                        // to DisposableManager.
                        addDisposable(disposable);
                    }

                    public void handleResponse(AttentionResponse response) {
                        if (response != null) {
                            AttentionResponse.DataBean dataBean = response.getData();
                            if (dataBean != null) {
                                List<AttentionResponse.DataBean.PageDataBean> pageData = dataBean.getPageData();
                                setPageData(pageData);
                                return;
                            }
                        }

                        // A null response or null data is reported as a load failure with no
                        // exception.
                        onLoadFailed();
                        showFaultReason(getNetworkErrorMessage(null));
                    }

                    @Override
                    public void onNext(AttentionResponse response) {
                        handleResponse(response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Request errors go to showError, unlike the null-data case above, which
                        // uses onLoadFailed and showFaultReason.
                        showError(e);
                    }

                    @Override
                    public void onComplete() {
                        // The loading dialog is dismissed only on completion; the error path does
                        // not dismiss it here.
                        dismissLoadingDialog();
                    }
                });

    }

    @Override
    protected BaseQuickAdapter createAdapter() {
        // Rows are bound by MyFocusAdapter, so this class defines no convert.
        return new MyFocusAdapter();
    }

    private void updateFocus(boolean needFocus, String shareId, boolean bothFocus) {
        showLoading();

        // The request sends the opposite of the row's state: a followed row (needFocus true) sends
        // false to unfollow, and an unfollowed row sends true.
        boolean isFocus = !needFocus;

        ApiService.setExpertFocus(isFocus, shareId)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<BaiKeBaseResponse>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    public void handleResponse(BaiKeBaseResponse baiKeBaseResponse) {
                        // Only state 1 changes the list. Any other state, or a null response,
                        // leaves the rows and the sibling tab untouched and shows no message.
                        if (baiKeBaseResponse != null && baiKeBaseResponse.getState() == 1) {
                            // Mutual-follow case. In the following list the row is removed and the
                            // fans tab reloaded. In the followers list the row stays with both
                            // flags cleared, and the following tab is reloaded.
                            if (bothFocus) {
                                if (isAttentionList) {
                                    adapter.remove(position);
                                    parentActivity.getFansFragment().onRefresh();
                                } else {
                                    adapter.getData().get(position).setFocus(false);
                                    adapter.getData().get(position).setBothFocus(false);
                                    adapter.notifyItemChanged(position);
                                    parentActivity.getAttentionFragment().onRefresh();
                                }
                            } else {
                                // needFocus true means the row was followed, so this branch
                                // handles an unfollow.
                                if (needFocus) {  //取消关注
                                    Log.d(TAG, "onNext() called with: needFocus = [" + isSelf + "]");
                                    // On the user's own list the row is dropped without reloading
                                    // the sibling tab. On another user's list the row stays with
                                    // focus cleared, and the sibling tab is reloaded.
                                    if (isSelf) {
                                        adapter.remove(position);
                                    } else {
                                        adapter.getData().get(position).setFocus(false);
                                        adapter.notifyItemChanged(position);
                                        if (isAttentionList) {
                                            parentActivity.getFansFragment().onRefresh();
                                        } else {
                                            parentActivity.getAttentionFragment().onRefresh();
                                        }
                                    }
                                } else { //再次关注
                                    // On the user's own list a re-follow also marks the row as
                                    // mutual; on another user's list only the focus flag changes.
                                    if (isSelf) {
                                        adapter.getData().get(position).setBothFocus(true);
                                    }

                                    adapter.getData().get(position).setFocus(true);
                                    adapter.notifyItemChanged(position);

                                    // After a re-follow, the sibling tab is reloaded whichever
                                    // list is shown.
                                    if (isAttentionList) {
                                        parentActivity.getFansFragment().onRefresh();
                                    } else {
                                        parentActivity.getAttentionFragment().onRefresh();
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onNext(BaiKeBaseResponse baiKeBaseResponse) {
                        handleResponse(baiKeBaseResponse);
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
