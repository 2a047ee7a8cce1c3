/*
 * Edits one contact and hands the edit back to the screen that launched it. onCreate binds the
 * views, keeps the launching Intent and passes its extras to initViews, which fills the name, sex,
 * phone, WeChat and QQ fields. Save checks that name and phone are not empty, then returns
 * RESULT_OK with the field values as extras. Delete returns RESULT_OK with only a delete_contact
 * flag, so the caller must check that extra to tell a delete from a save.
 */
package com.solravio.taigongexpert.module.encyclopedia;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.StatusBarLightActivity;
import com.solravio.taigongexpert.utils.ToastUtils;
import com.solravio.taigongexpert.widget.EditTextWithTitle;

public class ModifyContactActivity extends StatusBarLightActivity {

    @Bind(R.id.iv_back)
    ImageView mIvBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_right)
    TextView mTvRight;
    @Bind(R.id.etw_name)
    EditTextWithTitle mEtwName;
    @Bind(R.id.rb_mr)
    RadioButton mRbMr;
    @Bind(R.id.rb_lady)
    RadioButton mRbLady;
    @Bind(R.id.rg_container)
    RadioGroup mRgContainer;
    @Bind(R.id.etw_phone)
    EditTextWithTitle mEtwPhone;
    @Bind(R.id.etw_wx)
    EditTextWithTitle mEtwWx;
    @Bind(R.id.etw_qq)
    EditTextWithTitle mEtwQq;
    /**
     * Holds the launching Intent; it is set in onCreate before initViews reads from it. The save
     * branch of onViewClicked builds a separate local Intent with the same name for its result.
     */
    private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_contact);
        ButterKnife.bind(this);
        intent = getIntent();
        initViews();
    }

    @OnClick({R.id.tv_right, R.id.iv_back,R.id.tv_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_right:
                String name = mEtwName.getEditValue();
                // Name is checked before phone, so when both are empty only the name toast
                // appears; either failure returns early and leaves the screen open.
                if(TextUtils.isEmpty(name)){
                    ToastUtils.showToast(getString(R.string.name_verify));
                    return;
                }
                String phone = mEtwPhone.getEditValue();
                if(TextUtils.isEmpty(phone)){
                    ToastUtils.showToast(getString(R.string.phone_verify));
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("name", name);
                // The result carries sex as an int: 1 when the Mr button is checked and 0 in every
                // other case, including when neither button is checked.
                intent.putExtra("sex", mRbMr.isChecked() ? 1 : 0);
                intent.putExtra("phone", phone);
                intent.putExtra("weChat", mEtwWx.getEditValue());
                intent.putExtra("qq", mEtwQq.getEditValue());
                setResult(RESULT_OK, intent);
                finish();

                break;
            case R.id.tv_delete:
                Intent intent1 = new Intent();
                // The result carries no field values, only this flag.
                intent1.putExtra("delete_contact", true);
                setResult(RESULT_OK, intent1);
                finish();
                break;
        }
    }

    private void initViews() {
        mIvBack.setVisibility(View.VISIBLE);
        mTvTitle.setText(getString(R.string.contact_detail));
        mTvRight.setVisibility(View.VISIBLE);
        // The title bar's right view is turned into a highlighted Save action.
        mTvRight.setTextColor(ContextCompat.getColor(this,R.color.FFF56A));
        mTvRight.setText(getString(R.string.save));

        mEtwName.setEditValue(intent.getStringExtra("name"));
        // The sex extra is read as a boolean that defaults to false, so when no extra is present
        // the Lady button is checked.
        boolean isMale = intent.getBooleanExtra("sex", false);
        mRbMr.setChecked(isMale);
        mRbLady.setChecked(!isMale);
        mEtwPhone.setEditValue(intent.getStringExtra("phone"));
        mEtwWx.setEditValue(intent.getStringExtra("weChat"));
        // The QQ extra is read as a long that defaults to 0. Both 0 and a missing extra pass null
        // to the field, which keeps it from showing "0"; for example, 12345 is shown as "12345".
        long qq = intent.getLongExtra("qq", 0);
        mEtwQq.setEditValue(qq == 0 ? null : qq + "");
    }
}
