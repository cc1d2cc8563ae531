/*
 * Adapts a list of CpuUsageModel entries to RecyclerView rows, one row per entry. Each row shows
 * the core name with the current frequency as a percentage of the maximum, the minimum-to-maximum
 * range, and the current frequency. Each frequency is divided by 1000 before the "MHz" label is
 * added.
 */
package com.lanlatia.batteryinfo.mastercharging.batteryhealth.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlatia.batteryinfo.mastercharging.batteryhealth.Model.CpuUsageModel;
import com.lanlatia.batteryinfo.mastercharging.batteryhealth.R;

import java.util.ArrayList;

public class CpuUsageAdapter extends RecyclerView.Adapter<CpuUsageAdapter.ViewHolder> {

    private final Context context;
    /**
     * The adapter keeps the caller's list, not a copy, so the caller must notify the adapter after
     * changing the list for rows to update.
     */
    private final ArrayList<CpuUsageModel> cpuUsageModelArrayList;

    public CpuUsageAdapter(Context context, ArrayList<CpuUsageModel> cpuUsageModelArrayList) {
        this.context = context;
        this.cpuUsageModelArrayList = cpuUsageModelArrayList;
    }

    @NonNull
    @Override
    public CpuUsageAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.cpu_usage_view_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CpuUsageAdapter.ViewHolder holder, int position) {

        // The percentage is printed as a raw double. For example, a current of 1200000 over a max
        // of 2400000 gives "50.0%". A max of 0 prints NaN or Infinity.
        holder.name.setText(cpuUsageModelArrayList.get(holder.getAdapterPosition()).getCpuName() + "     " + ((((double)cpuUsageModelArrayList.get(holder.getAdapterPosition()).getCurrentFrequency() / (double)cpuUsageModelArrayList.get(holder.getAdapterPosition()).getMaxFrequency()) * 100.0)) + "%");
        // Both ends of the range go through the same divide-by-1000 as the current frequency
        // below, so the three numbers share one unit.
        holder.minMax.setText(cpuUsageModelArrayList.get(holder.getAdapterPosition()).getMinFrequency() / 1000 + "MHz to " + cpuUsageModelArrayList.get(holder.getAdapterPosition()).getMaxFrequency()/1000 + "MHz");
        holder.current.setText(cpuUsageModelArrayList.get(holder.getAdapterPosition()).getCurrentFrequency() / 1000 + "MHz");
    }

    @Override
    public int getItemCount() {
        // The count is read live from the shared list on every call.
        return cpuUsageModelArrayList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * The three views are found once per inflated row and reused on every rebind.
         */
        TextView name,minMax,current;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            this.name = itemView.findViewById(R.id.cpu_name);
            this.minMax = itemView.findViewById(R.id.cpu_min_max_freq);
            this.current = itemView.findViewById(R.id.current_freq);
        }
    }
}
