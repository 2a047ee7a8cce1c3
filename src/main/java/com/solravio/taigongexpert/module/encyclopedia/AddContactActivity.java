/*
 * Shows a form for adding a contact. It returns the entered name, sex, phone, WeChat and QQ to the
 * caller as extras on the same intent that launched it, together with RESULT_OK. onCreate sets the
 * layout, has ButterKnife fill the fields, and only then calls setupViews, which uses those
 * fields. On save, the name must be non-empty and the phone must be 11 digits. The phone also must
 * not already appear among the phones of any stored contact whose company equals the caller's
 * "company" extra.
 */
package com.solravio.taigongexpert.module.encyclopedia;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.BaseApplication;
import com.solravio.taigongexpert.base.StatusBarLightActivity;
import com.solravio.taigongexpert.entity.ContactBean;
import com.solravio.taigongexpert.utils.ToastUtils;
import com.solravio.taigongexpert.widget.EditTextWithTitle;

import java.util.List;

public class AddContactActivity extends StatusBarLightActivity {

    @Bind(R.id.iv_back)
    ImageView mIvBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.etw_name)
    EditTextWithTitle mEtwName;
    @Bind(R.id.etw_phone)
    EditTextWithTitle mEtwPhone;
    @Bind(R.id.etw_wx)
    EditTextWithTitle mEtwWx;
    @Bind(R.id.etw_qq)
    EditTextWithTitle mEtwQq;
    @Bind(R.id.rb_mr)
    RadioButton mRbMr;
    /**
     * The launching intent is reused as the result intent. Any extras the caller passed come back
     * alongside the values added on save.
     */
    private Intent mIntent;


    private void setupViews() {
        mIvBack.setVisibility(View.VISIBLE);
        mTvTitle.setText(getString(R.string.add_contact));

        EditText etPhone = mEtwPhone.getEditText();
        // LengthFilter(11) stops typing after 11 characters. Together with the length check on
        // save, only a phone of exactly 11 characters is accepted.
        etPhone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        etPhone.setSingleLine();
        etPhone.setInputType(InputType.TYPE_CLASS_NUMBER);

        EditText etQq = mEtwQq.getEditText();
        etQq.setSingleLine();
        etQq.setInputType(InputType.TYPE_CLASS_NUMBER);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_contact);
        // This must follow setContentView so the views exist, and it must come before setupViews,
        // which dereferences the bound fields.
        ButterKnife.bind(this);
        mIntent = getIntent();

        setupViews();
    }

    @OnClick({R.id.iv_back, R.id.tv_save, R.id.tv_scan_business_card})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_save:
                String name = mEtwName.getEditValue();
                if (TextUtils.isEmpty(name)) {
                    ToastUtils.showToast(getString(R.string.name_verify));
                    return;
                }
                String phone = mEtwPhone.getEditValue();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showToast(getString(R.string.phone_verify));
                    return;
                }
                // For example, "1380000" has 7 characters and is rejected here. Input cannot
                // exceed 11 characters because of the filter, so passing this check means exactly
                // 11.
                if (phone.length() < 11) {
                    ToastUtils.showToast(getString(R.string.phone_length_error));
                    return;
                }

                // Reject a phone number already used by a contact of the same company
                List<ContactBean> contacts = BaseApplication.getInstance().getContacts();
                for (int i = 0; i < contacts.size(); i++) {
                    ContactBean bean = contacts.get(i);
                    // The caller must supply a "company" extra. Only contacts whose company
                    // matches it are compared, and contacts with a null phone list are skipped.
                    if (getIntent().getStringExtra("company").equals(contacts.get(i).company)) {
                        if (bean.phone != null) {
                            for (String s : bean.phone) {
                                if (phone.equals(s)) {
                                    ToastUtils.showToast("同一单位下联系手机号不能重复");
                                    return;
                                }
                            }
                        }
                    }
                }
                mIntent.putExtra("name", name);
                // sex is 1 when the rb_mr button is checked and 0 otherwise.
                mIntent.putExtra("sex", mRbMr.isChecked() ? 1 : 0);
                mIntent.putExtra("phone", phone);
                // WeChat and QQ are not validated. Their values are passed on as entered, so they
                // may be empty.
                mIntent.putExtra("weChat", mEtwWx.getEditValue());
                mIntent.putExtra("qq", mEtwQq.getEditValue());
                setResult(Activity.RESULT_OK, mIntent);
                finish();
                break;
            default:
                break;
        }
    }
}
