/*
 * Exposes debug settings and debug screens through IDebugService. Each query reads DebugConfig
 * when it is called, so a change there shows up on the next call. The two start methods hand the
 * given Activity to the launcher of the matching screen.
 */
package com.duowan.live.debug.service;

import android.app.Activity;

import com.duowan.live.debug.activity.DebugActivity;
import com.duowan.live.debug.activity.LiveSdkTestActivity;
import com.duowan.live.debug.api.IDebugService;
import com.duowan.live.debug.api.MockConfig;
import com.duowan.live.debug.module.DebugConfig;
import com.dallevex.live.service.InitServiceType;
import com.dallevex.live.service.BaseService;

@InitServiceType
public class DebugService extends BaseService implements IDebugService {

    @Override
    public MockConfig getMockConfig() {
        // A new MockConfig is built on every call from three separate DebugConfig reads, so the
        // caller gets a snapshot that later config changes do not alter.
        return new MockConfig(DebugConfig.isMockEnable(),DebugConfig.getMockIp(), DebugConfig.getMockPort());
    }

    @Override
    public boolean isStressTest() {
        return DebugConfig.isStressTest.get();
    }

    @Override
    public void startDebugActivity(Activity context) {
        DebugActivity.start(context);
    }

    @Override
    public void startLiveSdkDebugActivity(Activity context) {
        LiveSdkTestActivity.launch(context);
    }

    @Override
    public boolean isOnLookMode() {
        return DebugConfig.isOnLookMode.get();
    }

    @Override
    public boolean isDebugWebView() {
        return DebugConfig.enableWebContentsDebug.get();
    }
}
