/*
 * Script-facing module for link business events. Its biz call is looked up through the
 * IModuleCallback given to setBizCall, and onDestroy drops that callback. When the script reports
 * onExtReady, the module sends role 16 with the live and source stream names as an
 * onExtParamChange event, then resolves the promise with true.
 */
package com.dallevex.live.talnoto.module.media;

import com.duowan.auk.util.L;
import com.dallevex.hybrid.webview.annotation.JsApi;
import com.dallevex.hybrid.webview.jssdk.JsCallback;
import com.dallevex.live.talnoto.common.base.BaseMiniAppModule;
import com.dallevex.live.talnoto.common.utils.JsCallbackUtils;
import com.dallevex.live.link.api.ExtLinkBizEventCall;
import com.dallevex.liveconfig.api.LiveProperties;

import java.util.HashMap;

import util.SafeMaps;

public class NMExtLinkBizModule extends BaseMiniAppModule {

    public static String ModuleName = "NMExtLinkBizModule";

    /**
     * Static, so each initialize rewrites it, and the last initialized instance's uuid appears in
     * every instance's log tag.
     */
    protected static String TAG = ModuleName;

    private IModuleCallback mCb;

    public ExtLinkBizEventCall getBiz() {
        if (mCb != null) {
            // Looked up on each call, so a replaced callback takes effect at once. Returns null
            // before setBizCall and after onDestroy.
            return mCb.getBizCall();
        }
        return null;
    }

    @Override
    public String getName() {
        return ModuleName;
    }

    @Override
    public void initialize() {
        super.initialize();
        TAG = ModuleName + "_" + getUuid();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mCb = null;
    }

    @JsApi(compatible = true)
    public void onExtReady(Object readableMap, JsCallback promise) {
        L.info(TAG, "onExtReady: ");
        setLinkRole(16);
        JsCallbackUtils.onSuccess(promise, true);
    }

    public interface IModuleCallback {
        ExtLinkBizEventCall getBizCall();
    }

    public NMExtLinkBizModule setBizCall(IModuleCallback bizCb) {
        mCb = bizCb;
        return this;
    }

    public void setLinkRole(int role) {
        L.info(TAG, "setLinkRole: " + role + " stream:" + LiveProperties.liveStreamName.get());

        HashMap<String, Object> map = new HashMap<>();
        // The role is sent as a string; 16 becomes "16".
        SafeMaps.put(map, "role", role + "");
        SafeMaps.put(map, "streamName", LiveProperties.liveStreamName.get());
        SafeMaps.put(map, "inputStreamName", LiveProperties.srcStreamName.get());
        this.dispatchEvent("message.NMExtLinkBizModule.onExtParamChange", map);
    }
}
