/*
 * Paged list of experts that either shows one profession's experts or searches by keyword,
 * depending on searchMode. The base list fragment drives paging through currentPage and calls
 * loadData, which picks the endpoint and hands each page to setPageData or reports a failure.
 * Tapping a row opens the expert's home screen, or the personal column screen when the expert is
 * the signed-in user. Child taps toggle following, expand the bio, or start a question. Actions
 * that need an account first check for a stored token and otherwise open login.
 */
package com.solravio.taigongexpert.module.dv;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.ApiService;
import com.solravio.taigongexpert.base.BaseListFragment;
import com.solravio.taigongexpert.entity.BaiKeBaseResponse;
import com.solravio.taigongexpert.entity.DVBean;
import com.solravio.taigongexpert.entity.DVListResponse;
import com.solravio.taigongexpert.module.account.LoginActivity;
import com.solravio.taigongexpert.module.dv.adapter.DVAdapter;
import com.solravio.taigongexpert.module.homepage.AskActivity;
import com.solravio.taigongexpert.module.personalcenter.MyColumnActivity;
import com.solravio.taigongexpert.network.DisposableManager;
import com.solravio.taigongexpert.network.NetworkErrorHandler;
import com.solravio.taigongexpert.network.RxSchedulers;
import com.solravio.taigongexpert.network.TaiGongApi;
import com.solravio.taigongexpert.utils.SpUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class MajorListFragment extends BaseListFragment<DVBean> {

    /**
     * searchMode and professionId are also stored in the arguments bundle and restored in
     * onCreate, so they survive recreation. keyword is not stored there and is set only by search.
     */
    private boolean searchMode;
    private String keyword;
    private String professionId;

    /**
     * Setting the fields directly and also through arguments covers both cases. The fresh instance
     * is usable at once, and an instance recreated through the no-arg constructor gets its values
     * back in onCreate.
     */
    public static MajorListFragment newInstance(boolean searchMode, String professionId) {

        MajorListFragment fragment = new MajorListFragment();
        fragment.searchMode = searchMode;
        fragment.professionId = professionId;
        Bundle args = new Bundle();
        args.putBoolean("searchMode", searchMode);
        args.putString("professionId", professionId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            searchMode = getArguments().getBoolean("searchMode");
            professionId = getArguments().getString("professionId");
        }
    }

    private void setupItemClicks() {
        getAdapter().setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.star: {
                    // redirectIfNotLoggedIn returns true after opening login, so the follow toggle
                    // only runs when a token is stored.
                    if (!redirectIfNotLoggedIn()) {
                        DVBean dv = this.getAdapter().getData().get(position);
                        // The inverted state is sent to the server and applied locally at once,
                        // without waiting for the reply.
                        updateFocus(!dv.isFocus(), dv.getId());
                        dv.setFocus(!dv.isFocus());
                        // Adapter rows count header views while the data index does not, so the
                        // header count is added. With one header, data item 3 is adapter row 4.
                        this.getAdapter().notifyItemChanged(position + adapter.getHeaderLayoutCount());
                        return;
                    }
                    return;
                }
                case R.id.brief_container: {
                    DVBean dv = this.adapter.getData().get(position);
                    dv.setBriefExpand(!dv.isBriefExpand());
                    adapter.notifyDataSetChanged();
                    return;
                }
                case R.id.quiz: {
                    if (!redirectIfNotLoggedIn()) {
                        Intent intent = null;
                        // The expert id is lowercased before comparing it with the stored account
                        // id, which defaults to an empty string when none is saved.
                        String accountId = this.adapter.getData().get(position).getId().toLowerCase();
                        String myId = (String) SpUtils.getPreference(getContext(), "Account_Id", "");
                        // The user's own entry opens the column screen instead of the ask screen.
                        // Only other experts get the ask screen, flagged as a question to an
                        // expert and carrying the target id.
                        if (myId.equals(accountId)) {
                            intent = new Intent(MajorListFragment.this.getContext(), MyColumnActivity.class);
                        } else {
                            intent = new Intent(MajorListFragment.this.getContext(), AskActivity.class);
                            intent.putExtra("ask_question_to_dv", true);
                            intent.putExtra("dv_id", this.adapter.getData().get(position).getId());
                        }
                        MajorListFragment.this.startActivity(intent);
                        return;
                    }
                    return;
                }
                default:
                    return;
            }
        });
        getAdapter().setOnItemClickListener((adapter, view, position) -> {
            DVBean item = this.adapter.getItem(position);
            // Rows whose share count is zero ignore taps, and so does a null item.
            if (item != null && item.getShareTimes() != 0) {
                String accountId = item.getId().toLowerCase();
                String myId = (String) SpUtils.getPreference("Account_Id", "");
                Intent intent = null;
                if (myId.equals(accountId)) {
                    intent = new Intent(getContext(), MyColumnActivity.class);
                } else {
                    intent = new Intent(getContext(), DVHomeActivity.class);
                    intent.putExtra("dv_id", item.getId());
                }
                MajorListFragment.this.startActivity(intent);
            }
        });
    }

    private boolean redirectIfNotLoggedIn() {
        // A missing token falls back to the empty default, and an empty token counts as signed
        // out.
        String accessToken = (String) SpUtils.getPreference(this.getContext(), "token", "");
        if (TextUtils.isEmpty(accessToken)) {
            startLogin();
            return true;
        }
        return false;
    }

    private void startLogin() {
        Intent intent = new Intent(getContext(), LoginActivity.class);
        // Request code 2 is how onActivityResult recognises the return from this login screen.
        startActivityForResult(intent, 2);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the login request reaches finish.
        if (resultCode == Activity.RESULT_OK && requestCode == 2) {
            // After a successful login the host activity is closed rather than refreshed,
            // returning the user to the screen beneath it.
            getActivity().finish();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The empty view is inflated against the list's parent only for layout parameters, and the
        // adapter shows it while it has no rows. Click listeners are registered after it because
        // they are set on the same adapter.
        View emptyView = LayoutInflater.from(this.getContext()).inflate(R.layout.empty_layout, (ViewGroup) this.mRecyclerView.getParent(), false);
        ((TextView) emptyView.findViewById(R.id.tv_empty_message)).setText(getString(R.string.no_data));
        getAdapter().setEmptyView(emptyView);
        setupItemClicks();
    }


    /**
     * In search mode this queries by the keyword stored by search; otherwise it fetches the
     * profession's experts. Both requests use currentPage. A complete page goes to setPageData,
     * and anything else takes the failure path.
     */
    @Override
    protected void loadData() {
        (searchMode
                ? TaiGongApi.getDvAssociates(keyword, currentPage)
                : TaiGongApi.getDvListByType(currentPage, professionId))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<DVListResponse>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        DisposableManager.getInstance().addDisposable2(getContext(), d);
                    }

                    @Override
                    public void onNext(DVListResponse data) {
                        // A null layer anywhere (response, data or page list) is reported like a
                        // failed load: onLoadFailed, plus the generic message built from a null
                        // throwable.
                        if (data != null) {
                            DVListResponse.DataBean dataBean = data.getData();
                            if (dataBean != null) {
                                List<DVBean> pageData = dataBean.getPageData();
                                if (pageData != null) {
                                    MajorListFragment.this.setPageData(pageData);
                                    return;
                                }
                            }
                        }
                        onLoadFailed();
                        showFaultReason(getNetworkErrorMessage((Throwable) null));
                    }

                    @Override
                    public void onError(Throwable e) {
                        MajorListFragment.this.onLoadFailed();
                        showFaultReason(getNetworkErrorMessage(e));
                        // Besides onComplete, only this path dismisses the dialog, because
                        // onComplete does not follow an error.
                        MajorListFragment.this.dismissLoadingDialog();
                    }

                    @Override
                    public void onComplete() {
                        MajorListFragment.this.dismissLoadingDialog();
                    }
                });
    }

    @Override
    protected BaseQuickAdapter createAdapter() {
        return new DVAdapter();
    }

    /**
     * Picks follow or unfollow from the flag and fires the request. The reply body is ignored, and
     * only an error is surfaced, through NetworkErrorHandler.
     */
    public void updateFocus(boolean focus, String dvId) {
        (focus ? ApiService.focusExpert(dvId) : ApiService.unfocusExpert(dvId))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<BaiKeBaseResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        DisposableManager.getInstance().addDisposable2(MajorListFragment.this.getContext(), d);
                    }

                    @Override
                    public void onNext(BaiKeBaseResponse value) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        new NetworkErrorHandler(e, MajorListFragment.this.getContext());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Starts a fresh search from page one. previousPage is reset to the same value so the base
     * class's paging bookkeeping agrees, and the list scrolls to the top before the request. The
     * loading indicator is dismissed by onComplete or onError in loadData.
     */
    public void search(String keyword) {
        showLoading();
        this.keyword = keyword;
        currentPage = 1;
        previousPage = currentPage;
        mRecyclerView.scrollToPosition(0);
        loadData();
    }
}
