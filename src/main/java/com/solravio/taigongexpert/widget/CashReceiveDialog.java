/*
 * Shows a single-button cash receive prompt: a centered, wrap-content dialog from
 * dialog_cash_receive_1 whose only handled control reports the tap to the OnReceiveListener. Back
 * presses and outside taps cancel it, since onCreate sets both flags to true.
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

public class CashReceiveDialog extends AppCompatDialog {

    private OnReceiveListener listener;

    /**
     * Called with the dialog already dismissed, because dismiss() runs just before this callback.
     */
    public interface OnReceiveListener{
        void onReceive(CashReceiveDialog dialog);
    }

    public CashReceiveDialog(Context context) {
        super(context, R.style.custom_dialog);
    }

    public void setOnReceiveListener(OnReceiveListener l){
        this.listener = l;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_cash_receive_1, null);
        setContentView(contentView);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        // Without a listener the tap is ignored and the dialog stays up; the user can still leave
        // with a back press or an outside tap.
        contentView.findViewById(R.id.receive).setOnClickListener(v -> {
            if (listener != null) {
                dismiss();
                listener.onReceive(CashReceiveDialog.this);
            }
        });
    }
}
