/*
 * Opens the live-end screen in two ways. liveCaptureEnd fills a LivingEndParam and starts
 * LivingEndActivity itself with an explicit intent. liveEnd fills a param and passes it to
 * LivingEndActivity.launchLivingEnd. The two methods map their arguments onto the setters
 * differently, so a caller must pick the method that matches the arguments it holds.
 */
package com.dallevex.livingend.impl;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dallevex.endLive.api.IEndLiveService;
import com.dallevex.live.service.InitServiceType;
import com.dallevex.live.service.BaseService;
import com.dallevex.livingend.LivingEndActivity;
import com.dallevex.livingend.LivingEndParam;

/**
 * <pre>
 * 显示直播结束页(2种)
 * </pre>
 */
@InitServiceType
public class EndLiveService extends BaseService implements IEndLiveService{
    /**
     * Copies the raw liveTime into attendance and the raw startTime into liveTime, with no unit
     * conversion, unlike liveEnd.
     */
    @Override
    public void liveCaptureEnd(Context context, long presenterId, long gameId, long channelId, long liveTime, String liveName, int startTime, String gameName) {
        // 需要跳转到结束页
        LivingEndParam livingEndParam = new LivingEndParam();
        livingEndParam.setLiveId(presenterId);
        livingEndParam.setTid(gameId);
        livingEndParam.setSid(channelId);
        livingEndParam.setLiveName(liveName);
        livingEndParam.setAttendance(liveTime);
        livingEndParam.setLiveTime(startTime);
        livingEndParam.setGameName(gameName);
        // Carries the same param both as a direct extra and inside a Bundle, each under
        // "key_param".
        Intent intent = new Intent(context, LivingEndActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("key_param", livingEndParam);
        intent.putExtra("key_param", livingEndParam);
        // Lets the receiving side unparcel LivingEndParam with its own class loader.
        intent.setExtrasClassLoader(LivingEndParam.class.getClassLoader());
        intent.putExtras(bundle);
        // Needed when the context is not an Activity, since such a context cannot start an
        // activity without a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // With SINGLE_TOP, any activities above an existing LivingEndActivity are cleared, and
        // that instance gets the intent instead of a new one being created.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    public void liveEnd(Context context, long presenterId, long gameId, long channelId, String liveName, int liveTime, int startTime, boolean setting, String coverPath, int roomMaterialType) {
        LivingEndParam livingEndParam = new LivingEndParam();
        livingEndParam.setLiveId(presenterId);
        livingEndParam.setTid(gameId);
        livingEndParam.setSid(channelId);
        livingEndParam.setLiveName(liveName);
        livingEndParam.setAttendance(liveTime);
        // Divides by 1000 before storing, so a startTime of 90000 becomes 90.
        livingEndParam.setLiveTime(startTime / 1000);
        livingEndParam.setLiveShotFile(coverPath);
        // When setting is true the share count is forced to 0; otherwise roomMaterialType is
        // stored there.
        if (!setting) {
            livingEndParam.setShareCount(roomMaterialType);
        }else {
            livingEndParam.setShareCount(0);
        }
        LivingEndActivity.launchLivingEnd(context, livingEndParam);
    }
}
