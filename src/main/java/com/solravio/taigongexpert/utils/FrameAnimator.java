/*
 * Plays a sequence of drawable resources on an ImageView by chaining delayed Runnables on the main
 * looper, one per frame. The constructor schedules frame 0, so playback begins one frame duration
 * after construction. Each Runnable shows its frame and schedules the next one. After the last
 * frame it goes back to 0 when looping, or calls onFinish otherwise.
 */
package com.solravio.taigongexpert.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

public class FrameAnimator {
    private AnimationListener listener;
    private ImageView imageView;
    private Handler handler;
    private int[] frames;
    private int lastFrameIndex;
    private int frameDuration;
    private boolean loop;
    private boolean stopped;
    private int pendingState;
    private int pendingFrame;

    public abstract static class AnimationListener {
        public void onStart() {
        }

        public void onFinish() {
        }

        public void onRepeat() {
        }
    }

    public FrameAnimator(ImageView imageView, int[] frames, int frameDuration, boolean loop) {
        this.imageView = imageView;
        this.frames = frames;
        this.frameDuration = frameDuration;
        // With one frame, index 0 is both first and last, so onStart and then onRepeat or onFinish
        // fire in the same run.
        this.lastFrameIndex = frames.length - 1;
        this.loop = loop;
        this.handler = new Handler(Looper.getMainLooper());
        showFrame(0);
    }

    private void showFrame(final int frameIndex) {
        this.handler.postDelayed(new Runnable() {
            public void run() {
                // Once stopped, a Runnable that still runs records the pending state and its frame
                // index instead of drawing, and schedules no further frame.
                if (FrameAnimator.this.stopped) {
                    if (FrameAnimator.this.stopped) {
                        FrameAnimator.this.pendingState = 4;
                        FrameAnimator.this.pendingFrame = frameIndex;
                        return;
                    }
                    return;
                }
                // onStart fires each time frame 0 is shown, so a looping animation calls it on
                // every cycle, just after onRepeat.
                if (frameIndex == 0 && FrameAnimator.this.listener != null) {
                    FrameAnimator.this.listener.onStart();
                }
                FrameAnimator.this.imageView.setImageResource(FrameAnimator.this.frames[frameIndex]);
                if (frameIndex == FrameAnimator.this.lastFrameIndex) {
                    if (FrameAnimator.this.loop) {
                        if (FrameAnimator.this.listener != null) {
                            FrameAnimator.this.listener.onRepeat();
                        }
                        FrameAnimator.this.showFrame(0);
                    } else if (FrameAnimator.this.listener != null) {
                        FrameAnimator.this.listener.onFinish();
                    }
                } else {
                    FrameAnimator.this.showFrame(frameIndex + 1);
                }
            }
        }, (long) this.frameDuration);
    }

    /**
     * Sets the flag and also removes queued Runnables. markStopped alone leaves the next Runnable
     * queued, and it then halts at the flag check.
     */
    public void stop() {
        markStopped();
        this.handler.removeCallbacksAndMessages(null);
    }

    public void setListener(AnimationListener animationListener) {
        this.listener = animationListener;
    }

    public void markStopped() {
        this.stopped = true;
    }
}
