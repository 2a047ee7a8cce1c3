/*
 * Shows a paged list of experts under a header grid of professions, and routes taps to profession,
 * expert home, ask, own column and login pages. The base list fragment drives paging through
 * loadData, which asks DvListPresenter for currentPage, and results come back through the
 * DvListView callbacks showDvList, showProfessions and the error methods. The header grid is built
 * in onViewCreated before the base setup, so majorAdapter is set by the time the header is added.
 * Focus toggles update the row at once and notify the presenter. A QuizState event with a follow
 * change reloads the list, and the EventBus registration in onCreate is paired with onDestroy.
 */
package com.solravio.taigongexpert.module.dv;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.BaseListFragment;
import com.solravio.taigongexpert.constant.QuizState;
import com.solravio.taigongexpert.entity.DVBean;
import com.solravio.taigongexpert.entity.ProfessionResponse;
import com.solravio.taigongexpert.module.account.LoginActivity;
import com.solravio.taigongexpert.module.dv.adapter.DVAdapter;
import com.solravio.taigongexpert.module.dv.presenter.DvListContract;
import com.solravio.taigongexpert.module.dv.presenter.DvListPresenter;
import com.solravio.taigongexpert.module.homepage.AskActivity;
import com.solravio.taigongexpert.module.personalcenter.MyColumnActivity;
import com.solravio.taigongexpert.utils.SpUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 大V列表页
 */
public class DVListFragment extends BaseListFragment<DVBean> implements DvListContract
        .DvListView {

    /**
     * Created in onCreate and used by loadData, focusDv and the profession callbacks.
     */
    private DvListPresenter dvPresenter;

    @Override
    protected void loadData() {
        // Requests the page held in the base class's currentPage, and the result returns through
        // showDvList or showDvListError.
        dvPresenter.loadDvList(currentPage);
    }

    @Override
    protected BaseQuickAdapter createAdapter() {
        return new DVAdapter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        dvPresenter = new DvListPresenter(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Inflated with no parent because it is added as the adapter's header below, and its
        // profession grid is wired up before the base setup runs.
        View listHeadView = LayoutInflater.from(getContext()).inflate(R.layout.item_dv_list_head_layout,
                null);
        initProfessionRecycler(listHeadView);
        super.onViewCreated(view, savedInstanceState);

        // The list's parent is used only for layout params, since attach is false, and the adapter
        // shows this view when the list has no items.
        View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.empty_layout, (ViewGroup)
                mRecyclerView.getParent(), false);

        ((TextView) emptyView.findViewById(R.id.tv_empty_message)).setText(getString(R.string.no_data));

        getAdapter().setEmptyView(emptyView);
        // Keeps the profession header on screen while the empty view shows, so the grid stays
        // usable with no experts.
        getAdapter().setHeaderAndEmpty(true); //当我们设置了空布局后就需要设置该方法
        getAdapter().addHeaderView(listHeadView);
        setListeners();
    }

    private MajorAdapter majorAdapter;

    /**
     * A null header leaves majorAdapter unset. Five columns fit the at most ten items from
     * showProfessions into two rows.
     */
    private void initProfessionRecycler(View listHeadView) {
        if (listHeadView != null) {
            RecyclerView professionalRecycler = (RecyclerView) listHeadView.findViewById(R.id
                    .professional_recycler);
            professionalRecycler.setLayoutManager(new GridLayoutManager(getContext(), 5));
            majorAdapter = new MajorAdapter();
            majorAdapter.bindToRecyclerView(professionalRecycler);
            setupMajorClicks();
        }
    }

    private void setupMajorClicks() {
        // showProfessions always appends the 'more' entry last, so the final position opens the
        // full profession page and every other position opens that profession's list with its id
        // and title.
        majorAdapter.setOnItemClickListener((adapter, view, position) -> {
            // the last item is the "more" entry
            if (position == adapter.getData().size() - 1) {
                startActivity(new Intent(getContext(), MajorActivity.class));
            } else {
                Intent i = new Intent(getContext(), MajorListActivity.class);
                ProfessionResponse.DataBean item = (ProfessionResponse.DataBean) majorAdapter.getData().get(position);
                i.putExtra("profession_id", item.getId());
                i.putExtra("profession_title", item.getValue());
                startActivity(i);
            }
        });
    }

    private void setListeners() {
        adapter.setOnItemClickListener((adapter, view, position) -> {
            DVBean bean = (DVBean) adapter.getItem(position);
            // A missing bean or a bean with zero share times opens nothing.
            if (bean == null || bean.getShareTimes() == 0) {
                return;
            }

            String dvId = bean.getId();
            Intent intent;
            String currentId = (String) SpUtils.getPreference("Account_Id", "");
            // Compares with the stored account id, so tapping yourself opens your own column page
            // instead of an expert home page.
            if (currentId.equals(dvId)) {
                intent = new Intent(getContext(), MyColumnActivity.class);
            } else {
                intent = new Intent(getContext(), DVHomeActivity.class);
                intent.putExtra("dv_id", bean.getId());
            }
            startActivity(intent);
        });

        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            DVBean bean;
            switch (view.getId()) {
                case R.id.brief_container: {
                    bean = (DVBean) adapter.getData().get(position);
                    // Flips the expanded flag on the bean itself and redraws all rows, so the
                    // holder rebinds with the new state.
                    bean.setBriefExpand(!bean.isBriefExpand());
                    adapter.notifyDataSetChanged();
                    break;
                }

                case R.id.star: {
                    if (redirectIfNotLoggedIn()) {
                        return;
                    }
                    bean = (DVBean) adapter.getData().get(position);
                    // Sends the inverse of the current flag to the presenter, then flips the local
                    // flag without waiting for a reply so the star changes at once.
                    dvPresenter.focusDv(!bean.isFocus(), bean.getId());
                    bean.setFocus(!bean.isFocus());
                    // The click position counts data items only, so the header count is added to
                    // get the adapter position; with one header, data item 0 is adapter item 1.
                    adapter.notifyItemChanged(adapter.getHeaderLayoutCount() + position);
                    break;
                }

                case R.id.quiz: {
                    if (redirectIfNotLoggedIn()) {
                        return;
                    }
                    // Uses the same self check as a row tap: your own id leads to your column
                    // page, and any other id to the ask page aimed at this expert.
                    String dvId = ((DVBean) adapter.getData().get(position)).getId();
                    Intent intent;
                    String currentId = (String) SpUtils.getPreference(getContext(), "Account_Id", "");
                    if (currentId.equals(dvId)) {
                        intent = new Intent(getContext(), MyColumnActivity.class);
                    } else {
                        intent = new Intent(getContext(), AskActivity.class);
                        intent.putExtra("ask_question_to_dv", true);
                        intent.putExtra("dv_id", ((DVBean) adapter.getData().get(position)).getId());
                    }
                    startActivity(intent);
                    break;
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
        // Callers return at once on true, so no action runs for a signed-out user.
        if (TextUtils.isEmpty((String) SpUtils.getPreference(getContext(), "token", ""))) {
            startActivity(new Intent(getContext(), LoginActivity.class));
            return true;
        }
        return false;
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
    public void showDvList(List<DVBean> dvBeans) {
        setPageData(dvBeans);
    }

    @Override
    public void showProfessions(List<ProfessionResponse.DataBean> dataBeans) {
        // Posts to the list view so the adapter change runs on the main thread. It clears first so
        // repeated calls don't stack items, keeps at most the first nine professions, then appends
        // a 'more' entry marked by the image path 'more'. For example, 12 professions give 9 plus
        // 'more', and an empty list gives only 'more'.
        mRecyclerView.post(() -> {
            majorAdapter.getData().clear();
            majorAdapter.notifyDataSetChanged();
            for (int i = 0; i < dataBeans.size(); i++) {
                if (i < 9) {
                    majorAdapter.addData(dataBeans.get(i));
                }
            }

            ProfessionResponse.DataBean more = new ProfessionResponse.DataBean();
            more.setImgPath("more");
            more.setValue("更多");
            majorAdapter.addData(more);
        });
    }

    @Override
    public void showDvListError(Throwable throwable) {
        onLoadFailed();
        showFaultReason(getNetworkErrorMessage(throwable));
    }

    @Override
    public void hideLoading() {
        dismissLoadingDialog();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters to pair with the registration in onCreate. This stops events reaching a detached
        // fragment.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(QuizState event) {
        // Only a follow change reloads the list, and other QuizState events are ignored; delivery
        // on the main thread lets the refresh touch views directly.
        if (event.isExpertFollowChanged()) {
            onRefresh();
        }
    }

    /**
     * Inner adapter for the profession grid, where each raw item is cast to
     * ProfessionResponse.DataBean.
     */
    public class MajorAdapter extends BaseQuickAdapter {
        /**
         * Shows the same default image while loading and on failure, center-cropped.
         */
        private RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.dv_list_jl_default)
                .error(R.mipmap.dv_list_jl_default)
                .centerCrop();

        public MajorAdapter() {
            super(R.layout.item_major);
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            bindProfessionItem(helper, (ProfessionResponse.DataBean) item);
        }

        protected void bindProfessionItem(BaseViewHolder helper, ProfessionResponse.DataBean item) {
            if (item != null) {
                // The 'more' sentinel uses a bundled image, while real items load their image
                // path, appended to a fixed attachment host, through Glide.
                if ("more".equals(item.getImgPath())) {
                    ((ImageView) helper.getView(R.id.imgView)).setImageResource(R.mipmap
                            .dv_list_gd_default);
                } else {
                    Glide.with(helper.itemView.getContext()).asBitmap().load("http://attach.example/"
                            + item.getImgPath()).apply(options).into((ImageView) helper.getView(R.id.imgView));
                }
                helper.setText(R.id.professional, item.getValue());
            }
        }
    }
}
