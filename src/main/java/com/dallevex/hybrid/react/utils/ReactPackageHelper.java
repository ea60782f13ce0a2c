/*
 * Builds the ordered list of React packages for one React instance. getPackages first tries the
 * shell MainReactPackage and HYReactCommonPackage. It then adds an inline turbo package unless
 * noTurbo is set, and finally each package class the isolation module registry returns for the
 * busiKey, instantiated by reflection. Construction failures are logged and yield null rather than
 * throwing, so one bad package class does not stop the rest from being built.
 */
package com.dallevex.hybrid.react.utils;

import com.facebook.react.KiwiTurboPackage;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.config.ReactFeatureFlags;
import com.facebook.react.module.model.ReactModuleInfo;
import com.facebook.react.module.model.ReactModuleInfoProvider;
import com.facebook.react.shell.MainReactPackage;
import com.dallevex.hybrid.react.HYReactCommonPackage;
import com.dallevex.hybrid.react.HYReactIsolation;
import com.dallevex.hybrid.react.ReactLog;
import com.dallevex.hybrid.react.core.IReactModuleRegistry;
import com.dallevex.hybrid.react.core.ReactIsolationPackage;
import com.dallevex.hybrid.react.modules.turbo.HYDataCenterV2;
import com.dallevex.hybrid.react.samples.SampleTurboModule;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.safe.SafeLists;
import app.safe.SafeMaps;

public final class ReactPackageHelper {

    private static final String TAG = "ReactPackageHelper";

    /**
     * Only a class whose direct superclass is exactly ReactIsolationPackage is built through its
     * public (int, String) constructor, with the instance id and busiKey. A class further down
     * that hierarchy, or any other package, falls back to the no-argument path in createPackage. A
     * missing or throwing constructor is caught here, logged, and turned into null.
     */
    private static ReactPackage createIsolationPackage(Class<? extends ReactPackage> packageClass, int instanceId, String busiKey) {
        try {
            if (packageClass.getGenericSuperclass().equals(ReactIsolationPackage.class)) {
                Constructor<? extends ReactPackage> constructor = packageClass.getConstructor(int.class, String.class);
                return constructor.newInstance(instanceId, busiKey);
            } else {
                return createPackage(packageClass);
            }
        } catch (Exception e) {
            ReactLog.error(TAG, "createIsolationPackage failed %s", e);
        }
        return null;
    }

    /**
     * Needs an accessible no-argument constructor; Class.newInstance also passes on checked
     * exceptions from the constructor, which the catch-all logs before returning null.
     */
    private static ReactPackage createPackage(Class<? extends ReactPackage> packageClass) {
        try {
            return packageClass.newInstance();
        } catch (Exception e) {
            ReactLog.error(TAG, "createPackage failed %s", e);
        }
        return null;
    }

    /**
     * Synchronized on the class, so concurrent callers build their lists one at a time, and each
     * call returns a new list of new package objects. Packages are appended in a fixed order: the
     * two core packages, then turbo, then registry packages in the order the registry lists them.
     */
    public synchronized static List<ReactPackage> getPackages(int instanceId, String busiKey, boolean noTurbo) {
        List<ReactPackage> packages = new ArrayList<>();

        SafeLists.safeAdd(packages, createPackage(MainReactPackage.class));
        SafeLists.safeAdd(packages, createPackage(HYReactCommonPackage.class));

        // Anonymous turbo package that serves exactly two modules by name; any other name yields
        // null. Both modules receive the context and the instance manager obtained from the
        // package itself.
        ReactPackage turboPackage = new KiwiTurboPackage() {
            @Override
            public NativeModule getModule(String name, ReactApplicationContext reactApplicationContext) {
                if ("SampleTurboModule".equals(name)) {
                    return new SampleTurboModule(reactApplicationContext, getReactInstanceManager());
                } else if ("HYDataCenterV2".equals(name)) {
                    return new HYDataCenterV2(reactApplicationContext, getReactInstanceManager());
                }

                return null;
            }

            @Override
            public ReactModuleInfoProvider getReactModuleInfoProvider() {
                return new ReactModuleInfoProvider() {
                    @Override
                    public Map<String, ReactModuleInfo> getReactModuleInfos() {
                        final Map<String, ReactModuleInfo> map = new HashMap<>();
                        // With the TurboModules feature flag off the map stays empty, so no module
                        // info is advertised even though getModule would still construct either
                        // module on request. The last constructor argument, true, flags each entry
                        // as a TurboModule.
                        if (ReactFeatureFlags.useTurboModules) {
                            SafeMaps.safePut(map, "SampleTurboModule", new ReactModuleInfo("SampleTurboModule", "SampleTurboModule", false, false, true, false, true));
                            SafeMaps.safePut(map, "HYDataCenterV2", new ReactModuleInfo("HYDataCenterV2", "HYDataCenterV2", false, false, true, false, true));
                        }
                        return map;
                    }
                };
            }
        };

        if (!noTurbo) {
            SafeLists.safeAdd(packages, turboPackage);
        }

        // With no isolation impl or no registry for this busiKey, only the built-in packages are
        // returned; a null list from the registry is handled the same way.
        HYReactIsolation.Impl impl = HYReactIsolation.getImpl(busiKey);
        IReactModuleRegistry moduleRegistry = impl == null ? null : impl.getModuleRegistry();
        if (moduleRegistry != null) {
            List<Class<? extends ReactPackage>> list = moduleRegistry.packages(instanceId, busiKey);
            if (list != null) {
                for (Class<? extends ReactPackage> packageClass : list) {
                    SafeLists.safeAdd(packages, createIsolationPackage(packageClass, instanceId, busiKey));
                }
            }
        }

        return packages;
    }

}
