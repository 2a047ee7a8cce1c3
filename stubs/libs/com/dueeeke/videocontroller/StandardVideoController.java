// Stand-in for DKPlayer 3.2.x (com.github.dueeeke.dkplayer: videocontroller), which no registry
// serves here. Written from this app's calls: a title bar, a centre play/pause button (a spinner
// while loading), and a bottom bar with play/pause, elapsed time, a seek bar, the duration and a
// full-screen toggle. A tap on the picture shows or hides the bars; they hide by themselves while
// playing.
package com.dueeeke.videocontroller;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dueeeke.videoplayer.controller.BaseVideoController;
import com.dueeeke.videoplayer.player.VideoView;

import java.util.Locale;

/**
 * Builds a player overlay entirely in code and keeps it in step with the VideoView through
 * setPlayState and setPlayerState. setPlayState chooses which of the spinner, the error text and
 * the centre button show; while playing, it reposts the tick runnable every 500 ms to move the
 * seek bar and times, and it schedules the bars to hide after 4 s. updateProgress sets the seek
 * bar to run from 0 to 1000, and a seek maps progress back to milliseconds as duration × progress
 * / max: at 500 of 1000 in a 90 000 ms clip, seekTo gets 45 000. While the seek bar is being
 * dragged, the progress updates and the hide timer are both held off; when the finger lifts,
 * seekTo is called and the hide is rescheduled. Both runnables are removed when the view is
 * detached from its window.
 */
public class StandardVideoController extends BaseVideoController {
    private static final long HIDE_DELAY_MS = 4000;
    private static final long TICK_MS = 500;

    private final TextView titleView;
    private final LinearLayout topBar;
    private final LinearLayout bottomBar;
    private final TextView centerPlay;
    private final ProgressBar loading;
    private final TextView playButton;
    private final TextView currentTime;
    private final TextView totalTime;
    private final SeekBar seekBar;
    private final TextView fullScreenButton;
    private final TextView errorText;
    private boolean showing = true;
    private boolean dragging;
    private int playState = VideoView.STATE_IDLE;

    private final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            setBarsShown(false);
        }
    };

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            updateProgress();
            if (playState == VideoView.STATE_PLAYING) {
                postDelayed(this, TICK_MS);
            }
        }
    };

    public StandardVideoController(Context context) {
        super(context);
        int pad = dp(10);

        topBar = new LinearLayout(context);
        topBar.setBackgroundColor(0x66000000);
        topBar.setPadding(pad, pad, pad, pad);
        titleView = text(context, 15);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        topBar.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(topBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));

        centerPlay = text(context, 28);
        centerPlay.setGravity(Gravity.CENTER);
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(0x88000000);
        centerPlay.setBackground(circle);
        addView(centerPlay, new LayoutParams(dp(56), dp(56), Gravity.CENTER));

        loading = new ProgressBar(context);
        loading.setVisibility(GONE);
        addView(loading, new LayoutParams(dp(40), dp(40), Gravity.CENTER));

        errorText = text(context, 14);
        errorText.setText("视频加载失败，点击重试");
        errorText.setVisibility(GONE);
        addView(errorText, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        bottomBar = new LinearLayout(context);
        bottomBar.setOrientation(LinearLayout.HORIZONTAL);
        bottomBar.setGravity(Gravity.CENTER_VERTICAL);
        bottomBar.setBackgroundColor(0x66000000);
        bottomBar.setPadding(pad, dp(4), pad, dp(4));
        playButton = text(context, 16);
        playButton.setPadding(0, 0, pad, 0);
        currentTime = text(context, 12);
        currentTime.setText(format(0));
        seekBar = new SeekBar(context);
        totalTime = text(context, 12);
        totalTime.setText(format(0));
        fullScreenButton = text(context, 16);
        fullScreenButton.setPadding(pad, 0, 0, 0);
        bottomBar.addView(playButton);
        bottomBar.addView(currentTime);
        bottomBar.addView(seekBar, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        bottomBar.addView(totalTime);
        bottomBar.addView(fullScreenButton);
        addView(bottomBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        OnClickListener toggle = new OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePlay();
            }
        };
        centerPlay.setOnClickListener(toggle);
        playButton.setOnClickListener(toggle);
        errorText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mMediaPlayer != null) {
                    mMediaPlayer.release();
                    mMediaPlayer.start();
                }
            }
        });
        fullScreenButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mMediaPlayer == null) {
                    return;
                }
                if (mMediaPlayer.isFullScreen()) {
                    mMediaPlayer.stopFullScreen();
                } else {
                    mMediaPlayer.startFullScreen();
                }
            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                if (fromUser && mMediaPlayer != null) {
                    currentTime.setText(format(mMediaPlayer.getDuration() * progress / Math.max(1, bar.getMax())));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                dragging = true;
                removeCallbacks(hideRunnable);
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                dragging = false;
                if (mMediaPlayer != null) {
                    mMediaPlayer.seekTo(mMediaPlayer.getDuration() * bar.getProgress() / Math.max(1, bar.getMax()));
                }
                scheduleHide();
            }
        });
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setBarsShown(!showing);
            }
        });
        setPlayState(VideoView.STATE_IDLE);
        setPlayerState(VideoView.PLAYER_NORMAL);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    @Override
    public void setPlayState(int playState) {
        this.playState = playState;
        boolean playing = playState == VideoView.STATE_PLAYING;
        boolean busy = playState == VideoView.STATE_PREPARING || playState == VideoView.STATE_PREPARED;
        boolean error = playState == VideoView.STATE_ERROR;
        loading.setVisibility(busy ? VISIBLE : GONE);
        errorText.setVisibility(error ? VISIBLE : GONE);
        centerPlay.setText(playing ? "\u275A\u275A" : "\u25B6");
        playButton.setText(playing ? "\u275A\u275A" : "\u25B6");
        centerPlay.setVisibility(!busy && !error && showing ? VISIBLE : GONE);
        removeCallbacks(tick);
        if (playing) {
            post(tick);
            scheduleHide();
        } else {
            removeCallbacks(hideRunnable);
            setBarsShown(true);
            updateProgress();
        }
    }

    @Override
    public void setPlayerState(int playerState) {
        fullScreenButton.setText(playerState == VideoView.PLAYER_FULL_SCREEN ? "\u2199" : "\u2197");
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(tick);
        removeCallbacks(hideRunnable);
    }

    private void togglePlay() {
        if (mMediaPlayer == null) {
            return;
        }
        if (playState == VideoView.STATE_PLAYING) {
            mMediaPlayer.pause();
        } else if (playState == VideoView.STATE_PAUSED) {
            mMediaPlayer.resume();
        } else {
            mMediaPlayer.start();
        }
    }

    private void setBarsShown(boolean show) {
        showing = show;
        int visibility = show ? VISIBLE : GONE;
        topBar.setVisibility(visibility);
        bottomBar.setVisibility(visibility);
        boolean busy = playState == VideoView.STATE_PREPARING || playState == VideoView.STATE_PREPARED;
        centerPlay.setVisibility(show && !busy && playState != VideoView.STATE_ERROR ? VISIBLE : GONE);
        if (show && playState == VideoView.STATE_PLAYING) {
            scheduleHide();
        }
    }

    private void scheduleHide() {
        removeCallbacks(hideRunnable);
        if (!dragging) {
            postDelayed(hideRunnable, HIDE_DELAY_MS);
        }
    }

    private void updateProgress() {
        if (mMediaPlayer == null || dragging) {
            return;
        }
        long duration = mMediaPlayer.getDuration();
        long position = mMediaPlayer.getCurrentPosition();
        seekBar.setMax(1000);
        seekBar.setProgress(duration > 0 ? (int) (position * 1000 / duration) : 0);
        currentTime.setText(format(position));
        totalTime.setText(format(duration));
    }

    private static String format(long millis) {
        long seconds = millis / 1000;
        long hours = seconds / 3600;
        return hours > 0
                ? String.format(Locale.US, "%d:%02d:%02d", hours, (seconds / 60) % 60, seconds % 60)
                : String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    private TextView text(Context context, int sp) {
        TextView view = new TextView(context);
        view.setTextColor(Color.WHITE);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        return view;
    }

    private int dp(int dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }
}
