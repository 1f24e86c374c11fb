package com.velroro.flower.purple.red.nature.yellow.wallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.Gallery;

import com.google.firebase.database.FirebaseDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
    static final String SETTINGS = "wallpaper_settings";

    /** Starts the gallery as the launcher does, with no settings node stored yet. */
    static ActivityController<WallpaperGallery> launch() {
        Context app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(WallpaperGallery.class, launcher).setup();
    }

    static SharedPreferences settings(Context context) {
        return context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
    }

    @Before
    public void clearRemoteSettings() {
        ShadowLog.stream = System.out;
        FirebaseDatabase.getInstance().getReference("VC" + SETTINGS).setValue(null);
    }

    @Test
    public void launchShowsEveryWallpaperStoresBundledSettingsAndLoadsAd() {
        WallpaperGallery gallery = launch().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(3, ((Gallery) gallery.findViewById(R.id.soar)).getAdapter().getCount());
        SharedPreferences prefs = settings(gallery);
        assertEquals("admob", prefs.getString("cache", null));
        assertEquals(3, prefs.getLong("referred", 0));
        assertEquals("3000,3000", prefs.getString("souren", null));
        assertEquals(0, prefs.getLong("audioslave", -1));
        assertTrue(maya.indo());
    }
}
