package com.beldarex.PhotoMaker3D.other;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * ImageView that zooms with two fingers, from the fitted size up to MAX_SCALE, and pans the
 * picture with one finger while zoomed. The picture is kept on screen.
 */
public class TouchImageView extends AppCompatImageView {
    static final int NONE = 0;
    static final int DRAG = 1;
    static final int ZOOM = 2;
    static final float MAX_SCALE = 4f;

    Matrix matrix = new Matrix();
    int mode = NONE;
    PointF last = new PointF();
    float lastSpan, saveScale = 1f;

    public TouchImageView(Context context) {
        super(context);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getDrawable() == null) {
            return super.onTouchEvent(event);
        }
        if (getScaleType() != ScaleType.MATRIX) {
            // Start from the fitted picture as the layout drew it.
            matrix.set(getImageMatrix());
            setScaleType(ScaleType.MATRIX);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                last.set(event.getX(), event.getY());
                mode = DRAG;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                lastSpan = span(event);
                mode = ZOOM;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == ZOOM && event.getPointerCount() > 1) {
                    float newSpan = span(event);
                    float factor = Math.max(1f / saveScale, Math.min(newSpan / lastSpan, MAX_SCALE / saveScale));
                    saveScale *= factor;
                    lastSpan = newSpan;
                    matrix.postScale(factor, factor, (event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
                } else if (mode == DRAG && saveScale > 1f) {
                    matrix.postTranslate(event.getX() - last.x, event.getY() - last.y);
                    last.set(event.getX(), event.getY());
                }
                fixTrans();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                mode = NONE;
                break;
        }
        // While zoomed or pinching, the pager must not take the gesture as a page swipe.
        getParent().requestDisallowInterceptTouchEvent(saveScale > 1f || mode == ZOOM);
        setImageMatrix(matrix);
        return true;
    }

    private static float span(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }

    /**
     * Centres the picture where it is smaller than the view, else keeps its edges outside it.
     */
    private void fixTrans() {
        Drawable d = getDrawable();
        RectF r = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        matrix.mapRect(r);
        matrix.postTranslate(fix(r.left, r.right, getWidth()), fix(r.top, r.bottom, getHeight()));
    }

    private static float fix(float start, float end, float size) {
        if (end - start <= size) {
            return (size - end - start) / 2;
        }
        if (start > 0) {
            return -start;
        }
        return end < size ? size - end : 0;
    }
}
