/*
 * Wraps interstitial ads from three networks behind static methods, choosing the network by a
 * lowercased type string. Callers set the type first, then call loadAd, which remembers the
 * activity and context, counts the request and starts loading. isAdReady and showAdAfter then act
 * on whichever ad is loaded. showAdAfter either shows the ad at once or starts the waiting screen
 * for a result, and onActivityResult shows the ad when that screen returns RESULT_OK. Clicks on
 * two of the networks are counted per day in a separate preferences file, and closing an ad starts
 * loading the next one.
 */
package com.velroro.flower.purple.red.nature.yellow.wallpapers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

import java.sql.Date;

/**
 * Static holder of one interstitial per network. All state is shared across activities, so the
 * latest loadAd call replaces the earlier ad and activity.
 */
public class maya {
    /**
     * Null until the first facebook load; each facebook load replaces it.
     */
    private static InterstitialAd facebookAd;
    /**
     * The activity from the latest loadAd. The waiting screen is started from it, so its
     * onActivityResult receives the result.
     */
    private static Activity currentActivity;
    private static com.google.android.gms.ads.InterstitialAd admobAd;
    /**
     * Rebuilt before every admob load, including the reload after an ad closes.
     */
    private static AdRequest adRequest;

    /**
     * Counts loadAd calls since class load or resetRequestCount. 0 means nothing was requested, so
     * isAdReady reports no ad.
     */
    private static int requestCount = 0;

    private static String adType;
    /**
     * Same object as currentActivity; the ad listeners use it to reach preferences and show
     * toasts.
     */
    private static Context context;

    /**
     * Lowercased so any capitalisation of the type matches the switch cases. Must be called before
     * loadAd, isAdReady and showAd, which switch on it; a switch on a null String throws.
     */
    public static void setAdType(String value)
    {
        // A null value throws here.
        adType = value.toLowerCase();
    }

    public static void resetRequestCount()
    {
        // Afterwards isAdReady returns false until loadAd runs again, and the next ironsource load
        // initialises the SDK again.
        requestCount = 0;
    }

    public static long getClicksToday(Activity activity)
    {
        // The key is "obsessed" plus the java.sql.Date text with its dashes removed: eight digits
        // for year, month and day. Each day in the default time zone therefore starts again from
        // 0. The click listeners build the same key.
        String keyNew = "obsessed";
        Date date = new Date(System.currentTimeMillis());
        keyNew += date.toString().replace("-","");
        // Separate from the file magnet uses; only the click counts live here.
        SharedPreferences prefs = activity.getSharedPreferences("volkswagen", Context.MODE_PRIVATE);
        return prefs.getLong(keyNew, 0);
    }

    public static void loadAd(String adUnitId, Activity activity)
    {
        // Every exception, including a null adType in the switch, is caught and printed, so loadAd
        // never throws to its caller.
        try {
            currentActivity = activity;
            context = activity;
            // Raised before the switch, so a call with an unknown type still counts as a request.
            requestCount++;

            switch (adType) {

                case "admob":


                    // A new ad object on each call, so an earlier admob ad is no longer reachable
                    // from here.
                    admobAd = new com.google.android.gms.ads.InterstitialAd(activity);
                    admobAd.setAdUnitId(adUnitId);

                    adRequest = new AdRequest.Builder().build();

                    admobAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {

                            // Loads the next ad as soon as one closes, so a later show has one
                            // ready.
                            adRequest = new AdRequest.Builder().build();
                            admobAd.loadAd(adRequest);
                        }

                        // A click counts toward today's total read by getClicksToday; magnet stops
                        // offering ads at 3.
                        @Override
                        public void onAdLeftApplication() {
                            String keyNew = "obsessed";
                            Date date = new Date(System.currentTimeMillis());
                            keyNew += date.toString().replace("-","");
                            SharedPreferences prefs = context.getSharedPreferences("volkswagen", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = prefs.edit();
                            // Reads the count, adds one and writes it back; apply saves
                            // asynchronously.
                            long clicks = prefs.getLong(keyNew, 0);
                            editor.putLong(keyNew, clicks+1);
                            editor.apply();
                        }

                        @Override
                        public void onAdFailedToLoad(int i) {
                        }

                        @Override
                        public void onAdLoaded() {
                        }

                        @Override
                        public void onAdOpened() {
                        }
                    });

                    // Loading is asynchronous; isAdReady stays false until it completes.
                    admobAd.loadAd(adRequest);
                    break;

                case "facebook":
                    // The unit id passed in serves as the facebook placement id.
                    facebookAd = new InterstitialAd(activity, adUnitId);


                    facebookAd.setAdListener(new InterstitialAdListener() {
                        @Override
                        public void onInterstitialDisplayed(Ad ad) {
                        }

                        @Override
                        public void onInterstitialDismissed(Ad ad) {
                            // Reloads after dismissal, as the admob listener does on close.
                            facebookAd.loadAd();
                        }

                        @Override
                        public void onError(Ad ad, AdError adError) {
                            // Uses the context saved at the latest loadAd call.
                            Toast.makeText(context,
                                    "surrender: " + adError.getErrorMessage(),
                                    Toast.LENGTH_LONG).show();
                        }

                        @Override
                        public void onAdLoaded(Ad ad) {
                        }

                        @Override
                        public void onAdClicked(Ad ad) {
                            // Same per-day key as getClicksToday, so a facebook click counts
                            // toward the same limit.
                            String keyNew = "obsessed";
                            Date date = new Date(System.currentTimeMillis());
                            keyNew += date.toString().replace("-","");
                            SharedPreferences prefs = context.getSharedPreferences("volkswagen", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = prefs.edit();
                            long clicks = prefs.getLong(keyNew, 0);
                            editor.putLong(keyNew, clicks+1);
                            editor.apply();
                        }

                        @Override
                        public void onLoggingImpression(Ad ad) {
                        }
                    });

                    facebookAd.loadAd();
                    break;

                case "ironsource":

                    // initialise the SDK and listener only on the first call
                    if(requestCount == 1) {
                        // After resetRequestCount resets requestCount, the next call initialises
                        // again and replaces the listener.
                        IronSource.init(activity, adUnitId);
                        // This listener only reloads after a close; its other callbacks do
                        // nothing.
                        IronSource.setInterstitialListener(new InterstitialListener() {
                            @Override
                            public void onInterstitialAdReady() {

                            }

                            @Override
                            public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {

                            }

                            @Override
                            public void onInterstitialAdOpened() {

                            }

                            @Override
                            public void onInterstitialAdClosed() {
                                IronSource.loadInterstitial();
                            }

                            @Override
                            public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {

                            }

                            @Override
                            public void onInterstitialAdClicked() {

                            }

                            @Override
                            public void onInterstitialAdShowSucceeded() {

                            }
                        });
                    }
                    // Runs on every call, unlike the initialisation above.
                    IronSource.loadInterstitial();
                    break;

                default:
                    // An unrecognised type loads nothing, but requestCount has already been
                    // raised.
                    System.out.println("UNKNOWN maya TYPE. CHECK IF maya TYPE IS SET BY setAdType");
                    break;
            }
        }catch (Exception e) {
            System.out.println("Exception occurred");
        }
    }

    public static boolean isAdReady()
    {
        try {
            boolean flag = false;

            // Nothing requested yet, so no network is asked.
            if (requestCount == 0)
            {
                return false;
            }

            switch (adType) {
                case "admob":
                        // Each case asks its own network whether an interstitial is loaded.
                        flag = admobAd.isLoaded();

                    break;

                case "facebook":

                    flag = facebookAd.isAdLoaded();
                    break;

                case "ironsource":
                    flag = IronSource.isInterstitialReady();


                    break;
                default:
                    System.out.println("UNKNOWN maya TYPE. CHECK IF maya TYPE IS SET BY setAdType");
                    break;
            }

            return flag;
        }
        catch (Exception e)
        {
            // Any exception yields false.
            System.out.println("Exception occurred");
        }

        return false;
    }

    /**
     * A nonzero time opens the waiting screen, whose RESULT_OK makes onActivityResult show the ad. 0
     * shows it immediately. Code 789 must match onActivityResult.
     */
    public static void showAdAfter(long time)
    {
        try {
            if(time != 0) {
                // The delay travels in the "naotau" extra that standing reads.
                Intent intent = new Intent(context, standing.class);
                intent.putExtra("naotau", time);
                currentActivity.startActivityForResult(intent, 789);
            }
            else
            {
                showAd();
            }

        }catch (Exception e)
        {
            System.out.println("Exception occurred");
        }
    }

    public static void onActivityDestroyed()
    {
        // Before setAdType nothing happens.
        if(adType != null)
        {
            switch (adType) {
                case "admob":

                    // Nothing is released for admob.
                    break;

                case "facebook":
                    if(facebookAd != null) {
                        // Only the facebook ad is released here.
                        facebookAd.destroy();
                    }
                    break;

                case "ironsource":

                    // For ironsource, the destroy hook shows an interstitial rather than releasing
                    // anything.
                    IronSource.showInterstitial();

                    break;
                default:
                    System.out.println("UNKNOWN maya TYPE. CHECK IF maya TYPE IS SET BY setAdType");
                    break;
            }
        }
    }

    static void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Other request codes, and any result other than RESULT_OK such as leaving the waiting
        // screen early, show nothing.
        if(requestCode== 789) {
            if(resultCode == Activity.RESULT_OK) {
                showAd();
            }
        }
    }

    static void showAd(){

        // No catch here, so a null adType makes the switch throw. showAdAfter wraps its call;
        // onActivityResult does not.
        switch (adType) {
            case "admob":

                if(admobAd != null) {
                    admobAd.show();
                }
                break;

            case "facebook":

                if(facebookAd != null) {
                    facebookAd.show();
                }
                break;

            case "ironsource":

                // IronSource keeps its own loaded ad, so no object is held or checked here.
                IronSource.showInterstitial();

                break;
            default:
                System.out.println("UNKNOWN maya TYPE. CHECK IF maya TYPE IS SET BY setAdType");
                break;

        }
    }
}
