/*
 * Robolectric tests for the home screen. They cover its battery level text, the notification
 * permission request, the buttons that open each screen, and the drawer with its share, privacy
 * policy and exit items. They also cover back handling and the bottom banner. Tap debounce,
 * consent and interstitial state live in static fields of ApplicationClass, and the remote
 * switches live in Constants.ADS_VALUES; tests set these before starting home to choose the path a
 * tap takes. Started screens are read from the shadow's queue of started intents.
 */
package com.lanlatia.batteryinfo.mastercharging.batteryhealth.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.BatteryManager;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.gms.ads.AdView;
import com.google.android.material.navigation.NavigationView;
import com.lanlatia.batteryinfo.mastercharging.batteryhealth.Ads.AdmobInterstitial;
import com.lanlatia.batteryinfo.mastercharging.batteryhealth.Ads.ApplicationClass;
import com.lanlatia.batteryinfo.mastercharging.batteryhealth.Ads.Constants;
import com.lanlatia.batteryinfo.mastercharging.batteryhealth.AppTest;
import com.lanlatia.batteryinfo.mastercharging.batteryhealth.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class MainActivityTest extends AppTest {

    private MainActivity start() {
        // Granting first keeps home from requesting the permission.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** A tap, at least 500 ms after the last one. */
    private static void tap(MainActivity home, int id) {
        // The debounce uses the shared ApplicationClass.mLastClickTime, so waiting 500 ms
        // guarantees the click is accepted.
        idleFor(500);
        home.findViewById(id).performClick();
    }

    private static String nextScreen(MainActivity home) {
        // Consumes the next started intent; it is null when no screen was started.
        Intent next = shadowOf(home).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    private void battery(boolean present, int level, int temperature) {
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_PRESENT, present)
                .putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, temperature));
        idleFor(0);
    }

    @Test
    public void showsTheBatteryLevelOfAPresentBattery() {
        battery(true, 55, 300);
        MainActivity home = start();
        TextView level = home.findViewById(R.id.batteryLevelTextView);
        assertEquals("55%", level.getText().toString());

        // A broadcast whose battery is not present leaves the text at its previous 55%.
        battery(false, 20, 300);
        assertEquals("55%", level.getText().toString());
    }

    @Test
    public void asksForNotificationsOnlyWhenNotGranted() {
        // Without the grant, home requests POST_NOTIFICATIONS; start() grants it, so nothing is
        // requested.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, shadowOf(home).getLastRequestedPermission().requestedPermissions[0]);

        assertNull(shadowOf(start()).getLastRequestedPermission());
    }

    @Test
    public void eachButtonOpensItsScreen() {
        // 325 tenths is passed to the temperature screen as the string "32.5".
        battery(true, 55, 325);
        MainActivity home = start();

        tap(home, R.id.charging_detect_button);
        assertEquals(ChargingDetectActivity.class.getName(), nextScreen(home));
        tap(home, R.id.device_info_button);
        assertEquals(DeviceInfoActivity.class.getName(), nextScreen(home));
        tap(home, R.id.cpu_usage_button);
        assertEquals(CpuUsageActivity.class.getName(), nextScreen(home));
        tap(home, R.id.phone_temperature_button);
        Intent temperature = shadowOf(home).getNextStartedActivity();
        assertEquals(PhoneTemperatureActivity.class.getName(), temperature.getComponent().getClassName());
        assertEquals("32.5", temperature.getStringExtra("temp"));
    }

    @Test
    public void aSecondTapWithin500msIsIgnored() {
        MainActivity home = start();
        tap(home, R.id.charging_detect_button);
        assertEquals(ChargingDetectActivity.class.getName(), nextScreen(home));

        // 499 ms after an accepted tap, a click is dropped. One more millisecond, 500 in total, is
        // accepted.
        idleFor(499);
        home.findViewById(R.id.cpu_usage_button).performClick();
        assertNull(nextScreen(home));
        idleFor(1);
        home.findViewById(R.id.cpu_usage_button).performClick();
        assertEquals(CpuUsageActivity.class.getName(), nextScreen(home));
    }

    @Test
    public void aSwitchedOnScreenGoesThroughTheInterstitial() {
        // With consent allowed, a switched-on screen goes through the interstitial path.
        ApplicationClass.canRequestAds = true;
        MainActivity home = start();

        // None is loaded yet: the screen opens at once and one is preloaded.
        tap(home, R.id.device_info_button);
        assertEquals(DeviceInfoActivity.class.getName(), nextScreen(home));
        assertNotNull(AdmobInterstitial.getAdmobInterstitial().mInterstitialAd);

        // The preloaded one is shown and the screen opens once it is dismissed.
        tap(home, R.id.device_info_button);
        assertEquals(DeviceInfoActivity.class.getName(), nextScreen(home));
        // After the shown ad is dismissed, its reference is cleared and the showing flag is reset.
        assertNull(AdmobInterstitial.getAdmobInterstitial().mInterstitialAd);
        assertFalse(ApplicationClass.isInterstitialShowing);
    }

    @Test
    public void withoutConsentTheInterstitialIsNotPreloaded() {
        // With canRequestAds left false, the screen still opens but no interstitial is loaded.
        MainActivity home = start();
        tap(home, R.id.cpu_usage_button);
        assertEquals(CpuUsageActivity.class.getName(), nextScreen(home));
        assertNull(AdmobInterstitial.getAdmobInterstitial().mInterstitialAd);
    }

    @Test
    public void aSwitchedOffScreenOpensOnlyWhileNoInterstitialShows() {
        // With the temperature switch off, a tap opens the screen directly, but only while no
        // interstitial is showing.
        Constants.ADS_VALUES.put(Constants.PHONE_TEMP_INTER, "false");
        MainActivity home = start();

        ApplicationClass.isInterstitialShowing = true;
        tap(home, R.id.phone_temperature_button);
        assertNull(nextScreen(home));

        ApplicationClass.isInterstitialShowing = false;
        tap(home, R.id.phone_temperature_button);
        assertEquals(PhoneTemperatureActivity.class.getName(), nextScreen(home));
    }

    /** Lets the drawer's animation run to its end: no frames are drawn here. */
    private static void settle(DrawerLayout drawer) {
        // 50 steps of 20 ms give one second of looper time. computeScroll steps the drawer's
        // scroller because no frames are drawn.
        for (int i = 0; i < 50; i++) {
            idleFor(20);
            drawer.computeScroll();
        }
    }

    @Test
    public void theHamburgerOpensAndClosesTheDrawer() {
        MainActivity home = start();
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);

        home.findViewById(R.id.hamburger).performClick();
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        home.findViewById(R.id.hamburger).performClick();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void shareAndPrivacyPolicyStartTheirIntents() {
        MainActivity home = start();
        NavigationView navigation = home.findViewById(R.id.nav_view);

        // Simulates picking the menu item. The chooser must wrap a plain-text ACTION_SEND with the
        // store link built from the package name.
        navigation.getMenu().performIdentifierAction(R.id.shareApp, 0);
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("https://play.google.com/store/apps/details?id=" + app.getPackageName(), send.getStringExtra(Intent.EXTRA_TEXT));

        // Privacy policy opens a fixed address with ACTION_VIEW.
        navigation.getMenu().performIdentifierAction(R.id.privacyPolicy, 0);
        Intent policy = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, policy.getAction());
        assertEquals("https://privacy-policy.example", policy.getDataString());
    }

    private static AlertDialog exitDialog() {
        // Checks that the latest dialog is showing with the exit title, then casts it to reach its
        // buttons.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView title = dialog.findViewById(androidx.appcompat.R.id.alertTitle);
        assertEquals("Are you sure you want to Exit?", title.getText().toString());
        return (AlertDialog) dialog;
    }

    @Test
    public void exitAsksFirstAndYesFinishes() {
        MainActivity home = start();
        NavigationView navigation = home.findViewById(R.id.nav_view);

        navigation.getMenu().performIdentifierAction(R.id.exit, 0);
        AlertDialog dialog = exitDialog();
        // No dismisses the dialog and keeps the activity; Yes finishes it.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idleFor(0);
        assertFalse(dialog.isShowing());
        assertFalse(home.isFinishing());

        navigation.getMenu().performIdentifierAction(R.id.exit, 0);
        exitDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleFor(0);
        assertTrue(home.isFinishing());
    }

    @Test
    public void backClosesAnOpenDrawerElseAsksToExit() {
        MainActivity home = start();
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        // Opened without animation so the drawer is open at once.
        drawer.openDrawer(GravityCompat.START, false);

        // The first back closes the drawer and shows no dialog; the second back asks to exit
        // without finishing.
        home.onBackPressed();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertNull(ShadowDialog.getLatestDialog());

        home.onBackPressed();
        exitDialog();
        assertFalse(home.isFinishing());
    }

    @Test
    public void theBannerFillsBannerMainWithConsentAndItsSwitch() {
        ApplicationClass.canRequestAds = true;
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ViewGroup banner = controller.get().findViewById(R.id.banner_main);
        // With consent and the switch on, banner_main holds exactly one AdView.
        assertEquals(1, banner.getChildCount());
        AdView adView = (AdView) banner.getChildAt(0);
        // Its width in dp equals the screen width in pixels divided by density, so it spans the
        // full width.
        assertEquals((int) (app.getResources().getDisplayMetrics().widthPixels / app.getResources().getDisplayMetrics().density),
                adView.getAdSize().getWidth());
        // Runs the banner through pause, resume and destroy.
        controller.pause().resume().destroy();

        // With the banner switch off, no ad view is added.
        Constants.ADS_VALUES.put(Constants.MAIN_BANNER, "false");
        banner = start().findViewById(R.id.banner_main);
        assertEquals(0, banner.getChildCount());
    }
}
