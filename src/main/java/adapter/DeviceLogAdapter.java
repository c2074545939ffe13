/*
 * Keeps an in-memory list of DeviceInfo records and shows each as a row with its model and a line
 * of its history, favorite and log-view values. Devices are added at the top, refreshed in place,
 * removed one at a time, or dropped in bulk once stale. Each change sends the matching
 * RecyclerView notification so the rows stay in step with the list. Lookups by contains and
 * indexOf rely on DeviceInfo equality.
 */
package adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bddroid.android.punjabi.R;

import app.model.DeviceInfo;
import ui.ViewInflater;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DeviceLogAdapter extends RecyclerView.Adapter {

    /**
     * The newest device sits at index 0, since addDevice inserts at the front.
     */
    private List<DeviceInfo> devices = new ArrayList<>();

    public DeviceLogAdapter(Context context) {
    }

    @Override
    public int getItemCount() {
        return devices.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        DeviceViewHolder holder = (DeviceViewHolder) viewHolder;
        final DeviceInfo deviceInfo = devices.get(position);

        holder.deviceView.setText(deviceInfo.getDeviceModel());
        holder.descriptionView.setText("History: " + deviceInfo.getHistory() + ", Favorite: "
                + deviceInfo.getFavorite() + ", Log View: " + deviceInfo.getLogview());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = ViewInflater.inflate(parent, R.layout.device_item, parent, false);

        DeviceViewHolder holder = new DeviceViewHolder(v);

        return holder;
    }

    public class DeviceViewHolder extends RecyclerView.ViewHolder {

        public TextView deviceView;
        public TextView descriptionView;

        public DeviceViewHolder(View itemView) {
            super(itemView);
            deviceView = (TextView) itemView.findViewById(R.id.device);
            descriptionView = (TextView) itemView.findViewById(R.id.description);
        }

    }

    public void addDevice(DeviceInfo deviceInfo) {
        // Inserting at 0 shifts every existing row down by one, which notifyItemInserted(0)
        // reports.
        devices.add(0, deviceInfo);
        notifyItemInserted(0);
    }

    public boolean containsDevice(DeviceInfo deviceInfo) {
        return devices.contains(deviceInfo);
    }

    public DeviceInfo getDevice(int position) {
        return devices.get(position);
    }

    public void removeExpired() {
        Iterator<DeviceInfo> iter = devices.iterator();
        while (iter.hasNext()) {
            DeviceInfo info = iter.next();
            // A record is dropped once more than 10000 ms have passed since its last update: one
            // last updated 12 seconds ago goes, one updated 9 seconds ago stays.
            if (System.currentTimeMillis() - info.getLastReceivedInfoTime() > 10000)
                iter.remove();
        }
        // Removals can be scattered, so the whole set is reported as changed rather than item by
        // item.
        notifyDataSetChanged();
    }

    public void removeDevice(DeviceInfo deviceInfo) {
        // The index is taken before removal so the notification names the row the item occupied.
        int indexToRemove = devices.indexOf(deviceInfo);
        devices.remove(deviceInfo);
        notifyItemRemoved(indexToRemove);
    }

    public void updateDevice(DeviceInfo deviceInfo) {
        // The device must already be in the list, because an unknown one gives -1 and get then
        // throws IndexOutOfBoundsException. The stored instance is updated rather than replaced,
        // and its time is reset to now so removeExpired keeps it.
        int indexToUpdate = devices.indexOf(deviceInfo);
        devices.get(indexToUpdate).setLastReceivedInfoTime(System.currentTimeMillis());
        devices.get(indexToUpdate).setLogview(deviceInfo.getLogview());
        devices.get(indexToUpdate).setHistory(deviceInfo.getHistory());
        devices.get(indexToUpdate).setFavorite(deviceInfo.getFavorite());

        notifyItemChanged(indexToUpdate);

        Log.i("updating data", "seelog: " + indexToUpdate + ":" + deviceInfo.toString());
    }

}
