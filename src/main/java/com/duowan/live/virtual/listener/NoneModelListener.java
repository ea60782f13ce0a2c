package com.duowan.live.virtual.listener;

import android.view.View;

import com.duowan.live.virtual.VirtualModelManager;

/**
 * Click on the "off" entry of the model list: the live virtual image is closed and the live goes
 * back to the camera.
 */
public class NoneModelListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        if (VirtualModelManager.getInstance().isVirtualModelLiving()) {
            VirtualListenerUtil.onCLickVirtualClose(null);
        }
    }
}
