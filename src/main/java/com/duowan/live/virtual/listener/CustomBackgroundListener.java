package com.duowan.live.virtual.listener;

import android.view.View;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.util.L;
import com.duowan.live.virtual.TalnoZa;
import com.duowan.live.virtual.event.VirtualModelSelectedNotice;
import com.duowan.live.virtual.model.ModelItem;
import com.duowan.live.virtual.util.session.VirtualSessionBkUtils;

/**
 * Click on a background that the anchor made from a photo: its picture is shown behind the live
 * model and remembered.
 */
public class CustomBackgroundListener implements View.OnClickListener {
    private static final String TAG = "CustomBackgroundListener";
    private final ModelItem mItem;

    public CustomBackgroundListener(ModelItem item) {
        mItem = item;
    }

    @Override
    public void onClick(View v) {
        onCliclImpl(mItem);
    }

    /**
     * A null item (no custom background) does nothing.
     */
    public static void onCliclImpl(ModelItem item) {
        if (item == null) {
            return;
        }
        L.info(TAG, "onCliclImpl bkgKey=" + item.bkgKey);
        VirtualSessionBkUtils.selectCustomBkg(item.bkgKey);
        TalnoZa.setLastSelectedVirtualModelBkg(item);
        ArkUtils.send(new VirtualModelSelectedNotice());
    }
}
