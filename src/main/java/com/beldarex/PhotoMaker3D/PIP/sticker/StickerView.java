/*
 * Draws and moves one sticker bitmap through a single Matrix that maps bitmap coordinates to view
 * coordinates. Drawing, hit tests and every gesture read that matrix or post-multiply it.
 * placeBitmap gives the matrix its first value once the view has both a bitmap and a width,
 * whichever of setBitmap or onSizeChanged comes last. Each touch event recomputes the mapped
 * corners; ACTION_DOWN picks a mode from where it lands, ACTION_MOVE applies the change since
 * lastX and lastY, and ACTION_UP or ACTION_CANCEL ends the mode.
 */
package com.beldarex.PhotoMaker3D.PIP.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.beldarex.PhotoMaker3D.R;

/**
 * One sticker over the picture. Its bitmap is dragged with a finger; in edit state a border, a
 * delete handle (top left) and a scale handle (bottom right) are drawn, and the scale handle both
 * scales and turns the bitmap about its centre. Touches off the bitmap fall through to the views
 * below, so stacked stickers each stay reachable.
 */
public class StickerView extends View {

    /**
     * The view calls onDeleteClick from the delete handle, and onTop and onEdit when the bitmap
     * itself is touched. The view never sets isInEdit itself, so showing the border after onEdit
     * is up to the listener calling setInEdit.
     */
    public interface OperationListener {
        void onDeleteClick();

        void onEdit(StickerView stickerView);

        void onTop(StickerView stickerView);
    }

    /**
     * mode is chosen on ACTION_DOWN and decides what ACTION_MOVE does; NONE makes moves only
     * redraw.
     */
    private static final int NONE = 0, DRAG = 1, SCALE = 2;

    private Bitmap mBitmap;
    private final Bitmap deleteBitmap, scaleBitmap;
    /**
     * Drags, scales and turns are all applied with post calls, so each one acts in view
     * coordinates on top of the earlier ones.
     */
    private final Matrix matrix = new Matrix();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * placed stops placeBitmap from undoing the user's moves on a later size change; only
     * setBitmap clears it.
     */
    private boolean isInEdit, placed;
    private OperationListener operationListener;
    private int mode = NONE;
    /**
     * These hold the position of the last handled event, and every move applies the change from
     * them.
     */
    private float lastX, lastY;

    public StickerView(Context context) {
        super(context);
        // The handle icons are decoded once here, and their sizes also set the touch area of each
        // handle.
        deleteBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_sticker_opt_close_white_18dp);
        scaleBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_sticker_opt_scale_white_18dp);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(3);
    }

    public void setBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
        placed = false;
        // If the view has no width yet, this returns at once and onSizeChanged does the placing
        // later.
        placeBitmap();
        invalidate();
    }

    public void setInEdit(boolean isInEdit) {
        this.isInEdit = isInEdit;
        invalidate();
    }

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        placeBitmap();
    }

    /**
     * Centres the bitmap once the view has a size, shrunk to at most half the view's width.
     */
    private void placeBitmap() {
        if (placed || mBitmap == null || getWidth() == 0) {
            return;
        }
        // The sticker is shrunk but never enlarged. In a view 1080 wide, a bitmap 800 wide gets
        // 540 / 800 = 0.675, while one 400 wide would get 1.35, which is clamped to 1.
        float scale = Math.min(1f, getWidth() / 2f / mBitmap.getWidth());
        matrix.setScale(scale, scale);
        // The offsets use the scaled size, so the sticker is centred. For a view 1920 high and a
        // bitmap 600 high at 0.675, the scaled height is 405, and (1920 - 405) / 2 = 757.5.
        matrix.postTranslate((getWidth() - mBitmap.getWidth() * scale) / 2,
                (getHeight() - mBitmap.getHeight() * scale) / 2);
        placed = true;
    }

    /**
     * The bitmap's corners after the matrix: top left, top right, bottom right, bottom left.
     */
    private float[] corners() {
        // The array holds x,y pairs, so c[0],c[1] is top left and c[4],c[5] is bottom right, the
        // corners the handles sit on.
        float[] points = {0, 0, mBitmap.getWidth(), 0, mBitmap.getWidth(), mBitmap.getHeight(), 0, mBitmap.getHeight()};
        matrix.mapPoints(points);
        return points;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mBitmap == null) {
            return;
        }
        canvas.drawBitmap(mBitmap, matrix, null);
        if (isInEdit) {
            float[] c = corners();
            for (int i = 0; i < 8; i += 2) {
                // The % 8 wraps the last step, i = 6, back to the first corner, which closes the
                // outline from bottom left to top left.
                canvas.drawLine(c[i], c[i + 1], c[(i + 2) % 8], c[(i + 3) % 8], borderPaint);
            }
            // Each handle is centred on its mapped corner, so it follows the sticker when the
            // sticker is turned.
            canvas.drawBitmap(deleteBitmap, c[0] - deleteBitmap.getWidth() / 2f, c[1] - deleteBitmap.getHeight() / 2f, null);
            canvas.drawBitmap(scaleBitmap, c[4] - scaleBitmap.getWidth() / 2f, c[5] - scaleBitmap.getHeight() / 2f, null);
        }
    }

    private boolean onHandle(Bitmap handle, float cx, float cy, float x, float y) {
        // The hit area is an axis-aligned box the size of the icon, centred on the handle's
        // corner.
        return Math.abs(x - cx) <= handle.getWidth() / 2f && Math.abs(y - cy) <= handle.getHeight() / 2f;
    }

    private boolean onBitmap(float x, float y) {
        Matrix inverse = new Matrix();
        // Mapping the touch back into bitmap space makes the hit test follow the sticker's
        // rotation and scale as well.
        matrix.invert(inverse);
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point[0] >= 0 && point[1] >= 0 && point[0] <= mBitmap.getWidth() && point[1] <= mBitmap.getHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mBitmap == null) {
            // Returning false lets a sticker without a bitmap pass every touch to the views below
            // it.
            return false;
        }
        float x = event.getX(), y = event.getY();
        // The corners are taken before this event changes the matrix, so hit tests and the turning
        // centre use the current placement.
        float[] c = corners();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Delete is tested before scale, so where the two handles overlap on a tiny
                // sticker, the touch deletes it.
                if (isInEdit && onHandle(deleteBitmap, c[0], c[1], x, y)) {
                    if (operationListener != null) {
                        operationListener.onDeleteClick();
                    }
                    return true;
                }
                if (isInEdit && onHandle(scaleBitmap, c[4], c[5], x, y)) {
                    mode = SCALE;
                } else if (onBitmap(x, y)) {
                    mode = DRAG;
                    // bringToFront puts this sticker last in the parent's drawing order and first
                    // for touches over other stickers.
                    bringToFront();
                    if (operationListener != null) {
                        operationListener.onTop(this);
                        if (!isInEdit) {
                            operationListener.onEdit(this);
                        }
                    }
                } else {
                    // Declining ACTION_DOWN means the rest of this gesture goes to the views
                    // below, not to this one.
                    return false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    matrix.postTranslate(x - lastX, y - lastY);
                } else if (mode == SCALE) {
                    // Scale by the change of the handle's distance from the centre, turn by the
                    // change of its angle.
                    float cx = (c[0] + c[4]) / 2, cy = (c[1] + c[5]) / 2;
                    // The centre is the midpoint of two opposite corners, which stays correct
                    // under rotation.
                    float last = (float) Math.hypot(lastX - cx, lastY - cy);
                    float now = (float) Math.hypot(x - cx, y - cy);
                    // Skipping the scale when the last touch sat exactly on the centre avoids a
                    // division by zero. Moving from 100 px to 150 px from the centre scales by
                    // 1.5.
                    if (last > 0) {
                        matrix.postScale(now / last, now / last, cx, cy);
                    }
                    // When the touch crosses the negative x axis, the difference of the two atan2
                    // values jumps by about 360 degrees, which turns the sticker the same as the
                    // small angle.
                    float turn = (float) Math.toDegrees(Math.atan2(y - cy, x - cx) - Math.atan2(lastY - cy, lastX - cx));
                    matrix.postRotate(turn, cx, cy);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mode = NONE;
                break;
        }
        // These are set on ACTION_DOWN as well, so the first move is measured from the touch-down
        // point.
        lastX = x;
        lastY = y;
        return true;
    }
}
