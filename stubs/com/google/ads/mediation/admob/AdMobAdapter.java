// Stand-in for Google Mobile Ads, which no registry here serves: no ad server, no ads shown.
package com.google.ads.mediation.admob;

/** Names the AdMob network, for its extras in an ad request. */
public class AdMobAdapter {
}
