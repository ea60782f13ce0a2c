package com.duowan.live.virtual.listener;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.util.L;
import com.duowan.live.virtual.VirtualModelManager;
import com.duowan.live.virtual.event.VirtualModelDownloadNotice;
import com.duowan.live.virtual.model.ModelItem;

/**
 * Click on a plain 2D model (one without dress parts), after the click checks of ModelListener:
 * a downloaded model is switched to at once, any other is downloaded first by the model list.
 */
public class VirtualModelListener {
    private static final String TAG = "VirtualModelListener";

    public static void onClickVirtual2DAfterCheckout(ModelItem item, boolean isStartForce) {
        boolean downloaded = VirtualModelManager.isDownloaded(item);
        L.info(TAG, "onClickVirtual2DAfterCheckout downloaded=" + downloaded + " isStartForce=" + isStartForce);
        if (downloaded) {
            ModelListener.onClickAfterDownload(item, true);
        } else {
            ArkUtils.send(new VirtualModelDownloadNotice(item));
        }
    }
}
