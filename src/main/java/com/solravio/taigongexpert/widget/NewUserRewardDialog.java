/*
 * Shows a centered, wrap-content dialog that tells a new user how many gold coins they received.
 * The count passed to the constructor is formatted into a string resource when the dialog is
 * created, and a tap outside or the back key closes the dialog.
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
import android.widget.TextView;

import com.solravio.taigongexpert.R;

public class NewUserRewardDialog extends AppCompatDialog {

    private Context context;
    private int goldCoinNum;

    public NewUserRewardDialog(Context context, int goldCoinNum) {
        super(context, R.style.custom_dialog);
        this.context = context;
        this.goldCoinNum = goldCoinNum;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(getContext())
                .inflate(R.layout.dialog_new_user_register_reward, null);

        setContentView(view);
        this.setCanceledOnTouchOutside(true);

        TextView tvGoldNum = view.findViewById(R.id.tv_gold_num);
        // The string is resolved with the context passed to the constructor.
        tvGoldNum.setText(context.getString(R.string.gold_coin_num, goldCoinNum));

        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Window sizing and the cancel settings are applied only when the window attributes exist.
        // setCanceledOnTouchOutside(true) has already been called unconditionally above.
        if (lp != null) {
            lp.gravity = Gravity.CENTER;
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

            dialogWindow.setAttributes(lp);
            this.setCancelable(true);
            this.setCanceledOnTouchOutside(true);
        }
    }
}
