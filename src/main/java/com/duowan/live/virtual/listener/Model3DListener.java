/*
 * Handles a click on an official 3D item. It reports the switch according to the mode before the
 * click, then sets the manager's flags so that only 3D counts as living. It records the item as
 * the last 3D model, and then either swaps the model in the running cloud game or starts a game. A
 * VirtualModelSelectedNotice follows on both paths.
 */
package com.duowan.live.virtual.listener;

import android.view.View;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.util.L;
import com.duowan.live.virtual.TalnoZa;
import com.duowan.live.virtual.VirtualModelManager;
import com.duowan.live.virtual.event.ClickVirtualModel;
import com.duowan.live.virtual.event.VirtualModelSelectedNotice;
import com.duowan.live.virtual.model.ModelItem;
import com.duowan.live.virtual.statistics.SellaLorDauLiveManager;
import com.duowan.live.virtual.statistics.VirtualStatisticsManager;
import com.duowan.live.virtual.util.VirtualUtil;
import com.duowan.live.virtual.util.session.VirtualSessionBusUtils;

/**
 * Click on an official 3D model of the list: the model goes live in the cloud game. A running
 * game only switches its model; otherwise the game is started, as for a custom 3D image.
 */
public class Model3DListener implements View.OnClickListener {
    private static final String TAG = "Model3DListener";
    private final ModelItem mItem;

    public Model3DListener(ModelItem item) {
        mItem = item;
    }

    @Override
    public void onClick(View v) {
        // A null item does nothing, not even a report.
        if (mItem == null) {
            return;
        }
        boolean is2DLiving = VirtualModelManager.getInstance().is2DVirtualModelLiving();
        boolean is3DLiving = VirtualModelManager.getInstance().is3DVirtualModelLiving();
        L.info(TAG, "onClick item=" + mItem + " is2DLiving=" + is2DLiving + " is3DLiving=" + is3DLiving);
        // The report reads the living flags from before the click.
        if (is2DLiving) {
            VirtualStatisticsManager.report2DT3D(mItem.des);
        } else if (is3DLiving) {
            VirtualStatisticsManager.report3DT3D(mItem.des);
        } else {
            VirtualStatisticsManager.reportCameraT3D(mItem.des);
        }
        // The flags change after the report and before the session call, so every event sent below
        // goes out with 3D already marked as living.
        VirtualModelManager.getInstance().set3DVirtualModelLiving(true);
        VirtualModelManager.getInstance().set2DVirtualModelLiving(false);
        VirtualModelManager.getInstance().setBkVirtualModelLiving(false);
        TalnoZa.setLastSelected3DVirtualModel(mItem);

        // A running game keeps its session and only loads the new model. The report timer stop,
        // the loading view and ClickVirtualModel belong to a fresh start only.
        if (VirtualSessionBusUtils.isStartCloudGaming()) {
            VirtualSessionBusUtils.selectModel3D(VirtualUtil.createVirtualModel3DBean(mItem));
        } else {
            VirtualSessionBusUtils.startVirtual(VirtualUtil.createInputParam(VirtualUtil.createVirtualModel3DBean(mItem),
                    VirtualUtil.createStartParamm(true, false, false)));
            SellaLorDauLiveManager.stopReportTimer();
            VirtualUtil.sendSwitchToVirtual3DModel();
            VirtualUtil.startLoadingView();
            ArkUtils.send(new ClickVirtualModel(true));
        }
        ArkUtils.send(new VirtualModelSelectedNotice());
    }
}
