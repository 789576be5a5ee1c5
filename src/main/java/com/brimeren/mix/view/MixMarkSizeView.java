/*
 * Shows a bitmap centered in the view and lets one finger trace an outline over it, stored as
 * points in the MixGraphicPath that getGraphicPath hands out. While the finger is down, onDraw
 * strokes the points as line segments with markPaint. Once the finger lifts or the gesture is
 * cancelled, isUp switches onDraw to an offscreen layer that is clipped to the closed outline, and
 * the bitmap is drawn inside it. A new ACTION_DOWN or a reset call starts a fresh outline. onDraw
 * keeps its canvas and the save counts it took, and reset uses them to restore that canvas.
 */
package com.brimeren.mix.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.brimeren.mix.R;
import com.brimeren.mix.bean.MixGraphicPath;
import com.brimeren.mix.util.MixViewUtil;

import java.util.ArrayList;
import java.util.List;

public class MixMarkSizeView extends View {

    /**
     * The paint for mark stroke
     */
    private Paint markPaint;

    /**
     * The paint for clip
     */
    private Paint clipBitmapPaint;

    /**
     * The default stroke width
     */
    private static final int DEFAULT_STROKE_WIDTH = 2;

    /**
     * Field initializers run before the constructor body, so App's instance must already exist.
     * The 2dp default is 6px at density 3.0, and a markStrokeWidth attribute replaces it in init.
     */
    private int strokeWidth = MixViewUtil.dp2px(DEFAULT_STROKE_WIDTH);

    private Bitmap backgroundBitmap;
    private MixGraphicPath mGraphicPath;
    private Path path;
    private Rect clipSrcRect;
    private Rect clipDestRect;
    /**
     * False while tracing and true after ACTION_UP or ACTION_CANCEL; it selects which branch of
     * onDraw runs.
     */
    private boolean isUp = false;
    /**
     * The canvas passed to the most recent onDraw, kept so reset can call restore on it.
     */
    private Canvas canvas;
    /**
     * Save counts from each onDraw; reset only checks whether any exist, then empties the list.
     */
    private List<Integer> layerIdList;

    public MixMarkSizeView(Context context) {
        super(context);
        init(context, null);
    }

    public MixMarkSizeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * Replaces the bitmap decoded in init; the next draw centers the new one.
     */
    public void setBitmap(Bitmap backgroundBitmap) {
        this.backgroundBitmap = backgroundBitmap;
        invalidate();
    }

    private void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.MixMarkSizeView);
            strokeWidth = array.getDimensionPixelSize(R.styleable.MixMarkSizeView_markStrokeWidth,
                    MixViewUtil.dp2px(DEFAULT_STROKE_WIDTH));
            array.recycle();
        }

        markPaint = new Paint();
        markPaint.setColor(Color.parseColor("#000000"));
        markPaint.setStyle(Paint.Style.STROKE);
        markPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        markPaint.setStrokeWidth(strokeWidth);
        markPaint.setAntiAlias(true);

        clipBitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        clipBitmapPaint.setColor(Color.parseColor("#ffffff"));
        clipBitmapPaint.setFilterBitmap(true);
        clipBitmapPaint.setDither(true);
        clipBitmapPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        clipBitmapPaint.setStyle(Paint.Style.FILL);

        // inScaled false keeps the resource at its stored pixel size instead of scaling it to
        // screen density, and ARGB_8888 keeps an alpha channel.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inScaled = false;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.main_pic, options);
        mGraphicPath = new MixGraphicPath();
        path = new Path();
        clipSrcRect = new Rect();
        clipDestRect = new Rect();
        layerIdList = new ArrayList<>();
    }

    public MixGraphicPath getGraphicPath() {
        return mGraphicPath;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!this.isEnabled()) {
            return false;
        }
        // Touch coordinates are truncated to whole pixels before being stored.
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isUp = false;
                // A new touch discards the previous outline, so only one outline exists at a time.
                mGraphicPath.clear();
                mGraphicPath.addPath(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                mGraphicPath.addPath(x, y);
                break;
            // Cancel ends tracing without adding a point, so the outline closes at the last MOVE
            // position.
            case MotionEvent.ACTION_CANCEL:
                isUp = true;
                break;
            case MotionEvent.ACTION_UP:
                isUp = true;
                mGraphicPath.addPath(x, y);
                invalidate();
                break;
        }

        // Redraws after every event so the stroke follows the finger.
        postInvalidate();
        return true;
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        this.canvas = canvas;
        // Centers the bitmap; a view 1080 wide and a bitmap 800 wide give left 140. The layer and
        // clip rects below reuse the same offsets.
        int left = (getWidth() - backgroundBitmap.getWidth()) >> 1;
        int top = (getHeight() - backgroundBitmap.getHeight()) >> 1;
        canvas.drawBitmap(backgroundBitmap, left, top, null);
        // A save count is recorded on every draw, including draws that return early below.
        int layerId = canvas.save();
        layerIdList.add(layerId);
        if (isUp) {
            // Fewer than two points make no line or polygon, so nothing more is drawn.
            if (mGraphicPath.size() <= 1) {
                return;
            }

            path.reset();
            path.moveTo(mGraphicPath.pathX.get(0), mGraphicPath.pathY.get(0));
            for (int i = 1; i < mGraphicPath.size(); i++) {
                path.lineTo(mGraphicPath.pathX.get(i), mGraphicPath.pathY.get(i));
            }
            // Drawing after this call goes to an offscreen layer bounded by the bitmap's rect,
            // with clipBitmapPaint passed for compositing it.
            canvas.saveLayer(left, top, left + backgroundBitmap.getWidth(), top + backgroundBitmap.getHeight(), clipBitmapPaint, Canvas.ALL_SAVE_FLAG);
            // Source is the whole bitmap and destination is the same size at the centered offset,
            // so the bitmap is not scaled.
            clipSrcRect.set(0, 0, backgroundBitmap.getWidth(), backgroundBitmap.getHeight());
            clipDestRect.set(left, top, left + backgroundBitmap.getWidth(), top + backgroundBitmap.getHeight());
            // The rect is filled before clipPath, so the fill covers the whole bitmap rect, while
            // the bitmap drawn after the clip lands only inside the outline.
            canvas.drawRect(clipDestRect, clipBitmapPaint);
            canvas.clipPath(path);
            canvas.drawBitmap(backgroundBitmap, clipSrcRect, clipDestRect, null);
            canvas.save();
        } else {
            if (mGraphicPath.size() <= 1) {
                return;
            }
            // While tracing, consecutive points are joined one segment at a time as an open line;
            // the shape is treated as closed only once isUp is set.
            for (int i = 1; i < mGraphicPath.size(); i++) {
                canvas.drawLine(mGraphicPath.pathX.get(i - 1), mGraphicPath.pathY.get(i - 1), mGraphicPath.pathX.get(i), mGraphicPath.pathY.get(i), markPaint);
            }
        }
    }

    /**
     * Clears the outline and returns to tracing mode. If onDraw has run, it restores the kept
     * canvas, catching the IllegalStateException that restore throws when no save is left, then
     * clears the save counts and redraws.
     */
    public void reset() {
        isUp = false;
        if (mGraphicPath == null) {
            mGraphicPath = new MixGraphicPath();
        }
        path.reset();
        mGraphicPath.clear();

        if (layerIdList == null) {
            Log.e("test", "null");
        } else {
            Log.e("test", "size---" + layerIdList.size());
        }
        // With no recorded draw there is no canvas to restore, and the method returns before
        // invalidate, so the cleared outline shows only on the next redraw.
        if (layerIdList == null || layerIdList.isEmpty() || canvas == null) {
            return;
        }
        try {
            canvas.restore();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }

        layerIdList.clear();
        invalidate();
    }

}
