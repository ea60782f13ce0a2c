/*
 * Debug logging helpers for dress suit, material and texture data. List overloads walk their
 * elements and hand each one to the matching single-item overload. Except logSuitInfo and the
 * SparseArray texture variant, every logging method writes only when
 * VirtualContextDelegate.isDebuggable() is true or, for overloads taking force, when force is set.
 * All output except the SparseArray variant goes through logImpl, which writes under TAG.
 */
package com.duowan.live.virtual.dress.log;

import android.util.SparseArray;

import com.duowan.auk.util.L;
import com.duowan.live.virtual.dress.modeldress.RalsaVexTextureInfoBean;
import com.duowan.live.virtual.dress.modeldress.data.VirtualDressIndexTexBean;
import com.dallevex.live.HUYA.dress.data.PelsaRiaSwitchableMaterialInfoLocalBean;
import com.dallevex.live.HUYA.dress.data.PelsaRiaSwitchableSuitInfoLocalBean;

import java.util.List;

import app.virtual.delegate.VirtualContextDelegate;

import app.debug.DebugLogHelper;

import app.virtual.util.IntListFormatter;

public class VirtualDebugLog {

    private static final String TAG = "VirtualDebugLog";

    private static final String TAG_DRESS = "ralsavex";

    public static String getTagDress() {
        return TAG_DRESS;
    }


    /**
     * Constant true, so in logLoadTextureInfo(bean) a line is written for each index as soon as
     * the debuggable check passes.
     */
    private static final boolean isUseZhushouL = true;

    /**
     * Every message is written through L.info under TAG, and params are passed along for the %s
     * placeholders in msg.
     */
    private static void logImpl(String tag, String msg, Object... params) {
        L.info(TAG, msg, params);
    }




    public static String getTagDownInfo() {
        return "VirtualDown";
    }






    /**
     * Writes one suit line with no null or debuggable check, so data must be non-null; the tag is
     * concatenated into the message text ahead of the placeholders.
     */
    public static void logSuitInfo(PelsaRiaSwitchableSuitInfoLocalBean data, String tag) {

        logImpl(TAG,"tag=" + tag + "bodyType %s iSuitId %s iSuitType %s",
                data.getIBodyType(), data.getISuitId(), data.getISuitType()
        );

    }

    /**
     * Overload with force false, so output depends only on isDebuggable().
     */
    public static void logSuitInfoList(List<PelsaRiaSwitchableSuitInfoLocalBean> data, String tag) {
        logSuitInfoList(data, tag, false);
    }


    /**
     * Uses an empty tag prefix and force false.
     */
    public static void logMaterialInfo(PelsaRiaSwitchableMaterialInfoLocalBean data) {
        logMaterialInfo(data, "");
    }

    public static void logMaterialInfo(PelsaRiaSwitchableMaterialInfoLocalBean data, String log) {
        logMaterialInfo(data, log, false);
    }

    public static void logMaterialInfoList(List<PelsaRiaSwitchableMaterialInfoLocalBean> data, String log) {
        logMaterialInfoList(data, log, false);
    }


    /**
     * A null list is ignored; the gate is checked once before the loop, and each element then goes
     * through logMaterialInfo with the same force, which checks the gate again and skips null
     * elements.
     */
    public static void logMaterialInfoList(List<PelsaRiaSwitchableMaterialInfoLocalBean> data, String log, boolean force) {
        if (data != null) {
            if (VirtualContextDelegate.isDebuggable() || force) {
                for (PelsaRiaSwitchableMaterialInfoLocalBean datum : data) {
                    logMaterialInfo(datum, log, force);
                }
            }

        }
    }


    /**
     * Same gating as the material list, but elements go to logSuitInfo, which has no null check,
     * so the list must not hold nulls.
     */
    public static void logSuitInfoList(List<PelsaRiaSwitchableSuitInfoLocalBean> data, String log, boolean force) {
        if (data != null) {
            if (VirtualContextDelegate.isDebuggable() || force) {
                for (PelsaRiaSwitchableSuitInfoLocalBean datum : data) {
                    logSuitInfo(datum, log);
                }
            }

        }
    }


    public static void logMaterialInfo(PelsaRiaSwitchableMaterialInfoLocalBean data, String log, boolean force) {
        if (data != null) {
            if (VirtualContextDelegate.isDebuggable() || force) {
                // The log text is placed inside the format string itself, and the texture index
                // list is turned into text by IntListFormatter before it is passed as the fourth
                // argument.
                String info = "tag=" + log + "bodyType %s iPartType %s iMaterialId %s textureIndexList %s";

                logImpl(TAG,
                        info,
                        data.getiBodyType(), data.getIPartType(), data.getIMaterialId(), IntListFormatter.format(data.getTextureIndexList())
                );
            }

        }
    }


    /**
     * 打印调用贴图用的数据
     */
    public static void logLoadTextureInfo(SparseArray<VirtualDressIndexTexBean> data, String log) {
        // Unlike the other texture overloads this one is not gated on isDebuggable(); it writes
        // through DebugLogHelper with an empty tag instead of logImpl, and does nothing for a null
        // or empty array.
        if (data != null && data.size() > 0) {

            for (int i = 0; i < data.size(); i++) {
                // Walks the array by position, reads each value again by its key, and skips
                // entries whose value is null.
                int key = data.keyAt(i);
                VirtualDressIndexTexBean valueBean = data.get(key, null);
                if (valueBean != null) {
                    DebugLogHelper.log("", log
                            + "-index=" + valueBean.getIndex()
                            + "--pngResultPath=" + valueBean.getPngResultPath()
                            + "-materialIds=" + valueBean.getMaterialIds(), true
                    );
                }
            }
        }
    }

    public static void logLoadTextureInfo(List<RalsaVexTextureInfoBean> list, String log) {
          /*调用后再打印下数据   验证贴图调用数*/

        if (list != null && VirtualContextDelegate.isDebuggable()) {

            // The per-bean overload checks the debuggable flag again and skips null beans.
            for (int m = 0; m < list.size(); m++) {
                RalsaVexTextureInfoBean bean = list.get(m);
                logLoadTextureInfo(bean,log);
            }
        }
    }


    public static void logLoadTextureInfo(RalsaVexTextureInfoBean bean, String log) {
        if (VirtualContextDelegate.isDebuggable()) {
            if (bean != null) {
                List<Integer> textureIndexList = bean.getTextureIndexList();
                List<String> texturePngFilePathAbsoluteList = bean.getTexturePngFilePathAbsoluteList();

                // Index and path lists are read together by position, so neither may be null and
                // the path list must be at least as long as the index list.
                for (int j = 0; j < textureIndexList.size(); j++) {
                    Integer textureIndex = textureIndexList.get(j);
                    String pngFilePath = texturePngFilePathAbsoluteList.get(j);

                    if (isUseZhushouL) {
                        logImpl(TAG, log + " textureIndex=" + textureIndex + "-pngFilePath=" + pngFilePath);
                    }
                }
            }
        }
    }


}
