package com.duowan.live.virtual.listener;

import android.view.View;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.ui.widget.ArkToast;
import com.duowan.auk.util.L;
import com.duowan.live.virtual.TalnoZa;
import com.duowan.live.virtual.VirtualModelManager;
import com.duowan.live.virtual.event.VirtualModelDownloadNotice;
import com.duowan.live.virtual.event.VirtualModelSelectedNotice;
import com.duowan.live.virtual.model.ModelItem;
import com.duowan.live.virtual.statistics.VirtualStatisticsManager;
import com.duowan.live.virtual.util.session.VirtualSessionBkUtils;

/**
 * Click on a built-in background of the 2D image: a downloaded background is shown behind the live
 * model and remembered; any other is downloaded first by the list.
 */
public class BackgroundListener implements View.OnClickListener {
    private static final String TAG = "BackgroundListener";
    protected final ModelItem mItem;

    public BackgroundListener(ModelItem item) {
        mItem = item;
    }

    @Override
    public void onClick(View v) {
        // A background changes nothing without a live model.
        if (!VirtualModelManager.getInstance().isVirtualModelLiving()) {
            ArkToast.show("请先选择形象");
            return;
        }
        if (VirtualModelManager.isDownLoaded2DBkg(mItem) || mItem.isDefBkg) {
            onClickAfterDown(mItem);
            VirtualStatisticsManager.reportClickVirtualBkg();
        } else {
            ArkUtils.send(new VirtualModelDownloadNotice(mItem));
        }
    }

    /**
     * Shows the (downloaded) background and makes it the last selected one.
     */
    public static void onClickAfterDown(ModelItem item) {
        if (item == null) {
            return;
        }
        L.info(TAG, "onClickAfterDown item=" + item);
        VirtualSessionBkUtils.selectBkg(item);
        TalnoZa.setLastSelectedVirtualModelBkg(item);
        ArkUtils.send(new VirtualModelSelectedNotice());
    }
}
