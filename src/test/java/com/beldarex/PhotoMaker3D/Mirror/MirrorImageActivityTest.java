/*
 * Checks the mirror screen on a 64 by 48 gradient photo saved losslessly to the cache. open sets
 * the network state and starts the activity on that photo, shown reads the bitmap in its image
 * view, and assertMirrored compares it pixel by pixel with the expected reflection of the source.
 * The save test also registers MediaStoreProvider, so the saved picture can be read back through
 * the resolver. setUp makes AsyncTask work run inline on the calling thread, so results are ready
 * as soon as a click returns.
 */
package com.beldarex.PhotoMaker3D.Mirror;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.ImageView;


import com.beldarex.PhotoMaker3D.MediaStoreProvider;
import com.beldarex.PhotoMaker3D.R;
import com.beldarex.PhotoMaker3D.ShareActivity;
import com.beldarex.PhotoMaker3D.ads.AdUntil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MirrorImageActivityTest {
    /**
     * Both sizes are even, so each half is exactly 32 columns or 24 rows.
     */
    static final int W = 64, H = 48;
    final Context context = RuntimeEnvironment.getApplication();
    Bitmap photo;
    String path;

    @Before
    public void setUp() throws Exception {
        // Every pixel its own colour, so any misplaced pixel shows; smooth, so JPEG keeps it close.
        photo = Bitmap.createBitmap(W, H, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < W; x++)
            for (int y = 0; y < H; y++)
                photo.setPixel(x, y, Color.rgb(x * 4, y * 5, 255 - x * 2));
        File file = new File(context.getCacheDir(), "mirror.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the activity loads exactly these pixels and assertMirrored can
            // demand equality.
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        path = file.getPath();
        // Background work of every AsyncTask now runs at once on the thread that executes it.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    MirrorImageActivity open(boolean connected) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Connected gives an active Wi-Fi network; not connected leaves no active network at all.
        shadowOf(cm).setActiveNetworkInfo(connected ? ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                NetworkInfo.State.CONNECTED) : null);
        Intent intent = new Intent(context, MirrorImageActivity.class).putExtra("mirror_image", path);
        // setup runs the activity through create, start, resume and making it visible.
        return Robolectric.buildActivity(MirrorImageActivity.class, intent).setup().get();
    }

    static Bitmap shown(MirrorImageActivity activity) {
        return ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.image)).getDrawable()).getBitmap();
    }

    /**
     * Mode 1 left onto right, 2 right onto left, 3 top onto bottom, 4 bottom onto top: the kept
     * half is the source, the other half its reflection.
     */
    void assertMirrored(int mode, Bitmap shown) {
        for (int x = 0; x < W; x++)
            for (int y = 0; y < H; y++) {
                int sx = x, sy = y;
                // Mode 1 with x = 40 reads source column 64 - 1 - 40 = 23; columns 0 to 31 are
                // compared with themselves.
                if (mode == 1 && x >= W / 2 || mode == 2 && x < W / 2) sx = W - 1 - x;
                // Mode 3 with y = 30 reads source row 48 - 1 - 30 = 17.
                if (mode == 3 && y >= H / 2 || mode == 4 && y < H / 2) sy = H - 1 - y;
                assertEquals("mode " + mode + " at " + x + "," + y, photo.getPixel(sx, sy), shown.getPixel(x, y));
            }
    }

    @Test
    public void opensWithTheLeftMirroredOntoTheRight() {
        // No button is pressed, so mode 1 must be the one shown at start.
        assertMirrored(1, shown(open(false)));
    }

    @Test
    public void eachModeButtonGivesItsReflection() {
        MirrorImageActivity activity = open(false);
        int[] buttons = {R.id.button_m1, R.id.button_m2, R.id.button_m3, R.id.button_m4};
        // Going from 4 down to 1 ends on the starting mode after switching away, and each result
        // is compared with the untouched photo, so no mode may build on the one before.
        for (int mode = 4; mode >= 1; mode--) {
            activity.findViewById(buttons[mode - 1]).performClick();
            assertMirrored(mode, shown(activity));
        }
    }

    @Test
    public void saveWritesTheMirroredPictureAndOpensShare() throws Exception {
        // Registered before the activity opens, so its save lands in this provider.
        MediaStoreProvider.register();
        MirrorImageActivity activity = open(false);
        activity.findViewById(R.id.button_m3).performClick();
        activity.findViewById(R.id.button_save_mirror_image).performClick();
        // Runs the work the save posted to the main thread, including starting the share screen.
        ShadowLooper.idleMainLooper();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals(MirrorImageActivity.savedImageUri_mirror.toString(), share.getStringExtra("Saved Image"));
        // Top onto bottom: the bottom quarter's middle holds the top quarter's.
        InputStream in = context.getContentResolver().openInputStream(MirrorImageActivity.savedImageUri_mirror);
        // Reads pixel (32, 36), in the bottom quarter of the saved picture.
        int saved = BitmapFactory.decodeStream(in).getPixel(W / 2, H * 3 / 4);
        // Its source is (32, 48 - 1 - 36) = (32, 11), whose green is 5 * 11 = 55.
        int expected = photo.getPixel(W / 2, H - 1 - H * 3 / 4);
        // The saved file is decoded from a lossy format, so only the green channel is checked,
        // within 6.
        assertTrue(Math.abs(Color.green(saved) - Color.green(expected)) <= 6);

        // Connected, the share screen opens through AdUntil code 5 once no ad has come.
        activity = open(true);
        activity.findViewById(R.id.button_save_mirror_image).performClick();
        ShadowLooper.idleMainLooper();
        // Moves the clock two seconds on, so delayed work posted by the save also runs.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(5, AdUntil.activity_num_util);
        share = shadowOf(activity).getNextStartedActivity();
        assertEquals(MirrorImageActivity.savedImageUri_mirror.toString(), share.getStringExtra("Saved Image"));
        // The activity closes itself after handing over to the share screen.
        assertTrue(activity.isFinishing());
    }
}
