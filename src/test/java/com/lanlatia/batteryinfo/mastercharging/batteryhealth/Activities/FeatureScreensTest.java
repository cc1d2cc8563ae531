/*
 * Robolectric tests for the four screens opened from the home buttons and for the Thermometer
 * view. Battery state is fed in two ways: sticky ACTION_BATTERY_CHANGED broadcasts, and properties
 * set on the shadow BatteryManager. Screens are reached by clicking a home button and building the
 * activity from the intent that home started, so any extras it adds carry over. Texts that a timer
 * refreshes are polled in real time. Separate tests destroy a screen, wait past one period, and
 * check that nothing changes afterwards.
 */
package com.lanlatia.batteryinfo.mastercharging.batteryhealth.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.os.BatteryManager;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlatia.batteryinfo.mastercharging.batteryhealth.AppTest;
import com.lanlatia.batteryinfo.mastercharging.batteryhealth.CustomThermometer.Thermometer;
import com.lanlatia.batteryinfo.mastercharging.batteryhealth.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBatteryManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FeatureScreensTest extends AppTest {

    /**
     * Properties set here are what the screens read as charge counter, capacity and current.
     */
    private ShadowBatteryManager batteryManager() {
        return shadowOf((BatteryManager) app.getSystemService(Context.BATTERY_SERVICE));
    }

    /**
     * Sends a sticky broadcast, so a screen registering later still receives it. Level is fixed at
     * 80 and voltage at 4123 mV, shown as "4.123 V". Temperature is in tenths of a degree, so 287
     * shows as 28.7°C.
     */
    private void battery(int plugged, int health, int temperature) {
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_PRESENT, true)
                .putExtra(BatteryManager.EXTRA_LEVEL, 80)
                .putExtra(BatteryManager.EXTRA_PLUGGED, plugged)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, temperature)
                .putExtra(BatteryManager.EXTRA_HEALTH, health)
                .putExtra(BatteryManager.EXTRA_VOLTAGE, 4123)
                .putExtra(BatteryManager.EXTRA_TECHNOLOGY, "Li-ion"));
        // Idles so the broadcast is delivered before anything is read.
        idleFor(0);
    }

    /** Opens a screen from its home-screen button, as a user does. */
    private Activity open(int button) throws ClassNotFoundException {
        // Granting first keeps home from asking for the permission.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        Activity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits 500 ms so home's shared tap debounce accepts the click.
        idleFor(500);
        home.findViewById(button).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        // The started intent names the screen's class. The screen is built with that same intent
        // so its extras arrive.
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Waits, in real time, for the screen's one-second timer to show the expected text. */
    private static void awaitText(Activity screen, int id, String expected) throws InterruptedException {
        // Polls up to 60 times at 50 ms, about 3 s, idling each time so posted updates apply. The
        // final assert reports the last text seen.
        for (int i = 0; i < 60 && !expected.equals(text(screen, id)); i++) {
            Thread.sleep(50);
            idleFor(0);
        }
        assertEquals(expected, text(screen, id));
    }

    @Test
    public void chargingDetectShowsTheBatteryDetailsAndTheChargingCurrent() throws Exception {
        // Charge counter 2,000,000 µAh at 50% capacity gives 2000 mAh, scaled to the full 4000 mAh
        // shown.
        batteryManager().setLongProperty(BatteryManager.BATTERY_PROPERTY_CHARGE_COUNTER, 2_000_000);
        batteryManager().setLongProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, 50);
        // 1,500,000 µA is 1500 mA, above 1000, so it counts as Good.
        batteryManager().setLongProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW, 1_500_000);
        battery(BatteryManager.BATTERY_PLUGGED_AC, BatteryManager.BATTERY_HEALTH_GOOD, 287);

        Activity screen = open(R.id.charging_detect_button);
        assertEquals("80%", text(screen, R.id.battery_level));
        assertEquals("AC Charger", text(screen, R.id.isPluggedIn));
        assertEquals("28.7\u00B0C", text(screen, R.id.batteryTemperature));
        assertEquals("Good", text(screen, R.id.batteryHealth));
        assertEquals("4.123 V", text(screen, R.id.batteryVoltage));
        assertEquals("4000 mAh", text(screen, R.id.batteryCapacity));
        assertEquals("Li-ion", text(screen, R.id.batteryTechnology));
        assertEquals(Build.MODEL + "(" + Build.BRAND + ")", text(screen, R.id.deviceModel));
        awaitText(screen, R.id.chargingCurrentTextView, "1500 mA (Good)");

        screen.findViewById(R.id.back_btn_detect).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void chargingCurrentIsGoodOnlyAbove1000mAAndDashWhenUnplugged() throws Exception {
        battery(BatteryManager.BATTERY_PLUGGED_USB, BatteryManager.BATTERY_HEALTH_GOOD, 300);
        // Exactly 1000 mA is Bad: only a value strictly above 1000 is Good.
        batteryManager().setLongProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW, 1_000_000);
        Activity screen = open(R.id.charging_detect_button);
        awaitText(screen, R.id.chargingCurrentTextView, "1000 mA (Bad)");

        // A discharging reading is negative; its size is shown without the sign.
        batteryManager().setLongProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW, -1_200_000);
        awaitText(screen, R.id.chargingCurrentTextView, "1200 mA (Good)");
        batteryManager().setLongProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW, -900_000);
        awaitText(screen, R.id.chargingCurrentTextView, "900 mA (Bad)");

        // Plugged 0 means unplugged, so the current text becomes "-".
        battery(0, BatteryManager.BATTERY_HEALTH_GOOD, 300);
        awaitText(screen, R.id.chargingCurrentTextView, "-");
    }

    /** Lets a timer task that was already running finish and its update show. */
    private static void settle() throws InterruptedException {
        Thread.sleep(100);
        idleFor(0);
    }

    @Test
    public void chargingCurrentStopsRefreshingWhenTheScreenIsDestroyed() throws Exception {
        battery(BatteryManager.BATTERY_PLUGGED_AC, BatteryManager.BATTERY_HEALTH_GOOD, 300);
        batteryManager().setLongProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW, 900_000);
        // Built directly, not through home, to keep its controller for the lifecycle calls.
        ActivityController<ChargingDetectActivity> controller = Robolectric.buildActivity(ChargingDetectActivity.class).setup();
        awaitText(controller.get(), R.id.chargingCurrentTextView, "900 mA (Bad)");

        controller.pause().stop().destroy();
        // Settling first lets a tick already under way finish before the current changes.
        settle();
        batteryManager().setLongProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW, 1_500_000);
        // 1.5 s is longer than the one-second period, so a live timer would have shown 1500 mA.
        Thread.sleep(1500);
        idleFor(0);
        assertEquals("900 mA (Bad)", text(controller.get(), R.id.chargingCurrentTextView));
    }

    @Test
    public void plugTypeAndHealthAreNamed() throws Exception {
        battery(BatteryManager.BATTERY_PLUGGED_USB, BatteryManager.BATTERY_HEALTH_OVERHEAT, 300);
        Activity screen = open(R.id.charging_detect_button);
        assertEquals("USB Charger", text(screen, R.id.isPluggedIn));
        assertEquals("Over Heat", text(screen, R.id.batteryHealth));

        // Each row holds the plug value, its expected label, the health value and its expected
        // label. Wireless shows the same "On Battery" as unplugged.
        Object[][] cases = {
                {BatteryManager.BATTERY_PLUGGED_WIRELESS, "On Battery", BatteryManager.BATTERY_HEALTH_DEAD, "Dead"},
                {0, "On Battery", BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE, "Over Voltage"},
                {0, "On Battery", BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE, "Failure"},
                {0, "On Battery", BatteryManager.BATTERY_HEALTH_COLD, "Cold"},
        };
        for (Object[] c : cases) {
            // The same screen instance is reused, so each broadcast must update the texts live.
            battery((int) c[0], (int) c[2], 300);
            assertEquals(c[1], text(screen, R.id.isPluggedIn));
            assertEquals(c[3], text(screen, R.id.batteryHealth));
        }
    }

    private static RecyclerView laidOut(Activity screen, int id) {
        RecyclerView list = screen.findViewById(id);
        // A 1080 x 20000 exact layout is tall enough to bind every row.
        // findViewHolderForAdapterPosition returns null for rows that are not laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list;
    }

    private static String rowText(RecyclerView list, int position, int id) {
        // Works only for positions that laidOut has bound.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    /** The CPU list once the background read has filled it. */
    private static RecyclerView cpuList(Activity screen) throws InterruptedException {
        RecyclerView list = screen.findViewById(R.id.cpu_usage_recycler);
        // Polls up to 100 times at 20 ms, about 2 s, until the adapter is set.
        for (int i = 0; i < 100 && list.getAdapter() == null; i++) {
            Thread.sleep(20);
            idleFor(0);
        }
        return list;
    }

    @Test
    public void cpuUsageListsEveryCoreInOrder() throws Exception {
        List<String> cores = new ArrayList<>();
        // Reads the host's real sysfs directory and keeps names of cpu plus one digit, sorted.
        // These form the expected row order.
        for (String name : new File("/sys/devices/system/cpu").list()) {
            if (name.matches("cpu[0-9]")) cores.add(name);
        }
        cores.sort(null);

        Activity screen = open(R.id.cpu_usage_button);
        RecyclerView list = cpuList(screen);
        laidOut(screen, R.id.cpu_usage_recycler);
        assertEquals(cores.size(), list.getAdapter().getItemCount());
        for (int i = 0; i < cores.size(); i++) {
            // Each row must begin with its core's name followed by a space, in sorted order.
            assertTrue(rowText(list, i, R.id.cpu_name).startsWith(cores.get(i) + " "));
            assertTrue(rowText(list, i, R.id.cpu_min_max_freq).matches("\\d+MHz to \\d+MHz"));
            assertTrue(rowText(list, i, R.id.current_freq).matches("\\d+MHz"));
        }

        screen.findViewById(R.id.back_btn_cpu_usage).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void cpuFrequenciesStopRefreshingWhenTheScreenIsDestroyed() throws Exception {
        ActivityController<CpuUsageActivity> controller = Robolectric.buildActivity(CpuUsageActivity.class).setup();
        // The adapter is captured before destroy, so it can be watched afterwards.
        RecyclerView.Adapter<?> adapter = cpuList(controller.get()).getAdapter();

        controller.pause().stop().destroy();
        settle();
        boolean[] refreshed = {false};
        // Registered only after settle, so a tick already under way can't count. Any later refresh
        // would reach onChanged.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                refreshed[0] = true;
            }
        });
        // Waits longer than one refresh period.
        Thread.sleep(1500);
        idleFor(0);
        assertFalse(refreshed[0]);
    }

    @Test
    public void deviceInfoShowsItsRowsAndNotFoundForAnEmptyValue() throws Exception {
        Activity screen = open(R.id.device_info_button);
        RecyclerView list = laidOut(screen, R.id.device_info_recycler);

        int rows = list.getAdapter().getItemCount();
        List<String> keys = new ArrayList<>();
        for (int i = 0; i < rows; i++) {
            keys.add(rowText(list, i, R.id.key_text));
        }
        // Keys are collected first so the Model row is found by label, not by position.
        assertEquals(Build.MODEL, rowText(list, keys.indexOf("Model"), R.id.value_text));
        // Robolectric's device has no sensors, so the row's value is empty.
        assertEquals("Sensors", keys.get(rows - 1));
        // The empty sensor value is shown as "Not Found".
        assertEquals("Not Found", rowText(list, rows - 1, R.id.value_text));

        screen.findViewById(R.id.back_btn_device_info).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void totalMemoryIsShownInBinaryUnits() {
        long k = 1024;
        // Steps of 1024 with two decimals, for example 1536 gives 1.50 KB. The largest case, 2 ×
        // 1024^6 = 2^61, still fits in a long.
        Object[][] cases = {{500L, "500.00 byte"}, {1536L, "1.50 KB"}, {5 * k * k, "5.00 MB"}, {8 * k * k * k, "8.00 GB"},
                {2 * k * k * k * k, "2.00 TB"}, {3 * k * k * k * k * k, "3.00 Pb"}, {2 * k * k * k * k * k * k, "2.00 Eb"}};
        for (Object[] c : cases) {
            ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
            memory.totalMem = (long) c[0];
            shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
            // A fresh screen is built for each case so it reads the memory info just set.
            RecyclerView list = laidOut(Robolectric.buildActivity(DeviceInfoActivity.class).setup().get(), R.id.device_info_recycler);
            int row = 0;
            while (!rowText(list, row, R.id.key_text).equals("Total Memory")) row++;
            assertEquals(c[1], rowText(list, row, R.id.value_text));
        }
    }

    /** The top of the thermometer's fill, the last shape it draws, laid out 100 x 400 px. */
    private static float fillTop(Thermometer thermometer) {
        thermometer.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        thermometer.layout(0, 0, 100, 400);
        // The shadow canvas records what is drawn, and the fill is the last rectangle drawn.
        Canvas canvas = new Canvas();
        thermometer.draw(canvas);
        return shadowOf(canvas).getLastDrawnRect().top;
    }

    private static float fillTop(Thermometer thermometer, float temperature) {
        thermometer.setCurrentTemperature(temperature);
        return fillTop(thermometer);
    }

    @Test
    public void phoneTemperatureShowsThePassedTemperature() throws Exception {
        battery(0, BatteryManager.BATTERY_HEALTH_GOOD, 300);
        Activity screen = open(R.id.phone_temperature_button);
        // 300 tenths reaches the screen as 30.0°C through the extra that home added.
        assertEquals("30.0\u00B0C", text(screen, R.id.phone_temperature_textview));
        Thermometer thermometer = screen.findViewById(R.id.thermometer);
        // The drawn fill must equal the fill for exactly 30 degrees.
        assertEquals(fillTop(thermometer), fillTop(thermometer, 30), 0f);

        screen.findViewById(R.id.back_btn_temperature).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theThermometerFillIsClampedAtItsScaleEnds() {
        // Built directly with a "temp" extra, only to obtain a laid-out thermometer.
        Thermometer thermometer = Robolectric.buildActivity(PhoneTemperatureActivity.class,
                new Intent().putExtra("temp", "30")).setup().get().findViewById(R.id.thermometer);

        float empty = fillTop(thermometer, 0);
        float full = fillTop(thermometer, 60);
        float half = fillTop(thermometer, 30);
        assertTrue(full < half && half < empty);
        // Fill height is linear, so 30 sits midway between 0 and 60.
        assertEquals((empty + full) / 2, half, 0.01f);
        // -15 clamps to the empty fill and 95 to the full fill.
        assertEquals(empty, fillTop(thermometer, -15), 0f);
        assertEquals(full, fillTop(thermometer, 95), 0f);
    }
}
