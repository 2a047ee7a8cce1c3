/*
 * Shows a centred, wrap-content card that announces a pushed article with a subtitle, title, image
 * and close button. All views come from a layout inflated in the constructor. The setters that
 * fill text, load the image and attach the close and read handlers can therefore run before the
 * dialog is shown. onCreate only installs that view and sizes the window.
 */
package com.solravio.taigongexpert.widget;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.utils.ImageLoader2;

public class InstantPushDialog extends AppCompatDialog {
    private final View contentView;
    private ImageView picView;

    private LinearLayout containerLayout;
    private TextView titleText;
    private TextView typeText;
    private ImageView cancelButton;

    /**
     * Kept so the image loader is given this context rather than the dialog's own.
     */
    private Context context;

    public InstantPushDialog(Context context) {
        super(context, R.style.custom_dialog);
        this.context = context;
        contentView = LayoutInflater.from(context).inflate(R.layout.instant_push_dialog_layout, null);
        typeText = contentView.findViewById(R.id.type);
        titleText = contentView.findViewById(R.id.title);
        picView = contentView.findViewById(R.id.pic);
        cancelButton = contentView.findViewById(R.id.cancel);
        containerLayout = contentView.findViewById(R.id.container);
    }

    public void setOnCloseClickListener(View.OnClickListener listener) {
        cancelButton.setOnClickListener(listener);
    }

    /**
     * Null or empty falls back to a fixed default label, so the subtitle is never blank.
     */
    public void setArticleSubtitle(String type) {
        String t;
        if (TextUtils.isEmpty(type)) {
            t = "即时推送";
        } else {
            t = type;
        }
        typeText.setText(t);
    }

    public void setOnReadClickListener(View.OnClickListener listener) {
        dismiss();
        // Taps anywhere on the container go to the read listener.
        containerLayout.setOnClickListener(listener);
    }

    public void setArticleTitle(String title) {
        titleText.setText(title);
    }

    public void setArticleImage(String url) {
        // The argument is treated as a path appended to a fixed host prefix, and the mipmap image
        // is passed as the loader's placeholder.
        ImageLoader2.loadImage(context, "http://attach.example/" + url, R.mipmap.dtp, picView);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(contentView);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        params.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }
}
