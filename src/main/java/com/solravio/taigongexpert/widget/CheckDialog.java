/*
 * Builds a confirm-style dialog whose title, message, left and right buttons and optional tip are
 * set through chained setters before it is shown. All views are inflated and looked up in the
 * constructor, so the setters work before show(). onCreate only installs that prebuilt view, sizes
 * the window and routes taps on the two buttons and the tip to one onClick, which dispatches by
 * view id to the matching listener.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.solravio.taigongexpert.R;

public class CheckDialog extends AppCompatDialog implements View.OnClickListener {
    /**
     * Inflated once in the constructor and reused as the content in onCreate, so text and colours
     * set earlier carry over into the shown dialog.
     */
    private final View contentView;
    private TextView contentText;
    private OnLeftClickListener leftListener;
    private OnRightClickListener rightListener;
    private TextView leftButton;
    private TextView rightButton;
    private OnTipClickListener tipListener;
    private TextView tipText;
    private TextView titleText;

    public CheckDialog(Context context) {
        super(context, R.style.custom_dialog);
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.check_dialog_layout, null);
        contentText = contentView.findViewById(R.id.tv_content);
        leftButton = contentView.findViewById(R.id.tv_left);
        rightButton = contentView.findViewById(R.id.tv_right);
        tipText = contentView.findViewById(R.id.tv_tip);
        titleText = contentView.findViewById(R.id.tv_title);
    }

    public TextView getLeftButton() {
        return leftButton;
    }

    /**
     * Like the other setters it returns this, so configuration can be chained, for example new
     * CheckDialog(ctx).setTitle(...).setContentText(...).show().
     */
    public CheckDialog setTipListener(OnTipClickListener listener) {
        this.tipListener = listener;
        return this;
    }

    public CheckDialog setRightText(String text) {
        rightButton.setText(text);
        return this;
    }

    public CheckDialog setLeftButton(String text, OnLeftClickListener listener) {
        leftButton.setText(text);
        this.leftListener = listener;
        return this;
    }

    public CheckDialog setRightButton(String text, OnRightClickListener listener) {
        rightButton.setText(text);
        this.rightListener = listener;
        return this;
    }

    public CheckDialog setTipVisible(boolean isVisible) {
        tipText.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        return this;
    }

    public CheckDialog setLeftTextColor(int color) {
        leftButton.setTextColor(color);
        return this;
    }

    public CheckDialog setContentText(CharSequence text) {
        contentText.setText(text);
        return this;
    }

    /**
     * A null or empty title hides the title view entirely instead of leaving a blank line. Any
     * other text makes it visible again, so the same dialog can be switched both ways.
     */
    public CheckDialog setTitle(String text) {
        titleText.setText(text);
        if (TextUtils.isEmpty(text)) {
            titleText.setVisibility(View.GONE);
        } else {
            titleText.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public TextView getRightButton() {
        return rightButton;
    }

    public CheckDialog setRightTextColor(int color) {
        rightButton.setTextColor(color);
        return this;
    }

    public CheckDialog setTitleColor(int color) {
        titleText.setTextColor(color);
        return this;
    }

    public CheckDialog setContentTextColor(int color) {
        contentText.setTextColor(color);
        return this;
    }

    @Override
    public void onClick(View view) {
        // The tip listener is optional and checked for null, but the left and right listeners are
        // called directly. Both buttons are therefore expected to have listeners from
        // setLeftButton and setRightButton before they can be tapped.
        switch (view.getId()) {
            case R.id.tv_left:
                leftListener.onClick(this);
                break;
            case R.id.tv_right:
                rightListener.onClick(this);
                break;
            case R.id.tv_tip:
                if (tipListener != null) {
                    tipListener.onClick(this);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(contentView);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Takes 80% of the screen width and truncates it; 1080 gives 864.
        params.width = (int) (QMUIDisplayHelper.getScreenWidth(getContext()) * 0.8);
        params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
        // Click handlers are attached here, not in the constructor, so they take effect when the
        // dialog is first created on show.
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        tipText.setOnClickListener(this);
    }

    public interface OnLeftClickListener {
        void onClick(CheckDialog dialog);
    }

    public interface OnRightClickListener {
        void onClick(CheckDialog dialog);
    }

    public interface OnTipClickListener {
        void onClick(CheckDialog dialog);
    }
}
