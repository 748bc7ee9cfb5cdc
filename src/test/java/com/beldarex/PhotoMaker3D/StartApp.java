/*
 * A manual launch harness, not an assertion: it starts whatever activity the manifest marks as the
 * launcher, with the update-manager factory shadowed, then draws the decor view to a PNG and lists
 * the visible texts.
 */
package com.beldarex.PhotoMaker3D;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beldarex.PhotoMaker3D.ads.updatemanager.ShadowAppUpdateManagerFactory;
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app as its host does (not part of the test run: mvn test -Dtest=StartApp): launches the
 * manifest's launcher activity (with Play's FakeAppUpdateManager in place of the store), writes a picture of the screen to target/screens/home.png and prints
 * the texts on it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = ShadowAppUpdateManagerFactory.class,
        instrumentedPackages = "com.google.android.play.core.appupdate")
public class StartApp {
    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Set before the activity is built, so the shadowed factory hands this fake to any update
        // check made while starting.
        ShadowAppUpdateManagerFactory.store = new FakeAppUpdateManager(app);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher class is loaded by name from the manifest; asSubclass throws
        // ClassCastException if it is not an Activity.
        Activity activity = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                .setup().get();
        // Runs work posted during start-up so the picture shows the settled screen.
        ShadowLooper.idleMainLooper();
        View screen = activity.getWindow().getDecorView();
        // The decor view has been measured by setup(), so its size is the screen size for these
        // qualifiers.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        File file = new File("target/screens/home.png");
        // Creates target/screens if absent; the relative path is resolved against the working
        // directory of the test run.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Started " + activity.getClass().getName() + "; screen written to " + file.getAbsolutePath());
        printTexts(screen);
    }

    private static void printTexts(View view) {
        // Buttons and other TextView subclasses are printed too, but hidden or empty ones are not.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            // Walks depth-first, so texts print in view-tree order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
