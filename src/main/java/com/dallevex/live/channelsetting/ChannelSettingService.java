/*
 * Exposes the channel-setting module to other modules through IChannelSettingService. Each method
 * delegates at once: it builds the settings fragment and gives its fixed tag, reads config values,
 * shows resolution dialogs on a caller-supplied FragmentManager, posts events through ArkUtils,
 * and forwards preview problems to PreviewEvent.PreviewReporter. It keeps no state, so calls need
 * no order.
 */
package com.dallevex.live.channelsetting;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import app.apm.report.PreviewEvent;
import app.channel.SalaryDisplayConfig;
import solvorix.GameSolvoRix;

import com.duowan.auk.ArkUtils;
import com.duowan.liveroom.LiveRoomBaseFragment;
import com.dallevex.live.cannelsetting.api.IChannelSettingService;
import com.dallevex.live.channel.resolution.GameResolutionSetFragment;
import com.dallevex.live.channel.resolution.ResolutionSetFragment;
import com.dallevex.live.channel.test.TestSettingActivity;
import com.dallevex.live.channelsetting.event.ChannelSettingEvent;
import com.dallevex.live.service.BaseService;
import com.dallevex.live.service.InitServiceType;

@InitServiceType
public class ChannelSettingService extends BaseService implements IChannelSettingService {


    @Override
    public LiveRoomBaseFragment getChannelFragment() {
        // Builds a new ChannelSettingFragment on every call; nothing here caches it.
        return new ChannelSettingFragment();
    }

    @Override
    public String getChannelFragmentTag() {
        return "ChannelSettingFragment";
    }

    @Override
    public String getChannelFragmentInitData() {
        // A fixed marker string, identical on every call; it carries no data of its own.
        return "inited_data";
    }

    @Override
    public String getChannelTypeBackground(long labelId) {
        // The background URL comes from GameSolvoRix for the given label id; no lookup or caching
        // happens here.
        return GameSolvoRix.getSolvoRixUrl(labelId);
    }

    @Override
    public boolean isShowChannelType() {
        // Follows SalaryDisplayConfig.showDaySalary, read fresh on each call.
        return SalaryDisplayConfig.showDaySalary.get();
    }

    @Override
    public void showGameResolutionSetFragment(FragmentManager fragmentManager, boolean isSpeed) {
        GameResolutionSetFragment fragment = GameResolutionSetFragment.getInstance(fragmentManager);
        // The same manager is used to look up the fragment and to show it.
        fragment.hasSpeed(isSpeed).show(fragmentManager);
    }

    @Override
    public void showResolutionSetFragment(FragmentManager fragmentManager, int type) {

        Bundle args = new Bundle();
        // The int type reaches the fragment as the "speed" argument, and hasSpeed is forced to
        // true, unlike the boolean overload below.
        args.putInt("speed", type);
        ResolutionSetFragment fragment = ResolutionSetFragment.getInstance(fragmentManager).hasSpeed(true);

        fragment.setArguments(args);
        fragment.show(fragmentManager);
    }
    @Override
    public void showResolutionSetFragment(FragmentManager fragmentManager, boolean isSpeed) {
        // Here hasSpeed takes the caller's flag and no arguments bundle is set.
        ResolutionSetFragment.getInstance(fragmentManager).hasSpeed(isSpeed).show(fragmentManager);
    }

    @Override
    public void startTestSettingActivity(Context context) {
        TestSettingActivity.launch(context);
    }

    @Override
    public void navigateToAnchorActivity() {
        // Posts a NavigateToAnchorEvent through ArkUtils.call; this method does no navigation
        // itself.
        ArkUtils.call(new ChannelSettingEvent.NavigateToAnchorEvent());
    }

    @Override
    public void updateFlashLightNotice(boolean changed) {
        // The changed flag travels inside the FlashLightNotice event sent through ArkUtils.send.
        ArkUtils.send(new ChannelSettingEvent.FlashLightNotice(changed));
    }

    @Override
    public void reportCameraPreviewDraw() {
        PreviewEvent.PreviewReporter.reportCameraInit();
    }

    @Override
    public void reportHuwaiPortraitError(boolean isOrientationLocked, boolean isOrientationSupported, boolean isPortraitOriginPreview, boolean isLandsscapeOriginPreview) {
        // The four flags are passed in the same order to reportOutdoorColor.
        PreviewEvent.PreviewReporter.reportOutdoorColor(isOrientationLocked, isOrientationSupported, isPortraitOriginPreview, isLandsscapeOriginPreview);
    }

    @Override
    public void reportRestartCameraError(String reason) {
        PreviewEvent.PreviewReporter.reportRestartFailed(reason);
    }
}
