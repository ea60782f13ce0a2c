/*
 * Keeps the 2D model and background lists in VirtualResourceHolder and walks those stored lists so
 * that VirtualModelDownloadChecker runs on each entry. The two setters only forward to the holder.
 * The two check methods read the holder back, so they see whatever list was last set there and do
 * nothing while it is null or empty. Each check logs its elapsed time in milliseconds.
 */
package com.dallevex.virtual2dsession.business.data;

import android.util.Log;

import com.dallevex.live.virtualbase.bean.VirtualBKG2DBean;
import com.dallevex.live.virtualbase.bean.VirtualModel2DBean;
import com.dallevex.live.virtualbase.inner.IVirtualData2DCacheSDK;
import com.dallevex.live.virtualbase.util.VirtualNoProguard;

import app.live.virtual.VirtualResourceHolder;
import app.virtualmodel.VirtualModelDownloadChecker;
import util.SafeLists;

import java.util.List;

public class Virtual2DDataCacheSdk implements IVirtualData2DCacheSDK, VirtualNoProguard {
    private static final String TAG = "Virtual2DDataCacheSdk";

    @Override
    public void checkHasDownloadModel() {
        long startTime = System.currentTimeMillis();

        // The list comes from the shared holder rather than a field, so a setModel2DBeanList call
        // made earlier from any instance is what gets walked here.
        List<VirtualModel2DBean> model2DList = VirtualResourceHolder.getModels();
        if (model2DList != null && model2DList.size() > 0) {
            for (int i = 0; i < model2DList.size(); i++) {
                // The size is tested again inside the loop, and SafeLists.get falls back to null.
                // An entry that is null or out of range is skipped rather than handed to the
                // checker.
                if (model2DList.size() > i) {
                    VirtualModel2DBean model2DBean = SafeLists.get(model2DList, i, null);
                    if (model2DBean != null) {
                        VirtualModelDownloadChecker.isModelDownloaded(model2DBean);
                    }
                }
            }
        }

        // Elapsed wall-clock time, for example a start of 1000 ms and an end of 1012 ms logs
        // offsetTime= 12.
        long offsetTime = System.currentTimeMillis() - startTime;
        Log.i(TAG, "checkModelHasDown: offsetTime= " + offsetTime);
    }

    @Override
    public void checkHasDownloadBkg() {
        long startTime = System.currentTimeMillis();

        List<VirtualBKG2DBean> bkg2DList = VirtualResourceHolder.getBackgrounds();
        if (bkg2DList != null && bkg2DList.size() > 0) {
            // Unlike the model loop, there is no bound recheck or null skip here, so every list
            // element, null included, reaches isBkgDownloaded.
            for (int i = 0; i < bkg2DList.size(); i++) {
                VirtualBKG2DBean bkg2DBean = bkg2DList.get(i);
                VirtualModelDownloadChecker.isBkgDownloaded(bkg2DBean);
            }
        }

        long offsetTime = System.currentTimeMillis() - startTime;
        Log.i(TAG, "checkHasDownloadBkg: offsetTime= " + offsetTime);
    }

    @Override
    public void setModel2DBeanList(List<VirtualModel2DBean> model2DList) {
        VirtualResourceHolder.setModels(model2DList);
    }

    @Override
    public void setVirtualBKG2DBeanList(List<VirtualBKG2DBean> bkg2DList) {
        VirtualResourceHolder.setBackgrounds(bkg2DList);
    }

}
