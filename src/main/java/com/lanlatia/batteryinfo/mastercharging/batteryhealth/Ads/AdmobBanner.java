/*
 * Builds a standard-size banner ad and places it in a caller-supplied container, but only if
 * ApplicationClass.canRequestAds is true when the object is constructed. The container keeps its
 * existing children until the ad finishes loading. The pause, resume and destroy methods pass the
 * host's lifecycle on to the ad view.
 */
package com.lanlatia.batteryinfo.mastercharging.batteryhealth.Ads;

import android.content.Context;
import android.widget.RelativeLayout;

import com.lanlatia.batteryinfo.mastercharging.batteryhealth.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class AdmobBanner {

    public AdView adView;
    public RelativeLayout adContainerView;
    public Context context;

    public AdmobBanner(Context context,RelativeLayout adContainerView) {
        this.context = context;
        this.adContainerView = adContainerView;

        if (ApplicationClass.canRequestAds){
            showBanner();
        }
    }

    private void showBanner(){
        adView = new AdView(context);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(context.getString(R.string.banner_id));

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        adView.setAdListener(new AdListener(){
            @Override
            public void onAdLoaded(){
                // Clearing the container first means the loaded ad replaces whatever it held, so
                // there is never more than one banner in it.
                adContainerView.removeAllViews();
                adContainerView.addView(adView);
            }
        });
    }

    public void destroyAdView() {
        // adView stays null when ads were not allowed at construction, so this check, and the same
        // check in pauseAdView and resumeAdView, turns these calls into no-ops.
        if (adView != null) {
            adView.destroy();
        }
    }

    public void pauseAdView() {
        if (adView != null) {
            adView.pause();
        }
    }

    public void resumeAdView() {
        if (adView != null) {
            adView.resume();
        }
    }
}
