package com.dallevex.hybrid.react.core;

/**
 * Turbo-module switches of one business line, read by HYRNUseTurboModule and TurboModuleHelper.
 */
public interface IReactTurboModulesHandler {

    boolean useTurboModule();

    boolean enableRetryWithNoTM();

    long retryDelayTime();
}
