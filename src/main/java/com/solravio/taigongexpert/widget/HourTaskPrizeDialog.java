/*
 * Shows a small centred reward popup with a coin amount that closes itself three seconds after it
 * is created. The view is inflated in the constructor, so showReward can show the dialog and then
 * fill in the amount. A Handler timer started in onCreate dismisses the popup, and dismiss clears
 * any timer still pending.
 */
package com.solravio.taigongexpert.widget;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.solravio.taigongexpert.R;

public class HourTaskPrizeDialog extends AppCompatDialog {
    private final View contentView;
    private TextView coinText;

    private Handler handler = new Handler();

    public HourTaskPrizeDialog(Context context) {
        super(context, R.style.dialog_theme_without_bg);
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_hour_task_prize_layout, null);
        coinText = contentView.findViewById(R.id.reward_coin);
    }

    public void showReward(int prize) {
        super.show();
        // coinText already exists from the constructor, so setting it right after show is fine;
        // the amount is formatted into the coin_reward string.
        coinText.setText(getContext().getString(R.string.coin_reward, prize));
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Clearing every pending callback keeps the delayed dismiss from running later after the
        // popup was closed early by a tap or back press.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(contentView);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = QMUIDisplayHelper.dp2px(getContext(), 150);
        params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        handler.postDelayed(() -> {
            dismiss();
        }, 3000);
    }
}
