/*
 * React Native module that relays push messages to JavaScript for the uris that script has
 * subscribed to. Subscriptions are registered with the TransmitService singleton and tracked in
 * mSubUriSet so that all of them are unregistered when the React instance is destroyed. Each
 * incoming push is emitted as a "BroadCast" device event carrying the uri and the payload encoded
 * as a string.
 */
package com.dallevex.live.rn.modules.rnmodule;

import android.util.SparseIntArray;

import com.duowan.networkmars.push.IPushWatcher;
import com.duowan.networkmars.push.TransmitService;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.dallevex.mtp.utils.ByteArrayEncoder;

public final class HYRNBroadCast extends ReactContextBaseJavaModule implements IPushWatcher {

    private static final String TAG = "HYRNBroadCast";

    /**
     * Used as a set of subscribed uris; only the keys matter, and every stored value is 1.
     */
    private SparseIntArray mSubUriSet;

    private static final String BROADCAST_EVENT = "BroadCast";

    public HYRNBroadCast(ReactApplicationContext reactContext) {
        super(reactContext);
        mSubUriSet = new SparseIntArray();
    }

    @Override
    public String getName() {
        return "HYRNBroadCast";
    }

    /**
     * The payload bytes are encoded with ByteArrayEncoder and put under "data", with the push uri
     * under "uri".
     */
    @Override
    public void onCastPush(int i, byte[] bytes) {
        String base64Data = ByteArrayEncoder.encode(bytes);
        WritableMap writableMap = Arguments.createMap();
        writableMap.putInt("uri", i);
        writableMap.putString("data", base64Data);
        getReactApplicationContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(BROADCAST_EVENT, writableMap);
    }

    /**
     * Unregisters each tracked uri before clearing, so no registration outlives the React
     * instance.
     */
    @Override
    public void onCatalystInstanceDestroy() {
        super.onCatalystInstanceDestroy();
        int count = mSubUriSet.size();
        for (int index = 0; index < count; index++) {
            int uri = mSubUriSet.keyAt(index);
            TransmitService.getInstance().unregister(this, uri);
        }
        mSubUriSet.clear();
    }

    /**
     * A uri already in the set is skipped, so repeated calls register it with TransmitService only
     * once.
     */
    @ReactMethod
    public void registerSubUri(int uri) {
        int index = mSubUriSet.indexOfKey(uri);
        if (index < 0) {
            TransmitService.getInstance().register(this, uri);
            mSubUriSet.put(uri, 1);
        }
    }


    /**
     * Unregisters with TransmitService even if the uri was never registered; deleting a missing
     * key from the set does nothing.
     */
    @ReactMethod
    public void unregisterSubUri(int uri) {
        TransmitService.getInstance().unregister(this, uri);
        mSubUriSet.delete(uri);
    }

}
