package com.dallevex.hybrid.react.core;

import java.util.Map;

/**
 * Decides when HYRNBundleManager cleans old bundle versions out of the sandbox.
 */
public interface ISandboxCleanStrategyHandler {

    boolean isNeedClean();

    int checkSize();

    Map<String, String> getDynamicConfig();
}
