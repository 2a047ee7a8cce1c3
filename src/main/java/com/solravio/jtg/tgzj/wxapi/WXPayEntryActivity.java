/*
 * Runs a checkout screen. Static start helpers pack the business id, amount and order type into an
 * Intent, and onCreate asks PayPresenter to create the order; its callbacks fill in the amount,
 * the order number and the list of pay ways. The pay button acts on whichever row is checked, by
 * row index: wallet balance behind a pay-password check, WeChat Pay, Alipay, or a fourth path
 * through confirmTransaction. WeChat results come back through onResp, including when WeChat
 * relaunches this activity through onNewIntent. The order built in showOrder is shared through
 * BaseApplication for buildOrderParams, and completion callbacks other than onPaySuccess end in
 * finishPayFlow.
 */
package com.solravio.jtg.tgzj.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.solravio.jtg.tgzj.R;
import com.solravio.taigongexpert.base.BaseApplication;
import com.solravio.taigongexpert.base.StatusBarLightActivity;
import com.solravio.taigongexpert.constant.PayOrderEnum;
import com.solravio.taigongexpert.entity.CreateOrderResponse;
import com.solravio.taigongexpert.entity.OrderBean;
import com.solravio.taigongexpert.entity.PayOrderOfWXResponse;
import com.solravio.taigongexpert.entity.PayWayBean;
import com.solravio.taigongexpert.entity.WalletMessageResponse;
import com.solravio.taigongexpert.module.homepage.PaySuccessActivity;
import com.solravio.taigongexpert.module.homepage.presenter.PaymentView;
import com.solravio.taigongexpert.module.homepage.presenter.PayPresenter;
import com.solravio.taigongexpert.module.personalcenter.PaymentCodeSetActivity;
import com.solravio.taigongexpert.network.DisposableManager;
import com.solravio.taigongexpert.network.NetworkErrorHandler;
import com.solravio.taigongexpert.utils.AppUtils;
import com.solravio.taigongexpert.utils.ListDividerDecoration;
import com.solravio.taigongexpert.utils.SpUtils;
import com.solravio.taigongexpert.utils.ToastUtils;
import com.solravio.taigongexpert.widget.CheckDialog;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Describe: 支付选择
 */
public class WXPayEntryActivity extends StatusBarLightActivity implements IWXAPIEventHandler, PaymentView.PayView {

    @Bind(R.id.iv_back)
    ImageView mIvBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.money_to_pay)
    TextView mMoneyToPay;
    @Bind(R.id.transaction_num)
    TextView mTransactionNum;
    @Bind(R.id.recycler_view)
    RecyclerView mRecyclerView;

    private PayPresenter paymentPresenter;
    private IWXAPI wxApi;
    private CheckDialog payDialog;
    /**
     * Order total taken from showOrder, compared with the wallet balance and passed to the
     * wallet-pay screen; it stays 0 until showOrder runs.
     */
    private double needPayAmount;
    /**
     * Set from the wallet info's pay password, or to true when the password-setting screen returns
     * RESULT_OK under request code 3.
     */
    private boolean hasPayPassword;
    /**
     * True only for SINGLE_PROJECT_UNLOCK; it selects the finish-with-result branch in
     * finishPayFlow and payWay 2 in the fourth pay path.
     */
    private boolean isFiveProject;
    private PayWayAdapter payWayAdapter;
    /**
     * Null until showOrder runs, and the pay button refuses to act while it is empty.
     */
    private String orderId;
    /**
     * Static, so it is shared by every instance: the start helpers set it before launching, and
     * onCreate reads the Intent extra only when it is still null.
     */
    private static PayOrderEnum payOrderType;

    /**
     * The amount defaults to 0 if the extra is missing, and amountId is only put by
     * startPaymentWithAmount, so it is null for the other helpers; the loading dialog is closed
     * through hideLoading.
     */
    private void requestPayment() {
        showLoading();
        paymentPresenter.submitPayOrder(this, isFiveProject, getIntent().getStringExtra("businessId"),
                getIntent().getDoubleExtra("needPayAmount", 0), payOrderType, getIntent().getStringExtra("amountId"));
    }

    /**
     * 初始化标题和支付对话框
     */
    private void initPayDialog() {
        mIvBack.setVisibility(View.VISIBLE);
        mTvTitle.setText(getString(R.string.pay_way_select));
        // The dialog's button listeners are attached later in bindDialogListeners; here only the
        // button colors are set.
        payDialog = new CheckDialog(this);
        payDialog.getRightButton().setTextColor(ContextCompat.getColor(this, R.color.FF428A));
        payDialog.getLeftButton().setTextColor(ContextCompat.getColor(this, R.color.FF9999));
    }

    /**
     * For the single-project unlock the caller gets RESULT_OK and this screen closes at once.
     * Otherwise the success screen opens under request code 1, and onActivityResult closes this
     * screen once the success screen returns RESULT_OK.
     */
    private void finishPayFlow() {
        if (isFiveProject) {
            setResult(RESULT_OK);
            finish();
        } else {
            Intent intent = new Intent(this, PaySuccessActivity.class);
            intent.putExtra("id", orderId);
            intent.putExtra("is_five_project", isFiveProject);
            // Helpers that put no rewardType, such as startFromFragment, leave this at the default
            // 0.
            intent.putExtra("reward_mode", getIntent().getIntExtra("rewardType", 0));
            startActivityForResult(intent, 1);
        }
    }

    /**
     * Unlike the activity helpers this puts no rewardType, and it always starts for a result.
     */
    public static void startFromFragment(Fragment fragment, String businessId, double amount,
            PayOrderEnum payOrderEnum, int requestCode) {
        Intent intent = new Intent(fragment.getContext(), WXPayEntryActivity.class);
        intent.putExtra("payOrderType", payOrderEnum);
        intent.putExtra("businessId", businessId);
        intent.putExtra("needPayAmount", amount);
        payOrderType = payOrderEnum;
        fragment.startActivityForResult(intent, requestCode);
    }

    public static void startPayment(FragmentActivity activity, String businessId, double amount,
            int exchangeType, PayOrderEnum payOrderEnum) {
        // Passing -1 as the request code makes startPaymentForResult use plain startActivity.
        startPaymentForResult(activity, businessId, amount, exchangeType, payOrderEnum, -1);
    }

    public static void startPaymentForResult(FragmentActivity activity, String businessId, double amount,
            int exchangeType, PayOrderEnum payOrderEnum, int requestCode) {
        Intent intent = new Intent(activity, WXPayEntryActivity.class);
        intent.putExtra("payOrderType", payOrderEnum);
        intent.putExtra("businessId", businessId);
        intent.putExtra("needPayAmount", amount);
        intent.putExtra("rewardType", exchangeType);
        payOrderType = payOrderEnum;
        // -1 is the sentinel for no result; any other code, including 0, starts the activity for a
        // result.
        if (requestCode == -1) {
            activity.startActivity(intent);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    public static void startPaymentWithAmount(FragmentActivity activity, String businessId, double amount,
            int exchangeType, PayOrderEnum payOrderEnum, String amountId, int requestCode) {
        Intent intent = new Intent(activity, WXPayEntryActivity.class);
        intent.putExtra("payOrderType", payOrderEnum);
        intent.putExtra("businessId", businessId);
        intent.putExtra("needPayAmount", amount);
        intent.putExtra("rewardType", exchangeType);
        intent.putExtra("amountId", amountId);
        payOrderType = payOrderEnum;
        if (requestCode == -1) {
            activity.startActivity(intent);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * payType is the product code sent to the server: onViewClicked passes 0 for WeChat and 1 for
     * Alipay. The fields are read from the OrderBean that showOrder stored in BaseApplication, so
     * this must run after showOrder; the pay button's orderId check ensures that. The initial
     * capacity of 11 matches the 11 keys put below.
     */
    private Map<String, Object> buildOrderParams(int payType) {
        Map<String, Object> map = new HashMap<>(11);
        OrderBean order = BaseApplication.getInstance().getOrder();
        // 支付产品标识
        map.put("payProduct", payType);
        // 公司唯一标识
        map.put("companyId", SpUtils.getPreference("Account_Id", ""));
        // 支付订单唯一标识
        map.put("payOrderId", (order.getPayOrderId() == null) ? "" : order.getPayOrderId());
        // 文档号
        map.put("enterpriseNo", (order.getEnterpriseNo() == null) ? "" : order.getEnterpriseNo());
        // 订单名称
        map.put("orderName", (TextUtils.isEmpty(order.getOrderName())) ? "太公专家-订单信息" : order.getOrderName());
        // 备注
        map.put("remark", (order.getRemark() == null) ? "" : order.getRemark());
        // 判断类型
        map.put("isPage", order.getIsPage());
        // 父类别
        map.put("serviceCategray", order.getServiceCategray());
        // 子类别名称
        map.put("childCategray", (order.getChildCategray() == null) ? "" : order.getChildCategray());
        // 商品id
        map.put("productId", (order.getPayOrderId() == null) ? "" : order.getPayOrderId());
        // Token
        map.put("token", SpUtils.getPreference("bai_ke_token", ""));
        // 日志中不输出 token
        Map<String, Object> loggedParams = new HashMap<>(map);
        // The copy is logged without the token, while the returned map still carries it.
        loggedParams.remove("token");
        Log.d("Ask-WXPayEntryActivity", "generateOrderParams() called with: 支付参数 = [" + new Gson().toJson(loggedParams) + "]");

        return map;
    }

    private void bindDialogListeners() {
        payWayAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Makes the list act as a single choice. Clicking an unchecked row checks it and
                // unchecks every other row; clicking a row that is already checked changes nothing
                // and skips the redraw.
                List<PayWayBean> data = payWayAdapter.getData();
                PayWayBean clickItem = data.get(position);
                if (!clickItem.isChecked()) {
                    clickItem.setChecked(true);
                    for (int i = 0; i < data.size(); i++) {
                        if (i != position) {
                            payWayAdapter.getData().get(i).setChecked(false);
                        }
                    }
                    payWayAdapter.notifyDataSetChanged();
                }
            }
        });
        // 前往设置交易密码
        payDialog.setLeftButton("暂不设置", new CheckDialog.OnLeftClickListener() {
            @Override
            public void onClick(CheckDialog checkDialog) {
                checkDialog.dismiss();
            }
        });
        payDialog.setRightButton("立即前往", new CheckDialog.OnRightClickListener() {
            @Override
            public void onClick(CheckDialog checkDialog) {
                checkDialog.dismiss();
                // Request code 3 is picked up by onActivityResult, which marks the pay password as
                // set.
                startActivityForResult(new Intent(WXPayEntryActivity.this, PaymentCodeSetActivity.class), 3);
            }
        });
    }

    /**
     * 初始化列表
     */
    private void initRecyclerView() {
        // Later code addresses rows by position: 0 wallet balance, 1 WeChat, 2 Alipay, 3 the path
        // hidden by showOrder. The list from generatePayWayData must therefore keep that order and
        // hold at least four rows.
        payWayAdapter = new PayWayAdapter();
        payWayAdapter.addData(PayWayBean.generatePayWayData());
        mRecyclerView.addItemDecoration(new ListDividerDecoration(this));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        payWayAdapter.bindToRecyclerView(mRecyclerView);
    }

    /**
     * 微信发起的请求
     */
    @Override
    public void onReq(BaseReq baseReq) {
        Log.d("Ask-WXPayEntryActivity", "onReq() called with: baseReq = [" + baseReq + "]");
    }

    /**
     * 微信支付完成后的返回
     */
    @Override
    public void onResp(BaseResp baseResp) {
        // In the WeChat SDK an errCode of 0 means success. Every other code, including a user
        // cancel, goes to onPayFailed rather than onPayCancel.
        if (baseResp.errCode == 0) {
            finishPayFlow();
        } else {
            onPayFailed();
        }
    }

    /**
     * Called with the created order. It shows the amount and order number, keeps the id and total
     * for the pay button, and stores an OrderBean in BaseApplication for buildOrderParams to read.
     */
    @Override
    public void showOrder(CreateOrderResponse.DataBean dataBean) {
        // 订单不支持时隐藏第四种支付方式
        payWayAdapter.getData().get(3).setNeedGone(!dataBean.isPayByEnvelop());
        payWayAdapter.notifyDataSetChanged();
        // Set here so onWalletInfo can compare the balance against it and the wallet-pay screen
        // receives it.
        needPayAmount = dataBean.getOrderAmount();
        orderId = dataBean.getOrderId();
        mMoneyToPay.setText(getString(R.string.waiting_for_pay, dataBean.getOrderAmount()));
        mTransactionNum.setText(getString(R.string.transaction_num, dataBean.getOrderId()));
        OrderBean orderBean = new OrderBean();
        orderBean.setObjectId(getIntent().getStringExtra("businessId"));
        orderBean.setPayOrderId(dataBean.getOrderId());
        // 单据号
        orderBean.setEnterpriseNo(dataBean.getOrderId());
        // 订单名称
        orderBean.setOrderName(dataBean.getOrderName());
        // 订单金额
        orderBean.setProductMoney(dataBean.getOrderAmount());
        orderBean.setIsPage(1);
        // Each case sets a remark, a child category and a pay type. Order types without a case
        // leave them unset, and buildOrderParams then sends "" for the remark and child category.
        // Only PROJECT_UNLOCK_FOR_FREE sets the parent category.
        switch (payOrderType) {
            case REWARD:
                orderBean.setRemark("打赏");
                orderBean.setChildCategray("打赏支出");
                orderBean.setPayType(4);
                break;
            case BIDDING_DEPOSIT:
                orderBean.setRemark("竞价保证金");
                orderBean.setChildCategray("竞价保证金支出");
                orderBean.setPayType(2);
                break;
            case APPEND_REWARD:
                orderBean.setRemark("太公专家追加打赏支付");
                orderBean.setChildCategray("分享(追加打赏)");
                orderBean.setPayType(10);
                break;
            case QUIZ_TO_ALL:
                orderBean.setRemark("太公问答-提问支付");
                orderBean.setChildCategray("提问支付");
                orderBean.setPayType(0);
                break;
            case BIDDING_SUCCESS_TO_PAY:
                orderBean.setRemark("太公专家竞价成功支付");
                orderBean.setChildCategray("竞价支出");
                orderBean.setPayType(1);
                break;
            case ARTICLE_REWARD:
                orderBean.setRemark("太公专家文章打赏");
                orderBean.setChildCategray("文章打赏支出");
                orderBean.setPayType(6);
                break;
            case QUIZ_TO_DV:
                orderBean.setRemark("太公问答-提问支付");
                orderBean.setChildCategray("提问支付");
                orderBean.setPayType(8);
                break;
            case TWO_RMB_REWARD:
                orderBean.setRemark("2元打赏查看");
                orderBean.setChildCategray("答案打赏");
                orderBean.setPayType(7);
                break;
            case PROJECT_UNLOCK_FOR_FREE:
                orderBean.setRemark("5元查看项目");
                // 父类别
                orderBean.setServiceCategray(8);
                orderBean.setChildCategray("查看项目");
                orderBean.setPayType(9);
                break;
            case BOUGHT_DATA:
                orderBean.setRemark("购买课程");
                orderBean.setChildCategray("购买课程支出");
                orderBean.setPayType(11);
                break;
            case PROJECT_VIP:
                orderBean.setRemark("购买VIP");
                orderBean.setChildCategray("购买VIP支出");
                orderBean.setPayType(12);
                break;
            case SINGLE_PROJECT_UNLOCK:
                orderBean.setRemark("购买单条项目");
                orderBean.setChildCategray("购买单条项目支出");
                orderBean.setPayType(13);
                break;
        }
        // Replaces any order stored by an earlier checkout, so buildOrderParams always reads the
        // latest one.
        BaseApplication.getInstance().setOrder(orderBean);
    }

    /**
     * Receives the prepay data returned by the server and copies it into a PayReq. sendReq hands
     * the request to the WeChat app, and the outcome comes back later through onResp.
     */
    @Override
    public void startWxPay(PayOrderOfWXResponse.DataBean dataBean) {
        PayReq request = new PayReq();
        request.appId = dataBean.getAppId();
        // 微信支付分配的商户号
        request.partnerId = dataBean.getPartnerId();
        // 微信返回的支付交易会话 ID
        request.prepayId = dataBean.getPrepayId();
        // 暂填写固定值 Sign=WXPay
        request.packageValue = "Sign=WXPay";
        // 随机字符串
        request.nonceStr = dataBean.getNonceStr();
        request.timeStamp = dataBean.getTimeStamp();
        request.sign = dataBean.getSign();
        wxApi.sendReq(request);
    }

    /**
     * Decides whether the balance row is offered. For example, with a balance of 50.0 and
     * needPayAmount of 30.0, the balance row is shown and checked and the WeChat row is unchecked.
     * With a balance of 20.0, the balance row is hidden and the checks are left as they are.
     * Before showOrder runs, needPayAmount is 0, so any balance of at least 0 passes.
     */
    @Override
    public void onWalletInfo(WalletMessageResponse.DataBean info) {
        // 设置余额支付和微信支付单选按钮
        PayWayBean envelopPay = payWayAdapter.getData().get(0);
        PayWayBean weixinPay = payWayAdapter.getData().get(1);
        if (info.getAvailableAmt() >= needPayAmount) {
            envelopPay.setNeedGone(false);
            envelopPay.setChecked(true);
            weixinPay.setChecked(false);
        } else {
            envelopPay.setNeedGone(true);
        }
        // 是否已设置交易密码
        hasPayPassword = !TextUtils.isEmpty(info.getPayPass());
        payWayAdapter.notifyDataSetChanged();
    }

    @Override
    public void onOrderFailed() {
        ToastUtils.show("订单创建失败");
    }

    @Override
    public void onPayFinished() {
        finishPayFlow();
    }

    @Override
    public void addDisposable(Disposable disposable) {
        DisposableManager.getInstance().addDisposable(this, disposable);
    }

    @Override
    public void showToast(String message) {
        ToastUtils.show(TextUtils.isEmpty(message) ? "订单异常" : message);
    }

    @Override
    public void showError(Throwable throwable) {
        new NetworkErrorHandler(throwable, this);
    }

    @Override
    public void hideLoading() {
        dismissLoadingDialog();
    }

    /**
     * Unlike finishPayFlow, this always opens the success screen, even for the single-project
     * unlock, and it sends no is_five_project extra. Request code 1 still closes this screen once
     * that screen returns RESULT_OK.
     */
    @Override
    public void onPaySuccess() {
        ToastUtils.show("支付成功");
        Intent intent = new Intent(this, PaySuccessActivity.class);
        intent.putExtra("id", orderId);
        intent.putExtra("reward_mode", getIntent().getIntExtra("rewardType", 0));
        startActivityForResult(intent, 1);
    }

    @Override
    public void onPayFinishedWithResult() {
        finishPayFlow();
    }

    @Override
    public void onPayCancel() {
        ToastUtils.show("支付取消");
    }

    @Override
    public void onPayFailed() {
        ToastUtils.show("支付失败");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored, so backing out of the wallet-pay or password
        // screen leaves this screen open.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                // 支付成功页返回
                setResult(RESULT_OK);
                finish();
            } else if (requestCode == 2) {
                // 余额支付完成
                finishPayFlow();
            } else if (requestCode == 3) {
                // 设置完成支付密码
                hasPayPassword = true;
            }
        }
    }

    /**
     * The steps run in order. Views are bound before anything touches them. The pay type is
     * resolved before isFiveProject is derived from it. The list exists before the order request
     * whose callback indexes its rows, and the dialog and adapter exist before their listeners are
     * set.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_way_select);
        ButterKnife.bind(this);
        paymentPresenter = new PayPresenter(this);
        wxApi = WXAPIFactory.createWXAPI(this, null);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        // Passes the launch Intent to the WeChat SDK, which calls onReq or onResp if the Intent
        // came from WeChat.
        wxApi.handleIntent(getIntent(), this);
        // Keeps a value already set by a start helper; the serialized extra is only the fallback.
        if (payOrderType == null) {
            payOrderType = (PayOrderEnum) getIntent().getSerializableExtra("payOrderType");
        }
        isFiveProject = payOrderType == PayOrderEnum.SINGLE_PROJECT_UNLOCK;
        initPayDialog();
        initRecyclerView();
        requestPayment();
        bindDialogListeners();
    }

    /**
     * setIntent makes later getIntent calls read the new extras. handleIntent then delivers a
     * WeChat result that arrives while this activity already exists.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @OnClick({R.id.iv_back, R.id.pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.pay:
                // Until showOrder has supplied an order id, a tap only shows the default "订单异常"
                // toast through showToast(null).
                if (TextUtils.isEmpty(orderId)) {
                    showToast(null);
                    break;
                }
                List<PayWayBean> data = payWayAdapter.getData();
                // Acts on every row that is checked. A user's pick through the item-click handler
                // leaves exactly one row checked, so normally one path runs.
                for (int i = 0; i < data.size(); i++) {
                    PayWayBean payWayBean = data.get(i);
                    if (payWayBean.isChecked()) {
                        switch (i) {
                            case 0:
                                // 选择余额支付, 根据是否设置了密码判断是否前往设置
                                if (hasPayPassword) {
                                    Intent intent = new Intent(this, TgWalletPayActivity.class);
                                    intent.putExtra("money_will_pay", needPayAmount);
                                    startActivityForResult(intent, 2);
                                } else {
                                    // 未设置, 前往设置
                                    payDialog.setContentText("您还未设置过交易密码，请前往设置");
                                    payDialog.show();
                                }
                                break;
                            case 1:
                                // Returns instead of breaking, which leaves the whole handler
                                // without checking later rows.
                                if (!AppUtils.isAppInstalled("com.tencent.mm")) {
                                    ToastUtils.show("请先下载微信");
                                    return;
                                }
                                showLoading();
                                paymentPresenter.requestWxPayOrder(buildOrderParams(0));
                                break;
                            case 2:
                                showLoading();
                                paymentPresenter.requestAliPayOrder(buildOrderParams(1));
                                break;
                            case 3:
                                showLoading();
                                // The defaults are payWay 4 with remark "打赏支出"; the single-project
                                // unlock switches them to payWay 2 with "查看项目".
                                int payWay = 4;
                                String remark = "打赏支出";
                                if (isFiveProject) {
                                    remark = "查看项目";
                                    payWay = 2;
                                }
                                paymentPresenter
                                        .confirmTransaction(orderId, payWay, remark);
                                break;
                            default:
                                break;
                        }
                    }
                }

                break;
            default:
                break;
        }
    }

    /**
     * Binds each PayWayBean to a row layout: the check icon reflects isChecked, the label and icon
     * come from the bean, and rows marked needGone are collapsed.
     */
    private class PayWayAdapter extends BaseQuickAdapter<PayWayBean, BaseViewHolder> {

        public PayWayAdapter() {
            super(R.layout.item_pay_way_layout);
        }

        /**
         * A hidden row gets zero width and height as well as GONE, so it takes no space in the
         * list. Since rows are recycled, the shown branch must restore WRAP_CONTENT and
         * MATCH_PARENT explicitly.
         */
        private void setItemVisibility(boolean show, View itemView) {
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            if (show) {
                params.height = RecyclerView.LayoutParams.WRAP_CONTENT;
                params.width = RecyclerView.LayoutParams.MATCH_PARENT;
                itemView.setVisibility(View.VISIBLE);
            } else {
                params.height = 0;
                params.width = 0;
                itemView.setVisibility(View.GONE);
            }
            itemView.setLayoutParams(params);
        }

        protected void bindPayWay(BaseViewHolder helper, PayWayBean payWay) {
            helper.setImageResource(R.id.check_icon, payWay.isChecked() ? R.mipmap.select : R.mipmap.noselect)
                    .setText(R.id.pay_way_str, payWay.getPayWayStr())
                    .setImageResource(R.id.pay_way_icon, payWay.getPayWayIcon());

            // The view with id container is resized, not the item view itself, so its layout
            // params must be RecyclerView.LayoutParams for the cast above to hold.
            setItemVisibility(!payWay.isNeedGone(), helper.getView(R.id.container));
        }

        @Override
        protected void convert(BaseViewHolder helper, PayWayBean payWay) {
            bindPayWay(helper, payWay);
        }
    }
}
