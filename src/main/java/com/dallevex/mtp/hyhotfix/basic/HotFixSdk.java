/*
 * Holds the hot-fix configuration singleton and the static entry points that drive Tinker
 * patching. The app calls init with a builder to set the singleton, initNetwork to register the
 * wup protocol that reports go through, and installPatch at start-up. installPatch installs Tinker
 * in patch processes and also loads native libraries in the main process. startCloudQuery then
 * reports the outcome of the last patch load and starts HotFixService. Most static methods read
 * the singleton, so init must come before them.
 */
package com.dallevex.mtp.hyhotfix.basic;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.dallevex.mtp.hyhotfix.jce.UserId;
import com.dallevex.mtp.hyns.NS;
import com.dallevex.mtp.hyns.NSHttpTransporter;
import com.dallevex.mtp.hyns.wup.WupProtocol;
import com.tencent.tinker.entry.ApplicationLike;
import com.tencent.tinker.lib.library.TinkerLoadLibrary;
import com.tencent.tinker.loader.shareutil.ShareConstants;
import com.tencent.tinker.loader.shareutil.ShareIntentUtil;

import java.util.List;

import hotfix.ProcessUtils;
import hotfix.TinkerInitializer;
import hotfixcore.HotFixStore;
import hotfixcore.HotFixWupProvider;
import app.tinker.TinkerManager;

public class HotFixSdk {

    /**
     * Stays null until init runs, and getInstance returns it unchecked. It is volatile so that
     * other threads see the instance after init assigns it.
     */
    public static volatile HotFixSdk instance = null;

    public static HotFixSdk getInstance() {
        return instance;
    }

    public String appId;
    public String appChannel;
    public boolean debuggable;
    public String deviceId;
    public String deviceModel;
    /**
     * Identity fields start as "0" rather than null, so reports carry a value even before they are
     * set.
     */
    public String unionId = "0";
    public String guid = "0";
    public String region = null;
    public List<String> supportedAbis = null;
    public boolean enabled = true;

    public final String getUserAgent() { return userAgent; }
    public String userAgent;
    public long uid;

    public boolean testEnv;
    public Callback callback;

    public Callback getCallback() { return callback; }

    public interface Callback {

        void onStatus(int status);

        boolean isReady();
    }

    public final String getGuid() {
        return guid;
    }

    public final boolean isEnabled() {
        return enabled;
    }

    public final long getUid() { return uid; }

    // Infers the runtime bitness from the tail of the class loader's description.
    public static boolean is64BitRuntime(Context context) {
        String classVer = context.getClassLoader().toString();
        // Takes the 12 characters that end one before the last character, for example substring(7,
        // 19) of a 20-character string, and reports 64-bit when they contain "64". A string of 13
        // characters or fewer gives an empty window, and the result is false.
        return (classVer.length() > 13 ? classVer.substring(classVer.length() - 13, classVer.length() - 1) : "").contains("64");
    }

    /**
     * Patch processes get only Tinker, while the main process also gets native libraries. Any
     * other process installs nothing.
     */
    public static void installPatch(ApplicationLike applicationLike) {
        if (ProcessUtils.isPatchProcess(applicationLike.getApplication())
                || ProcessUtils.isCloudPatchProcess(applicationLike.getApplication())) {
            installTinker(applicationLike);
        } else if (ProcessUtils.isMainProcess(applicationLike.getApplication())) {
            installTinker(applicationLike);
            installNativeLibraries(applicationLike.getApplication());
        }
    }

    public static void installTinker(ApplicationLike applicationLike) {
        TinkerInitializer.installTinker(applicationLike);
        TinkerManager.install(applicationLike);
    }

    /**
     * The 64-bit ABI is chosen only when some supported ABI contains "64" and the runtime check
     * also says 64-bit. For example, ["arm64-v8a", "armeabi-v7a"] on a 64-bit runtime gives
     * arm64-v8a. In every other case, including when there is no singleton or no list, armeabi-v7a
     * is used.
     */
    public static void installNativeLibraries(Application application) {
        if (null != getInstance() && null != getInstance().supportedAbis) {
            boolean has64Abi = false;
            for (String abi : getInstance().supportedAbis) {
                if (null != abi && abi.contains("64")) {
                    has64Abi = true;
                }
            }
            if (has64Abi) {
                TinkerLoadLibrary.installNavitveLibraryABI(application, is64BitRuntime(application) ? "arm64-v8a" : "armeabi-v7a");
            } else {
                TinkerLoadLibrary.installNavitveLibraryABI(application, "armeabi-v7a");
            }
        } else {
            TinkerLoadLibrary.installNavitveLibraryABI(application, "armeabi-v7a");
        }
    }

    /**
     * Replaces any earlier instance, so a second call discards the first configuration.
     */
    public static void init(HotFixSdkBuilder builder, Context context) {
        instance = builder.build(context);
    }

    public static void initNetwork(final NSHttpTransporter transporter) {
        // The provider must be registered before the getProtocol calls below, which fetch that
        // same registered instance to set its config and URL getter.
        NS.registerProtocol(HotFixWupProvider.class, new HotFixWupProvider() {{ setTransporter(transporter); }});
        NS.getProtocol(HotFixWupProvider.class).setConfig(new com.dallevex.mtp.hyns.NSConfig());
        NS.getProtocol(HotFixWupProvider.class).setUrlGetter(new WupProtocol.UrlGetter() {
            @Override
            public String getUrl(String service, String function) {
                // testEnv is read on every call, so changing it affects later requests. The
                // service and function arguments do not influence the URL: the wup servers' address
                // setting, as the app's other wup calls use it.
                return HotFixSdk.getInstance().testEnv
                        ? com.duowan.networkmars.wup.WupHelper.getTestWupAddress()
                        : com.duowan.networkmars.wup.WupHelper.getWupAddress();
            }
        });
    }

    /**
     * Reports event 4 only when Tinker loaded successfully, the stored apply rule id is positive,
     * and that apply has not been reported yet. A rule id of 0 or below sends nothing.
     */
    public static void reportApplyResult(ApplicationLike applicationLike) {
        int returnCode = ShareIntentUtil.getIntentReturnCode(applicationLike.getTinkerResultIntent());

        if (returnCode == ShareConstants.ERROR_LOAD_OK) {
            int ruleId = HotFixStore.getApplyRuleId(applicationLike.getApplication());
            Log.d("HotFixSdk", "report apply result: rule id=" + ruleId);
            if (ruleId > 0) {
                if (!HotFixStore.isApplyReported(applicationLike.getApplication())) {
                    Log.d("HotFixSdk", "real report apply result: rule id=" + ruleId);
                    UserId userIds = new UserId();
                    userIds.lUid = HotFixSdk.getInstance().getUid();
                    userIds.sGuid = HotFixSdk.getInstance().getGuid();
                    userIds.sHuYaUA = HotFixSdk.getInstance().getUserAgent();
                    HotFixStore.reportResult(applicationLike.getApplication(), userIds, ruleId, 4);
                }
            }
        }
    }

    /**
     * This is the opposite condition to reportApplyResult: it runs when the load did not succeed,
     * and it checks the rollback rule id and its reported flag instead.
     */
    public static void reportRollbackResult(ApplicationLike applicationLike) {
        int returnCode = ShareIntentUtil.getIntentReturnCode(applicationLike.getTinkerResultIntent());

        if (returnCode != ShareConstants.ERROR_LOAD_OK) {
            Log.d("HotFixSdk", "tinker not loaded");
            int ruleId = HotFixStore.getRollbackRuleId(applicationLike.getApplication());
            Log.d("HotFixSdk", "report rollback result: rule id=" + ruleId);
            if (ruleId > 0) {
                if (!HotFixStore.isRollbackReported(applicationLike.getApplication())) {
                    Log.d("HotFixSdk", "rollback not reported");
                    UserId userIds = new UserId();
                    userIds.lUid = HotFixSdk.getInstance().getUid();
                    userIds.sGuid = HotFixSdk.getInstance().getGuid();
                    userIds.sHuYaUA = HotFixSdk.getInstance().getUserAgent();
                    HotFixStore.reportResult(applicationLike.getApplication(), userIds, ruleId, 4);
                }
            }
        }
    }

    /**
     * Does nothing before TinkerManager has an ApplicationLike, and does nothing outside the main
     * process.
     */
    public static void startCloudQuery() {
        ApplicationLike applicationLike = TinkerManager.getApplicationLike();
        if (null == applicationLike)
            return;

        Application application = applicationLike.getApplication();
        if (ProcessUtils.isMainProcess(application))
        {
            Log.d("HotFixSdk", "startCloudQuery");

            // The reports come first, and the service is started only after both checks have run.
            reportApplyResult(applicationLike);
            reportRollbackResult(applicationLike);

            Intent intent = applicationLike.getTinkerResultIntent();

            HotFixService.startFromSdk(application, intent == null ? null : intent);
        }
    }
}
