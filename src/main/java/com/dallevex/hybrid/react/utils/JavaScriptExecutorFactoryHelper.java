/*
 * Chooses the JavaScriptExecutorFactory for a bundle config. getImpl looks up the isolation entry
 * for the config's business key and, when that entry supplies an engine handler, defers to it with
 * the global engine type. Otherwise getImplInternal maps config.engine to a factory, which may be
 * null.
 */
package com.dallevex.hybrid.react.utils;

import android.content.Context;

import com.facebook.hermes.reactexecutor.HermesExecutorFactory;
import com.facebook.react.bridge.JavaScriptExecutorFactory;
import com.dallevex.hybrid.react.DebugConfig;
import com.dallevex.hybrid.react.HYReact;
import com.dallevex.hybrid.react.HYReactIsolation;
import com.dallevex.hybrid.react.ReactLog;
import com.dallevex.hybrid.react.core.IReactEngineHandler;
import com.dallevex.hybrid.react.pkg.HYRNAppBundleConfig;

@SuppressWarnings({"unused", "WeakerAccess"})
public final class JavaScriptExecutorFactoryHelper {
    private static final String TAG = "JavaScriptExecutorFactoryHelper";

    public static JavaScriptExecutorFactory getImpl(HYRNAppBundleConfig config) {
        String busiKey = BusiKeyHelper.getKey(config);
        HYReactIsolation.Impl isolation = HYReactIsolation.getImpl(busiKey);
        IReactEngineHandler engineHandler = isolation == null ? null : isolation.getEngineHandler();
        // A missing isolation entry and one without an engine handler both fall back to the
        // config's own engine value.
        if (engineHandler == null) {
            return getImplInternal(HYReact.getApplication(), config.engine);
        } else {
            // In this branch config.engine is ignored; the handler gets its type from HYReact
            // instead.
            int engineType = HYReact.getEngineType();
            return engineHandler.getImpl(engineType);
        }
    }

    public static JavaScriptExecutorFactory getImplInternal(Context context, int engine) {
        JavaScriptExecutorFactory javaScriptExecutorFactory = null;
        // Engine values 2 and 3 both yield a HermesExecutorFactory.
        if (engine == 2) {
            ReactLog.info(TAG, "use Hermes Engine");
            javaScriptExecutorFactory = new HermesExecutorFactory();
        } else if (engine == 3) {
            ReactLog.info(TAG, "use Hermes Engine");
            javaScriptExecutorFactory = new HermesExecutorFactory();
        } else {
            ReactLog.info(TAG, "use JSC/default Engine");
            // 动态控制
            if (DebugConfig.useV8engine) {
                javaScriptExecutorFactory = new HermesExecutorFactory();
            }
        }
        return javaScriptExecutorFactory;
    }
}
