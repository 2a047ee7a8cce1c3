/*
 * Shows a non-cancelable, centered dialog with a title, icon, subtitle and up to two text buttons,
 * configured through chained setters that each return the dialog. Title and button text go
 * straight to views inflated in the constructor. The icon and subtitle are only stored and applied
 * in onCreate, so they must be set before the first show(). Button taps are routed through the
 * dialog's own onClick to the left or right listener, and neither path dismisses, so the listeners
 * must do it.
 */
package com.solravio.taigongexpert.widget;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.solravio.taigongexpert.R;

public class TipDialog extends AppCompatDialog
        implements View.OnClickListener{

    private final View contentView;
    private TextView titleView;
    private TextView leftView;
    private TextView rightView;
    protected OnLeftClickListener leftClickListener;
    private OnRightClickListener rightClickListener;
    public interface OnLeftClickListener{
        void onLeftClick(View view, TipDialog dialog);
    }

    public interface OnRightClickListener{
        void onRightClick(View view, TipDialog dialog);
    }

    /**
     * Uses the default dialog theme, unlike the other dialogs in this package, which pass
     * custom_dialog.
     */
    public TipDialog(Context context) {
        super(context);
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.tip_dialog_layout, null);
        titleView = contentView.findViewById(R.id.tv_title);
        rightView = contentView.findViewById(R.id.tv_right);
        leftView = contentView.findViewById(R.id.tv_left);
    }

    private void bindEvents(){
        leftView.setOnClickListener(this);
        rightView.setOnClickListener(this);
    }

    public TipDialog setLeftClickListener(OnLeftClickListener leftClickListener) {
        this.leftClickListener = leftClickListener;
        return this;
    }

    public TipDialog setRightClickListener(OnRightClickListener rightClickListener) {
        this.rightClickListener = rightClickListener;
        return this;
    }

    /**
     * Overloads Dialog.setTitle(CharSequence) rather than overriding it, so only String arguments
     * reach this version; a null or empty title hides the title view.
     */
    public TipDialog setTitle(String title){
        if(TextUtils.isEmpty(title)){
            titleView.setVisibility(View.GONE);
        }else{
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
        }
        return this;
    }

    private int iconRes;
    /**
     * Only stored; onCreate applies it, and it stays 0 if this is never called.
     */
    public TipDialog setIcon(int iconRes){
        this.iconRes = iconRes;
        return this;
    }

    private String subTitle;
    public TipDialog setSubTitle(String subTitle){
        this.subTitle = subTitle;
        return this;
    }

    /**
     * Null or empty text hides the button, so a one-button dialog is made by passing no text for
     * the other side.
     */
    public TipDialog setLeftText(String leftText){
        if(!TextUtils.isEmpty(leftText)){
            leftView.setText(leftText);
            leftView.setVisibility(View.VISIBLE);
        }else{
            leftView.setVisibility(View.GONE);
        }
        return this;
    }
    /**
     * Same rule as setLeftText: null or empty hides the right button, otherwise the text is set
     * and the button shown.
     */
    public TipDialog setRightText(String rightText){
        if(!TextUtils.isEmpty(rightText)){
            rightView.setText(rightText);
            rightView.setVisibility(View.VISIBLE);
        }else{
            rightView.setVisibility(View.GONE);
        }
        return this;
    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id, since this one handler is registered on both buttons; a missing
        // listener makes the tap do nothing, and with cancel disabled the dialog then stays up.
        switch (view.getId()){
            case R.id.tv_left:
                if (leftClickListener != null) {
                    leftClickListener.onLeftClick(view, this);
                }
                break;
            case R.id.tv_right:
                if (rightClickListener != null) {
                    rightClickListener.onRightClick(view, this);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(contentView);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // 80% of the screen width
        params.width = (int) (0.8 * QMUIDisplayHelper.getScreenWidth(getContext()));
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
        // Back presses and outside taps are ignored, which leaves the buttons as the only way out.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        ((ImageView)contentView.findViewById(R.id.iv_logo)).setImageResource(iconRes);
        ((TextView)contentView.findViewById(R.id.tv_sub_title)).setText(subTitle);
        bindEvents();
    }
}
