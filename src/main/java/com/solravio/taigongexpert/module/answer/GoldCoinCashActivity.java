/*
 * Shows the user's gold-coin balance, offers six fixed cash-out amounts and submits the one the
 * user picks. onCreate binds the views, builds a two-column grid with a header and the options,
 * then asks CoinCashPresenter to load the balance. The presenter answers through showCoinCash,
 * which fills the header and stores hasCash and currentGoldNum for the click handlers. Item clicks
 * keep at most one option checked, and the cash button turns the checked option into a
 * WithdrawActivity launch or an insufficient-balance dialog. A RESULT_OK result for request code 1
 * reloads the balance and passes RESULT_OK on to the caller.
 */
package com.solravio.taigongexpert.module.answer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.StatusBarLightActivity;
import com.solravio.taigongexpert.entity.CashMoneyBean;
import com.solravio.taigongexpert.entity.CoinCashInfoResponse;
import com.solravio.taigongexpert.module.answer.coincash.CoinCashContract;
import com.solravio.taigongexpert.module.answer.coincash.CoinCashPresenter;
import com.solravio.taigongexpert.module.personalcenter.WithdrawActivity;
import com.solravio.taigongexpert.widget.CheckDialog;

import java.util.ArrayList;
import java.util.List;

public class GoldCoinCashActivity extends StatusBarLightActivity implements CoinCashContract.CoinCashView {

    @Bind(R.id.iv_back)
    ImageView mIvBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.recycler_view)
    RecyclerView mRecyclerView;

    /**
     * Holds the six options. getCheckedIndex and the item click handler read the checked flags
     * straight from this adapter's data list.
     */
    private CashMoneyAdapter cashAdapter;
    /**
     * These three header views are found in bindHeaderViews, not by ButterKnife. showCoinCash
     * writes to them, so the header must be bound before the first response arrives.
     */
    TextView goldCoinNumText;
    TextView canCashRmbText;
    TextView totalCashText;

    /**
     * Copied from each response in showCoinCash, and item clicks do nothing while it is false.
     * initCashOptions also reads it, but that runs from onCreate before any response, so there it
     * still holds the default false.
     */
    private boolean hasCash;
    private CoinCashPresenter presenter;
    /**
     * Raw coin count from the last response, checked against the chosen option's coin count before
     * a cash-out. It stays 0 until the first response arrives.
     */
    private double currentGoldNum;

    /**
     * Finds the header's text views and makes the record entry open CoinCashRecordActivity. A null
     * header leaves all three fields unset.
     */
    private void bindHeaderViews(final View headerView) {
        if (headerView != null) {
            this.goldCoinNumText = (TextView) headerView.findViewById(R.id.gold_coin_num);
            this.canCashRmbText = (TextView) headerView.findViewById(R.id.can_cash_rmb);
            headerView.findViewById(R.id.cash_record).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, CoinCashRecordActivity.class);
                    startActivity(intent);
                }
            });
            this.totalCashText = (TextView) headerView.findViewById(R.id.total_cash_money);
        }
    }

    /**
     * Changes only the beans whose flag differs and does not notify the adapter, so the caller
     * must redraw the list afterwards.
     */
    private void setAllChecked(boolean checked) {
        for (CashMoneyBean bean : cashAdapter.getData()) {
            if (bean.isChecked() != checked) {
                bean.setChecked(checked);
            }
        }
    }

    private void initViews() {
        mIvBack.setVisibility(View.VISIBLE);
        mTvTitle.setText("金币兑现");
        cashAdapter = new CashMoneyAdapter();
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        cashAdapter.bindToRecyclerView(mRecyclerView);

        // 初始化头部
        View view = LayoutInflater.from(this).inflate(R.layout.header_gold_coin_cash_layout, (ViewGroup) mRecyclerView.getParent(), false);
        bindHeaderViews(view);
        cashAdapter.addHeaderView(view);

        // 金额列表项点击事件
        cashAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CashMoneyBean bean = cashAdapter.getItem(position);
                // Selection can change only after a response has set hasCash, so until then the
                // preset checked option stays as built.
                if (bean != null && hasCash) {
                    if (bean.isChecked()) {
                        bean.setChecked(false);
                        // position is the data index, so the header count is added to reach the
                        // adapter position of the row, and only that row is redrawn.
                        adapter.notifyItemChanged(adapter.getHeaderLayoutCount() + position);
                    } else {
                        // Checking a new option first clears every other flag, which keeps at most
                        // one checked. The whole list is redrawn because the row that was checked
                        // before is not tracked.
                        setAllChecked(false);
                        bean.setChecked(true);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });

        initCashOptions();
    }

    /**
     * Builds the options in ascending coin order. Each rmb value is coin / 10000, for example
     * 200000 coins gives 20 and 1500000 gives 150.
     */
    private void initCashOptions() {
        List<CashMoneyBean> list = new ArrayList<>(6);

        CashMoneyBean money20 = new CashMoneyBean();
        money20.setCoin(200000);
        money20.setChecked(false);
        money20.setFirstCash(false);
        money20.setRmb(money20.getCoin() / 10000);
        list.add(money20);

        CashMoneyBean money30 = new CashMoneyBean();
        money30.setCoin(300000);
        // This is the only option that can start checked and marked as first cash, and only when
        // hasCash is false.
        money30.setChecked(!hasCash);
        money30.setFirstCash(!hasCash);
        money30.setRmb(money30.getCoin() / 10000);
        list.add(money30);

        CashMoneyBean money50 = new CashMoneyBean();
        money50.setCoin(500000);
        money50.setChecked(false);
        money50.setFirstCash(false);
        money50.setRmb(money50.getCoin() / 10000);
        list.add(money50);

        CashMoneyBean money70 = new CashMoneyBean();
        money70.setCoin(700000);
        money70.setChecked(false);
        money70.setFirstCash(false);
        money70.setRmb(money70.getCoin() / 10000);
        list.add(money70);

        CashMoneyBean money100 = new CashMoneyBean();
        money100.setCoin(1000000);
        money100.setChecked(false);
        money100.setFirstCash(false);
        money100.setRmb(money100.getCoin() / 10000);
        list.add(money100);

        CashMoneyBean money150 = new CashMoneyBean();
        money150.setCoin(1500000);
        money150.setChecked(false);
        money150.setFirstCash(false);
        money150.setRmb(money150.getCoin() / 10000);
        list.add(money150);

        cashAdapter.addData(list);
    }

    /**
     * Returns the data index of the first checked option, or -1 when none is checked.
     */
    private int getCheckedIndex() {
        int size = cashAdapter.getData().size();
        for (int i = 0; i < size; ++i) {
            if (cashAdapter.getData().get(i).isChecked()) {
                return i;
            }
        }

        return -1;
    }

    @Override
    public void showCoinCash(CoinCashInfoResponse.DataBean response) {
        if (response != null) {
            hasCash = response.isHasCash();
            currentGoldNum = response.getCurrentGoldNum();

            // Balances above 10000 coins are shown in units of 10000 through two_decimal_places,
            // so 25000 is passed as 2.5. A balance of 10000 or less is shown as the raw count.
            if (currentGoldNum > 10000) {
                goldCoinNumText.setText(getString(R.string.two_decimal_places, currentGoldNum / 10000));
            } else {
                goldCoinNumText.setText(getString(R.string.double_to_int, currentGoldNum));
            }

            // The same division gives the cashable amount, for example 35000 coins gives 3.5.
            double goldRmb = currentGoldNum / 10000;
            canCashRmbText.setText(getString(R.string.gold_coin_to_rmb, goldRmb));

            // Dividing by the literal 10000.0 keeps the fraction even if getCashGoldNum returns an
            // integer type.
            double cashRmb = response.getCashGoldNum() / 10000.0;
            totalCashText.setText(getString(R.string.total_cash, cashRmb));
        }
    }

    /**
     * Draws one option per grid cell. Checked rows use the highlight colours. The cell background
     * depends on both the first-cash flag and the checked flag, and any unchecked row gets the
     * gray stroke.
     */
    private class CashMoneyAdapter extends BaseQuickAdapter<CashMoneyBean, BaseViewHolder> {

        public CashMoneyAdapter() {
            super(R.layout.cash_money_layout);
        }

        @Override
        protected void convert(BaseViewHolder holder, CashMoneyBean item) {
            Context context = holder.itemView.getContext();
            holder.setText(R.id.rmb, getString(R.string.rmb_money_d, item.getRmb()));
            holder.setText(R.id.gold_coin, getString(R.string.gold_coin_d, item.getCoin()));

            holder.setTextColor(R.id.rmb, ContextCompat.getColor(context, item.isChecked() ? R.color.FFF5A6 : R.color.FF3333));
            holder.setTextColor(R.id.gold_coin, ContextCompat.getColor(context, item.isChecked() ? R.color.FFF5A6 : R.color.FFBBBB));
            holder.setBackgroundRes(R.id.cash_money_container, item.isFirstCash() ? (item.isChecked() ? R.mipmap.scdx_selected : R.drawable.gray_stroke_with_corner4) : (item.isChecked() ? R.mipmap.dx_selected : R.drawable.gray_stroke_with_corner4));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloading updates the shown balance after the cash-out screen returns. setResult passes
        // RESULT_OK on to the activity that started this one.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            presenter.loadCoinCash();
            setResult(Activity.RESULT_OK);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gold_coin_cash);
        // Must run before initViews, which uses mIvBack, mTvTitle and mRecyclerView.
        ButterKnife.bind(this);

        presenter = new CoinCashPresenter(this);
        // initViews creates cashAdapter and the header views before loadCoinCash, whose answer
        // writes into them.
        initViews();
        presenter.loadCoinCash();
    }

    @OnClick({R.id.iv_back, R.id.cash_immediately})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.cash_immediately:
                // With nothing checked the index is -1, and the user gets a toast instead of a
                // cash-out.
                int checkedIndex = getCheckedIndex();
                if (checkedIndex < 0) {
                    showToast("请选择要兑现的金额");
                    return;
                }
                CashMoneyBean item = cashAdapter.getData().get(checkedIndex);
                // Compares raw coin counts. For example, a balance of 250000 fails the 300000
                // option and opens a dialog with only its right button, which leads to
                // TaskCenterActivity.
                if (currentGoldNum < item.getCoin()) {
                    CheckDialog dialog = new CheckDialog(activity);
                    dialog.setContentText("您的金币余额不足");
                    dialog.getLeftButton().setVisibility(View.GONE);
                    dialog.getRightButton().setTextColor(ContextCompat.getColor(activity, R.color.FFF56A));
                    dialog.setCanceledOnTouchOutside(true);
                    dialog.setCancelable(true);
                    dialog.setRightButton("查看金币攻略", v -> {
                        dialog.dismiss();
                        Intent intent = new Intent(activity, TaskCenterActivity.class);
                        startActivity(intent);
                    });
                    dialog.show();
                    return;
                }

                // Only the option's rmb value comes from the selection; the other arguments are
                // fixed.
                WithdrawActivity.start(this, 2.147483647E9, item.getRmb(), 1, WithdrawActivity.WithdrawEnum.GoldCoin);
                break;
        }
    }
}
