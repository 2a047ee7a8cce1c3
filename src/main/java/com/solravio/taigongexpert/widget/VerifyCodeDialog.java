/*
 * A full-width dialog that asks for a verification code sent to the stored phone number and
 * reports actions to a VerifyListener. onCreate reads the number through SpUtils, shows a masked
 * copy, builds a 60-second countdown for the send button and routes the three buttons to onClick.
 * Sending starts the countdown and calls onSendCode. Committing a non-empty code calls onCommit
 * with the unmasked number and leaves closing the dialog to the caller.
 */
package com.solravio.taigongexpert.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.utils.CountDownHelper;
import com.solravio.taigongexpert.utils.SpUtils;
import com.solravio.taigongexpert.utils.ToastUtils;

public class VerifyCodeDialog extends Dialog implements View.OnClickListener {
    /**
     * The unmasked number loaded in onCreate; both listener calls receive this value, not the
     * masked display text.
     */
    private String phone;
    private EditText codeInput;
    private VerifyListener listener;
    private TextView sendCodeButton;
    private CountDownHelper countDownTimer;

    public VerifyCodeDialog(Context context) {
        super(context);
    }

    public void setVerifyListener(VerifyListener verifyListener) {
        listener = verifyListener;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                dismiss();
                break;
            case R.id.commit:
                // Trimmed, so blank input shows a toast and returns without calling the listener.
                String code = codeInput.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    ToastUtils.show("请输入验证码");
                    return;
                }

                if (listener != null) {
                    listener.onCommit(phone, code);
                }
                break;
            case R.id.tv_send_yzm:
                // The countdown starts and the button is disabled before the listener is called,
                // so the button stays off while a code is being requested.
                countDownTimer.start();
                sendCodeButton.setEnabled(false);
                if (listener != null) {
                    listener.onSendCode(phone);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_pay_pwd_check, null);
        setContentView(contentView);

        Window win = getWindow();
        WindowManager.LayoutParams params = win.getAttributes();
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.CENTER;
        win.setAttributes(params);

        setCancelable(true);
        setCanceledOnTouchOutside(true);

        codeInput = findViewById(R.id.et_yzm);
        sendCodeButton = contentView.findViewById(R.id.tv_send_yzm);

        // Defaults to an empty string, and the cast expects the stored value to be a String.
        phone = (String) SpUtils.getPreference(getContext(), "cell_phoneNumber", "");
        StringBuilder formatPhone = new StringBuilder(phone);
        // Replaces the characters at indices 3 to 6 with four asterisks only when the number is
        // longer than 7; for example, 12345678901 becomes 123****8901, while numbers of 7
        // characters or fewer are shown as they are.
        if (formatPhone.length() > 7) {
            formatPhone.replace(3, 7, "****");
        }
        TextView phoneView = contentView.findViewById(R.id.phone);
        phoneView.setText(getContext().getString(R.string.phone_s, formatPhone.toString()));

        // 60000 ms in total with a 1000 ms tick; each tick shows whole seconds left, so 59500 ms
        // remaining displays 59.
        countDownTimer = new CountDownHelper(60000, 1000) {
            @Override
            public void onFinish() {
                sendCodeButton.setText(getContext().getString(R.string.resend_verification));
                sendCodeButton.setEnabled(true);
            }

            @Override
            public void onTick(long millisUntilFinished) {
                sendCodeButton.setText(millisUntilFinished / 1000 + "s" + getContext().getString(R.string.resend_verification));
                // Disabling the button again on every tick keeps it off for the whole countdown
                // until onFinish enables it.
                sendCodeButton.setEnabled(false);
            }
        };

        contentView.findViewById(R.id.cancel)
                .setOnClickListener(this);

        sendCodeButton.setOnClickListener(this);
        contentView.findViewById(R.id.commit)
                .setOnClickListener(this);
    }

    public interface VerifyListener {
        void onSendCode(String phoneNumber);

        void onCommit(String phoneNumber, String code);
    }
}
