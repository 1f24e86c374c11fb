/*
 * Shows a screen that asks the user to rate the app and may offer an interstitial ad. onCreate
 * reads settings into a RemoteConfig and usage counters into fields, all from one preferences
 * file. It then picks an image, decides whether to hide the second button and centre the first,
 * and may ask maya to load an ad. The first button opens the store listing, the developer page or
 * the gallery. The second may show the loaded ad after a delay read from preferences, or else
 * closes the screen. Both listeners share the same fields and keys, and onResume closes the screen
 * once the user comes back to it.
 */
package com.velroro.flower.purple.red.nature.yellow.wallpapers;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;

public class magnet extends Activity {

    Button rateButton;

    Button nextButton;

    public Activity activity;

    RemoteConfig config;
    /**
     * Delay in milliseconds, taken from the "souren" preference when the second button shows an
     * ad; it stays 0 until then. onResume reads it to decide how many resumes to allow.
     */
    long adDelay;

    SharedPreferences prefs;
    SharedPreferences.Editor editor;

    long browseAds;
    long afterActionAds;

    long browseAdTotal;
    long afterActionAdTotal;

    long setCount;
    long downloadCount;

    long setTotal;
    long downloadTotal;

    long openCount;

    long storeVisits;

    long ratePrompts;

    String chips;
    String hips;

    private InterstitialAd admobAd;

    /**
     * Counts onResume calls for this instance; onCreate resets it to 0.
     */
    long resumeCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        resumeCount = 0;
        config = new RemoteConfig();

        // Every key read below, and every counter the listeners write, lives in this one private
        // file, named by a string resource.
        prefs = getSharedPreferences(getString(R.string.tuvalu), MODE_PRIVATE);

        // The string settings default to null. "dewalt", "combine" and "genome" must be present,
        // because later code compares them with equals or lowercases them, and a null there
        // throws.
        config.sixteen = prefs.getString("cache", null);
        config.committing = prefs.getString("dewalt", null);
        config.fools = prefs.getLong("cleaners", 0);
        config.cane = prefs.getLong("headphone", 0);
        config.ring = prefs.getLong("referred", 0);
        config.pink = prefs.getLong("revealing", 0);
        config.polyphonic = prefs.getLong("chandraraj", 0);

        config.parashuram = prefs.getString("combine", null);
        config.relies = prefs.getString("genome", null);
        config.mountains = prefs.getString("sloan", null);

        // Usage counters default to 0 when a key was never written. The listeners keep these
        // fields in step with the keys they increment.
        browseAds = prefs.getLong("jaisinha", 0);
        afterActionAds = prefs.getLong("affordable", 0);
        browseAdTotal = prefs.getLong("fatal", 0);
        afterActionAdTotal = prefs.getLong("vedprakash", 0);
        setCount = prefs.getLong("audioslave", 0);
        downloadCount = prefs.getLong("institut", 0);
        setTotal = prefs.getLong("nina", 0);
        downloadTotal = prefs.getLong("harrington", 0);
        openCount = prefs.getLong("abdominal", 0);
        storeVisits = prefs.getLong("torino", 0);

        ratePrompts = prefs.getLong("trilochan", 0);

        setContentView(R.layout.hoop);
        rateButton = findViewById(R.id.telephone);
        nextButton = findViewById(R.id.wipe);

        // Each listener gets this activity, so it reads and writes the same counters and config as
        // onCreate.
        rateButton.setOnClickListener(new RateClickListener(this));

        nextButton.setOnClickListener(new NextClickListener(this));

        ImageView img = findViewById(R.id.rate_5star_img);

        Button closeButton = findViewById(R.id.puzzle);
        // Hidden by default; only the branch that centres the first button shows it.
        closeButton.setVisibility(View.GONE);
        closeButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                }
        );

        // Applies only while no ad has been shown, the store was never opened and fewer than 3
        // prompts were counted: ratePrompts 2 passes, 3 does not. RateClickListener repeats this
        // test to choose the store link.
        if(browseAds + afterActionAds == 0 && storeVisits < 1 && ratePrompts < 3)
        {
            img.setImageResource(R.drawable.nalinaksha);
            // When this holds, the second button is removed and the first is centred. trilochan is
            // raised in storage and in the field, so the ad check below already sees ratePrompts > 0
            // in this run.
            if(((config.cane == 0 || config.committing.equals(""))
                    && (setCount > config.polyphonic) && config.parashuram.equals("RATE")) ||
                    ((setTotal + downloadTotal) > 10 && (setCount + downloadCount) > 1)) {
                // Example for the second clause: setTotal 8 plus downloadTotal 4 is 12, above 10,
                // and setCount 1 plus downloadCount 1 is 2, above 1. The button is then hidden
                // whatever the config holds.
                nextButton.setVisibility(View.GONE);
                // The cast requires the first button's parent to be a RelativeLayout.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rateButton.getLayoutParams();
                // A value of 0 removes the rule.
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
                params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                rateButton.setLayoutParams(params);
                closeButton.setVisibility(View.VISIBLE);
                editor = prefs.edit();
                // The stored value is incremented rather than ratePrompts, so the count grows from
                // what was persisted.
                long storedPrompts = prefs.getLong("trilochan", 0);
                editor.putLong("trilochan", storedPrompts+1);
                editor.apply();
                ratePrompts++;
            }
        }
        else
        {
            // Once the user has seen an ad, visited the store or been prompted 3 times, the other
            // image is shown and both buttons stay.
            img.setImageResource(R.drawable.hike);
        }

        TextView message = findViewById(R.id.those);
        // The message text comes from the "vests" key.
        message.setText(prefs.getString("vests", null));

        // setAdType must run before loadAd, because loadAd switches on the type it sets.
        // An ad is requested only with a non-empty "dewalt" value and a nonzero "revealing".
        if((!config.committing.equals(""))
                && config.pink != 0
                && (config.cane == 0 && (setCount > config.polyphonic) && config.parashuram.equals("AD")
                || config.cane > 0 || ratePrompts > 0))
        {
            // The "cache" value names the ad network; maya lowercases it and keeps it for later
            // calls.
            maya.setAdType(config.sixteen);
            maya.loadAd(config.committing, this);
        }
    }

    @Override
    protected void onDestroy()
    {
        // Runs before super.onDestroy. Depending on the type, maya then destroys its ad or shows
        // one.
        maya.onActivityDestroyed();
        super.onDestroy();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // The first onResume follows onCreate, so the count starts at 1. With adDelay 0, the
        // first return closes the screen; once the second button sets a delay, one more resume is
        // allowed.
        resumeCount++;

        if(adDelay == 0)
        {
            if(resumeCount > 1)
            {
                finish();
            }
        }
        else
        {
            // Example with a delay: resume 1 follows onCreate, and resume 2 follows the waiting
            // screen started by the second button. Resume 3, on return from the ad, closes this
            // screen.
            if(resumeCount > 2)
            {
                finish();
            }
        }
    }

    @Override
    protected void onActivityResult(final int requestCode,final  int resultCode, final Intent data)
    {
        // Passes every result to maya, which acts only on request code 789 with RESULT_OK; super
        // is not called.
        maya.onActivityResult(requestCode, resultCode, data);
    }

    private class RateClickListener implements View.OnClickListener {
        private final magnet activity;

        RateClickListener(final magnet activity)
        {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {

            // Same test as in onCreate, but ratePrompts may have been raised there. If onCreate
            // centred the button with a stored count of 2, the field is now 3, so this click skips
            // the store link.
            if(browseAds + afterActionAds == 0 && storeVisits < 1 && ratePrompts < 3)
            {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(
                        "http://play.google.com/store/apps/details?id=" + activity.getPackageName()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
                        | Intent.FLAG_ACTIVITY_NEW_DOCUMENT
                        | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);

                // storeVisits and "torino" are raised only after startActivity returns without
                // throwing.
                try{
                    activity.startActivity(intent);
                    activity.editor = activity.prefs.edit();
                    activity.editor.putLong("torino", activity.prefs.getLong("torino", 0) + 1);
                    activity.editor.apply();
                    storeVisits++;
                }
                catch (ActivityNotFoundException e)
                {

                    // With no app to open the link, the screen closes; finish runs again below.
                    activity.finish();
                }
            }
            else if(((activity.setCount + activity.downloadCount) % 2 == 0 &&
                    activity.config.relies.toLowerCase().equals("both")) ||
                    activity.config.relies.toLowerCase().equals("publisher")) {
                // Chosen when "genome" is "publisher" in any case, or "both" with an even set plus
                // download count. For example, 3 plus 1 is 4 and opens the developer page, while 3
                // plus 2 is 5 and falls to the gallery.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(
                        "https://play.google.com/store/apps/developer?id="
                                + activity.prefs.getString("sloan", null)));
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
                        | Intent.FLAG_ACTIVITY_NEW_DOCUMENT
                        | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);

                try{
                    activity.startActivity(intent);
                }
                catch (ActivityNotFoundException e)
                {
                    activity.finish();
                }
            }
            else
            {
                // Fallback when neither store link applies: opens the wallpaper gallery.
                Intent intent = new Intent(activity, WallpaperGallery.class);
                activity.startActivity(intent);
            }
            // Every branch ends here, so the prompt closes after any click.
            activity.finish();
        }
    }

    private class NextClickListener implements View.OnClickListener {
        private final magnet activity;

        NextClickListener(final magnet activity)
        {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {

            // "revealing" caps after-action ads: with 3 and "affordable" at 2 an ad is allowed,
            // and raising "affordable" to 3 below blocks the next one. Today's click count must
            // also be under 3, and the store must never have been opened.
            if((activity.prefs.getLong("revealing", 0)
                    > activity.prefs.getLong("affordable", 0))
                    && ((activity.config.cane == 0 && (activity.setCount > activity.config.polyphonic)
                    && activity.config.parashuram.equals("AD"))
                    || activity.prefs.getLong("headphone", 0) > 0 || activity.ratePrompts > 0)
                    && maya.getClicksToday(activity) < 3 && activity.prefs.getLong("torino", 0) < 1) {
                // isAdReady is false when no ad is ready or none was requested; the screen then
                // just closes.
                if (maya.isAdReady() && maya.getClicksToday(activity) < 3)
                {
                    // Both the persisted keys and the fields are raised, so later checks in this
                    // run agree with storage.
                    activity.editor = activity.prefs.edit();
                    activity.editor.putLong("affordable", activity.prefs.getLong("affordable", 0) + 1);
                    activity.editor.putLong("vedprakash", activity.prefs.getLong("vedprakash", 0) + 1);
                    activity.editor.apply();
                    activity.afterActionAds++;
                    activity.afterActionAdTotal++;

                    // "souren" must hold at least two comma-separated entries, the second a number
                    // in milliseconds; "0,3000" gives 3000. Otherwise the split leaves no second
                    // entry and indexing throws.
                    String delaySetting = activity.prefs.getString("souren","");
                    String delays[] = delaySetting.split(",");
                    // This writes the enclosing activity's adDelay, which onResume reads.
                    adDelay = Long.parseLong(delays[1]);
                    // A nonzero delay opens the waiting screen and leaves this one open; 0 shows
                    // the ad at once.
                    maya.showAdAfter(adDelay);
                }
                else
                {

                    activity.finish();
                }
            }
            else
            {


                // Closes without an ad when any limit or config condition fails.
                activity.finish();
            }

        }
    }
}
