/*
 * Click handler for a background item. It applies the background only while virtual model mode is
 * live; otherwise it shows a toast asking the user to pick an avatar first. It then parses the
 * item id, tells the native renderer to change the background, broadcasts the change, stores the
 * item as the last background, and reports the click. A non-numeric id throws at parseInt, so none
 * of these steps run and the exception is printed.
 */
package com.duowan.live.live.living.virtual.listener;

import android.view.View;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.ui.ArkToast;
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
 * 背景
 */
public class BackgroundListener implements View.OnClickListener{

    /**
     * The background item this listener applies; set once in the constructor.
     */
    protected ModelItem mItem;

    public BackgroundListener(ModelItem item){
        super();
        mItem = item;
    }

    @Override
    public void onClick(View v) {

        if (!VirtualModelManager.getInstance().isVirtualModelLiving()) {
            ArkToast.show("请先选择形象");
            return;
        }

        try {
            int mBackgroundId = Integer.parseInt(mItem.id);
            CL2DJni.changeBackGround(mBackgroundId);
            ArkUtils.send(new CL2DEvent.UpdateVirtualBackground(mBackgroundId));
            ChannelConfig.setLastSelectedVirtualModelBkg(mItem);
            ArkUtils.send(new LiveEvent.VirtualModelSelectedNotice());

            Report.event(VirtualModelReportEvent.ClickLive2AvatarBackground.key + mItem.event,
                    VirtualModelReportEvent.ClickLive2AvatarBackground.value + mItem.des);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
