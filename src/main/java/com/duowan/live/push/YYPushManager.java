/*
 * Starts the push SDK in the app's main process and keeps its account binding in step with login
 * state. init registers for login events. Then, only in the main process, it registers
 * YYPushReceiver, initializes PushMgr (with third-party registration settings on Xiaomi devices)
 * and sets the SDK's log directory on external storage. A login success binds the current uid, and
 * a logout unbinds the uid saved at that bind.
 */
package com.duowan.live.push;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Environment;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.util.L;
import com.duowan.auk.util.LogToES;
import com.duowan.auk.util.MiUiUtils;
import com.duowan.live.one.framework.SS;
import com.duowan.live.one.module.yysdk.Properties;
import com.duowan.live.one.module.yysdk.user.module.login.LoginCallback;
import com.yy.pushsvc.PushMgr;

import java.util.List;

/**
 * 开启服务
 */
public class YYPushManager {

    private static final String TAG = "YYPushManager";

    private static YYPushManager sServiceManager = null;

    public static YYPushManager instance() {
        if (sServiceManager == null) {
            sServiceManager = new YYPushManager();
        }
        return sServiceManager;
    }

    /**
     * Uid of the last bind. onLoginOut unbinds this saved value rather than reading Properties.uid
     * again. It stays 0 until a login with a non-zero uid.
     */
    private long mUid = 0L;
    private Context mContext;

    private YYPushManager() {
    }

    public void init(Context context) {
        // Registration comes before the process check, so the login slots run in whichever process
        // calls init, even where the SDK itself is not initialized.
        ArkUtils.register(this);
        SS.register(this);

        try {
            mContext = context;
            if (shouldInit()) {
                L.info(TAG, "init()");
                PushMgr.getInstace().addAppReceiver(new ComponentName(context.getPackageName(), YYPushReceiver.class.getName()));
                if (MiUiUtils.isXiaoMiMobile()) {
                    PushMgr.getInstace().setThirdPartyPushRegisterTimeout(12000);
                    PushMgr.getInstace().setXiaomiAppID("YOUR_XIAOMI_APP_ID");
                    PushMgr.getInstace().setXiaomiAppKey("YOUR_XIAOMI_APP_KEY");
                    PushMgr.getInstace().init(context, true);
                } else {
                    PushMgr.getInstace().init(context, false);
                }

                String logDir = Environment.getExternalStorageDirectory().getPath() + LogToES.sLogPath;
                PushMgr.getInstace().setPushLogDir(logDir);
            }
        } catch (Throwable e) {
            L.error(this, e);
        }
    }

    /**
     * Compares each running process's pid with our own and its name with the package name. A match
     * means we are in the default main process; a secondary process, such as one named with a ':'
     * suffix, yields false.
     */
    private boolean shouldInit() {
        ActivityManager am = ((ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = mContext.getPackageName();
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }


    @IASlot
    public void onLoginSuccess(LoginCallback.LoginSuccess event) {
        L.info(TAG, "onLoginSuccess: YYPush call onLogin");
        // A uid of 0 means no logged-in user, so nothing is bound and mUid keeps its previous
        // value.
        if (Properties.uid.get() == 0) {
            L.info(this, "onLoginSuccess: YYPush logout");
        } else {
            mUid = Properties.uid.get();
            PushMgr.getInstace().appBind(String.valueOf(Properties.uid.get()));
        }
    }

    @IASlot
    public void onLoginOut(LoginCallback.LogOutFinished event) {
        L.info(TAG, "onLogout: YYPush call onLogoutFinish");
        PushMgr.getInstace().appUnbind(String.valueOf(mUid));
    }
}
