/*
 * Static helpers that count, load and save the current user's plugin and sticker lists through
 * PluginSaveHelper, keyed by login IDs from LoginApi. The save methods also store the image path
 * through StickerPrefs, and plugin saves report a save event through ReportUtils2.
 */
package app.sticker7;

import com.duowan.auk.util.L;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.live.bean.PluginInfo;
import com.dallevex.live.textwidget.bean.PluginStickerInfo;

import java.util.ArrayList;
import java.util.List;

import app.device.AppConfig;
import beauty3.StickerManager;
import app.report4.ReportUtils2;

public class PluginEditHelper {

    /**
     * Adds the two list sizes, so 2 plugins and 3 stickers give 5.
     */
    public static int getPluginCount() {
        return getPluginInfos().size() + getStickerInfos().size();
    }

    public static List<PluginInfo> getPluginInfos() {
        return PluginSaveHelper.getPluginInfos(LoginApi.getUid());
    }

    public static List<PluginStickerInfo> getStickerInfos() {
        return PluginSaveHelper.getPluginStickerInfos(LoginApi.getLastLoginUid());
    }

    /**
     * Clears the stored state: it clears the sticker cache path, writes empty plugin and sticker
     * lists, then reports the save event with the value "0".
     */
    public static void saveAllPlugins(int count) {
        long channelId = AppConfig.getInstance().getChannelId();
        long uid = LoginApi.getUid();
        PluginSaveHelper.clearStickerCachePath();
        PluginSaveHelper.savePluginInfos(uid, new ArrayList<>());
        // The (int) cast keeps only the low 32 bits of the channel ID, so IDs beyond the int range
        // wrap.
        PluginSaveHelper.saveStickerInfos(uid, (int) channelId, new ArrayList<>());
        ReportUtils2.reportEventWithValues("Click/Live2/Plugin/Save", "点击/直播间/控件/控件保存成功", String.valueOf(0));
    }

    public static void savePluginInfos(List<PluginInfo> list, String str, int count) {
        StickerPrefs.saveImagePathForChannel(str);
        PluginSaveHelper.savePluginInfos(LoginApi.getUid(), list);
        // Reports the number of plugins just saved, for example "3" for a three-item list.
        ReportUtils2.reportEventWithValues("Click/Live2/Plugin/Save", "点击/直播间/控件/控件保存成功", String.valueOf(list.size()));
    }

    public static void saveStickerInfos(List<PluginStickerInfo> list, String str, int type) {
        long channelId = AppConfig.getInstance().getChannelId();
        StickerPrefs.saveImagePathForChannel(str);
        PluginSaveHelper.saveStickerInfos(LoginApi.getUid(), (int) channelId, list);
    }

    /**
     * True only when at least one plugin or sticker exists and the sticker-using flag is set.
     * Because && short-circuits, syncStickerUsing and its key migration run only when the count is
     * above zero.
     */
    public static boolean hasStartedSticker() {
        StickerManager.isGameLandscape();
        boolean result = getPluginCount() > 0 && StickerPrefs.syncStickerUsing(LoginApi.getUid());
        L.info("PluginEditHelper", "hasStartSticker:" + result);
        return result;
    }

}
