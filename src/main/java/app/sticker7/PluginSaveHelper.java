/*
 * Saves and restores each user's text plugins and stickers in the login config store, with keys
 * built from the user id, the channel kind (game or camera) and a suffix that depends on the
 * build. Before reading, each reader folds the value of an older key that holds orientation into
 * the single key it then reads. The load methods parse that value as JSON, and the parse methods
 * split it as text delimited by "#@@#" and "#--#". Saving writes JSON to the keys the load methods
 * read and adds the game id to a delimited list. For camera channels it also stores the first gift
 * count sticker under its own key, which restoreGiftCount reads back during loading. saveBitmap
 * writes a PNG and deletes the image at the path held by StickerPrefs.
 */
package app.sticker7;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import com.duowan.auk.ArkValue;
import com.duowan.auk.util.Config;
import com.duowan.auk.util.L;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.live.bean.PluginInfo;
import com.dallevex.live.textwidget.bean.PluginStickerInfo;
import com.dallevex.live.utils.ConfigKeyMigrator;

import app.device.ActivityStateChecker;
import app.device.AppConfig;
import app.storage.paths.StoragePaths;
import beauty3.StickerManager;
import giftsticker.GiftCountStickerCache;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PluginSaveHelper {

    /**
     * Empties the camera gift count entry of the logged-in user, which restoreGiftCount reads.
     * While it is empty, the next camera load drops the gift count sticker from the list.
     */
    public static void clearGiftCountInfo() {
        // The suffix takes one value in debuggable builds and another otherwise, so debug and
        // release data never share a key. The same expression recurs in every method that builds a
        // key.
        int IS_DEBUG = ArkValue.debuggable() ? -1 : -2;
        String key = String.format(Locale.CHINA, "plugin_gift_count_info_camera_%d_%d", LoginApi.getUid(), IS_DEBUG);
        LoginApi.config().setStringAsync(key, "");
    }

    /**
     * Deletes the image file at the stored path if it exists, then stores an empty path.
     */
    public static void clearStickerCachePath() {
        String path = StickerPrefs.getImagePath();
        File f = new File(path);
        if (f.exists()) {
            f.delete();
        }
        StickerPrefs.saveImagePathForChannel("");
    }

    /**
     * Clears the delimited-text key that parsePluginStickerInfos reads for the current channel
     * kind. The JSON keys read by loadPluginStickerInfos are not touched.
     */
    public static void clearStickerInfoPath(long uid) {
        boolean isGame = ActivityStateChecker.isGameChannel(StickerManager.getInstance().getStickerSetting().getChannelType());
        if (isGame){
            int IS_DEBUG = ArkValue.debuggable() ? -1 : -2;
            String key = String.format(Locale.CHINA, "plugin_sticker_info_path_game_%d_%d", uid, IS_DEBUG);
            LoginApi.config().setStringAsync(key, "");
        }else {
            int IS_DEBUG = ArkValue.debuggable() ? -1 : -2;
            String key = String.format(Locale.CHINA, "plugin_sticker_info_path_camera_%d_%d", uid, IS_DEBUG);
            LoginApi.config().setStringAsync(key, "");
        }
    }


    /**
     * Takes the channel type from the current sticker setting.
     */
    public static List<PluginInfo> getPluginInfos(long uid) {
        int channel = StickerManager.getInstance().getStickerSetting().getChannelType();
        return loadPluginInfos(uid, channel);
    }

    /**
     * Returns a new empty list when the stored value is empty, cannot be parsed or decodes to
     * null, so callers always get a list.
     */
    public static List<PluginInfo> loadPluginInfos(long uid, int channel) {
        List<PluginInfo> list = new ArrayList<>();
        int IS_DEBUG = ArkValue.debuggable() ? -1 : -2;
        String src;
        String dst;
        boolean isGame = ActivityStateChecker.isGameChannel(channel);
        if (isGame){
            // For game channels the landscape flag picks which old key is folded into the single
            // game key: suffix 1 for landscape, 0 otherwise.
            boolean isLandscape = StickerManager.isGameLandscape();
            dst = String.format(Locale.CHINA, "plugin_info_path_new_game_%d_%d", uid, IS_DEBUG);
            src = String.format(Locale.CHINA, "plugin_info_path_new_game_%d_%d_%d", uid, isLandscape ? 1 : 0, IS_DEBUG);
            // The key read on the next line is passed as the second argument.
            ConfigKeyMigrator.migrate(src, dst, "String", "");
            String str = LoginApi.config().getString(dst, "");
            try {
                Gson gson = new Gson();
                // Gson returns null for an empty string, and the null check below then keeps the
                // empty default list.
                List<PluginInfo> lst = gson.fromJson(str, new TypeToken<List<PluginInfo>>() {
                }.getType());
                if (lst != null) {
                    list = lst;
                }
            } catch (Exception ex) {
                L.error("PluginSaveHelper", Log.getStackTraceString(ex));
            }
        }else {
            String key0 = String.format(Locale.CHINA, "plugin_info_path_new_camera_%d_%d_%d", uid, 0, IS_DEBUG);
            String key1 = String.format(Locale.CHINA, "plugin_info_path_new_camera_%d_%d_%d", uid, 1, IS_DEBUG);
            // For camera channels the old key with orientation 0 is used when it holds a value,
            // and key 1 otherwise. Example: if key0 is empty and key1 holds JSON, key1 becomes the
            // source.
            src = TextUtils.isEmpty(LoginApi.config().getString(key0, "")) ? key1 : key0;
            dst = String.format(Locale.CHINA, "plugin_info_path_new_camera_%d_%d", uid, IS_DEBUG);
            ConfigKeyMigrator.migrate(src, dst, "String", "");
            String str = LoginApi.config().getString(dst, "");
            try {
                Gson gson = new Gson();
                List<PluginInfo> lst = gson.fromJson(str, new TypeToken<List<PluginInfo>>() {
                }.getType());
                if (lst != null) {
                    list = lst;
                }
            } catch (Exception ex) {
                L.error("PluginSaveHelper", Log.getStackTraceString(ex));
            }
        }

        return list;
    }

    public static List<PluginStickerInfo> getPluginStickerInfos(long uid) {
        int channel = StickerManager.getInstance().getStickerSetting().getChannelType();
        return loadPluginStickerInfos(uid, channel);
    }

    /**
     * Builds the same keys as loadPluginInfos, but with the sticker prefix. Both branches here
     * only fetch the string, and one shared step parses it.
     */
    public static List<PluginStickerInfo> loadPluginStickerInfos(long uid, int channel) {
        List<PluginStickerInfo> list = new ArrayList<>();
        int IS_DEBUG = ArkValue.debuggable() ? -1 : -2;
        String src;
        String dst;
        String str;
        boolean isGame = ActivityStateChecker.isGameChannel(channel);
        if (isGame){
            boolean isLandscape = StickerManager.isGameLandscape();
            dst = String.format(Locale.CHINA, "plugin_sticker_info_path_new_game_%d_%d", uid, IS_DEBUG);
            src = String.format(Locale.CHINA, "plugin_sticker_info_path_new_game_%d_%d_%d", uid, isLandscape ? 1 : 0, IS_DEBUG);
            ConfigKeyMigrator.migrate(src, dst, "String", "");
            str = LoginApi.config().getString(dst, "");
        }else {
            String key0 = String.format(Locale.CHINA, "plugin_sticker_info_path_new_camera_%d_%d_%d", uid, 0, IS_DEBUG);
            String key1 = String.format(Locale.CHINA, "plugin_sticker_info_path_new_camera_%d_%d_%d", uid, 1, IS_DEBUG);
            src = TextUtils.isEmpty(LoginApi.config().getString(key0, "")) ? key1 : key0;
            dst = String.format(Locale.CHINA, "plugin_sticker_info_path_new_camera_%d_%d", uid, IS_DEBUG);
            ConfigKeyMigrator.migrate(src, dst, "String", "");
            str = LoginApi.config().getString(dst, "");
        }
        L.info("PluginSaveHelper", "IS_DEBUG:"+IS_DEBUG + "isGame:"+isGame+",str:"+str);
        try {
            Gson gson = new Gson();
            List<PluginStickerInfo> lst = gson.fromJson(str, new TypeToken<List<PluginStickerInfo>>() {
            }.getType());
            if (lst != null) {
                // Only camera lists have a separately stored gift count entry, so only they go
                // through restoreGiftCount. That call can update or remove the gift count sticker
                // in lst before the list is returned.
                if (!isGame){
                    restoreGiftCount(uid, IS_DEBUG, lst);
                }
                list = lst;
            }
        } catch (Exception ex) {
            // A malformed string is logged, and the empty default list is returned.
            L.error("PluginSaveHelper", ex);
        }

        return list;
    }

    /**
     * Reads the game id list that saveGameId writes. Java's split drops trailing empty strings, so
     * "12#@@#34#@@#" gives ["12","34"]. An empty stored value gives a single empty element, which
     * saveGameId skips.
     */
    public static String[] getGameIds(long uid) {
        List<String> lst = new ArrayList<>();
        int IS_DEBUG = ArkValue.debuggable() ? -1 : -2;
        String p = Config.getInstance(ArkValue.gContext).getString(
                String.format(Locale.CHINA, "plugin_gameid_%d_%d",
                        uid, IS_DEBUG), "");
        return p.split("#@@#");
    }

    /**
     * Reads the delimited text format. Here the key that holds orientation is the first migrate
     * argument, and the key without orientation, read afterwards, is the second.
     */
    public static List<PluginInfo> parsePluginInfos(long uid, int gameid) {
        List<PluginInfo> list = new ArrayList<>();
        int IS_DEBUG = ArkValue.debuggable() ? -1 : -2;
        String src;
        String dst;
        String str;
        boolean isGame = ActivityStateChecker.isGameChannel(StickerManager.getInstance().getStickerSetting().getChannelType());
        if (isGame){
            boolean isLandscape = StickerManager.isGameLandscape();
            dst = String.format(Locale.CHINA, "plugin_info_path_%d_%d_%d_%d", uid, gameid, isLandscape ? 1 : 0, IS_DEBUG);
            src = String.format(Locale.CHINA, "plugin_info_path_%d_%d_%d", uid, gameid, IS_DEBUG);
            ConfigKeyMigrator.migrate(dst, src, "String", "");
            str = LoginApi.config().getString(src, "");
        }else {
            String key0 = String.format(Locale.CHINA, "plugin_info_path_%d_%d_%d_%d", uid, gameid, 0, IS_DEBUG);
            String key1 = String.format(Locale.CHINA, "plugin_info_path_%d_%d_%d_%d", uid, gameid, 1, IS_DEBUG);
            dst = TextUtils.isEmpty(LoginApi.config().getString(key0, "")) ? key1 : key0;
            src = String.format(Locale.CHINA, "plugin_info_path_%d_%d_%d", uid, gameid, IS_DEBUG);
            ConfigKeyMigrator.migrate(dst, src, "String", "");
            str = LoginApi.config().getString(src, "");
        }
        // Entries are separated by "#@@#", fields within an entry by "#--#".
        String[] items = str.split("#@@#");
        for (String item : items) {
            if (TextUtils.isEmpty(item)) {
                continue;
            }
            String[] values = item.split("#--#");
            // Entries with fewer than six fields are skipped without notice, and fields 6 and 7
            // (flash color, position) are optional. Example: "hi#--#-1#--#0#--#10#--#20#--#14.5"
            // yields text "hi", color -1, stroke 0, x 10, y 20 and size 14.5.
            if (values.length >= 6) {
                try {
                    PluginInfo info = new PluginInfo();
                    info.text = values[0];
                    info.color = Integer.parseInt(values[1]);
                    info.strokeColor = Integer.parseInt(values[2]);
                    info.x = Integer.parseInt(values[3]);
                    info.y = Integer.parseInt(values[4]);
                    info.textSize = Float.parseFloat(values[5]);
                    if (values.length > 6) {
                        info.flashColor = Integer.parseInt(values[6]);
                    }
                    if (values.length > 7) {
                        info.position = Integer.parseInt(values[7]);
                    }
                    list.add(info);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
        return list;
    }

    public static List<PluginStickerInfo> parsePluginStickerInfos(long uid, int gameid) {
        List<PluginStickerInfo> list = new ArrayList<>();
        int IS_DEBUG = ArkValue.debuggable() ? -1 : -2;
        String src;
        String dst;
        String str;
        // Uses the same migrate order as parsePluginInfos: the key with orientation first, then
        // the key that is read.
        if (ActivityStateChecker.isGameChannel(StickerManager.getInstance().getStickerSetting().getChannelType())){
            boolean isLandscape = StickerManager.isGameLandscape();
            dst = String.format(Locale.CHINA, "plugin_sticker_info_path_game_%d_%d_%d", uid, isLandscape ? 1 : 0, IS_DEBUG);
            src = String.format(Locale.CHINA, "plugin_sticker_info_path_game_%d_%d", uid, IS_DEBUG);
            ConfigKeyMigrator.migrate(dst, src, "String", "");
            str = LoginApi.config().getString(src, "");
        }else {
            String key0 = String.format(Locale.CHINA, "plugin_sticker_info_path_camera_%d_%d_%d", uid, 0, IS_DEBUG);
            String key1 = String.format(Locale.CHINA, "plugin_sticker_info_path_camera_%d_%d_%d", uid, 1, IS_DEBUG);
            dst = TextUtils.isEmpty(LoginApi.config().getString(key0, "")) ? key1 : key0;
            src = String.format(Locale.CHINA, "plugin_sticker_info_path_camera_%d_%d", uid, IS_DEBUG);
            ConfigKeyMigrator.migrate(dst, src, "String", "");
            str = LoginApi.config().getString(src, "");
        }

        String[] items = str.split("#@@#");
        for (String item : items) {
            if (TextUtils.isEmpty(item)) {
                continue;
            }
            String[] values = item.split("#--#");
            // An entry needs at least twelve fields, and field 7 is never read. The title and its
            // size are taken only when fields 12 and 13 both exist.
            if (values.length >= 12) {
                try {
                    PluginStickerInfo info = new PluginStickerInfo();
                    info.text = values[0];
                    info.color = Integer.parseInt(values[1]);
                    info.strokeColor = Integer.parseInt(values[2]);
                    info.x = Integer.parseInt(values[3]);
                    info.y = Integer.parseInt(values[4]);
                    info.textSize = Float.parseFloat(values[5]);
                    info.type = Integer.parseInt(values[6]);
                    info.first = Integer.parseInt(values[8]);
                    info.width = Integer.parseInt(values[9]);
                    info.height = Integer.parseInt(values[10]);
                    info.id = Integer.parseInt(values[11]);
                    if (values.length >= 14) {
                        info.title = values[12];
                        info.titleTextSize = Float.parseFloat(values[13]);
                    }
                    list.add(info);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
        L.info("PluginSaveHelper","getSavePluginStickerList:"+list.toString());
        return list;
    }

    /**
     * Uses a file name with a timestamp and recycles the bitmap after it is written.
     */
    public static String saveBitmapAsPng(Context context, Bitmap bitmap) {
        return saveBitmap(context, bitmap, "/plugin_bg_%d.png", true);
    }

    /**
     * str is a format string whose %d receives the current time in milliseconds, so
     * "/plugin_bg_%d.png" becomes "/plugin_bg_<millis>.png". That name goes under the external
     * path in debuggable builds and the files path otherwise. On success the new path is returned.
     * If the file cannot be opened, the old path is returned, the old image stays and the bitmap
     * is not recycled.
     */
    public static String saveBitmap(Context context, Bitmap bitmap, String str, boolean isRecycle) {
        // The old path is captured before writing so that image can be removed after the new one
        // is written.
        final String path = StickerPrefs.getImagePath();
        File toDeleteFile = new File(path);
        FileOutputStream fos = null;
        final String dstPath = (ArkValue.debuggable() ? StoragePaths.INSTANCE.getExternalPath() : StoragePaths.INSTANCE.getFilesPath()) + String.format(Locale.CHINA, str, System.currentTimeMillis());

        File f = new File(dstPath);
        try {

            fos = new FileOutputStream(f);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return path;
        } finally {
            try {
                if (fos != null) {
                    fos.flush();
                    fos.close();
                    // Recycling happens after close and only when the stream was opened, so a
                    // failed open leaves the bitmap usable.
                    if (isRecycle) {
                        bitmap.recycle();
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // The old image is deleted once the new file has been opened for writing.
        if (toDeleteFile.exists()) {
            toDeleteFile.delete();
        }
        return dstPath;
    }

    /**
     * Writes to the key without orientation that loadPluginInfos reads, choosing game or camera
     * from the current sticker setting. The write is asynchronous.
     */
    public static void savePluginInfos(long uid, List<PluginInfo> list) {
        Gson gson = new Gson();
        String str = gson.toJson(list);
        int IS_DEBUG = ArkValue.debuggable() ? -1 : -2;
        if (ActivityStateChecker.isGameChannel(StickerManager.getInstance().getStickerSetting().getChannelType())){
            LoginApi.config().setStringAsync(String.format(Locale.CHINA, "plugin_info_path_new_game_%d_%d", uid, IS_DEBUG), str);
        }else {
            LoginApi.config().setStringAsync(String.format(Locale.CHINA, "plugin_info_path_new_camera_%d_%d", uid, IS_DEBUG), str);
        }
    }

    /**
     * Appends gameid to the stored list unless it is already there, in which case nothing is
     * written. Example: stored "12#@@#34#@@#" with gameid 56 gives "12#@@#34#@@#56#@@#", while
     * gameid 34 returns early. Empty elements are dropped while the list is rebuilt.
     */
    public static void saveGameId(long uid, int gameid) {
        String[] tmp = getGameIds(uid);
        StringBuilder s = new StringBuilder();
        String cur = "" + gameid;
        for (String t : tmp) {
            if (TextUtils.isEmpty(t)) {
                continue;
            }
            if (t.equals(cur)) {
                return;
            }
            s.append(t).append("#@@#");
        }
        s.append(cur).append("#@@#");
        int IS_DEBUG = ArkValue.debuggable() ? -1 : -2;
        LoginApi.config().setStringAsync(String.format(Locale.CHINA, "plugin_gameid_%d_%d", uid, IS_DEBUG), s.toString());
    }

    /**
     * The channel kind comes from the channelType argument, not from the current setting. Every
     * call ends by recording gameid through saveGameId.
     */
    public static void saveStickerInfosByType(long uid, int gameid, int channelType, List<PluginStickerInfo> list) {
        Gson gson = new Gson();
        String str = gson.toJson(list);
        int IS_DEBUG = ArkValue.debuggable() ? -1 : -2;

        if (!ActivityStateChecker.isGameChannel(channelType)){
            LoginApi.config().setStringAsync(String.format(Locale.CHINA, "plugin_sticker_info_path_new_camera_%d_%d", uid, IS_DEBUG), str);
            // The first gift count sticker is also stored on its own.
            for (PluginInfo item : list) {
                // Type 4 marks the entry that restoreGiftCount looks for, and only the first such
                // entry is stored.
                if (item.type == 4) {
                    String key = String.format(Locale.CHINA, "plugin_gift_count_info_camera_%d_%d", uid, IS_DEBUG);
                    LoginApi.config().setStringAsync(key, gson.toJson(item));
                    break;
                }
            }
        }else {
            LoginApi.config().setStringAsync(String.format(Locale.CHINA, "plugin_sticker_info_path_new_game_%d_%d", uid, IS_DEBUG), str);
        }

        saveGameId(uid, gameid);
    }

    /**
     * Resolves the channel type from the current sticker setting before delegating.
     */
    public static void saveStickerInfos(long uid, int gameid, List<PluginStickerInfo> list) {
        int type = StickerManager.getInstance().getStickerSetting().getChannelType();
        saveStickerInfosByType(uid, gameid, type, list);
    }

    public static void saveCurrentStickerInfos(long uid, List<PluginStickerInfo> list) {
        // Passes the channel type from the app config, cast to int, as the gameid argument.
        saveStickerInfos(uid, (int) AppConfig.getInstance().getChannelType(), list);
    }

    /**
     * Handles only the first entry of type 4. If the stored gift count entry is missing or empty,
     * that entry is removed from infos. Otherwise the stored JSON is parsed and passed with the
     * list item to GiftCountStickerCache.updateStickerInfo. A parse failure is logged and leaves
     * the item unchanged. IS_DEBUG must be the same suffix that was used when saving.
     */
    public static void restoreGiftCount(long uid, int IS_DEBUG, List<PluginStickerInfo> infos) {
        for (int i = 0; i < infos.size(); i++) {
            PluginStickerInfo item = infos.get(i);
            if (item.type == 4) {
                String key = String.format(Locale.CHINA, "plugin_gift_count_info_camera_%d_%d", uid, IS_DEBUG);
                String str = LoginApi.config().getString(key, null);
                if (TextUtils.isEmpty(str)) {
                    infos.remove(i);
                } else {
                    try {
                        Gson gson = new Gson();
                        PluginStickerInfo info = gson.fromJson(str, PluginStickerInfo.class);
                        GiftCountStickerCache.updateStickerInfo(item, info);
                    } catch (Exception e) {
                        L.error("PluginSaveHelper", e);
                    }
                }
                // Removing at index i is safe only because the loop stops right after this entry.
                break;
            }
        }
    }
}
