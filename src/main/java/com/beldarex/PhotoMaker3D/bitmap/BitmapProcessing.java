/*
 * Reads the EXIF orientation tag of the file at a path and returns the bitmap turned to match.
 * Either a new rotated copy comes back, or, for any other orientation value, the same object.
 */
package com.beldarex.PhotoMaker3D.bitmap;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import androidx.exifinterface.media.ExifInterface;

import java.io.IOException;

public class BitmapProcessing {

    /**
     * Turns the bitmap by the file's EXIF orientation: 6 turns 90, 3 turns 180 and 8 turns 270
     * degrees. Any other value returns the bitmap as it is.
     */
    public static Bitmap modifyOrientation(Bitmap bitmap, String path) throws IOException {
        // A path that cannot be read throws IOException to the caller, and no bitmap is returned.
        ExifInterface exif = new ExifInterface(path);
        // A missing tag reads as ORIENTATION_NORMAL and falls to the default case, and so do
        // flipped orientations.
        int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        int degrees;
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                degrees = 90;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                degrees = 180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                degrees = 270;
                break;
            default:
                return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // For 90 and 270 degrees, width and height swap, so a 60 x 40 bitmap comes back 40 x 60;
        // true turns on filtering while resampling.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
