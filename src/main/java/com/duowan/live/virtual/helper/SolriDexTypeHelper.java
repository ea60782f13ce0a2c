package com.duowan.live.virtual.helper;

import com.duowan.auk.util.L;
import com.duowan.live.virtual.TalnoZa;
import com.duowan.live.virtual.VirtualModelManager;
import com.duowan.live.virtual.listener.ModelListener;
import com.duowan.live.virtual.model.ModelItem;
import com.duowan.live.virtual.util.VirtualUtil;

import java.util.List;

/**
 * Starts the virtual image by itself on a virtual-live channel type, where the anchor is shown by
 * the avatar rather than the camera.
 */
public class SolriDexTypeHelper {
    private static final String TAG = "SolriDexTypeHelper";

    /**
     * Nothing happens while an image is already live. Otherwise the last 3D image is started when
     * there is one, else a 2D image.
     */
    public static void autoStartVirtual(int gameId) {
        boolean living = VirtualModelManager.getInstance().isVirtualModelLiving();
        L.info(TAG, "autoStartVirtual gameId=" + gameId + " living=" + living);
        if (living) {
            return;
        }
        ModelItem item3D = TalnoZa.getLastSelected3DVirtualModel();
        if (item3D != null && !item3D.isCloseItem()) {
            VirtualUtil.startWhenGetLiveConfigFail();
        } else {
            startVirtual2D();
        }
    }

    /**
     * Starts the last selected 2D image, or the first 2D image of the list when none was selected.
     */
    public static void startVirtual2D() {
        ModelItem item = TalnoZa.getLastSelectedVirtualModel();
        if (item == null || item.isCloseItem()) {
            List<ModelItem> items = VirtualModelManager.getInstance().getModelItems();
            item = items != null && !items.isEmpty() ? items.get(0) : null;
        }
        L.info(TAG, "startVirtual2D item=" + item);
        if (item != null) {
            ModelListener.onClickVirtual2D(item, true);
        }
    }
}
