/*
 * Shared helpers for platform integrations: temporary share-image storage, bitmap encoding, file
 * URIs for sharing, app-install checks, logging and parsing OAuth2 token responses. The share
 * image always sits under one fixed file name inside the directory chosen by getSharePath, which
 * depends on setFileProviderPath. saveImage writes that image on a background thread,
 * cleanCacheImageFile removes it, and getFileUri can expose a file through the FileProvider
 * authority in PlatformConfig. Logging goes to MTPApi.LOGGER under the SocialSDK tag, and debugLog
 * only logs when PlatformConfig's debug flag is on.
 */
package com.dallevex.mtp.social.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import com.didiglobal.booster.instrument.ShadowThread;
import com.duowan.live.utils.SystemInfoUtils;
import com.dallevex.mtp.api.MTPApi;
import com.brisaria.social.login.listener.OnLoginListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

import androidx.core.content.FileProvider;

public class SocialTool {

    public static final String PACKAGE_NAME_QQ = "com.tencent.mobileqq";
    public static final String PACKAGE_NAME_WEIXIN = "com.tencent.mm";
    public static final String PACKAGE_NAME_WEIBO = "com.sina.weibo";
    public static final String YY_PACKAGE_NAME = "com.duowan.mobile";
    public static final String DOUYIN_PACKAGE_NAME = "com.ss.android.ugc.aweme";

    /**
     * With no file provider path set, the share directory is this name under external storage, and
     * every save overwrites the single file named below.
     */
    private static final String SOCIAL_SHARE_DIR = "/HuyaShare";
    private static final String SHARE_IMAGE_NAME = "huyaSocialSdkTemImg.jpeg";
    private static String fileProviderPath = "";
    private static boolean useFileProvider = false;


    /**
     * Returns true when the path already exists, even if it is a plain file; otherwise it returns
     * the result of mkdirs.
     */
    public static boolean ensureDirExists(String dir) {
        boolean status = true;
        File file = new File(dir);
        if (!file.exists()) {
            status = file.mkdirs();
        }
        return status;
    }

    public interface ISaveCallback {
        void onSuccess(String path);
        void onFail();
    }

    /**
     * Deletes only the image file in the current share directory and leaves the directory itself
     * in place.
     */
    public static void cleanCacheImageFile() {
        String dir = getSharePath();
        File file = new File(dir, getShareImageName());
        removeDirOrFile(file);
    }

    public static boolean isNullOrEmpty(String st) {
        return st == null || st.length() == 0;
    }

    /**
     * Writes a JPEG at quality 100 on a new thread and reports through the callback on that
     * thread. Any exception while writing ends in onFail.
     */
    public static void saveImage(final Activity activity, final Bitmap bitmap, boolean isRecycle, final ISaveCallback callback) {
        ShadowThread.setThreadName(new Thread("\u200bcom.huya.mtp.social.base.SocialTool$1") {
            @Override
            public void run() {
                super.run();
                try {
                    String dir = getSharePath();
                    if (dir == null) {
                        errorLog("dir null");
                        return;
                    }
                    // Wipes the whole share directory first, so any other files in it are lost.
                    // This includes the file provider directory when one is configured.
                    removeDirOrFile(new File(dir));
                    ensureDirExists(dir);
                    File file = new File(dir, getShareImageName());
                    FileOutputStream fos = new FileOutputStream(file);
                    try {
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                        fos.flush();
                    } finally {
                        fos.close();
                    }
                    String path = file.getPath();
                    if (callback != null) {
                        callback.onSuccess(path);
                    }
                } catch (Exception e) {
                    errorLog("save error:" + e.getMessage());
                    if (callback != null) {
                        callback.onFail();
                    }
                }
            }
        }, "\u200bcom.huya.mtp.social.base.SocialTool").start();
    }


    /**
     * Deletes children depth-first and stops at the first failure, returning false and leaving the
     * remaining entries. A path that does not exist also yields false, because delete fails.
     */
    public static boolean removeDirOrFile(File file) {
        if (file == null) {
            return false;
        }
        if (file.isDirectory()) {
            String[] children = file.list();
            if (children != null && children.length != 0) {
                for (String child : children) {
                    boolean success = removeDirOrFile(new File(file, child));
                    if (!success) {
                        return false;
                    }
                }
            }
        }
        return file.delete();
    }

    /**
     * 将 bitmap 转为 byte 数组
     *
     * @param bmp:需要转换的
     * @param needRecycle :转换完成后是否需要回收
     */
    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        // Encodes as PNG, which is lossless, so the quality argument has no effect. Recycling
        // happens after compress has already copied the pixels into the stream.
        if (null == bmp) {
            return null;
        }
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * Appends the current millisecond time to the type, for example "img" with time 1234 gives
     * "img1234"; a null type gives just the digits.
     */
    public static String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    private static String getShareImageName() {
        return SHARE_IMAGE_NAME;
    }

    /**
     * The non-short-circuit & evaluates both sides but gives the same result as &&. The provider
     * path is used only when the flag is true and the path is non-empty.
     */
    private static String getSharePath() {
        if (useFileProvider & !SocialTool.isNullOrEmpty(fileProviderPath)) {
            return fileProviderPath;
        } else {
            return Environment.getExternalStorageDirectory().getPath() + SOCIAL_SHARE_DIR;
        }
    }

    /**
     * Affects every later save, cleanup and path lookup, because getSharePath reads these fields
     * each time.
     */
    public static void setFileProviderPath(boolean use, String path) {
        useFileProvider = use;
        fileProviderPath = path;
    }

    /**
     * 获取分享文件的 content Uri，并授予QQ读取权限
     */
    public static String getFileUri(Context context, File targetFile) {
        // A null or missing file returns null. The authority comes from
        // PlatformConfig.shareFileAuthorities, so it must be set first, and read access is granted
        // only to the PACKAGE_NAME_QQ package.
        if (targetFile == null || !targetFile.exists()) {
            return null;
        }
        Uri uri = FileProvider.getUriForFile(context, PlatformConfig.shareFileAuthorities, targetFile);
        context.grantUriPermission(PACKAGE_NAME_QQ, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return uri.toString();
    }

    /**
     * Debug messages are written at error level, but only while debug mode is on.
     */
    public static void debugLog(String msg) {
        if (PlatformConfig.isDebugMode()) {
            errorLog(msg);
        }
    }

    public static void normalLog(String msg) {
        MTPApi.LOGGER.info("SocialSDK",msg);
    }

    public static void errorLog(String msg) {
        MTPApi.LOGGER.error("SocialSDK",msg);
    }

    /**
     * 指定包名的应用是否安装
     */
    public static boolean packageIsExist(Activity activity, String packageName) {
        boolean isInstalled = false;
        try {
            PackageManager packageManager = activity.getPackageManager();
            if (packageManager == null) {
                return false;
            }
            PackageInfo packageInfo = SystemInfoUtils.getPackageInfo(packageManager, packageName, 0);
            if (packageInfo != null) {
                isInstalled = true;
            }
        } catch (Exception e) {

        }
        return isInstalled;
    }

    public static void parserOauth2Result(String content, OnLoginListener listener, String platFormName) {
        try {
            // openid, access_token, refresh_token and scope are required, so malformed JSON or any
            // missing key throws JSONException and ends in onAuthFail with the platform name
            // prefixed.
            JSONObject json = new JSONObject(content);
            String openId = json.getString("openid");
            String token = json.getString("access_token");
            String refreshToken = json.getString("refresh_token");
            String scope = json.getString("scope");
            String unionId = "";
            // unionid is optional; when it is absent the empty string is passed to the listener.
            try {
                unionId = json.getString("unionid");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // tokens are masked so they never reach the log
            debugLog("get token result:\n"
                    + "openid:" + openId + "|"
                    + "access_token:***|"
                    + "refresh_token:***|"
                    + "scope:" + scope + "|"
                    + "unionid:" + unionId);
            // The listener runs on the calling thread, and the last argument is always an empty
            // string.
            listener.onAuthSuccess(token, openId, unionId, refreshToken, "");
        } catch (JSONException e) {
            debugLog("token parser error");
            e.printStackTrace();
            listener.onAuthFail(OnLoginListener.LoginErrorType.RUNTIME_ERROE, platFormName + ": parar token result error");
        }
    }
}
