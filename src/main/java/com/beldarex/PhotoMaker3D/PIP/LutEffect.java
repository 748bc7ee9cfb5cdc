/* Shell: the smallest compiling form; its issue fills it. */
package com.beldarex.PhotoMaker3D.PIP;

import android.graphics.Bitmap;

public class LutEffect extends android.os.AsyncTask<Void, Void, Bitmap> {
    public OnBitmapConvertedListener listener;

    public LutEffect(android.content.Context context, Bitmap bitmap, int index) {
    }

    @Override
    protected Bitmap doInBackground(Void... voids) {
        return null;
    }
}
