/*
 * Shows a paged, pull-to-refresh list of projects backed by an ObservableList supplied by the
 * caller, while the parent EncyclopediaFragment does the loading. Refresh and load-more only
 * adjust currentPage and lastPage, then ask the parent to load. Insertions into the shared list
 * are what end the refresh spinner and the load-more state. onLoadFailed and onLoadEnd are public
 * hooks for a failed load or the last page. Login state comes from the "bai_ke_token" preference
 * and gates both item taps and the empty-view create button, which also checks certification
 * status.
 */
package com.solravio.taigongexpert.module.encyclopedia.fragment;

import android.app.Activity;
import android.content.Intent;
import android.databinding.ObservableList;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.BaseFragment;
import com.solravio.taigongexpert.entity.ProjectListResponse;
import com.solravio.taigongexpert.module.account.LoginActivity;
import com.solravio.taigongexpert.module.encyclopedia.EncyclopediaFragment;
import com.solravio.taigongexpert.module.encyclopedia.ProjectDetailActivity;
import com.solravio.taigongexpert.module.encyclopedia.SelectProjectTypeActivity;
import com.solravio.taigongexpert.module.personalcenter.RealNameAuthenticationActivity;
import com.solravio.taigongexpert.module.personalcenter.VipIntroductionsActivity;
import com.solravio.taigongexpert.utils.ListDividerDecoration;
import com.solravio.taigongexpert.utils.SpUtils;
import com.solravio.taigongexpert.utils.SpannableHighlighter;
import com.solravio.taigongexpert.utils.ToastUtils;
import com.solravio.taigongexpert.widget.CheckDialog;

import java.util.List;

public class ProjectListFragment extends BaseFragment {


    @Bind(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @Bind(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeLayout;
    /**
     * Held as the same instance the caller passed to newInstance. The adapter is built over it,
     * item taps index into it, and its insert callback drives the UI. If it is null, no list
     * callback is registered.
     */
    private ObservableList<ProjectListResponse.ResultBean> resultBeans;
    /**
     * The 1-based page the parent should fetch next. It starts at 1 and is reset to 1 by refresh
     * and resetPage.
     */
    private int currentPage = 1;
    protected int pageSize = 10;
    /**
     * The page to roll back to when a load fails. Load-more saves the current page here before
     * advancing, and onLoadFailed restores it. Example: on page 3, load-more sets lastPage to 3
     * and currentPage to 4, and a failure brings currentPage back to 3.
     */
    private int lastPage = currentPage;
    private ProjectListAdapter adapter;
    /**
     * Set in onViewCreated and onResume, from "bai_ke_token". bindItem and checkCreateProject read this
     * snapshot.
     */
    private boolean loggedIn;
    private ObservableList.OnListChangedCallback<ObservableList<ProjectListResponse.ResultBean>> listCallback;
    /**
     * True for the all-projects list. It makes each row show total investment instead of budget,
     * and it is passed to the detail screen as "total_project".
     */
    private boolean totalProject;

    /**
     * Both values are written straight into fields, so they are set only when the fragment is
     * created through this factory.
     */
    public static ProjectListFragment newInstance(boolean isTotalProject, ObservableList<ProjectListResponse.ResultBean> data) {
        ProjectListFragment fragment = new ProjectListFragment();
        fragment.totalProject = isTotalProject;
        fragment.resultBeans = data;
        return fragment;
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter shows the empty view built below whenever the list has no items.
        adapter = new ProjectListAdapter(resultBeans);
        mRecyclerView.addItemDecoration(new ListDividerDecoration(getContext(),
                R.dimen.dimen_1, R.color.line_bg));
        // Inflated against the RecyclerView's parent so its layout params match, but not attached
        // there. The adapter adds it through setEmptyView.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.empty_layout, (ViewGroup) mRecyclerView.getParent(), false);
        TextView emptyMessage = (TextView) view.findViewById(R.id.tv_empty_message);
        emptyMessage.setText(getString(R.string.empty_project_list_message));
        emptyMessage.setVisibility(View.VISIBLE);
        TextView mTvSubMessage = (TextView) view.findViewById(R.id.tv_sub_message);
        mTvSubMessage.setText(getString(R.string.empty_project_list_sub_message));
        mTvSubMessage.setVisibility(View.VISIBLE);
        TextView mTvCreate = (TextView) view.findViewById(R.id.tv_create);
        mTvCreate.setVisibility(View.VISIBLE);
        mTvCreate.setText(getString(R.string.go_to_create_project));
        view.findViewById(R.id.tv_create).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkCreateProject();
            }
        });
        adapter.setEmptyView(view);
        // Creates the adapter that setupListeners uses. initRecyclerView must therefore run before
        // setupListeners, or the listener setup dereferences a null adapter.
        adapter.bindToRecyclerView(mRecyclerView);
    }

    /**
     * Has three outcomes. When not logged in, a dialog offers sign-up or login. When logged in,
     * certification_status 1 shows an under-review toast, 0 shows a dialog offering real-name
     * certification, and any other value opens project-type selection. It uses the loggedIn
     * snapshot rather than a fresh preference read.
     */
    private void checkCreateProject() {
        if (!loggedIn) {
            CheckDialog dialogEditLogin = new CheckDialog(getContext());
            dialogEditLogin.setContentText((CharSequence) getString(R.string.need_login_tip))
                    .setContentTextColor(ContextCompat.getColor(getContext(), R.color.FFF56A))
                    .setLeftButton(getString(R.string.sign_up), new CheckDialog.OnLeftClickListener() {
                        @Override
                        public void onClick(CheckDialog checkDialog) {
                            checkDialog.dismiss();
                            // Sign-up opens LoginActivity with the need_sign_up extra and no
                            // request code, so its result never reaches onActivityResult.
                            startActivity(new Intent(getContext(), LoginActivity.class).putExtra("need_sign_up", true));
                        }
                    }).setRightButton(getString(R.string.login), new CheckDialog.OnRightClickListener() {
                @Override
                public void onClick(CheckDialog checkDialog) {
                    checkDialog.dismiss();
                    // Request code 4. A RESULT_OK reply runs getActivity().finish() in onActivityResult.
                    startActivityForResult(new Intent(getContext(), LoginActivity.class), 4);
                }
            });
            dialogEditLogin.show();
        } else {
            // A missing status defaults to 0 and is treated as uncertified.
            int state = (int) SpUtils.getPreference(getContext(), "certification_status", 0);
            if (state == 1) {
                ToastUtils.showToast(getString(R.string.identity_authentication_is_reviewing));
            } else if (state == 0) {
                CheckDialog checkDialog = new CheckDialog(getContext());
                checkDialog.setContentText((CharSequence) getString(R.string.need_certification_tip))
                        .setContentTextColor(ContextCompat.getColor(getContext(), R.color.FF6666))
                        .setLeftButton(getString(R.string.later_to_say_again), new CheckDialog.OnLeftClickListener() {
                            @Override
                            public void onClick(CheckDialog checkDialog) {
                                checkDialog.dismiss();
                            }
                        }).setRightButton(getString(R.string.certificate_by_now), new CheckDialog.OnRightClickListener() {
                    @Override
                    public void onClick(CheckDialog checkDialog) {
                        checkDialog.dismiss();
                        startActivity(new Intent(getContext(), RealNameAuthenticationActivity.class));
                    }
                });
                checkDialog.show();
            } else {
                startActivity(new Intent(getContext(), SelectProjectTypeActivity.class));
            }
        }
    }


    private void setupListeners() {
        mSwipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts at page 1. lastPage follows it, so a failed refresh
                // leaves the page at 1.
                currentPage = 1;
                lastPage = currentPage;
                requestData();
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Saves the page before advancing so onLoadFailed can roll back one step.
                lastPage = currentPage;
                currentPage++;
                requestData();
            }
        }, mRecyclerView);
        if (resultBeans != null) {
            // The callback is kept in listCallback so onDestroyView can remove it. Only insertions
            // are acted on, and removals and changes are ignored.
            resultBeans.addOnListChangedCallback(listCallback = new ObservableList.OnListChangedCallback<ObservableList<ProjectListResponse.ResultBean>>() {
                @Override
                public void onChanged(ObservableList<ProjectListResponse.ResultBean> resultBeans) {

                }

                @Override
                public void onItemRangeChanged(ObservableList<ProjectListResponse.ResultBean> resultBeans, int start, int count) {

                }

                @Override
                public void onItemRangeMoved(ObservableList<ProjectListResponse.ResultBean> resultBeans, int from, int to, int count) {

                }

                @Override
                public void onItemRangeInserted(ObservableList<ProjectListResponse.ResultBean> resultBeans, int start, int count) {
                    Log.d("ProjectListFragment", "onItemRangeInserted() called with: resultBeans = [" + resultBeans.size() + "], i = [" + start + "], i1 = [" + count + "]");
                    // Redraws the whole list instead of just the inserted range. It then resets
                    // both the pull-to-refresh spinner and the load-more footer, whichever of them
                    // started the load.
                    adapter.notifyDataSetChanged();
                    stopRefreshing();
                    adapter.loadMoreComplete();
                }

                @Override
                public void onItemRangeRemoved(ObservableList<ProjectListResponse.ResultBean> resultBeans, int start, int count) {

                }
            });
        }
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the preference afresh here instead of using the loggedIn snapshot.
                String token = (String) SpUtils.getPreference(getContext(), "bai_ke_token", "");
                if (TextUtils.isEmpty(token)) {
                    CheckDialog dialogEditLogin = new CheckDialog(getContext());
                    dialogEditLogin.setContentText((CharSequence) getString(R.string.need_login_tip2))
                            .setContentTextColor(ContextCompat.getColor(getContext(), R.color.FFF56A))
                            .setTipVisible(true)
                            .setTipListener(new CheckDialog.OnTipClickListener() {
                                @Override
                                public void onClick(CheckDialog checkDialog) {
                                    startActivity(new Intent(getContext(), VipIntroductionsActivity.class));
                                    checkDialog.dismiss();
                                }
                            })
                            .setLeftButton(getString(R.string.sign_up), new CheckDialog.OnLeftClickListener() {
                                @Override
                                public void onClick(CheckDialog checkDialog) {
                                    checkDialog.dismiss();
                                    startActivity(new Intent(getContext(), LoginActivity.class).putExtra("need_sign_up", true));
                                }
                            }).setRightButton(getString(R.string.login), new CheckDialog.OnRightClickListener() {
                        @Override
                        public void onClick(CheckDialog checkDialog) {
                            checkDialog.dismiss();
                            startActivityForResult(new Intent(getContext(), LoginActivity.class), 4);
                        }
                    });
                    dialogEditLogin.show();
                } else {
                    Intent intent = new Intent(getContext(), ProjectDetailActivity.class);
                    // The tapped position is used directly as an index into the shared list.
                    intent.putExtra("project_id", resultBeans.get(position).getId());
                    intent.putExtra("total_project", totalProject);
                    startActivity(intent);
                }
            }
        });
    }

    private void stopRefreshing() {
        // The null check covers a load that finishes after onDestroyView, because unbind nulls
        // mSwipeLayout.
        if (mSwipeLayout != null && mSwipeLayout.isRefreshing()) {
            mSwipeLayout.setRefreshing(false);
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_project_list_layout, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 4:
                    getActivity().finish();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The spinner starts before the first data arrives. It stops on the first insertion into
        // the list or through onLoadFailed or onLoadEnd.
        mSwipeLayout.setRefreshing(true);
        // Must come before setupListeners, which uses the adapter created here.
        initRecyclerView();
        loggedIn = !TextUtils.isEmpty((String) SpUtils.getPreference(getContext(), "bai_ke_token", ""));
        setupListeners();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-read on each resume so a return from login updates the gates. notifyDataSetChanged
        // then rebinds the rows, so titles pick up the new loggedIn value.
        loggedIn = !TextUtils.isEmpty((String) SpUtils.getPreference(getContext(), "bai_ke_token", ""));
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void onLoadFailed() {
        stopRefreshing();
        adapter.loadMoreFail();
        // Undoes a load-more advance. After a refresh both values are 1, so nothing changes.
        currentPage = lastPage;
    }

    public void onLoadEnd() {
        stopRefreshing();
        // loadMoreEnd tells the adapter there are no further pages, so load-more stops firing.
        adapter.loadMoreEnd();
    }

    /**
     * The cast requires getParentFragment() to return an EncyclopediaFragment. That fragment reads getCurrentPage
     * and pageSize to fetch data.
     */
    protected void requestData() {
        ((EncyclopediaFragment) getParentFragment()).loadProjects();
    }

    public int getCurrentPage() {
        return currentPage;
    }

    /**
     * Returns to page 1 and scrolls to the top. lastPage is set to page 1 as well.
     */
    public void resetPage() {
        currentPage = 1;
        lastPage = currentPage;
        // Unlike the refresh listener, this method does not request data itself.
        mRecyclerView.scrollToPosition(0);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removing the callback stops later insertions into the shared list from touching this
        // fragment's adapter and views after teardown, since the list can outlive the view.
        if (resultBeans != null && listCallback != null) {
            resultBeans.removeOnListChangedCallback(listCallback);
            listCallback = null;
        }
        ButterKnife.unbind(this);
    }

    private class ProjectListAdapter extends BaseQuickAdapter<ProjectListResponse.ResultBean, BaseViewHolder> {

        public ProjectListAdapter(List<ProjectListResponse.ResultBean> data) {
            super(R.layout.item_project_sort_by_name, data);
        }

        /**
         * Builds one row from location (province plus city), phase, and either total investment
         * for the all-projects list or budget otherwise. A money value is formatted with
         * unit_of_ten_thousand, or shown as "--" when empty. When logged out, a fixed suffix is
         * appended to the name.
         */
        protected void bindItem(BaseViewHolder helper, ProjectListResponse.ResultBean item) {
            if (item != null) {
                String address = getContext().getString(R.string.project_address1, item.getProvinceValue() + item.getCityValue());
                String phase = getContext().getString(R.string.project_phase1, item.getPhaseValue());
                String investment = item.getTotalInvestment();
                // Example: a total investment of "0" becomes null and renders "--", while "00" or
                // "0.0" are shown as given. The budget value gets no such zero check.
                if (!TextUtils.isEmpty(investment) && "0".equals(investment)) {
                    investment = null;
                }
                String totalInvestment = getContext().getString(R.string.total_investment, TextUtils.isEmpty(investment) ?
                        "--" : getContext().getString(R.string.unit_of_ten_thousand, investment));
                String amount = item.getContractAmount();
                String budget = getContext().getString(R.string.budget, TextUtils.isEmpty(amount) ?
                        "--" : getContext().getString(R.string.unit_of_ten_thousand, amount));
                String last = loggedIn ? "" : "项目";
                // Html.fromHtml decodes markup in the name. The + concatenation turns the Spanned
                // into a String, so only its text reaches the view.
                helper.setText(R.id.tv_project_name, Html.fromHtml(item.getName()) + last);
                helper.setText(R.id.tv_project_address, SpannableHighlighter.highlightFrom(address, ContextCompat.getColor(getContext(), R.color.FF3333), ":"));
                helper.setText(R.id.tv_project_phase, SpannableHighlighter.highlightFrom(phase, ContextCompat.getColor(getContext(), R.color.FF3333), ":"));
                helper.setText(R.id.tv_total_investment, SpannableHighlighter.highlightFrom(totalProject ? totalInvestment : budget, ContextCompat.getColor(getContext(), R.color.FFF66D), ":"));
                helper.setText(R.id.tv_update_time, getContext().getString(R.string.update_time, item.getUpdateTime()));
            }
        }

        @Override
        protected void convert(BaseViewHolder helper, ProjectListResponse.ResultBean item) {
            // convert is the adapter's per-row hook. It delegates to bindItem, which skips null
            // items.
            bindItem(helper, item);
        }
    }
}
