// Stand-in for Google Mobile Ads, which no registry here serves: no ad server, no ads shown.
package com.google.android.gms.ads;

/** Told of a banner's events. */
public abstract class AdListener {

    public void onAdLoaded() {
    }
}
