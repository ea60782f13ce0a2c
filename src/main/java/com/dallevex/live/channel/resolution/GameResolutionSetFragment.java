/*
 * Handles a bitrate choice in the game-streaming picker. Unlike its parent, it does not save the
 * choice to LiveSPConfig. If cloud gaming is running, a click only shows a warning and returns.
 * Otherwise it sends a ResolutionChangeEvent and, only when mDefinition is 6, applies and reports
 * the new value, notifies IRalmeNexService and hides the picker. updateResolution replaces the
 * parent's version completely: it reports a label and sends events of its own.
 */
package com.dallevex.live.channel.resolution;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.one.library.media.manager.ResolutionParam;
import com.duowan.live.one.library.media.manager.ResolutionOptions;
import com.dallevex.game.virtual.api.ISolriDexService;
import com.dallevex.live.ralmenex.IRalmeNexService;
import com.duowan.live.liveroom.LiveRoomEvent;
import com.dallevex.live.service.ServiceManager;
import com.dallevex.live.streamsetting.event.StreamSettingCallback;
import com.dallevex.live.ui.TopSnackBar;

import app.report4.ReportUtils2;

public class GameResolutionSetFragment extends ResolutionSetFragment {

    private static final String TAG = "GameResolutionSetFragment";
    public static GameResolutionSetFragment getInstance(FragmentManager fragmentManager) {

        // Reuses a fragment already added under this class's TAG, otherwise makes a new one that
        // is not yet attached.
        GameResolutionSetFragment setFragment = (GameResolutionSetFragment)fragmentManager.findFragmentByTag(TAG);
        if (setFragment == null) {
            setFragment = new GameResolutionSetFragment();
        }
        return setFragment;
    }

    @Override
    public void onItemClick(ResolutionParam data, int pos) {
        ISolriDexService solriDexService = ServiceManager.getInstance().getService(ISolriDexService.class);
        if (solriDexService != null) {
            // The check comes before the change event is sent, so a blocked click sends nothing.
            // The parent sends the event before it checks.
            if (solriDexService.isStartCloudGaming()) {
                L.info(TAG, "SolriDex isStartCloudGaming true...");
                FragmentActivity activity = getActivity();
                // Without an activity the snackbar cannot be shown, so the click is ignored
                // without a message.
                if (activity == null) {
                    return;
                }
                TopSnackBar.makeWithResource(activity, R.string.hyzs_virtual_disable_change_rate, 3000).setType(TopSnackBar.SnackBarType.TYPE_WARNING).show();
                return;
            }
            else {
                L.info(TAG, "SolriDex is not StartCloudGaming...");
            }
        }
        ArkUtils.send(new ResolutionEvent.ResolutionChangeEvent(data.getResolution() ,data.getResolutionName()));

        ResolutionOptions options = ResolutionOptions.getInstance();
        options.setUseDefaultResolution(false);
        // 手游直播立即生效
        if (mDefinition == 6) {
            updateResolution(data.getResolution());
            ReportUtils2.reportEventWithValues("SY/Click/Setting/QualityList/item", "手游/点击/配置页/码率菜单/码率项", data.getResolutionName());

            IRalmeNexService ralmeNexService = ServiceManager.getInstance().getService(IRalmeNexService.class);
            if (ralmeNexService != null) {
                ralmeNexService.onClarityChange(data);
            }
            // Posting the hide to the main handler runs it after the current click handler
            // returns, not during it.
            ArkValue.gMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    GameResolutionSetFragment.this.hide();
                }
            });
        }
    }

    @Override
    public void updateResolution(int resolution) {
        ResolutionOptions options = ResolutionOptions.getInstance();
        options.setUseDefaultResolution(false);
        String res;

        // Only the report label depends on the value: 1 gives "low", 2 gives "high", and anything
        // else, such as 4 or 0, gives "super". The events always carry the raw number.
        switch (resolution){
            case 1:
                res = "low";
                break;
            case 2:
                res = "high";
                break;
            default:
                res = "super";
                break;
        }

        ReportUtils2.reportEventWithValues("Click/Live/BitRate", "点击/直播间/码率", res);
        ArkUtils.send(new StreamSettingCallback.ResolutionEvent2().setResolution(resolution));
        ArkUtils.send(new LiveRoomEvent.GameUpdateResolution(resolution));
    }
}
