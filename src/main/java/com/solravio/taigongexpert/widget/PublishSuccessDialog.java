/*
 * Shows a centered dialog after a publish succeeds, with two buttons whose clicks are forwarded to
 * a PublishSuccessListener. The listener is read at click time, so setListener() may be called
 * before or after show(). With no listener set, the buttons do nothing.
 */
package com.solravio.taigongexpert.widget;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.solravio.taigongexpert.R;

public class PublishSuccessDialog extends AppCompatDialog {

    private PublishSuccessListener listener;

    public PublishSuccessDialog(Context context) {
        super(context, R.style.custom_dialog);
    }

    public void setListener(PublishSuccessListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(getContext())
                .inflate(R.layout.normal_user_pub_success_dialog_layout, null);
        setContentView(view);

        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);

        // Neither button dismisses the dialog; closing it after a click is left to the listener.
        view.findViewById(R.id.authenticate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onAuthenticate();
                }
            }
        });

        view.findViewById(R.id.check_article).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onCheckArticle();
                }
            }
        });
    }

    /**
     * Callbacks for the two buttons: onAuthenticate() for R.id.authenticate and onCheckArticle()
     * for R.id.check_article. Each is called from a click on the UI thread.
     */
    public interface PublishSuccessListener {

        void onAuthenticate();

        void onCheckArticle();
    }
}
