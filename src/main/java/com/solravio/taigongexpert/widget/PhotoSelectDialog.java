/*
 * A centered, cancelable dialog offering two actions, taking a photo or picking one, each
 * forwarded to its own listener. Listeners are stored through chainable setters and read only when
 * a row is clicked. onCreate inflates the layout, sizes the window and then wires the two rows.
 * Each listener receives the clicked view and this dialog, and the dialog does not close itself
 * after a click.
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

import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.solravio.taigongexpert.R;

public class PhotoSelectDialog extends AppCompatDialog {
    /**
     * Protected, unlike the select listener, so subclasses can read or replace it.
     */
    protected TakePhotoListener takePhotoListener;
    private SelectPhotoListener selectPhotoListener;
    private View contentView;

    public PhotoSelectDialog(Context context) {
        super(context);
    }

    /**
     * Relies on contentView, which onCreate assigns just before calling this; the null check makes
     * it do nothing if called earlier.
     */
    private void setupClickListeners() {
        if (contentView != null) {
            contentView.findViewById(R.id.tv_take_photo)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The dialog is passed along so the listener can act on it, for
                            // example dismiss it, since nothing here closes it.
                            takePhotoListener.onTakePhoto(v, PhotoSelectDialog.this);
                        }
                    });

            contentView.findViewById(R.id.tv_select_photo)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            selectPhotoListener.onSelectPhoto(v, PhotoSelectDialog.this);
                        }
                    });
        }
    }

    /**
     * Returns this so both setters can be chained before show.
     */
    public PhotoSelectDialog setTakePhotoListener(TakePhotoListener takePhotoListener) {
        this.takePhotoListener = takePhotoListener;
        return this;
    }

    public PhotoSelectDialog setSelectPhotoListener(SelectPhotoListener selectPhotoListener) {
        this.selectPhotoListener = selectPhotoListener;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_photo_select, null);
        setContentView(contentView);

        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Width is 0.8 of QMUIDisplayHelper.getScreenWidth(getContext()), matching AddSectionDialog.
        params.width = (int) (QMUIDisplayHelper.getScreenWidth(getContext()) * 0.8);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);

        setCancelable(true);
        setCanceledOnTouchOutside(true);
        setupClickListeners();
    }

    public interface TakePhotoListener {
        void onTakePhoto(View view, PhotoSelectDialog dialog);
    }

    public interface SelectPhotoListener {
        void onSelectPhoto(View view, PhotoSelectDialog dialog);
    }
}
