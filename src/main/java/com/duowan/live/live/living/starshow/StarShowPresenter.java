/*
 * Drives the star-show live screen on top of BaseLivingPresenter, creating a StarShowLiveManager
 * and adding local component entries for PK and multi-link. Its slot methods react to bus events.
 * They refresh the more-menu red point and the text-control entry (cmdId 6), whose title shows the
 * saved plugin count. They also push transport messages into MonitorCenter, and turn virtual model
 * resources into a renumbered ModelItem list followed by a notice event. onSwitchMuteMode flips
 * the mic setting and announces the new mute state.
 */
package com.duowan.live.live.living.starshow;

import android.os.Bundle;
import android.text.TextUtils;

import com.dallevex.live.HUYA.virtualbean.PelsaRiaResource;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.app.BaseApp;
import com.duowan.auk.signal.IASlot;
import com.duowan.live.R;
import com.duowan.live.live.baselive.BaseLivingPresenter;
import com.duowan.live.live.baselive.IBaseLivingView;
import com.duowan.live.live.channelsetting.ChannelConfig;
import com.duowan.live.live.living.LiveEvent;
import com.dallevex.live.interact.game.api.bean.BaseComponentInfo;
import com.duowan.live.live.living.component.LocalComponentInfo;
import com.duowan.live.live.living.virtual.VirtualModelManager;
import com.duowan.live.live.living.virtual.model.ModelItem;
import com.duowan.live.one.module.anchor.AnchorCallback;
import com.duowan.live.one.module.channeltype.ChannelTypeHelper;
import com.duowan.live.one.module.live.LiveCallback;
import com.duowan.live.one.module.live.starshow.StarShowLiveManager;
import com.duowan.live.one.module.liveconfig.LiveConfigManger;
import com.duowan.live.one.module.yysdk.Properties;
import com.duowan.live.plugin.PluginEvent;
import com.duowan.live.plugin.helper.PluginSaveHelper;
import com.dallevex.live.bean.PluginInfo;
import com.dallevex.ciku.apm.MonitorCenter;
import com.yy.hymedia.utils.FP;

import java.util.ArrayList;
import java.util.List;

public class StarShowPresenter extends BaseLivingPresenter<StarShowLiveManager> implements IStarShowPresenter {

    public StarShowPresenter(IBaseLivingView view, Bundle savedInstanceState) {
        super(view, savedInstanceState);
    }

    @Override
    protected StarShowLiveManager createLiveManager() {
        return new StarShowLiveManager();
    }

    @Override
    public void initLocalComponent(ArrayList<BaseComponentInfo> mLocalComponentList) {
        // The PK entry is added when the PK entrance property is on, or when the last channel
        // label is a virtual audio live, even if the property is off.
        boolean isVirtualAnchor = VirtualModelManager.isVirtualAudioLive(ChannelConfig.getLastChannelLabelData());
        if (Properties.enablePKEntrance.get() || isVirtualAnchor) {
            LocalComponentInfo localInfo = new LocalComponentInfo();
            localInfo.title = BaseApp.gContext.getString(R.string.starshow_pk_mode);
            localInfo.iconResId = R.drawable.starshow_pk_mode;
            // cmdId distinguishes local entries: 4 is PK here, 5 is multi-link, and 6 is the one
            // updatePluginState rewrites.
            localInfo.cmdId = 4;
            mLocalComponentList.add(localInfo);

        }
        // Multi-link is offered only when the current game id is not an audio live channel.
        if (!ChannelTypeHelper.isAudioLive(LiveConfigManger.getInstance().getGameId())) {
            LocalComponentInfo localInfo = new LocalComponentInfo();
            localInfo.title = BaseApp.gContext.getString(R.string.multi_link);
            localInfo.iconResId = R.drawable.multi_link_inviter_entry_icon;
            localInfo.cmdId = 5;
            mLocalComponentList.add(localInfo);
        }
    }

    @IASlot(executorID = 1)
    public void onUpdateMorePointVisible(LiveEvent.UpdateMorePointVisible firstResolutionShow) {
        if (mView != null && mView.get() != null) {
            mView.get().updateMoreRedPoint();
        }
        // Runs even when the view is gone, so the component data stays current for the next time
        // it is shown.
        updatePluginState();
    }

    @IASlot(executorID = 1)
    public void onPluginUpdate(PluginEvent.PluginUpdate pluginUpdate) {
        updatePluginState();
    }

    private void updatePluginState() {
        // Stops early unless the last channel's game id allows the text widget, and then leaves
        // the entry's title and red point unchanged.
        if (!ChannelTypeHelper.isEnableTextWidget(ChannelConfig.getLastChannelLabelData().getGameId())) {
            return;
        }
        if (FP.empty(mComponentList)) {
            return;
        }
        for (BaseComponentInfo item : mComponentList) {
            // Only type 1 items are cast to LocalComponentInfo, so other component types are
            // skipped.
            if (item.getType() == 1) {
                LocalComponentInfo local = (LocalComponentInfo) item;
                if (local.cmdId == 6) {
                    LiveConfigManger mLiveConfigManger = LiveConfigManger.getInstance();
                    // Saved plugins are keyed by user id, game id and orientation, where landscape
                    // is passed as 1 and portrait as 0.
                    List<PluginInfo> pluginInfos = PluginSaveHelper.getSavePluginList(Properties.uid.get(), (int) mLiveConfigManger.getGameId(), mLiveConfigManger.getLandscape() ? 1 : 0);
                    // For example, three saved plugins give the title text-control label plus
                    // "(3)", and a null or empty list gives "(0)".
                    local.title = BaseApp.gContext.getString(R.string.starshow_text_control) + "(" + (FP.empty(pluginInfos) ? 0 : pluginInfos.size()) + ")";
                    // The red point is 1 when the plugin hint flag for this user is set, otherwise
                    // 0.
                    local.showRedPoint = !ChannelConfig.getPluginHint(Properties.uid.get()) ? 0 : 1;
                    // Only the first cmdId 6 entry is updated.
                    break;
                }
            }
        }
    }

    @Override
    public void onSwitchMuteMode() {
        boolean micOpen = !LiveConfigManger.getInstance().isMicOpen();
        LiveConfigManger.getInstance().setMicOpen(micOpen);
        // The event carries the muted state, the opposite of the new mic value: if the mic was
        // open, micOpen becomes false and the event says true.
        ArkUtils.send(new LiveEvent.SwitchMuteMode(!micOpen));
    }

    @IASlot(executorID = 1)
    public void onTransMsgReceived(AnchorCallback.SendTransMsg event) {
        if(event != null && event.info != null) {
            if(!TextUtils.isEmpty(event.info.sBuffer)) {
                // For example, "a&b&c" reports updateStatus("a", "b", 1) and ignores "c". A buffer
                // with no '&' gives one part and is skipped.
                String[] parts = event.info.sBuffer.split("&");
                if(parts != null && parts.length >= 2) {
                    MonitorCenter.getInstance().updateStatus(parts[0], parts[1], 1);
                }
            }
        }
    }

    @IASlot(executorID = 3)
    public void onVirtualModelItemResponse(com.duowan.live.virtual.event.VirtualModelItemResponse response) {
        if (response != null) {
            List<PelsaRiaResource> pelsaRiaModelInfos = response.list;
            if(pelsaRiaModelInfos == null || pelsaRiaModelInfos.isEmpty()) {
                return;
            }
            // Sized for every resource even though only type 0 entries end up in it.
            List<ModelItem> modelItems = new ArrayList<ModelItem>(pelsaRiaModelInfos.size());
            int index = 0;
            for(int i = 0; i < pelsaRiaModelInfos.size(); i++) {
                PelsaRiaResource item = pelsaRiaModelInfos.get(i);
                // The id starts as the resource's position i. Listed items have it replaced below
                // with a consecutive index.
                ModelItem modelItem = new ModelItem(item.sIdolEngName,
                        item.sIdolIcon, String.valueOf(i), item.sIdolName, item.sIdolEngName, String.valueOf(item.iType));
                modelItem.version = item.sVersion;
                modelItem.resourceFileUrl = item.sModelFile;
                // only models of type 0 are listed
                if (item.iType == 0) {
                    // With types [0, 1, 0], the listed items get ids "0" and "1", taken from
                    // resources 0 and 2, so ids have no gaps.
                    modelItem.id = String.valueOf(index);
                    modelItems.add(modelItem);
                    index++;
                }
                // Called for every resource, including types that are not listed.
                VirtualModelManager.isDownloaded(modelItem);
            }
            // The list is stored before the notice is sent, so listeners reacting to
            // VirtualModelFetchedNotice read the new items.
            VirtualModelManager.getInstance().setModelItems(modelItems);
            ArkUtils.send(new LiveEvent.VirtualModelFetchedNotice());
        }
    }
}
