/*
 * Shows a small form for one contact's name, sex and phone, prefilled from the starting intent.
 * Saving checks that the name and phone are not blank and returns the three values as extras with
 * RESULT_OK. Back just finishes, so the caller gets no data.
 */
package com.solravio.taigongexpert.module.homepage;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.StatusBarLightActivity;
import com.solravio.taigongexpert.utils.ToastUtils;

/**
 * Adds or edits one contact of a company in a specific-project share. The values come in and go
 * back as extras project_contact, sex ("1" man, "0" woman) and contact_phone; nothing is saved here.
 */
public class AddProjectContactActivity extends StatusBarLightActivity {
    private ImageView mIvBack;
    private TextView mTvTitle;
    private EditText mEtName;
    private RadioButton mRbMan;
    private RadioButton mRbWoman;
    private EditText mEtPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_project_contact);
        mIvBack = findViewById(R.id.iv_back);
        mTvTitle = findViewById(R.id.tv_title);
        mEtName = findViewById(R.id.et_contact_name);
        mRbMan = findViewById(R.id.rb_man);
        mRbWoman = findViewById(R.id.rb_woman);
        mEtPhone = findViewById(R.id.et_contact_phone);
        mIvBack.setVisibility(View.VISIBLE);
        mIvBack.setOnClickListener(this::onViewClicked);
        findViewById(R.id.tv_save).setOnClickListener(this::onViewClicked);
        Intent intent = getIntent();
        // Only the presence of project_contact decides the title, so an intent that carries that
        // extra is treated as an edit even when the value is empty.
        mTvTitle.setText(intent.hasExtra("project_contact") ? "修改联系人" : "增加联系人");
        mEtName.setText(intent.getStringExtra("project_contact"));
        mEtPhone.setText(intent.getStringExtra("contact_phone"));
        // Any value other than "0", including a missing extra, checks the man button, so one of
        // the two buttons always starts checked.
        if ("0".equals(intent.getStringExtra("sex"))) {
            mRbWoman.setChecked(true);
        } else {
            mRbMan.setChecked(true);
        }
    }

    private void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_save:
                // Both values are trimmed, so a field of only spaces counts as empty.
                String name = mEtName.getText().toString().trim();
                String phone = mEtPhone.getText().toString().trim();
                // The name is checked first; when both fields are empty, only the name toast
                // appears.
                if (TextUtils.isEmpty(name)) {
                    ToastUtils.showToast("请填写联系人姓名");
                    return;
                }
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showToast("请填写联系电话");
                    return;
                }
                Intent data = new Intent();
                data.putExtra("project_contact", name);
                data.putExtra("sex", mRbWoman.isChecked() ? "0" : "1");
                data.putExtra("contact_phone", phone);
                // The result uses the same extra names the screen reads on entry, so the caller
                // can pass the returned values straight back in to edit them.
                setResult(RESULT_OK, data);
                finish();
                break;
            default:
                break;
        }
    }
}
