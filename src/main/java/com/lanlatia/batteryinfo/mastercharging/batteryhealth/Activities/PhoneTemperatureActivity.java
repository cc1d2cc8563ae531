/*
 * Shows a temperature handed over by the launching screen, both as text with a degree-Celsius
 * suffix and on the custom thermometer view. onCreate binds the views and the back button, then
 * reads the "temp" string extra, then runs the two display steps. The extra must be read before
 * those steps because both use the same stored string.
 */
package com.lanlatia.batteryinfo.mastercharging.batteryhealth.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lanlatia.batteryinfo.mastercharging.batteryhealth.CustomThermometer.Thermometer;
import com.lanlatia.batteryinfo.mastercharging.batteryhealth.R;

public class PhoneTemperatureActivity extends AppCompatActivity {

    private Thermometer thermometer;
    private TextView phoneTemperatureTextView;
    private ImageView backBtn;
    /**
     * Raw "temp" extra, for example "36.5"; the label then reads "36.5°C".
     */
    private String temperature;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_temperature);

        findViewById();
        clickListeners();
        getIntentExtras();
        setTextInTextView();
        setTemperatureInThermometer();
    }

    private void findViewById() {
        thermometer = findViewById(R.id.thermometer);
        phoneTemperatureTextView = findViewById(R.id.phone_temperature_textview);
        backBtn = findViewById(R.id.back_btn_temperature);
    }

    private void clickListeners() {
        backBtn.setOnClickListener(view -> onBackPressed());
    }

    private void getIntentExtras() {
        Intent intent = getIntent();
        // This is null when the caller sent no "temp" extra.
        temperature = intent.getStringExtra("temp");
    }

    private void setTemperatureInThermometer() {
        // Float.parseFloat throws on a null or non-numeric string, so this screen needs a numeric
        // "temp" extra.
        thermometer.setCurrentTemperature(Float.parseFloat(temperature));
    }

    private void setTextInTextView() {
        phoneTemperatureTextView.setText(temperature + "\u00B0C");
    }
}
