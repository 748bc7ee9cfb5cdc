package com.beldarex.PhotoMaker3D.PIP;

import android.graphics.Bitmap;

/**
 * Hands a finished bitmap back to the screen that asked for it.
 */
public interface OnBitmapConvertedListener {

    void resultBitmap(Bitmap bitmap);
}
