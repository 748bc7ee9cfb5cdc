/*
 * A contract for an animator that runs for a given duration, reports to a registered listener, and
 * can be cancelled or queried while running.
 */
package com.beldarex.PhotoMaker3D.crop_img.animation;

public interface SimpleValueAnimator {
    public void addAnimatorListener(SimpleValueAnimatorListenerElegantPhoto listener);
    public void startAnimation(long durationMillis);
    /**
     * Cancel animation
     */
    public void cancelAnimation();
    public boolean isAnimationStarted();
}
