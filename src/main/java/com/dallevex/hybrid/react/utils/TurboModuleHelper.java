/*
 * Decides whether TurboModules are enabled for a bridge by asking the handler of the isolation
 * impl registered under the bridge's busiKey; a null bridge, a missing impl or no turbo handler
 * all mean disabled.
 */
package com.dallevex.hybrid.react.utils;

import com.dallevex.hybrid.react.HYReactIsolation;
import com.dallevex.hybrid.react.bridge.HYRNBridge;
import com.dallevex.hybrid.react.core.IReactTurboModulesHandler;

public class TurboModuleHelper {

    public static boolean isEnable(HYRNBridge bridge) {
        if (bridge != null) {
            HYReactIsolation.Impl impl = HYReactIsolation.getImpl(BusiKeyHelper.getKey(bridge));
            IReactTurboModulesHandler handler = impl == null ? null : impl.getTurboModulesHandler();
            if (handler != null) {
                return handler.useTurboModule();
            }
        }
        return false;
    }

}
