/*
 * Starts and checks downloads of switchable dress materials, each kept in its own directory under
 * the dress directory, named by the material key from VirtualMaterialTypeUtils. downloadItem
 * builds a Virtual2DMaterialDownloader and hands it to the shared DownloadLoaderManager.
 * isDownload looks at that directory on disk, while isDownloadByDownloadManager asks the manager
 * for a loader stored under the same key. The key fills the directory name, the loader name and
 * its hash key, so all of these lookups agree for one material.
 */
package com.duowan.live.virtual.dress.download;

import android.text.TextUtils;

import com.duowan.auk.util.L;
import com.duowan.live.virtual.dress.bus.VirtualMaterialTypeUtils;
import com.duowan.live.virtual.dress.log.VirtualDebugLog;
import com.dallevex.live.HUYA.dress.data.PelsaRiaSwitchableMaterialInfoLocalBean;
import com.dallevex.live.downloader.AbstractLoader;
import com.dallevex.live.downloader.DownloadLoaderManager;

import java.io.File;

import app.virtual.common.ModelPaths;

import json.JsonUtils;

public class RalsaVexDownloadUtils {

    private static final String TAG = "RalsaVexUtils";


    /**
     * Builds the download data, attaches the caller's listener and a logging listener, queues the
     * loader with the manager, and returns it so callers can add more listeners. An empty sVersion
     * becomes version "0". For key K the files go to the dress directory, then the separator, then
     * K.
     */
    public static Virtual2DMaterialDownloader downloadItem(
            PelsaRiaSwitchableMaterialInfoLocalBean info,
            AbstractLoader.LoaderListener loaderListener) {

        L.info(TAG, "downloadItem start down material toJson=" + JsonUtils.toJson(info));

        Virtual2DMaterialDownloader.Virtual2DDownloaderData downloaderData = new Virtual2DMaterialDownloader.Virtual2DDownloaderData();
        String tmpVersion = TextUtils.isEmpty(info.sVersion) ? "0" : info.sVersion;
        downloaderData.fileUrl = info.sModelFile;
        String name = getInfoName(info);
        downloaderData.downLoadDir = ModelPaths.getDressDir() + File.separator + name;
        downloaderData.name = name;
        downloaderData.version = tmpVersion;
        downloaderData.hashKey = name;

        Virtual2DMaterialDownloader loader = new Virtual2DMaterialDownloader(downloaderData);
        loader.addLoaderListener(loaderListener);

        L.info(TAG, "downloadItem startDownload material info=" + info);

        // This listener only logs, and each override calls super before it writes its log line.
        loader.setLoaderListener(new VirtualLoaderListenerSample() {
            @Override
            public void onFinish(AbstractLoader loader) {
                super.onFinish(loader);
                L.info(TAG, VirtualDebugLog.getTagDownInfo() + "-- downloadItem onFinish material info=" + info);
            }

            @Override
            public void onProgressUpdate(float progress) {
                super.onProgressUpdate(progress);
                L.debug(TAG, "downloadItem onProgressUpdate material info=" + info);
            }

            @Override
            public void onStart(AbstractLoader loader) {
                super.onStart(loader);
                L.debug(TAG, "downloadItem onStart material info=" + info);
            }
        });

        DownloadLoaderManager.getInstance().addLoader(loader);

        return loader;
    }


    private static String getInfoName(PelsaRiaSwitchableMaterialInfoLocalBean info) {
        return VirtualMaterialTypeUtils.getMaterialKey(info);
    }


    /**
     * Returns the same string that downloadItem puts in hashKey, name and the directory name, so
     * status checks find loaders by that string.
     */
    public static String getMaterialDownloadKey(PelsaRiaSwitchableMaterialInfoLocalBean info) {
        return getInfoName(info);
    }


    public static String getMaterialFilePath(PelsaRiaSwitchableMaterialInfoLocalBean info) {
        return ModelPaths.getDressDir() + File.separator + getInfoName(info);
    }


    /**
     * A material counts as present when its directory exists and holds at least one entry whose
     * lowercased name contains ".png". For example, a file "Skin.PNG" counts. A null info, a
     * missing or empty directory, or a directory holding only a JSON file gives false.
     */
    public static boolean isDownload(PelsaRiaSwitchableMaterialInfoLocalBean info) {
        if (info == null) {
            return false;
        }
        String downloadPath = getMaterialFilePath(info);
        File file = new File(downloadPath);
        if (file.exists() && file.isDirectory()) {
            String files[] = file.list();
            if (files != null && files.length > 0) {
                for (int i = 0; i < files.length; i++) {
                    if (!TextUtils.isEmpty(files[i]) && files[i].toLowerCase().contains(".png")) {
                        return true;
                    }
                }
            }
        }
        return false;
    }


    /**
     * Returns 0 for a null info or when the manager has no loader under the material key;
     * otherwise it returns that loader's raw task status.
     */
    @Deprecated
    public static int isDownloadByDownloadManager(PelsaRiaSwitchableMaterialInfoLocalBean info) {
        if (info == null) {
            return 0;
        }
        String key = getMaterialDownloadKey(info);
        AbstractLoader loader = DownloadLoaderManager.getInstance().getLoader(key);
        if (loader == null) {
            return 0;
        }
        return loader.getTaskEntity().getTaskStatus();
    }

}
