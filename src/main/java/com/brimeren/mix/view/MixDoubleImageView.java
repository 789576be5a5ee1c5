/*
 * Draws a background bitmap stretched over the whole view, then a second bitmap centered on top
 * and clipped to the polygon traced by a MixGraphicPath's points. One-finger drags reach a
 * GestureDetector and move the top bitmap. With no outline the bitmap is clamped inside the view;
 * with an outline it moves together with the outline's points. Pinches reach a
 * ScaleGestureDetector and scale the clipped drawing about the outline's center. left, top and
 * bitmapDestRect hold the top bitmap's position and are shared by setBitmap, onSizeChanged and the
 * drag listener. setBackground must come before the first layout, since onSizeChanged reads the
 * background's size.
 */
package com.brimeren.mix.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.brimeren.mix.bean.MixGraphicPath;

import java.util.List;

public class MixDoubleImageView extends View {

    //背景
    private Bitmap background;
    /**
     * Source is the whole background bitmap and destination is the whole view, so the background
     * is stretched to fill it; onSizeChanged sets both.
     */
    private Rect backgroundSrcRect;
    private RectF backgroundDestRect;

    /**
     * Each pinch builds this afresh, so it holds a single scale about the outline's center rather
     * than a history of gestures.
     */
    private Matrix matrix;
    /**
     * Running scale total that each pinch adjusts; 1 means no zoom.
     */
    private float preScale = 1.0f;
    private ScaleGestureDetector scaleGestureDetector;

    private GestureDetector mGestureDetector;

    //抠图路径
    private MixGraphicPath graphicPath;
    /**
     * Outline bounds used as the pinch pivot. It keeps its last value while the outline is empty
     * and starts as an empty rect at the origin.
     */
    private Rect strokeRect;

    //需要显示的图片
    private Bitmap bitmap;
    private Rect bitmapSrcRect;
    private Rect bitmapDestRect;
    /**
     * Top-left corner of the top bitmap in view coordinates; drags change it and bitmapDestRect is
     * rebuilt from it.
     */
    private int top;
    private int left;

    private Path path;


    public MixDoubleImageView(Context context) {
        this(context, null);
    }

    public MixDoubleImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void setBackground(Bitmap background) {
        this.background = background;
        invalidate();
    }

    /**
     * Centers the bitmap in the current view size. Called before layout, getWidth and getHeight
     * are 0, so the offsets go negative until onSizeChanged recenters it. Example: view 1080x1920
     * and bitmap 600x800 give left 240, top 560 and dest rect (240,560,840,1360).
     */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        if (bitmap == null) {
            return;
        }

        // >> 1 halves the leftover space and rounds toward minus infinity when it is negative, so
        // -5 >> 1 is -3.
        left = (getWidth() - bitmap.getWidth()) >> 1;
        top = (getHeight() - bitmap.getHeight()) >> 1;

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        bitmapSrcRect.set(0, 0, width, height);
        bitmapDestRect.set(left, top, left + width, top + height);
    }

    public void setGraphicPath(MixGraphicPath graphicPath) {
        this.graphicPath = graphicPath;
    }

    private void init() {
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        paint.setColor(Color.parseColor("#000000"));
        paint.setAntiAlias(true);
        paint.setStrokeWidth(4.0f);
        path = new Path();
        bitmapSrcRect = new Rect();
        bitmapDestRect = new Rect();
        strokeRect = new Rect();

        backgroundSrcRect = new Rect();
        backgroundDestRect = new RectF();

        scaleGestureDetector = new ScaleGestureDetector(getContext(), new ScaleListener());
        mGestureDetector = new GestureDetector(getContext(), new GestureListener(), null, true);
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        backgroundSrcRect.set(0, 0, background.getWidth(), background.getHeight());
        backgroundDestRect.set(0, 0, w, h);
        // Recenters for the new size, which discards any earlier drag offset.
        if (bitmap != null) {

            //将原图片居中处理
            left = (w - bitmap.getWidth()) >> 1;
            top = (h - bitmap.getHeight()) >> 1;
            bitmapSrcRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
            bitmapDestRect.set(left, top, left + bitmap.getWidth(), top + bitmap.getHeight());
        }
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The background is drawn before the save, so neither the pinch matrix nor the clip
        // touches it.
        canvas.drawBitmap(background, backgroundSrcRect, backgroundDestRect, null);
        // restoreToCount with this count undoes the matrix, the clip and the inner save together,
        // so the next frame starts untransformed.
        int saveCount = canvas.save();
        canvas.concat(matrix);

        // The outline needs at least two points. graphicPath must be set before the first
        // draw.
        path.reset();
        // The polygon is rebuilt every frame from pathX and pathY, so moved points show on the
        // next invalidate.
        if (graphicPath.size() > 1) {
            path.moveTo(graphicPath.pathX.get(0), graphicPath.pathY.get(0));
            for (int i = 1; i < graphicPath.size(); i++) {
                path.lineTo(graphicPath.pathX.get(i), graphicPath.pathY.get(i));
            }
        }

        // Skipping the clip for an empty path means the whole bitmap is drawn when there is no
        // outline.
        if (!path.isEmpty()) {
            canvas.clipPath(path);
        }

        if (bitmap != null) {
            canvas.drawBitmap(bitmap, bitmapSrcRect, bitmapDestRect, null);
            canvas.save();
        }
        canvas.restoreToCount(saveCount);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled view returns false and takes no part in the gesture.
        if (!this.isEnabled()) {
            return false;
        }
        //双指缩放
        if (event.getPointerCount() > 1) {
            // While two or more pointers are down, events go only to the scale detector, and the
            // drag detector sees nothing until one pointer is left.
            scaleGestureDetector.onTouchEvent(event);
        } else {
            mGestureDetector.onTouchEvent(event);
        }
        // Returning true claims the gesture, so later MOVE events keep arriving here.
        return true;
    }

    public class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            matrix = new Matrix();
            float scale;
            float previousSpan = detector.getPreviousSpan();
            float currentSpan = detector.getCurrentSpan();

            // Both branches add (currentSpan - previousSpan) / 700 to preScale, so 700 px of
            // finger spread changes the scale by 1. Example: preScale 1.0 with span going from 300
            // to 440 gives 1.0 + 140/700 = 1.2; a span from 440 to 370 then gives 1.2 - 0.1 = 1.1.
            if (currentSpan < previousSpan) {
                scale = preScale - (previousSpan - currentSpan) / 700;
            } else {
                scale = preScale + (currentSpan - previousSpan) / 700;
            }
            // Stored before use so that the next onScale event builds on this value.
            preScale = scale;
            // Scaling pivots on the center of strokeRect, the outline's bounds.
            if (graphicPath != null && graphicPath.size() > 0) {
                // The bounds are refreshed on every event because drags can move the outline
                // between pinches.
                strokeRect.set(graphicPath.getLeft(), graphicPath.getTop(), graphicPath.getRight(), graphicPath.getBottom());
            }
            // postScale about the pivot keeps that point fixed on screen while everything else
            // moves toward or away from it.
            matrix.postScale(scale, scale, strokeRect.centerX(), strokeRect.centerY());
            invalidate();
            return true;
        }
    }


    private class GestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

            // distanceX and distanceY are the previous position minus the current one, so
            // subtracting them moves content the same way as the finger; a zero move needs no
            // redraw.
            if (distanceX == 0 && distanceY == 0) {
                return true;
            }

            if (graphicPath == null || graphicPath.size() == 0) {

                // left and top are ints, so the compound subtraction truncates the fractional part
                // of the result.
                left -= distanceX;
                top -= distanceY;

                // The left clamp runs before the right one, so a bitmap wider than the view ends
                // with a negative left equal to getWidth() minus its width. Example: view 1080
                // wide, bitmap 600 wide and left 500 give 500 + 600 >= 1080, so left becomes 480.
                if (left <= 0) {
                    left = 0;
                }

                if (left + bitmap.getWidth() >= getWidth()) {
                    left = getWidth() - bitmap.getWidth();
                }

                if (top <= 0) {
                    top = 0;
                }

                if (top + bitmap.getHeight() >= getHeight()) {
                    top = getHeight() - bitmap.getHeight();
                }

                bitmapDestRect.set(left, top, left + bitmap.getWidth(), top + bitmap.getHeight());
            } else {
                //Keep the cut-out path inside the view
                if (graphicPath.getLeft() - distanceX <= 0) {
                    // The whole drag step is dropped rather than shortened, so a fast move near an
                    // edge leaves the outline where it was.
                    return true;
                }

                if (graphicPath.getTop() - distanceY <= 0) {
                    return true;
                }

                if (graphicPath.getRight() - distanceX >= getWidth()) {
                    return true;
                }

                if (graphicPath.getBottom() - distanceY >= getHeight()) {
                    return true;
                }


                // Shifted points are written back through the lists that getXList and getYList
                // return, and left and top move by the same drag so the bitmap follows its
                // outline.
                List<Integer> listX = graphicPath.getXList();
                List<Integer> listY = graphicPath.getYList();
                for (int i = 0; i < graphicPath.size(); i++) {
                    int x = listX.get(i);
                    int y = listY.get(i);
                    // The distance is truncated to whole pixels before subtracting, so a 0.8 px
                    // step moves no point.
                    x -= (int) distanceX;
                    y -= (int) distanceY;
                    listX.set(i, x);
                    listY.set(i, y);
                }

                left -= distanceX;
                top -= distanceY;

                bitmapDestRect.set(left, top, left + bitmap.getWidth(), top + bitmap.getHeight());
            }

            invalidate();

            return true;
        }
    }

}
