// Stand-in for Google Mobile Ads, which no registry here serves: no ad server, no ads shown.
package com.google.android.gms.ads;

/** Told when a full-screen ad closes or fails to show. */
public abstract class FullScreenContentCallback {

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }
}
