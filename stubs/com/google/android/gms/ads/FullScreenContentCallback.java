// Stand-in for Google Mobile Ads' FullScreenContentCallback, which no registry here serves: only
// what this app calls.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {

    public void onAdDismissedFullScreenContent() {
    }
}
