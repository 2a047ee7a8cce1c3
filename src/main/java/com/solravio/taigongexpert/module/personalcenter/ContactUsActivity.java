/*
 * Shows a contact page with a back button, a dial entry and a chat entry. After binding, initViews
 * sets the title and removes the drawables from ci_qq's right-hand text. onViewClicked then acts
 * on the tapped view: it finishes the screen, opens a chat through an mqqwpa URI, or opens the
 * dialer.
 */
package com.solravio.taigongexpert.module.personalcenter;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.StatusBarLightActivity;
import com.solravio.taigongexpert.utils.AppUtils;
import com.solravio.taigongexpert.utils.ToastUtils;
import com.solravio.taigongexpert.widget.CommonItem;

public class ContactUsActivity extends StatusBarLightActivity {

    @Bind(R.id.iv_back)
    ImageView mIvBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.ci_qq)
    CommonItem mCiQq;

    private void initViews() {
        mIvBack.setVisibility(View.VISIBLE);
        mTvTitle.setText(getString(R.string.contact_us));
        // Passing four nulls removes any left, top, right and bottom drawable from that TextView.
        mCiQq.getTvRight().setCompoundDrawables(null, null, null, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);
        ButterKnife.bind(this);
        initViews();
    }

    @OnClick({R.id.iv_back, R.id.communication, R.id.ci_service})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.communication:
                // The chat intent is started only when AppUtils.isQQInstalled reports true;
                // otherwise a toast is shown and nothing is launched.
                if (AppUtils.isQQInstalled()) {
                    // Index 4 picks the fifth and last entry of QQ_NUMBERS; this class reads no
                    // other entry.
                    String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + QQ_NUMBERS[4];
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } else {
                    ToastUtils.showShort("请先安装QQ或Tim");
                }
                break;
            case R.id.ci_service:
                // ACTION_DIAL only opens the dialer with the number filled in, and the user still
                // places the call, so no call permission is needed.
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:400 000 0000")));
                break;
            default:
                break;
        }
    }

    /**
     * Public and static, so other classes can read it; any index used against it must stay within
     * 0 to 4.
     */
    public static final String[] QQ_NUMBERS = {
            "100000001",
            "100000002",
            "100000003",
            "100000004",
            "100000005"
    };
}
