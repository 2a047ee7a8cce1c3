/*
 * Shows a centered, wrap-content confirmation dialog built from dialog_cash_receive_2 with two
 * buttons. One button only closes it. The other closes it and then hands the dialog to the
 * registered OnReceiveListener. The listener is read at click time, so it can be set before or
 * after show().
 */
package com.solravio.taigongexpert.widget;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.solravio.taigongexpert.R;

public class CashReceiveConfirmDialog extends AppCompatDialog {
    private OnReceiveListener listener;

    public CashReceiveConfirmDialog(Context context) {
        super(context, R.style.custom_dialog);
    }

    /**
     * Callback for the receive button; it gets the dialog after dismiss() has already run on it.
     */
    public interface OnReceiveListener{
        void onReceive(CashReceiveConfirmDialog dialog);
    }

    public void setOnReceiveListener(OnReceiveListener l){
        listener = l;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_cash_receive_2, null);
        setContentView(contentView);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        contentView.findViewById(R.id.later).setOnClickListener(v -> {
            dismiss();
        });
        // With no listener set this tap does nothing and the dialog stays open; otherwise dismiss
        // runs before the callback, so the callback runs with this dialog already closed.
        contentView.findViewById(R.id.receive).setOnClickListener(v -> {
            if (listener != null) {
                dismiss();
                listener.onReceive(CashReceiveConfirmDialog.this);
            }
        });
    }
}
