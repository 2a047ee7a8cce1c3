/*
 * Lists professions and lets the user tick up to four of them. The selection lives in the
 * industries list in AppDataCache, which may start with entries set elsewhere. loadData fetches
 * the full list in one request, with paging disabled. It gives each item a lower-cased uuid and
 * pre-checks items whose uuid matches a cached industry id. An item click flips the checked state
 * on both the bean and the view, then adds the matching Industry to the cache or removes it, and
 * writes the list back.
 */
package com.solravio.taigongexpert.module.personalcenter.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckedTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.ApiService;
import com.solravio.taigongexpert.base.BaseListFragment;
import com.solravio.taigongexpert.entity.Industry;
import com.solravio.taigongexpert.entity.ProfessionResponse;
import com.solravio.taigongexpert.network.DisposableManager;
import com.solravio.taigongexpert.network.RxSchedulers;
import com.solravio.taigongexpert.utils.ToastUtils;
import com.solravio.taigongexpert.utils.ListDividerDecoration;
import com.solravio.taigongexpert.utils.AppDataCache;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.UUID;

/**
 * 专业列表
 */
public class MajorSelectFragment extends BaseListFragment<ProfessionResponse.DataBean> {

    public static MajorSelectFragment newInstance() {
        return new MajorSelectFragment();
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_major_select;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Set before super.onViewCreated, so the setting is already in place when the base
        // fragment sets up the list.
        loadMoreEnabled = false;
        super.onViewCreated(view, savedInstanceState);
        mRecyclerView.addItemDecoration(new ListDividerDecoration(getContext()));
        setListeners();
    }

    @Override
    protected void convert(BaseViewHolder helper, ProfessionResponse.DataBean item) {
        // The checked state comes from the bean, which loadData and the click listener keep up to
        // date.
        if (item != null) {
            helper.setText(R.id.major, item.getValue());
            ((CheckedTextView) helper.getView(R.id.major)).setChecked(item.isChecked());
        }
    }

    @Override
    protected void loadData() {
        ApiService.getProfessionList()
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<ProfessionResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The subscription is registered with DisposableManager under this
                        // fragment's context.
                        DisposableManager.getInstance().addDisposable(getContext(), d);
                    }

                    @Override
                    public void onNext(ProfessionResponse response) {
                        if (response != null) {
                            List<ProfessionResponse.DataBean> data = response.getData();
                            if (data != null) {
                                for (int i=0; i < data.size(); i++) {
                                    final ProfessionResponse.DataBean dataBean = data.get(i);
                                    String uuid = dataBean.getUuid();
                                    // An item without a uuid reuses the id of a cached industry with
                                    // the same name, or else gets a random one, so it can be toggled.
                                    if (TextUtils.isEmpty(uuid)) {
                                        uuid = UUID.randomUUID().toString();
                                        // The loop does not stop at the first match, so when two
                                        // cached industries share the item's name, the later one's
                                        // id wins; with no match, the random UUID stays.
                                        for (Industry cached : AppDataCache.getInstance().getIndustries()) {
                                            if (!TextUtils.isEmpty(cached.getId()) && TextUtils.equals(cached.getName(), dataBean.getValue())) {
                                                uuid = cached.getId();
                                            }
                                        }
                                    }
                                    // Every uuid is lower-cased before it is compared with cached
                                    // ids below and stored into new Industry entries.
                                    dataBean.setUuid(uuid.toLowerCase());
                                    final List<Industry> industries = AppDataCache.getInstance().getIndustries();
                                    if (!industries.isEmpty()) {
                                        for (int j = 0; j < industries.size(); j++) {
                                            final Industry industry = industries.get(j);
                                            String id = industry.getId();
                                            // An item becomes checked if any cached industry has
                                            // exactly this id; items that do not match keep their
                                            // existing checked value.
                                            if (!TextUtils.isEmpty(id) && id.equals(dataBean.getUuid())) {
                                                dataBean.setChecked(true);
                                            }
                                        }
                                    }
                                }
                                // The whole response is delivered as a single page.
                                setPageData(data);
                                return;
                            }
                        }

                        // A null response or null data is treated as a failed load.
                        onLoadFailed();
                        showFaultReason(getNetworkErrorMessage((Throwable) null));
                    }

                    @Override
                    public void onError(Throwable e) {
                        onLoadFailed();
                        showFaultReason(getNetworkErrorMessage(e));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void setListeners() {
        getAdapter().setOnItemClickListener((adapter, view, position) -> {
            final CheckedTextView major = view.findViewById(R.id.major);
            ProfessionResponse.DataBean dataBean = getAdapter().getData().get(position);
            final List<Industry> industries = AppDataCache.getInstance().getIndustries();
            // Whether to remove or add is decided by the view's current checked state, not by the
            // bean's.
            if (major.isChecked()) {
                dataBean.setChecked(false);
                for (int i = 0; i < industries.size(); i++) {
                    final Industry industry = industries.get(i);
                    // Removes cached industries whose id equals this item's uuid; an item with an
                    // empty uuid removes nothing.
                    if (!TextUtils.isEmpty(dataBean.getUuid()) && dataBean.getUuid().equals(industry.getId())) {
                        industries.remove(industry);
                    }
                }
            } else {
                // Example: with four industries already cached, ticking a fifth item only shows
                // the toast, and both the bean and the view stay unchecked.
                if (industries.size() == 4) {
                    ToastUtils.show("最多只能选择4个");
                    return;
                }
                dataBean.setChecked(true);
                Industry industry = new Industry();
                industry.setId(dataBean.getUuid());
                industry.setName(dataBean.getValue());
                industries.add(industry);
            }
            // Writes the changed list back to the cache, so other users of the cache see the new
            // selection.
            AppDataCache.getInstance().setIndustries(industries);
            // Flips the view to match the state just set on the bean.
            major.toggle();
        });
    }
}
