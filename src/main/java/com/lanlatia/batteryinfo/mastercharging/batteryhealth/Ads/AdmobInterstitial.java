/*
 * A shared instance holds at most one loaded interstitial and uses it to show an ad before an
 * activity is started. loadInterstitial fills the slot. showInterstitial uses it up: it sets
 * ApplicationClass.isInterstitialShowing while the ad is on screen, then starts the intent once
 * the ad is dismissed or fails to show. If no ad is ready, the intent starts at once and a new
 * load begins.
 */
package com.lanlatia.batteryinfo.mastercharging.batteryhealth.Ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.lanlatia.batteryinfo.mastercharging.batteryhealth.R;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class AdmobInterstitial {

    public static AdmobInterstitial admobInterstitial;

    public InterstitialAd mInterstitialAd;

    /**
     * Creates the shared instance lazily, on the first call.
     */
    public static AdmobInterstitial getAdmobInterstitial(){
       if (admobInterstitial == null){
           admobInterstitial = new AdmobInterstitial();
       }
       return admobInterstitial;
    }

    public void loadInterstitial(Context context,String ins_id){

        if (!ApplicationClass.canRequestAds) return;

        // A loaded ad is kept rather than replaced. While a request is still in flight the field
        // is null, so another call can start a second request.
        if (mInterstitialAd != null) return;

        InterstitialAd.load(context, ins_id, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                mInterstitialAd = interstitialAd;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // Clearing the slot after a failure lets the next call to loadInterstitial try
                // again.
                mInterstitialAd = null;
            }
        });
    }

    public void showInterstitial(Context context,Intent intent){
        if (mInterstitialAd != null){
            mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    super.onAdDismissedFullScreenContent();
                    ApplicationClass.isInterstitialShowing = false;
                    // An interstitial can be shown only once, so the slot is emptied. The next
                    // showInterstitial then takes the else branch, which reloads.
                    mInterstitialAd = null;
                    context.startActivity(intent);
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    super.onAdFailedToShowFullScreenContent(adError);
                    ApplicationClass.isInterstitialShowing = false;
                    mInterstitialAd = null;
                    context.startActivity(intent);
                }
            });

            ApplicationClass.isInterstitialShowing = true;
            // The cast requires the caller to pass an Activity as the context.
            mInterstitialAd.show((Activity) context);

        }else {
            // The reload always uses the main interstitial unit id, whatever id the earlier load
            // used.
            getAdmobInterstitial().loadInterstitial(context,context.getString(R.string.interstitial_id_main));
            context.startActivity(intent);
        }
    }

}
