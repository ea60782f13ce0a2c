/*
 * Tells the React Native UI whether to use the light or dark theme, both as a constant exported to
 * JavaScript and through a blocking synchronous call. getConstants takes the answer from the
 * global theme handler alone. syncGetCurrentTheme first lets the hosting fragment's router
 * parameters override it with an explicit "_color_mode" of "light" or "dark". Both answers carry
 * the key "currentTheme" with one of those two strings.
 */
package com.dallevex.hybrid.react.theme;

import android.content.Context;
import android.os.BaseBundle;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.common.MapBuilder;
import com.dallevex.hybrid.react.HYReact;
import com.dallevex.hybrid.react.ReactLog;
import com.dallevex.hybrid.react.core.ReactBridgeBaseJavaModule;
import com.dallevex.hybrid.react.ui.HYReactFragment;

import java.util.Map;

public class HYRNThemeModule extends ReactBridgeBaseJavaModule {

    private static final String TAG = "HYRNThemeModule";
    /**
     * The name JavaScript uses to find this module, returned by getName.
     */
    private static final String REACT_CLASS = "HYRNThemeModule";

    public HYRNThemeModule(ReactApplicationContext reactContext, ReactInstanceManager reactInstanceManager) {
        super(reactContext, reactInstanceManager);
    }

    @Override
    public String getName() {
        return REACT_CLASS;
    }

    @Override
    public Map<String, Object> getConstants() {
        // The context falls back from the current activity to the React application context to the
        // global application; if all three are null, the resources lookup below throws inside the
        // try and is only logged.
        Context context = getCurrentActivity();
        if (context == null) {
            context = getReactApplicationContext();
        }
        if (context == null) {
            context = HYReact.getApplication();
        }
        try {
            int uiMode = context.getResources().getConfiguration().uiMode;
        } catch (Exception e) {
            ReactLog.error(TAG, "get uiMode failed %s", e);
        }
        // The exported constant ignores any fragment-level "_color_mode", so it can differ from
        // what syncGetCurrentTheme reports for the same screen.
        boolean isLightTheme = HYReact.getThemeHandler().isLightTheme();
        ReactLog.info(TAG, "getConstants isLightTheme %s", isLightTheme);
        return MapBuilder.<String, Object>of("currentTheme", isLightTheme ? "light" : "dark");
    }


    @ReactMethod(isBlockingSynchronousMethod = true)
    public WritableMap syncGetCurrentTheme() {
        String _color_mode;
        String moduleName = getModuleName();
        // The fragment is found by this module's name; when none is found, the global theme
        // handler decides.
        HYReactFragment fragmentByTag = getReactFragment(moduleName);
        WritableMap writableMap;
        if (fragmentByTag != null) {
            BaseBundle routerParams = fragmentByTag.getRouterParams();
            // Only the exact lowercase values "light" and "dark" override; a missing key or any
            // other value, such as "Dark", falls through to the global theme below.
            if (routerParams.containsKey("_color_mode")) {
                _color_mode = routerParams.getString("_color_mode");

                if ("light".equals(_color_mode) || "dark".equals(_color_mode)) {
                    writableMap = Arguments.createMap();
                    writableMap.putString("currentTheme", _color_mode);
                    ReactLog.info(TAG, "syncGetCurrentThemeNew currentTheme:%s", _color_mode);
                    return writableMap;
                }
            }
        }
        writableMap = Arguments.createMap();
        boolean isLightTheme = HYReact.getThemeHandler().isLightTheme();
        _color_mode = isLightTheme ? "light" : "dark";
        writableMap.putString("currentTheme", _color_mode);
        ReactLog.info(TAG, "syncGetCurrentTheme isLightTheme:%s", Boolean.valueOf(isLightTheme));
        return writableMap;
    }
}
