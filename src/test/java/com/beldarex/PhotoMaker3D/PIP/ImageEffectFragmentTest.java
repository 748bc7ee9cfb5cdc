/*
 * Robolectric tests for the effect dialog that the PIP editor opens over its photo. Setup writes a
 * 40x30 PNG to the cache, starts FragmentClass with that path as "pip_image", reports OpenGL ES
 * 2.0 support, and taps the third cell of the bottom list to open the fragment tagged "square".
 * Each test then taps cells in the fragment's list and checks the chosen filter class or the
 * pixels of the bitmap the GPUImage preview holds. The preview bitmap is read by reflection, so
 * nothing has to be rendered. The fields are filled in that setup order and shared by every test.
 */
package com.beldarex.PhotoMaker3D.PIP;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.beldarex.PhotoMaker3D.FragmentClass;
import com.beldarex.PhotoMaker3D.PIP.lib.IFNormalFilter;
import com.beldarex.PhotoMaker3D.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import jp.co.cyberagent.android.gpuimage.GPUImage;

@RunWith(RobolectricTestRunner.class)
public class ImageEffectFragmentTest {

    private ActivityController<FragmentClass> controller;
    private FragmentClass activity;
    private PipFragment pip;
    private ImageEffectFragment fragment;

    @Before
    public void openEffect() throws Exception {
        // A 40x30 photo, one colour but for its top-left pixel.
        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(150, 100, 100));
        // This one differing pixel lets the brightness test show clamping at 255, while (20, 20)
        // keeps the base colour.
        photo.setPixel(0, 0, Color.rgb(250, 100, 0));
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so these exact channel values reach the editor.
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FragmentClass.class)
                .putExtra("pip_image", file.getPath());
        controller = Robolectric.buildActivity(FragmentClass.class, intent).setup();
        activity = controller.get();
        // The editor fragment is looked up by its container id and holds the photo the effect
        // starts from.
        pip = (PipFragment) activity.getFragmentManager().findFragmentById(R.id.activity_fragment_class);

        // The device reports OpenGL ES 2.0, which GPUImageView asks for.
        ConfigurationInfo gl = new ConfigurationInfo();
        // The major version is in the high 16 bits, so 0x20000 means 2.0.
        gl.reqGlEsVersion = 0x20000;
        // This must come before the tap below, because that tap creates the GPUImageView that
        // makes the check.
        shadowOf(activity.getSystemService(ActivityManager.class)).setDeviceConfigurationInfo(gl);

        tap(activity.findViewById(R.id.my_recycler_Bottom), 2);
        fragment = (ImageEffectFragment) activity.getFragmentManager().findFragmentByTag("square");
    }

    @Test
    public void effectOpensOnThePhotoWithStylishListAndFilter0() throws Exception {
        assertTrue(fragment.getDialog().isShowing());
        // assertSame checks that the preview holds the editor's own bitmap object, not a copy.
        assertSame(pip.mainbitmap, preview());
        assertTrue(fragment.mImageView.getFilter() instanceof IFNormalFilter);
        // The stylish list has 15 entries, and each one maps to a FilterHelper filter in the test
        // below.
        assertEquals(15, fragment.imageRecycler.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.imageBottomStylish).getVisibility());
    }

    @Test
    public void recreatedByTheSystemWithoutItsPhotoItCloses() {
        // Recreation rebuilds the activity the way a configuration change or process restore
        // would, and the restored fragment has no bitmap handed to it.
        controller.recreate();
        // Idling runs the pending fragment transactions, so a dismissal made during restore has
        // taken effect before the lookup.
        ShadowLooper.idleMainLooper();
        assertNull(controller.get().getFragmentManager().findFragmentByTag("square"));
    }

    @Test
    public void stylishTapSetsThatFilter() {
        for (int n = 0; n < 15; n++) {
            tap(fragment.imageRecycler, n);
            // Only the classes are compared, because getFilter builds a new instance on each call.
            assertEquals(FilterHelper.getFilter(activity, n).getClass(), fragment.mImageView.getFilter().getClass());
        }
    }

    @Test
    public void aSecondTapOnANeighbour150msLaterTakesEffect() {
        tap(fragment.imageRecycler, 1);
        // Advancing the looper clock 200 ms between the taps checks that a second, later tap on
        // the next cell is not ignored.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        tap(fragment.imageRecycler, 2);

        assertEquals(FilterHelper.getFilter(activity, 2).getClass(), fragment.mImageView.getFilter().getClass());
    }

    @Test
    public void artisticEffectsAndSwitchingBack() throws Exception {
        fragment.getView().findViewById(R.id.buttonArtistic).performClick();
        // The artistic list has 8 entries: positions 0 to 4 are colour tables, 5 is brightness, 6
        // is saturation and 7 is tint.
        assertEquals(8, fragment.imageRecycler.getAdapter().getItemCount());

        // Each colour table's placeholder is one colour.
        int[] tables = {0xE0E0D0, 0x606060, 0xD8B070, 0xA07850, 0xB0C8D8};
        for (int n = 0; n < 5; n++) {
            tap(fragment.imageRecycler, n);
            // Waiting on lutEffect and then idling the looper lets the table effect finish before
            // the pixel is read.
            fragment.lutEffect.get();
            ShadowLooper.idleMainLooper();
            // The placeholder tables give a flat colour, so the result is that RGB with the alpha
            // forced to 0xFF.
            assertEquals(0xFF000000 | tables[n], preview().getPixel(20, 20));
        }

        // +35 a channel; the top-left pixel (250, 100, 0) is capped at 255.
        tap(fragment.imageRecycler, 5);
        // 150 + 35 = 185 and 100 + 35 = 135.
        assertEquals(Color.rgb(185, 135, 135), preview().getPixel(20, 20));
        // 250 + 35 = 285 is capped at 255, 100 becomes 135 and 0 becomes 35.
        assertEquals(Color.rgb(255, 135, 35), preview().getPixel(0, 0));

        // Saturation 2 moves each channel twice as far from the luminance (110.65).
        tap(fragment.imageRecycler, 6);
        // With weights 0.213, 0.715 and 0.072, L = 31.95 + 71.5 + 7.2 = 110.65. Red is 110.65 + 2
        // × 39.35 ≈ 189 and green/blue are 110.65 − 2 × 10.65 ≈ 89, and the delta of 1 absorbs
        // rounding.
        int sat = preview().getPixel(20, 20);
        assertEquals(189, Color.red(sat), 1);
        assertEquals(89, Color.green(sat), 1);
        assertEquals(89, Color.blue(sat), 1);

        // (150, 100, 100) through tintImage's integer steps for 50 degrees.
        tap(fragment.imageRecycler, 7);
        assertEquals(Color.rgb(125, 116, 79), preview().getPixel(20, 20));

        fragment.getView().findViewById(R.id.buttonStylish).performClick();
        // Going back to the stylish list restores the untouched original bitmap and the normal
        // filter.
        assertSame(pip.mainbitmap, preview());
        assertTrue(fragment.mImageView.getFilter() instanceof IFNormalFilter);
        assertEquals(15, fragment.imageRecycler.getAdapter().getItemCount());
    }

    @Test
    public void backClosesWithoutChangingThePhoto() {
        Bitmap photo = pip.mainbitmap;
        Drawable shown = ((ImageView) activity.findViewById(R.id.imgDisplay)).getDrawable();
        fragment.getView().findViewById(R.id.buttonArtistic).performClick();
        tap(fragment.imageRecycler, 5);
        fragment.getView().findViewById(R.id.backFilterEffect).performClick();
        ShadowLooper.idleMainLooper();

        assertFalse(fragment.isAdded());
        assertSame(photo, pip.mainbitmap);
        assertSame(shown, ((ImageView) activity.findViewById(R.id.imgDisplay)).getDrawable());
        // The original bitmap's pixel is still (150, 100, 100) after the +35 tap, so the effect
        // never wrote into the photo.
        assertEquals(Color.rgb(150, 100, 100), photo.getPixel(20, 20));
    }

    /**
     * Taps the cell at position in a list.
     */
    private static void tap(RecyclerView list, int position) {
        // The cell must be laid out before findViewByPosition can return it; it returns null until
        // the scroll has been processed on the looper.
        list.scrollToPosition(position);
        ShadowLooper.idleMainLooper();
        View cell = list.getLayoutManager().findViewByPosition(position);
        // getX/getY include any translation, so the touch lands on the cell's visible centre.
        float x = cell.getX() + cell.getWidth() / 2f;
        float y = cell.getY() + cell.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // UP comes 50 ms after DOWN at the same point, so the list treats it as a tap and not a
        // drag or long press.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // The final idle runs click handlers and any work they post, before the caller asserts.
        ShadowLooper.idleMainLooper();
    }

    /**
     * The image the preview was last given (GPUImage keeps it; nothing renders here).
     */
    private Bitmap preview() throws Exception {
        // currentBitmap is private to GPUImage, so reflection is the only way to read it; renaming
        // it in the library makes this throw NoSuchFieldException.
        Field current = GPUImage.class.getDeclaredField("currentBitmap");
        current.setAccessible(true);
        return (Bitmap) current.get(fragment.mImageView.getGPUImage());
    }
}
