/*
 * Click handler for an avatar model item. onClick broadcasts the click; if the model files are not
 * downloaded yet, it asks for a download and stops there. Otherwise it calls onClickAfterDownload,
 * which is public and static so it can be called with any item. That method stores the item as the
 * last model and either switches from camera to virtual mode or swaps the model while virtual mode
 * is already live.
 */
package com.duowan.live.live.living.virtual.listener;

import android.view.View;

import com.duowan.auk.ArkUtils;
import com.duowan.live.live.channelsetting.ChannelConfig;
import com.duowan.live.live.living.LiveEvent;
import com.duowan.live.live.living.virtual.VirtualModelManager;
import com.duowan.live.live.living.virtual.event.VirtualModelReportEvent;
import com.duowan.live.live.living.virtual.model.ModelItem;
import com.duowan.live.one.module.report.Report;
import com.dallevex.live.cl2d.CL2DEvent;
import com.dallevex.live.cl2d.CL2DJni;

/**
 *
 * 虚拟形象模型
 */
public class ModelListener implements View.OnClickListener {
    private ModelItem mItem;

    public ModelListener(ModelItem item){
        super();
        mItem = item;
    }

    @Override
    public void onClick(View v) {

        ArkUtils.send(new LiveEvent.VirtualModelClickNotice(mItem.getModelItemId()));

        // Items not yet downloaded are handed off as a download request and not applied here.
        if (!VirtualModelManager.isDownloaded(mItem)) {
            ArkUtils.send(new LiveEvent.VirtualModelDownloadNotice(mItem));
            return;
        }

        onClickAfterDownload(mItem);
    }

    public static void onClickAfterDownload(ModelItem mItem) {

        try {
            // The selection is saved before the id is parsed, so a non-numeric id still records
            // the item but throws before any mode change.
            ChannelConfig.setLastSelectedVirtualModel(mItem);
            int mModelId = Integer.parseInt(mItem.id);
            if(!VirtualModelManager.getInstance().isVirtualModelLiving()) {
                ModelItem item = ChannelConfig.getLastSelectedVirtualModelBkg();
                // The last stored background is reused when entering virtual mode; with none
                // stored, background id 0 is sent.
                int mBackgroundId = item != null ? Integer.parseInt(item.id) : 0;
                ArkUtils.send(new CL2DEvent.SwitchToVirtualMode(mModelId, mBackgroundId));
            } else {
                ArkUtils.send(new LiveEvent.VirtualModelSelectedNotice());
                ArkUtils.send(new CL2DEvent.UpdateVirtualMode(mModelId));
                CL2DJni.changeMode(mModelId);
            }

            // Set after either branch so later clicks take the model-swap path and background
            // clicks are accepted.
            VirtualModelManager.getInstance().setVirtualModelLiving(true);

            Report.event(VirtualModelReportEvent.ClickLive2AvatarImage.key + mItem.event,
                    VirtualModelReportEvent.ClickLive2AvatarImage.value + mItem.des);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
