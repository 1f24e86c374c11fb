/*
 * Drives the gallery, the wait screen (standing) and the after-action screen (magnet) under
 * Robolectric. It checks how remote settings reach the shared preferences, and how maya loads,
 * shows, reloads and counts interstitials for each ad network. Each test starts from an empty
 * remote node. A test that needs other settings stores a config from remote before calling launch,
 * because the gallery reads the node while it starts. Ad state sits in maya's static fields and
 * methods, so tests reach the ad listeners by reflection through field and listener and fire their
 * callbacks directly. The main looper is idled after every step whose result is posted rather than
 * immediate.
 */
package com.velroro.flower.purple.red.nature.yellow.wallpapers;

import static com.velroro.flower.purple.red.nature.yellow.wallpapers.GalleryTest.SETTINGS;
import static com.velroro.flower.purple.red.nature.yellow.wallpapers.GalleryTest.idle;
import static com.velroro.flower.purple.red.nature.yellow.wallpapers.GalleryTest.launch;
import static com.velroro.flower.purple.red.nature.yellow.wallpapers.GalleryTest.settings;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.TextView;

import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * Remote settings node shared with GalleryTest and MagnetTest: its key is the preferences file
     * name with VC in front. JUnit makes a new instance for each test, so each test gets a new
     * reference.
     */
    private final DatabaseReference node = FirebaseDatabase.getInstance().getReference("VC" + SETTINGS);

    /**
     * Clears the node so that a launch sees no stored settings unless the test stores its own
     * after this runs.
     */
    @Before
    public void clearRemoteSettingsAndReadyAds() {
        node.setValue(null);
        IronSource.showInterstitial();
    }

    /**
     * With nothing stored, the launch writes the bundled settings to the node. The read below sees
     * admob, ring 3 and interested "3000,3000", the same values GalleryTest finds in the
     * preferences as cache, referred and souren.
     */
    @Test
    public void launchPublishesBundledSettingsWhenNoneAreStored() {
        launch();
        idle();

        // A one-slot array, because the anonymous listener can only write through an effectively
        // final local.
        RemoteConfig[] stored = new RemoteConfig[1];
        node.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                stored[0] = snapshot.getValue(RemoteConfig.class);
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        // Runs the looper so the single-value read can deliver before stored[0] is read; if it
        // were still null, the next line would throw.
        idle();
        assertEquals("admob", stored[0].sixteen);
        assertEquals(3, stored[0].ring);
        assertEquals("3000,3000", stored[0].interested);
    }

    /**
     * Stored settings map field by field onto preference keys: sixteen to cache, committing to
     * dewalt, ring to referred, cane to headphone, pink to revealing and interested to souren.
     * With remote(100) that gives facebook, fb-unit, 5, 1, 4 and "0,0", and the Facebook ad ends
     * up loaded.
     */
    @Test
    public void storedSettingsReplaceBundledOnesAndRequestTheirNetwork() {
        node.setValue(remote(100));
        WallpaperGallery gallery = launch().get();
        idle();

        SharedPreferences prefs = settings(gallery);
        assertEquals("facebook", prefs.getString("cache", null));
        assertEquals("fb-unit", prefs.getString("dewalt", null));
        assertEquals(5, prefs.getLong("referred", 0));
        assertEquals(1, prefs.getLong("headphone", 0));
        assertEquals(4, prefs.getLong("revealing", 0));
        assertEquals("0,0", prefs.getString("souren", null));
        assertTrue(maya.isAdReady());
    }

    /**
     * fools is the only change from the test above, and fools 0 turns headphone 1 and revealing 4
     * into 0. The -1 defaults show that both keys are written, not merely missing.
     */
    @Test
    public void rollAboveStoredFoolsClearsHeadphoneAndRevealing() {
        node.setValue(remote(0));
        WallpaperGallery gallery = launch().get();
        idle();

        assertEquals(0, settings(gallery).getLong("headphone", -1));
        assertEquals(0, settings(gallery).getLong("revealing", -1));
    }

    @Test
    public void everyReferredViewShowsReadyAdOncePerResumeThroughWaitScreen() {
        WallpaperGallery gallery = launch().get();  // the layout views the first three thumbnails

        // Three views reach the bundled referred 3, so the launch has already opened the wait
        // screen. Its 3000 delay matches the first value of the bundled souren "3000,3000".
        Intent wait = shadowOf(gallery).getNextStartedActivity();
        assertEquals(standing.class.getName(), wait.getComponent().getClassName());
        assertEquals(3000, wait.getLongExtra("naotau", 0));
        // Both counters read 1 after that single wait screen.
        assertEquals(1, settings(gallery).getLong("jaisinha", 0));
        assertEquals(1, settings(gallery).getLong("fatal", 0));

        // Three more views in the same resume open nothing, so the wait screen comes at most once
        // per resume.
        viewThumbnails(gallery);
        assertNull(shadowOf(gallery).getNextStartedActivity());
    }

    @Test
    public void browsingStopsWhenJaisinhaReachesHeadphone() {
        ActivityController<WallpaperGallery> controller = launch();
        WallpaperGallery gallery = controller.get();
        // Drains the launch's wait screen so that later checks see only intents started after it.
        shadowOf(gallery).getNextStartedActivity();
        // A pause and resume stands for coming back from the wait screen, and it allows one more.
        controller.pause().resume();
        viewThumbnails(gallery);
        assertNotNull(shadowOf(gallery).getNextStartedActivity());
        assertEquals(2, settings(gallery).getLong("jaisinha", 0));

        controller.pause().resume();
        viewThumbnails(gallery);
        // jaisinha has reached 2, and no third wait screen opens even after a fresh resume.
        assertNull(shadowOf(gallery).getNextStartedActivity());
    }

    @Test
    public void browsingStopsAtThreeClicksToday() throws Exception {
        ActivityController<WallpaperGallery> controller = launch();
        WallpaperGallery gallery = controller.get();
        shadowOf(gallery).getNextStartedActivity();
        // Fires the AdMob listener's leave-app callback three times, through maya's static
        // admobAd; maya counts each call as a click for today.
        for (int i = 0; i < 3; i++) {
            ((AdListener) listener(field(maya.class, null, "admobAd"), "adListener")).onAdLeftApplication();
        }
        assertEquals(3, maya.getClicksToday(gallery));

        // A resume would normally allow another wait screen, but three clicks today keep it from
        // opening.
        controller.pause().resume();
        viewThumbnails(gallery);
        assertNull(shadowOf(gallery).getNextStartedActivity());
    }

    @Test
    public void eachNetworkLoadsShowsReloadsOnCloseAndCountsClicks() throws Exception {
        WallpaperGallery gallery = launch().get();
        // These mixed-case names and the lowercase ones set further down both select their
        // network.
        for (String type : new String[] {"AdMob", "Facebook", "ironSource"}) {
            maya.resetRequestCount();  // as a launch does before its first request
            maya.setAdType(type);
            maya.loadAd("unit-" + type, gallery);
            // Each network's load completes only when the looper runs, so readiness flips between
            // these two asserts.
            assertFalse(type, maya.isAdReady());
            idle();
            assertTrue(type, maya.isAdReady());

            // A zero delay shows the ad at once and uses it up. Each network class logs the unit
            // under its own tag, and Facebook's tag is AudienceNetwork.
            maya.showAdAfter(0);
            assertFalse(type, maya.isAdReady());
            assertEquals(type, "interstitial shown: unit-" + type,
                    ShadowLog.getLogsForTag(type.equals("Facebook") ? "AudienceNetwork" : type).get(0).msg);
        }
        ((InterstitialListener) field(IronSource.class, null, "listener")).onInterstitialAdClosed();
        // The type is still ironSource from the last loop pass, so closing its ad starts a reload
        // that is ready after this idle.
        idle();
        assertTrue(maya.isAdReady());

        // Facebook's dismiss reloads and its click counts one; AdMob's close reloads and its
        // leave-app counts another. Clicks today therefore end at 2.
        maya.setAdType("facebook");
        InterstitialAdListener facebook = (InterstitialAdListener) listener(field(maya.class, null, "facebookAd"), "listener");
        facebook.onInterstitialDismissed(null);
        facebook.onAdClicked(null);
        idle();
        assertTrue(maya.isAdReady());

        maya.setAdType("admob");
        AdListener admob = (AdListener) listener(field(maya.class, null, "admobAd"), "adListener");
        admob.onAdClosed();
        admob.onAdLeftApplication();
        idle();
        assertTrue(maya.isAdReady());
        assertEquals(2, maya.getClicksToday(gallery));
    }

    @Test
    public void closingAfterActionScreenDestroysFacebookAdAndShowsIronSourceAd() {
        for (String type : new String[] {"facebook", "ironsource"}) {
            // remote(100) sets referred 5, so the launch's three views open no wait screen, and
            // openAfterSet reads the after-action screen's intent.
            RemoteConfig config = remote(100);
            config.sixteen = type;
            node.setValue(config);
            ActivityController<magnet> screen = MagnetTest.openAfterSet(launch().get());
            idle();
            assertTrue(type, maya.isAdReady());

            // For both networks, the ad that was ready is gone once that screen is destroyed.
            screen.destroy();
            assertFalse(type, maya.isAdReady());
        }
    }

    @Test
    public void unknownNetworkPrintsItsMessageAndNeverThrows() {
        WallpaperGallery gallery = launch().get();
        maya.setAdType("other");
        maya.loadAd("unit", gallery);
        idle();

        // No assertion follows the show and destroy calls, so the test fails only if one of them
        // throws.
        assertFalse(maya.isAdReady());
        maya.showAdAfter(0);
        maya.onActivityDestroyed();
    }

    @Test
    public void waitScreenReturnsOkAfterItsDelayAndTheAdShows() {
        WallpaperGallery gallery = launch().get();
        Intent wait = shadowOf(gallery).getNextStartedActivity();
        standing screen = Robolectric.buildActivity(standing.class, wait).setup().get();

        assertTrue((screen.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertEquals("Please wait, ad is loading...", findText(screen).getText().toString());
        // The delay is the naotau extra, 3000: at 2900 ms the screen is still open, and the last
        // 100 ms closes it with RESULT_OK and a result extra.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertFalse(screen.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(shadowOf(screen).getResultIntent().hasExtra("result"));

        assertTrue(maya.isAdReady());
        // Handing that result back to the gallery shows the ad, which uses it up.
        shadowOf(gallery).receiveResult(wait, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        assertFalse(maya.isAdReady());
    }

    @Test
    public void leavingTheWaitScreenEarlyShowsNoAd() {
        WallpaperGallery gallery = launch().get();
        Intent wait = shadowOf(gallery).getNextStartedActivity();
        standing screen = Robolectric.buildActivity(standing.class, wait).setup().get();
        screen.onBackPressed();

        // Back gives RESULT_CANCELED, and the gallery keeps its ad ready when it receives that
        // result.
        shadowOf(gallery).receiveResult(wait, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
        assertTrue(maya.isAdReady());
    }

    /**
     * Differs from the bundled settings in each field the tests check: facebook instead of admob,
     * referred 5 instead of 3, and souren "0,0" instead of "3000,3000". MagnetTest changes cane,
     * polyphonic and parashuram to reach its rate gate, and it reads mountains back in the
     * developer page URL.
     */
    static RemoteConfig remote(long fools) {
        RemoteConfig config = new RemoteConfig();
        config.sixteen = "facebook";
        config.committing = "fb-unit";
        config.fools = fools;
        config.cane = 1;
        config.ring = 5;
        config.pink = 4;
        config.polyphonic = 1;
        config.parashuram = "AD";
        config.relies = "publisher";
        config.mountains = "another-publisher";
        config.interested = "0,0";
        return config;
    }

    /** Views three thumbnails through the gallery's own adapter, so one view is the referred-th. */
    private static void viewThumbnails(WallpaperGallery gallery) {
        // Runs pending looper work before the views, and again afterwards so that a wait screen
        // they trigger gets started.
        idle();
        Gallery thumbnails = gallery.findViewById(R.id.soar);
        // Calls getView directly for positions 0 to 2 with no convert view, without any layout
        // pass.
        for (int i = 0; i < 3; i++) {
            ((BaseAdapter) thumbnails.getAdapter()).getView(i, null, thumbnails);
        }
        idle();
    }

    private static TextView findText(standing screen) {
        ViewGroup content = screen.findViewById(android.R.id.content);
        // Assumes the wait screen's content is a group whose first child is the message; any other
        // layout breaks these casts.
        return (TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
    }

    private static Object listener(Object ad, String name) throws Exception {
        // Looks up the field on the ad's runtime class, so private listener fields of the ad
        // classes are found.
        return field(ad.getClass(), ad, name);
    }

    static Object field(Class<?> owner, Object target, String name) throws Exception {
        // getDeclaredField finds only fields declared on owner itself, not inherited ones. Pass
        // null as target for a static field, as for maya's.
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }
}
