/*
 * Decides whether a local 3D model must be downloaded by comparing the md5 stored beside the model
 * on disk with the md5 embedded in its resource URL. It starts at most one downloader per key.
 */
package com.duowan.live.virtual.local3d;

import android.text.TextUtils;

import com.duowan.auk.util.L;
import com.duowan.live.virtual.VirtualModelManager;
import com.duowan.live.virtual.dress.download.VirtualLoaderListenerSample;
import com.duowan.live.virtual.model.ModelItem;
import com.duowan.live.virtual.util.VirtualModelTranslateHelper;
import com.dallevex.live.downloader.DownloadLoaderManager;

import java.io.File;

import app.virtual.common.ModelPaths;


import model.download.ModelItemDownloader;
import model.download.ModelItemDownloader.ModelConfig;

public class VirtualLocal3DUtil {
    private static final String TAG = "VirtualLocal3DUtil";

    /**
     * Extends the common key with the actor id. For example, name A, sActorType B and iActorId 7
     * give ModelItemA-sActorType=B-iActorId=7.
     */
    public static String getDownHasKeyLocal3D(ModelItem modelItem) {
        return modelItem.getHashKeyCommon() + "-iActorId=" + modelItem.iActorId;
    }

    public static String getDownloadDirParent(ModelItem modelItem) {
        return ModelPaths.getModel3dDir() + File.separator + modelItem.name;
    }

    /**
     * Reads the md5 config file in the model's type folder under the 3D model directory.
     */
    private static String getMD5Cache(ModelItem modelItem) {
        String md5Config = ModelPaths.getModel3dDir() + File.separator + modelItem.getModelTypeName() + File.separator + ModelPaths.getMd5ConfigName();
        String md5Cache = VirtualModelManager.readFileAsString(md5Config);
        return md5Cache;
    }

    /**
     * Takes the file name between the last slash and the last dot, so .../abc123.zip gives abc123.
     * A missing URL, or a URL with no dot after the last slash, gives emptymd5.
     */
    public static String getModelItemMd5(ModelItem modelItem) {
        if (modelItem == null || TextUtils.isEmpty(modelItem.resourceFileUrl)) {
            return "emptymd5";
        }
        String resourceFileUrl = modelItem.resourceFileUrl;
        int index1 = resourceFileUrl.lastIndexOf("/");
        int index2 = resourceFileUrl.lastIndexOf(".");
        if (index1 > 0 && index2 > 0 && index2 > index1) {
            return resourceFileUrl.substring(index1 + 1, index2);
        } else {
            return "emptymd5";
        }
    }

    /**
     * A model counts as downloaded only when a cached md5 exists and matches the URL md5.
     */
    public static boolean hasDownLoadLocal3D(ModelItem modelItem) {
        if (modelItem == null) {
            return false;
        }
        String md5Cache = getMD5Cache(modelItem);
        L.info(TAG, "hasDownLoadLocal3D md5Cache=%s", md5Cache);
        if (TextUtils.isEmpty(md5Cache)) {
            return false;
        }
        boolean newLocal3DModel = hasNewLocal3DModel(modelItem);
        L.info(TAG, "hasDownLoadLocal3D hasNewLocal3DModel=%s", newLocal3DModel);
        return !newLocal3DModel;
    }

    /**
     * With a cache present, a URL without a usable md5 yields emptymd5, which differs from the
     * cache and so reports a new model.
     */
    public static boolean hasNewLocal3DModel(ModelItem modelItem) {
        if (modelItem == null) return true;
        String md5Cache = getMD5Cache(modelItem);
        if (TextUtils.isEmpty(md5Cache)) return true;

        String md5Cur = getModelItemMd5(modelItem);
        L.info(TAG, "hasNewLocal3DModel md5Cur=%s", md5Cur);
        return !TextUtils.isEmpty(md5Cur) && !md5Cur.equals(md5Cache);
    }

    public static void startDownLoadLocal3D(ModelItem modelItem, VirtualLoaderListenerSample loaderListener) {
        L.info(TAG, "startDownLoadLocal3D resourceFileUrl=%s", modelItem.resourceFileUrl);
        // Downloads are deduplicated by key: when a loader already exists, nothing is created and
        // loaderListener is not attached to it.
        if (DownloadLoaderManager.getInstance().getLoader(getDownHasKeyLocal3D(modelItem)) == null) {
            ModelConfig modelConfig = VirtualModelTranslateHelper.translate(modelItem);
            modelConfig.id = getDownHasKeyLocal3D(modelItem);
            modelConfig.setDownloadDir(ModelPaths.getModel3dDir());
            ModelItemDownloader modelItemDownloader = new ModelItemDownloader(modelConfig);
            modelItemDownloader.addListener(loaderListener);
            DownloadLoaderManager.getInstance().addLoader(modelItemDownloader);
        }
    }


}
