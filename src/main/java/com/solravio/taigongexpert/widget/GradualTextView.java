/*
 * TextView that paints its text with a vertical two-colour gradient, centred within its measured
 * size.
 */
package com.solravio.taigongexpert.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class GradualTextView extends AppCompatTextView {
    private Paint paint;
    private LinearGradient gradient;
    private int viewHeight = 0;
    private Rect textBounds = new Rect();

    public GradualTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The gradient and the text bounds are rebuilt on every draw, so they follow the current
        // height and text.
        viewHeight = getMeasuredHeight();
        paint = getPaint();

        String textString = getText().toString();
        paint.getTextBounds(textString, 0, textString.length(), textBounds);

        // The gradient runs from y 0 to the view's height, moving from the first opaque colour at
        // the top to the second at the bottom.
        gradient = new LinearGradient(
                0, 0, 0, viewHeight,
                new int[]{0xffffdd9e, 0xffff894f}, null, Shader.TileMode.REPEAT
        );
        paint.setShader(gradient);
        // The text is centred by its bounds. For example, a width of 200 and a text width of 80
        // give x = 100 - 40 = 60, and a height of 50 and a text height of 20 give a baseline y of
        // 25 + 10 = 35.
        canvas.drawText(textString, getMeasuredWidth()/2 - textBounds.width()/2, getMeasuredHeight()/2 + textBounds.height()/2, paint);
    }
}
