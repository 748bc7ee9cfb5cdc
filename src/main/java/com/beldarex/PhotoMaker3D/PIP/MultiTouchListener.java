package com.beldarex.PhotoMaker3D.PIP;

import android.view.MotionEvent;
import android.view.View;

/**
 * Drags a view with one finger; with two it also scales the view by the change in their distance
 * and turns it by the change in their angle. Finger positions are taken in the parent's
 * coordinates, which the view's own movement does not change.
 */
public class MultiTouchListener implements View.OnTouchListener {

    private float lastX, lastY, lastSpan, lastAngle;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int action = event.getActionMasked();
        // A finger going up is left out, so the others carry on from where they are.
        int lifted = action == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1;
        float[] points = new float[event.getPointerCount() * 2];
        int count = 0;
        for (int i = 0; i < event.getPointerCount(); i++) {
            if (i != lifted) {
                points[count * 2] = event.getX(i);
                points[count * 2 + 1] = event.getY(i);
                count++;
            }
        }
        view.getMatrix().mapPoints(points);
        float x = 0, y = 0;
        for (int i = 0; i < count; i++) {
            x += points[i * 2] / count;
            y += points[i * 2 + 1] / count;
        }
        float span = 0, angle = 0;
        if (count > 1) {
            float dx = points[2] - points[0], dy = points[3] - points[1];
            span = (float) Math.hypot(dx, dy);
            angle = (float) Math.toDegrees(Math.atan2(dy, dx));
        }
        if (action == MotionEvent.ACTION_MOVE) {
            view.setTranslationX(view.getTranslationX() + x - lastX);
            view.setTranslationY(view.getTranslationY() + y - lastY);
            if (count > 1 && lastSpan > 0) {
                float scale = view.getScaleX() * span / lastSpan;
                view.setScaleX(scale);
                view.setScaleY(scale);
                view.setRotation(view.getRotation() + angle - lastAngle);
            }
        }
        lastX = x;
        lastY = y;
        lastSpan = span;
        lastAngle = angle;
        return true;
    }
}
