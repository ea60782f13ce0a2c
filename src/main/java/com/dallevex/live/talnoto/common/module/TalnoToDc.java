/*
 * Bridges a hybrid mini-app page to one download manager so it can query, start, pause and cancel
 * APK downloads, install a downloaded APK, launch an installed app and subscribe to download
 * updates. Most JsApi methods reject a missing ext info or null params, then check canInvoke with
 * their own API key, parse string fields with an empty default and answer through JsCallbackUtils.
 * Once addEventListener registers this module with the manager, updateData forwards each entity
 * change to the page as an onDownload event. File names coming from the page are joined to the
 * manager's directory with an ".apk" suffix and checked against that directory before use.
 */
package com.dallevex.live.talnoto.common.module;

import android.text.TextUtils;

import com.duowan.auk.ArkValue;
import com.duowan.auk.util.L;
import com.dallevex.hybrid.webview.annotation.JsApi;
import com.dallevex.hybrid.webview.jssdk.JsCallback;
import com.dallevex.live.talnoto.common.ErrorHelper;
import com.dallevex.live.talnoto.common.base.BaseMiniAppModule;
import com.dallevex.live.talnoto.common.download.DownloadTaskEntity;
import com.dallevex.live.talnoto.common.download.TalnoToDownloadMgr;
import com.dallevex.live.talnoto.common.download.IDownloadListener;
import com.dallevex.live.talnoto.common.utils.JsCallbackUtils;
import com.dallevex.live.rn.utils.ReactParamsHelper;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import app.permission9.PermissionHelper2;

public class TalnoToDc extends BaseMiniAppModule implements IDownloadListener {


    
    // REACT 下载回调eventName
    private static final String EVENT_DC_CALLBACK = "onDownload";

    private static final String TAG = "TalnoToDC";

    /**
     * Used by every JsApi method here and by updateData; downloads, the target directory and the
     * registered listener are all reached through it.
     */
    private TalnoToDownloadMgr mgr = new TalnoToDownloadMgr();


    @Override
    public String getName() {
        return "TalnoToDC";
    }

    
    @JsApi(compatible = true)
    public void getDownloadInfo(Object params, JsCallback jsCallback) {
        // Null params or missing ext info fail as a parameter error before the permission check
        // runs, so a bad call never reaches canInvoke.
        if (getExtInfo() == null || params == null) {
            ErrorHelper.paramError(jsCallback);
            return;
        }

        // When canInvoke returns false, this method itself reports the unsupported error and
        // stops.
        if (!canInvoke("talnoTo.dc.getDownloadInfo", jsCallback)) {
            ErrorHelper.unSupportError(jsCallback);
            return;
        }

        String packageKey = ReactParamsHelper.webSafelyParseString(params, "package", "");
        String name = ReactParamsHelper.webSafelyParseString(params, "name", "");
        String url = ReactParamsHelper.webSafelyParseString(params, "url", "");

        // Both url and package must be non-empty, but the lookup below is keyed by url alone.
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(packageKey)) {
            DownloadTaskEntity entity = mgr.getDownloadInfo(url);
            if (entity == null) {
                JsCallbackUtils.onFailure(jsCallback, -1, "找不到对应的下载");
                return;
            }
            // The payload is built by mgr.getDownload, the same call updateData uses for events,
            // so query results and events share one shape.
            JsCallbackUtils.onSuccess(jsCallback, mgr.getDownload(entity));
            return;
        }
        ErrorHelper.paramError(jsCallback);
    }

    
    @JsApi(compatible = true)
    public void startDownload(Object params, JsCallback jsCallback) {

        if (getExtInfo() == null || params == null) {
            ErrorHelper.paramError(jsCallback);
            return;
        }

        if (!canInvoke("talnoTo.dc.startDownload", jsCallback)) {
            ErrorHelper.unSupportError(jsCallback);
            return;
        }

        String packageKey = ReactParamsHelper.webSafelyParseString(params, "package", "");
        String name = ReactParamsHelper.webSafelyParseString(params, "name", "");
        String url = ReactParamsHelper.webSafelyParseString(params, "url", "");
        String extra = ReactParamsHelper.webSafelyParseString(params, "extra", "");


        // Only url and extra are required here; an empty name still passes and yields a file named
        // just ".apk" in the directory.
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(extra)) {
            String directoryPath = mgr.getDirectoryPath();
            // Rejects names that escape the download directory, for example directory /d/apks with
            // name "../x" resolves to /d/x.apk, which fails the prefix check, so no entity is
            // created.
            if (!isInsideDirectory(directoryPath, new File(directoryPath, name + ".apk"))) {
                ErrorHelper.paramError(jsCallback);
                return;
            }
            DownloadTaskEntity entity = new DownloadTaskEntity();
            entity.setFileName(name);
            entity.setPackageName(packageKey);
            entity.setFileSuffix(".apk");
            entity.setExtra(extra);
            // The entity stores the directory as its path, with name and suffix kept in separate
            // fields.
            entity.setFilePath(mgr.getDirectoryPath());
            entity.setUrl(url);
            mgr.startDownload(entity);
            // Success means only that the task was handed to the manager; later progress reaches
            // the page only as onDownload events, and only if a listener was added.
            JsCallbackUtils.onSuccess(jsCallback, new HashMap<String, Object>());
            return;
        }
        ErrorHelper.paramError(jsCallback);
    }

    
    @JsApi(compatible = true)
    public void pauseDownload(Object params, JsCallback jsCallback) {
        if (getExtInfo() == null || params == null) {
            ErrorHelper.paramError(jsCallback);
            return;
        }

        if (!canInvoke("talnoTo.dc.pauseDownload", jsCallback)) {
            ErrorHelper.unSupportError(jsCallback);
            return;
        }

        // The package key is read from the "tag" field, not "package" as in the other methods.
        boolean pauseAll = ReactParamsHelper.webSafelyParseBoolean(params, "pauseAll", false);
        String packageKey = ReactParamsHelper.webSafelyParseString(params, "tag", "");

        // pauseAll wins over tag: when it is true any tag is ignored and no tag is required.
        if (pauseAll) {
            mgr.onPauseAll();
            JsCallbackUtils.onSuccess(jsCallback, new HashMap<String, Object>());
            return;
        }
        if (TextUtils.isEmpty(packageKey)) {
            ErrorHelper.paramError(jsCallback);
            return;
        }


        mgr.onPause(packageKey);
        JsCallbackUtils.onSuccess(jsCallback, new HashMap<String, Object>());
    }

    
    @JsApi(compatible = true)
    public void cancelDownload(Object params, JsCallback jsCallback) {
        if (getExtInfo() == null || params == null) {
            ErrorHelper.paramError(jsCallback);
            return;
        }


        if (!canInvoke("talnoTo.dc.cancelDownload", jsCallback)) {
            ErrorHelper.unSupportError(jsCallback);
            return;
        }

        boolean cancelAll = ReactParamsHelper.webSafelyParseBoolean(params, "cancelAll", false);
        String packageKey = ReactParamsHelper.webSafelyParseString(params, "tag", "");

        // Same precedence as pause: cancelAll set to true cancels everything and skips the tag
        // check.
        if (cancelAll) {
            mgr.onCancelAll();
            JsCallbackUtils.onSuccess(jsCallback, new HashMap<String, Object>());
            return;
        }
        if (TextUtils.isEmpty(packageKey)) {
            ErrorHelper.paramError(jsCallback);
            return;
        }
        mgr.onCancel(packageKey);
        JsCallbackUtils.onSuccess(jsCallback, new HashMap<String, Object>());
    }


    
    @JsApi(compatible = true)
    public void addEventListener(Object params, JsCallback jsCallback) {
        L.info(TAG, "addEventListener params=" + params);
        // A null default means a missing eventName matches nothing; unknown names still get a
        // success reply without registering anything, and null params are not rejected here.
        String eventName = ReactParamsHelper.webSafelyParseString(params, "eventName", null);
        if (getExtInfo() == null) {
            ErrorHelper.paramError(jsCallback);
            return;
        }
        if (EVENT_DC_CALLBACK.equals(eventName)) {
            // Registers this module itself, so the manager's updates arrive in updateData.
            mgr.addDownloadCallback(this);
        }
        JsCallbackUtils.onSuccess(jsCallback, new HashMap<String, Object>());
    }

    
    @JsApi(compatible = true)
    public void removeEventListener(Object params, JsCallback jsCallback) {
        L.info(TAG, "removeEventListener params=" + params);
        String eventName = ReactParamsHelper.webSafelyParseString(params, "eventName", null);
        if (getExtInfo() == null) {
            ErrorHelper.paramError(jsCallback);
            return;
        }

        if (EVENT_DC_CALLBACK.equals(eventName)) {
            // Removal takes no argument, so it does not name which listener to drop.
            mgr.removeDownloadCallback();
        }
        JsCallbackUtils.onSuccess(jsCallback, new HashMap<String, Object>());
    }


    
    @JsApi(compatible = true)
    public void installApk(Object params, JsCallback jsCallback) {
        if (getExtInfo() == null || params == null) {
            ErrorHelper.paramError(jsCallback);
            return;
        }

        if (!canInvoke("talnoTo.dc.installApk", jsCallback)) {
            ErrorHelper.unSupportError(jsCallback);
            return;
        }

        String name = ReactParamsHelper.webSafelyParseString(params, "name", "");
        if (TextUtils.isEmpty(name)) {
            ErrorHelper.paramError(jsCallback);
            return;
        }

        String directoryPath = mgr.getDirectoryPath();
        // Resolves the name exactly as startDownload does, so the same name string finds the file
        // that download wrote.
        File file = new File(directoryPath, name + ".apk");
        if (!isInsideDirectory(directoryPath, file)) {
            ErrorHelper.paramError(jsCallback);
            return;
        }

        // The install is requested through PermissionHelper2 with the global context, and success
        // is reported as soon as it is requested, not once installation finishes.
        if (file.exists()) {
            PermissionHelper2.forContext(ArkValue.gContext).builder().apkType().setFile(file).install();
            JsCallbackUtils.onSuccess(jsCallback, new HashMap<String, Object>());
        } else {
            JsCallbackUtils.onFailure(jsCallback, -1, "找不到apk包");
        }

    }


    
    @JsApi(compatible = true)
    public void startApp(Object params, JsCallback jsCallback) {
        if (getExtInfo() == null || params == null) {
            ErrorHelper.paramError(jsCallback);
            return;
        }


        if (!canInvoke("talnoTo.dc.startApp", jsCallback)) {
            ErrorHelper.unSupportError(jsCallback);
            return;
        }

        String packageKey = ReactParamsHelper.webSafelyParseString(params, "package", "");
        if (TextUtils.isEmpty(packageKey)) {
            ErrorHelper.paramError(jsCallback);
            return;
        }

        boolean isAppInstalled = mgr.isAppInstalled(packageKey);
        // An exception while opening is reported with the same not-installed message as a missing
        // package.
        if (isAppInstalled) {
            try {
                mgr.onOpenApp(packageKey);
            } catch (Exception e) {
                JsCallbackUtils.onFailure(jsCallback, -1, "该应用没有安装");
                return;
            }
            JsCallbackUtils.onSuccess(jsCallback, new HashMap<String, Object>());
            return;
        }
        JsCallbackUtils.onFailure(jsCallback, -1, "该应用没有安装");
    }

    @Override
    public void updateData(DownloadTaskEntity entity) {
        // Called by the manager for each entity change after registration; the entity is converted
        // with getDownload before dispatch.
        dispatchEvent(EVENT_DC_CALLBACK, mgr.getDownload(entity));
    }

    /**
     * Compares canonical paths, so ".." segments are resolved first. A separator is appended to
     * the base so a sibling like /d/apks2/a.apk does not match /d/apks, and the directory itself
     * is never counted as inside it. A null directory is replaced before conversion, and any
     * IOException counts as outside, so callers reject the request.
     */
    private static boolean isInsideDirectory(String directoryPath, File file) {
        try {
            String base = new File(directoryPath == null ? "" : directoryPath).getCanonicalPath();
            String target = file.getCanonicalPath();
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return target.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }
}
