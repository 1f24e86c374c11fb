/*
 * Checks the after-action screen (magnet): what it shows, where its two buttons lead, what it
 * counts in preferences, and when it closes on return. openAfterSet opens it by clicking set in a
 * launched gallery and building magnet from the intent the gallery started. Tests reach the rate
 * gate by storing remote settings before the launch; otherwise they use launchAndReturnFromAd with
 * the bundled settings.
 */
package com.velroro.flower.purple.red.nature.yellow.wallpapers;

import static com.velroro.flower.purple.red.nature.yellow.wallpapers.AdsTest.remote;
import static com.velroro.flower.purple.red.nature.yellow.wallpapers.GalleryTest.SETTINGS;
import static com.velroro.flower.purple.red.nature.yellow.wallpapers.GalleryTest.idle;
import static com.velroro.flower.purple.red.nature.yellow.wallpapers.GalleryTest.launch;
import static com.velroro.flower.purple.red.nature.yellow.wallpapers.GalleryTest.launchAndReturnFromAd;
import static com.velroro.flower.purple.red.nature.yellow.wallpapers.GalleryTest.settings;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.firebase.database.FirebaseDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MagnetTest {
    @Before
    public void clearRemoteSettings() {
        // Stored settings change what the screen shows, so each test starts without them.
        FirebaseDatabase.getInstance().getReference("VC" + SETTINGS).setValue(null);
    }

    /** Sets the selected wallpaper and opens the screen that the gallery starts. */
    static ActivityController<magnet> openAfterSet(WallpaperGallery gallery) {
        // Callers pass a gallery with no other started intent left: launchAndReturnFromAd consumes
        // the wait screen's intent, and with remote(100) referred is 5, so a plain launch opens no
        // wait screen.
        gallery.findViewById(R.id.club).performClick();
        return Robolectric.buildActivity(magnet.class, shadowOf(gallery).getNextStartedActivity()).setup();
    }

    /** Launches on stored settings where the rate gate holds: headphone 0, RATE, karate 0. */
    private static magnet openWithRateGate() {
        // cane 0 gives headphone 0, as cane 1 gave headphone 1 in AdsTest, and parashuram RATE
        // replaces AD.
        RemoteConfig config = remote(100);
        config.cane = 0;
        config.polyphonic = 0;
        config.parashuram = "RATE";
        FirebaseDatabase.getInstance().getReference("VC" + SETTINGS).setValue(config);
        return openAfterSet(launch().get()).get();
    }

    @Test
    public void screenShowsMessageAndOtherImageAfterBrowsingAd() {
        magnet screen = openAfterSet(launchAndReturnFromAd()).get();

        // The message is the vests text that setting the wallpaper wrote to the gallery's
        // preferences.
        assertEquals("Your wallpaper is set successfully.",
                ((TextView) screen.findViewById(R.id.those)).getText().toString());
        assertEquals(R.drawable.hike, drawableOf(screen));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.wipe).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.puzzle).getVisibility());
        // trilochan is written as 0; the -1 default would show if it were missing.
        assertEquals(0, settings(screen).getLong("trilochan", -1));
    }

    @Test
    public void rateGateHidesSecondButtonCentresFirstCountsAndRequestsAd() throws Exception {
        magnet screen = openWithRateGate();
        idle();
        // maya's static adType follows the stored sixteen, and its ad is loaded after the idle.
        assertEquals("facebook", AdsTest.field(maya.class, null, "adType"));
        assertTrue(maya.isAdReady());

        assertEquals(R.drawable.nalinaksha, drawableOf(screen));
        assertEquals(View.GONE, screen.findViewById(R.id.wipe).getVisibility());
        RelativeLayout.LayoutParams first =
                (RelativeLayout.LayoutParams) screen.findViewById(R.id.telephone).getLayoutParams();
        // CENTER_IN_PARENT is set to RelativeLayout.TRUE and ALIGN_PARENT_RIGHT is cleared to 0.
        assertEquals(RelativeLayout.TRUE, first.getRule(RelativeLayout.CENTER_IN_PARENT));
        assertEquals(0, first.getRule(RelativeLayout.ALIGN_PARENT_RIGHT));
        // Under the rate gate trilochan reads 1, against 0 without it.
        assertEquals(1, settings(screen).getLong("trilochan", 0));

        screen.findViewById(R.id.puzzle).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void firstButtonUnderRateImageOpensStorePageAndCountsVisit() {
        magnet screen = openWithRateGate();
        screen.findViewById(R.id.telephone).performClick();

        Intent store = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("http://play.google.com/store/apps/details?id=" + screen.getPackageName(),
                store.getDataString());
        // torino 1 records the store visit; firstButtonOpensPublisherPageForPublisherSetting
        // presets it to reach the publisher page instead.
        assertEquals(1, settings(screen).getLong("torino", 0));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void firstButtonWithoutStoreAppClosesAndCountsNothing() {
        magnet screen = openWithRateGate();
        // With checkActivities on, Robolectric throws ActivityNotFoundException for an intent that
        // nothing resolves. The screen still closes and torino stays 0, so the visit is counted
        // only after a successful start.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        screen.findViewById(R.id.telephone).performClick();

        assertEquals(0, settings(screen).getLong("torino", 0));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void firstButtonOpensPublisherPageForPublisherSetting() {
        FirebaseDatabase.getInstance().getReference("VC" + SETTINGS).setValue(remote(100));
        // torino is set before the launch, so the screen sees the store visit; with parashuram AD
        // and relies publisher, the link names mountains.
        settings(RuntimeEnvironment.getApplication()).edit().putLong("torino", 1).apply();  // visited the store
        magnet screen = openAfterSet(launch().get()).get();
        screen.findViewById(R.id.telephone).performClick();

        assertEquals("https://play.google.com/store/apps/developer?id=another-publisher",
                shadowOf(screen).getNextStartedActivity().getDataString());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void firstButtonGoesBackToGalleryOnOddCountWithBoth() {
        magnet screen = openAfterSet(launchAndReturnFromAd()).get();
        screen.findViewById(R.id.telephone).performClick();

        // With the bundled settings, the first button returns to the gallery instead of opening a
        // store page.
        GalleryTest.assertStarted(screen, WallpaperGallery.class);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void secondButtonCountsAndShowsAdThroughWaitScreen() {
        magnet screen = openAfterSet(launchAndReturnFromAd()).get();
        idle();
        screen.findViewById(R.id.wipe).performClick();

        // The second button raises both affordable and vedprakash, and it opens the wait screen
        // with the same 3000 delay while this screen stays open.
        assertEquals(1, settings(screen).getLong("affordable", 0));
        assertEquals(1, settings(screen).getLong("vedprakash", 0));
        Intent wait = shadowOf(screen).getNextStartedActivity();
        assertEquals(standing.class.getName(), wait.getComponent().getClassName());
        assertEquals(3000, wait.getLongExtra("naotau", 0));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void secondButtonClosesWhenAffordableHasReachedRevealing() {
        magnet screen = openAfterSet(launchAndReturnFromAd()).get();
        idle();
        // Preset to 2, affordable is not raised by the click, and the screen closes.
        settings(screen).edit().putLong("affordable", 2).apply();
        screen.findViewById(R.id.wipe).performClick();

        assertEquals(2, settings(screen).getLong("affordable", 0));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void screenClosesOnFirstReturn() {
        ActivityController<magnet> plain = openAfterSet(launchAndReturnFromAd());
        // A return with no second-button wait before it closes the screen.
        plain.pause().resume();
        assertTrue(plain.get().isFinishing());
    }

    @Test
    public void screenAllowsOneMoreReturnAfterSecondButtonWait() {
        ActivityController<magnet> waited = openAfterSet(launchAndReturnFromAd());
        idle();
        waited.get().findViewById(R.id.wipe).performClick();
        // The wait screen's return is allowed once; the next return closes the screen.
        waited.pause().resume();
        assertFalse(waited.get().isFinishing());
        waited.pause().resume();
        assertTrue(waited.get().isFinishing());
    }

    private static int drawableOf(magnet screen) {
        // getCreatedFromResId gives the resource id, which separates nalinaksha under the rate
        // gate from hike otherwise.
        return shadowOf(((ImageView) screen.findViewById(R.id.rate_5star_img)).getDrawable()).getCreatedFromResId();
    }
}
