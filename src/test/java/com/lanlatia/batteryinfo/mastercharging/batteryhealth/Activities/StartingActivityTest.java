/*
 * Robolectric tests for the splash screen, launched through the manifest's launcher intent. A
 * 6-second countdown reveals the get-started button, which opens home and finishes the splash;
 * back does nothing. Consent granted through the consent platform sets
 * ApplicationClass.canRequestAds and stores "Accepted" under "consent" in the "Pref" preferences.
 * A stored value skips the request entirely. The remote CHARGING_ADS value, a JSON string of the
 * seven switches, replaces the defaults in Constants.ADS_VALUES, and malformed JSON leaves each
 * switch at its default "true".
 */
package com.lanlatia.batteryinfo.mastercharging.batteryhealth.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.google.android.ump.ConsentStillRequired;
import com.google.android.ump.UserMessagingPlatform;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.lanlatia.batteryinfo.mastercharging.batteryhealth.Ads.ApplicationClass;
import com.lanlatia.batteryinfo.mastercharging.batteryhealth.Ads.Constants;
import com.lanlatia.batteryinfo.mastercharging.batteryhealth.AppTest;
import com.lanlatia.batteryinfo.mastercharging.batteryhealth.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class StartingActivityTest extends AppTest {

    /**
     * The seven switch keys that ApplicationClass sets to "true" at start.
     */
    private static final String[] SWITCHES = {"APP_OPEN", "SPLASH_INTER", "CHARGING_DETECT_INTER", "CPU_USAGE_INTER",
            "DEVICE_INFO_INTER", "PHONE_TEMP_INTER", "MAIN_BANNER"};

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** Starts the activity that the launcher intent resolves to, as Android does. */
    private StartingActivity launch() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Confirms the manifest's launcher entry is the splash.
        assertEquals(StartingActivity.class.getName(), launcher.getComponent().getClassName());
        return Robolectric.buildActivity(StartingActivity.class, launcher).setup().get();
    }

    private SharedPreferences preferences() {
        // Mode 0 is MODE_PRIVATE.
        return app.getSharedPreferences("Pref", 0);
    }

    @Test
    public void getStartedAppearsWhenTheCountdownEndsAndOpensHome() {
        StartingActivity splash = launch();
        View button = splash.findViewById(R.id.get_started_btn);

        // At 5900 ms the button is still hidden; at 6000 ms it appears and the progress view
        // hides.
        idleFor(5900);
        assertEquals(View.INVISIBLE, button.getVisibility());
        idleFor(100);
        assertEquals(View.VISIBLE, button.getVisibility());
        assertEquals(View.INVISIBLE, splash.findViewById(R.id.starting_progress).getVisibility());

        button.performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void backIsSwallowed() {
        StartingActivity splash = launch();
        splash.getOnBackPressedDispatcher().onBackPressed();
        assertFalse(splash.isFinishing());
    }

    @Test
    public void grantedConsentIsStored() {
        // The default consent lookup grants consent, which shows up only after idling.
        launch();
        idleFor(0);
        assertTrue(ApplicationClass.canRequestAds);
        assertEquals("Accepted", preferences().getString("consent", ""));
    }

    @Test
    public void consentStillRequiredAfterTheFormGoesOnWithoutAds() throws Exception {
        // Makes consent stay required after the form.
        ConsentStillRequired.install(app);
        StartingActivity splash = launch();

        idleFor(6000);
        // Ads stay off, yet the button still appears after the countdown.
        assertFalse(ApplicationClass.canRequestAds);
        assertEquals(View.VISIBLE, splash.findViewById(R.id.get_started_btn).getVisibility());
    }

    @Test
    public void storedConsentSkipsTheRequestAndTheSplashInterstitialLeadsHome() {
        // commit writes synchronously, so the value is stored before launch reads it.
        preferences().edit().putString("consent", "Accepted").commit();
        StartingActivity splash = launch();
        assertTrue(ApplicationClass.canRequestAds);

        idleFor(6000);
        // The consent platform still reports no permission, which shows no request was made.
        assertFalse("no consent request was made", UserMessagingPlatform.getConsentInformation(app).canRequestAds());
        splash.findViewById(R.id.get_started_btn).performClick();
        assertFalse(ApplicationClass.isInterstitialShowing);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // Home is started exactly once, after the interstitial.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    private void remoteAds(String chargingAds) throws Exception {
        File file = folder.newFile();
        // The switches are nested as a JSON string inside the CHARGING_ADS field, so their quotes
        // are escaped.
        Files.write(file.toPath(), ("{\"CHARGING_ADS\": \"" + chargingAds.replace("\"", "\\\"") + "\"}").getBytes(StandardCharsets.UTF_8));
        // Points the property named by FirebaseRemoteConfig.FILE_PROPERTY at the file.
        System.setProperty(FirebaseRemoteConfig.FILE_PROPERTY, file.getPath());
    }

    @Test
    public void remoteSwitchesReplaceTheDefaults() throws Exception {
        // Sets SPLASH_INTER and MAIN_BANNER to false and the other five to true.
        remoteAds("{\"APP_OPEN\":\"true\",\"SPLASH_INTER\":\"false\",\"CHARGING_DETECT_INTER\":\"true\","
                + "\"CPU_USAGE_INTER\":\"true\",\"DEVICE_INFO_INTER\":\"true\",\"PHONE_TEMP_INTER\":\"true\",\"MAIN_BANNER\":\"false\"}");
        launch();
        idleFor(0);
        assertEquals("false", Constants.ADS_VALUES.get("SPLASH_INTER"));
        assertEquals("false", Constants.ADS_VALUES.get("MAIN_BANNER"));
        assertEquals("true", Constants.ADS_VALUES.get("CPU_USAGE_INTER"));
    }

    @Test
    public void invalidRemoteJsonLeavesEverySwitchOn() throws Exception {
        // The nested JSON lacks its closing brace, so it fails to parse.
        remoteAds("{\"SPLASH_INTER\": false");
        launch();
        idleFor(0);
        for (String key : SWITCHES) {
            assertEquals(key, "true", Constants.ADS_VALUES.get(key));
        }
    }
}
