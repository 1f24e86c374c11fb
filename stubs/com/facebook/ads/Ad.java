// Stand-in for Audience Network's Ad (not the real SDK): what the listener callbacks receive.
package com.facebook.ads;

/**
 * Empty, unlike the SDK's Ad, which declares loadAd and destroy.
 */
public interface Ad {
}
