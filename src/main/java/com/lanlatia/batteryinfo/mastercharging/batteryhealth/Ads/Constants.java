/*
 * Defines string keys, one per ad placement, plus JSON_KEY, whose value is CHARGING_ADS.
 */
package com.lanlatia.batteryinfo.mastercharging.batteryhealth.Ads;

import java.util.HashMap;

public class Constants {

    public static final String SPLASH_INTER = "SPLASH_INTER";
    public static final String APP_OPEN = "APP_OPEN";
    public static final String MAIN_BANNER = "MAIN_BANNER";
    public static final String CHARGING_DETECT_INTER = "CHARGING_DETECT_INTER";
    public static final String PHONE_TEMP_INTER = "PHONE_TEMP_INTER";
    public static final String CPU_USAGE_INTER = "CPU_USAGE_INTER";
    public static final String DEVICE_INFO_INTER = "DEVICE_INFO_INTER";


    public static final String JSON_KEY = "CHARGING_ADS";
    /**
     * This map is static and mutable, and every caller shares it. It starts empty, so get returns
     * null until something fills it.
     */
    public static HashMap<String,String> ADS_VALUES = new HashMap<>();
}
