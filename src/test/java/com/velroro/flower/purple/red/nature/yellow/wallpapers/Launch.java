/*
 * Opens whichever activity the manifest marks as the launcher, runs the queued main-looper work,
 * and prints the activity's class and how many wallpapers its thumbnail strip holds.
 */
package com.velroro.flower.purple.red.nature.yellow.wallpapers;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.Gallery;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's start: `mvn -q test -Dtest=Launch` opens the launcher activity in Robolectric. */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void start() throws Exception {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Takes the class from the launch intent instead of naming WallpaperGallery, so the run
        // follows whatever the manifest declares.
        Class<? extends Activity> start =
                Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(start, launcher).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The Gallery cast assumes the launcher's layout has R.id.soar; a launcher activity
        // without it fails here.
        System.out.println("Started " + activity.getClass().getName() + " with "
                + ((Gallery) activity.findViewById(R.id.soar)).getAdapter().getCount() + " wallpapers");
    }
}
