// Stand-in for ironSource's IronSource entry point (not the real SDK): one interstitial; a load
// completes later on the main looper; showing a ready ad logs it, tells the listener it opened,
// and uses it up.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.ironsource.mediationsdk.sdk.InterstitialListener;

public final class IronSource {
    private static String appKey;
    private static InterstitialListener listener;
    private static boolean ready;

    private IronSource() {
    }

    public static void init(Activity activity, String appKey) {
        IronSource.appKey = appKey;
    }

    public static void setInterstitialListener(InterstitialListener listener) {
        IronSource.listener = listener;
    }

    /**
     * Always reports ready; the real SDK can call onInterstitialAdLoadFailed.
     */
    public static void loadInterstitial() {
        new Handler(Looper.getMainLooper()).post(() -> {
            ready = true;
            if (listener != null) {
                listener.onInterstitialAdReady();
            }
        });
    }

    public static boolean isInterstitialReady() {
        return ready;
    }

    public static void showInterstitial() {
        if (!ready) {
            return;
        }
        ready = false;
        Log.i("ironSource", "interstitial shown: " + appKey);
        // onInterstitialAdClosed never follows here, unlike the real SDK when dismissed.
        if (listener != null) {
            listener.onInterstitialAdOpened();
            listener.onInterstitialAdShowSucceeded();
        }
    }
}
