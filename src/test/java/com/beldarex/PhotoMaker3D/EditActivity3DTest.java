/*
 * Robolectric tests of EditActivity_3D, run on a plain 60 x 40 photo of one colour written to the
 * cache as a PNG. open sets the network state and launches the editor with that file's path.
 * assertFramed checks a pixel against the colour a frame would give when alpha-blended over the
 * photo. The tests cover the frame shown first, picking another frame from the frame row, and a
 * save that writes a JPEG into the media store. They also cover the share screen after a save,
 * both offline and connected, and a save that fails because a file blocks the folder.
 */
package com.beldarex.PhotoMaker3D;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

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
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class EditActivity3DTest {
    /**
     * A colour whose channels all differ makes any wrong blend show up in at least one channel.
     */
    static final int PHOTO = Color.rgb(20, 160, 96);
    final Context context = RuntimeEnvironment.getApplication();
    String path;

    @Before
    public void setUp() throws Exception {
        Bitmap photo = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        photo.eraseColor(PHOTO);
        File file = new File(context.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        path = file.getPath();
        // AsyncTask background work then runs at once on the calling thread, so idling the main
        // looper finishes the whole task.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    EditActivity_3D open(boolean connected) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Connected gives a Wi-Fi network; not connected removes the active network entirely.
        shadowOf(cm).setActiveNetworkInfo(connected ? ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                NetworkInfo.State.CONNECTED) : null);
        Intent intent = new Intent(context, EditActivity_3D.class).putExtra("image", path);
        // setup drives the activity through create, start, resume and becoming visible before it
        // is returned.
        return Robolectric.buildActivity(EditActivity_3D.class, intent).setup().get();
    }

    /** pixel is the photo under frameRes, blended as the frame's alpha says. */
    void assertFramed(int frameRes, int pixel, int tolerance) {
        // The frame's colour and alpha are taken from its top-left pixel.
        int frame = BitmapFactory.decodeResource(context.getResources(), frameRes).getPixel(0, 0);
        int a = Color.alpha(frame);
        int[][] channels = {{Color.red(frame), Color.red(PHOTO), Color.red(pixel)},
                {Color.green(frame), Color.green(PHOTO), Color.green(pixel)},
                {Color.blue(frame), Color.blue(PHOTO), Color.blue(pixel)}};
        for (int[] c : channels) {
            // This is standard alpha blending of frame over photo. With frame red 200, alpha 128
            // and photo red 20, it gives (200*128 + 20*127) / 255 = 28140 / 255, or 110 after
            // integer division.
            int blend = (c[0] * a + c[1] * (255 - a)) / 255;
            assertTrue(c[2] + " vs " + blend, Math.abs(c[2] - blend) <= tolerance);
        }
    }

    static Bitmap shown(EditActivity_3D activity) {
        // The bitmap shown is read back from the image view's BitmapDrawable, so a drawable of
        // another type would fail the cast.
        return ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.image)).getDrawable()).getBitmap();
    }

    @Test
    public void opensWithThePhotoInTheFirstFrame() {
        Bitmap shown = shown(open(false));
        // The shown picture keeps the photo's 60 x 40 size, and its centre pixel (30, 20) is
        // tested.
        assertEquals(60, shown.getWidth());
        assertEquals(40, shown.getHeight());
        assertFramed(R.drawable.border_0, shown.getPixel(30, 20), 1);
    }

    @Test
    public void tappingAFrameFramesThePhotoInIt() {
        EditActivity_3D activity = open(false);
        RecyclerView row = activity.findViewById(R.id.recyclerViewBorder);
        // The third item is tapped, and the test expects frame border_2 to result.
        View item = row.getChildAt(2);
        float x = item.getX() + item.getWidth() / 2f, y = item.getY() + item.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // A down and an up at the item's centre, 50 ms apart, make a tap for the RecyclerView's
        // touch handling.
        row.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
        assertFramed(R.drawable.border_2, shown(activity).getPixel(30, 20), 1);
    }

    @Test
    public void saveWritesTheFramedPictureAndOpensShare() throws Exception {
        MediaStoreProvider store = MediaStoreProvider.register();
        EditActivity_3D activity = open(false);
        activity.findViewById(R.id.imageSaveBase).performClick();
        ShadowLooper.idleMainLooper();
        // The first descriptor the media-store provider handed out must be invalid afterwards,
        // which shows the save closed its stream.
        assertFalse("stream closed", store.opened.get(0).getFileDescriptor().valid());
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals(EditActivity_3D.savedImageUri.toString(), share.getStringExtra("Saved Image"));
        Cursor row = context.getContentResolver().query(EditActivity_3D.savedImageUri,
                new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
        row.moveToFirst();
        // The saved file must lie in Pictures/PhotoMaker3D and be named PhotoMaker3D_ followed by
        // digits, ending in .jpg.
        assertTrue(row.getString(0), row.getString(0).matches(".*/Pictures/PhotoMaker3D/PhotoMaker3D_\\d+\\.jpg"));
        byte[] jpeg = Files.readAllBytes(new File(row.getString(0)).toPath());
        // The tolerance is 6 here, against 1 elsewhere, because JPEG compression shifts colours
        // slightly.
        assertFramed(R.drawable.border_0, BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length).getPixel(30, 20), 6);
        // Opening the share screen also finishes the editor.
        assertTrue(activity.isFinishing());

        // Connected, the share screen opens through AdUntil code 4 once no ad has come.
        activity = open(true);
        activity.findViewById(R.id.imageSaveBase).performClick();
        ShadowLooper.idleMainLooper();
        // Connected, nothing is started straight after the save; the share screen waits.
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Two seconds pass on the main looper's clock, which gives the ad wait time to run out.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(4, AdUntil.activity_num_util);
        share = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals(EditActivity_3D.savedImageUri.toString(), share.getStringExtra("Saved Image"));
    }

    @Test
    public void aSaveThatCannotWriteOpensNoShareAndAsksToTryAgain() throws Exception {
        MediaStoreProvider.register();
        // A file stands where the pictures folder goes.
        File folder = new File(Environment.getExternalStorageDirectory(), "Pictures/PhotoMaker3D");
        folder.getParentFile().mkdirs();
        // createNewFile must succeed, so the path holds a plain file and no directory can be made
        // there.
        assertTrue(folder.createNewFile());
        EditActivity_3D activity = open(false);
        activity.findViewById(R.id.imageSaveBase).performClick();
        ShadowLooper.idleMainLooper();
        // The failure shows this toast text, with no share screen, and the editor stays open.
        assertEquals("Please try again", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }
}
