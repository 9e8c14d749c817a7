/*
 * A RecyclerView item decoration that adds a fixed-size gap after each child and paints a divider
 * into it. The divider comes from a theme or resource Drawable, a solid Paint, or both. The
 * constructors pick the orientation and the source; getItemOffsets reserves the gap and onDraw
 * fills it for every attached child.
 */
package com.solmetix.intellectualizationpda.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solmetix.intellectualizationpda.R;

/**
 * Reserves mDividerHeight after every item and paints a divider there. VERTICAL reserves it to the
 * right of each child and draws lines there; HORIZONTAL reserves it beneath each child.
 */
public class ItemDivider extends RecyclerView.ItemDecoration {

    /**
     * Read at index 0 in the base constructor, so every instance starts with the theme's list
     * divider drawable.
     */
    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};
    /**
     * Gap thickness in px; it stays 2 unless a constructor overrides it.
     */
    private int mDividerHeight = 2;
    private int mOrientation;
    private Drawable mDivider;
    private Paint mPaint;

    /**
     * 从xml配置的listDivider获取分割线
     */
    public ItemDivider(Context context, int orientation) {
        // Any other orientation value throws before anything is read from the theme.
        if (orientation != LinearLayoutManager.VERTICAL && orientation != LinearLayoutManager.HORIZONTAL) {
            throw new IllegalArgumentException("请输入正确的参数！");
        }
        mOrientation = orientation;

        final TypedArray ta = context.obtainStyledAttributes(ATTRS);
        mDivider = ta.getDrawable(0);
        ta.recycle();
    }

    /**
     * 分割线的orientation和drawableId
     */
    public ItemDivider(Context context, int orientation, int drawableId) {
        this(context, orientation);
        // Replaces the theme drawable that the chained constructor loaded.
        mDivider = ContextCompat.getDrawable(context, drawableId);
        // A drawable without an intrinsic size reports -1 here and keeps the default height.
        if (mDivider.getIntrinsicHeight() > 0)
            mDividerHeight = mDivider.getIntrinsicHeight();
    }

    /**
     * 分割线的orientation、dividerHeight、dividerColor
     */
    public ItemDivider(Context context, int orientation, int dividerHeight, int dividerColor) {
        // The theme drawable from the chained constructor stays set, so onDraw draws it and then
        // fills the paint rectangle over the same bounds.
        this(context, orientation);
        mDividerHeight = dividerHeight;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // dividerColor is a color resource id resolved here, not an ARGB value.
        mPaint.setColor(context.getResources().getColor(dividerColor));
        mPaint.setStyle(Paint.Style.FILL);
    }

    public ItemDivider(Context context) {
        // Defaults to horizontal-mode lines, 1 px thick, in R.color.graylight.
        this(context, LinearLayoutManager.HORIZONTAL);
        mDividerHeight = 1;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(context.getResources().getColor(R.color.graylight));
        mPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * 为itemview设置上下左右偏移量
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // The offset is where onDraw draws the line: right for VERTICAL, bottom otherwise.
        if (mOrientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, mDividerHeight, 0);
        } else {
            outRect.set(0, 0, 0, mDividerHeight);
        }
    }

    /**
     * 当前RecyclerView需要绘制分隔线
     */
    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Drawn beneath the item views, into the space that getItemOffsets reserved.
        super.onDraw(c, parent, state);
        if (mOrientation == LinearLayoutManager.VERTICAL) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }

    /**
     * 从上到下绘制分割线
     */
    private void drawHorizontal(Canvas c, RecyclerView parent) {
        // The line spans the list's width inside its horizontal padding.
        final int left = parent.getPaddingLeft();
        final int right = parent.getMeasuredWidth() - parent.getPaddingRight();
        // Every attached child gets its line, in the offset reserved below it.
        final int childCount = parent.getChildCount();

        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                    .getLayoutParams();
            // Starts below the child's bottom margin; for example, bottom 100, margin 0 and height
            // 2 give a rect from 100 to 102.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + mDividerHeight;
            if (mDivider != null) {
                mDivider.setBounds(left, top, right, bottom);
                mDivider.draw(c);
            }

            // Painted after the drawable, so when both are set the solid rect covers it.
            if (mPaint != null) {
                c.drawRect(left, top, right, bottom, mPaint);
            }
        }
    }

    /**
     * 从左到右绘制分割线
     */
    private void drawVertical(Canvas c, RecyclerView parent) {
        // The line spans the list's height inside its vertical padding.
        final int top = parent.getPaddingTop();
        final int bottom = parent.getMeasuredHeight() - parent.getPaddingBottom();
        final int childCount = parent.getChildCount();

        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                    .getLayoutParams();
            // Starts to the right of the child's right margin, in the gap that getItemOffsets
            // reserved on that side.
            final int left = child.getRight() + params.rightMargin;
            final int right = left + mDividerHeight;

            if (mDivider != null) {
                mDivider.setBounds(left, top, right, bottom);
                mDivider.draw(c);
            }

            if (mPaint != null) {
                c.drawRect(left, top, right, bottom, mPaint);
            }
        }
    }
}
