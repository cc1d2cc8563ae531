/*
 * Gives each test Robolectric's application and resets the static ad and config state, which
 * outlives test instances in one JVM, so no test sees what another left behind.
 */
package com.lanlatia.batteryinfo.mastercharging.batteryhealth;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.lanlatia.batteryinfo.mastercharging.batteryhealth.Ads.AdmobInterstitial;
import com.lanlatia.batteryinfo.mastercharging.batteryhealth.Ads.ApplicationClass;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * Base of the app's tests: each starts from the state a fresh process has.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected Application app;

    @Before
    public void freshProcess() {
        app = RuntimeEnvironment.getApplication();
        ApplicationClass.canRequestAds = false;
        ApplicationClass.isInterstitialShowing = false;
        ApplicationClass.mLastClickTime = 0;
        AdmobInterstitial.admobInterstitial = null;
        // With the property cleared, fetchAndActivate fails and activates nothing until a test
        // names a file.
        System.clearProperty(FirebaseRemoteConfig.FILE_PROPERTY);
    }

    /**
     * Runs the main-looper tasks that fall due within millis on the paused clock; 0 runs only
     * those already due.
     */
    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
