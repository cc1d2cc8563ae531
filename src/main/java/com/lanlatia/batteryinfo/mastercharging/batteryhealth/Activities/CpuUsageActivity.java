/*
 * Shows the minimum, maximum and live current frequency of each CPU core, read from the kernel's
 * sysfs cpufreq files. A single-thread executor lists the core directories and fills the shared
 * model list, then posts back to the main thread to attach the adapter. Only after that does a
 * timer start, re-reading each core's current frequency every second and asking the adapter to
 * redraw on the UI thread. onDestroy cancels that timer.
 */
package com.lanlatia.batteryinfo.mastercharging.batteryhealth.Activities;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlatia.batteryinfo.mastercharging.batteryhealth.Adapters.CpuUsageAdapter;
import com.lanlatia.batteryinfo.mastercharging.batteryhealth.Model.CpuUsageModel;
import com.lanlatia.batteryinfo.mastercharging.batteryhealth.R;

import java.io.File;
import java.io.FileFilter;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

public class CpuUsageActivity extends AppCompatActivity {
    private ImageView backBtn;
    private RecyclerView cpu_usage_recycler;
    /**
     * Shared by three threads in turn: filled on the executor thread, handed to the adapter on the
     * main thread, then updated in place by the timer thread.
     */
    private ArrayList<CpuUsageModel> cpu_usage_model_array_list = new ArrayList<>();
    private CpuUsageAdapter cpu_usage_adapter;
    /**
     * Stays null until setUpRecyclerView runs, which is why onDestroy checks it.
     */
    private Timer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cpu_usage);

        findViewById();
        clickListeners();
        executor();

    }

    private void findViewById() {
        cpu_usage_recycler = findViewById(R.id.cpu_usage_recycler);
        backBtn = findViewById(R.id.back_btn_cpu_usage);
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
     * The file reads run off the main thread, and the handler bound to the main looper brings the
     * view work back. Shutting the executor down after its one task lets its worker thread end.
     */
    private void executor() {
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        Handler handler = new Handler(Looper.getMainLooper());

        executorService.execute(() -> {
            ArrayList<String> cores = getCpuCores();
            getCpuCoresMaxAndMinFrequencies(cores);

            // Posted only after both reads finish, so the adapter is built from a fully filled
            // list and views are touched on the main thread.
            handler.post(() -> {
                setUpRecyclerView();
                if (!executorService.isShutdown()) {
                    executorService.shutdownNow();
                }

            });
        });


    }

    /**
     * Keeps only the last path segment of each matching entry, so "/sys/devices/system/cpu/cpu2"
     * becomes "cpu2". If listFiles returns null because the directory can't be read, the result is
     * an empty list and no rows are shown.
     */
    private ArrayList<String> getCpuCores() {
        ArrayList<String> rawCores = new ArrayList<>();
        File file = new File("/sys/devices/system/cpu/");
        // Core directories are named cpu0, cpu1, ...
        Pattern pattern = Pattern.compile("cpu[0-9]");
        File[] files = file.listFiles(new FileFilter() {
            @Override
            public boolean accept(File pathname) {
                return pattern.matcher(pathname.getName()).matches();
            }
        });

        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                rawCores.add(files[i].toString().substring(files[i].toString().lastIndexOf('/') + 1));
            }
        }
        // Sorts by string order, so "cpu0" comes before "cpu1".
        Collections.sort(rawCores);

        return rawCores;
    }

    /**
     * Each core gets one model, built from three reads of its own cpufreq directory. Values are in
     * kHz, as the kernel reports them, and any read that fails becomes 0.
     */
    private void getCpuCoresMaxAndMinFrequencies(ArrayList<String> cores) {


        for (int i = 0; i < cores.size(); i++) {
            int minFreq = readFrequencies("/sys/devices/system/cpu/" + cores.get(i) + "/cpufreq/cpuinfo_min_freq");
            int maxFreq = readFrequencies("/sys/devices/system/cpu/" + cores.get(i) + "/cpufreq/cpuinfo_max_freq");
            int curFreq = readFrequencies("/sys/devices/system/cpu/" + cores.get(i) + "/cpufreq/scaling_cur_freq");
            cpu_usage_model_array_list.add(new CpuUsageModel(cores.get(i), minFreq, maxFreq, curFreq));


        }

    }

    /**
     * Parses the first line of the file as an int, for example "1804800" gives 1804800. Any
     * failure returns 0, whether the file is missing or unreadable, the line is null or the text
     * is not a number.
     */
    private int readFrequencies(String fileName) {

        try (RandomAccessFile reader = new RandomAccessFile(fileName, "r")) {
            String line = reader.readLine();
            return Integer.parseInt(line);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    private void setUpRecyclerView() {
        cpu_usage_adapter = new CpuUsageAdapter(CpuUsageActivity.this, cpu_usage_model_array_list);
        cpu_usage_recycler.setAdapter(cpu_usage_adapter);
        cpu_usage_recycler.setLayoutManager(new LinearLayoutManager(this));

        // Started after the adapter is assigned, because the timer task dereferences
        // cpu_usage_adapter.
        updateCurrentFrequency();

    }

    /**
     * First run is 1000 ms after scheduling, then every 1000 ms, on the Timer's own thread. Only
     * scaling_cur_freq is re-read, with the path built from each model's getCpuName. The redraw is
     * posted with runOnUiThread because adapter notifications must happen on the UI thread.
     */
    private void updateCurrentFrequency() {
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                for (int i = 0; i < cpu_usage_model_array_list.size(); i++) {
                    int curFrequency = readFrequencies("/sys/devices/system/cpu/" + cpu_usage_model_array_list.get(i).getCpuName() + "/cpufreq/scaling_cur_freq");
                    cpu_usage_model_array_list.get(i).setCurrentFrequency(curFrequency);
                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        cpu_usage_adapter.notifyDataSetChanged();
                    }
                });


            }
        }, 1000, 1000);
    }

    @Override
    protected void onDestroy() {
        // The timer exists only once the list is shown.
        if (timer != null) {
            // Stops further runs so the task no longer reads files or notifies the adapter of a
            // destroyed activity.
            timer.cancel();
        }
        super.onDestroy();
    }
}
