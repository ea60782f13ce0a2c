/*
 * Checks whether a bundle config may run on this engine. A base bundle passes if its version's
 * first component equals the first component of ReactConstants.ENGINE_SDK_VERSION. A business
 * bundle needs a three-part version and then recurses into its baseBundle. An empty version skips
 * that bundle's own check.
 */
package com.dallevex.hybrid.react.utils;

import android.text.TextUtils;

import com.dallevex.hybrid.react.ReactConstants;
import com.dallevex.hybrid.react.pkg.HYRNAppBundleConfig;

import app.safe.SafeArrays;

public final class ReactVersionHelper {

    /**
     * A null config counts as a match, which ends the recursion when a business bundle has no base
     * bundle. The recursive call re-enters the same class lock, which Java allows.
     */
    public synchronized static boolean isConfigVersionMatch(HYRNAppBundleConfig config) {
        if (config == null) {
            return true;
        }

        if (config.isBaseBundle()) {
            if (!TextUtils.isEmpty(config.version) && !isEngineCompat(config.version)) {
                // 基础包只需判断与引擎版本是否兼容
                return false;
            }
        } else {
            // 业务包版本号需为三段式
            if (!TextUtils.isEmpty(config.version) && !isRNBusinessVersionMatch(config.version)) {
                return false;
            }

            // 业务包还需要往上判断基础包版本
            if (!isConfigVersionMatch(config.baseBundle)) {
                return false;
            }
        }

        return true;
    }

    public synchronized static boolean isEngineCompat(String version) {
        // Example: if the engine version's first component is 3, "3.9.0" is compatible and "4.0.0"
        // is not; a version that splits into no components is never compatible.
        final int[] components = VersionUtils.split(version);
        if (components.length <= 0) {
            return false;
        }
        return SafeArrays.safeGetInt(components, 0, 0)
                == SafeArrays.safeGetInt(ReactConstants.ENGINE_SDK_VERSION, 0, 0);
    }

    public synchronized static boolean isRNBusinessVersionMatch(String version) {
         return VersionUtils.split(version).length == 3;
    }

}
