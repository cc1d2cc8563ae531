/*
 * Builds a list of label and value rows describing the device and shows them in a RecyclerView.
 * onCreate first adds the fixed rows synchronously: build fields, display metrics, total memory
 * and sensor names. It then attaches a temporary GL surface, whose renderer later appends GPU
 * vendor and renderer rows, and finally sets up the adapter. The GPU rows are added through a
 * runnable posted to the UI thread, which can only run after onCreate returns, so
 * deviceInfoAdapter is already assigned when that runnable notifies it.
 */
package com.lanlatia.batteryinfo.mastercharging.batteryhealth.Activities;

import android.app.ActivityManager;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlatia.batteryinfo.mastercharging.batteryhealth.Adapters.DeviceInfoAdapter;
import com.lanlatia.batteryinfo.mastercharging.batteryhealth.Model.DeviceInfoModel;
import com.lanlatia.batteryinfo.mastercharging.batteryhealth.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class DeviceInfoActivity extends AppCompatActivity {
    private ImageView backBtn;
    private RecyclerView deviceInfoRecycler;
    /**
     * Insertion order is display order, so the GPU rows, added last, always appear at the end.
     */
    private ArrayList<DeviceInfoModel> deviceInfoModelArrayList = new ArrayList<>();
    private DeviceInfoAdapter deviceInfoAdapter;
    /**
     * Used only to host the temporary GL surface.
     */
    private ConstraintLayout root;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_info);

        findViewById();
        clickListeners();
        getDeviceInfo();
        getGpuInfo();
        setUpRecyclerView();

    }

    private void findViewById() {
        backBtn = findViewById(R.id.back_btn_device_info);
        deviceInfoRecycler = findViewById(R.id.device_info_recycler);
        root = findViewById(R.id.rootview);

    }

    private void clickListeners() {
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();


            }
        });
    }

    /**
     * A single try wraps every row. If any call throws, the rows already added stay and all later
     * rows are skipped.
     */
    private void getDeviceInfo() {

        try {
            deviceInfoModelArrayList.add(new DeviceInfoModel("Kernel", System.getProperty("os.version")));
            // Build.VERSION.SDK is the level as a string, while the SDK Version row turns the int
            // SDK_INT into text by appending "".
            deviceInfoModelArrayList.add(new DeviceInfoModel("API Level", android.os.Build.VERSION.SDK));
            deviceInfoModelArrayList.add(new DeviceInfoModel("Device", android.os.Build.DEVICE));
            deviceInfoModelArrayList.add(new DeviceInfoModel("Model", android.os.Build.MODEL));
            deviceInfoModelArrayList.add(new DeviceInfoModel("Product", android.os.Build.PRODUCT));
            deviceInfoModelArrayList.add(new DeviceInfoModel("Release Version", android.os.Build.VERSION.RELEASE));
            deviceInfoModelArrayList.add(new DeviceInfoModel("Incremental Version", android.os.Build.VERSION.INCREMENTAL));
            deviceInfoModelArrayList.add(new DeviceInfoModel("SDK Version", android.os.Build.VERSION.SDK_INT + ""));
            deviceInfoModelArrayList.add(new DeviceInfoModel("Board", android.os.Build.BOARD));
            deviceInfoModelArrayList.add(new DeviceInfoModel("Bootloader", android.os.Build.BOOTLOADER));
            deviceInfoModelArrayList.add(new DeviceInfoModel("Brand", android.os.Build.BRAND));
            deviceInfoModelArrayList.add(new DeviceInfoModel("CPU ABI", android.os.Build.CPU_ABI));
            deviceInfoModelArrayList.add(new DeviceInfoModel("CPU ABI2", android.os.Build.CPU_ABI2));
            deviceInfoModelArrayList.add(new DeviceInfoModel("Display", android.os.Build.DISPLAY));
            deviceInfoModelArrayList.add(new DeviceInfoModel("Fingerprint", android.os.Build.FINGERPRINT));
            deviceInfoModelArrayList.add(new DeviceInfoModel("Hardware", android.os.Build.HARDWARE));
            deviceInfoModelArrayList.add(new DeviceInfoModel("Host", android.os.Build.HOST));
            deviceInfoModelArrayList.add(new DeviceInfoModel("ID", android.os.Build.ID));
            deviceInfoModelArrayList.add(new DeviceInfoModel("Manufacturer", android.os.Build.MANUFACTURER));
            // Width and height come from the resources' display metrics, in pixels.
            int screenwidth = getResources().getDisplayMetrics().widthPixels;
            deviceInfoModelArrayList.add(new DeviceInfoModel("Screen Width", screenwidth + "px"));
            int screenheight = getResources().getDisplayMetrics().heightPixels;
            deviceInfoModelArrayList.add(new DeviceInfoModel("Screen Height", screenheight + "px"));
            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            // Printed as the raw float, for example "60.0".
            float refreshRate = display.getRefreshRate();
            deviceInfoModelArrayList.add(new DeviceInfoModel("Refresh Rate", refreshRate + ""));
            float screenDensity = displayMetrics.density;
            deviceInfoModelArrayList.add(new DeviceInfoModel("Screen Density", screenDensity + ""));
            // DENSITY_DEFAULT is 160, so a density of 2.75 gives (int) 440.0 = 440.
            int dpi = (int) (DisplayMetrics.DENSITY_DEFAULT * screenDensity);
            deviceInfoModelArrayList.add(new DeviceInfoModel("Density Dpi", dpi + ""));
            // The SOC fields exist only from API 31 (S), so older devices skip these two rows.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                deviceInfoModelArrayList.add(new DeviceInfoModel("SOC Model", Build.SOC_MODEL));
                deviceInfoModelArrayList.add(new DeviceInfoModel("SOC Manufacturer", Build.SOC_MANUFACTURER));
            }


            ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            activityManager.getMemoryInfo(memoryInfo);
            long totalMemory = memoryInfo.totalMem;
            // totalMem is in bytes and is formatted by longToSize, so 8,589,934,592 bytes shows as
            // "8.00 GB".
            deviceInfoModelArrayList.add(new DeviceInfoModel("Total Memory", longToSize(totalMemory) + ""));
            SensorManager sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
            List<Sensor> sensors = sensorManager.getSensorList(Sensor.TYPE_ALL);
            // Each name is followed by ", ", including the last one. A device with no sensors gets
            // an empty value.
            StringBuilder sensorsList = new StringBuilder();
            for (Sensor sensor : sensors) {
                sensorsList.append(sensor.getName()).append(", ");
            }
            deviceInfoModelArrayList.add(new DeviceInfoModel("Sensors", sensorsList.toString()));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void setUpRecyclerView() {
        deviceInfoAdapter = new DeviceInfoAdapter(DeviceInfoActivity.this, deviceInfoModelArrayList);
        deviceInfoRecycler.setAdapter(deviceInfoAdapter);
        deviceInfoRecycler.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * Locale.US keeps "." as the decimal separator whatever the device locale is, and the result
     * is rounded to two decimals.
     */
    private String floatForm(double number) {
        return String.format(Locale.US, "%.2f", number);
    }

    /**
     * Units step by powers of 1024, and the branch chosen is the largest unit not above size. For
     * example, 5,905,580,032 is at least g (1,073,741,824) and below t, so it gives 5905580032 / g
     * = 5.50 and "5.50 GB". Any size below 1024, negatives included, takes the byte branch. e is
     * 1024^6 = 2^60, which still fits in a long.
     */
    private String longToSize(long size) {
        String hrSize = "0";

        long k = 1024;
        long m = k * k;
        long g = m * k;
        long t = g * k;
        long p = t * k;
        long e = p * k;

        double memorySize_float = size;

        if (size < k) {
            memorySize_float = size;
            hrSize = floatForm(memorySize_float) + " byte";
        } else if (size >= k && size < m) {
            memorySize_float = (double) size / k;
            hrSize = floatForm(memorySize_float) + " KB";
        } else if (size >= m && size < g) {
            memorySize_float = (double) size / m;
            hrSize = floatForm(memorySize_float) + " MB";
        } else if (size >= g && size < t) {
            memorySize_float = (double) size / g;
            hrSize = floatForm(memorySize_float) + " GB";
        } else if (size >= t && size < p) {
            memorySize_float = (double) size / t;
            hrSize = floatForm(memorySize_float) + " TB";
        } else if (size >= p && size < e) {
            memorySize_float = (double) size / p;
            hrSize = floatForm(memorySize_float) + " Pb";
        } else if (size >= e) {
            memorySize_float = (double) size / e;
            hrSize = floatForm(memorySize_float) + " Eb";
        }

        return hrSize;
    }

    /**
     * The renderer callbacks run on the GL thread. onSurfaceCreated fires only after root.addView
     * attaches the view, so the GPU rows are appended after all the other rows. They are read on
     * the GL thread and added to the list on the UI thread, where the view is then hidden.
     */
    private void getGpuInfo() {
        GLSurfaceView mGlSurfaceView;

        // A temporary GL surface is needed to read the GPU vendor and renderer strings.
        mGlSurfaceView = new GLSurfaceView(DeviceInfoActivity.this);
        // Only onSurfaceCreated does work. Nothing is drawn, so the other two callbacks are left
        // empty.
        mGlSurfaceView.setRenderer(new GLSurfaceView.Renderer() {
            @Override
            public void onSurfaceCreated(GL10 gl, EGLConfig config) {
                // glGetString needs the GL context that is current on this GL thread, so the
                // strings are read here and captured for the UI runnable.
                String vendor = gl.glGetString(GL10.GL_VENDOR), renderer = gl.glGetString(GL10.GL_RENDERER);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        deviceInfoModelArrayList.add(new DeviceInfoModel("GPU Vendor", vendor));
                        deviceInfoModelArrayList.add(new DeviceInfoModel("GPU Renderer", renderer));
                        // Hides the surface once its strings have been read, so it takes no space
                        // in the layout.
                        mGlSurfaceView.setVisibility(View.GONE);
                        // Redraws the list so the two appended rows appear.
                        deviceInfoAdapter.notifyDataSetChanged();
                    }
                });


            }

            @Override
            public void onSurfaceChanged(GL10 gl, int width, int height) {

            }

            @Override
            public void onDrawFrame(GL10 gl) {

            }
        });
        // Attaching the view to the layout is what leads to surface creation, and so to the
        // renderer callback.
        root.addView(mGlSurfaceView);
    }
}
