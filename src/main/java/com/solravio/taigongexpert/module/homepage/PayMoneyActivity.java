/*
 * Shows the amount of a payment and then hands it off to WeChat payment. Intent extras pick the
 * mode ("tag"), the amount ("money"), the target id ("id") and "reward_mode". In mode 0 the amount
 * shown is fetched from the server using the start price; in any other mode it is shown directly.
 * Tapping complete starts WXPayEntryActivity with request code 1, and a RESULT_OK coming back is
 * passed on to this activity's caller before it closes.
 */
package com.solravio.taigongexpert.module.homepage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solravio.jtg.tgzj.wxapi.WXPayEntryActivity;
import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.StatusBarLightActivity;
import com.solravio.taigongexpert.constant.ApiUrls;
import com.solravio.taigongexpert.constant.PayOrderEnum;
import com.solravio.taigongexpert.network.HttpCallback;
import com.solravio.taigongexpert.network.NetHttp;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PayMoneyActivity extends StatusBarLightActivity {

    /**
     * Read from the "tag" extra in initViews: 0 means deposit, any other value means reward. It
     * also picks the order type at checkout.
     */
    private int mode;
    /**
     * Set in onCreate before initViews, which reads the extras from it.
     */
    Intent intent;
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_pay_type)
    TextView tvPayType;
    @Bind(R.id.tv_pay_count)
    TextView tvPayCount;
    @Bind(R.id.tv_warn)
    TextView tvWarn;

    /**
     * 根据模式获取 金额
     */
    private void loadPayCount(double money) {
        if (mode == 0) {//0 保证金 1打赏金额
            Map<String, String> params = new HashMap<>();
            // Sent as the string form of the double, for example 50.0 becomes "50.0".
            params.put("startPrice", money + "");
            NetHttp.getInstance().post(ApiUrls.earnestAmountUrl, params, new HttpCallback() {
                @Override
                public void onSuccess(Object result) {
                    try {
                        JSONObject object = new JSONObject(result.toString());
                        // When state is not 1, or the JSON cannot be parsed, the amount text keeps
                        // its layout value. onFailure also leaves it unchanged.
                        if (object.getInt("state") == 1) {
                            // The server amount is formatted with money_with_symbol, then "元" is
                            // appended.
                            tvPayCount.setText(PayMoneyActivity.this.getString(R.string.money_with_symbol, object.getDouble("data")) + "元");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(String error) {

                }
            });
        } else {//普通金额
            // Reads the extra again instead of using the money parameter. The value is the same,
            // because initViews passes that extra.
            tvPayCount.setText(PayMoneyActivity.this.getString(R.string.money_with_symbol, intent.getDoubleExtra("money", 0)));
        }
    }


    private void initViews() {
        ivBack.setVisibility(View.VISIBLE);
        mode = intent.getIntExtra("tag", 0);
        tvWarn.setText(mode == 0 ? R.string.pay_annotation : R.string.pay_annotation1);
        tvTitle.setText(mode == 0 ? "缴纳保证金" : "支付打赏金");
        tvPayType.setText(mode == 0 ? "保证金金额" : "打赏金额");
        // A missing "money" extra shows, or sends as the start price, 0.
        loadPayCount(intent.getDoubleExtra("money", 0));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches the last argument passed to startPaymentForResult. Any other
        // result keeps the user on this screen.
        if (resultCode == RESULT_OK && requestCode == 1) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paymoney);
        ButterKnife.bind(this);
        intent = getIntent();
        initViews();

    }


    @OnClick({R.id.iv_back, R.id.btn_complete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_complete:
                // Mode 0 pays a bidding deposit; every other mode pays a reward.
                PayOrderEnum orderEnum = mode == 0 ? PayOrderEnum.BIDDING_DEPOSIT : PayOrderEnum.REWARD;
                int rewardMode = intent.getIntExtra("reward_mode", 0);
                // Missing extras arrive as 0 for the amount and reward mode and null for the id.
                WXPayEntryActivity.startPaymentForResult(this, intent.getStringExtra("id"), intent.getDoubleExtra("money", 0), rewardMode, orderEnum, 1);
                break;
        }
    }
}
