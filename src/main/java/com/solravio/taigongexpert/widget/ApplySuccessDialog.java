/*
 * Builds a small centred window from the dialog_apply_success layout, with the window sized to its
 * content in onCreate.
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

/**
 * Centred notice that an application was submitted; its button, back or an outside tap closes it.
 */
public class ApplySuccessDialog extends AppCompatDialog {

    public ApplySuccessDialog(Context context) {
        super(context, R.style.custom_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With a null parent the layout root's own size attributes are dropped, so the window
        // parameters below decide the size.
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_apply_success, null);
        setContentView(contentView);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // These attributes apply only after setAttributes is called with them.
        window.setAttributes(params);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        // dismiss, not cancel, is called here, so an OnCancelListener fires for back or an outside
        // tap but not for this button.
        contentView.findViewById(R.id.confirm).setOnClickListener(v -> dismiss());
    }
}
