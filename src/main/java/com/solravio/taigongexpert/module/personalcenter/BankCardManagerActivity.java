/*
 * Lists the user's bank cards and lets the user unbind a card or add one. When the activity is
 * opened with select_bank_card set, the user can also pick a card and return it to the caller.
 * onCreate creates a BankCardPresenter, then runs initViews, initRecyclerView, setListeners and
 * loadBankCards in an order each step relies on. The View2 callbacks update the screen:
 * showBankList refills bankCards, onCardUnbound removes the chosen row, and onCardBound returns
 * the chosen card.
 */
package com.solravio.taigongexpert.module.personalcenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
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
import com.solravio.taigongexpert.entity.MyBankListResponse;
import com.solravio.taigongexpert.module.personalcenter.presenter.BankCardPresenter;
import com.solravio.taigongexpert.module.personalcenter.presenter.BankListContract;
import com.solravio.taigongexpert.network.DisposableManager;
import com.solravio.taigongexpert.network.NetworkErrorHandler;
import com.solravio.taigongexpert.utils.ListDividerDecoration;
import com.solravio.taigongexpert.utils.SpUtils;
import com.solravio.taigongexpert.utils.ToastUtils;
import com.solravio.taigongexpert.widget.CheckDialog;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BankCardManagerActivity extends StatusBarLightActivity implements BankListContract.View2{


    @Bind(R.id.iv_back)
    ImageView mIvBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @Bind(R.id.tv_right)
    TextView mTvRight;

    private BankCardPresenter presenter;

    private BankCardAdapter adapter;

    List<MyBankListResponse.DataBean> bankCards;

    private CheckDialog confirmDialog;

    /**
     * Set by an item tap or an unbind-icon tap, then read later by the confirm button,
     * onCardUnbound and onCardBound, so it must still point at the same row when those run.
     */
    private int selectedPosition;

    /**
     * True only when the caller passed select_bank_card; setListeners reads it once.
     */
    private boolean selectMode;

    private void loadBankCards() {
        showLoading();
        // The token comes from preferences under bai_ke_token. The loading dialog shown here is
        // closed through hideLoading, one of the View2 callbacks.
        presenter.loadBankList((String) SpUtils.getPreference(this,"bai_ke_token",""));
    }

    private void setListeners() {
        // Item taps are handled only in select mode. The saved position is what onCardBound reads
        // back.
        if (selectMode) {
            // The loading dialog goes up before the row is recorded and bindBankCard is called
            // with that card's account number.
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    showLoading();
                    selectedPosition = position;
                    presenter.bindBankCard(BankCardManagerActivity.this,((MyBankListResponse.DataBean)
                            BankCardManagerActivity.this.adapter.getData().get(position)).getAcctNo());
                }
            });
        }

        // Child clicks come from iv_unbind, the only child view registered in convertItem. The row
        // is remembered and the confirmation dialog opens.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                selectedPosition = position;
                confirmDialog.show();
            }
        });

        confirmDialog.setLeftButton(getString(R.string.cancel), new CheckDialog.OnLeftClickListener() {
            @Override
            public void onClick(CheckDialog dialog) {
                dialog.dismiss();
            }
        });

        confirmDialog.setRightButton(getString(R.string.confirm), new CheckDialog.OnRightClickListener() {
            @Override
            public void onClick(CheckDialog dialog) {
                dialog.dismiss();
                // A capacity of 2 matches the two entries put below. The account number is read
                // from bankCards at selectedPosition, the row whose unbind icon was tapped.
                Map<String,Object> params = new HashMap<>(2);
                params.put("acctNo",bankCards.get(selectedPosition).getAcctNo());
                params.put("token", (String) SpUtils.getPreference(BankCardManagerActivity.this,"bai_ke_token",""));
                showLoading();
                presenter.submitBankInfo(params);
            }
        });
    }


    private void initRecyclerView() {
        // bankCards is created here and handed to the adapter, so later changes must go to this
        // same list and then notify the adapter.
        bankCards = new ArrayList<>();
        adapter = new BankCardAdapter(bankCards);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new ListDividerDecoration(this));
        // The empty view is inflated against the RecyclerView's parent for layout params but not
        // attached (false). The adapter shows it when there are no rows.
        View emptyView = LayoutInflater.from(this).inflate(R.layout.empty_layout, (ViewGroup)
                mRecyclerView.getParent(), false);
        ((TextView)emptyView.findViewById(R.id.tv_empty_message)).setText(R.string.has_not_bank_card);
        adapter.setEmptyView(emptyView);
        adapter.bindToRecyclerView(mRecyclerView);
    }

    private void initViews() {
        mIvBack.setVisibility(View.VISIBLE);
        mTvTitle.setText(getString(R.string.select_bank_card));
        mTvRight.setVisibility(View.VISIBLE);
        mTvRight.setText(getString(R.string.unbind));
        confirmDialog = new CheckDialog(this);
        confirmDialog.setTitle("提示");
        confirmDialog.setContentText("您确定要解绑此银行卡吗?");

        confirmDialog.getLeftButton().setTextColor(android.support.v4.content.ContextCompat.getColor(this,R.color.FF6666));
        confirmDialog.getRightButton().setTextColor(android.support.v4.content.ContextCompat.getColor(this,R.color.FFF56A));

        // Read here, so initViews must run before setListeners.
        selectMode = getIntent().getBooleanExtra("select_bank_card",false);
    }

    @Override
    public void addDisposable(Disposable d) {
        DisposableManager.getInstance().addDisposable2(this,d);
    }

    @Override
    public void showError(Throwable error) {
        new NetworkErrorHandler(error,this);
    }

    @Override
    public void showBankList(List<MyBankListResponse.DataBean> data) {
        if (!bankCards.isEmpty()) {
            bankCards.clear();
        }
        bankCards.addAll(data);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void hideLoading() {
        dismissLoadingDialog();
    }

    @Override
    public void onCardUnbound() {
        // After the toast, adapter.remove drops the card at selectedPosition from the adapter's
        // data and updates the display.
        ToastUtils.showToast("解绑成功");
        //清除被删除的银行卡
        adapter.remove(selectedPosition);
    }

    @Override
    public void onUnbindFailed() {
        ToastUtils.showToast("解绑失败,请稍后重试");
    }

    @Override
    public void onCardBound() {
        //绑定银行卡
        Intent intent = new Intent();
        // All three extras come from the row saved in selectedPosition when the item was tapped;
        // RESULT_OK tells the caller that a card was chosen.
        intent.putExtra("bank_name",((MyBankListResponse.DataBean) adapter.getData().get(selectedPosition)).getBankName());
        intent.putExtra("bank_card_num",((MyBankListResponse.DataBean) adapter.getData().get(selectedPosition)).getAcctNo());
        intent.putExtra("userName",((MyBankListResponse.DataBean) adapter.getData().get(selectedPosition)).getUserName());
        setResult(Activity.RESULT_OK,intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the one used to start AddBankCardActivity in onViewClicked, and only a
        // RESULT_OK return triggers the reload.
        if (Activity.RESULT_OK == resultCode && requestCode == 1) {
            //从AddBankCardActivity 跳转回来时刷新银行卡列表
            bankCards.clear();
            adapter.notifyDataSetChanged();
            loadBankCards();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_card_manager);
        ButterKnife.bind(this);

        presenter = new BankCardPresenter(this);

        initViews();
        initRecyclerView();
        // setListeners uses confirmDialog from initViews and adapter from initRecyclerView, so it
        // must come after both.
        setListeners();
        loadBankCards();
    }


    @OnClick({R.id.iv_back, R.id.tv_add_bank_card, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_add_bank_card://添加银行卡
                startActivityForResult(new Intent(this,AddBankCardActivity.class),1);
                break;
            case R.id.tv_right:
                // With no cards the toggle is refused and the button text stays unchanged.
                if (bankCards.isEmpty()) {
                    ToastUtils.showToast("您还未绑定银行卡");
                    break;
                }
                int flag;
                // The toggle works by comparing the button's current text. If it reads unbind, it
                // switches to unbind_canceled and sets flag 0, so every card shows its unbind
                // icon. Otherwise it switches back (when it read unbind_canceled) and sets flag 1,
                // which hides all the icons.
                if (getString(R.string.unbind).equals(mTvRight.getText().toString())) {
                    mTvRight.setText(getString(R.string.unbind_canceled));
                    flag = 0;
                } else {
                    if (getString(R.string.unbind_canceled).equals(mTvRight.getText().toString())) {
                        mTvRight.setText(getString(R.string.unbind));
                    }
                    flag = 1;
                }
                for (int i = 0;i < bankCards.size();i++) {
                    bankCards.get(i).setUnbindImgShowed(flag==0 ? true : false);
                }
                adapter.notifyDataSetChanged();
                break;
        }
    }

    private class BankCardAdapter extends BaseQuickAdapter {

        public BankCardAdapter(List<MyBankListResponse.DataBean> data) {
            super(R.layout.item_bank_card, data);
        }

        protected void convertItem(BaseViewHolder helper, MyBankListResponse.DataBean item) {
            if (item == null) {
                return;
            }
            helper.setText(R.id.tv_bank,item.getBankName());
            String cardNumber = item.getAcctNo();
            // Keeps only the last four characters for display: an account number of 1234567890
            // shows as 7890, while one of four characters or fewer is shown whole.
            String lastNum = cardNumber.length() > 4 ? cardNumber.substring(cardNumber.length() - 4,cardNumber.length()) : cardNumber;
            helper.setText(R.id.tv_bank_num,getString(R.string.tail_num,lastNum));
            helper.setVisible(R.id.iv_unbind,item.isUnbindImgShowed());
            // Registering iv_unbind here is what sends its taps to the OnItemChildClickListener
            // set in setListeners.
            helper.addOnClickListener(R.id.iv_unbind);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, Object o) {
            // The adapter is raw-typed, so each item arrives as Object and is cast to DataBean
            // before convertItem.
            convertItem(baseViewHolder, (MyBankListResponse.DataBean) o);
        }


    }

    @Override
    public void onBindFailed() {
        ToastUtils.showToast("操作失败");
    }
}
