/*
 * Builds and caches one image-cache signature key per package name, taken from the installed
 * version code, so keys made under one version code do not match keys made under another.
 * getSignature checks the cache first; on a miss, createSignature builds the key with
 * getPackageInfo and getVersionString.
 */
package app.signature;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.duowan.live.utils.SystemInfoUtils;

import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import com.bumptech.glide.load.Key;

public final class AppVersionSignatures {

    public static final ConcurrentMap<String, Key> signatureCache = new ConcurrentHashMap<>();

    /**
     * Returns null after logging when the package manager reports the package name as unknown, so
     * callers must handle null.
     */
    public static PackageInfo getPackageInfo(Context context) {
        try {
            return SystemInfoUtils.getPackageInfo(context.getPackageManager(), context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("AppVersionSignature", "Cannot resolve info for" + context.getPackageName(), e);
        }
        return null;
    }

    /**
     * Example: versionCode 120 gives "120". With no package info, a fresh random UUID string is
     * used, which will not equal any earlier value.
     */
    public static String getVersionString(PackageInfo info) {
        return info != null ? String.valueOf(info.versionCode) : UUID.randomUUID().toString();
    }

    public static Key getSignature(Context context) {
        String packageName = context.getPackageName();
        Key result = signatureCache.get(packageName);
        // Two threads can both miss and build a key. putIfAbsent keeps the first one stored and
        // the other thread adopts it, so every caller for a package gets the same key object.
        if (result == null) {
            result = createSignature(context);
            Key currentResult = signatureCache.putIfAbsent(packageName, result);
            if (currentResult != null) {
                result = currentResult;
            }
        }
        return result;
    }

    public static Key createSignature(Context context) {
        PackageInfo packageInfo = getPackageInfo(context);
        String version = getVersionString(packageInfo);
        return new ObjectKey(version);
    }
}
