/*
 * Draws a ring chart: a grey base ring, then one coloured arc per percentage value, then optional
 * centred text. onSizeChanged stores the view size, and onDraw uses it to centre the ring's
 * bounding square. On each draw, fresh paints are built, then base ring, arcs and text are drawn
 * in that order so later layers cover earlier ones. Data comes from setStrPercent, which redraws,
 * and setText, which only shows up on the next redraw.
 */
package com.solmetix.intellectualizationpda.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

public class RoundRateView extends View {

    /**
     * Side length of the ring's bounding square, so the ring is 160px across.
     */
    private float mRadius = 160;
    private int mWidth;
    private int mHeight;
    private String text = "";
    /**
     * Arc colours, reused in turn when there are more than five values.
     */
    private int[] mColor = new int[]{0xFF930033, 0xFFF30000, 0xFFF40065, 0xFFF66563, 0xFFFBCCCA};
    private float[] strPercent;
    private Paint cyclePaint;
    private Paint textPaint;

    public RoundRateView(Context context) {
        super(context);
    }

    public RoundRateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundRateView(Context context, AttributeSet attrs, int defStyleAttr) {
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
        // With a 400px-wide view this gives 200-80=120, centring the 160px square.
        canvas.translate(mWidth/2-mRadius/2, mHeight/2-mRadius/2);

        initPaint();
        drawDefaultCycle(canvas);
        drawCycle(canvas);
        drawText(canvas);
    }

    private void initPaint() {
        cyclePaint = new Paint();
        cyclePaint.setAntiAlias(true);
        cyclePaint.setStyle(Paint.Style.STROKE );//设置画笔模式为描边
        // The 18px stroke straddles the oval edge, so half of it lies outside the 160px square.
        cyclePaint.setStrokeWidth(18);//设置画笔宽度为18px


        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.BLACK);
        textPaint.setStyle(Paint.Style.STROKE);
        textPaint.setStrokeWidth(1);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(20);
    }

    private void drawDefaultCycle(Canvas canvas) {
        cyclePaint.setColor(0xFFCCCCCC);
        RectF oval = new RectF(0, 0, mRadius, mRadius);// 设置个新的长方形，扫描测量
        canvas.drawArc(oval, 0, 360, false, cyclePaint); //绘制灰色底环
    }

    private void drawCycle(Canvas canvas) {
        if(strPercent == null || strPercent.length <= 0) {
            return;
        }
        // Both start at -45 so the first pass gives now=-90 (twelve o'clock). Each later arc
        // starts where the previous one ended, running clockwise.
        float now = -45;
        float sweepAngle = -45;
        for(int i=0; i<strPercent.length; i++) {
            float percent = strPercent[i];

            cyclePaint.setColor(mColor[i%5]);
            now += sweepAngle;
            // Converts a percentage to degrees. For {25, 50}, the arcs are -90 sweeping 90, then 0
            // sweeping 180.
            sweepAngle = percent*360/100;

            RectF oval = new RectF(0, 0, mRadius, mRadius);// 设置个新的长方形
            canvas.drawArc(oval, now, sweepAngle, false, cyclePaint); //绘制该比例对应的圆弧

        }
    }

    private void drawText(Canvas canvas) {
        if(!TextUtils.isEmpty(text)) {
           // Centre align puts the text's horizontal middle at the ring centre, with its baseline
           // on the centre line.
           canvas.drawText(text, mRadius/2, mRadius/2, textPaint);
        }
    }

    public void setStrPercent(float[] strPercent) {
        // Keeps the caller's array itself, so later edits to it appear on the next draw.
        this.strPercent = strPercent;
        postInvalidate();
    }

    public void setText(String text) {
        this.text = text;
    }
}
