/*
 * Callbacks for a value animation: a start event, repeated float updates, and a finish event.
 */
package com.beldarex.PhotoMaker3D.crop_img.animation;

public interface SimpleValueAnimatorListenerElegantPhoto {
    public void onAnimationStarted();
    public void onAnimationUpdated(float scale);
    public void onAnimationFinished();
}
