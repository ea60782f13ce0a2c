/*
 * Tells JavaScript whether to use TurboModules, whether to retry without them, and after what
 * delay. The values come from the turbo modules handler that is registered for the bridge's
 * business key. With no bridge, isolation or handler, the defaults are false, false and 5000. A
 * dev bridge forces useTurboModule to false but keeps the handler's retry settings.
 */
package com.dallevex.hybrid.react.modules.turbo;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.common.MapBuilder;
import com.dallevex.hybrid.react.HYReactIsolation;
import com.dallevex.hybrid.react.ReactLog;
import com.dallevex.hybrid.react.bridge.HYRNBridge;
import com.dallevex.hybrid.react.core.IReactTurboModulesHandler;
import com.dallevex.hybrid.react.core.ReactBridgeBaseJavaModule;
import com.dallevex.hybrid.react.utils.BusiKeyHelper;

import java.util.Map;

public class HYRNUseTurboModule extends ReactBridgeBaseJavaModule {

    public HYRNUseTurboModule(ReactApplicationContext reactContext, ReactInstanceManager reactInstanceManager) {
        super(reactContext, reactInstanceManager);
    }

    @Override
    public String getName() {
        return "HYRNUseTurboModule";
    }

    @Override
    public Map<String, Object> getConstants() {
        HYRNBridge bridge = getBridge();
        boolean useTurboModule = false;
        boolean enableRetryWithNoTM = false;
        // This 5000 default is used only when no handler supplies a delay; the unit is whatever
        // the JavaScript side expects.
        long retryDelayTime = 5000L;

        if (bridge != null) {
            HYReactIsolation.Impl mIsolationImpl = HYReactIsolation.getImpl(BusiKeyHelper.getKey(bridge));
            IReactTurboModulesHandler turboModulesHandler = mIsolationImpl == null ? null : mIsolationImpl.getTurboModulesHandler();
            if (null != turboModulesHandler) {
                useTurboModule = turboModulesHandler.useTurboModule();
                enableRetryWithNoTM = turboModulesHandler.enableRetryWithNoTM();
                retryDelayTime = turboModulesHandler.retryDelayTime();
            }
        }

        // turbo modules are never used by a dev bridge
        if (bridge != null && bridge.isDev()) {
            useTurboModule = false;
        }

        ReactLog.info(TAG, "useTurboModule=%s", useTurboModule);

        // The boolean and long values are autoboxed into the constants map under these three keys.
        return MapBuilder.<String, Object>of("useTurboModule", useTurboModule,
                "enableRetryWithNoTM", enableRetryWithNoTM,
                "retryDelayTime", retryDelayTime);
    }

    private static final String TAG = "HYRNUseTurboModule";
}
