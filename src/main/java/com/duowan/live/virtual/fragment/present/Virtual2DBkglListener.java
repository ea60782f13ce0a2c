/*
 * Routes taps on 2D background list items to one of four actions: applying a custom background,
 * opening a crop dialog to add a new one, applying a downloaded or default background, or posting
 * a download request. A tap does nothing but show a toast unless a virtual model is already live.
 * The fragment given at construction is used only to reach an activity for the crop dialog.
 */
package com.duowan.live.virtual.fragment.present;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import app.virtual.ui.VirtualProviders;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.ui.widget.ArkToast;
import com.duowan.auk.util.L;
import com.duowan.live.one.util.ToastHelper;
import com.duowan.live.virtual.TalnoZa;
import com.duowan.live.virtual.VirtualModelManager;
import com.duowan.live.virtual.event.VirtualModelDownloadNotice;
import com.duowan.live.virtual.event.VirtualModelSelectedNotice;
import com.duowan.live.virtual.fragment.VirtualBaseSupportDialogFragment;
import com.duowan.live.virtual.listener.BackgroundListener;
import com.duowan.live.virtual.model.ModelItem;
import com.duowan.live.virtual.statistics.VirtualStatisticsManager;
import com.duowan.live.virtual.util.session.VirtualSessionBkUtils;
import com.duowan.live.virtual.view.VirtualAdapterListener;

import java.util.List;

public class Virtual2DBkglListener extends VirtualAdapterListener {
    private static final String TAG = "Virtual2DBkglListener";

    /**
     * Held strongly and may be null; onCreateNewBkg checks it before use.
     */
    private VirtualBaseSupportDialogFragment fragment;

    public Virtual2DBkglListener(VirtualBaseSupportDialogFragment fragment) {
        this.fragment = fragment;
    }


    /**
     * Selects the background in the session, records it through TalnoZa, then broadcasts a
     * selection notice; any exception is printed and swallowed.
     */
    private void onClickCustomBkg(ModelItem item) {
        try {
            VirtualSessionBkUtils.selectBkg(item);
            TalnoZa.setLastSelectedVirtualModelBkg(item);
            ArkUtils.send(new VirtualModelSelectedNotice());
            // The click statistic is reported only while the 2D model is live, so a custom
            // background chosen in any other state is applied but not counted.
            boolean is2DLiving = VirtualModelManager.getInstance().is2DVirtualModelLiving();
            L.info(TAG," is2DLiving ="+is2DLiving);
            if (!is2DLiving) {
                return;
            }
            L.info(TAG,"bkgKey ="+item.bkgKey);
            VirtualStatisticsManager.reportClickVirtualBkg();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onCreateNewBkg(ModelItem item) {
        // Acts only for the "add new" placeholder item; any other item falls through silently.
        if (item.isSame(ModelItem.sAddNewgBkModelItem.getModelItemId())) {
            List<ModelItem> itemsCustomBkg = VirtualModelManager.getInstance().getItemsCustomBkg();
            // A null list counts as zero, so the limit applies only once ten or more custom
            // backgrounds exist.
            if (itemsCustomBkg != null && itemsCustomBkg.size() >= 10) {
                ToastHelper.showToastShort("最多支持10个自定义背景");
                return;
            }

            if (fragment != null && fragment.getContext() != null && fragment.getContext() instanceof Activity) {
                VirtualProviders.getCropImageProvider().showCropDialog(((FragmentActivity) fragment.getContext())
                    .getSupportFragmentManager(),1234);
            }

        }
    }


    @Override
    public void onClick(ModelItem item, int compId) {
        // This gate runs before any branch, so even a download request is blocked until some
        // virtual model is live.
        if (!VirtualModelManager.getInstance().isVirtualModelLiving()) {
            ArkToast.show("请先选择形象");
            return;
        }
        // Branch order matters: custom and "add new" items are matched before the
        // downloaded-or-default check, and anything left is treated as needing a download.
        if (item.isCustomBkg()) {
            onClickCustomBkg(item);
        } else if (item.isAddNew2dBkg()) {
            onCreateNewBkg(item);
        } else if (VirtualModelManager.isDownLoaded2DBkg(item)
            || item.isDefBkg) {
            BackgroundListener.onClickAfterDown(item);
            VirtualStatisticsManager.reportClickVirtualBkg();
        } else {
            // Only posts a notice; the click statistic is not reported on this path.
            ArkUtils.send(new VirtualModelDownloadNotice(item));
        }
    }


    @Override
    public void onLongClick(ModelItem data, int compId) {

    }

    @Override
    public void onClickDelete(ModelItem model, int compId) {
    }
}
