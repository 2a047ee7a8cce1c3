/*
 * Shows a centered dialog with a money amount, formatted through the rmb_money string, and closes
 * on its cancel control. The layout is inflated and the amount view looked up in the constructor,
 * so setMoney can be called before show(). onCreate only attaches that same view and sizes the
 * window.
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
import android.widget.TextView;

import com.solravio.taigongexpert.R;

public class RedPacketDialog extends AppCompatDialog {

    private final View contentView;
    private TextView moneyView;
    private Context context;

    public RedPacketDialog(Context context) {
        super(context, R.style.custom_dialog);
        this.context = context;
        // Inflating here, with a null parent, rather than in onCreate, is what lets setMoney reach
        // moneyView before the dialog is first shown.
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_red_packet, null);
        moneyView = contentView.findViewById(R.id.money);
    }

    /**
     * Passes money as the format argument of rmb_money; the string is used as given, with no
     * parsing or rounding, and a later call replaces the shown text.
     */
    public void setMoney(String money){
        moneyView.setText(context.getString(R.string.rmb_money, money));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(contentView);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        contentView.findViewById(R.id.cancel)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dismiss();
                    }
                });
    }
}
