/*
 * Shows a bank list loaded from the server and hands the tapped bank's name back to the caller as
 * the activity result. onCreate binds the views, sets up the title bar and list, attaches the
 * click handler, and then starts the request with the saved token. The activity keeps one
 * bankList, which the adapter displays. The response handler refills that list, and the click
 * handler reads from it by position.
 */
package com.solravio.taigongexpert.module.personalcenter;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.StatusBarLightActivity;
import com.solravio.taigongexpert.constant.ApiUrls;
import com.solravio.taigongexpert.entity.BankListResponse;
import com.solravio.taigongexpert.network.DisposableManager;
import com.solravio.taigongexpert.network.NetworkErrorHandler;
import com.solravio.taigongexpert.network.RxSchedulers;
import com.solravio.taigongexpert.network.TaiGongApi;
import com.solravio.taigongexpert.utils.ListDividerDecoration;
import com.solravio.taigongexpert.utils.SpUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class BankListActivity extends StatusBarLightActivity {

    private BankAdapter bankAdapter;
    /**
     * This is the list passed to BankAdapter in initRecyclerView. The response handler clears and
     * refills it in place and then notifies the adapter, and item clicks read from it by position.
     */
    private List<BankListResponse.DataBean> bankList;
    @Bind(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @Bind(R.id.iv_back)
    ImageView mIvBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;

    /**
     * Runs the request on the schedulers from RxSchedulers and registers the subscription with
     * DisposableManager under this activity. The loading indicator shown here is dismissed in
     * onError or onComplete.
     */
    private void loadBanks(String token) {
        showLoading();
        TaiGongApi.getBankList(ApiUrls.baseUrl, token)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<BankListResponse>() {
                    public void handleResponse(BankListResponse response) {
                        if (response != null) {
                            if (response.getData() != null) {
                                // Clearing before addAll replaces the old rows, so a repeat load
                                // does not duplicate them. A null response or null data leaves the
                                // current list unchanged.
                                if (!bankList.isEmpty()) {
                                    bankList.clear();
                                }
                                bankList.addAll(response.getData());
                                bankAdapter.notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    public void onNext(BankListResponse response) {
                        handleResponse(response);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        DisposableManager.getInstance().addDisposable(BankListActivity.this, d);
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog();
                        // NetworkErrorHandler receives the error with this activity as context.
                        // The list keeps whatever it already showed.
                        new NetworkErrorHandler(e, BankListActivity.this);
                    }

                    @Override
                    public void onComplete() {
                        dismissLoadingDialog();
                    }
                });
    }

    private void setItemClickListener() {
        bankAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Returns the launching intent with a bank_name extra added. position indexes
                // bankList directly, which works because the adapter has no header: tapping the
                // third row returns the name from bankList.get(2).
                setResult(RESULT_OK, getIntent().putExtra(
                        "bank_name",
                        bankList.get(position).getBankName()
                ));
                finish();
            }
        });
    }

    private void initRecyclerView() {
        bankList = new ArrayList<>();
        bankAdapter = new BankAdapter(bankList);
        mRecyclerView.addItemDecoration(new ListDividerDecoration(this));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        bankAdapter.bindToRecyclerView(mRecyclerView);
    }

    private void initTitleBar() {
        mIvBack.setVisibility(View.VISIBLE);
        mTvTitle.setText(getString(R.string.select_bank));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_list);
        // Binding must come first because the init methods below use the bound views.
        // initRecyclerView must run before setItemClickListener and loadBanks, since those use
        // bankAdapter and bankList.
        ButterKnife.bind(this);
        initTitleBar();
        initRecyclerView();
        setItemClickListener();
        // The token saved in preferences is passed to the request unchanged.
        String token = (String) SpUtils.getPreference(this, "bai_ke_token", "");
        loadBanks(token);
    }

    private class BankAdapter extends BaseQuickAdapter<BankListResponse.DataBean, BaseViewHolder> {

        public BankAdapter(List<BankListResponse.DataBean> data) {
            super(R.layout.item_bank_data, data);
        }

        /**
         * A null item is skipped, so the recycled row keeps its previous text.
         */
        protected void bindItem(BaseViewHolder helper, BankListResponse.DataBean data) {
            if (data == null) {
                return;
            }
            helper.setText(R.id.bank, data.getBankName());
        }

        @Override
        protected void convert(BaseViewHolder helper, BankListResponse.DataBean item) {
            bindItem(helper, item);
        }
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
