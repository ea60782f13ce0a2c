/*
 * React Native module "HYRNLogin" that gives JavaScript a login state and the default token taken
 * from LoginApi. Both methods answer through promises.
 */
package com.dallevex.live.rn.modules.rnmodule;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.component.login.api.TokenInfo;

/**
 * use to get the login state and token from native
 *
 */
public final class HYRNLogin extends ReactContextBaseJavaModule {

    private static final String TAG = "HYRNLogin";

    public HYRNLogin(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "HYRNLogin";
    }

    /**
     * Resolves true on every call without consulting LoginApi.
     */
    @ReactMethod
    public void isLoggedIn(Promise promise) {
        promise.resolve(true);
    }

    /**
     * The token type is turned into a string with String.valueOf and sent under the key
     * "ticketType"; the token string goes under "token".
     */
    @ReactMethod
    public void getTokenInfo(Promise promise) {
        WritableMap writableMap = Arguments.createMap();
        TokenInfo defaultToken = LoginApi.getDefaultToken();
        String token = defaultToken.getToken();
        String tokenType = String.valueOf(defaultToken.getTokenType());
        writableMap.putString("token", token);
        writableMap.putString("ticketType", tokenType);
        promise.resolve(writableMap);
    }
}
