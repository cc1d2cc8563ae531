// Stand-in for Google Mobile Ads, which no registry here serves: no ad server, no ads shown.
package com.google.android.gms.ads;

/** Why a full-screen ad could not be shown. */
public class AdError {
}
