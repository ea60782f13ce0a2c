/*
 * Exposes app exit, restart and the beauty module's debug-log switch through IApplicationService
 * by passing each call on to AppLifecycle or BeautyConfig.enableDebugLogConfig; it keeps no state
 * of its own.
 */
package com.duowan.live;

import app.beauty2.BeautyConfig;
import com.duowan.live.api.application.IApplicationService;
import com.dallevex.live.service.BaseService;
import com.dallevex.live.service.InitServiceType;

@InitServiceType
public class ApplicationService extends BaseService implements IApplicationService {


    @Override
    public void leaveApp() {
        AppLifecycle.leaveApp();
    }

    @Override
    public void leaveAppImpl() {
        AppLifecycle.leaveAppImpl();
    }

    @Override
    public void restart() {
        AppLifecycle.restartApp();
    }

    @Override
    public void setDebugLog(boolean value) {
        BeautyConfig.enableDebugLogConfig.setValue(value);
    }

    @Override
    public boolean enableDebugLog() {
        return BeautyConfig.enableDebugLogConfig.get();
    }

    @Override
    public String getTinkerID() {
        // A hard-coded identifier that is returned unchanged on every call.
        return "25127";
    }
}
