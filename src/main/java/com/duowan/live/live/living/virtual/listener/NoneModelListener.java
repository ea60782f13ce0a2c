/*
 * Click handler for the "no model" item, which leaves virtual model mode and returns to the
 * camera. It acts only while virtual mode is live: in preview mode it switches at once, otherwise
 * it shows a confirm dialog and switches on confirm. The click is reported in every case, even
 * when nothing changes or the dialog is cancelled.
 */
package com.duowan.live.live.living.virtual.listener;

import android.view.View;

import com.duowan.auk.ArkUtils;
import com.duowan.live.live.channelsetting.ChannelConfig;
import com.duowan.live.live.living.LiveEvent;
import com.duowan.live.live.living.virtual.VirtualModelManager;
import com.duowan.live.live.living.virtual.event.VirtualModelReportEvent;
import com.duowan.live.live.living.virtual.model.ModelItem;
import com.duowan.live.virtual.view.NoneModelDialog;
import com.duowan.live.one.module.report.Report;
import com.duowan.live.one.module.yysdk.Properties;
import com.dallevex.live.cl2d.CL2DEvent;

public class NoneModelListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {

        if (VirtualModelManager.getInstance().isVirtualModelLiving()) {
            if (Properties.isLivePreviewMode.get()) {
                //预览模式不弹出提示消息框
                switchLiveMode();
            } else {
                NoneModelDialog.getInstance(v.getContext()).confirmListener(new NoneModelDialog.ConfirmClickListener() {
                    @Override
                    public void onClick(View v) {
                        switchLiveMode();
                    }
                }).show();
            }
        }

        // Runs after the branch, so the report is sent even when virtual mode was not live.
        Report.event(VirtualModelReportEvent.ClickLive2AvatarImage.key + ModelItem.sNoneModelItem.event,
                VirtualModelReportEvent.ClickLive2AvatarImage.value + ModelItem.sNoneModelItem.des);
    }

    /**
     * Records a copy of the shared none-model item as the last model, then broadcasts the
     * selection and the switch to camera mode, and finally clears the living flag.
     */
    private void switchLiveMode() {
        ModelItem item = ModelItem.sNoneModelItem.cloneSelf();
        ChannelConfig.setLastSelectedVirtualModel(item);
        ArkUtils.send(new LiveEvent.VirtualModelSelectedNotice());
        ArkUtils.send(new CL2DEvent.SwitchToCameraMode());
        VirtualModelManager.getInstance().setVirtualModelLiving(false);
    }
}
