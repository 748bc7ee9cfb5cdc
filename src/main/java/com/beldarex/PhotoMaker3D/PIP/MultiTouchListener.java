/* Shell: the smallest compiling form; its issue fills it. */
package com.beldarex.PhotoMaker3D.PIP;

public class MultiTouchListener implements android.view.View.OnTouchListener {
    @Override
    public boolean onTouch(android.view.View view, android.view.MotionEvent event) {
        return false;
    }
}
