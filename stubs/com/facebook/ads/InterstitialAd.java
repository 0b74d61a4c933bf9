// Stand-in for the Audience Network ad SDK, which is not rebuilt here: there is no ad service, so
// every load fails through onError, no ad is ever loaded and show shows nothing.
package com.facebook.ads;

import android.content.Context;

/**
 * A full-screen ad for one placement id.
 */
public class InterstitialAd implements Ad {
    private InterstitialAdListener adListener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        if (adListener != null) {
            adListener.onError(this, new AdError("No ad service is available"));
        }
    }

    public boolean isAdLoaded() {
        return false;
    }

    public void show() {
    }
}
