package com.lanlatia.batteryinfo.mastercharging.batteryhealth;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.lanlatia.batteryinfo.mastercharging.batteryhealth.Ads.AdmobInterstitial;
import com.lanlatia.batteryinfo.mastercharging.batteryhealth.Ads.ApplicationClass;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * Base of the app's tests: each starts from the state a fresh process has, and opens screens the
 * way the app does.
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
        System.clearProperty(FirebaseRemoteConfig.FILE_PROPERTY);
    }

    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Starts the activity that the last started intent of {@code from} names, with that intent. */
    protected static Activity openNext(Activity from) throws ClassNotFoundException {
        Intent intent = shadowOf(from).getNextStartedActivity();
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }
}
