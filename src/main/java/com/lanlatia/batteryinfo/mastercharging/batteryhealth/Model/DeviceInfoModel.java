/*
 * Immutable pair of label and value strings for one row, set in the constructor and only read
 * through the getters.
 */
package com.lanlatia.batteryinfo.mastercharging.batteryhealth.Model;

/**
 * One label/value row of the device info screen.
 */
public class DeviceInfoModel {

    private final String key;
    private final String value;

    public DeviceInfoModel(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
