/*
 * Draws one filled round dot at the centre of the view in a settable colour. onSizeChanged records
 * the view size, and onDraw uses it to shift the canvas so the dot's square bounding box is
 * centred. setPointColor stores the colour and asks for a redraw.
 */
package com.solmetix.intellectualizationpda.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class RoundPointView extends View {

    /**
     * Used as the side of the dot's bounding square, so the dot is 40px across.
     */
    private float mRadius = 40;
    private int mWidth;
    private int mHeight;
    private int mColor = 0xFFFFFFFF;
    private Paint mPaint;

    public RoundPointView(Context context) {
        super(context);
    }

    public RoundPointView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundPointView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = w;
        mHeight = h;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Centres the box: with a 100x60 view this is 50-20=30 and 30-20=10, so the oval spans
        // 30..70 by 10..50.
        canvas.translate(mWidth/2-mRadius/2, mHeight/2-mRadius/2);

        // The paint is rebuilt on every draw, so mPaint is only valid inside onDraw.
        initPaint();
        drawPoint(canvas);
    }

    private void initPaint() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL );//设置画笔模式为填充
    }

    private void drawPoint(Canvas canvas) {
        mPaint.setColor(mColor);
        RectF rectf = new RectF(0, 0, mRadius, mRadius);
        canvas.drawOval(rectf, mPaint); // 小圆
    }

    public void setPointColor(int color) {
        mColor = color;
        // Schedules a redraw so the new colour appears; this works even when called off the UI
        // thread.
        postInvalidate();
    }
}
