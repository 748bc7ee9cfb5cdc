/*
 * Drives the fragment that sets text over a photo inside the PIP editor screen. Before each test a
 * 200 by 100 red PNG is written, the editor is opened on it, bottom menu row 3 is tapped to add
 * the fragment tagged "square", and the fragment's listener is wrapped so that the bitmap Done
 * hands on is captured in result. The tests cover the preview, the font, colour and gallery lists,
 * the storage permission flow in front of the picker, Done and Back, and EXIF rotation in
 * BitmapLoader. idle runs the main looper 100 ms after each step, so posted work has finished
 * before anything is checked.
 */
package com.beldarex.PhotoMaker3D.PIP;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.exifinterface.media.ExifInterface;
import androidx.recyclerview.widget.RecyclerView;

import com.beldarex.PhotoMaker3D.FragmentClass;
import com.beldarex.PhotoMaker3D.MediaStoreProvider;
import com.beldarex.PhotoMaker3D.R;
import com.beldarex.PhotoMaker3D.bitmap.BitmapLoader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class CreateImageTextFragmentTest {
    /**
     * Taken from the fragment, so the test denies and grants the very permission it asks for.
     */
    private static final String PERMISSION = CreateImageTextFragment.STORAGE_PERMISSION;

    private FragmentClass activity;
    private CreateImageTextFragment fragment;
    /**
     * Stays null until Done hands on a bitmap.
     */
    private Bitmap result;

    @Before
    public void openTextCollage() throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        // Orientation 0 writes a plain PNG with no EXIF data.
        photo(photo, Color.RED, 0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FragmentClass.class).putExtra("pip_image", photo.getPath());
        activity = Robolectric.buildActivity(FragmentClass.class, intent).setup().get();
        // Real touch events at the row's centre, sent to the list, add the fragment; it is then
        // found by its tag.
        tap(activity.findViewById(R.id.my_recycler_Bottom), 3);
        fragment = (CreateImageTextFragment) activity.getFragmentManager().findFragmentByTag("square");
        // Keeps what Done hands on to the PIP editor's listener.
        OnBitmapConvertedListener pip = fragment.listener;
        // The wrapper forwards to the editor's listener as well, so the sticker is still added and
        // the sticker count can be checked.
        fragment.listener = bitmap -> pip.resultBitmap(result = bitmap);
    }

    @Test
    public void showsTheCurrentPhotoWithTheTypedText() {
        // The centre pixel of the preview is the red of the photo set up before each test.
        assertEquals(Color.RED, pixel((ImageView) find(R.id.imageView1SetImage)));
        ((EditText) find(R.id.editText)).setText("Hello");
        assertEquals("Hello", ((TextView) find(R.id.textShowSetImage)).getText().toString());
    }

    @Test
    public void pickingFontColourAndGalleryImageChangesThePreview() {
        TextView text = (TextView) find(R.id.textShowSetImage);
        Typeface before = text.getTypeface();
        // clickRow returns the row as it is after the click, so its background can be checked.
        View fontRow = clickRow(R.id.rvtext, 1);
        assertNotEquals(before, text.getTypeface());
        // The picked font row's background bitmap has 0xFFA16000 at its centre, the same as the
        // picked gallery row below.
        assertEquals(0xFFA16000, pixel(((BitmapDrawable) fontRow.findViewById(R.id.rel).getBackground())));

        clickRow(R.id.rvselect, 2);
        assertEquals(Color.parseColor("#F44336"), text.getCurrentTextColor());

        View galleryRow = clickRow(R.id.my_recycler_image_back, 0);
        // Gallery row 0 puts a picture whose centre is 0xFF565D17 into the preview.
        assertEquals(0xFF565D17, pixel((ImageView) find(R.id.imageView1SetImage)));
        assertEquals(0xFFA16000, pixel(((BitmapDrawable) galleryRow.findViewById(R.id.rel).getBackground())));
    }

    @Test
    public void pickerOpensOnlyAfterTheStoragePermissionIsGranted() throws Exception {
        // Denied from the start, so a tap on the gallery button has to ask first.
        shadowOf(activity.getApplication()).denyPermissions(PERMISSION);
        find(R.id.imageGallerySetImage).performClick();
        Intent request = shadowOf(activity).getNextStartedActivity();
        // Robolectric records a permission request as a started activity with this action.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, request.getAction());
        answer(request, PackageManager.PERMISSION_DENIED);
        // Denied, so no picker is started.
        assertNull(shadowOf(activity).getNextStartedActivity());

        find(R.id.imageGallerySetImage).performClick();
        request = shadowOf(activity).getNextStartedActivity();
        answer(request, PackageManager.PERMISSION_GRANTED);
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        // The picked photo replaces the picture.
        MediaStoreProvider.register();
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, "Pictures");
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, "picked.png");
        // DATA becomes <external storage>/Pictures/picked.png, where the PNG below is written.
        Uri uri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        try (OutputStream out = activity.getContentResolver().openOutputStream(uri)) {
            bitmap(Color.BLUE).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Returns the picked URI to the picker request, as a gallery would.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        idle();
        assertEquals(Color.BLUE, pixel((ImageView) find(R.id.imageView1SetImage)));
    }

    @Test
    public void rationaleComesFirstAndGrantedPermissionOpensThePickerStraightAway() {
        shadowOf(activity.getApplication()).denyPermissions(PERMISSION);
        // With a rationale due, a dialog must come before any request.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(PERMISSION, true);
        find(R.id.imageGallerySetImage).performClick();
        // Nothing is started until the dialog is answered.
        assertNull(shadowOf(activity).getNextStartedActivity());
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(activity).getNextStartedActivity().getAction());

        // Once granted, the tap opens the picker at once, without asking again.
        shadowOf(activity.getApplication()).grantPermissions(PERMISSION);
        find(R.id.imageGallerySetImage).performClick();
        assertEquals(Intent.ACTION_PICK, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void doneAddsThePhotoWithTextAsAStickerAndBackClosesWithoutOne() {
        RelativeLayout stickers = activity.findViewById(R.id.stickerPlace);
        ((EditText) find(R.id.editText)).setText("Hi");
        // Lets the typed text reach the preview before Done renders it.
        idle();
        find(R.id.imageDoneSetImageText).performClick();
        idle();
        // Done removes the fragment and adds exactly one sticker.
        assertFalse(fragment.isAdded());
        assertEquals(1, stickers.getChildCount());
        // The corner at (1, 1) still shows the red photo.
        assertEquals(Color.RED, result.getPixel(1, 1));
        int[] middle = new int[result.getWidth()];
        // Reads the middle row of the result; at least one pixel that is not red shows the text
        // was drawn onto the photo.
        result.getPixels(middle, 0, middle.length, 0, result.getHeight() / 2, middle.length, 1);
        assertTrue(Arrays.stream(middle).anyMatch(pixel -> pixel != Color.RED));

        // Opens the fragment again; Back must remove it without adding a second sticker.
        tap(activity.findViewById(R.id.my_recycler_Bottom), 3);
        fragment = (CreateImageTextFragment) activity.getFragmentManager().findFragmentByTag("square");
        find(R.id.imageBackSetImageText).performClick();
        idle();
        assertFalse(fragment.isAdded());
        assertEquals(1, stickers.getChildCount());
    }

    @Test
    public void photoIsTurnedUprightByItsExifOrientation() throws Exception {
        File turned = new File(activity.getCacheDir(), "turned.jpg");
        photo(turned, Color.BLUE, ExifInterface.ORIENTATION_ROTATE_90);
        Bitmap bitmap = BitmapLoader.load(activity, new int[]{1000, 1000}, turned.getPath());
        // The 200 by 100 photo tagged ROTATE_90 comes back 100 wide and 200 high, turned upright.
        assertEquals(100, bitmap.getWidth());
        assertEquals(200, bitmap.getHeight());
    }

    private static void photo(File file, int color, int orientation) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG keeps the colour exact for the pixel checks; a photo with an orientation is
            // written as JPEG and then tagged.
            bitmap(color).compress(orientation == 0 ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, out);
        }
        if (orientation != 0) {
            ExifInterface exif = new ExifInterface(file.getPath());
            exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(orientation));
            // Rewrites the file with the new orientation tag.
            exif.saveAttributes();
        }
    }

    private static Bitmap bitmap(int color) {
        // Wider than it is high, so a quarter turn shows as swapped width and height.
        Bitmap bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    private void answer(Intent request, int result) {
        // Names and results are parallel arrays, one entry per permission, as in the platform's
        // permission result.
        Intent data = new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", new String[]{PERMISSION})
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{result});
        // Answers the recorded request, so the result reaches the code that asked.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, data);
        idle();
    }

    private static void tap(RecyclerView list, int position) {
        idle();
        View row = list.getLayoutManager().findViewByPosition(position);
        // Centre of the row, taken after idle so the row has been laid out.
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // Up follows down 50 ms later at the same point, so the list sees a tap.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    private View clickRow(int recyclerId, int position) {
        RecyclerView recycler = (RecyclerView) find(recyclerId);
        // Needs the row to be bound; a position that is not laid out has no view holder here.
        recycler.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
        // Looked up again after idle, so the view returned is the one bound after the click.
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    private View find(int id) {
        return fragment.getView().findViewById(id);
    }

    private static int pixel(ImageView imageView) {
        return pixel((BitmapDrawable) imageView.getDrawable());
    }

    private static int pixel(BitmapDrawable drawable) {
        Bitmap bitmap = drawable.getBitmap();
        // Centre pixel, away from any edge or border.
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    private static void idle() {
        // Runs every task due within the next 100 ms, delayed posts included.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
