/*
 * Lists the phone models known to the screen recorder, grouped under brand headings. loadDevices
 * rebuilds two parallel SparseArrays from the recorder's list: one holds brand names, the other
 * each brand's phones, and both are keyed by group position from 0. The adapter reads both arrays
 * by that position. They stay null until loadDevices first runs, and the adapter's methods check
 * for null.
 */
package com.duowan.live.activities;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.duowan.asc.ScreenRecorderManager;
import com.duowan.live.R;
import com.duowan.live.base.JUiActivity;
import com.duowan.live.common.ViewRef;
import com.duowan.live.view.JGroupListAdapter;

import java.util.ArrayList;

public class SupportedDeviceActivity extends JUiActivity {
    ViewRef<ListView> deviceList = new ViewRef<ListView>(this, R.id.sd_support_list);

    @Override
    public boolean isRootActivity() {
        return true;
    }
    @Override
    public int getContentViewId() {
        return R.layout.activity_supported_device;
    }

	@Override
	protected void onCreateContentView() {
		super.onCreateContentView();

        // The adapter must exist before loadDevices runs, because loadDevices calls
        // notifyDataSetChanged on it.
        adapter = new PhoneListAdapter(this, R.layout.supported_device_group_item, R.layout.supported_device_list_item);
		deviceList.get().setAdapter(adapter);

	    loadDevices();
	}

    /**
     * The key is the group position and the value is the brand name; keys run 0..n-1 in the order
     * brands first appear.
     */
    SparseArray<String> groupNames;
    /**
     * Uses the same keys as groupNames; each value holds that brand's phones in list order.
     */
    SparseArray<ArrayList<ScreenRecorderManager.PhoneDesc>> childDevices;
    PhoneListAdapter adapter;
    void loadDevices() {
        ArrayList<ScreenRecorderManager.PhoneDesc> devices = ScreenRecorderManager.getInstance().getPhoneDescs();

        if (groupNames == null) {
            groupNames = new SparseArray<String>();
        }
        if (childDevices == null) {
            childDevices = new SparseArray<ArrayList<ScreenRecorderManager.PhoneDesc>>();
        }
        // Cleared on every call so that reloading does not add duplicate groups.
        groupNames.clear();
        childDevices.clear();

        for (ScreenRecorderManager.PhoneDesc phone : devices) {
            // Position of this brand among the existing group names, or -1 if it is new.
            int i = groupNames.indexOfValue(phone.brand);
            if (i == -1) {
                // Keys are assigned as the current size, so groups stay dense. For example, brands
                // A, B, A give groups 0=A and 1=B, with children 0=[first A, second A] and 1=[B].
                groupNames.put(groupNames.size(), phone.brand);
                ArrayList<ScreenRecorderManager.PhoneDesc> child = new ArrayList<ScreenRecorderManager.PhoneDesc>();
                child.add(phone);
                childDevices.append(childDevices.size(), child);
            }
            else {
                // Because keys are dense, keyAt(i) equals i and picks the matching child list.
                childDevices.get(groupNames.keyAt(i)).add(phone);
            }
        }

        adapter.notifyDataSetChanged();
    }

    private class PhoneListAdapter extends JGroupListAdapter {
        public PhoneListAdapter(Context context, int groupItemViewId, int childItemViewId) {
            super(context, groupItemViewId, childItemViewId);
        }

        @Override
        public int getGroupCount() {
            return groupNames == null ? 0 : groupNames.size();
        }

        @Override
        public Object getGroupItem(int groupPosition) {
            return getGroupName(groupPosition);
        }

        public String getGroupName(int groupPosition) {
            return groupNames == null ? null : groupNames.get(groupPosition);
        }

        @Override
        public int getChildCount(int groupPosition) {
            // groupPosition is used directly as a key, which works because keys equal positions.
            return childDevices == null ? 0 : childDevices.get(groupPosition).size();
        }

        public ScreenRecorderManager.PhoneDesc getChild(int groupPosition, int childPosition) {
            return childDevices == null ? null : childDevices.get(groupPosition).get(childPosition);
        }

        @Override
        public Object getChildItem(int groupPosition, int childPosition) {
            return getChild(groupPosition, childPosition);
        }

        @Override
        protected void onBindGroupView(View groupItemView, Object groupData) {
            bindGroupView(groupItemView, (String) groupData);
        }

        @Override
        protected void onBindChildView(View childItemView, Object childData) {
            bindChildView(childItemView, (ScreenRecorderManager.PhoneDesc) childData);
        }

        protected void bindGroupView(View groupItemView, String groupData) {
            ((TextView)groupItemView).setText(groupData);
        }

        protected void bindChildView(View childItemView, ScreenRecorderManager.PhoneDesc childData) {
            // Phones without a description fall back to brand and model, e.g. brand X and model Y
            // show as "X Y".
            if (TextUtils.isEmpty(childData.desc)) {
                ((TextView)childItemView).setText(childData.brand + " " + childData.model);
            } else {
                ((TextView)childItemView).setText(childData.desc);
            }
        }
    }

    public void onContinue(View v) {
        finish();
    }
}
