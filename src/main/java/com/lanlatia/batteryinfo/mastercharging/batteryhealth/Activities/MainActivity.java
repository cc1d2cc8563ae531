/*
 * Main screen: shows the live battery level and opens the feature screens, the navigation drawer
 * and a banner ad. A battery broadcast receiver updates the level text and keeps the latest
 * temperature, which is passed to the temperature screen. Each of the four feature buttons shares
 * one 500 ms debounce timestamp in ApplicationClass. Depending on a per-screen flag in
 * Constants.ADS_VALUES, a button either hands its intent to the interstitial helper or starts the
 * screen directly. The receiver is registered in onCreate and unregistered in onDestroy, and the
 * banner AdView, when created, is paused, resumed and destroyed with the activity.
 */
package com.lanlatia.batteryinfo.mastercharging.batteryhealth.Activities;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.Display;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.lanlatia.batteryinfo.mastercharging.batteryhealth.Ads.AdmobInterstitial;
import com.lanlatia.batteryinfo.mastercharging.batteryhealth.Ads.ApplicationClass;
import com.lanlatia.batteryinfo.mastercharging.batteryhealth.Ads.Constants;
import com.lanlatia.batteryinfo.mastercharging.batteryhealth.R;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.material.navigation.NavigationView;

import java.util.Objects;

public class MainActivity extends AppCompatActivity {
    private ImageView charging_detect;
    private ImageView device_info;
    private ImageView cpu_usage;
    private ImageView phone_temp;
    private TextView batteryLevelTextView;
    /**
     * Temperature in degrees Celsius as text. It stays "" until the first battery broadcast
     * arrives.
     */
    private String batteryTemperature = "";
    private DrawerLayout drawerLayout;
    private NavigationView navigationView;
    private ImageView hamburger;
    private LinearLayout bannerMain;
    private AdView adView;
    /**
     * Registered as a field initializer so registration happens before the activity starts, as the
     * result API requires. The grant result is ignored.
     */
    private final ActivityResultLauncher<String[]> requestPermission =
            registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), isGranted -> {

            });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Views are looked up before the receiver, listeners, drawer and banner setup that use
        // them.
        requestPermission();
        findViewById();
        registerReceiver();
        clickListeners();
        navViewSetup();
        loadBannerAd();

    }

    private void requestPermission() {
        // POST_NOTIFICATIONS is a runtime permission only from API 33 (TIRAMISU), so it is not
        // requested on older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {

            if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                requestPermission.launch(new String[]{Manifest.permission.POST_NOTIFICATIONS});

            }
        }
    }

    private void findViewById() {
        charging_detect = findViewById(R.id.charging_detect_button);
        device_info = findViewById(R.id.device_info_button);
        cpu_usage = findViewById(R.id.cpu_usage_button);
        phone_temp = findViewById(R.id.phone_temperature_button);
        batteryLevelTextView = findViewById(R.id.batteryLevelTextView);
        drawerLayout = findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.nav_view);
        hamburger = findViewById(R.id.hamburger);
        bannerMain = findViewById(R.id.banner_main);

    }

    private void clickListeners() {
        // mLastClickTime is shared by all four buttons. A tap on any of them less than 500 ms
        // after the last accepted tap is ignored, so taps at 10,000, 10,300 and 10,600 ms open at
        // 10,000 and 10,600 only. If the CHARGING_DETECT_INTER flag is missing, requireNonNull
        // throws, and any value other than "true" (ignoring case) skips the ad.
        charging_detect.setOnClickListener(view -> {
            if (SystemClock.elapsedRealtime() - ApplicationClass.mLastClickTime < 500)
                return;

            ApplicationClass.mLastClickTime = SystemClock.elapsedRealtime();
            Intent intent = new Intent(MainActivity.this, ChargingDetectActivity.class);
            if (Objects.requireNonNull(Constants.ADS_VALUES.get("CHARGING_DETECT_INTER")).equalsIgnoreCase("true")) {
                AdmobInterstitial.getAdmobInterstitial().showInterstitial(MainActivity.this, intent);

            } else {
                // Without the ad, the screen still doesn't open while an interstitial is showing.
                if (!ApplicationClass.isInterstitialShowing) {
                    startActivity(intent);

                }
            }
        });
        // Same debounce and ad gate as above, keyed by DEVICE_INFO_INTER.
        device_info.setOnClickListener(view -> {
            if (SystemClock.elapsedRealtime() - ApplicationClass.mLastClickTime < 500)
                return;

            ApplicationClass.mLastClickTime = SystemClock.elapsedRealtime();
            Intent intent = new Intent(MainActivity.this, DeviceInfoActivity.class);
            if (Objects.requireNonNull(Constants.ADS_VALUES.get("DEVICE_INFO_INTER")).equalsIgnoreCase("true")) {
                AdmobInterstitial.getAdmobInterstitial().showInterstitial(MainActivity.this, intent);

            } else {
                if (!ApplicationClass.isInterstitialShowing) {
                    startActivity(intent);

                }
            }
        });
        // Same debounce and ad gate, keyed by CPU_USAGE_INTER.
        cpu_usage.setOnClickListener(view -> {
            if (SystemClock.elapsedRealtime() - ApplicationClass.mLastClickTime < 500)
                return;

            ApplicationClass.mLastClickTime = SystemClock.elapsedRealtime();
            Intent intent = new Intent(MainActivity.this, CpuUsageActivity.class);
            if (Objects.requireNonNull(Constants.ADS_VALUES.get("CPU_USAGE_INTER")).equalsIgnoreCase("true")) {
                AdmobInterstitial.getAdmobInterstitial().showInterstitial(MainActivity.this, intent);

            } else {
                if (!ApplicationClass.isInterstitialShowing) {
                    startActivity(intent);

                }
            }
        });
        phone_temp.setOnClickListener(view -> {
            if (SystemClock.elapsedRealtime() - ApplicationClass.mLastClickTime < 500)
                return;

            ApplicationClass.mLastClickTime = SystemClock.elapsedRealtime();
            Intent intent = new Intent(MainActivity.this, PhoneTemperatureActivity.class);
            // Passes the latest temperature as a String extra, for example "31.5", or "" if no
            // broadcast has arrived yet.
            intent.putExtra("temp", batteryTemperature);

            if (Objects.requireNonNull(Constants.ADS_VALUES.get("PHONE_TEMP_INTER")).equalsIgnoreCase("true")) {
                AdmobInterstitial.getAdmobInterstitial().showInterstitial(MainActivity.this, intent);

            } else {
                if (!ApplicationClass.isInterstitialShowing) {
                    startActivity(intent);

                }
            }
        });
        // Toggles the start-side drawer.
        hamburger.setOnClickListener(view -> {
            if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                drawerLayout.closeDrawer(GravityCompat.START);
            } else {
                drawerLayout.openDrawer(GravityCompat.START);
            }
        });

    }

    private void registerReceiver() {
        // ACTION_BATTERY_CHANGED is a sticky broadcast, so the current battery state is delivered
        // soon after registering, without waiting for a change.
        IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        registerReceiver(battery_receiver, filter);

    }

    /**
     * Updates only when a battery is present. EXTRA_TEMPERATURE is in tenths of a degree, so 315
     * becomes "31.5". The level is shown as the raw EXTRA_LEVEL value followed by "%".
     */
    private final BroadcastReceiver battery_receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            boolean present = intent.getBooleanExtra(BatteryManager.EXTRA_PRESENT, false);
            if (present) {
                String batteryPct = String.valueOf(intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0));//Receiving battery level from intent.
                batteryTemperature = String.valueOf(intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10f);
                batteryLevelTextView.setText(batteryPct + "%");// Updating UI with new battery level
            }
        }
    };

    @Override
    protected void onDestroy() {

        if (adView != null) {
            adView.destroy();
        }
        // Balances the registration made in onCreate.
        unregisterReceiver(battery_receiver);
        super.onDestroy();
    }

    private void navViewSetup() {
        // Returning false means the tapped item is not shown as selected, and the drawer stays
        // open.
        navigationView.setNavigationItemSelectedListener(item -> {
            // Handle navigation view item clicks here.
            int id = item.getItemId();
            if (id == R.id.exit) {
                exitApp();

            } else if (id == R.id.shareApp) {

                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                // The shared text is the store listing address with this app's package name
                // appended.
                sendIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getPackageName());
                sendIntent.setType("text/plain");

                Intent shareIntent = Intent.createChooser(sendIntent, "Share via");
                startActivity(shareIntent);


            } else if (id == R.id.privacyPolicy) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://privacy-policy.example"));
                startActivity(browserIntent);

            }

            return false;
        });
    }

    /**
     * Back first closes an open drawer, and otherwise asks to confirm exit. The superclass is
     * never called, so back alone never finishes this screen.
     */
    @Override
    public void onBackPressed() {


        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);

        } else {
            exitApp();
        }

    }

    private void exitApp() {
        new AlertDialog.Builder(MainActivity.this).setTitle("Are you sure you want to Exit?").setMessage("").setPositiveButton("Yes", (dialog, which) -> {
            // Finishes the activity and removes its task from the recent tasks list.
            finishAndRemoveTask();

        }).setNegativeButton("No", (dialog, which) -> dialog.dismiss()).show();
    }

    /**
     * Returns early unless consent allows ad requests and the MAIN_BANNER flag is "true". In those
     * cases adView stays null, which the lifecycle methods check for.
     */
    private void loadBannerAd() {
        if (!ApplicationClass.canRequestAds) {
            return;
        }
        if (!Objects.requireNonNull(Constants.ADS_VALUES.get("MAIN_BANNER")).equalsIgnoreCase("true")) {
            return;
        }
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.banner_id));
        AdSize adSize = getAdSize();

        adView.setAdSize(adSize);

        Bundle extras = new Bundle();
        // Asks the ad network adapter for a collapsible banner anchored at the bottom.
        extras.putString("collapsible", "bottom");

        AdRequest adRequest = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .build();
        // Clears any earlier child so the container holds only this banner.
        bannerMain.removeAllViews();
        bannerMain.addView(adView);
        adView.loadAd(adRequest);

    }

    /**
     * Converts the container width from pixels to dp for an adaptive anchored banner. Before
     * layout the container width is 0, as it is when called from onCreate, so the screen width is
     * used instead. For example, 1080 px at density 2.75 gives (int) 392.7 = 392.
     */
    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;
        float adWidthPixels = bannerMain.getWidth();

        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        int adWidth = (int) (adWidthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    @Override
    public void onPause() {
        // Pauses and resumes the banner together with the activity whenever one was created.
        if (adView!=null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        if (adView!=null) {
            adView.resume();
        }

        super.onResume();
    }
}
