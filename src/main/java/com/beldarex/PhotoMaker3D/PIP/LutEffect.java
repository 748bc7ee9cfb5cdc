package com.beldarex.PhotoMaker3D.PIP;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.beldarex.PhotoMaker3D.R;

/**
 * Looks every pixel of the bitmap up in one of five colour tables off the main thread and hands the
 * new bitmap to listener. A table is a 512x512 image of 8x8 squares of 64x64 pixels: blue picks the
 * square (left to right, then down), red the column and green the row inside it, in steps of 4.
 * Alpha is kept from the bitmap.
 */
public class LutEffect extends AsyncTask<Void, Void, Bitmap> {

    private static final int[] TABLES = new int[]{
            R.drawable.lut_bleach,
            R.drawable.lut_bw_contrast,
            R.drawable.lut_instant,
            R.drawable.lut_vintage,
            R.drawable.lut_washout_color
    };

    public OnBitmapConvertedListener listener;

    private final Context context;
    private final Bitmap bitmap;
    private final int choice;

    /**
     * choice runs from 0 to 4, in the order of TABLES.
     */
    public LutEffect(Context context, Bitmap bitmap, int choice) {
        this.context = context;
        this.bitmap = bitmap;
        this.choice = choice;
    }

    @Override
    protected Bitmap doInBackground(Void... voids) {
        int[] table = new int[512 * 512];
        BitmapFactory.decodeResource(context.getResources(), TABLES[choice])
                .getPixels(table, 0, 512, 0, 0, 512, 512);

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < pixels.length; i++) {
            int r = (pixels[i] >> 18) & 0x3F;
            int g = (pixels[i] >> 10) & 0x3F;
            int b = (pixels[i] >> 2) & 0x3F;
            int x = (b % 8) * 64 + r;
            int y = (b / 8) * 64 + g;
            pixels[i] = (pixels[i] & 0xFF000000) | (table[y * 512 + x] & 0xFFFFFF);
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    @Override
    protected void onPostExecute(Bitmap result) {
        listener.resultBitmap(result);
    }
}
