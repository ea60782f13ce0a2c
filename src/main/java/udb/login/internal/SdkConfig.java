/*
 * Process-wide holder for login SDK settings: app key, token, business id, session id, user and
 * device ids, a test-environment flag and a log callback. getInstance creates the holder lazily,
 * and FileUtil reaches it for logging. The endpoint getters read testEnv on every call, so
 * setTestEnv affects only later calls.
 */
package udb.login.internal;

import com.dallevex.udb.mobilequicklogin.IHYMobileLogCallback;

/**
 * 运行时存储类
 */
public class SdkConfig {
    /**
     * Declared volatile so that a thread passing the unlocked null check sees a fully constructed
     * instance.
     */
    public static volatile SdkConfig instance;

    //appkey标识符
    public String appKey;
    //用户token
    public String token;
    //业务ID
    public String bizId;
    //SessionId，只在首次设置时写入
    public String sessionId = "";

    //是否使用测试环境，默认为false
    public boolean testEnv = false;

    //打印日志的回调，为null时不打印
    public IHYMobileLogCallback logCallback = null;
    //用户id
    public String userId;
    //设备id
    public String deviceId;

    public static SdkConfig getInstance() {
        if (instance == null) {
            synchronized (SdkConfig.class) {
                // The second check inside the lock stops two threads that both saw null from each
                // creating an instance.
                if (instance == null) {
                    instance = new SdkConfig();
                }
            }
        }
        return instance;
    }

    public String getToken() {
        return token;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getAppKey() {
        return appKey;
    }

    //日志上报接口
    public String getReportUrl() {
        // testEnv is read on every call rather than cached, so the endpoint follows the current
        // flag.
        if (testEnv) {
            return "http://log-test.example/open/log/report";
        } else {
            return "https://log.example/open/log/report";
        }
    }

    //服务接口地址
    public String getWsUrl() {
        if (testEnv) {
            return "http://ws-test.example";
        } else {
            return "https://ws.example";
        }
    }

    public String getUserId() {
        return userId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getBizId() {
        return bizId;
    }


    //打印日志
    public void log(String s1, String s2) {
        if (logCallback != null) {
            // For example, log("FileUtil", "x") sends udb-mobile-login-sdk:FileUtil-x. Nothing is
            // sent while the callback is null.
            logCallback.log("udb-mobile-login-sdk:" + s1 + "-" + s2);
        }
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void initSessionId(String sessionId) {
        if (this.sessionId == "") {
            this.sessionId = sessionId;
        }
    }

    //设置是否是测试环境
    public void setTestEnv(boolean testEnv) {
        this.testEnv = testEnv;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setBizId(String bizId) {
        this.bizId = bizId;
    }

}
