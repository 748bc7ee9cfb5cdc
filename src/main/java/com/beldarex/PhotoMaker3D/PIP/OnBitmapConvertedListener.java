/* Shell: the smallest compiling form; its issue fills it. */
package com.beldarex.PhotoMaker3D.PIP;

public interface OnBitmapConvertedListener {
    void resultBitmap(android.graphics.Bitmap bitmap);
}
