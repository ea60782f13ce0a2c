/*
 * Runs the bitrate picker for the current live mode and saves each choice per mode. onCreate sets
 * mDefinition: 5 when HD mode is on, 6 when the last label type is a game id, otherwise 0.
 * onItemClick uses that value to choose which LiveSPConfig setting to write before applying the
 * change. Choices are blocked while cloud gaming runs. After any other click the picker reports
 * the choice and hides itself.
 */
package com.dallevex.live.channel.resolution;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.live.R;
import com.duowan.live.channelsetting.ChannelInfoConfig;
import com.duowan.live.one.library.media.manager.ResolutionParam;
import com.duowan.live.one.library.media.manager.ResolutionOptions;
import com.duowan.live.room.api.IHDModeService;
import com.dallevex.game.virtual.api.ISolriDexService;
import com.duowan.live.liveroom.LiveRoomEvent;
import com.dallevex.live.service.ServiceManager;
import com.dallevex.live.streamsetting.view.BaseResolutionSetFragment;
import com.dallevex.live.ui.TopSnackBar;
import com.dallevex.liveconfig.api.LiveSPConfig;

import app.report4.ReportUtils2;

import channel.ChannelTypeHelper;

public class ResolutionSetFragment extends BaseResolutionSetFragment {

    private static final String TAG = "TestResolutionSetFragme";
    protected int mDefinition;

    private boolean enableHdMode() {
        // HD mode needs all three: the service exists, the service allows it, and the channel
        // config has it on.
        IHDModeService service = ServiceManager.getInstance().getService(IHDModeService.class);
        return (service!=null && service.enableHDMode()) ? ChannelInfoConfig.isHighDefinitionMode() : false;
    }

    @Override
    public String getFragmentTag() {
        return  TAG;
    }

    @Override
    public int getDefinition() {
        return mDefinition;
    }

    public static ResolutionSetFragment getInstance(FragmentManager fragmentManager) {
        // Reuses the fragment already added under TAG; a new instance is not yet attached.
        ResolutionSetFragment setFragment = (ResolutionSetFragment)fragmentManager.findFragmentByTag(TAG);
        if (setFragment == null) {
            setFragment = new ResolutionSetFragment();
        }
        return setFragment;
    }

    public ResolutionSetFragment hasSpeed(boolean hasSpeed) {
        // Returns this, so the call can be chained after getInstance.
        mHasSpeed = hasSpeed;
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mDefinition is set once per creation, so a change of live mode takes effect only when
        // the fragment is created again.
        if (enableHdMode()) {
            mDefinition = 5;
        } else {
            mDefinition = ChannelTypeHelper.isGameId(
                    ChannelInfoConfig.getLastLabelType())
                    ? 6 : 0;
        }
    }

    @Override
    public void updateResolution(int resolution) {
        super.updateResolution(resolution);
        // The room event is sent after the parent has handled the new value.
        ArkUtils.send(new LiveRoomEvent.UpdateResolution());
    }

    @Override
    public void onItemClick(ResolutionParam data, int pos) {
        // The change event is sent before the cloud-gaming check, so listeners hear about a choice
        // even when it is then refused.
        ArkUtils.send(new ResolutionEvent.ResolutionChangeEvent(data.getResolution() ,data.getResolutionName()));

        ISolriDexService solriDexService = ServiceManager.getInstance().getService(ISolriDexService.class);
        if (solriDexService != null && solriDexService.isStartCloudGaming()) {
            FragmentActivity activity = getActivity();
            if (activity == null) {
                return;
            }
            TopSnackBar.makeWithResource(activity, R.string.hyzs_virtual_disable_change_rate, 3000).setType(TopSnackBar.SnackBarType.TYPE_WARNING).show();
            return;
        }

        ResolutionOptions options = ResolutionOptions.getInstance();
        options.setUseDefaultResolution(false);
        // 按直播类型保存码率并立即生效
        if (mDefinition == 6) {
            LiveSPConfig.setGameResolution(data.getResolution());
            updateResolution(data.getResolution());
        }
        else if (mDefinition == 0) {
            LiveSPConfig.setResolution(data.getResolution());
            updateResolution(data.getResolution());
        }
        else if (mDefinition == 5) {
            LiveSPConfig.setHdResolution(data.getResolution());
            updateResolution(data.getResolution());
        }
        ReportUtils2.reportEventWithValues("SY/Click/Setting/QualityList/item", "手游/点击/配置页/码率菜单/码率项", data.getResolutionName());
        // Posted so the picker hides after the click dispatch finishes.
        ArkValue.gMainHandler.post(new Runnable() {
            @Override
            public void run() {
                ResolutionSetFragment.this.hide();
            }
        });
    }
}
