package com.beldarex.PhotoMaker3D.Mirror;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.beldarex.PhotoMaker3D.EditActivity_3D;
import com.beldarex.PhotoMaker3D.R;
import com.beldarex.PhotoMaker3D.ads.AdUntil;


/**
 * Mirror editor. It shows the photo from the "mirror_image" extra with one half reflected onto the
 * other; the four mode buttons pick the half, and the result is saved before the share screen
 * opens.
 */
public class MirrorImageActivity extends AppCompatActivity {

    /** Set by the save; AdUntil code 5 hands it to the share screen. */
    public static Uri savedImageUri_mirror;
    Bitmap photoBitmap, mirrorBitmap;
    ImageView imageView;
    private AdUntil adUntil;
    private ProgressDialog pdialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mirror_image_activity);
        adUntil = new AdUntil(this);
        adUntil.init_firebase(this, "Mirror");
        pdialog = new ProgressDialog(this);

        imageView = findViewById(R.id.image);
        photoBitmap = BitmapFactory.decodeFile(getIntent().getStringExtra("mirror_image"));
        setMirror(1);

        // Mode n belongs to button_mn.
        int[] buttons = new int[]{R.id.button_m1, R.id.button_m2, R.id.button_m3, R.id.button_m4};
        for (int i = 0; i < buttons.length; i++) {
            final int mode = i + 1;
            findViewById(buttons[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setMirror(mode);
                }
            });
        }
        findViewById(R.id.button_save_mirror_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new saveImageTask().execute();
            }
        });
    }

    /**
     * Reflects one half of the photo onto the other: 1 left onto right, 2 right onto left, 3 top
     * onto bottom, 4 bottom onto top. The flipped half is copied without filtering, so each of its
     * pixels is a source pixel.
     */
    void setMirror(int mode) {
        int w = photoBitmap.getWidth(), h = photoBitmap.getHeight();
        int halfW = w / 2, halfH = h / 2;
        Matrix matrix = new Matrix();
        Bitmap half;
        mirrorBitmap = photoBitmap.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(mirrorBitmap);
        if (mode <= 2) {
            matrix.setScale(-1, 1);
            half = Bitmap.createBitmap(photoBitmap, mode == 1 ? 0 : w - halfW, 0, halfW, h, matrix, false);
            canvas.drawBitmap(half, mode == 1 ? w - halfW : 0, 0, null);
        } else {
            matrix.setScale(1, -1);
            half = Bitmap.createBitmap(photoBitmap, 0, mode == 3 ? 0 : h - halfH, w, halfH, matrix, false);
            canvas.drawBitmap(half, 0, mode == 3 ? h - halfH : 0, null);
        }
        imageView.setImageBitmap(mirrorBitmap);
    }

    private class saveImageTask extends AsyncTask<String, String, Uri> {
        @Override
        protected Uri doInBackground(String... params) {
            return EditActivity_3D.saveImage(MirrorImageActivity.this, mirrorBitmap);
        }

        @Override
        protected void onPostExecute(Uri result) {
            savedImageUri_mirror = result;
            EditActivity_3D.openShareActivity(MirrorImageActivity.this, adUntil, pdialog, 5, savedImageUri_mirror);
        }
    }
}
