/*
 * Tests for the screen shown after a save. Setup saves a 37x20 JPEG through the fake MediaStore
 * into the app's pictures folder and opens ShareActivity with that URI as a string extra. The
 * tests check that the shown bitmap is that JPEG, that sharing wraps an image/jpeg SEND intent
 * with the URI in a chooser, and that home goes back to HomeActivity and finishes.
 */
package com.beldarex.PhotoMaker3D;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;

@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {
    Uri saved;
    ShareActivity activity;

    @Before
    public void setUp() throws Exception {
        MediaStoreProvider.register();
        Context context = RuntimeEnvironment.getApplication();
        // Width 37 marks this picture, so the shown bitmap's width proves it was loaded from this
        // URI.
        saved = save(context, Environment.DIRECTORY_PICTURES + "/" + context.getString(R.string.app_folder2), 37);
        Intent intent = new Intent(context, ShareActivity.class)
                .putExtra("Saved Image", saved.toString());
        activity = Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
    }

    /** Saves a w x 20 JPEG through MediaStore as the editors' save code does. */
    static Uri save(Context context, String folder, int w) throws Exception {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, "img" + w + ".jpg");
        values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, folder);
        Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        try (OutputStream out = context.getContentResolver().openOutputStream(uri)) {
            // The bitmap is never filled, so only its size carries meaning; JPEG keeps the 37 × 20
            // size exactly.
            Bitmap.createBitmap(w, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        return uri;
    }

    @Test
    public void showsTheSavedPicture() {
        Bitmap shown = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.image)).getDrawable()).getBitmap();
        assertEquals(37, shown.getWidth());
    }

    @Test
    public void shareStartsChooserWithThePicture() {
        activity.findViewById(R.id.iv_share).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share using", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        // The stream extra must be the same content URI the screen was opened with.
        assertEquals(saved, send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void homeReturnsToHomeActivity() {
        activity.findViewById(R.id.iv_home).performClick();
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // CLEAR_TOP brings an existing HomeActivity forward instead of stacking a new one on top.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(activity.isFinishing());
    }
}
