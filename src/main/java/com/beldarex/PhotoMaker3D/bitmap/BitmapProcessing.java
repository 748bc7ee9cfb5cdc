/* Shell: the smallest compiling form; its issue fills it. */
package com.beldarex.PhotoMaker3D.bitmap;

public class BitmapProcessing {
    public static android.graphics.Bitmap modifyOrientation(android.graphics.Bitmap bitmap, String path) {
        return bitmap;
    }
}
