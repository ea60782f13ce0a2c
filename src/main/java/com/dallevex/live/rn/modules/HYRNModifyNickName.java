/*
 * Bridges nickname changes for React Native. getUserProfile triggers a profile fetch for the
 * logged-in user. The onWebEvent slot forwards web events whose source matches the nickname source
 * to JavaScript as onModifyNick events. The slot receives events only between initialize, which
 * registers with ArkUtils, and onCatalystInstanceDestroy, which unregisters.
 */
package com.dallevex.live.rn.modules;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.util.L;
import com.duowan.live.common.webview.jssdk.WebEvents;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.component.user.api.IUserService;
import com.dallevex.live.talnoto.common.base.BaseHyRnModule;
import com.dallevex.live.service.ServiceManager;

import rxutil.EmptyObserver;

import rx.schedulers.SchedulerTransformers;

public class HYRNModifyNickName extends BaseHyRnModule {

    private static final String TAG = "HYRNModifyNickName";

    private static final String ON_MODIFYNICK = "onModifyNick";

    /**
     * Source value that marks a web event for forwarding; it is compared with equals on this
     * constant, so a null source never matches.
     */
    private static String VALUE_SOURCE_MODIFYNICK_RICK_CONTROL = "modifynickname";


    public HYRNModifyNickName(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return TAG;
    }

    @ReactMethod
    public void getUserProfile() {
        IUserService userService = ServiceManager.getInstance().getService(IUserService.class);
        if (userService != null) {
            // The observer ignores the result, so the fetch runs only for its side effects and
            // nothing is returned to JavaScript; without a user service the call does nothing.
            userService.getUserProfile(LoginApi.getUid())
                    .compose(SchedulerTransformers.subscribeMainTransformer())
                    .subscribe(new EmptyObserver<>());
        }
    }

    @Override
    public void initialize() {
        ArkUtils.register(this);
    }

    @Override
    public void onCatalystInstanceDestroy() {
        ArkUtils.unregister(this);
    }

    @IASlot(executorID = 1)
    public void onWebEvent(WebEvents.WebEventData event) {
        L.info(TAG, "onWebEvent:" + event);

        // A null event is only logged and then dropped.
        if (event != null) {
            String type = event.getSource();

            if (VALUE_SOURCE_MODIFYNICK_RICK_CONTROL.equals(type)) {
                WritableMap writableMap = Arguments.createMap();
                // verifyCode is always sent empty, so JavaScript learns only that a matching event
                // fired.
                writableMap.putString("verifyCode", "");
                sendEvent(ON_MODIFYNICK, writableMap);
            }
        }
    }
}
