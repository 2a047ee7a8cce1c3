/*
 * Draws a fixed-length code entry box: a single row of square cells with an outer border,
 * separators between the cells and a dot for each entered character, so the characters themselves
 * are never shown. append and delete edit the buffered text, notify the listener and redraw. The
 * view handles no keys itself, so the caller must supply the characters.
 */
package com.solravio.taigongexpert.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.solravio.taigongexpert.R;

public class CodeView extends View {
    private float borderWidth;
    private float lineWidth;
    private float dotRadius;
    private int borderColor;
    private int lineColor;
    private Paint borderPaint;
    private Paint linePaint;
    private Paint dotPaint;
    /**
     * Holds the entered characters; its length decides how many dots are drawn.
     */
    private StringBuilder content;

    private InputListener inputListener;

    private int maxLength;

    public CodeView(Context context) {
        this(context, null);
    }

    public CodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initAttrs(context, attrs);
        initPaints();
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CodeView);

        borderColor = array.getColor(0, ContextCompat.getColor(context, R.color.FFE1E1));
        // Dimensions come back in pixels, and the defaults of 2 and 1 are pixel values, not dp.
        borderWidth = array.getDimensionPixelSize(1, 2);
        lineColor = array.getColor(2, ContextCompat.getColor(context, R.color.FFE1E1));
        lineWidth = array.getDimensionPixelSize(3, 1);
        // The dot radius is fixed at 16 px and is not read from attributes.
        dotRadius = 16;
        // Defaults to six cells, and the content buffer's capacity is set to match.
        maxLength = array.getInt(4, 6);
        content = new StringBuilder(maxLength);
        array.recycle();
    }

    private void initPaints() {
        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(borderColor);
        borderPaint.setStrokeWidth(borderWidth);

        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(lineColor);
        linePaint.setStrokeWidth(lineWidth);

        dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setStyle(Paint.Style.STROKE);
        dotPaint.setColor(ContextCompat.getColor(getContext(), R.color.FF0000));
    }

    private void drawBorder(Canvas canvas) {
        Rect rect = new Rect();
        // The cell width is the view width split evenly into maxLength parts; for example, 600 px
        // and 6 cells give 100-px cells. The border is one cell tall, so any height beyond that
        // stays empty.
        int cellWidth = getWidth() / maxLength;
        rect.set(0, 0, getWidth(), cellWidth);
        canvas.drawRect(rect.left, rect.top, rect.right, rect.bottom, borderPaint);
    }

    private void drawLines(Canvas canvas) {
        int cellWidth = getWidth() / maxLength;
        // Draws maxLength - 1 separators, only between cells: with 100-px cells they fall at x =
        // 100, 200, 300, 400 and 500.
        for (int i = 0; i < maxLength - 1; i++) {

            float startX = cellWidth + cellWidth * i;
            float startY = 0;
            float endX = cellWidth + cellWidth * i;
            float endY = cellWidth;
            canvas.drawLine(startX, startY, endX, endY, linePaint);
        }
    }

    private void drawDots(Canvas canvas) {
        if (content.length() == 0) {
            return;
        }

        int width = getWidth() / maxLength;
        for (int i = 0; i < content.length(); i++) {
            // Each dot is centred in its cell: with 100-px cells the first is at (50, 50) and the
            // third at (250, 50).
            float cx = width / 2 + i * width;
            float cy = width / 2;
            canvas.drawCircle(cx, cy, dotRadius, dotPaint);
        }
    }

    /**
     * Removes the last character only when there is one; an empty buffer is not logged, notified
     * or redrawn.
     */
    public void delete() {
        if (content.length() > 0) {
            content.delete(content.length() - 1, content.length());
            Log.d("CodeView", "delete() called" + content.toString());
            if (inputListener != null) {
                inputListener.onInput(content.toString());
            }
            invalidate();
        }
    }

    public void append(String s) {
        // Input is refused once the buffer already holds maxLength characters.
        if (s == null || content.length() >= maxLength) {
            return;
        }

        content.append(s);
        if (inputListener != null) {
            inputListener.onInput(content.toString());
            // onFull fires only when the length is exactly maxLength after appending and a
            // listener is set, and it always comes after onInput.
            if (content.length() == maxLength) {
                inputListener.onFull(content.toString());
            }
        }

        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawBorder(canvas);
        drawLines(canvas);
        drawDots(canvas);
    }

    public void setOnInputListener(InputListener listener) {
        this.inputListener = listener;
    }

    /**
     * onInput receives the whole current text after every change, and onFull receives it when it
     * reaches maxLength.
     */
    public interface InputListener {
        void onInput(String input);

        void onFull(String input);
    }
}
