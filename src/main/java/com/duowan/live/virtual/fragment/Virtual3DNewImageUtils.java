/*
 * Offers two static entry points. The first starts a 3D virtual session only when cloud gaming is
 * not running: it updates the model manager's 2D and 3D flags, starts the session, switches the
 * live mode provider, shows a loading view and broadcasts ClickVirtualModel(true). The second asks
 * VirtualLiveController to show or hide its editor fragment through the activity's support
 * fragment manager.
 */
package com.duowan.live.virtual.fragment;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.virtual.ui.VirtualLiveController;
import app.virtual.ui.VirtualProviders;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.util.L;
import com.duowan.live.virtual.VirtualModelManager;
import com.duowan.live.virtual.event.ClickVirtualModel;
import com.duowan.live.virtual.util.VirtualUtil;
import com.duowan.live.virtual.util.session.VirtualSessionBusUtils;

/**
 * 3D-虚拟形象-用于新建虚拟形象
 */
public class Virtual3DNewImageUtils {

    private static final String TAG = "Virtual3DNewImageUtils";

    public static void onClickNewImage() {

        if (!VirtualSessionBusUtils.isStartCloudGaming()) {
            // The flags are updated before the session starts and the mode switches, so anything
            // those calls read from VirtualModelManager sees 3D on and 2D off.
            VirtualModelManager.getInstance().set2DVirtualModelLiving(false);
            VirtualModelManager.getInstance().set3DVirtualModelLiving(true);
            VirtualSessionBusUtils.startVirtual(
                    VirtualUtil.createInputParam(null,
                            VirtualUtil.createStartParamm(true, false, true)));
            VirtualProviders.getLiveModeProvider().onSwitchToVirtual3DMode();
            VirtualUtil.startLoadingView();

            ArkUtils.send(new ClickVirtualModel(true));
        }

    }

    /**
     * 显示虚拟形象调节弹窗
     */
    public static void showVirtualModelEditorFragment(boolean isLand, boolean show, FragmentActivity activity) {
        if (activity == null) {
            L.info(TAG, "activity == null");
            return;
        }
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        VirtualLiveController.getController().showEditorFragment(fragmentManager, activity, isLand, show);
    }
}
