/*
 * Shows a live battery report: `onCreate` binds the views, wires the back button, registers a
 * receiver for battery-changed broadcasts and starts a one-second timer. Each broadcast is turned
 * into formatted strings for level, plug type, temperature, health, voltage, estimated capacity,
 * technology and device model, which are written to text views. The receiver also sets
 * `isPlugged`, which the timer reads to decide whether to show the charging current or a dash.
 * `onDestroy` undoes both registrations, so the receiver and timer must have been started in
 * `onCreate`.
 */
package com.lanlatia.batteryinfo.mastercharging.batteryhealth.Activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lanlatia.batteryinfo.mastercharging.batteryhealth.R;

import java.util.Timer;
import java.util.TimerTask;

public class ChargingDetectActivity extends AppCompatActivity {
    private TextView batteryLevelTextView, isPluggedInTextView, batteryTemperatureTextView, batteryHealthTextView, batteryVoltageTextView;
    private TextView batteryCapacityTextView, batteryTechnologyTextView, deviceModelTextView, chargingCurrentTextView;
    /**
     * Written by the battery receiver and read by the timer's update. Both run on the main thread,
     * so no locking is needed.
     */
    private boolean isPlugged = false;
    private ImageView backBtn;
    /**
     * Created in `updateChargingCurrent` and cancelled in `onDestroy`.
     */
    private Timer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charging_detect);
        // Views are bound before the receiver and timer start, because both write to these fields.
        findViewById();
        clickListeners();
        registerReceiver();
        updateChargingCurrent();
    }

    private void findViewById() {
        //find ids
        batteryLevelTextView = findViewById(R.id.battery_level);
        isPluggedInTextView = findViewById(R.id.isPluggedIn);
        batteryTemperatureTextView = findViewById(R.id.batteryTemperature);
        batteryHealthTextView = findViewById(R.id.batteryHealth);
        batteryVoltageTextView = findViewById(R.id.batteryVoltage);
        batteryCapacityTextView = findViewById(R.id.batteryCapacity);
        batteryTechnologyTextView = findViewById(R.id.batteryTechnology);
        deviceModelTextView = findViewById(R.id.deviceModel);
        chargingCurrentTextView = findViewById(R.id.chargingCurrentTextView);
        backBtn = findViewById(R.id.back_btn_detect);
    }

    private void clickListeners() {
        backBtn.setOnClickListener(view -> onBackPressed());
    }

    private void registerReceiver() {
        // battery event receiver
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        // `ACTION_BATTERY_CHANGED` is sticky, so the receiver gets the current state soon after
        // registering and then again on each change.
        registerReceiver(battery_receiver, intentFilter);
    }

    private final BroadcastReceiver battery_receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean present = intent.getBooleanExtra(BatteryManager.EXTRA_PRESENT, false);
            // With no battery present nothing is updated: the views keep their previous text and
            // `isPlugged` keeps its last value.
            if (present) {
                String technology, plugTypeString, healthString, levelNumberString, voltageString,
                temperatureString, capacityString, deviceNameString;
                int levelNumber, plugType, health, voltage, temperature;

                levelNumber = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
                levelNumberString = String.valueOf(levelNumber);

                plugType = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
                plugTypeString = getPlugTypeString(plugType);

                // Plug state is derived from the label. Only AC and USB count as plugged, and any
                // other value, including the -1 default, counts as not plugged. Renaming "On
                // Battery" in `getPlugTypeString` would break this check.
                if (plugTypeString.equals("On Battery")) {
                    isPlugged = false;
                } else isPlugged = true;

                temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
                // The extra is in tenths of a degree Celsius, e.g. 315 becomes "31.5".
                temperatureString = String.valueOf((float)temperature/10);

                health = intent.getIntExtra(BatteryManager.EXTRA_HEALTH, 0);
                healthString = getHealthString(health);

                voltage = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0);
                // The extra is in millivolts, e.g. 4200 becomes "4.2".
                voltageString = String.valueOf((float)voltage/1000);

                // The estimate is in microampere-hours, and integer division turns it into whole
                // mAh, e.g. 4,000,000 gives "4000".
                capacityString = String.valueOf(getBatteryCapacity(context)/1000);

                technology = intent.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY);

                deviceNameString = getDeviceModel();

                setBatteryDetailsInTextView(levelNumberString, plugTypeString, temperatureString, healthString,
                        voltageString, capacityString, technology, deviceNameString);
            }
        }
    };


    private void updateChargingCurrent(){
        // `Timer` runs its tasks on its own background thread, first after 1000 ms and then every
        // 1000 ms.
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Views may only be touched on the UI thread, so the update is handed to it.
                runOnUiThread(this::update);
            }

            private void update() {
                if (isPlugged){
                    String chargingCurrent = String.valueOf(getBatteryChargingCurrent(ChargingDetectActivity.this));
                    // Only the magnitude is shown. For a reading of -1500 the split gives "" and
                    // "1500", so `sp[1]` is "1500", which is over 1000 and labelled Good.
                    if (chargingCurrent.contains("-")) {
                        String[] sp = chargingCurrent.split("-");
                        // The threshold is strict: exactly 1000 mA is labelled Bad.
                        if (Long.parseLong(sp[1]) > 1000) {
                            chargingCurrentTextView.setTextColor(Color.parseColor("#56EE49"));
                            chargingCurrentTextView.setText(sp[1] + " mA (Good)");
                        } else {
                            chargingCurrentTextView.setTextColor(Color.parseColor("#C70039"));
                            chargingCurrentTextView.setText(sp[1] + " mA (Bad)");
                        }
                    } else {
                        if (Long.parseLong(chargingCurrent) > 1000) {
                            chargingCurrentTextView.setTextColor(Color.parseColor("#56EE49"));
                            chargingCurrentTextView.setText(getBatteryChargingCurrent(ChargingDetectActivity.this) + " mA (Good)");
                        } else {
                            chargingCurrentTextView.setTextColor(Color.parseColor("#C70039"));
                            chargingCurrentTextView.setText(getBatteryChargingCurrent(ChargingDetectActivity.this) + " mA (Bad)");
                        }
                    }
                }
                else {
                    // Only the text is reset here; the colour stays as last set while plugged.
                    chargingCurrentTextView.setText("-");
                }
            }
        }, 1000, 1000);
    }

    /**
     * `BATTERY_PROPERTY_CURRENT_NOW` is in microamperes. Dividing by 1000 gives milliamperes,
     * truncated toward zero, e.g. -1234567 gives -1234.
     */
    private long getBatteryChargingCurrent(Context context) {
        BatteryManager mBatteryManager = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
        return mBatteryManager.getLongProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW)/1000;
    }

    private long getBatteryCapacity(Context context){
        BatteryManager mBatteryManager = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
        long charge, percent, capacity;

        // full capacity estimated from the current charge and the charge percentage
        charge = mBatteryManager.getLongProperty(BatteryManager.BATTERY_PROPERTY_CHARGE_COUNTER);
        percent = mBatteryManager.getLongProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
        // With a percent of 0, float division yields Infinity when charge is positive, which casts
        // to `Long.MAX_VALUE`, or NaN when charge is 0, which casts to 0.
        capacity = (long)(((float) charge / (float) percent) * 100f);

        return capacity;
    }

    private String getDeviceModel(){
        // The result is the model followed by the brand in parentheses, with no space between
        // them.
        return Build.MODEL + "(" + Build.BRAND +")";
    }

    /**
     * The initial "Unknown" is never returned, because the default branch overwrites it.
     */
    private String getPlugTypeString(int plugType){
        String plugTypeString = "Unknown";

        switch (plugType) {
            case BatteryManager.BATTERY_PLUGGED_AC:
                plugTypeString = "AC Charger";
                break;
            case BatteryManager.BATTERY_PLUGGED_USB:
                plugTypeString = "USB Charger";
                break;
            default:
                plugTypeString = "On Battery";
                break;
        }
        return plugTypeString;
    }

    /**
     * Any health code not matched below, such as `BATTERY_HEALTH_UNKNOWN`, is returned as
     * "Unknown".
     */
    private String getHealthString(int healthType){
        String healthTypeString = "Unknown";

        switch (healthType) {
            case BatteryManager.BATTERY_HEALTH_COLD:
                healthTypeString = "Cold";
                break;
            case BatteryManager.BATTERY_HEALTH_DEAD:
                healthTypeString = "Dead";
                break;
            case BatteryManager.BATTERY_HEALTH_GOOD:
                healthTypeString = "Good";
                break;
            case BatteryManager.BATTERY_HEALTH_OVERHEAT:
                healthTypeString = "Over Heat";
                break;
            case BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE:
                healthTypeString = "Over Voltage";
                break;
            case BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE:
                healthTypeString = "Failure";
                break;
            default:
                break;
        }
        return healthTypeString;
    }


    /**
     * Appends the units to each value: "%" for level, degrees Celsius for temperature, V for
     * voltage and mAh for capacity.
     */
    private void setBatteryDetailsInTextView(String levelNumberString, String plugTypeString, String temperatureString,
                                             String healthString, String voltageString, String capacityString,
                                             String technology, String deviceNameString){
        batteryLevelTextView.setText(levelNumberString + "%");
        isPluggedInTextView.setText(plugTypeString);
        batteryTemperatureTextView.setText(temperatureString + "\u00B0C");
        batteryHealthTextView.setText(healthString);
        batteryVoltageTextView.setText(voltageString + " V");
        batteryCapacityTextView.setText(capacityString + " mAh");
        batteryTechnologyTextView.setText(technology);
        deviceModelTextView.setText(deviceNameString);
    }


    @Override
    protected void onDestroy() {
        // Unregistering the receiver and cancelling the timer stops both from touching views after
        // the activity is gone. `cancel` discards any scheduled runs.
        unregisterReceiver(battery_receiver);
        timer.cancel();
        super.onDestroy();
    }
}
