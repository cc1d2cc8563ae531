/*
 * Binds DeviceInfoModel key/value pairs to RecyclerView rows, one key text and one value text per
 * entry. An empty value is shown as "Not Found". Entries are read from the caller's list in place
 * at each bind.
 */
package com.lanlatia.batteryinfo.mastercharging.batteryhealth.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlatia.batteryinfo.mastercharging.batteryhealth.Model.DeviceInfoModel;
import com.lanlatia.batteryinfo.mastercharging.batteryhealth.R;

import java.util.ArrayList;

public class DeviceInfoAdapter extends RecyclerView.Adapter<DeviceInfoAdapter.ViewHolder> {

    private final Context context;
    /**
     * The list is not copied, so the caller must notify the adapter after changing it.
     */
    private final ArrayList<DeviceInfoModel> deviceInfoModelArrayList;

    public DeviceInfoAdapter(Context context, ArrayList<DeviceInfoModel> deviceInfoModelArrayList) {
        this.context = context;
        this.deviceInfoModelArrayList = deviceInfoModelArrayList;
    }

    @NonNull
    @Override
    public DeviceInfoAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.device_info_view_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DeviceInfoAdapter.ViewHolder holder, int position) {


        holder.key.setText(deviceInfoModelArrayList.get(holder.getAdapterPosition()).getKey());

        // equals is called on the value, so each model must return a non-null value. Only an exact
        // empty string becomes "Not Found"; whitespace and any other text are shown as they are.
        if (deviceInfoModelArrayList.get(holder.getAdapterPosition()).getValue().equals("")) {
            holder.value.setText("Not Found");
        }else {
            holder.value.setText(deviceInfoModelArrayList.get(holder.getAdapterPosition()).getValue());
        }
    }

    @Override
    public int getItemCount() {
        // The row count follows the shared list's current size.
        return deviceInfoModelArrayList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Both text views are found once per inflated row and reused across binds.
         */
        TextView key,value;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            this.key = itemView.findViewById(R.id.key_text);
            this.value = itemView.findViewById(R.id.value_text);
        }
    }
}
