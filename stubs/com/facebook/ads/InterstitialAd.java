// Stand-in for Audience Network's InterstitialAd (not the real SDK): a load completes later on
// the main looper; showing a ready ad logs it, tells the listener it was displayed, and uses it
// up; destroy drops the ad.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialAd implements Ad {
    private final String placementId;
    private InterstitialAdListener listener;
    private boolean loaded;
    private boolean destroyed;

    /**
     * The context is ignored.
     */
    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    /**
     * Always succeeds one looper turn later and never calls onError, unlike the SDK's network
     * load.
     */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (destroyed) {
                return;
            }
            loaded = true;
            listener.onAdLoaded(this);
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        Log.i("AudienceNetwork", "interstitial shown: " + placementId);
        listener.onInterstitialDisplayed(this);
    }

    public void destroy() {
        destroyed = true;
        loaded = false;
    }
}
