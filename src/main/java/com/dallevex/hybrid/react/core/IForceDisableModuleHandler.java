package com.dallevex.hybrid.react.core;

/**
 * Lets the app switch off RN modules by name (HYReactRouter).
 */
public interface IForceDisableModuleHandler {

    boolean isDisable(String moduleName);
}
