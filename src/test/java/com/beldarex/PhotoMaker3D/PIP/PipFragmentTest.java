/*
 * Robolectric tests for the PIP editor on a 360x640dp xxhdpi screen, which is 1080 px wide. A fake
 * MediaStore provider is registered, and each photo is written as a one-colour 40x30 PNG whose
 * colour later identifies where that image ended up. FragmentClass starts with the first photo's
 * file path. Tests drive the editor with synthetic touches, list taps, back keys and dialog
 * buttons, advance the main looper with idle, and check results by sampling drawable centres or
 * software-drawn snapshots of views. The save tests poll with waitFor because saving finishes on
 * another thread.
 */
package com.beldarex.PhotoMaker3D.PIP;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.beldarex.PhotoMaker3D.FragmentClass;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class PipFragmentTest {
    // Placeholder colours: photos written here, frame art pip1 and pip2, big_bg4, love sticker l1, glyph set 3.
    private static final int PHOTO = 0xFF00FF00, OTHER = 0xFF0000FF, FRAME1 = 0xFFCC2929, FRAME2 = 0xFFCC6229,
            BG4 = 0xFFB29550, LOVE1 = 0xFFF2996D, SET3 = 0xFF1E8449, DELETE = 0xFFFF0000;
    /**
     * Rebuilt in open() before each test.
     */
    private FragmentClass activity;

    @Before
    public void open() throws Exception {
        // Registration must happen before any insert or query below, which all go through the
        // content resolver.
        MediaStoreProvider.register();
        // The field is static and outlives each test, so a URI left by an earlier save is cleared
        // here.
        PipFragment.savedImageUri_pip = null;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FragmentClass.class)
                .putExtra("pip_image", path(photo(PHOTO, false, false)));
        activity = Robolectric.buildActivity(FragmentClass.class, intent).setup().get();
        // Lets the layout pass and work the editor posts during start-up run before a test touches
        // the views.
        idle(100);
    }

    /** A media row for a 40x30 PNG of one colour; missing leaves no file, empty an empty one. */
    private Uri photo(int colour, boolean missing, boolean empty) throws Exception {
        ContentValues row = new ContentValues();
        // The name includes the colour and both flags, so the three differing calls in the gallery
        // test get separate rows and files.
        row.put(MediaStore.MediaColumns.DISPLAY_NAME, "p" + colour + missing + empty + ".png");
        row.put(MediaStore.MediaColumns.RELATIVE_PATH, "DCIM");
        Uri uri = RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        // When missing, the row exists but no file is written. When empty, the file is created but
        // left at zero bytes because compress is skipped.
        if (!missing) {
            File file = new File(path(uri));
            file.getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(file)) {
                Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
                bitmap.eraseColor(colour);
                if (!empty) bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        return uri;
    }

    private static String path(Uri uri) {
        Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(uri, null, null, null, null);
        // Assumes the URI matches a row; the DATA column gives the file path the provider
        // assigned.
        c.moveToFirst();
        String path = c.getString(c.getColumnIndex(MediaStore.MediaColumns.DATA));
        c.close();
        return path;
    }

    private void idle(long ms) {
        // Moves the looper clock forward by ms and runs every task that falls due, including
        // delayed ones.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static MotionEvent event(int action, float x, float y) {
        // Down time, event time and meta state are 0; only the action and position matter to the
        // views under test.
        return MotionEvent.obtain(0, 0, action, x, y, 0);
    }

    private static void touch(View view, float x, float y, float toX, float toY) {
        // With equal start and end points this is a tap; otherwise the single MOVE carries the
        // whole drag distance.
        view.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, x, y));
        view.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, toX, toY));
        view.dispatchTouchEvent(event(MotionEvent.ACTION_UP, toX, toY));
    }

    private void tap(int recycler, int position) {
        tap((RecyclerView) view(recycler), position);
    }

    private void tap(RecyclerView list, int position) {
        // Idling before and after the scroll lets the list lay out the row, so findViewByPosition
        // does not return null.
        idle(100);
        list.scrollToPosition(position);
        idle(100);
        View row = list.getLayoutManager().findViewByPosition(position);
        // getLeft/getTop are the row's layout position inside the list, so this touches its
        // centre.
        touch(list, row.getLeft() + row.getWidth() / 2f, row.getTop() + row.getHeight() / 2f,
                row.getLeft() + row.getWidth() / 2f, row.getTop() + row.getHeight() / 2f);
        idle(100);
    }

    private static int centre(Drawable drawable) {
        // Throws ClassCastException if the drawable is not a BitmapDrawable, such as a colour
        // background.
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    private static Bitmap shot(View view) {
        // Draws the view in software at its current size; createBitmap throws if the view has not
        // been laid out and is 0 wide or high.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    private <T extends View> T view(int id) {
        return activity.findViewById(id);
    }

    private void back() {
        // The activity routes back presses on the key UP, so both halves are sent.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle(100);
    }

    private void answer(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        idle(100);
    }

    private float frameOneX() {
        // Expected start x of the photo in frame one. On this 1080 px screen, 1080 / 0.70428574
        // truncates to 1533, and 290 × 700 / 1533 ≈ 132.42.
        return 290 * 700f / (int) (activity.getResources().getDisplayMetrics().widthPixels / 0.70428574f);
    }

    @Test
    public void openShowsPhotoInFrameOneOverBlurredMaskedBackground() {
        ImageView photo = view(R.id.imgDisplay);
        // Both blurred layers come from the photo, and blurring a single-colour image keeps that
        // colour at the centre.
        assertEquals(PHOTO, centre(view(R.id.frameBack).getBackground()));
        assertEquals(PHOTO, centre(view(R.id.frameFore).getBackground()));
        assertEquals(frameOneX(), photo.getTranslationX(), 0.01);
        Bitmap screen = shot(view(R.id.relativeTopSizeBase));
        // (5, 5) lies outside the photo hole, so it shows the frame art.
        assertEquals(FRAME1, screen.getPixel(5, 5));
        // 5 px inside the photo's top-left corner, offset by its translation, shows the photo
        // itself.
        assertEquals(PHOTO, screen.getPixel((int) photo.getTranslationX() + 5, (int) photo.getTranslationY() + 5));
    }

    @Test
    public void frameTapRebuildsFrameAndPutsPhotoBackInPlace() {
        ImageView photo = view(R.id.imgDisplay);
        touch(photo, 10, 10, -30, -20);
        // The drag moved the photo by −40 in x, from 10 to −30.
        assertEquals(frameOneX() - 40, photo.getTranslationX(), 0.01);
        Drawable before = view(R.id.frameBack).getBackground();
        tap(R.id.my_recycler_Bottom, 1);
        assertEquals(View.VISIBLE, view(R.id.relativeShowBackgroundRecycler).getVisibility());
        tap(R.id.my_recycler_image_back, 1);
        // Picking the second frame builds a new background drawable instead of reusing the old
        // one.
        assertNotSame(before, view(R.id.frameBack).getBackground());
        // The earlier drag is undone: the photo returns to the starting x.
        assertEquals(frameOneX(), photo.getTranslationX(), 0.01);
        assertEquals(FRAME2, shot(view(R.id.relativeTopSizeBase)).getPixel(5, 5));
    }

    @Test
    public void twoFingersScaleAndTurnThePhoto() {
        ImageView photo = view(R.id.imgDisplay);
        photo.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 0, 0));
        // Adds pointer index 1, shifted into the action's index bits, as a second finger at (100,
        // 0) while the first stays at the origin.
        photo.dispatchTouchEvent(two(MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 100, 0));
        // The second finger moves from (100, 0) to (0, 200). The distance goes from 100 to 200, so
        // scale is 2, and the angle goes from 0° to 90°.
        photo.dispatchTouchEvent(two(MotionEvent.ACTION_MOVE, 0, 200));
        assertEquals(2, photo.getScaleX(), 0.01);
        assertEquals(90, photo.getRotation(), 0.01);
    }

    private static MotionEvent two(int action, float x, float y) {
        MotionEvent.PointerCoords first = new MotionEvent.PointerCoords(), second = new MotionEvent.PointerCoords();
        second.x = x;
        second.y = y;
        // After the coordinates come meta state 0, x/y precision 1, and device, edge flags, source
        // and flags all 0.
        return MotionEvent.obtain(0, 0, action, 2, new int[]{0, 1}, new MotionEvent.PointerCoords[]{first, second}, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void backgroundTapReblursFromItAndKeepsPhoto() {
        ImageView photo = view(R.id.imgDisplay);
        RecyclerView backgrounds = view(R.id.my_recycler_color_back);
        touch(photo, 10, 10, 30, 10);
        tap(R.id.my_recycler_Bottom, 1);
        // Position 3 is the fourth background, big_bg4.
        tap(backgrounds, 3);
        assertEquals(BG4, centre(view(R.id.frameBack).getBackground()));
        // The earlier 20 px drag survives the background change.
        assertEquals(frameOneX() + 20, photo.getTranslationX(), 0.01);
        assertEquals(PHOTO, centre(photo.getDrawable()));
    }

    @Test
    public void galleryPickReplacesPhotoOrTellsWhyNot() throws Exception {
        tap(R.id.my_recycler_Bottom, 0);
        // Position 0 of the bottom list asks for a gallery pick; the same request intent is
        // answered three times below.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo(OTHER, false, false)));
        assertEquals(OTHER, centre(((ImageView) view(R.id.imgDisplay)).getDrawable()));
        // The background is reblurred from the newly picked image.
        assertEquals(OTHER, centre(view(R.id.frameBack).getBackground()));
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo(OTHER, true, false)));
        // A row whose file was never written gives this toast.
        assertEquals("File not found", ShadowToast.getTextOfLatestToast());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo(OTHER, false, true)));
        // A zero-byte file that cannot be decoded gives a different toast.
        assertEquals("Image not available", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void fancyTextAddsStickerOfThatStyleAtMostTenLetters() {
        RelativeLayout stickers = view(R.id.stickerPlace);
        tap(R.id.my_recycler_Bottom, 4);
        view(R.id.imageFancyButton3).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText text = (EditText) ((android.view.ViewGroup) dialog.findViewById(R.id.custom)).getChildAt(0);
        text.setText("abcdefghijkl");
        // The field keeps only the first 10 of the 12 typed letters.
        assertEquals("abcdefghij", text.getText().toString());
        answer(AlertDialog.BUTTON_POSITIVE);
        Bitmap drawn = shot(stickers.getChildAt(0));
        assertEquals(SET3, drawn.getPixel(drawn.getWidth() / 2, drawn.getHeight() / 2));
        view(R.id.imageFancyButton3).performClick();
        answer(AlertDialog.BUTTON_POSITIVE);
        assertEquals(2, stickers.getChildCount());
        // "ab": a 10 px lead-in and two 60 px glyphs, centred
        drawn = shot(stickers.getChildAt(1));
        int cx = drawn.getWidth() / 2, cy = drawn.getHeight() / 2;
        // "ab" is 10 + 60 + 60 = 130 px wide, so when centred its right edge is at cx + 65: cx +
        // 60 is inside the last glyph and cx + 70 is transparent (0).
        assertEquals(SET3, drawn.getPixel(cx + 60, cy));
        assertEquals(0, drawn.getPixel(cx + 70, cy));
    }

    @Test
    public void stickerIsAddedEditedMovedScaledAndDeleted() {
        RelativeLayout stickers = view(R.id.stickerPlace);
        tap(R.id.my_recycler_Bottom, 5);
        tap(R.id.my_recycler_stickerText, 1);
        GridView grid = view(R.id.gridViewGallary);
        // Position 1 of the category list fills the grid; item 0 adds the first love sticker.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        idle(100);
        // Adding a sticker closes its picker panel.
        assertEquals(View.GONE, view(R.id.relativeImgRecyclerSticker).getVisibility());
        View first = stickers.getChildAt(0);
        int cx = first.getWidth() / 2, cy = first.getHeight() / 2;
        assertEquals(LOVE1, shot(first).getPixel(cx, cy));
        // The delete handle sits at the 120 px sticker's top-left corner, 60 px up and left of its
        // centre.
        assertEquals(DELETE, shot(first).getPixel(cx - 60, cy - 60));
        touch(stickers, cx, cy, cx + 100, cy);
        // Dragging from the centre moves the sticker 100 px right, so its left edge is at cx + 40
        // and cx − 50 is empty.
        assertEquals(0, shot(first).getPixel(cx - 50, cy));
        // dragging the scale handle twice as far from the centre doubles the 120 px sticker
        touch(stickers, cx + 160, cy + 60, cx + 220, cy + 120);
        assertEquals(LOVE1, shot(first).getPixel(cx + 210, cy));
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        idle(100);
        View second = stickers.getChildAt(1);
        // (cx − 20, cy − 120) is the enlarged first sticker's corner. Its delete handle is no
        // longer drawn once a second sticker is added.
        assertNotEquals(DELETE, shot(first).getPixel(cx - 20, cy - 120));
        assertEquals(DELETE, shot(second).getPixel(cx - 60, cy - 60));
        // Tapping the new sticker's delete handle removes only that sticker.
        touch(stickers, cx - 60, cy - 60, cx - 60, cy - 60);
        assertEquals(1, stickers.getChildCount());
        assertEquals(first, stickers.getChildAt(0));
    }

    /** The save task writes on a background thread and posts its end back to this one. */
    private void waitFor(BooleanSupplier done) throws InterruptedException {
        // Sleeping gives the background thread real time, and idling runs what it posted. After
        // about 500 rounds (10 s of sleep) it returns without failing, leaving the assertions that
        // follow to report the timeout.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle(10);
        }
    }


    @Test
    public void saveWritesJpegAndOpensShareOffline() throws Exception {
        // No active network takes the offline path, where the share screen opens without the ad
        // step.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        view(R.id.imageSaveBase).performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        Uri saved = PipFragment.savedImageUri_pip;
        assertEquals(saved.toString(), share.getStringExtra("Saved Image"));
        String path = path(saved);
        // Saved under Pictures/PhotoMaker3D with a numeric suffix in the JPEG name.
        assertTrue(path, path.matches(".*/Pictures/PhotoMaker3D/PhotoMaker3D_\\d+\\.jpg"));
        byte[] bytes = java.nio.file.Files.readAllBytes(new File(path).toPath());
        Bitmap jpeg = android.graphics.BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        // The saved JPEG is as wide as the composed editor area, so the whole view is written.
        assertEquals(view(R.id.relativeTopSizeBase).getWidth(), jpeg.getWidth());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aSaveThatCannotWriteSharesNoEarlierPictureAndAsksToTryAgain() throws Exception {
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // A URI from an earlier save is preset, so the test can check that a failed save does not
        // share it.
        PipFragment.savedImageUri_pip = photo(OTHER, false, false);
        // A file stands where the pictures folder goes.
        File folder = new File(Environment.getExternalStorageDirectory(), "Pictures/PhotoMaker3D");
        folder.getParentFile().mkdirs();
        // A plain file at the folder's path makes writing into that folder fail.
        assertTrue(folder.createNewFile());
        view(R.id.imageSaveBase).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Please try again", ShadowToast.getTextOfLatestToast());
        // No share screen is started and the editor stays open.
        assertEquals(null, shadowOf(activity).peekNextStartedActivity());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void backClosesPanelThenAsksCancelStaysNoCloses() {
        tap(R.id.my_recycler_Bottom, 5);
        back();
        // The first back closes the open sticker panel and shows no dialog.
        assertEquals(View.GONE, view(R.id.relativeImgRecyclerSticker).getVisibility());
        assertEquals(null, ShadowDialog.getLatestDialog());
        back();
        // The negative button cancels and keeps the editor open; the neutral button below closes
        // it.
        answer(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(activity.isFinishing());
        back();
        answer(AlertDialog.BUTTON_NEUTRAL);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backYesSavesAndOpensShareThroughAdStepWhenConnected() throws Exception {
        back();
        answer(AlertDialog.BUTTON_POSITIVE);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        // The save sets AdUntil.activity_num_util to 6 before the share screen opens.
        assertEquals(6, AdUntil.activity_num_util);
        assertEquals(null, shadowOf(activity).peekNextStartedActivity());
        // The share screen only opens after the progress dialog's delay, which this 2000 ms
        // advance passes.
        idle(2000);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(PipFragment.savedImageUri_pip.toString(), share.getStringExtra("Saved Image"));
    }
}
