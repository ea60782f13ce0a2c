/*
 * Binds the linked multi-live devices into a picker list and marks the selected one. An empty
 * StreamSettings entry is drawn as an add-device tile. The selected index is written back to
 * MultiLiveManager2 whenever it changes, so the adapter and the manager agree on which device is
 * current. Clicks are filtered first: the already selected entry, a muted manager and a switch in
 * progress are turned away, and the last two post a TipEvent instead. Only then does the selection
 * move and the owner's OnItemClickListener hear about it.
 */
package com.dallevex.live.multilive.ui;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.live.R;
import com.dallevex.live.multilive.even.MultiLiveEvent;
import com.dallevex.live.ui.TopSnackBar;

import app.live.multilive.MultiLiveManager2;

import live.stream.StreamSettings;

import util.SafeLists;

import java.util.ArrayList;

public class MultiLiveDeviceAdapter extends RecyclerView.Adapter<MultiLiveDeviceAdapter.DeviceViewHolder> {

    /**
     * Index into devices of the selected entry. It is read from MultiLiveManager2 on construction
     * and in setDevices, and written back there whenever it changes.
     */
    public int selectedIndex = 0;
    public ArrayList<StreamSettings> devices;

    public OnItemClickListener itemClickListener;

    public MultiLiveDeviceAdapter() {
        selectedIndex = MultiLiveManager2.getInstance().getCurrentIndex();
    }

    @Override
    public int getItemCount() {
        return devices != null ? devices.size() : 0;
    }

    @Override
    public void onBindViewHolder(DeviceViewHolder viewHolder, final int position) {
        final StreamSettings device = SafeLists.get(devices, position, null);
        // An empty entry is the add tile and is never drawn as selected, whatever selectedIndex
        // holds.
        if (device.isEmpty()) {
            viewHolder.rootView.setSelected(false);
            viewHolder.iconView.setImageResource(R.drawable.hyzs_ic_device_add);
            viewHolder.nameView.setText(R.string.hyzs_device_add);
            viewHolder.nameView.setTextColor(Color.parseColor("#666666"));
        } else {
            viewHolder.iconView.setImageResource(R.drawable.hyzs_ic_device_item);
            viewHolder.nameView.setText(device.playKey);
            if (position == selectedIndex) {
                viewHolder.rootView.setSelected(true);
                viewHolder.nameView.setTextColor(Color.parseColor("#222222"));
            } else {
                viewHolder.rootView.setSelected(false);
                viewHolder.nameView.setTextColor(Color.parseColor("#666666"));
            }
        }
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the value captured when the row was bound; a click on the entry that
                // is already selected does nothing.
                if (selectedIndex == position) {
                    return;
                }
                if (MultiLiveManager2.getInstance().isMuted()) {
                    String tip = ArkValue.gContext.getString(R.string.hyzs_device_order_reject);
                    ArkUtils.send(new MultiLiveEvent.TipEvent(tip, TopSnackBar.SnackBarType.TYPE_WARNING));
                    return;
                }
                if (MultiLiveManager2.getInstance().isGuestEnabled()) { // 禁止切流中更改
                    ArkUtils.send(new MultiLiveEvent.TipEvent("切流中请稍候", TopSnackBar.SnackBarType.TYPE_WARNING));
                    return;
                }

                // The add tile does not move the selection. It is still passed to the listener
                // below, so the owner can open the QR code.
                if (!device.isEmpty()) {
                    selectedIndex = position;
                    MultiLiveManager2.getInstance().setCurrentIndex(selectedIndex);
                }
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(device, position);
                    // Redraws every row so the old and new selected entries swap their highlight;
                    // this runs only when a listener is set.
                    notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public DeviceViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.hyzs_multi_live_device_item, viewGroup, false);
        return new DeviceViewHolder(itemView);
    }

    /**
     * Returns the selected entry, or null when the list is missing or the index is out of range,
     * and removes it. The selection then falls back to index 0. For example, with three devices
     * and index 2 selected, device 2 is returned and index 0 becomes current in both the adapter
     * and the manager.
     */
    public StreamSettings removeSelected() {
        StreamSettings device = devices != null ? SafeLists.get(devices, selectedIndex, null) : null;

        notifyItemRemoved(selectedIndex);
        SafeLists.removeAt(devices, selectedIndex);
        selectedIndex = 0;
        MultiLiveManager2.getInstance().setCurrentIndex(selectedIndex);

        notifyDataSetChanged();
        return device;
    }

    /**
     * The list is kept by reference rather than copied, so the caller's later edits show after the
     * next notify; null empties the view.
     */
    public void setDevices(ArrayList<StreamSettings> devices) {
        this.devices = devices;
        selectedIndex = MultiLiveManager2.getInstance().getCurrentIndex();
        notifyDataSetChanged();
    }

    public static class DeviceViewHolder extends RecyclerView.ViewHolder {

        public View rootView;
        public ImageView iconView;
        public TextView nameView;

        public DeviceViewHolder(View itemView) {
            super(itemView);
            initView(itemView);
        }

        private void initView(View itemView) {
            rootView = itemView.findViewById(R.id.fl_root);
            iconView = (ImageView) itemView.findViewById(R.id.iv_icon);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(StreamSettings device, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }
}
