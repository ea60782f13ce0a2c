/*
 * Callback that receives beauty parameters as string key-value pairs.
 */
package com.yy.hymedia.present;

import java.util.Map;

public interface IBeautyParamsCallback {

    void onGetBeautyParams(Map<String, String> beautyParams);
}
