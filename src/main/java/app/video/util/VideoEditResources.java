/*
 * Copies bundled filter, transition and mosaic resources from the APK assets into VideoAssetUtil's
 * internal directory. It then builds FilterConfig, Mosaic and TransitionInfo lists from the JSON
 * manifests in assets. The loaders only compute each entry's path under that internal directory
 * and never check that the file exists, so copyAssets has to have run for those paths to hold
 * files. The index helpers find the current selection by name in a loaded list.
 */
package app.video.util;

import android.text.TextUtils;

import app.download4.VideoAssetUtil;
import json.JsonUtils;
import app.util5.UrlUtil;
import app.video2.VideoPrefs;

import com.duowan.auk.ArkValue;
import com.duowan.auk.util.L;
import com.duowan.live.anchor.uploadvideo.mosaic.Mosaic;
import com.duowan.live.anchor.uploadvideo.mosaic.MosaicList;
import com.duowan.live.anchor.uploadvideo.sdk.data.FilterConfig;
import com.duowan.live.anchor.uploadvideo.sdk.data.FilterConfigList;
import com.duowan.live.anchor.uploadvideo.sdk.data.TransitionInfo;
import com.duowan.live.anchor.uploadvideo.sdk.data.TransitionList;
import com.dallevex.mtp.utils.FP;

import util.SafeLists;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VideoEditResources {

    public static void copyMosaicAssets() {
        try {
            // The mosaic copy is version-gated: the manifest's v is compared with the version
            // stored in VideoPrefs. Any exception, including a failed parse, is logged and
            // swallowed.
            String assetJson = UrlUtil.readAssetString(
                    ArkValue.gContext,  "video_edit_sdk/resources/mosaic/mosaic.json");
            L.info("copyMosaicAsset VideoEditConfig.getMosaicVersion() =" , (VideoPrefs.getMosaicVersion() +" json"+assetJson));

            //读取不到json时直接拷贝assets目录
            if (TextUtils.isEmpty(assetJson)) {
                // No manifest means the folder is copied without storing a version, so the copy
                // repeats on every call.
                L.info("copyMosaicAsset 本地没有mosaic 更新");
                UrlUtil.copyAssetDir("video_edit_sdk/resources/mosaic",
                        VideoAssetUtil.getInternalDir() + File.separator+  "video_edit_sdk/resources/mosaic");
                return;
            }

            MosaicList mosaicList =JsonUtils.fromJson(assetJson, MosaicList.class);
            L.info("copyMosaicAsset MosaicList=" + mosaicList.toString());
            int currentVersion = VideoPrefs.getMosaicVersion();
            //校验版本号
            if (mosaicList.getV() > currentVersion) {
                L.info("copyMosaicAsset 本地版本比较旧需要更新");
                UrlUtil.copyAssetDir( "video_edit_sdk/resources/mosaic",
                        VideoAssetUtil.getInternalDir() + File.separator+  "video_edit_sdk/resources/mosaic");
                // The version is stored only after copyAssetDir returns, so if the copy throws,
                // the old version stays and the next call copies again. For example, stored 2 with
                // manifest v 3 copies once and stores 3.
                VideoPrefs.setMosaicVersion(mosaicList.getV());
            }
        } catch (Exception e) {
            L.error( e.getMessage());
        }
    }

    public static void copyAssets() {
        // Transitions and filters are copied again on every call, with no version check.
        UrlUtil.copyAssetDir("video_edit_sdk/resources/transition",
                VideoAssetUtil.getInternalDir() + File.separator + "video_edit_sdk/resources/transition");
        UrlUtil.copyAssetDir("video_edit_sdk/resources/filter",
                VideoAssetUtil.getInternalDir() + File.separator + "video_edit_sdk/resources/filter");
        copyMosaicAssets();
    }

    public static List<FilterConfig> loadFilterList() {
        List<FilterConfig> filterList = new ArrayList<>();
        String assetJson = UrlUtil.readAssetString(
                ArkValue.gContext,  "video_edit_sdk/resources/filter/filters.json");
        if(!TextUtils.isEmpty(assetJson)){
            // The returned list is the one parsed from filters.json, with each filterPath set to
            // the copied asset folder plus the entry's file name. An empty manifest gives an empty
            // list.
            filterList = JsonUtils.fromJson(assetJson, FilterConfigList.class).getFilterList();
            //如果json文件的情况，就需要把文件名转成全路径
            for (FilterConfig config : filterList) {
                config.setFilterPath(VideoAssetUtil.getInternalDir()
                        + File.separator+  "video_edit_sdk/resources/filter" + File.separator + config.getFilterFileName());
            }
        }
        return filterList;
    }

    public static int indexOfFilter(List<FilterConfig> filterList, FilterConfig currentFilter) {
        // Matches on file name. 0 is returned for an empty list, a null or unnamed current filter,
        // or no match, so callers cannot tell any of these from a match at index 0.
        if (FP.empty(filterList) || null == currentFilter) {
            return 0;
        }

        String filterFileName = currentFilter.getFilterFileName();
        if (TextUtils.isEmpty(filterFileName)) {
            return 0;
        }

        for (int i = 0; i < filterList.size(); i++) {
            FilterConfig filterInfo = filterList.get(i);
            if (null != filterInfo && filterFileName.equals(filterInfo.getFilterFileName())) {
                return i;
            }
        }

        return 0;
    }

    public static ArrayList<Mosaic> loadMosaicList() {
        ArrayList<Mosaic> mosaicArrayList = new ArrayList<>();
        String assetJson = UrlUtil.readAssetString(
                ArkValue.gContext,  "video_edit_sdk/resources/mosaic/mosaic.json");
        L.info("MosaicUtil,json=" + assetJson);
        if (!TextUtils.isEmpty(assetJson)) {
            List<Mosaic> mosaicList = JsonUtils.fromJson(assetJson, MosaicList.class).getMosaicList();
            for (Mosaic sticker : mosaicList) {
                L.info("MosaicUtil,mosaic=setPath=" + VideoAssetUtil.getInternalDir()
                +File.separator+  "video_edit_sdk/resources/mosaic" + File.separator + sticker.getName());
                // Each mosaic's path is built from its name, the same way filters use their file
                // name.
                sticker.setPath(VideoAssetUtil.getInternalDir()
                        + File.separator+  "video_edit_sdk/resources/mosaic" + File.separator + sticker.getName());
            }
            SafeLists.addAll(mosaicArrayList, mosaicList,false);
        }
        return mosaicArrayList;
    }

    public static int indexOfTransition(ArrayList<TransitionInfo> filterList, TransitionInfo currentFilter) {
        if (null == filterList || filterList.size() == 0 || null == currentFilter) {
            return 0;
        }

        String filterFileName = currentFilter.getName();
        if (TextUtils.isEmpty(filterFileName)) {
            return 0;
        }

        for (int i = 0; i < filterList.size(); i++) {
            TransitionInfo filterInfo = filterList.get(i);
            if (null != filterInfo && filterFileName.equals(filterInfo.getName())) {
                return i;
            }
        }

        return 0;
    }

    public static ArrayList<TransitionInfo> loadTransitionList() {
        ArrayList<TransitionInfo> transitionArrayList = new ArrayList<>();
        String assetJson = UrlUtil.readAssetString(
                ArkValue.gContext,  "video_edit_sdk/resources/transition/transitions.json");
        if (!TextUtils.isEmpty(assetJson)) {
            List<TransitionInfo> temp = JsonUtils.fromJson(assetJson, TransitionList.class).getTransitionList();
            for (TransitionInfo sticker : temp) {
                // Entries with an empty name get no file path but are still added to the returned
                // list.
                if (TextUtils.isEmpty(sticker.getName())) {
                    continue;
                }
                sticker.setFilePath(VideoAssetUtil.getInternalDir()
                +File.separator+  "video_edit_sdk/resources/transition" + File.separator + sticker.getName());
            }
            transitionArrayList.addAll(temp);
        }
        return transitionArrayList;
    }

}
