/*
 * Gives React Native read access to the current user. getCurrentUserInfo resolves with the user
 * info converted to a map. getHuyaUserId resolves with the user id struct serialized to bytes and
 * encoded by ByteArrayEncoder, or rejects when no id is available.
 */
package com.dallevex.live.rn.modules;

import com.duowan.taf.jce.JceStruct;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.dallevex.live.common.api.BaseApi;
import com.dallevex.mtp.utils.ByteArrayEncoder;

public final class HYRNUser extends ReactContextBaseJavaModule {

    public HYRNUser(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "HYRNUser";
    }

    @ReactMethod
    public void getCurrentUserInfo(Promise promise) {
        promise.resolve(UserInfo.getUserInfo().toWritableMap());
    }

    @ReactMethod
    public void queryMyHuyaUserInfo() {
    }

    @ReactMethod
    public void queryMyWallet() {
    }

    @ReactMethod
    public void getHuyaUserId(Promise promise) {
        JceStruct userId = BaseApi.getUserId();
        if (userId != null) {
            promise.resolve(ByteArrayEncoder.encode(userId.toByteArray()));
        } else {
            // The rejection code carries the message text and the message itself is empty.
            promise.reject("userid is null", "");
        }
    }
}
