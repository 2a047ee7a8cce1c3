/*
 * Shows a result dialog that fills its content text from free_vip_tips with the given day count
 * and number, and whose continue control closes it. In mode 0 that control first starts
 * BusinessCardAuthenticateActivity; any other mode only closes it.
 */
package com.solravio.taigongexpert.widget;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.module.personalcenter.BusinessCardAuthenticateActivity;

public class UnlockProjectTryDialog extends AppCompatDialog {

    private Context context;
    private int mode;
    private int dayNum;
    private int number;
    private TextView contentView;
    private View rootView;

    public UnlockProjectTryDialog(Context context, int mode, int dayNum, int number) {
        super(context);
        this.context = context;
        this.mode = mode;
        this.dayNum = dayNum;
        this.number = number;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are created here rather than in the constructor, so callers can only reach them
        // with findViewById after show().
        rootView = LayoutInflater.from(context).inflate(R.layout.dialog_unlock_project_try, null);
        setContentView(rootView);
        contentView = rootView.findViewById(R.id.tv_content);
        contentView.setText(context.getResources().getString(R.string.free_vip_tips, dayNum, number));
        rootView.findViewById(R.id.tv_continue).setOnClickListener(view -> {
            // Started from the context given to the constructor.
            if (mode == 0) {
                Intent intent = new Intent(context, BusinessCardAuthenticateActivity.class);
                context.startActivity(intent);
            }
            dismiss();
        });
    }
}
