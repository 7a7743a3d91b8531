// Stand-in for Google Mobile Ads' InterstitialAdLoadCallback, which no registry here serves: only
// what this app calls.
package com.google.android.gms.ads.interstitial;

public abstract class InterstitialAdLoadCallback {

    public void onAdLoaded(InterstitialAd interstitialAd) {
    }
}
