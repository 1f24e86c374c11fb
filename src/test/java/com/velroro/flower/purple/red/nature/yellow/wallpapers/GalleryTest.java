/*
 * Checks the gallery's main flows under Robolectric: launch with bundled settings, preview of the
 * selected wallpaper, and setting, downloading and sharing it with and without storage permission.
 * It also holds the helpers that AdsTest and MagnetTest import. Every test clears the remote node
 * and catches AsyncTask work in decodes, so the preview changes only when a test runs those tasks,
 * in the order it chooses. Most tests start from launchAndReturnFromAd, because the launch itself
 * opens the wait screen.
 */
package com.velroro.flower.purple.red.nature.yellow.wallpapers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.Gallery;
import android.widget.ImageView;

import com.google.firebase.database.FirebaseDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
    /**
     * Preferences file name; the remote node key is this name with VC in front.
     */
    static final String SETTINGS = "wallpaper_settings";
    /**
     * Opaque ARGB colours found at the centre of the three wallpapers in gallery order: index 0
     * gives PURPLE, 1 gives RED and 2 gives YELLOW.
     */
    static final int PURPLE = 0xff8000a0, RED = 0xffc8141e, YELLOW = 0xfff0c800;

    /**
     * Holds AsyncTask work the gallery submits instead of running it, so tests decide when, and in
     * which order, each decode finishes.
     */
    private final List<Runnable> decodes = new ArrayList<>();

    /** Starts the gallery as the launcher does. */
    static ActivityController<WallpaperGallery> launch() {
        Context app = RuntimeEnvironment.getApplication();
        // Starts with the launch intent the package manager gives, as the launcher would send it.
        // setup then runs create, start and resume and makes the activity visible.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(WallpaperGallery.class, launcher).setup();
    }

    /** Launches, then comes back from the wait screen that the first thumbnail views open. */
    static WallpaperGallery launchAndReturnFromAd() {
        ActivityController<WallpaperGallery> gallery = launch();
        // Bundled referred is 3 and the layout views three thumbnails, so the launch opens the
        // wait screen; assertStarted also removes that intent from the queue.
        assertStarted(gallery.get(), standing.class);
        return gallery.pause().resume().get();
    }

    static SharedPreferences settings(Context context) {
        return context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
    }

    static void idle() {
        // Runs every task now due on the main looper; work posted with a delay stays queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Before
    public void clearRemoteSettingsAndQueueDecodes() {
        FirebaseDatabase.getInstance().getReference("VC" + SETTINGS).setValue(null);
        // From here on, AsyncTask work goes into decodes instead of running.
        ShadowPausedAsyncTask.overrideExecutor(decodes::add);
    }

    @Test
    public void launchShowsEveryWallpaperStoresBundledSettingsAndLoadsAd() {
        WallpaperGallery gallery = launch().get();
        idle();

        assertEquals(3, ((Gallery) gallery.findViewById(R.id.soar)).getAdapter().getCount());
        SharedPreferences prefs = settings(gallery);
        assertEquals("admob", prefs.getString("cache", null));
        assertEquals(3, prefs.getLong("referred", 0));
        assertEquals("3000,3000", prefs.getString("souren", null));
        // audioslave reads 0 rather than the -1 default, so the launch writes it before any
        // wallpaper is set.
        assertEquals(0, prefs.getLong("audioslave", -1));
        assertTrue(maya.isAdReady());
    }

    @Test
    public void selectingThumbnailShowsItsWallpaperInPreview() {
        WallpaperGallery gallery = launchAndReturnFromAd();
        ((Gallery) gallery.findViewById(R.id.soar)).setSelection(1);
        // The idle lets the selection submit its decode, running decodes finishes it, and the last
        // idle delivers the bitmap to the preview.
        idle();
        decodes.forEach(Runnable::run);
        idle();

        assertEquals(RED, previewCentre(gallery));
    }

    @Test
    public void newerSelectionWinsPreviewOverOlderDecode() {
        WallpaperGallery gallery = launchAndReturnFromAd();
        Gallery thumbnails = gallery.findViewById(R.id.soar);
        thumbnails.setSelection(1);
        idle();
        thumbnails.setSelection(2);
        idle();
        // The preview still ends on YELLOW for selection 2, so the late result from selection 1
        // does not replace it.
        for (int i = decodes.size() - 1; i >= 0; i--) {
            decodes.get(i).run();  // the older decodes finish last
        }
        idle();

        assertEquals(YELLOW, previewCentre(gallery));
    }

    @Test
    public void setSetsWallpaperAndOpensAfterActionScreen() {
        WallpaperGallery gallery = launchAndReturnFromAd();
        // club is the set button. The first wallpaper is selected, and the system wallpaper's
        // centre is PURPLE even though no decode has run.
        gallery.findViewById(R.id.club).performClick();

        Bitmap set = shadowOf(WallpaperManager.getInstance(gallery)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertEquals(PURPLE, set.getPixel(set.getWidth() / 2, set.getHeight() / 2));
        // Setting also stores the message in vests, which the after-action screen shows, and
        // raises audioslave and nina to 1.
        assertEquals(Activity.RESULT_OK, shadowOf(gallery).getResultCode());
        SharedPreferences prefs = settings(gallery);
        assertEquals("Your wallpaper is set successfully.", prefs.getString("vests", null));
        assertEquals(1, prefs.getLong("audioslave", 0));
        assertEquals(1, prefs.getLong("nina", 0));
        assertStarted(gallery, magnet.class);
    }

    @Test
    public void downloadCopiesWallpaperToDownloadsAndMediaStore() throws Exception {
        grantStorage();
        WallpaperGallery gallery = launchAndReturnFromAd();
        gallery.findViewById(R.id.brandy).performClick();

        File saved = downloaded();
        try (InputStream original = gallery.getResources().openRawResource(R.drawable.flower_purple)) {
            // The saved file is a byte-for-byte copy of the raw flower_purple resource, not a
            // re-encoded bitmap.
            assertArrayEquals(original.readAllBytes(), Files.readAllBytes(saved.toPath()));
        }
        // The same path goes to the media scanner and appears in the vests message.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved.getAbsolutePath()));
        SharedPreferences prefs = settings(gallery);
        assertEquals("Your wallpaper is downloaded as Download/flowers_flower_purple.jpg",
                prefs.getString("vests", null));
        assertEquals(1, prefs.getLong("institut", 0));
        assertEquals(1, prefs.getLong("harrington", 0));
        assertStarted(gallery, magnet.class);
    }

    @Test
    public void downloadWithoutPermissionAsksAndSavesOnlyOnceGranted() {
        WallpaperGallery gallery = launchAndReturnFromAd();
        gallery.findViewById(R.id.brandy).performClick();

        // Without the grant, the click asks for WRITE_EXTERNAL_STORAGE and writes nothing yet.
        ShadowActivity.PermissionsRequest asked = shadowOf(gallery).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked.requestedPermissions[0]);
        assertFalse(downloaded().exists());
        shadowOf(gallery).getNextStartedActivity();  // the permission request

        // A denial writes no file and leaves vests unset, so no after-action message is prepared.
        gallery.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[] {PackageManager.PERMISSION_DENIED});
        assertFalse(downloaded().exists());
        assertNull(settings(gallery).getString("vests", null));

        // The shadow grant comes before the GRANTED callback, so both report the same state; the
        // same request code then completes the download.
        grantStorage();
        gallery.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED});
        assertTrue(downloaded().exists());
        assertStarted(gallery, magnet.class);
    }

    @Test
    public void shareOpensChooserWithImageFromMediaStore() {
        grantStorage();
        WallpaperGallery gallery = launchAndReturnFromAd();
        // mikes is the share button; the image goes out as a MediaStore Uri in a SEND intent
        // wrapped in a chooser.
        gallery.findViewById(R.id.mikes).performClick();

        Intent chooser = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertNotNull(image);
        assertTrue(image.toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString()));
    }

    @Test
    public void shareWithoutPermissionSharesOnceGranted() {
        WallpaperGallery gallery = launchAndReturnFromAd();
        gallery.findViewById(R.id.mikes).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(gallery).getLastRequestedPermission();
        shadowOf(gallery).getNextStartedActivity();  // the permission request

        grantStorage();
        gallery.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED});
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(gallery).getNextStartedActivity().getAction());
        // Sharing writes no copy into Downloads.
        assertFalse(downloaded().exists());
    }

    private static int previewCentre(WallpaperGallery gallery) {
        // The preview must hold a BitmapDrawable, or this cast fails; its centre pixel shows which
        // wallpaper is on screen.
        Bitmap shown = ((BitmapDrawable) ((ImageView) gallery.findViewById(R.id.whats)).getDrawable()).getBitmap();
        return shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
    }

    private static void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private static File downloaded() {
        // Where a download of the first wallpaper lands; this only builds the path and creates
        // nothing.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                "flowers_flower_purple.jpg");
    }

    static void assertStarted(Activity from, Class<? extends Activity> screen) {
        // getNextStartedActivity removes the intent it returns, so each started screen can be
        // asserted only once; if none was started, the null makes this throw.
        assertEquals(screen.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
    }
}
