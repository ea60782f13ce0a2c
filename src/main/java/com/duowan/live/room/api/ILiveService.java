/*
 * Declares the live-room entry points. These cover starting or returning to a live session,
 * storing an ILiveApiOption for later retrieval, showing popups and delay popups, and opening the
 * settings title.
 */
package com.duowan.live.room.api;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.duowan.HUYA.PresenterPopData;
import com.dallevex.live.room.api.ILiveApiOption;

import java.util.List;
import java.util.Map;

import app.linklayout.LinkInputData;

public interface ILiveService {
    void goLive(Context context);

    /**
     * Overload of goLive that also passes where to skip to and a push channel id.
     */
    void goLive(Context context, int skipWhere, String pushChannelId);

    String getTopFragment();

    /**
     * Takes the link input items and the mic flag and returns a string-to-string map.
     */
    Map<String, String> setLinkInputItems(List<LinkInputData> inputDataList, boolean isShowMic);

    void backToLiveRoom(Context context);

    void setLiveApiOption(ILiveApiOption option);

    ILiveApiOption getLiveApiOption();

    void showPopups(int viewId, Activity context);

    void showLiveDelayPopups(Activity context, int type);

    void closeLiveDelayPopups();

    void showPopups(Activity activity, PresenterPopData popData);

    void showSettingTitle(FragmentActivity context);
}
