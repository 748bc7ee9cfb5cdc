/* Shell: the smallest compiling form; its issue fills it. */
package com.beldarex.PhotoMaker3D;

import androidx.appcompat.app.AppCompatActivity;

public class EditActivity_3D extends AppCompatActivity {
    public static android.net.Uri savedImageUri;

    public static android.net.Uri addImageToGallery(android.content.Context context, String path) {
        return null;
    }

    public static void notifyMediaScannerService(android.content.Context context, String path) {
    }
}
