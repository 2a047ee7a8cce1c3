/*
 * Shows a centered update prompt with a remark text, a later button, an update button and a line
 * whose tappable span asks for a download. All three taps are only forwarded to the
 * OnUpdateListener. The dialog never dismisses itself, so the listener decides what each choice
 * does. The views are inflated in the constructor, so setRemark and setForce work before show().
 */
package com.solravio.taigongexpert.widget;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialog;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.solravio.taigongexpert.R;

public class UpdateRemindDialog extends AppCompatDialog {

    private TextView contentView;
    private TextView laterView;
    private TextView updateView;
    private final View rootView;
    private TextView exceptionView;

    /**
     * onLater serves both labels that setForce can give the later button; onDownloadClick comes
     * from the span in the exception line.
     */
    public interface OnUpdateListener{
        void onLater();
        void onUpdate();
        void onDownloadClick();
    }

    private OnUpdateListener listener;
    public UpdateRemindDialog(Context context) {
        super(context, R.style.custom_dialog);
        rootView = LayoutInflater.from(context).inflate(R.layout.update_remind_dialog_bg, null);
        contentView = rootView.findViewById(R.id.update_content);
        laterView = rootView.findViewById(R.id.later);
        updateView = rootView.findViewById(R.id.update);
        exceptionView = rootView.findViewById(R.id.update_exception);
    }

    public void setOnUpdateListener(OnUpdateListener l){
        this.listener = l;
    }

    /**
     * Null or empty content falls back to a fixed default text.
     */
    public void setRemark(String content){
        if(TextUtils.isEmpty(content)){
            content = "更新内容：\n1、修复已知bug\n2、优化用户体验";
        }
        contentView.setText(content);
    }

    /**
     * Only changes the label of the later button; the listener receives the same onLater call
     * either way.
     */
    public void setForce(boolean isForceUpdate){
        String text;
        if(isForceUpdate){
            text = "退出APP";
        }else{
            text = "下次再说";
        }
        laterView.setText(text);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(rootView);

        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);

        // Makes "这里" clickable
        SpannableString spannableString = new SpannableString("如升级出现异常，点这里下载更新包");
        // The literal has 16 characters, so the start is 16 - 7 = 9 and the end is 16 - 5 = 11,
        // covering characters 9 and 10. The offsets count from the end, so editing the wording
        // before that part keeps them right, but changing the tail does not.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                if(listener!=null){
                    listener.onDownloadClick();
                }
            }
        },
                "如升级出现异常，点这里下载更新包".length()-7,
                "如升级出现异常，点这里下载更新包".length()-5,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        exceptionView.setText(spannableString);
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan, so
        // onDownloadClick would never fire.
        exceptionView.setMovementMethod(LinkMovementMethod.getInstance());
        laterView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener!=null){
                    listener.onLater();
                }
            }
        });
        updateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener!=null){
                    listener.onUpdate();
                }
            }
        });
    }

}
