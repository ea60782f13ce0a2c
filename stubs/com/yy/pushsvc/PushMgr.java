package com.yy.pushsvc;

import android.content.ComponentName;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the YY push SDK's manager (its push service and server are no registry's): keeps
 * the set-up values, the app receivers and the bound account it is given. No push server is
 * reached, so no token or message ever arrives.
 */
public class PushMgr {
    private static final PushMgr INSTANCE = new PushMgr();

    private final List<ComponentName> appReceivers = new ArrayList<>();
    private Context context;
    private boolean testEnv;
    private boolean started;
    private int thirdPartyPushRegisterTimeout;
    private String xiaomiAppId;
    private String xiaomiAppKey;
    private String pushLogDir;
    private String boundAccount;

    public static PushMgr getInstace() {
        return INSTANCE;
    }

    public synchronized void init(Context context, boolean testEnv) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.testEnv = testEnv;
    }

    /**
     * Starts the push service side; without a push server it only records that it runs.
     */
    public synchronized void start(Context context) {
        if (this.context == null) {
            init(context, testEnv);
        }
        started = true;
    }

    public synchronized boolean isStarted() {
        return started;
    }

    public synchronized void addAppReceiver(ComponentName receiver) {
        if (!appReceivers.contains(receiver)) {
            appReceivers.add(receiver);
        }
    }

    public synchronized List<ComponentName> getAppReceivers() {
        return new ArrayList<>(appReceivers);
    }

    public synchronized void setThirdPartyPushRegisterTimeout(int timeoutMs) {
        this.thirdPartyPushRegisterTimeout = timeoutMs;
    }

    public synchronized void setXiaomiAppID(String appId) {
        this.xiaomiAppId = appId;
    }

    public synchronized void setXiaomiAppKey(String appKey) {
        this.xiaomiAppKey = appKey;
    }

    public synchronized void setPushLogDir(String dir) {
        this.pushLogDir = dir;
    }

    public synchronized void appBind(String account) {
        this.boundAccount = account;
    }

    public synchronized void appUnbind(String account) {
        if (account != null && account.equals(boundAccount)) {
            boundAccount = null;
        }
    }

    public synchronized String getBoundAccount() {
        return boundAccount;
    }
}
