/*
 * Shows a full-width dialog pinned to the bottom. It holds a tip line whose latter part is
 * colored, a platform control whose click handler the caller supplies, and a cancel control that
 * dismisses it. The view is inflated in the constructor, so setPlatformClickListener works before
 * show().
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
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.solravio.taigongexpert.R;

public class ShareToVipDialog extends AppCompatDialog {

    private final View contentView;

    public ShareToVipDialog(Context context) {
        super(context, R.style.custom_dialog);
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_share_to_get_vip_layout, null);
    }

    /**
     * Replaces any earlier handler on the platform view; the dialog does not dismiss itself on
     * that tap, so the handler must close it if needed.
     */
    public void setPlatformClickListener(View.OnClickListener onClickListener) {
        contentView.findViewById(R.id.platform).setOnClickListener(onClickListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(contentView);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        SpannableString spannableString = new SpannableString("分享到朋友圈可免费查看所有项目信息");

        // Highlights the text from "免" to the end
        int color = ContextCompat.getColor(getContext(), R.color.FFF56A);
        // indexOf("免") is 7 and indexOf("息") + 1 is 17, the string length, so the span covers
        // characters 7 to 16. If the literal is edited so that either character is missing,
        // indexOf gives -1 and setSpan throws.
        spannableString.setSpan(new ForegroundColorSpan(color),
                "分享到朋友圈可免费查看所有项目信息".indexOf("免"),
                "分享到朋友圈可免费查看所有项目信息".indexOf("息") + 1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        ((TextView)contentView.findViewById(R.id.tip)).setText(spannableString);
        contentView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }
}
