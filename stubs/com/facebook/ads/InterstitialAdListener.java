// Stand-in for the Audience Network ad SDK, which is not rebuilt here: there is no ad service.
package com.facebook.ads;

/**
 * Callbacks of an interstitial ad.
 */
public interface InterstitialAdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);

    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
