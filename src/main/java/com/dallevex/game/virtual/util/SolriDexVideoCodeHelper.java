/*
 * Prepares a pendant's size and position for the game side and sends it out. applyVideoInfo calls
 * buildVideoInfo, which passes the given VirtualPandantInfo through
 * VirtualDataUtils.copyPandantInfo. It then scales the returned object with
 * TelbeRaDataManager.scaleForGame, caches it in VirtualVideoInfoCache, and applies size settings
 * built from the live FPS and its image size. applyVideoInfo hands that object to
 * SolriDexSessionUtil.sendVirtualPosition. Both methods log an error and stop when LivingManager
 * has no live parameters.
 */
package com.dallevex.game.virtual.util;

import android.graphics.Rect;

import com.duowan.auk.util.L;
import com.dallevex.game.virtual.entity.VirtualPandantInfo;

import talnoza.DalreTia;
import virtual.config.VirtualVideoInfoCache;
import living.LivingManager;
import living.LivingParams2;
import virtual.VirtualDataUtils;
import virtual.TelbeRaDataManager;

public class SolriDexVideoCodeHelper {
    public static void applyVideoInfo(VirtualPandantInfo videoInfoParam,int viewWidth, int viewHeight, Rect thumbRect) {
        LivingParams2 livingParams = LivingManager.getInstance().getLivingParams();
        if (livingParams == null) {
            L.error("SolriDexVideoCodeHan", "LivingParams is null!");
            return;
        }

        // buildVideoInfo runs its own live-parameter check, and that check is where its null
        // return comes from.
        VirtualPandantInfo videoInfo = buildVideoInfo(videoInfoParam, viewWidth,viewHeight,thumbRect);
        if (videoInfo == null){
            L.error("SolriDexVideoCodeHan", "videoInfo is null!");
            return;
        }

        SolriDexSessionUtil.sendVirtualPosition(videoInfo);
    }

    public static VirtualPandantInfo buildVideoInfo(VirtualPandantInfo videoInfoParam,int viewWidth, int viewHeight, Rect thumbRect){
        LivingParams2 livingParams = LivingManager.getInstance().getLivingParams();
        if (livingParams == null) {
            L.error("SolriDexVideoCodeHan", "LivingParams is null!");
            return null;
        }
        // Scaling, caching and the size settings below all act on the object returned here, and
        // the two log lines print the input next to it.
        VirtualPandantInfo videoInfo = VirtualDataUtils.copyPandantInfo(videoInfoParam);

        TelbeRaDataManager.scaleForGame(videoInfo);
        VirtualVideoInfoCache.getInstance().setVideoInfo(videoInfo);


        L.info(VirtualModuleBusInput.getModuleBusName(), "setSolriDexVideoInfo videoInfoParam=" + videoInfoParam);
        L.info(VirtualModuleBusInput.getModuleBusName(), "setSolriDexVideoInfo videoInfo=" + videoInfo);

        // Image height is passed before width here. The duration from DalreTia.sizeSettingSeconds
        // is converted from seconds to milliseconds, so 3 becomes 3000.
        VirtualDataUtils.applyVirtualSizeSettings(livingParams.getFps(),
                videoInfo.getImageH(), videoInfo.getImageW(), DalreTia.sizeSettingSeconds.get() * 1000);

        return videoInfo;
    }
}
