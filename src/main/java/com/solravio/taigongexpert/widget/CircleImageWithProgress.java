/*
 * Draws a circular avatar inside a ring whose coloured arc grows from startAngle while a countdown
 * runs. startProgress builds a CountDownHelper that adds one degree per tick, and on finish it
 * forces the full 360 degrees and calls the listener. pause, resume and cancel pass straight
 * through to that helper. onMeasure fixes the square size and the radius, which onLayout and
 * onDraw then use to place the avatar and stroke the ring.
 */
package com.solravio.taigongexpert.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.utils.CountDownHelper;

import de.hdodenhof.circleimageview.CircleImageView;

public class CircleImageWithProgress extends ViewGroup {
    private Paint bgPaint;
    private Paint progressPaint;
    /**
     * Side of the square view in pixels, set in onMeasure and shared by onLayout and
     * drawBackground.
     */
    private float size;
    private float radius;

    /**
     * Sweep of the arc in degrees, running from 0 to 360.
     */
    private float progress = 0.f;
    private int bgColor;
    private int progressColor;
    private int strokeWidth;
    private float startAngle;
    private Drawable image;

    private CircleImageView avatar;
    private CountDownHelper timer;
    private TickFinishListener tickFinishListener;

    public CircleImageWithProgress(Context context) {
        this(context, null);
    }

    public CircleImageWithProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageWithProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        /*如果你的控件继承自ViewGroup，一定要设置该flag。*/
        setWillNotDraw(false);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleImageWithProgress);
        bgColor = a.getColor(2, Color.WHITE);
        progressColor = a.getColor(4, Color.RED);
        // Ring thickness in pixels, 10 by default; zero turns off all ring drawing in onDraw.
        strokeWidth = a.getInteger(3, 10);
        image = a.getDrawable(1);
        // The default of -90 starts the arc at the top, because Canvas angles run clockwise from
        // the 3 o'clock position.
        startAngle = a.getFloat(0, -90.f);
        a.recycle();

        // The avatar is created here because onMeasure and onLayout both use it.
        initAvatar(context);
        initPaints();
    }

    private void initAvatar(Context context) {
        avatar = new CircleImageView(context);
        avatar.setImageDrawable(image);
        int size = (int) radius;

        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(size, size);
        addView(avatar, lp);
    }

    private void drawProgress(Canvas canvas) {
        // Inset by half the stroke so the stroke's outer edge lies on the view's edge; with a
        // stroke of 10 and a 200-px view, the arc's box runs from 5 to 195.
        RectF outerRectF = new RectF(strokeWidth / 2, strokeWidth / 2,
                getWidth() - strokeWidth / 2, getHeight() - strokeWidth / 2);

        // Progress is used directly as the sweep angle, so a value of 90 draws a quarter ring.
        canvas.drawArc(outerRectF, startAngle, progress, false, progressPaint);
    }

    private void drawBackground(Canvas canvas) {
        // The centre is at size/2 and the radius is (size - stroke)/2; for example, 200 and 10
        // give centre 100 and radius 95, which matches the arc's box.
        canvas.drawCircle(size / 2.f, size / 2.f, (size - strokeWidth) / 2.f, bgPaint);
    }

    private void initPaints() {
        bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bgPaint.setColor(bgColor);
        bgPaint.setStyle(Paint.Style.STROKE);
        bgPaint.setStrokeWidth(strokeWidth);

        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setColor(progressColor);
    }

    private void layoutAvatar() {
        LayoutParams lp = new LayoutParams((int) radius * 2, (int) radius * 2);
        avatar.setLayoutParams(lp);
    }

    /**
     * Negative values are dropped; requestLayout plus invalidate redraws the arc.
     */
    private void setProgress(float progress) {
        if (progress < 0.f) {
            return;
        }

        this.progress = progress;
        requestLayout();
        invalidate();
    }

    public void pause() {
        if (timer != null) {
            timer.pause();
        }
    }

    public void startProgress(int totalSeconds) {
        if (totalSeconds <= 0) {
            return;
        }

        // A countdown started again (the article reloaded) replaces the running one.
        cancel();
        setProgress(0);
        // For example, 36 seconds gives 36000 ms and a 100 ms tick, so 360 ticks sweep the full
        // circle.
        long total = totalSeconds * 1000;
        // one degree of the arc per tick
        timer = new CountDownHelper(total, total / 360L) {
            @Override
            public void onFinish() {
                // Setting 360 here fills the ring even if fewer ticks arrived than there are
                // degrees.
                setProgress(360f);
                // This view's cancel() cancels the timer.
                CircleImageWithProgress.this.cancel();
                if (tickFinishListener != null) {
                    tickFinishListener.onTickFinish();
                }
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Each tick adds one to the current value rather than computing from
                // millisUntilFinished, so the arc shows how many ticks were received.
                setProgress(progress + 1f);
            }
        };
        timer.start();
    }

    public void resume() {
        if (timer != null) {
            timer.resume();
        }
    }

    /**
     * Only stops the helper; the arc keeps its current progress until startProgress resets it to
     * zero.
     */
    public void cancel() {
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (strokeWidth > 0) {
            drawBackground(canvas);
            drawProgress(canvas);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left, top, right, bottom;
        // The avatar sits inside the ring, inset by one stroke width on every side: with size 200
        // and stroke 10 it spans 10 to 190.
        left = top = strokeWidth;
        right = bottom = (int) (size - strokeWidth);
        avatar.layout(left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthModel = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightModel = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        switch (widthModel) {
            case MeasureSpec.EXACTLY:
                // In EXACTLY mode the smaller of the two sizes becomes the side, so the view stays
                // square; 200 by 300 with stroke 10 gives size 200 and radius 90.
                size = (widthSize < heightSize ? widthSize : heightSize);
                radius = size / 2 - strokeWidth;
                break;
            default:
                // Any other mode uses a radius of 100, so the size is (100 + stroke) * 2, which is
                // 220 with the default stroke.
                radius = 100;
                size = (radius + strokeWidth) * 2;
        }
        setMeasuredDimension((int) size, (int) size);
        // Resets the avatar's params to a square of twice the radius just computed.
        layoutAvatar();
    }

    public void setOnTickFinish(TickFinishListener tickFinishListener) {
        this.tickFinishListener = tickFinishListener;
    }

    /**
     * Called once the countdown finishes, after the helper has been cancelled and the ring filled.
     */
    public interface TickFinishListener {
        void onTickFinish();
    }
}
