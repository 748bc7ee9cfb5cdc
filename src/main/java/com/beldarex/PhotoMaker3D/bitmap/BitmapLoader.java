/*
 * Static helpers decode a bitmap from a file path, an app asset or a resource, and resolve a
 * content Uri to a file path. Each decoder runs two passes on one BitmapFactory.Options: a
 * bounds-only pass fills outWidth/outHeight, then inSampleSize is chosen and a second pass decodes
 * the pixels. The image-size array holds the width limit at index 0 and the height limit at index
 * 1. Both file loaders also pass their result through BitmapProcessing.modifyOrientation.
 */
package com.beldarex.PhotoMaker3D.bitmap;

import android.content.Context;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import com.beldarex.PhotoMaker3D.other.MemoryManagement;

import java.io.IOException;
import java.io.InputStream;

public class BitmapLoader {

    public BitmapLoader() {
        super();
    }

    // Getting bitmap from SD card
    public static Bitmap load(Context context, int[] imageMaxStorageSize,
            String path) {

        Bitmap bitmap = null;
        try {
            // FIRST we pre-calculate bounds of future bitmap in our
            // BitmapOptions
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            options.inScaled = false;

            // With inJustDecodeBounds set, this call returns null and only fills options.outWidth
            // and outHeight, so bitmap stays null until the second decode.
            bitmap = BitmapFactory.decodeFile(path, options); // first run
        																							// decodeFile
                                                                          // need only for
                                                                          // calculate
                                                                          // bound

            int realW = options.outWidth;
            int realH = options.outHeight;
            int maxW = imageMaxStorageSize[0];
            int maxH = imageMaxStorageSize[1];

            // The sample size stays a power of two and only doubles while both half-dimensions are
            // over the limit. For 4000x3000 with a 1000x1000 limit, the halves are 2000 and 1500,
            // so scale becomes 2. Then 1500/2 = 750 is not over 1000, so the loop stops and the
            // decoded bitmap is about 2000x1500, still above the limit.
            int scale = 1;
            if (realH > maxH || realW > maxW) {
                final int halfWidth = realW / 2;
                final int halfHeight = realH / 2;

                while ((halfHeight / scale) > maxH
                        && (halfWidth / scale) > maxW) { // decode with
                                                              // inSampleSize
                    scale *= 2;
                }
            }
            options.inSampleSize = scale;

            // THIS second run - actual upload into memory as
            // BitmapFactory.decodeFile(file.getPath())
            options.inJustDecodeBounds = false;
            // The same options object is reused, so the sample size and inScaled=false from the
            // first pass apply to this pixel decode.
            bitmap = BitmapFactory.decodeFile(path, options);
            // rotation correction
            bitmap = BitmapProcessing.modifyOrientation(bitmap, path);

        } catch (Exception e) {
            // Any exception, including one from modifyOrientation, and any OutOfMemoryError give a
            // null result instead of propagating.
            Log.e("jonashero", "error aavi" + e.toString());
            return null;
        } catch (OutOfMemoryError E) {
            Log.e("milohero", " out of memory error aavi" + E.toString());
            return null;
        }

        return bitmap;
    }

    // Getting bitmap from assets folder
    public static Bitmap loadFromAsset(Context context,
            int[] imageMaxStorageSize, String asset) {

        Bitmap bitmap = null;

        // FIRST we pre-calculate bounds of future bitmap in our BitmapOptions
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        options.inScaled = false;
        AssetManager assetManager = context.getAssets();
        // Failures in the bounds pass are swallowed and the code goes on with whatever
        // outWidth/outHeight the options hold.
        try {
            InputStream inputStream = assetManager.open(asset);
            bitmap = BitmapFactory.decodeStream(inputStream, null, options);
            inputStream.close();
        } catch (IOException e) {
            // handle exception
            e.printStackTrace();
        } catch (OutOfMemoryError E) {

        }

        int realW = options.outWidth;
        int realH = options.outHeight;
        int maxW = imageMaxStorageSize[0];
        int maxH = imageMaxStorageSize[1];

        int scale = 1;
        if (realH > maxH || realW > maxW) {
            final int halfWidth = realW / 2;
            final int halfHeight = realH / 2;

            while ((halfHeight / scale) > maxH
                    && (halfWidth / scale) > maxW) { // decode with inSampleSize
                scale *= 2;
            }
        }
        options.inSampleSize = scale;

        // THIS second run
        options.inJustDecodeBounds = false;
        // The asset is opened a second time because the first stream was consumed and closed by
        // the bounds pass. If this decode fails, null is returned, since the bounds pass left
        // bitmap null.
        try (InputStream inputStream = assetManager.open(asset)) {
            bitmap = BitmapFactory.decodeStream(inputStream, null, options);
        } catch (IOException e) {

        } catch (OutOfMemoryError E) {

        }

        return bitmap;
    }

    // Getting bitmap from resources
    public static Bitmap loadFromResource(Context context,
            int[] imageMaxStorageSize, int idResources) {

        Bitmap bitmap = null;

        // FIRST we pre-calculate bounds of future bitmap in our BitmapOptions
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        options.inScaled = false;

        try {
            // inScaled=false stops BitmapFactory from scaling the resource by screen density, so
            // the bounds match the sample-size arithmetic below.
            bitmap = BitmapFactory.decodeResource(context.getResources(),
                    idResources, options);
        } catch (OutOfMemoryError e) {

        }

        int realW = options.outWidth;
        int realH = options.outHeight;
        int maxW = imageMaxStorageSize[0];
        int maxH = imageMaxStorageSize[1];

        int scale = 1;
        if (realH > maxH || realW > maxW) {
            final int halfWidth = realW / 2;
            final int halfHeight = realH / 2;

            while ((halfHeight / scale) > maxH
                    && (halfWidth / scale) > maxW) { // decode with inSampleSize
                scale *= 2;
            }
        }
        options.inSampleSize = scale;

        // THIS second run
        options.inJustDecodeBounds = false;
        try {
            bitmap = BitmapFactory.decodeResource(context.getResources(),
                    idResources, options);
        } catch (OutOfMemoryError e) {

        }

        return bitmap;
    }

    /**
     * Unlike the other loaders, this one sizes by memory, not by pixel limits, and lets exceptions
     * propagate to the caller.
     */
    public static Bitmap load(Context context, String path) throws Exception {

        Bitmap bitmap = null;

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;

        bitmap = BitmapFactory.decodeFile(path, options);

        int maxMemoryForBitmapInMb = MemoryManagement.free(context);
        float widthInPixel = options.outWidth;
        float heightInPixel = options.outHeight;
        // This assumes 4 bytes per pixel. 4000x3000 gives 48,000,000 bytes, about 45.8 MB. If
        // MemoryManagement.free returns 20, floor(45.8/20) = 2, so inSampleSize = 2^2 = 4. When
        // the image estimate is below the returned value, the exponent is 0 and the sample size is
        // 1.
        float projectPageBitmapSizeInMB = widthInPixel * heightInPixel
                * 4.0f / 1024.0f / 1024.0f;
        options.inSampleSize = (int) Math.pow(
                2,
                Math.floor(projectPageBitmapSizeInMB
                        / maxMemoryForBitmapInMb));
        options.inJustDecodeBounds = false;
        bitmap = BitmapFactory.decodeFile(path, options);
        bitmap = BitmapProcessing.modifyOrientation(bitmap, path);

        return bitmap;
    }

    public static String getRealPathFromURI(Uri contentUri, Context context) {
        Cursor cursor = null;
        try {
            // A null cursor means the Uri is not backed by a content provider, so its path
            // component is used as is.
            cursor = context.getContentResolver().query(contentUri,
                    null, null, null, null);
            if (cursor == null)
                return contentUri.getPath();
            cursor.moveToFirst();
            int column_index = cursor
                    .getColumnIndex(MediaStore.Images.Media.DATA);
            // Only the first row's MediaStore DATA column is read. Any failure here falls to the
            // catch, which closes the cursor and returns the whole Uri string, not just its path.
            String path = cursor.getString(column_index);
            cursor.close();
            return path;
        } catch (Exception e) {
            e.printStackTrace();
            if (cursor != null)
                cursor.close();
            return contentUri.toString();
        }

    }

}
