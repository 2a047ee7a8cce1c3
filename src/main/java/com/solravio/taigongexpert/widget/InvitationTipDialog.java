/*
 * Shows a centred tip dialog whose text comes from its layout, recolours one fixed phrase inside
 * that text, and closes when its cancel view is tapped.
 */
package com.solravio.taigongexpert.widget;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatDialog;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.solravio.taigongexpert.R;

public class InvitationTipDialog extends AppCompatDialog {
    public InvitationTipDialog(Context context) {
        super(context, R.style.custom_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_invitation_tip_layout, null);
        setContentView(view);
        TextView invitation = view.findViewById(R.id.invitation_tip);
        String content = invitation.getText().toString();
        SpannableString spannableString = new SpannableString(content);
        ForegroundColorSpan span = new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.FFF56A));
        // The phrase is found in the layout text at runtime and is six characters long, so if it
        // starts at index 10 the span covers 10 to 16. The layout text must contain the phrase,
        // because indexOf would return -1 and setSpan rejects a negative start.
        int start = content.indexOf("完成大V认证");
        int end = start + ("完成大V认证").length();
        // With exclusive-exclusive, text later inserted at either edge of the phrase does not take
        // on the highlight colour.
        spannableString.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        invitation.setText(spannableString);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Takes 80% of the screen width and truncates it.
        params.width = (int) (QMUIDisplayHelper.getScreenWidth(getContext()) * 0.8);
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
