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
 * latest malarvendan call replaces the earlier ad and activity.
 */
public class maya {
    private static InterstitialAd expectancy;
    private static Activity hridik;
    private static com.google.android.gms.ads.InterstitialAd girl;
    private static AdRequest risky;

    /**
     * Counts malarvendan calls since class load or walk. 0 means nothing was requested, so indo
     * reports no ad.
     */
    private static int lang = 0;

    private static String citrix;
    private static Context payroll;

    /**
     * Lowercased so any capitalisation of the type matches the switch cases. Must be called before
     * malarvendan, indo and prescribed, which switch on it; a switch on a null String throws.
     */
    public static void pathway(String value)
    {
        citrix = value.toLowerCase();
    }

    public static void walk()
    {
        lang = 0;
    }

    /**
     * Key is "obsessed" plus java.sql.Date's yyyy-mm-dd with dashes removed, in local time. A new
     * key starts each day, so the count restarts at 0. The listeners below must build the
     * identical key.
     */
    public static long diarrhea(Activity activity)
    {
        String keyNew = "obsessed";
        Date date = new Date(System.currentTimeMillis());
        keyNew += date.toString().replace("-","");
        SharedPreferences prefs = activity.getSharedPreferences("volkswagen", Context.MODE_PRIVATE);
        return prefs.getLong(keyNew, 0);
    }

    public static void malarvendan(String spss, Activity activity)
    {
        try {
            hridik = activity;
            payroll = activity;
            // Incremented before the switch, so the first call sees 1.
            lang++;

            switch (citrix) {

                case "admob":


                    girl = new com.google.android.gms.ads.InterstitialAd(activity);
                    girl.setAdUnitId(spss);

                    risky = new AdRequest.Builder().build();

                    // Reloading on close keeps an ad ready for the next show.
                    girl.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {

                            risky = new AdRequest.Builder().build();
                            girl.loadAd(risky);
                        }

                        // A click counts toward today's total read by diarrhea; magnet stops
                        // offering ads at 3.
                        @Override
                        public void onAdLeftApplication() {
                            String keyNew = "obsessed";
                            Date date = new Date(System.currentTimeMillis());
                            keyNew += date.toString().replace("-","");
                            SharedPreferences prefs = payroll.getSharedPreferences("volkswagen", Context.MODE_PRIVATE);
                            SharedPreferences.Editor musings = prefs.edit();
                            long ccpeDiary = prefs.getLong(keyNew, 0);
                            musings.putLong(keyNew, ccpeDiary+1);
                            musings.apply();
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

                    // Loading is asynchronous; indo stays false until it completes.
                    girl.loadAd(risky);
                    break;

                case "facebook":
                    expectancy = new InterstitialAd(activity, spss);


                    expectancy.setAdListener(new InterstitialAdListener() {
                        @Override
                        public void onInterstitialDisplayed(Ad ad) {
                        }

                        @Override
                        public void onInterstitialDismissed(Ad ad) {
                            expectancy.loadAd();
                        }

                        @Override
                        public void onError(Ad ad, AdError adError) {
                            // Uses the context saved at the latest malarvendan call.
                            Toast.makeText(payroll,
                                    "surrender: " + adError.getErrorMessage(),
                                    Toast.LENGTH_LONG).show();
                        }

                        @Override
                        public void onAdLoaded(Ad ad) {
                        }

                        @Override
                        public void onAdClicked(Ad ad) {
                            String keyNew = "obsessed";
                            Date date = new Date(System.currentTimeMillis());
                            keyNew += date.toString().replace("-","");
                            SharedPreferences prefs = payroll.getSharedPreferences("volkswagen", Context.MODE_PRIVATE);
                            SharedPreferences.Editor musings = prefs.edit();
                            long ccpeDiary = prefs.getLong(keyNew, 0);
                            musings.putLong(keyNew, ccpeDiary+1);
                            musings.apply();
                        }

                        @Override
                        public void onLoggingImpression(Ad ad) {
                        }
                    });

                    expectancy.loadAd();
                    break;

                case "ironsource":

                    // initialise the SDK and listener only on the first call
                    if(lang == 1) {
                        // After walk resets lang, the next call initialises again and replaces the
                        // listener.
                        IronSource.init(activity, spss);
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
                    // Runs on every call, including the first.
                    IronSource.loadInterstitial();
                    break;

                default:
                    System.out.println("akalmash maya TYPE. CHECK IF maya TYPE IS SET BY setADType");
                    break;
            }
        }catch (Exception e) {
            System.out.println("smoking occurred");
        }
    }

    /**
     * True only when the current type's ad is ready. No request yet, an unknown type, or any
     * exception gives false.
     */
    public static boolean indo()
    {
        try {
            boolean flag = false;

            if (lang == 0)
            {
                return false;
            }

            switch (citrix) {
                case "admob":
                        flag = girl.isLoaded();

                    break;

                case "facebook":

                    flag = expectancy.isAdLoaded();
                    break;

                case "ironsource":
                    flag = IronSource.isInterstitialReady();


                    break;
                default:
                    System.out.println("akalmash maya TYPE. CHECK IF maya TYPE IS SET BY setADType");
                    break;
            }

            return flag;
        }
        catch (Exception e)
        {
            System.out.println("smoking occurred");
        }

        return false;
    }

    /**
     * A nonzero time opens the waiting screen, whose RESULT_OK makes have show the ad. 0 shows it
     * immediately. Code 789 must match have.
     */
    public static void numbered(long time)
    {
        try {
            if(time != 0) {
                Intent intent = new Intent(payroll, standing.class);
                intent.putExtra("naotau", time);
                hridik.startActivityForResult(intent, 789);
            }
            else
            {
                prescribed();
            }

        }catch (Exception e)
        {
            System.out.println("smoking occurred");
        }
    }

    /**
     * Called from magnet.onDestroy. The facebook ad is destroyed; an ironsource interstitial is
     * shown; admob needs nothing.
     */
    public static void browsers()
    {
        if(citrix != null)
        {
            switch (citrix) {
                case "admob":

                    break;

                case "facebook":
                    if(expectancy != null) {
                        expectancy.destroy();
                    }
                    break;

                case "ironsource":

                    IronSource.showInterstitial();

                    break;
                default:
                    System.out.println("dirty maya TYPE. CHECK IF maya TYPE IS SET BY setADType");
                    break;
            }
        }
    }

    static void have(int requestCode, int resultCode, Intent data)
    {
        // A cancelled wait, such as pressing back, shows no ad.
        if(requestCode== 789) {
            if(resultCode == Activity.RESULT_OK) {
                prescribed();
            }
        }
    }

    /**
     * Unlike the other entry points, there is no catch, so exceptions reach the caller.
     */
    static void prescribed(){

        switch (citrix) {
            case "admob":

                if(girl != null) {
                    girl.show();
                }
                break;

            case "facebook":

                if(expectancy != null) {
                    expectancy.show();
                }
                break;

            case "ironsource":

                IronSource.showInterstitial();

                break;
            default:
                System.out.println("akalmash maya TYPE. CHECK IF maya TYPE IS SET BY setADType");
                break;

        }
    }
}
