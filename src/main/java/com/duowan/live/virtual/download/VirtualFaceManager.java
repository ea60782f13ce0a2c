/*
 * Tracks two face bundles in the face bundle directory and queues downloads for any that are
 * missing. A bundle counts as downloaded once its file exists, with no size or content check.
 * initFace queues downloads when either file is missing. VirtualFaceDownLoader calls
 * initFaceAfterDown after each success, and that sends a hide event once both files exist.
 */
package com.duowan.live.virtual.download;

import com.duowan.auk.ArkUtils;
import app.virtual.common.ModelPaths;
import com.dallevex.live.downloader.AbstractLoader;
import com.dallevex.live.downloader.DownloadLoaderManager;

import java.io.File;
import java.util.List;

public class VirtualFaceManager {

    private static final String BUNDLE_V3 = "v3.bundle";
    private static final String BUNDLE_tongue = "tongue.bundle";
    /**
     * These URLs also serve as the keys for spotting a download that is already queued.
     */
    static String urlV3 = "http://static.example/v3.bundle";
    static String urlTongue = "http://static.example/tongue.bundle";

    public static boolean hasDownloadV3() {
        return exist(getFilePath(BUNDLE_V3));
    }

    public static String getFilePath(String name) {
        return ModelPaths.getFaceBundleDir() + File.separator + name;
    }

    private static boolean exist(String filePath) {
        return new File(filePath).exists();
    }

    public static boolean hasDownloadTongue() {
        return exist(getFilePath(BUNDLE_tongue));
    }

    public static boolean checkHasDownloadNeed() {
        return hasDownloadV3() && hasDownloadTongue();
    }

    /**
     * For each missing bundle, queuing is skipped when a registered loader's getKey() equals that
     * bundle's URL, so repeated calls add no duplicates; a loader object is still built even when
     * it is then dropped.
     */
    public static void downFaceUnityBunder() {
        if (!hasDownloadV3()) {
            VirtualFaceDownLoader downLoader = new VirtualFaceDownLoader(urlV3, BUNDLE_V3);
            boolean isExit = false;
            List<AbstractLoader> mLoaderList = DownloadLoaderManager.getInstance().getLoaders();
            if (mLoaderList != null && mLoaderList.size() > 0) {
                for (AbstractLoader loader : mLoaderList) {
                    if (loader.getKey().equals(urlV3)) {
                        isExit = true;
                        break;
                    }
                }
            }
            if (!isExit) {
                DownloadLoaderManager.getInstance().addLoader(downLoader);
            }
        }
        if (!hasDownloadTongue()) {
            VirtualFaceDownLoader downLoader = new VirtualFaceDownLoader(urlTongue, BUNDLE_tongue);
            boolean isExit = false;
            List<AbstractLoader> mLoaderList = DownloadLoaderManager.getInstance().getLoaders();
            if (mLoaderList != null && mLoaderList.size() > 0) {
                for (AbstractLoader loader : mLoaderList) {
                    if (loader.getKey().equals(urlTongue)) {
                        isExit = true;
                        break;
                    }
                }
            }
            if (!isExit) {
                DownloadLoaderManager.getInstance().addLoader(downLoader);
            }
        }
    }

    public static void initFaceAfterDown() {
        // With both files present, the initFace call queues nothing, so the visible effect here is
        // the hide event.
        if (checkHasDownloadNeed()) {
            initFace();
            ArkUtils.send(new VirtualFaceEvent.VirtualFaceHideEvent());
        }
    }

    public static void initFace() {
        if (!checkHasDownloadNeed()) {
            downFaceUnityBunder();
        }
    }
}
