/*
 * Shows a centred, wrap-content dialog from the cash-receive layout and turns a tap on its receive
 * view into a callback. Back presses and outside touches close it, and the receive tap does
 * nothing unless a listener was given through setListener.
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
import android.widget.LinearLayout;

import com.solravio.taigongexpert.R;

public class CashReceiveDialog2 extends AppCompatDialog {
    private CashReceiveListener listener;

    public CashReceiveDialog2(Context context) {
        super(context, R.style.custom_dialog);
    }

    public void setListener(CashReceiveListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_cash_receive_3, null);
        setContentView(view);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        params.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        // With a listener present the dialog is dismissed first and the listener then receives
        // this instance; with none, the tap is ignored and the dialog stays open.
        view.findViewById(R.id.receive).setOnClickListener(v -> {
            if (listener != null) {
                dismiss();
                listener.onReceive(this);
            }
        });
    }

    public interface CashReceiveListener {
        void onReceive(CashReceiveDialog2 d);
    }
}
