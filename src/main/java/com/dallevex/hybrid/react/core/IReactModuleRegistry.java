package com.dallevex.hybrid.react.core;

import com.facebook.react.ReactPackage;

import java.util.List;

/**
 * The extra packages a business line adds to each bridge (ReactPackageHelper).
 */
public interface IReactModuleRegistry {

    List<Class<? extends ReactPackage>> packages(int instanceId, String busiKey);
}
