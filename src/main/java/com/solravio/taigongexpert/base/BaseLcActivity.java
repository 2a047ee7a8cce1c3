/*
 * Base activity with a back-arrow toolbar, a MaterialDialog progress dialog and AppManager
 * registration. onCreate sets a light status bar and registers the activity. ButterKnife fills the
 * toolbar and titleview fields, so initToolbar must run after the subclass has bound its views.
 * Both the toolbar arrow and the hardware back key go through goBack, which finishes the activity
 * and can be overridden to change what back does.
 */
package com.solravio.taigongexpert.base;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.afollestad.materialdialogs.MaterialDialog;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.solravio.taigongexpert.R;

public class BaseLcActivity extends AppCompatActivity {
    @Bind(R.id.titleview)
    protected TextView titleview;
    @Bind(R.id.toolbar)
    protected Toolbar toolbar;
    protected MaterialDialog loadingDialog;

    public void initToolbar(String title) {
        if (titleview != null) {
            titleview.setText(title);
        }
        // A one-space title stops the toolbar from showing a title of its own, so the visible text
        // comes from titleview.
        toolbar.setTitle(" ");
        toolbar.setNavigationIcon(ContextCompat.getDrawable(this, R.mipmap.back_normal));
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here because setSupportActionBar was just called.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
    }

    protected void showLoadingDialog(String loadingText) {
        // A new dialog is built only when none is showing, so repeated calls while one is visible
        // keep its original text.
        if (loadingDialog == null || !loadingDialog.isShowing()) {
            loadingDialog = new MaterialDialog.Builder(this)
                    .progress(true, 0)
                    .content(loadingText)
                    .show();
        }
    }

    protected void goBack() {
        Log.e("Mytext", "back");
        BaseLcActivity.this.finish();
    }

    protected void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        AppManager.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        dismissLoadingDialog();
        // The reference is dropped after dismissal so no dialog outlives the activity.
        loadingDialog = null;
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            // super.onKeyDown is skipped for the back key, so goBack alone decides what a back
            // press does.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
