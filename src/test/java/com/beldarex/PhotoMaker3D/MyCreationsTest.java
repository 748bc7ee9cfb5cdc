/*
 * Checks the screen listing saved pictures and the full-size viewer it opens. Each test registers
 * MediaStoreProvider first, so ShareActivityTest.save writes real rows and files, and the screen
 * reads them back through the resolver. Three pictures of distinct widths go into the app's folder
 * and one into another folder, so a page or row can be identified by its bitmap width. touch and
 * pinch build multi-finger events and advance the main looper one frame per event; currentPage
 * finds the page on screen and scale reads the zoom from the image matrix.
 */
package com.beldarex.PhotoMaker3D;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.beldarex.PhotoMaker3D.other.TouchImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MyCreationsTest {
    Context context;
    String folder;

    @Before
    public void setUp() {
        MediaStoreProvider.register();
        context = RuntimeEnvironment.getApplication();
        // Relative path such as Pictures/<app folder name>; only rows saved under it are expected
        // in the list.
        folder = Environment.DIRECTORY_PICTURES + "/" + context.getString(R.string.app_folder2);
    }

    /** Saves pictures 10, 20 and 30 px wide in that order, plus one of another app. */
    MyCreations openWithThreeSaved() throws Exception {
        ShareActivityTest.save(context, folder, 10);
        // Its 15 px width appears in no assertion, so listing it would break both the count and
        // the order checks.
        ShareActivityTest.save(context, "Pictures/Other", 15);
        ShareActivityTest.save(context, folder, 20);
        ShareActivityTest.save(context, folder, 30);
        // Built after the saves, so its first query already finds them.
        return Robolectric.buildActivity(MyCreations.class).setup().get();
    }

    static int width(View page) {
        // Saved widths are all different, so the width tells which picture a page shows.
        return ((BitmapDrawable) ((TouchImageView) page.findViewById(R.id.iv_create_image)).getDrawable()).getBitmap().getWidth();
    }

    static View currentPage(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            // Pages sit side by side, and the one whose left edge equals the pager's scroll is on
            // screen; with 480 px pages, page 1 has left 480 at scroll 480.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no page on screen");
    }

    static void touch(View v, int action, float... xy) {
        // Values come in x, y pairs, so four floats make two pointers.
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            props[i] = new MotionEvent.PointerProperties();
            // Ids 0 to n - 1 match the pointer indexes that the action codes refer to.
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        long t = SystemClock.uptimeMillis();
        // All the events share one timestamp, use no modifier keys or buttons, and have a
        // precision of 1.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
        // One 16 ms frame lets the views handle whatever the event posted.
        ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
    }

    /** Two fingers put down at x0 and x1, then moved to to0 and to1. */
    static void pinch(View v, float x0, float x1, float to0, float to1) {
        touch(v, MotionEvent.ACTION_DOWN, x0, 200);
        // The second finger goes down as pointer index 1, and the event carries both fingers'
        // positions.
        touch(v, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), x0, 200, x1, 200);
        // For pinch(v, 100, 200, 50, 250) the gap grows from 100 to 200 px, a factor of 2.
        touch(v, MotionEvent.ACTION_MOVE, to0, 200, to1, 200);
    }

    CreatePhotoViewActivity openSecond() throws Exception {
        MyCreations creations = openWithThreeSaved();
        RecyclerView list = creations.findViewById(R.id.recyclerMyPhotos);
        // Child 1 is the 20 px picture, since the list runs 30, 20, 10.
        list.getChildAt(1).performClick();
        Intent next = shadowOf(creations).getNextStartedActivity();
        // Robolectric only records the intent, so the viewer is built from it by hand.
        return Robolectric.buildActivity(CreatePhotoViewActivity.class, next).setup().get();
    }

    @Test
    public void listsSavedPicturesNewestFirst() throws Exception {
        MyCreations creations = openWithThreeSaved();
        RecyclerView list = creations.findViewById(R.id.recyclerMyPhotos);
        assertEquals(3, list.getAdapter().getItemCount());
        int[] widths = new int[3];
        for (int i = 0; i < 3; i++) {
            Bitmap shown = ((BitmapDrawable) ((ImageView) list.getChildAt(i).findViewById(R.id.iv_photos)).getDrawable()).getBitmap();
            widths[i] = shown.getWidth();
        }
        assertEquals("[30, 20, 10]", Arrays.toString(widths));
        assertEquals(View.GONE, creations.findViewById(R.id.relDataNotFound).getVisibility());
    }

    @Test
    public void withNoneShowsNotFound() {
        MyCreations creations = Robolectric.buildActivity(MyCreations.class).setup().get();
        assertEquals(View.VISIBLE, creations.findViewById(R.id.relDataNotFound).getVisibility());
        assertEquals(0, ((RecyclerView) creations.findViewById(R.id.recyclerMyPhotos)).getAdapter().getItemCount());
    }

    @Test
    public void tappingSecondOpensViewerThereAndSwipeShowsOthers() throws Exception {
        CreatePhotoViewActivity viewer = openSecond();
        ViewPager pager = viewer.findViewById(R.id.viewpager);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(20, width(currentPage(pager)));
        touch(pager, MotionEvent.ACTION_DOWN, 300, 200);
        // Six moves from 260 to 60 drag the page 240 px to the left, far enough to go to the next
        // page, which holds the older 10 px picture.
        for (int x = 260; x >= 60; x -= 40) {
            touch(pager, MotionEvent.ACTION_MOVE, x, 200);
        }
        touch(pager, MotionEvent.ACTION_UP, 60, 200);
        // Frames drawn on screen carry the page's scroll to its end.
        Bitmap screen = Bitmap.createBitmap(pager.getWidth(), pager.getHeight(), Bitmap.Config.ARGB_8888);
        // Forty 16 ms frames, 640 ms in all, give the scroll time to settle.
        for (int i = 0; i < 40; i++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            ((View) pager.getParent()).draw(new Canvas(screen));
        }
        assertEquals(2, pager.getCurrentItem());
        assertEquals(10, width(currentPage(pager)));
    }

    @Test
    public void pinchingZoomsThePicture() throws Exception {
        ViewPager pager = openSecond().findViewById(R.id.viewpager);
        TouchImageView image = currentPage(pager).findViewById(R.id.iv_create_image);
        float before = scale(image.getImageMatrix());
        pinch(pager, 100, 200, 50, 250);
        assertEquals(2 * before, scale(image.getImageMatrix()), 0.01f);
        // The two-finger gesture must zoom without also turning the page.
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void zoomStaysBetweenFittedAndFourTimes() throws Exception {
        ViewPager pager = openSecond().findViewById(R.id.viewpager);
        TouchImageView image = currentPage(pager).findViewById(R.id.iv_create_image);
        float fitted = scale(image.getImageMatrix());
        // The gap grows from 10 to 300 px, thirty times, yet the scale must stop at four times the
        // fitted one.
        pinch(pager, 150, 160, 10, 310);
        assertEquals(4 * fitted, scale(image.getImageMatrix()), 0.01f);
        // Closing the fingers to 1 px apart asks for far less than the fitted scale, which must
        // hold as the lower limit.
        touch(pager, MotionEvent.ACTION_MOVE, 159, 200, 160, 200);
        assertEquals(fitted, scale(image.getImageMatrix()), 0.01f);
    }

    static float scale(Matrix m) {
        float[] v = new float[9];
        m.getValues(v);
        // Only the horizontal scale is read, and it is taken as the zoom level.
        return v[Matrix.MSCALE_X];
    }
}
