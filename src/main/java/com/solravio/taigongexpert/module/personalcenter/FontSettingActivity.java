/*
 * Lets the user pick a text size with a seek bar and preview it live before saving. onCreate binds
 * the views, derives a base size from the preview text and loads the stored progress into the bar.
 * Each change of the bar rescales the preview through showPreview. Only the right-hand title
 * button writes the progress back to preferences and returns RESULT_OK.
 */
package com.solravio.taigongexpert.module.personalcenter;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.StatusBarLightActivity;
import com.solravio.taigongexpert.utils.SpUtils;

/**
 * Font size setting (Settings "font_setting", request 5). Saves pref text_size_progress (0..100,
 * default 80), which MainActivity.getResources turns into fontScale = 0.8 + 0.2 * progress / 50.
 */
public class FontSettingActivity extends StatusBarLightActivity {

    @Bind(R.id.iv_back)
    ImageView mIvBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_right)
    TextView mTvRight;
    @Bind(R.id.tv_font_preview)
    TextView mTvFontPreview;
    @Bind(R.id.sb_font_size)
    SeekBar mSbFontSize;

    /**
     * Set once in onCreate. Every rescale of the preview starts from this same value, so
     * successive bar moves never compound one factor on another.
     */
    private float previewTextSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_font_setting);
        ButterKnife.bind(this);
        mIvBack.setVisibility(View.VISIBLE);
        mTvTitle.setText(getString(R.string.font_setting));
        mTvRight.setVisibility(View.VISIBLE);
        mTvRight.setText(getString(R.string.font_setting_save));
        // Size in px at fontScale 1; the preview applies the scale the chosen progress gives.
        previewTextSize = mTvFontPreview.getTextSize() / getResources().getConfiguration().fontScale;
        // The stored value is read back as an Integer; with nothing saved the bar starts at 80, a
        // factor of 1.12.
        int progress = (Integer) SpUtils.getPreference("text_size_progress", 80);
        mSbFontSize.setMax(100);
        mSbFontSize.setProgress(progress);
        // setProgress ran before any listener was attached, so the first preview has to be drawn
        // here by hand.
        showPreview(progress);
        mSbFontSize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                showPreview(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    /**
     * The factor runs from 0.8 at progress 0, through 1.0 at 50, to 1.2 at 100. For example, a
     * 15px base at progress 75 becomes 15 * (0.8 + 0.2 * 1.5) = 16.5px.
     */
    private void showPreview(int progress) {
        mTvFontPreview.setTextSize(TypedValue.COMPLEX_UNIT_PX, previewTextSize * (0.8f + 0.2f * ((float) progress / 50)));
    }

    @OnClick({R.id.iv_back, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_right:
                // Leaving with back discards the bar position; only this branch persists it and
                // reports RESULT_OK to the caller.
                SpUtils.putPreference("text_size_progress", mSbFontSize.getProgress());
                setResult(RESULT_OK);
                finish();
                break;
        }
    }
}
