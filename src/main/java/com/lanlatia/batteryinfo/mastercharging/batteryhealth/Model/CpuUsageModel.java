/*
 * Holds one CPU entry. Its name and minimum and maximum frequencies are fixed at construction,
 * while its current frequency can be updated in place.
 */
package com.lanlatia.batteryinfo.mastercharging.batteryhealth.Model;

public class CpuUsageModel {

    private final String cpuName;
    private final int minFrequency;
    private final int maxFrequency;
    private int currentFrequency;


    public CpuUsageModel(String cpuName, int minFrequency, int maxFrequency, int currentFrequency) {
        this.cpuName = cpuName;
        this.minFrequency = minFrequency;
        this.maxFrequency = maxFrequency;
        this.currentFrequency = currentFrequency;
    }


    public String getCpuName() {
        return cpuName;
    }

    public int getMinFrequency() {
        return minFrequency;
    }

    public int getMaxFrequency() {
        return maxFrequency;
    }

    public int getCurrentFrequency() {
        return currentFrequency;
    }

    /**
     * Stores any value as given, with no check against the minimum and maximum frequencies.
     */
    public void setCurrentFrequency(int newFrequency){
        this.currentFrequency = newFrequency;
    }
}
