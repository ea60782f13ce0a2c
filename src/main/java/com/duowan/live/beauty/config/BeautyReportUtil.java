/*
 * Builds and sends the beauty panel open and close analytics events. Both events use
 * BeautyReportParams as a base, then add the fields from fillReportParams. reportBeautyStart
 * stores the open time in a static field, and reportBeautyEnd subtracts it to get the duration, so
 * an end report should follow a start.
 */
package com.duowan.live.beauty.config;

import com.duowan.live.beauty.data.BeautyStyleInfo;
import com.duowan.live.beauty.style.BeautyStyleDataManager;
import com.dallevex.ciku.apm.function.Func;
import com.dallevex.component.user.api.data.PresenterInfo;
import com.dallevex.mtp.utils.StringUtils;

import java.util.Map;

import app.effect.BeautifyCode;
import avatar.AvatarConfig;

public class BeautyReportUtil {

    /**
     * Open time in milliseconds, shared across all callers. It stays 0 until the first start
     * report.
     */
    public static long reportStartTime;

    public static void fillReportParams(Map<String, Object> params, boolean shouldRecord, long reportTime) {
        PresenterInfo userInfo = AvatarConfig.presenterInfo.get();
        params.put("isLiving", !shouldRecord);
        // The timestamp is sent in seconds, using integer division of the millisecond value.
        params.put("ts", reportTime / 1000);
        params.put("isDefaultParam", isDefaultParam() ? 1 : 0);
        // When no presenter info is available, the report says not signed and an activity count of
        // 0.
        params.put("isSigned", userInfo == null ? false : userInfo.lSignedChannel > 0);
        params.put("activityCount", userInfo == null ? 0 : userInfo.iActivityCount);
    }

    /**
     * True when no default style exists. Otherwise the last chosen style must equal the default,
     * and its saved face and makeup progress must match the default values. Example: a saved face
     * value of 50 against a default of 60 returns false.
     */
    public static boolean isDefaultParam() {
        BeautyStyleInfo defaultStyle = BeautyStyleDataManager.Companion.getInstance().getDefaultStyle();
        if (defaultStyle == null) {
            return true;
        }
        boolean isSameStyle = StringUtils.isEqual(BeautyConfigStore.getLastStyleNew(), defaultStyle.getStyleId());
        if (!isSameStyle) {
            return false;
        }
        int faceValue = BeautyConfigStore.getSavedProgress(BeautyConfigStore.getLastStyleNew());
        if (faceValue != defaultStyle.getFaceValue()) {
            return false;
        }
        int makeupValue = BeautyConfigStore.getSavedMakeupProgress(BeautyConfigStore.getLastStyleNew());
        if (makeupValue != defaultStyle.getMakeupValue()) {
            return false;
        }
        return true;
    }

    public static void reportBeautyStart(Map<String, Integer> reportBeautyKeyList, boolean shouldRecord) {
        reportStartTime = System.currentTimeMillis();
        Map<String, Object> map = BeautyReportParams.getReportParams(true);
        fillReportParams(map, shouldRecord, reportStartTime);
        Func.report(BeautifyCode.BeautifyCodes.panelOpen, map);
    }

    public static void reportBeautyEnd(Map<String, Integer> reportBeautyParamList, boolean shouldRecord) {
        //持续关闭打点
        long reportTime = System.currentTimeMillis();
        Map<String, Object> map = BeautyReportParams.getReportParams(true);
        fillReportParams(map, shouldRecord, reportTime);
        // Duration in whole seconds since the last start report. Without a start report,
        // reportStartTime is 0, so the value becomes the full epoch seconds.
        map.put("duaring", (reportTime - reportStartTime) / 1000);
        Func.report(BeautifyCode.BeautifyCodes.panelClose, map);
    }

}
