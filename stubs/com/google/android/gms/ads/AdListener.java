/*
 * Stand-in for the ads SDK's AdListener: the ad network is not rebuilt here. Only the callback
 * the editing hub overrides.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }
}
