package com.dallevex.mtp.dynamicconfig.api;

import java.util.Map;

/**
 * Told the results of a dynamic config query: the experiment values, the parameter values, or
 * that the request failed.
 */
public interface IDataConfigListener {
    void onDynamicConfigRequestError(String appName, String type);

    void onExperimentResult(Map<String, String> map, String appName);

    void onParamsConfigResult(Map<String, String> map, String appName);
}
