/*
 * Lets the user place a bid on a shared item. onCreate reads the JJiaDetailBean passed as the
 * "detail" extra, shows the start, step and current highest prices, and picks an input hint. On
 * submit, onClick works out the lowest allowed bid, validates the typed amount, and posts the
 * amount and shareId to the bid URL. A reply state of 1 ends the screen with RESULT_OK, and a
 * state of 2 tells the user the bid data changed. The "detail" extra is a precondition: both
 * methods dereference it directly.
 */
package com.solravio.taigongexpert.module.personalcenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.BaseLcActivity;
import com.solravio.taigongexpert.constant.ApiUrls;
import com.solravio.taigongexpert.entity.JJiaDetailBean;
import com.solravio.taigongexpert.network.HttpCallback;
import com.solravio.taigongexpert.network.NetHttp;
import com.solravio.taigongexpert.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class MyJJiaActivity extends BaseLcActivity {

    @Bind(R.id.qpjview)
    public TextView qpjview;
    @Bind(R.id.jtjview)
    public TextView jtjview;
    @Bind(R.id.zgview)
    public TextView zgview;
    @Bind(R.id.moneyview)
    public EditText moneyview;
    /* 竞价需要详情，因为 shareId 在详情中 */
    private JJiaDetailBean bidDetail;

    /**
     * Index 0 is used when there is no bid yet (current amount 0) or the current amount is below
     * the start price, and index 1 otherwise.
     */
    String[] amountHints = {"请输入≥起拍价", "请输入≧当前最高价+阶梯价"};

    /**
     * Worked cases with start 100 and step 10: current 0 gives 100; current 80 gives 100, since 80
     * is below the start; current 150 gives 160.
     */
    @OnClick(R.id.submit)
    public void onClick(View v) {

        /* 最低出价：尚无出价时为起拍价，否则为当前最高价加阶梯价 */
        double minPrice = bidDetail.getShareBiddingDetail().getCurrentAmount() < bidDetail.getShareBiddingDetail().getStartAmount() ?
                bidDetail.getShareBiddingDetail().getStartAmount() :
                bidDetail.getShareBiddingDetail().getCurrentAmount() + bidDetail.getShareBiddingDetail().getStepAmount();

        // When current is 0 and start is above 0, the first test already yields the start. This
        // line also covers a start of 0 or below: with start 0 and step 5, the ternary gives 5 and
        // this line lowers it to 0.
        if(bidDetail.getShareBiddingDetail().getCurrentAmount() == 0) {
            minPrice = bidDetail.getShareBiddingDetail().getStartAmount();
        }

        // The checks run in this order because Double.valueOf in the third branch would throw on
        // empty or unparsable text.
        if(TextUtils.isEmpty(moneyview.getText())) {
            ToastUtils.showShort("金额不能为空");
        }else if(!isAmount(moneyview.getText().toString())) {
            ToastUtils.showShort("金额格式不正确");
        }else if(Double.valueOf(moneyview.getText().toString()) < minPrice) {
            // The message is chosen by the same tests that picked minPrice.
            if(bidDetail.getShareBiddingDetail().getCurrentAmount() == 0
                    || bidDetail.getShareBiddingDetail().getCurrentAmount() < bidDetail.getShareBiddingDetail().getStartAmount()) {
                ToastUtils.showShort("出价不能低于起拍价");
            }else {
                ToastUtils.showShort("出价不能低于当前最高价加上阶梯价");
            }
        }else{
            showLoadingDialog("正在操作");
            Map<String, String> data = new HashMap<String, String>();
            // The typed text is sent as entered, not the parsed number, together with the shareId
            // taken from the detail.
            data.put("amount", moneyview.getText().toString());
            data.put("shareId", bidDetail.getShareId());
            NetHttp.getInstance().post(ApiUrls.doBidUrl, data, new HttpCallback() {
                @Override
                public void onSuccess(Object json) {
                    dismissLoadingDialog();
                    try {
                        // The reply is read as JSON. A state other than 1 or 2 shows nothing, and
                        // a reply that fails to parse is caught with no message.
                        JSONObject object = new JSONObject(json.toString());
                        if (object.getInt("state") == 1) {
                            ToastUtils.showShort("出价成功");
                            Intent intent = new Intent();
                            // RESULT_OK with an empty intent tells the calling screen that a bid
                            // was placed.
                            setResult(RESULT_OK, intent);
                            finish();
                        }else if (object.getInt("state") == 2){
                            ToastUtils.showLong("该条竞价数据发生了改变，请重新进入页面竞价");
                        }
                    }catch (Exception e) {

                    }
                }
                @Override
                public void onFailure(String msg) {
                    // Failure only closes the loading dialog; msg is not shown.
                    dismissLoadingDialog();
                }
            });
        }
    }

    /**
     * Accepts any text Double.valueOf parses, including exponent forms such as 1e3 and text with
     * surrounding spaces.
     */
    private boolean isAmount(String text) {
        try {
            Double.valueOf(text);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myjjia);
        ButterKnife.bind(this);
        initToolbar("开始竞价");

        // Must be the serialized JJiaDetailBean put under "detail" by the caller; the labels below
        // read its share bidding detail.
        bidDetail = (JJiaDetailBean) getIntent().getSerializableExtra("detail");

        qpjview.setText("起拍价："+bidDetail.getShareBiddingDetail().getStartAmount());
        jtjview.setText("阶梯价："+bidDetail.getShareBiddingDetail().getStepAmount());

        zgview.setText("当前最高价：" + bidDetail.getShareBiddingDetail().getCurrentAmount());

        // Uses the same tests as submission, so the hint matches the rule that is enforced.
        if(bidDetail.getShareBiddingDetail().getCurrentAmount() == 0
                || bidDetail.getShareBiddingDetail().getCurrentAmount() < bidDetail.getShareBiddingDetail().getStartAmount()) {
            moneyview.setHint(amountHints[0]);
        }else{
            moneyview.setHint(amountHints[1]);
        }
    }
}
