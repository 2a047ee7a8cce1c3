/*
 * Collects an email address and, depending on the resend flag given at construction, either posts
 * it with the stored document id itself or hands it to a listener. In resend mode the address must
 * pass isValidEmail before sendVerifyCode issues the request, and a state-1 response closes the
 * dialog. Otherwise the listener receives the text as typed, with only the empty check applied.
 */
package com.solravio.taigongexpert.widget;

import android.os.Bundle;
import android.support.v7.app.AppCompatDialog;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.entity.BaiKeBaseResponse;
import com.solravio.taigongexpert.network.RxSchedulers;
import com.solravio.taigongexpert.network.TaiGongApi;
import com.solravio.taigongexpert.utils.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmailVerifyDialog extends AppCompatDialog {
    private FragmentActivity activity;
    private boolean resend;
    private OnEmailSubmitListener listener;
    private String email;
    private String documentId;


    public EmailVerifyDialog(FragmentActivity context, boolean resend, String baikeFormId) {
        super(context);
        this.activity = context;
        this.resend = resend;
        this.documentId = baikeFormId;
    }


    /**
     * Posts the address together with the document id passed to the constructor. A failure reaches
     * onError, which only shows a toast and leaves the dialog open for another try.
     */
    private void sendVerifyCode(String email) {
        TaiGongApi.sendSavantData(documentId, email)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<BaiKeBaseResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaiKeBaseResponse baiKeBaseResponse) {
                        // Only state 1 shows the toast and closes the dialog; other states
                        // leave it open with no message.
                        if (baiKeBaseResponse.getState() == 1) {
                            Toast.makeText(activity, "发送中，请在2分钟后查收！", Toast.LENGTH_LONG).show();
                            dismiss();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showToast("提交失败，请检查网络后重试");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private boolean isValidEmail(String email) {
        String check = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";
        Pattern regex = Pattern.compile(check);
        Matcher matcher = regex.matcher(email);
        return matcher.matches();
    }

    public void setListener(OnEmailSubmitListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_document_data_buy);
        TextView button = findViewById(R.id.tv_buy_now);
        // Only resend mode relabels the action button; otherwise it keeps the layout's text.
        if (resend) {
            button.setText("重新获取");
        }
        EditText emailText = findViewById(R.id.et_mail);
        findViewById(R.id.tv_buy_now).setOnClickListener(v -> {
            email = emailText.getText().toString();
            if (emailText.getText().toString().length() == 0) {
                Toast.makeText(activity, "请输入您的邮箱地址", Toast.LENGTH_LONG).show();
            } else {
                if (resend) {
                    if (isValidEmail(email)) {
                        sendVerifyCode(email);
                    } else {
                        ToastUtils.showToast("请输入正确的邮箱地址");
                    }
                } else {
                    if (listener != null) {
                        listener.onEmailSubmit(email);
                    }
                }
            }
        });
    }

    public interface OnEmailSubmitListener {
        void onEmailSubmit(String email);
    }
}
