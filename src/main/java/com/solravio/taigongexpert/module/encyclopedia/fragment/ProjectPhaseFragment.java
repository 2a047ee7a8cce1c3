/*
 * Shows a selectable list of project phases fetched from the server, with a synthetic "不限" row
 * (key -1) always placed first. The checked rows are seeded from the cached subscription
 * condition's phase id list. Each click updates the row check marks and also edits that same id
 * list through togglePhase. Choosing the unlimited row clears the other choices and the id list,
 * while choosing a real phase unchecks the unlimited row. getSelectedPhaseNames turns the current
 * id list back into labels, using the rows loaded into the adapter.
 */
package com.solravio.taigongexpert.module.encyclopedia.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckedTextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.BaseListFragment;
import com.solravio.taigongexpert.entity.PhaseResponse;
import com.solravio.taigongexpert.entity.SubscribeConditionResponse;
import com.solravio.taigongexpert.network.DisposableManager;
import com.solravio.taigongexpert.network.RxSchedulers;
import com.solravio.taigongexpert.network.TaiGongApi;
import com.solravio.taigongexpert.utils.AppDataCache;
import com.solravio.taigongexpert.utils.EmptyViewFactory;
import com.solravio.taigongexpert.utils.ListDividerDecoration;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class ProjectPhaseFragment extends BaseListFragment<PhaseResponse.DataBean> {
    /**
     * Subscription condition read from AppDataCache in onCreate; its phase id list supplies the
     * initial checks and is the list that clicks modify.
     */
    private SubscribeConditionResponse.DataBean condition;
    /**
     * Label of the synthetic first row; a row counts as "unlimited" when its text equals this
     * value, whatever its key.
     */
    public static String unlimitedLabel;

    public static ProjectPhaseFragment newInstance() {
        return new ProjectPhaseFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        condition = AppDataCache.getInstance().getSubscribeCondition();
        unlimitedLabel = "不限";
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // This list has neither pull-to-refresh nor paging, and both switches are set before the
        // base class setup call.
        mSwipeLayout.setEnabled(false);
        loadMoreEnabled = false;
        super.onViewCreated(view, savedInstanceState);
        adapter.setEmptyView(EmptyViewFactory.createEmptyView(getContext(), getString(R.string.no_data)));
        mRecyclerView.addItemDecoration(new ListDividerDecoration(getContext()));
        setupItemClicks();
    }

    @Override
    protected void bindRow(final BaseViewHolder helper, PhaseResponse.DataBean item) {
        CheckedTextView majorText = helper.getView(R.id.major);
        majorText.setText(item.getValue());
        majorText.setChecked(item.isChecked());
    }

    @Override
    protected void loadData() {
        showLoading();
        TaiGongApi.getPhaseList()
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<PhaseResponse>() {

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        DisposableManager.getInstance().addDisposable2(getContext(), disposable);
                    }

                    public void handleResponse(PhaseResponse phaseResponse) {
                        if (phaseResponse != null) {
                            List<PhaseResponse.DataBean> majors = phaseResponse.getData();
                            if (majors != null) {
                                // The extra slot is for the unlimited row. Example: server phases
                                // A (key 3) and B (key 5) become [不限(-1), A(3), B(5)].
                                List<PhaseResponse.DataBean> list = new ArrayList<>(majors.size() + 1);
                                PhaseResponse.DataBean unLimited = new PhaseResponse.DataBean();
                                unLimited.setValue(unlimitedLabel);
                                list.add(unLimited);
                                unLimited.setKey(-1);

                                // Real phases are inserted after index 0, so the unlimited row
                                // stays first, which markChecked and the click handler rely on.
                                list.addAll(1, majors);
                                markChecked(list);
                                setPageData(list);
                                return;
                            }
                        }
                        // A null response or a null data list is treated as a load failure and
                        // shows the generic network message.
                        onLoadFailed();
                        showFaultReason(getNetworkErrorMessage(null));
                    }

                    @Override
                    public void onNext(PhaseResponse phaseResponse) {
                        handleResponse(phaseResponse);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        onLoadFailed();
                        showFaultReason(getNetworkErrorMessage(throwable));
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onComplete() {
                        dismissLoadingDialog();
                    }
                });
    }

    /**
     * Checks each row whose key appears in the condition's phase list; with no saved phases, the
     * unlimited row at index 0 is checked instead. Example: saved [5] with rows [不限(-1), A(3),
     * B(5)] checks only B. Saved ids with no matching row are ignored, and the search for each id
     * stops at its first match.
     */
    private void markChecked(List<PhaseResponse.DataBean> data) {
        List<Integer> phaseList = condition.getPhaseList();
        if (phaseList == null || phaseList.isEmpty() || data.isEmpty()) {
            data.get(0).setChecked(true);
        } else {
            for (int i = 0; i < phaseList.size(); i++) {
                Integer checkId = phaseList.get(i);
                for (int j = 0; j < data.size(); j++) {
                    PhaseResponse.DataBean item = data.get(j);
                    if (checkId.intValue() == item.getKey()) {
                        item.setChecked(true);
                        break;
                    }
                }
            }
        }
    }

    private void setupItemClicks() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The click parameter named adapter shadows the field, so the fragment's own
                // adapter is reached explicitly.
                final List<PhaseResponse.DataBean> data = ProjectPhaseFragment.this.adapter.getData();
                PhaseResponse.DataBean subscribe = data.get(position);
                // The clicked row is flipped first, and the branches below read its new state.
                subscribe.setChecked(!subscribe.isChecked());
                // Checking the unlimited row unchecks every real phase, while unchecking it leaves
                // the others as they are. Clicking any real phase always unchecks the unlimited
                // row.
                if (unlimitedLabel.equals(subscribe.getValue())) {
                    if (subscribe.isChecked()) {
                        for (int i = 1; i < data.size(); i++) {
                            data.get(i).setChecked(false);
                        }
                    }
                } else {
                    data.get(0).setChecked(false);
                }
                // The click is mirrored into the condition's id list, and then every row is
                // redrawn because several check marks may have changed.
                togglePhase(subscribe.getValue(), subscribe.getKey());
                ProjectPhaseFragment.this.adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Keeps the condition's phase id list in step with a click. With no list yet, a new list is
     * stored holding the id, or left empty for the unlimited row. Otherwise the unlimited row
     * clears the list, and a real phase id is removed if present or added if absent. Example: [3,
     * 5] clicking 5 gives [3], and clicking 7 gives [3, 7].
     */
    private void togglePhase(String name, int id) {
        if (TextUtils.isEmpty(name)) {
            return;
        }
        List<Integer> list = condition.getPhaseList();
        if (list == null || list.isEmpty()) {
            list = new ArrayList<>();
            if (!unlimitedLabel.equals(name)) {
                list.add(id);
            }
            condition.setPhaseList(list);
        } else if (unlimitedLabel.equals(name)) {
            list.clear();
        } else {
            boolean needRemove = false;
            for (int i = 0; i < list.size(); i++) {
                Integer checkId = list.get(i);
                // Comparing an Integer with an int unboxes it, so this is a value comparison.
                if (checkId == id) {
                    // Passing the Integer object selects remove(Object), which deletes by value
                    // rather than by index.
                    list.remove(checkId);
                    needRemove = true;
                    break;
                }
            }
            if (!needRemove) {
                list.add(id);
            }
        }
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_major_select;
    }

    /**
     * Maps each saved phase id to the label of the loaded row with that key, in the order of the
     * id list. Ids with no loaded row are skipped, and a null or empty list gives an empty result.
     */
    public List<String> getSelectedPhaseNames() {
        List<String> result = new ArrayList<>();
        List<Integer> list = condition.getPhaseList();
        if (list != null && !list.isEmpty()) {
            for (int i = 0; i < list.size(); i++) {
                Integer checkedId = list.get(i);
                for (int j = 0; j < adapter.getData().size(); j++) {
                    PhaseResponse.DataBean item = adapter.getData().get(j);
                    if (checkedId.intValue() == item.getKey()) {
                        result.add(item.getValue());
                        break;
                    }
                }
            }
        }
        return result;
    }
}
