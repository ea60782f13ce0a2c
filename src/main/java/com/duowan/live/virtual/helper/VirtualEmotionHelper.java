/*
 * Routes emotion taps for the live virtual model and supplies emotion lists. A tap is first
 * reported to statistics, then sent by model kind: 2D and Bk models play the emotion key through
 * the live-mode provider, and any other state is treated as 3D, reported, and sent over the
 * session bus only when TelbeRa is ready and a virtual session is connected. On the 2D path the
 * ganxie label also shows a tip once per key, tracked by TalnoZa.
 */
package com.duowan.live.virtual.helper;

import android.app.Activity;
import android.view.View;

import app.virtual.ui.VirtualProviders;

import com.duowan.auk.ArkValue;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.one.util.ToastHelper;
import com.duowan.live.virtual.TalnoZa;
import com.duowan.live.virtual.VirtualModelManager;
import com.duowan.live.live.living.virtual.event.VirtualModelReportEvent;
import com.duowan.live.virtual.model.ModelItem;
import com.duowan.live.virtual.statistics.VirtualStatisticsManager;
import com.duowan.live.virtual.util.VirtualUtil;
import com.duowan.live.virtual.util.session.VirtualSessionBusUtils;
import com.dallevex.live.virtual3d.telbera.helper.TelbeRaReadyChecker;
import com.dallevex.live.virtualbase.bean.VirtualActorEmotion;

import java.util.ArrayList;
import java.util.List;

import app.virtual3.VirtualEmotionRegistry;

import app.report4.ReportUtils2;

import app.virtual.common.LabelConstants;

public class VirtualEmotionHelper {
    private static final String TAG = "VirtualEmotionHelper";
    /**
     * Every path returns the list exactly as it was passed in; the early return covers release
     * builds, non-2D models, and null, empty or five-or-more-item lists.
     */
    public static List<VirtualActorEmotion> TranlsateData(List<VirtualActorEmotion> actorEmotionList) {
        boolean is2DVirtual = VirtualModelManager.getInstance().is2DVirtualModelLiving();

        /**
         * 测试临时代码
         */
        if (!ArkValue.debuggable() || !is2DVirtual || actorEmotionList == null || actorEmotionList.isEmpty() || actorEmotionList.size() >= 5) {
            return actorEmotionList;
        }
        VirtualActorEmotion lastActorEmotion = actorEmotionList.get(actorEmotionList.size() - 1);
        VirtualActorEmotion tmpVirtualActorEmotion = new VirtualActorEmotion();
        tmpVirtualActorEmotion.emotionDesc  = lastActorEmotion.emotionDesc;
        tmpVirtualActorEmotion.emotionKey = lastActorEmotion.emotionKey ;
        tmpVirtualActorEmotion.ResId = lastActorEmotion.ResId ;
        tmpVirtualActorEmotion.index = lastActorEmotion.index ;

        return actorEmotionList;
    }

    /**
     * A null item gives a new empty list; otherwise the registry is loaded and the result is
     * whatever filterByKeys returns for the item's emotions2D keys.
     */
    public static List<VirtualActorEmotion> get2DEmotionData(ModelItem dtoItem) {
        if (dtoItem == null) {
            return new ArrayList<>();
        }

        VirtualEmotionRegistry.loadEmotions();
        List<VirtualActorEmotion> emotions = new ArrayList<>();
        return VirtualEmotionRegistry.filterByKeys(dtoItem.emotions2D);
    }

    public static void onCLickEmotion(View view, VirtualActorEmotion actorEmotion, int emotionType) {
        boolean is3DVirtual = VirtualModelManager.getInstance().is3DVirtualModelLiving();
        boolean is2DVirtual = VirtualModelManager.getInstance().is2DVirtualModelLiving();
        boolean bkVirtual = VirtualModelManager.getInstance().isBkVirtualModelLiving();
        VirtualStatisticsManager.reportClickVirtualEmotion(actorEmotion.emotionKey);

        // 2D takes priority over Bk, so if both flags are true only the 2D path runs, and neither
        // path reaches the 3D report below.
        if (is2DVirtual) {
            onCLickEmotion2D(view, actorEmotion, emotionType);
            return;
        } else if (bkVirtual) {
            onCLickEmotion3DBK(view, actorEmotion, emotionType);
            return;
        }

        // The report key and value are built by appending the emotion's key and description to the
        // event's own key and value.
        VirtualModelReportEvent event = VirtualModelReportEvent.ClickLive3DemotionItem;
        ReportUtils2.report(event.key + actorEmotion.emotionKey, event.value + actorEmotion.emotionDesc);
        // When no 3D model is live, the report above has already been sent before this toast is
        // shown.
        if (!VirtualModelManager.getInstance().is3DVirtualModelLiving()) {
            ToastHelper.showToastShort("只有虚拟形象3D才能使用表情动作");
            return;
        }

        // The motion is sent only when both TelbeRaReadyChecker and a connected virtual session
        // hold; otherwise a generic failure toast is shown.
        if (TelbeRaReadyChecker.isTelbeRaReady() && VirtualSessionBusUtils.hasConnectVirtualLiving()) {
            L.debug(TAG, "emotion.type =" + actorEmotion.getIndex());
            VirtualSessionBusUtils.selectMotion3D(actorEmotion);
        } else {
            ToastHelper.showToastShort("操作失败，请稍后重试");
        }
    }

    /**
     * If no 2D model is live, the method returns before playMotion, and the tip logic is skipped
     * as well.
     */
    private static void onCLickEmotion2D(View view, VirtualActorEmotion actorEmotion, int emotionType) {
        boolean is2DVirtualModelLiving = VirtualModelManager.getInstance().is2DVirtualModelLiving();
        L.info(TAG, "nativeHasInit =" +is2DVirtualModelLiving);
        if (!is2DVirtualModelLiving) {
            return;
        }

        String motionKey = actorEmotion.emotionKey;
        L.info(TAG, "onCLickEmotion2D motionKey=" + motionKey);
        VirtualProviders.getLiveModeProvider().playMotion(motionKey);

        // Only the ganxie label has a tip. TalnoZa records it per key, so the tip shows on
        // the first play only.
        if (!isShouldShowMotionTip(motionKey) ) {
            return;
        }
        if (!TalnoZa.getMotionHasShowTip(motionKey)) {
            // 展示提示
            showGanxieMotion(view);
            TalnoZa.setMotionHasShowTip(motionKey);
        }
    }
    /**
     * Bk models play the key with no live-state check and never get the tip.
     */
    private static void onCLickEmotion3DBK(View view, VirtualActorEmotion actorEmotion, int emotionType) {
        String motionKey = actorEmotion.emotionKey;
        VirtualProviders.getLiveModeProvider().playMotion(motionKey);
    }

    public static boolean isShouldShowMotionTip(String emotionKey) {
        if (LabelConstants.ganxieLabel.equals(emotionKey)) {
            return true;
        }
        return false;
    }

    /**
     * The tip needs an Activity resolved from the view's context. With a null view or no Activity,
     * the tip is skipped, but the caller still marks the key as shown, so that key's tip will not
     * appear later.
     */
    private static void showGanxieMotion(View view) {
        if (view == null ) {
            return;
        }
        Activity activity = VirtualUtil.getActivityByContext(view.getContext());
        if (activity == null) {
            return;
        }
        VirtualProviders.getTopSnack().showWithResource(activity, R.string.virtual_motion_tips, 5000);
    }
}
