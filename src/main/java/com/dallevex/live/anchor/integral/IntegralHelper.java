/*
 * Reads and writes server responses held in IntegralStore and derives entry decisions from them.
 * The score-exchange notice is visible only while IntegralStore.scoreExchangeEnabled is true;
 * otherwise every getter and check treats it as absent, giving empty titles, false, or no action.
 * The has...Entry checks decide whether an entry should appear. openEntry then opens that entry,
 * preferring the sSmallTools page in the React service over sJumpUrl in a web view, and afterwards
 * reports the entry type.
 */
package com.dallevex.live.anchor.integral;

import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.duowan.ActTask.GetProfileRecommendTaskListResp;
import com.duowan.HUYA.GetPresenterHuYiEntranceInfoRsp;
import com.duowan.HUYA.ScoreExchangeNoticeRsp;
import com.duowan.auk.util.L;
import com.duowan.live.webview.api.IWebViewService;
import com.dallevex.live.talnoto.api.IReactService;
import com.dallevex.live.service.ServiceManager;

import java.util.HashMap;
import java.util.Map;

import store.IntegralStore;

import report.ChatNoticeReporter;

/**
 * 里面放一些推荐使用的方法
 */
public class IntegralHelper {

    /**
     * Returns "" when the notice is disabled or unset; otherwise returns whatever sLiveEndTitle1
     * holds.
     */
    public static String getLiveEndTitle1() {
        ScoreExchangeNoticeRsp rsp = getScoreExchangeNotice();
        if (rsp == null) {
            return "";
        } else {
            return rsp.sLiveEndTitle1;
        }
    }

    public static String getLiveEndTitle2() {
        ScoreExchangeNoticeRsp rsp = getScoreExchangeNotice();
        if (rsp == null) {
            return "";
        } else {
            return rsp.sLiveEndTitle2;
        }
    }

    /**
     * True only when both end titles are non-empty and at least one target is set. For example,
     * titles set, sSmallTools empty and sJumpUrl set gives true; both targets empty gives false.
     */
    public static boolean hasLivePreEntry() {
        ScoreExchangeNoticeRsp rsp = getScoreExchangeNotice();
        if (rsp == null) {
            L.warn(TAG, "isLivePreEntryExist rsp = null");
            return false;
        }
        if (TextUtils.isEmpty(rsp.sLiveEndTitle1)) {
            L.warn(TAG, "isLivePreEntryExist sLiveEndTitle1 empty");
            return false;
        }
        if (TextUtils.isEmpty(rsp.sLiveEndTitle2)) {
            L.warn(TAG, "isLivePreEntryExist sLiveEndTitle2 empty");
            return false;
        }
        // This is the same target rule openEntry uses, so a true result means openEntry has
        // somewhere to go.
        if (TextUtils.isEmpty(rsp.sSmallTools) && TextUtils.isEmpty(rsp.sJumpUrl)) {
            L.warn(TAG, "isLivingEntryExist sSmallTools sJumpUrl empty");
            return false;
        }

        return true;
    }

    /**
     * Same as hasLivePreEntry, except it requires a non-empty sLivingEntryTitle in place of the
     * two end titles.
     */
    public static boolean hasLivingEntry() {
        ScoreExchangeNoticeRsp rsp = getScoreExchangeNotice();
        if (rsp == null) {
            L.warn(TAG, "isLivePreEntryExist rsp = null");
            return false;
        }
        if (TextUtils.isEmpty(rsp.sLivingEntryTitle)) {
            L.warn(TAG, "isLivePreEntryExist sLivingEntryTitle empty");
            return false;
        }
        if (TextUtils.isEmpty(rsp.sSmallTools) && TextUtils.isEmpty(rsp.sJumpUrl)) {
            L.warn(TAG, "isLivingEntryExist sSmallTools sJumpUrl empty");
            return false;
        }

        return true;
    }

    private static final String TAG = "IntegralHelper";

    /**
     * 打开入口
     *
     * @param activity fragmentManager从这里拿
     * @param type     入口类型，用于上报；为 1 时以半宽透明容器打开
     */
    public static void openEntry(FragmentActivity activity, int type) {
        ScoreExchangeNoticeRsp rsp = getScoreExchangeNotice();
        // A disabled or unset notice makes this a no-op; nothing is opened and nothing is
        // reported.
        if (rsp == null) {
            return;
        }

        // When both targets are set, sSmallTools wins; sJumpUrl is used only when sSmallTools is
        // empty.
        if (!TextUtils.isEmpty(rsp.sSmallTools)) {
            IReactService reactService = ServiceManager.getInstance().getService(IReactService.class);
            if (reactService != null) {
                Map<String, Object> map = new HashMap<>();

                // Type 1 gives a half-width (0.5), transparent container; any other type gives a
                // full-width (1.0), non-transparent one.
                double percentage = 1;
                if (type == 1) {
                    percentage = 0.5;
                }
                map.put("containerWidth", percentage);
                map.put("hadNativeNavBar", "false");

                boolean isTransparent = type == 1;
                map.put("needTransparent", isTransparent);
                reactService.getGlobalExtManager().openGlobalExt(activity.getSupportFragmentManager(), rsp.sSmallTools, true, map);
            }
        } else if (!TextUtils.isEmpty(rsp.sJumpUrl)) {
            IWebViewService webViewService = ServiceManager.getInstance().getService(IWebViewService.class);
            if (webViewService != null) {
                webViewService.openWebViewActivity(activity, rsp.sJumpUrl, true);
            }
        }

        // Reporting runs after the open attempt even when the needed service was missing. Only
        // types 0, 1 and 2 are reported; any other value is silently skipped.
        switch (type){
            case 2 : {
                ChatNoticeReporter.reportEntryType2();
                break;
            }
            case 1 : {
                ChatNoticeReporter.reportEntryType1();
                break;
            }
            case 0 : {
                ChatNoticeReporter.reportEntryType0();
                break;
            }
            default:
                break;
        }
    }


    public interface INDEX {
    }

    /*****************************获取数据******************************/

    public static boolean hasProfileRecommendTask() {
        GetProfileRecommendTaskListResp resp = getProfileRecommendTaskList();
        // True only when a stored task list exists and holds at least one task.
        return resp != null && resp.userTaskList != null && resp.userTaskList.size() > 0;
    }

    public static boolean hasPresenterHuYiEntrance() {
        GetPresenterHuYiEntranceInfoRsp rsp = getPresenterHuYiEntranceInfo();
        // True only when stored entrance info exists and its card map is non-empty.
        return rsp != null && rsp.mpCardId2BriefInfo != null && rsp.mpCardId2BriefInfo.size() > 0;
    }

    public static ScoreExchangeNoticeRsp getScoreExchangeNotice() {
        // Only the score-exchange notice is gated by the enabled flag; the other two getters
        // return stored values as they are.
        if (!IntegralStore.scoreExchangeEnabled.get()) {
            return null;
        } else {
            return IntegralStore.scoreExchangeNotice.get();
        }
    }

    public static GetProfileRecommendTaskListResp getProfileRecommendTaskList() {
        return IntegralStore.profileRecommendTaskList.get();
    }

    public static GetPresenterHuYiEntranceInfoRsp getPresenterHuYiEntranceInfo() {
        return IntegralStore.presenterHuYiEntranceInfo.get();
    }

    /*****************************赋值******************************/

    public static void setScoreExchangeNotice(ScoreExchangeNoticeRsp scoreExchangeNotice) {
        // Stores the notice regardless of the enabled flag; getScoreExchangeNotice returns it only
        // while that flag is true.
        IntegralStore.scoreExchangeNotice.set(scoreExchangeNotice);
    }

    public static void setProfileRecommendTaskList(GetProfileRecommendTaskListResp profileRecommendTaskList) {
        IntegralStore.profileRecommendTaskList.set(profileRecommendTaskList);
    }

    public static void setPresenterHuYiEntranceInfo(GetPresenterHuYiEntranceInfoRsp presenterHuYiEntranceInfo) {
        IntegralStore.presenterHuYiEntranceInfo.set(presenterHuYiEntranceInfo);
    }
}
