package com.beldarex.PhotoMaker3D;

import android.content.ContentValues;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 3D frames editor. The gallery helpers are static so the PIP and mirror save tasks use them too.
 */
public class EditActivity_3D extends AppCompatActivity {

    /** Set by the save; AdUntil code 4 hands it to the share screen. */
    public static Uri savedImageUri;

    /**
     * Adds the JPEG written at path to the MediaStore images table and returns its row's Uri.
     */
    public static Uri addImageToGallery(Context context, String path) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.MediaColumns.DATA, path);
        return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /** Asks the media scanner to pick up the file or folder at path. */
    public static void notifyMediaScannerService(Context context, String path) {
        MediaScannerConnection.scanFile(context, new String[]{path}, new String[]{"image/jpeg"}, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);
    }
}
