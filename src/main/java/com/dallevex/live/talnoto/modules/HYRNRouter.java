/*
 * Exposes navigation to React Native script under the module name "SpringBoard". Script calls can
 * open URIs or push React entries using the shared ReactInstanceManager. They can also finish the
 * current activity, set its result, or pass a URL to the action service. Every call acts on
 * getCurrentActivity(), and most of them log and return when that is null.
 */
package com.dallevex.live.talnoto.modules;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.util.L;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.module.annotations.ReactModule;
import com.dallevex.hybrid.react.HYReactRouter;
import com.dallevex.hybrid.react.ReactLog;
import com.dallevex.hybrid.react.utils.ReactConvertHelper;
import com.dallevex.hybrid.react.utils.ReactHelper;
import com.dallevex.live.action.IHyActionService;
import com.dallevex.live.service.ServiceManager;

@ReactModule(name = "SpringBoard")
public final class HYRNRouter extends ReactContextBaseJavaModule {
    private static final String TAG = "HYRNRouter";
    /**
     * Passed to openWithBridge so that pushed entries run on this bridge's React instance.
     */
    private ReactInstanceManager mReactInstanceManager;

    public HYRNRouter(ReactApplicationContext reactContext, ReactInstanceManager reactInstanceManager) {
        super(reactContext);
        mReactInstanceManager = reactInstanceManager;
    }

    @Override
    public String getName() {
        return "SpringBoard";
    }


    @ReactMethod
    public void start(String activity, String method) {
        // The activity string is parsed as a URI and opened from the current activity.
        HYReactRouter.openUri(getCurrentActivity(), Uri.parse(activity));
    }

    @ReactMethod
    public void clear(ReadableMap param) {
        L.info(TAG, "send clear event");
    }

    @ReactMethod
    @Deprecated
    public void setResult(ReadableMap map) {
        if (getCurrentActivity() == null) {
            L.error(TAG, "current activity is null");
            return;
        }

        // resultCode defaults to RESULT_OK when the map has none. The whole map is copied into the
        // activity's own intent under "extras", replacing any earlier value there.
        int resultCode = ReactHelper.safelyParseInt(map, "resultCode", Activity.RESULT_OK);
        Intent intent = getCurrentActivity().getIntent();
        intent.putExtra("extras", ReactConvertHelper.toBundle(map));
        getCurrentActivity().setResult(resultCode, intent);
    }

    @ReactMethod
    public void pop(ReadableMap param) {
        if (getCurrentActivity() == null) {
            L.error(TAG, "current activity is null");
            return;
        }
        getCurrentActivity().finish();
    }

    @ReactMethod
    public void push(ReadableMap param) {
        // module and title may be null; only a missing or empty entry blocks the push.
        String module = ReactHelper.safelyParseString(param, "module", null);
        String entry = ReactHelper.safelyParseString(param, "entry", null);
        String title = ReactHelper.safelyParseString(param, "title", null);

        // The "extra" sub-map becomes the Bundle handed to the new page.
        final Bundle extras = ReactConvertHelper.toBundle(ReactHelper.safelyParseMap(param, "extra"));
        if (getCurrentActivity() == null || TextUtils.isEmpty(entry)) {
            L.error(TAG, "current activity is null,or entry is empty");
        } else {
            // A false return is only logged; the script gets no error back.
            if (!HYReactRouter.openWithBridge(getCurrentActivity(), mReactInstanceManager, module, entry, title ,extras)) {
                ReactLog.error(TAG, "open with bridge failed");
            }
        }
    }

    @ReactMethod
    public void openUrl(String url) {
        Activity activity = getCurrentActivity();
        // A null activity or an empty url ends the call without any jump.
        if (activity == null || TextUtils.isEmpty(url)) {
            ArkUtils.crashIfDebug("getCurrentActivity return null or url is empty");
            return;
        }
        ReactLog.info(TAG, "prepare to start h5  with url %s", url);
        ServiceManager.getInstance().getService(IHyActionService.class).jumpUrl(url, TAG, activity);
    }

}
