/*
 * Reports day mode by reading the night bits of the application's current resource configuration.
 */
package com.dallevex.hybrid.react.core;

import android.content.res.Configuration;

import com.dallevex.hybrid.react.HYReact;
import com.dallevex.hybrid.react.ReactLog;

/**
 * 默认白天模式
 * */
public class DefaultReactThemeHandler implements IReactThemeHandler {

    private static final String TAG = "DefaultReactThemeHandler";

    @Override
    public boolean isLightTheme() {
        // Starts as day mode, so if reading the configuration throws, the method returns true.
        int uiMode = Configuration.UI_MODE_NIGHT_NO;
        try {
            int tmpUiMode = HYReact.getApplication().getResources().getConfiguration().uiMode;
            // The mask keeps only the night bits, and only NIGHT_NO counts as day, so NIGHT_YES
            // and UNDEFINED both give false.
            uiMode = tmpUiMode & Configuration.UI_MODE_NIGHT_MASK;
            ReactLog.info(TAG,"uiMode %s",uiMode);
        } catch (Exception e){
            ReactLog.error(TAG,"get uiMode failed %s",e);
        }
        // 当前模式白天模式
        return uiMode == Configuration.UI_MODE_NIGHT_NO;
    }
}
