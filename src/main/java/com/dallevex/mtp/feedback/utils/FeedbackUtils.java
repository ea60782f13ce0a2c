/*
 * Static helpers for the feedback module, each resolving its answer per app identifier, mostly
 * through the init callback that FeedbackTransfer holds for that identifier. They derive user and
 * device ids, pick server addresses, trim a zip's file list to a byte budget, hash files, dump
 * system properties to a file, and parse client command strings into a CommandInfo. appVersionCode
 * and appVersionName are static caches shared by all callers; shouldCollectLog reads the version
 * name through getAppVersionName. The three force-time-range methods share one Config entry,
 * "key_fb_force_time_map", and each one reads, and where it changes anything rewrites, the whole
 * JSON map of app identifier to TimeRange.
 */
package com.dallevex.mtp.feedback.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.duowan.live.utils.SystemInfoUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dallevex.mtp.api.MTPApi;
import com.dallevex.mtp.feedback.protocol.rsp.CollectLogPushMsg;
import com.dallevex.mtp.hyns.NS;
import com.dallevex.mtp.hyns.api.NSLaunchApi;
import com.dallevex.mtp.utils.Config;

import app.command.timing.CommandInfo;
import app.command.timing.TimeRange;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class FeedbackUtils {
    public static final Gson gson = new Gson();
    /**
     * -1 means not known; getAppVersionCode2 overwrites this from the callback on every call and
     * fills it from the package only when the callback also gives -1.
     */
    public static int appVersionCode = -1;
    /**
     * Empty means not loaded yet; once getAppVersionName stores a non-empty name it is returned
     * without asking the PackageManager again.
     */
    public static String appVersionName = "";
    public static String logTag = "FeedbackManager";
    /**
     * Lower bound that getGuidHashCode lifts its result toward; it is far above any int, so any
     * int hash lands below it.
     */
    public static long guidLimit = 1599511627775L;

    /**
     * Yields a positive numeric id from the GUID hash, or from a random int when there is no GUID,
     * for example when getUidString has no uid.
     */
    public static long getGuidHashCode() {
        String guid = NS.get(NSLaunchApi.class).getGuid();
        long hashCode;
        if (TextUtils.isEmpty(guid)) {
            int i = new Random().nextInt();
            // i is an int, so its magnitude is below guidLimit and i % guidLimit equals i; the sum
            // is guidLimit + i, which is still below guidLimit when i is negative.
            hashCode = (guidLimit + (i % guidLimit));
        } else {
            hashCode = guid.hashCode();
        }

        // A String hash is an int and always below guidLimit, so the GUID path always adds the
        // limit. For example, a hash of 100 gives guidLimit + 100 and a hash of -5 gives guidLimit
        // - 5; a random i of -7 becomes 2 * guidLimit - 7.
        if (hashCode < guidLimit) {
            hashCode += guidLimit;
        }

        return hashCode;
    }

    /**
     * Returns false instead of throwing when add fails, for example on a list that rejects
     * changes; the stack trace is printed.
     */
    public static <E, C extends List<E>> boolean safeAdd(C listObj, E element) {
        boolean result = false;
        try {
            result = listObj.add(element);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Same as safeAdd for contains: any exception gives false after printing the trace.
     */
    public static <C extends List> boolean safeContains(C listObj, Object o) {
        boolean result = false;
        try {
            result = listObj.contains(o);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns the files of result whose zip entries, summed by compressed size,
     * still fit below bytesLimit minus a reserved buffer.
     */
    @TargetApi(19)
    public static List<File> cutZipEntries(File in, long bytesLimit, List<File> result) {
        ArrayList<File> out = new ArrayList<>();
        if (result == null) {
            return out;
        }
        // Keyed by bare file name; when two files share a name, the first in result wins. Each zip
        // entry's full name is looked up here, so only entries whose whole name equals a file's
        // name match.
        ArrayMap<String, File> filterMap = new ArrayMap<>(result.size());
        for (File f : result) {
            String name = f.getName();
            if (!filterMap.containsKey(name)) {
                filterMap.put(name, f);
            }
        }
        // Reserve is the larger of 200 KB and 1.5% of the limit. For a 10 MB limit (10,485,760),
        // 1.5% is 157,286, so the reserve is 204,800 and the cutoff is 10,280,960; for 100 MB the
        // reserve is 1,572,864.
        final long bufferSize = Math.max(200 * 1024, (long) (0.015 * bytesLimit));
        try (ZipFile zipFile = new ZipFile(in)) {
            long totalBytes = 0;
            Enumeration e = zipFile.entries();
            while (e.hasMoreElements()) {
                ZipEntry entry = (ZipEntry) e.nextElement();
                String fileName = entry.getName();
                long thisBytes = entry.getCompressedSize();
                // The entry's size is added before the check, so the entry that reaches the cutoff
                // is itself excluded and no later entry is considered. The walk follows the zip's
                // entry order, not the order of result.
                totalBytes += thisBytes;
                if (totalBytes >= (bytesLimit - bufferSize)) {
                    break;
                }
                File _result_ = filterMap.get(fileName);
                if (_result_ != null) {
                    // Files in result with no matching zip entry never appear in out.
                    safeAdd(out, _result_);
                }

            }
        } catch (Exception e) {
            // If the zip cannot be opened or read, the files collected so far are still returned.
            MTPApi.LOGGER.error("cutZipUnchecked exception");
        }
        return out;
    }

    /**
     * Returns the lowercase hex MD5 of the file's bytes, or "" if the file cannot be read or MD5
     * is unavailable.
     */
    public static String getFileMd5(File file) {
        String value = "";
        FileInputStream in = null;
        DigestInputStream digestInputStream = null;
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            digestInputStream = new DigestInputStream(in, md5);
            byte[] buffer = new byte[256 * 1024];
            // Reading only feeds the digest; read returns -1 at end of stream, which ends the
            // loop.
            while (digestInputStream.read(buffer) > 0)
                ;
            md5 = digestInputStream.getMessageDigest();
            byte[] bytes = md5.digest();
            // MD5 gives 16 bytes, so a success is 32 hex characters.
            value = toHex(bytes);
        } catch (IOException | NoSuchAlgorithmException ignored) {
        } finally {
            // Closing the digest stream also closes in; the second close is then a no-op.
            if (digestInputStream != null) {
                try {
                    digestInputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return value;
    }

    public static String toHex(byte[] data) throws UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder();
        if (data != null) {
            for (int i = 0; i < data.length; i++) {
                // Adding 0x100 forces three hex digits, so substring(1) keeps exactly two with any
                // leading zero. For example, byte 0x0A gives 266 → "10a" → "0a", and byte -1 is
                // masked to 255 → 511 → "1ff" → "ff". A null array gives "".
                int j = (data[i] & 0XFF) + 0X100;
                String it = Integer.toString(j, 16).substring(1);
                sb.append(it);
            }
        }
        return sb.toString();
    }

    /**
     * 运行 /system/bin/getprop，把输出写入 build.prop 文件
     *
     * @return build.prop 的绝对路径，目录或文件不可用时返回空串
     */
    public static String dumpSystemProps(Context context) {

        // Null when external storage is not available.
        File bDir = context.getExternalFilesDir("build");
        if (bDir == null) {
            return "";
        }
        if (!bDir.exists() && !bDir.mkdirs()) {
            return "";
        }
        File todayFile = new File(bDir + "/build.prop");
        // A leftover build.prop that cannot be deleted makes the method give up with "".
        if (todayFile.exists() && !todayFile.delete()) {
            return "";
        }
        InputStream inputStream = null;
        FileOutputStream out = null;
        Process pro1 = null;
        try {
            ProcessBuilder processBuilder = new ProcessBuilder("/system/bin/getprop");
            // Merging stderr into stdout lets one loop drain both outputs, so the process cannot
            // block on a full error pipe, and error text lands in the file too.
            pro1 = processBuilder.redirectErrorStream(true).start();//启动一个系统进程
            inputStream = pro1.getInputStream();
            out = new FileOutputStream(todayFile);
            int len = 0;
            byte[] buf = new byte[32 * 1024];

            while ((len = inputStream.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
        } catch (Exception e) {
            // A failure here still falls through to return the path, so the file may be empty or
            // hold only part of the output.
            e.printStackTrace();
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (pro1 != null) {
                // Stops the process whether or not its output was read to the end.
                pro1.destroy();
            }
        }
        return todayFile.getAbsolutePath();
    }

    public static <T> T parseJson(String text, Type type) {
        try {
            // The result is cast unchecked to T. A parse failure logs the raw text and returns
            // null.
            return gson.fromJson(text, type);
        } catch (Exception e) {
            MTPApi.LOGGER.info(logTag, "parseFail:" + text);
        }
        return null;
    }

    public static String getAppId(String appIdentifier) {
        return FeedbackTransfer.getInstance(appIdentifier).getInitCallback().getInitInfo().appId;
    }

    public static String getAppVersionCode2(String appIdentifier) {
        // The callback's value takes priority and replaces the cache on each call; only -1 falls
        // through to the PackageManager.
        appVersionCode = FeedbackTransfer.getInstance(appIdentifier).getInitCallback().getAppVersionCode();
        if (appVersionCode != -1) {
            return appVersionCode + "";

        }
        String packageName = MTPApi.CONTEXT.getApplication().getPackageName();
        int versionCode;
        try {
            PackageManager pm = MTPApi.CONTEXT.getApplication().getPackageManager();
            PackageInfo packageInfo = SystemInfoUtils.getPackageInfo(pm,
                    packageName, 0);
            versionCode = packageInfo.versionCode;
            appVersionCode = versionCode;
        } catch (Exception e) {
            e.printStackTrace();
            // A failed package lookup reports "1" without caching it, so appVersionCode stays -1
            // and the next call tries again.
            versionCode = 1;
        }
        return versionCode + "";
    }

    public static String getAppVersionName() {
        if (!TextUtils.isEmpty(appVersionName)) {
            return appVersionName;
        }
        try {
            String packageName = MTPApi.CONTEXT.getApplication().getPackageName();
            PackageManager pm = MTPApi.CONTEXT.getApplication().getPackageManager();
            PackageInfo packageInfo;
            packageInfo = SystemInfoUtils.getPackageInfo(pm, packageName, 0);
            // A null versionName is stored as "", which leaves the cache empty so later calls
            // query again.
            appVersionName = packageInfo.versionName == null ? "" : packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return appVersionName;
    }

    public static String getCrashDirectory(String appIdentifier) {
        return FeedbackTransfer.getInstance(appIdentifier).getInitCallback().getInitInfo().crashDirectory;
    }

    public static String getLogDirectory(String appIdentifier) {
        return FeedbackTransfer.getInstance(appIdentifier).getInitCallback().getInitInfo().logDirectory;
    }

    public static String getDeviceId2(String appIdentifier) {
        String id = NS.get(NSLaunchApi.class).getGuid();
        // The GUID from NS is preferred; the callback's device id is used only when the GUID is
        // null or empty.
        if (TextUtils.isEmpty(id)) {
            id = FeedbackTransfer.getInstance(appIdentifier).getInitCallback().getDeviceId();
        }
        return id;
    }

    public static String getDeviceType(String appIdentifier) {
        return FeedbackTransfer.getInstance(appIdentifier).getInitCallback().getInitInfo().deviceType;
    }

    public static String getLogNamePrefix(String appIdentifier) {
        return FeedbackTransfer.getInstance(appIdentifier).getInitCallback().getInitInfo().logNamePrefix;
    }

    public static String getLogNameSuffix(String appIdentifier) {
        return FeedbackTransfer.getInstance(appIdentifier).getInitCallback().getInitInfo().logNameSuffix;
    }

    /**
     * The log upload server: the setting "mtp.feedback.upload.address" (a system property, e.g. a
     * server on this machine), else the default host.
     */
    public static String getUploadUrl(String appIdentifier) {
        String address = System.getProperty("mtp.feedback.upload.address");
        if (!TextUtils.isEmpty(address)) {
            return address;
        }
        // With no system property set, isInter() selects the international host instead of the
        // default one.
        return FeedbackTransfer.getInstance(appIdentifier).getInitCallback().isInter() ? "https://ffilelogupload-an.intl.example" : "https://ffilelogupload-an.example";
    }

    /**
     * The feedback server: the setting "mtp.feedback.app.address" (a system property, e.g. a server
     * on this machine), else the default host.
     */
    public static String getLogAppUrl(String appIdentifier) {
        String address = System.getProperty("mtp.feedback.app.address");
        if (!TextUtils.isEmpty(address)) {
            return address;
        }
        return FeedbackTransfer.getInstance(appIdentifier).getInitCallback().isInter() ? "https://ffilelogapp.intl.example" : "https://ffilelogapp.example";
    }

    public static String getUidString(String appIdentifier) {
        long id = FeedbackTransfer.getInstance(appIdentifier).getInitCallback().getUid();
        // A uid of 0 falls back to the GUID hash, which is always positive, so this never returns
        // "0".
        if (id == 0) {
            id = getGuidHashCode();
        }
        return id + "";
    }

    public static boolean isInnerUser(String appIdentifier) {
        return FeedbackTransfer.getInstance(appIdentifier).getInitCallback().getInitInfo().isInnerUser;
    }

    public static boolean isDebug(String appIdentifier) {
        return FeedbackTransfer.getInstance(appIdentifier).getInitCallback().getInitInfo().isDebug;
    }

    public static boolean shouldCollectLog(CollectLogPushMsg.Detail item) {
        if (item == null) {
            return false;
        }
        // The deadline is inclusive and is compared against epoch milliseconds.
        boolean timeValid = System.currentTimeMillis() <= item.getLogDeadlineTime();
        boolean isAndroid = item.isAndroidDevice();

        // A push with no app version matches any version; otherwise the names must match ignoring
        // case. For example, "1.2.0" matches "1.2.0" but not "1.2.1".
        boolean versionSame = TextUtils.isEmpty(item.getAppVersion()) || FeedbackUtils.getAppVersionName().equalsIgnoreCase(item.getAppVersion());
        return timeValid && isAndroid && (versionSame);
    }

    public static void setForceTimeRange(String appidentifier, long startTimeInt, long endTimeInt) {
        String mapStr = Config.getInstance(MTPApi.CONTEXT.getApplicationContext()).getString("key_fb_force_time_map", "");
        Map<String, TimeRange> map = null;
        if (!TextUtils.isEmpty(mapStr)) {
            try {
                // If the stored JSON cannot be parsed, map stays null and is replaced below by a
                // fresh map, so the rewrite keeps only this entry and drops any others.
                map = new Gson().fromJson(mapStr,
                        new TypeToken<Map<String, TimeRange>>() {
                        }.getType());
            } catch (Exception e) {
                MTPApi.LOGGER.warn(logTag, "setForceTimeRangByFbId, parse mapStr fail, mapStr=" + mapStr);
            }
        }
        if (map == null) {
            map = new ArrayMap();
        }
        map.put(appidentifier, new TimeRange(startTimeInt, endTimeInt));

        Config.getInstance(MTPApi.CONTEXT.getApplicationContext()).setString("key_fb_force_time_map", new Gson().toJson(map));
    }

    /**
     * Returns null when nothing is stored, the JSON cannot be parsed, or this identifier has no
     * entry.
     */
    public static TimeRange getForceTimeRange(String appidentifier) {
        String mapStr = Config.getInstance(MTPApi.CONTEXT.getApplicationContext()).getString("key_fb_force_time_map", "");
        if (TextUtils.isEmpty(mapStr)) {
            return null;
        }

        Map<String, TimeRange> map = null;
        try {
            map = new Gson().fromJson(mapStr,
                    new TypeToken<Map<String, TimeRange>>() {
                    }.getType());
        } catch (Exception e) {
            MTPApi.LOGGER.warn(logTag, "getForceTimeRangByFbId, parse mapStr fail, mapStr=" + mapStr);
        }
        if (map != null && map.containsKey(appidentifier)) {
            return map.get(appidentifier);
        }
        return null;
    }

    public static void removeForceTimeRange(String appidentifier) {
        String mapStr = Config.getInstance(MTPApi.CONTEXT.getApplicationContext()).getString("key_fb_force_time_map", "");
        Map<String, TimeRange> map = null;
        if (!TextUtils.isEmpty(mapStr)) {
            try {
                map = new Gson().fromJson(mapStr,
                        new TypeToken<Map<String, TimeRange>>() {
                        }.getType());
            } catch (Exception e) {
                MTPApi.LOGGER.warn(logTag, "removeForceTimeRangByFbId, parse mapStr fail, mapStr=" + mapStr);
            }
        }
        // Writes back only when the key was present; an unparseable stored string is left
        // unchanged.
        if (map != null && map.containsKey(appidentifier)) {
            map.remove(appidentifier);

            Config.getInstance(MTPApi.CONTEXT.getApplicationContext()).setString("key_fb_force_time_map", new Gson().toJson(map));
        }
    }

    /**
     * 解析命令行字符串
     * <p>
     * 例如:
     * feedback -suffix logTags,abc.txt,kkk -prefix abc,abc -begintime 51565615 -endtime 75565615 |feedback -suffix logTags,abc.txt,kkk -prefix abc,abc -begintime 51565615 -endtime 75565615
     *
     * @param command "<commandname> <other strings> <p1> <p1value> <p2> <p2value> |<commandname> <other strings> <p1> <p1value> <p2> <p2value>"
     * @return 返回解析出的指令信息，解析失败返回 null；拒绝一个语句中出现两条命令
     */
    public static CommandInfo parseClientCommand(String command) {
        if (TextUtils.isEmpty(command) || command.trim().isEmpty()) {
            return null;
        }
        CommandInfo info = new CommandInfo();
        // Segments split on '|' all fill the same CommandInfo, so a later segment calls the same
        // setters again for options it repeats.
        String[] commands = command.trim().split("\\|");
        for (String commandItem : commands) {
            // 开始解析每一条命令
            String currentCommand = "";
            String currentParam = "";
            // Splitting on single spaces yields empty tokens for repeated spaces, and those are
            // skipped below.
            for (String str : commandItem.trim().split(" ")) {
                if (TextUtils.isEmpty(str.trim())) {
                    continue;
                }
                // Parsing runs as a small state machine: command name, then an option, then its
                // value. currentCommand and currentParam restart empty in every segment, and an
                // option left without a value at the end of a segment is simply dropped.
                if (currentCommand.isEmpty()) {
                    // 说明还没有找到命令
                    if ("feedback".equalsIgnoreCase(str.trim())) {
                        // 这里可以做一个if else扩充命令的集合
                        currentCommand = "feedback";
                    } else {
                        MTPApi.LOGGER.error("runClientCommand----" + command + "--- error: unknown command");
                        return null;
                    }
                } else if (("feedback".equals(currentCommand) && TextUtils.isEmpty(currentParam))) {
                    // 说明还没有找到有用的参数
                    if (str.trim().startsWith("-")) {
                        // Only a token starting with "-" may follow the command or a finished
                        // value; anything else, including a second "feedback", fails the whole
                        // parse with null.
                        currentParam = str.trim();
                    } else {
                        MTPApi.LOGGER.error("runClientCommand----" + command + "--- error: unknown param");
                        return null;
                    }
                } else {
                    if ("-suffix".equals(currentParam)) {
                        // List values are split on commas: "logTags,abc.txt,kkk" becomes [logTags,
                        // abc.txt, kkk]. Option names are matched case-sensitively.
                        info.setExtraSuffix(Arrays.asList(str.trim().split(",")));
                    } else if ("-prefix".equals(currentParam)) {
                        info.setExtraPrefix(Arrays.asList(str.trim().split(",")));
                    } else if ("-begintime".equals(currentParam)) {
                        String timeStr = str.trim();
                        try {
                            // A non-numeric time is ignored, leaving the field unset, yet the
                            // option still counts as consumed.
                            info.setBeginTime(Long.parseLong(timeStr));
                        } catch (NumberFormatException ignore) {

                        }
                    } else if ("-endtime".equals(currentParam)) {
                        String timeStr = str.trim();
                        try {
                            info.setEndTime(Long.parseLong(timeStr));
                        } catch (NumberFormatException ignore) {

                        }
                    } else {
                        // An unrecognised option keeps currentParam set, so every later token in
                        // the segment, including other options, is taken as its value and skipped.
                        // For example, "feedback -foo x -prefix a" sets nothing.
                        continue;
                    }
                    currentParam = "";
                }
            }
        }
        MTPApi.LOGGER.info(logTag, "runClientCommand result ---- " + info);
        // A bare "feedback" with no options still returns a non-null CommandInfo with nothing set.
        return info;
    }
}
