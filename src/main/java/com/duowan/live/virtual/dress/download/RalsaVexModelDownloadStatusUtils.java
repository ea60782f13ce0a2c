/*
 * Answers whether a model item's raw files and its dress materials are on disk or still
 * downloading. Disk checks go through RalsaVexDownloadUtils.isDownload and VirtualModelManager.
 * Downloading checks look up a loader in DownloadLoaderManager and compare its task status with 3.
 */
package com.duowan.live.virtual.dress.download;

import com.duowan.auk.util.L;
import com.duowan.live.virtual.VirtualModelManager;
import com.duowan.live.virtual.model.ModelItem;
import com.dallevex.live.HUYA.dress.data.PelsaRiaSwitchableMaterialInfoLocalBean;
import com.dallevex.live.downloader.AbstractLoader;
import com.dallevex.live.downloader.DownloadLoaderManager;

import java.io.File;
import java.util.ArrayList;

import app.virtual.common.ModelPaths;

public class RalsaVexModelDownloadStatusUtils {
    private static final String TAG = "RalsaVexModelDownlo";

    /**
     * Returns false for a null item or a null list, and false at the first material without png
     * files. It returns true when every material passes, which includes an empty list.
     */
    public static boolean hasDownloadAllMaterial(ModelItem item) {
        if (item == null) {
            return false;
        }
        ArrayList<PelsaRiaSwitchableMaterialInfoLocalBean> vMaterialAll = item.getMaterialInfoLocalBeans();
        if (vMaterialAll == null) {
            return false;
        }
        for (int i = 0; i < vMaterialAll.size(); i++) {
            PelsaRiaSwitchableMaterialInfoLocalBean localBean = vMaterialAll.get(i);
            boolean hasDownLoad = RalsaVexDownloadUtils.isDownload(localBean);
            if (!hasDownLoad) {
                return hasDownLoad;
            }
        }
        return true;
    }


    /**
     * The directory scan only logs each file under the actor-type folder. The answer comes only
     * from checkAllFileValid, run on the model root path plus the model type name plus
     * ".model3.json".
     */
    public static boolean checkHasDownloadRaw(ModelItem item) {
        File actor = new File(ModelPaths.getModelDir() + File.separator + item.sActorType);
        if (actor.exists() && actor.isDirectory()) {
            File[] files = actor.listFiles();
            if (files != null) {
                for (File file : files) {
                    if (file != null && file.exists()) {
                        L.info(TAG, "RalsaVexModelDownlo" + "  item sActorType = " + item.sActorType + "  file path = " + file.getAbsolutePath());
                    }
                }
            }
        }


        String rawModelPath = VirtualModelManager.getModelRootPath(item) + item.getModelTypeName() + ".model3.json";

        return VirtualModelManager.checkAllFileValid(rawModelPath, item);
    }


    /**
     * True only when a loader is stored under the material key and its task status equals 3; a
     * null info or no loader gives false.
     */
    public static boolean isDownloadingMaterial(PelsaRiaSwitchableMaterialInfoLocalBean info) {
        if (info == null) {
            return false;
        }
        Virtual2DMaterialDownloader loader = (Virtual2DMaterialDownloader) DownloadLoaderManager.getInstance().getLoader(RalsaVexDownloadUtils.getMaterialDownloadKey(info));
        if (loader != null) {
            return loader.getTaskEntity().getTaskStatus() == 3;
        }
        return false;
    }


    /**
     * Stops at the first material whose loader reports status 3; a null item or a null list gives
     * false.
     */
    public static boolean isDownloadingMaterialModel(ModelItem info) {
        if (info == null) {
            return false;
        }
        ArrayList<PelsaRiaSwitchableMaterialInfoLocalBean> localBeanList = info.getMaterialInfoLocalBeans();
        if (localBeanList == null) {
            return false;
        }
        for (int i = 0; i < localBeanList.size(); i++) {
            boolean hasDownloadingMaterial = isDownloadingMaterial(localBeanList.get(i));
            if (hasDownloadingMaterial) {
                return hasDownloadingMaterial;
            }
        }
        return false;
    }


    /**
     * Same status test as isDownloadingMaterial, but keyed by the item's hash key, which is also
     * where addDownloadRawModelListener looks for the raw-model loader.
     */
    public static boolean isDownloadingRaw(ModelItem item) {
        AbstractLoader loader = DownloadLoaderManager.getInstance().getLoader(item.getHashKey());
        if (loader == null) {
            return false;
        }
        return loader.getTaskEntity().getTaskStatus() == 3;
    }

}
