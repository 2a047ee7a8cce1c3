/*
 * Shows a full-width, non-cancellable progress dialog. setProgress updates its bar and
 * "current/max" label and closes the dialog once progress reaches the maximum. The views are
 * looked up in onCreate, so setProgress is meant to be called after the dialog has been shown.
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
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solravio.taigongexpert.R;

public class DownloadProgressDialog extends AppCompatDialog {
    private ProgressBar progressBar;
    private TextView progressText;

    public DownloadProgressDialog(Context context) {
        super(context);
    }

    public void setProgress(int progress) {
        progressBar.setProgress(progress);
        progressText.setText(progress + "/" + progressBar.getMax());
        // Compares the value as passed, so with max 100 only setProgress(100) closes the dialog,
        // after the label reads "100/100".
        if (progress == progressBar.getMax()) {
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.download_dialog_layout, null);
        setContentView(view);
        progressBar = view.findViewById(R.id.pb_progress);
        progressText = view.findViewById(R.id.tv_progress);
        progressBar.setMax(100);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = LinearLayout.LayoutParams.MATCH_PARENT;
        params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        // Back presses and outside touches are ignored. The dialog goes away only when setProgress
        // reaches the maximum or when dismiss is called explicitly.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }
}
