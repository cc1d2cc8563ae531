package com.lanlatia.batteryinfo.mastercharging.batteryhealth.Ads;

import android.app.Application;

/**
 * The app's Application, named in the manifest. It holds the ad state that the screens share and
 * gives every remote ad switch a value before any screen reads one.
 */
public class ApplicationClass extends Application {

    /**
     * Set once consent allows ads, by the splash screen.
     */
    public static boolean canRequestAds = false;
    /**
     * True while an interstitial is on screen.
     */
    public static boolean isInterstitialShowing = false;
    /**
     * Time of the last accepted tap on a home button, shared by all of them for the debounce.
     */
    public static long mLastClickTime = 0;

    @Override
    public void onCreate() {
        super.onCreate();
        // Every switch is on until the remote values replace them.
        for (String key : new String[]{Constants.APP_OPEN, Constants.SPLASH_INTER, Constants.CHARGING_DETECT_INTER,
                Constants.CPU_USAGE_INTER, Constants.DEVICE_INFO_INTER, Constants.PHONE_TEMP_INTER, Constants.MAIN_BANNER}) {
            Constants.ADS_VALUES.put(key, "true");
        }
    }
}
