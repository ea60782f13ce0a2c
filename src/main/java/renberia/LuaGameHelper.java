/*
 * Static helpers behind JS bridge calls for Lua games. They download a script file into the widget
 * cache, fetch an updated script bundle from a config endpoint and unpack it, and run pre-start
 * checks. The download methods report a boolean result through JsCallback. Each check method
 * reports a failure on the callback and returns a non-empty reason string, or returns an empty
 * string when nothing blocks the start. Cache locations come from IxnoVanCache, keyed by the
 * lowercased md5 parameter. isPathSegment screens that key and file names for separators and dot
 * segments before they become paths. notifyLuaGameStatus forwards start and stop state and the
 * game scene to the RenbeRia service.
 */
package renberia;

import android.text.TextUtils;

import com.duowan.MidExtQuery.ExtMain;
import com.duowan.auk.http.HttpClient;
import com.duowan.live.aiwidget.model.ReactAiWidget;
import com.duowan.live.channelsetting.ChannelInfoConfig;
import com.dallevex.hybrid.react.utils.BundleDownloadManagerWithRetry;
import com.dallevex.hybrid.react.utils.SimpleDownloadListener;
import com.dallevex.hybrid.webview.jssdk.JsCallback;
import com.dallevex.live.talnoto.api.IReactService;
import com.dallevex.live.talnoto.common.ErrorHelper;
import com.dallevex.hybrid.react.ReactLog;
import com.dallevex.live.talnoto.common.utils.JsCallbackUtils;
import com.dallevex.live.talnoto.common.utils.ReactExtHelper;
import com.dallevex.live.rn.utils.ReactParamsHelper;
import com.dallevex.live.sollavo.api.IRenbeRiaService;
import com.dallevex.live.service.ServiceManager;
import com.dallevex.live.utils.FileUtils2;
import com.dallevex.liveconfig.api.LiveProperties;
import com.dallevex.mint.client.base.video.VideoStreamCore;
import com.dallevex.mtp.utils.StringUtils2;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import ixbedex.IxnoVanCache;
import channel.ChannelTypeHelper;
import ziputils.ZipUtil;

public class LuaGameHelper {

    private static final String TAG = "GameModuleHelper";

    /**
     * Reads md5 and url from the JS parameter, with empty-string defaults. The file is saved under
     * the widget directory for the lowercased md5, named by the last url segment.
     */
    public static void downloadLuaFile(Object param, final JsCallback callback) {
        String luaZip = ReactParamsHelper.webSafelyParseString(param, "md5", "");
        String url = ReactParamsHelper.webSafelyParseString(param, "url", "");
        ReactAiWidget meta = new ReactAiWidget();
        meta.id = luaZip.toLowerCase();
        // Takes the text after the last '/': "a/b/game.zip" gives "game.zip". With no '/',
        // lastIndexOf returns -1, and -1 + 1 = 0 keeps the whole string.
        String fileName = url.substring(url.lastIndexOf("/")+1);
        // Rejects a key or file name equal to "." or "..", or one containing a slash or backslash,
        // before either becomes part of a path.
        if (!isPathSegment(meta.id) || !isPathSegment(fileName)) {
            // Rejected input is reported as a false result rather than as a parameter error.
            JsCallbackUtils.onSuccess(callback, false);
            return;
        }
        String path = IxnoVanCache.getReactWidgetPath(meta);
        path = path + File.separator + fileName;
        // Download success and failure both go back through onSuccess, carrying true or false.
        BundleDownloadManagerWithRetry.download(url, new File(path), true, new SimpleDownloadListener() {
            @Override
            public void onFailed(int errorCode, File libDir, int zipStatus, String msg) {
                JsCallbackUtils.onSuccess(callback, false);
            }

            @Override
            public void onSuccess(File zipFile) {
                JsCallbackUtils.onSuccess(callback, true);
            }
        });
    }



    /**
     * 当 lua 脚本有更新时拉起此接口动态更新
     */
    public static void updateLuaGame(final ExtMain mainService, Object param, final JsCallback callback) {
        // The config host comes from mainService, so nothing can be fetched without it.
        if (mainService == null) {
            ErrorHelper.paramError(callback);
            return;
        }

        // Validated in lowercase because the lowercased form is what later keys the cache
        // directory.
        final String oldMd5 = ReactParamsHelper.webSafelyParseString(param, "oldMd5", "");
        if (!isPathSegment(oldMd5.toLowerCase())) {
            ErrorHelper.paramError(callback);
            return;
        }
        // 先移除端口配置
        int i = mainService.extFrontDomain.lastIndexOf(":");
        // Replaces the port of extFrontDomain with 3000: "host:8080" gives i = 4 and the request
        // "host:3000/lua".
        HttpClient.get(mainService.extFrontDomain.substring(0, i) + ":3000/lua", new HttpClient.HttpHandler() {

            @Override
            public void onFailure(int status, Map<String, List<String>> headers, byte content[],
                                  Exception e) {
                ReactLog.debug(TAG, "request lua failed %d %s", status, e);
                // 服务挂了也让继续进行，不影响拉起游戏啊
                JsCallbackUtils.onSuccess(callback, true);
            }

            @Override
            public void onSuccess(int status, Map<String, List<String>> headers, byte[] content) {
                // The body is decoded with the platform default charset.
                String configStr = new String(content);
                ReactLog.info(TAG, "request lua success %s", configStr);

                try {
                    // getString throws JSONException when url or md5 is missing; the catch below
                    // turns it into onFailure("json lua failed").
                    JSONObject config = new JSONObject(configStr);
                    String downloadUrl = config.getString("url");
                    String newMd5 = config.getString("md5");

                    // ReactExtHelper.lastNewMd5 is shared static state, so an md5 equal to the
                    // last one handled is treated as no update.
                    if (newMd5.equals(ReactExtHelper.lastNewMd5)) {
                        ReactLog.info(TAG, "no update");
                        JsCallbackUtils.onSuccess(callback, true);
                        return;
                    }

                    // Recorded before the download starts, not after it completes.
                    ReactExtHelper.lastNewMd5 = newMd5;

                    // The target directory is keyed by oldMd5, so the new contents replace the old
                    // script's directory in place.
                    ReactAiWidget meta = new ReactAiWidget();
                    meta.id = oldMd5.toLowerCase();
                    String path = IxnoVanCache.getReactWidgetPath(meta);
                    // The zip is written beside the directory, at the same path plus ".zip".
                    final String zipPath = path + ".zip";

                    File zipFile = new File(zipPath);
                    File zipDir = new File(path);
                    // The old directory is deleted and recreated before the download begins, so
                    // the previous files are gone whatever the download result.
                    FileUtils2.delete(zipDir);
                    zipDir.mkdirs();

                    BundleDownloadManagerWithRetry.download(downloadUrl, zipFile, true, new SimpleDownloadListener() {
                        @Override
                        public void onFailed(int errorCode, File libDir, int zipStatus, String msg) {
                            JsCallbackUtils.onSuccess(callback, false);
                        }

                        @Override
                        public void onSuccess(File zipFile) {
                            // success
                            try {
                                // After extraction the zip is deleted. Any exception from
                                // unzipping becomes onFailure instead of the boolean result.
                                ZipUtil.unzip(path, zipFile.getAbsolutePath());
                                zipFile.delete();
                                JsCallbackUtils.onSuccess(callback, true);
                            } catch (Exception e) {
                                ReactLog.error(TAG, "downloadZipFile->Exception:%s ", e.getMessage());
                                JsCallbackUtils.onFailure(callback, "downloadZipFile failed");
                            }
                        }
                    });
                } catch (Exception e) {
                    // Covers JSON parsing and the synchronous setup; download failures arrive
                    // through the listener instead.
                    e.printStackTrace();
                    ReactLog.debug(TAG, "json lua failed");
                    JsCallbackUtils.onFailure(callback, "json lua failed");
                }
            }
        });
    }

    /**
     * Checks in order: md5 empty gives 9081, no video stream gives -100, script not ready in the
     * cache gives 9082. Only the first failing check rejects the callback. Other running games are
     * not checked here.
     */
    public static String checkLuaStartState(Object param, final JsCallback callback, final String extId, final VideoStreamCore mVideoStream) {
        final String luaZip = ReactParamsHelper.webSafelyParseString(param, "md5", "");

        if (TextUtils.isEmpty(luaZip)) {
            ErrorHelper.reject(callback, 9081, "文件md5不匹配");
            return "start lua md5 isEmpty！！";
        }

        if (mVideoStream == null) {
            JsCallbackUtils.onFailure(callback, -100, "视频渲染错误");
            return "start lua mVideoStream == null";
        }

        ReactAiWidget meta = new ReactAiWidget();
        meta.id = luaZip.toLowerCase();
        if (!TextUtils.isEmpty(meta.id) && !IxnoVanCache.isResourceReady(meta.id)) {
            // 文件不存在，请下载
            ErrorHelper.reject(callback, 9082, "文件没有下载");
            return "start lua file not found";
        }
        return "";
    }

    /**
     * Checks only for a missing video stream and for a conflicting feature. An extId equal to
     * LiveProperties.newPkExtid skips the canBeginLuaGame check. A missing service or API counts
     * as no conflict.
     */
    public static String checkNoRunningGame(Object param, final JsCallback callback, final String extId, final VideoStreamCore mVideoStream) {
        if (mVideoStream == null) {
            JsCallbackUtils.onFailure(callback, -100, "视频渲染错误");
            return "start lua mVideoStream == null";
        }

        IReactService reactService = ServiceManager.getInstance().getService(IReactService.class);
        if (!StringUtils2.isEqual(extId, LiveProperties.newPkExtid.get())) {
            if (reactService != null && reactService.getLiveReactApi() != null && !reactService.getLiveReactApi().canBeginLuaGame()) {
                JsCallbackUtils.onFailure(callback, -101, "正在玩其他互斥功能");
                return "start lua hasOtherGameRunning";
            }
        }
        return "";
    }

    /**
     * The full start check, stopping at the first failure. Order: empty md5 (9081), unsupported
     * game category, missing video stream (-100), another game running in the requested scene
     * (-101), script not downloaded (9082).
     */
    public static String checkLuaStartable(Object param, final JsCallback callback, final String extId, final VideoStreamCore mVideoStream) {
        final String luaZip = ReactParamsHelper.webSafelyParseString(param, "md5", "");

        if (TextUtils.isEmpty(luaZip)) {
            ErrorHelper.reject(callback, 9081, "文件md5不匹配");
            return "start lua md5 isEmpty！！";
        }

        if (!isGameCategorySupported()) {
            ErrorHelper.unSupportError(callback, "游戏品类不支持,channelType:" + ChannelInfoConfig.getLastLabelType() + ",gameId:" + ChannelInfoConfig.getLastLabelId());
            return "start lua gameid unSupportError";
        }

        if (mVideoStream == null) {
            JsCallbackUtils.onFailure(callback, -100, "视频渲染错误");
            return "start lua mVideoStream == null";
        }

        IReactService reactService = ServiceManager.getInstance().getService(IReactService.class);
        // gameScenes defaults to 2 when the parameter lacks it.
        int gameScenes = ReactParamsHelper.webSafelyParseInt(param, "gameScenes", 2);
        if (reactService != null && reactService.getLiveReactApi() != null && reactService.getLiveReactApi().hasOtherGameRunning(gameScenes)) {
            JsCallbackUtils.onFailure(callback, -101, "正在玩其他互斥功能");
            return "start lua hasOtherGameRunning";
        }

        ReactAiWidget meta = new ReactAiWidget();
        meta.id = luaZip.toLowerCase();
        if (!TextUtils.isEmpty(meta.id) && !IxnoVanCache.isResourceReady(meta.id)) {
            // 文件不存在，请下载
            ErrorHelper.reject(callback, 9082, "文件没有下载");
            return "start lua file not found";
        }
        return "";
    }

    /**
     * Examples: "abc" passes; ".", "..", "a/b" and "a\\b" fail, and so does null. Both slash kinds
     * are checked on every platform, plus the platform's own separator.
     */
    private static boolean isPathSegment(String name) {
        return name != null && !".".equals(name) && !"..".equals(name)
                && name.indexOf('/') < 0 && name.indexOf('\\') < 0
                && name.indexOf(File.separatorChar) < 0;
    }

    /**
     * Supported means ChannelTypeHelper does not classify the last channel label type as a game
     * id.
     */
    public static boolean isGameCategorySupported() {
        return !(ChannelTypeHelper.isGameId(ChannelInfoConfig.getLastLabelType()));
    }

    /**
     * Does nothing when the service is missing. Otherwise it sends the start state first, then the
     * scene. A null param sends scene 0, while a param without gameScenes sends the default 2.
     */
    public static void notifyLuaGameStatus(boolean isStart, Object param) {
        IRenbeRiaService iRenbeRiaService = ServiceManager.getInstance().getService(IRenbeRiaService.class);
        if (iRenbeRiaService != null) {
            iRenbeRiaService.getLuaGameApi().onLuaGameStatus(isStart);
            int gameScenes;
            if (param != null) {
                gameScenes = ReactParamsHelper.webSafelyParseInt(param, "gameScenes", 2);
            } else {
                gameScenes = 0;
            }
            iRenbeRiaService.getLuaGameApi().onLuaGameScenes(gameScenes);
        }
    }
}
