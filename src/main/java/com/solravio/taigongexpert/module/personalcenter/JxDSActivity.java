/*
 * Lets the user add to a reward for the share whose id arrives in the "shareId" extra. Tapping one
 * of the three preset images selects 10, 50 or 100 and highlights only that image. Submit uses the
 * typed amount when there is one, rejects zero, and starts payment through WXPayEntryActivity with
 * request code 100. A successful result for that code sets RESULT_OK and closes the page.
 */
package com.solravio.taigongexpert.module.personalcenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solravio.jtg.tgzj.wxapi.WXPayEntryActivity;
import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.BaseLcActivity;
import com.solravio.taigongexpert.constant.PayOrderEnum;
import com.solravio.taigongexpert.utils.ToastUtils;

//继续打赏
public class JxDSActivity extends BaseLcActivity {

    @Bind(R.id.img1)
    public ImageView img1;
    @Bind(R.id.img2)
    public ImageView img2;
    @Bind(R.id.img3)
    public ImageView img3;
    @Bind(R.id.amountview)
    public EditText amountview;

    private String amount = "100";
    private String shareId;

    /**
     * Restores the unselected image on all three tiles, so exactly one tile shows as selected
     * after each preset tap.
     */
    private void resetAmountImages() {
        img1.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.yuan10));
        img2.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.yuan50));
        img3.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.yuan100));
    }

    @OnClick({R.id.img1, R.id.img2, R.id.img3, R.id.submitbtn})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.img1:
                amount = "10";
                resetAmountImages();
                img1.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.yuan10select));
                break;
            case R.id.img2:
                amount = "50";
                resetAmountImages();
                img2.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.yuan50select));
                break;
            case R.id.img3:
                amount = "100";
                resetAmountImages();
                img3.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.yuan100select));
                break;
            case R.id.submitbtn:
                // Non-empty typed text overrides the preset: choosing 50 and then typing " 20 "
                // submits 20 after trimming.
                if (!TextUtils.isEmpty(amountview.getText())) {
                    amount = amountview.getText().toString().trim();
                }
                // A typed "0" or "000" parses to 0, shows a toast and returns without starting
                // payment.
                if (Long.parseLong(amount) == 0) {
                    ToastUtils.showToast("打赏金额不能为0");
                    return;
                }

                // The final argument, 100, is the request code that onActivityResult matches
                // below.
                WXPayEntryActivity.startPaymentForResult(JxDSActivity.this,shareId, Double.parseDouble(amount), 0, PayOrderEnum.APPEND_REWARD,100);
                break;

            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK together with request code 100 reports success to the caller and finishes
        // the page; any other outcome leaves the page open.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode){
                    case 100:
                        setResult(RESULT_OK);
                        finish();
                        break;
                }
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jxds);
        ButterKnife.bind(this);
        initToolbar("继续打赏");
        // getStringExtra returns null when the extra is absent, and that null is passed on to the
        // payment call.
        shareId = getIntent().getStringExtra("shareId");
    }
}
