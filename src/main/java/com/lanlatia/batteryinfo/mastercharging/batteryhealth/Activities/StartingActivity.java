/*
 * Runs the splash screen. It settles ad consent, fetches ad switches from Firebase Remote Config
 * into Constants.ADS_VALUES, preloads a splash interstitial, and reveals a start button after a
 * six-second progress bar. Consent comes either from a stored "Accepted" preference or from the
 * UMP consent flow. Whichever path first allows ads sets ApplicationClass.canRequestAds and starts
 * the timer. loadInterstitial is reached from onCreate, from the Mobile Ads start-up and from the
 * config callback, and each call checks canRequestAds and the SPLASH_INTER flag. The button shows
 * the loaded ad if there is one, then opens MainActivity.
 */
package com.lanlatia.batteryinfo.mastercharging.batteryhealth.Activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.lanlatia.batteryinfo.mastercharging.batteryhealth.Ads.ApplicationClass;
import com.lanlatia.batteryinfo.mastercharging.batteryhealth.Ads.Constants;
import com.lanlatia.batteryinfo.mastercharging.batteryhealth.R;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.util.Objects;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class StartingActivity extends AppCompatActivity {

    private ImageView get_started_button;
    private ProgressBar progressBar;
    /**
     * A successful load sets this, and a failed load or a closed ad clears it. A later load's
     * result replaces whatever an earlier one stored.
     */
    private InterstitialAd mInterstitialAd;
    /**
     * Guards splashProgress so the six-second timer starts once, although several consent paths
     * call it.
     */
    private boolean isCalledAlready = false;
    private ConsentInformation consentInformation;
    /**
     * Atomic flag so initializeMobileAdsSdk runs its body once, whether it is reached from the
     * synchronous check or from the form callback.
     */
    private final AtomicBoolean isMobileAdsInitializeCalled = new AtomicBoolean(false);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_starting);

        initialize();
        backDispatcher();
        listeners();
        requestConsentForm();
        remoteConfig();
        // Runs right after the consent request starts, so canRequestAds is true here only if it
        // was set synchronously. Remote config is still loading, so SPLASH_INTER holds whatever
        // ADS_VALUES had before the fetch; consent and the fetch each load it again when they
        // arrive.
        loadInterstitial();
    }

    private void initialize() {
        get_started_button = findViewById(R.id.get_started_btn);
        progressBar = findViewById(R.id.starting_progress);
    }

    private void backDispatcher() {
        // The callback is enabled but its handler is empty, so back presses on the splash are
        // consumed and do nothing.
        getOnBackPressedDispatcher().addCallback(new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {

            }
        });
    }

    private void listeners() {
        get_started_button.setOnClickListener(view -> {
            // requireNonNull throws if ADS_VALUES has no SPLASH_INTER entry. The check ignores
            // case, so "TRUE" also shows the ad.
            if (Objects.requireNonNull(Constants.ADS_VALUES.get("SPLASH_INTER")).equalsIgnoreCase("true")) {
                showInterstitial();
            }else {
                startNextActivity();
            }
        });
    }

    private void requestConsentForm() {

        // A stored "Accepted" skips the UMP request entirely. On first run the default "" fails
        // this check.
        if (getStringSharedPreferences("consent").equals("Accepted")) {
            ApplicationClass.canRequestAds = true;
            splashProgress();
            return;
        }

        ConsentRequestParameters params = new ConsentRequestParameters
                .Builder()
                .build();

        consentInformation = UserMessagingPlatform.getConsentInformation(this);

        // The update runs asynchronously. Its success callback shows the form if one is required,
        // and its error callback only starts the splash timer, without ads.
        consentInformation.requestConsentInfoUpdate(
                StartingActivity.this,
                params,
                () -> UserMessagingPlatform.loadAndShowConsentFormIfRequired(
                        StartingActivity.this,
                        loadAndShowError -> {
                            // Form errors are only logged; ads still start if consent already
                            // allows them, else the splash continues without ads.
                            if (loadAndShowError != null) {
                                Log.d("consent", "requestConsentForm: some error occurred");
                            }
                            if (consentInformation.canRequestAds()) {
                                initializeMobileAdsSdk();
                            } else {
                                splashProgress();
                            }
                        }
                ),
                requestConsentError -> {
                    Log.d("consent", "requestConsentForm: some error occurred");
                    splashProgress();
                });

        // Covers a user whose consent is already cached, so the SDK can start without waiting for
        // the update callback. The once-only flag stops the later callback from repeating the
        // start-up.
        if (consentInformation.canRequestAds()) {
            initializeMobileAdsSdk();
        }
    }

    private void initializeMobileAdsSdk() {
        // getAndSet returns the previous value, so only the first caller sees false and carries
        // on.
        if (isMobileAdsInitializeCalled.getAndSet(true)) {
            return;
        }

        MobileAds.initialize(this, initializationStatus -> {
        });

        // Storing "Accepted" lets the next launch take the shortcut at the top of
        // requestConsentForm.
        setStringSharedPreferences("consent", "Accepted");
        ApplicationClass.canRequestAds = true;
        splashProgress();
        // Tries the preload again now that canRequestAds is true, since the call from onCreate may
        // have returned early.
        loadInterstitial();
    }

    private void splashProgress() {
        if (isCalledAlready) {
            return;
        }

        isCalledAlready = true;
        // 6 seconds is 6000 ms. With a 1000 ms interval onTick fires about once a second, but only
        // onFinish acts.
        long progressBarTime = TimeUnit.SECONDS.toMillis(6);

        new CountDownTimer(progressBarTime, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                // The user can leave the splash only after the timer ends, because the button
                // appears only when the progress bar is hidden here.
                progressBar.setVisibility(View.INVISIBLE);
                get_started_button.setVisibility(View.VISIBLE);
            }
        }.start();
    }

    private void loadInterstitial() {

        Log.e("REMOTE_TAG", "loadInterstitial: " );

        // Without consent no ad is requested and mInterstitialAd stays null, so the button goes
        // straight to MainActivity.
        if (!ApplicationClass.canRequestAds) {
            return;
        }

        if (!Objects.requireNonNull(Constants.ADS_VALUES.get("SPLASH_INTER")).equalsIgnoreCase("true")) {
            return;
        }

        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(this, getString(R.string.interstitial_id_splash), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                mInterstitialAd = interstitialAd;
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                mInterstitialAd = null;
            }
        });
    }

    private void showInterstitial() {
        // A null ad falls through to direct navigation. The ad is null when it has not loaded yet,
        // failed to load, or was never requested.
        if (mInterstitialAd != null) {
            mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    super.onAdDismissedFullScreenContent();
                    // Both the dismiss path and the failed-to-show path clear the shared showing
                    // flag and the used ad before navigating.
                    ApplicationClass.isInterstitialShowing = false;
                    mInterstitialAd = null;
                    startNextActivity();
                }

                @Override
                public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                    super.onAdFailedToShowFullScreenContent(adError);
                    ApplicationClass.isInterstitialShowing = false;
                    mInterstitialAd = null;
                    startNextActivity();
                }
            });

            // Set before show, so code reading ApplicationClass.isInterstitialShowing sees true
            // while the ad is on screen.
            ApplicationClass.isInterstitialShowing = true;
            mInterstitialAd.show(StartingActivity.this);
        }else {
            startNextActivity();
        }
    }

    private void startNextActivity() {
        Intent intent = new Intent(StartingActivity.this, MainActivity.class);
        startActivity(intent);
        // finish removes the splash from the back stack, so pressing back in MainActivity does not
        // return here.
        finish();
    }

    private String getStringSharedPreferences(String key) {
        // Reads and writes share the "Pref" file.
        SharedPreferences preferences = getSharedPreferences("Pref", MODE_PRIVATE);
        // A missing key reads as "" rather than null, so the caller can call equals on the result
        // directly.
        return preferences.getString(key, "");
    }

    private void setStringSharedPreferences(String key, String value) {
        SharedPreferences.Editor editor = getSharedPreferences("Pref", MODE_PRIVATE).edit();
        editor.putString(key, value);
        // apply writes to disk asynchronously, but later reads in this process see the new value
        // at once.
        editor.apply();
    }

    private void remoteConfig() {

        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder().build();
        // Applies default settings. The fetch below does not wait for this call to complete.
        remoteConfig.setConfigSettingsAsync(configSettings);

        // Only a successful fetch updates ADS_VALUES and reloads the ad. On failure the map keeps
        // its earlier values.
        remoteConfig.fetchAndActivate().addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                // Expected to hold a JSON object with one string field per ad slot, for example
                // {"SPLASH_INTER":"true", ...}.
                String remoteData = remoteConfig.getString("CHARGING_ADS");
                adValues(remoteData);
                loadInterstitial();
            }
        });
    }

    private void adValues(String remoteData) {
        // Keys are written one at a time. If a later key is missing, getString throws after the
        // earlier keys were already updated, and the remaining keys keep their old values. Invalid
        // JSON and all other errors are swallowed.
        try {
            JSONObject adObjects = new JSONObject(remoteData);

            Constants.ADS_VALUES.put("APP_OPEN", adObjects.getString("APP_OPEN"));
            Constants.ADS_VALUES.put("SPLASH_INTER", adObjects.getString("SPLASH_INTER"));
            Constants.ADS_VALUES.put("CHARGING_DETECT_INTER", adObjects.getString("CHARGING_DETECT_INTER"));
            Constants.ADS_VALUES.put("CPU_USAGE_INTER", adObjects.getString("CPU_USAGE_INTER"));
            Constants.ADS_VALUES.put("DEVICE_INFO_INTER", adObjects.getString("DEVICE_INFO_INTER"));
            Constants.ADS_VALUES.put("PHONE_TEMP_INTER", adObjects.getString("PHONE_TEMP_INTER"));
            Constants.ADS_VALUES.put("MAIN_BANNER", adObjects.getString("MAIN_BANNER"));
        } catch (Exception ignored) {
        }
    }
}
