/*
 * Connects the virtual interaction interface to sticker state, channel settings and the event bus.
 * Start marks the user's theme template as in use and sends a watermark source and a show-sticker
 * event. Stop clears the sticker-in-use flag for the same user and sends the watermark source
 * again. The status queries read the sticker helper, the theme state and a virtual property.
 */
package app.virtual5;

import virtualtheme.VirtualBeautyState;

import com.duowan.auk.ArkUtils;
import com.duowan.live.channelsetting.ChannelInfoConfig;
import com.duowan.live.virtual.VirtualProperties;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.game.live.interact.IVirtualInteractProvider;

import app.core.LiveConfigManager;
import app.sticker.stats.ShowStickerEvent;
import app.sticker.stats.WatermarkSource;
import app.sticker7.PluginEditHelper;
import app.sticker7.StickerPrefs;
import channel.ChannelTypeHelper;

public class VirtualInteractImpl implements IVirtualInteractProvider {
    @Override
    public boolean isInteractEnabled() {
        return PluginEditHelper.hasStartedSticker();
    }

    @Override
    public void startInteract() {
        // The setting is stored under the current login uid, so it only applies to the user who is
        // logged in when this runs.
        StickerPrefs.setThemeTemplateUsing(LoginApi.getUid(), 1, false);
        ArkUtils.send(new WatermarkSource(""));
        ArkUtils.send(new ShowStickerEvent());
    }

    @Override
    public void stopInteract() {
        // In a game scene the last landscape setting is kept; in any other scene it is cleared.
        if (ChannelTypeHelper.isGameId(LiveConfigManager.getInstance().getSceneId())) {
            ChannelInfoConfig.isLastGameLandscape();
        } else {
            ChannelInfoConfig.clearLastGameLandscape();
        }
        StickerPrefs.setStickerUsing(LoginApi.getUid(), false);
        // Sends the same empty watermark source as start, after the sticker flag has been cleared.
        ArkUtils.send(new WatermarkSource(""));
    }

    @Override
    public boolean isInteracting() {
        return VirtualBeautyState.isThemeEnabled();
    }

    @Override
    public boolean isInteractReady() {
        return VirtualProperties.virtualSpeech2Face.get().booleanValue();
    }
}
