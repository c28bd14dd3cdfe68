/*
 * Records finger strokes in one Path, starting a new subpath on each touch down and extending it
 * on each move, and redraws on every touch. isEmpty and clear both act on that path.
 * getSignatureBitmap renders the path without the view's white background.
 */
package com.dalvonex.docreadermain.app.signature;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

/**
 * A pad the user signs on with a finger.
 */
public class SignaturePadView extends View {

    /**
     * Pixels of space added around the path bounds. This exceeds half of the 6-pixel stroke, so
     * strokes that touch the bounds are not clipped.
     */
    private static final int MARGIN = 8;

    private final Path path = new Path();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SignaturePadView(Context context) {
        super(context);
        setBackgroundColor(Color.WHITE);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(6);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawPath(path, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            path.moveTo(event.getX(), event.getY());
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            path.lineTo(event.getX(), event.getY());
        }
        invalidate();
        // Returning true claims the gesture, so the view goes on to receive the moves that follow
        // the down event.
        return true;
    }

    public boolean isEmpty() {
        return path.isEmpty();
    }

    public void clear() {
        path.reset();
        invalidate();
    }

    /**
     * The strokes on a transparent bitmap cut to their bounds.
     */
    public Bitmap getSignatureBitmap() {
        RectF bounds = new RectF();
        path.computeBounds(bounds, true);
        // For example, bounds of 300.5 by 80.2 become a 316 by 96 bitmap: the fractions are
        // dropped and 8 pixels are added on each side.
        Bitmap bitmap = Bitmap.createBitmap((int) bounds.width() + 2 * MARGIN, (int) bounds.height() + 2 * MARGIN,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.translate(MARGIN - bounds.left, MARGIN - bounds.top);
        canvas.drawPath(path, paint);
        return bitmap;
    }
}
