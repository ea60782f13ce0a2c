/*
 * Lets mini-app code start and stop a remote invocation server on the video stream of the
 * IRenbeRiaService. Both calls follow the same path: require a non-empty bkIdentity, look the
 * service up through ServiceManager, then call the video stream with a callback that answers the
 * JsCallback. Failures go through JsCallbackUtils.onFailure with code -1 and a map holding "res"
 * -1 and a "msg" text. Success replies carry "res" 0.
 */
package com.dallevex.live.talnoto.nmmodule;

import com.duowan.auk.util.L;
import com.duowan.monitor.utility.StringUtil;
import com.dallevex.hybrid.webview.annotation.JsApi;
import com.dallevex.hybrid.webview.jssdk.JsCallback;
import com.dallevex.live.talnoto.common.base.BaseMiniAppModule;
import com.dallevex.live.talnoto.common.utils.JsCallbackUtils;
import com.dallevex.live.rn.utils.ReactParamsHelper;
import com.dallevex.live.sollavo.api.IRenbeRiaService;
import com.dallevex.live.service.ServiceManager;
import com.dallevex.mint.filter.api.beatuty.BkRemoteInvocationServerCallback;

import java.util.HashMap;
import java.util.Map;

public class NMExtLiveBeauty extends BaseMiniAppModule {

    private static final String TAG = "NMExtLiveBeauty";

    @Override
    public String getName() {
        return TAG;
    }

    @JsApi(compatible = true)
    public void startBKRemoteInvocationServer(Object params, final JsCallback promise) {

        // The default is null rather than empty, and the isEmpty check below catches both an
        // absent key and an empty string.
        String bkIdentity = ReactParamsHelper.webSafelyParseString(params, "bkIdentity", null);
        L.info(TAG, "startBKRemoteInvocationServer " + bkIdentity);
        if (StringUtil.isEmpty(bkIdentity)) {
            Map<String, Object> ret = new HashMap<>();
            ret.put("res", Integer.valueOf(-1));
            ret.put("msg", "bkIdentity == null");
            JsCallbackUtils.onFailure(promise, -1, ret);
            return;
        }

        // The service is looked up on every call, not kept in a field, so its absence is reported
        // per call.
        IRenbeRiaService ReactSollaVoService = ServiceManager.getInstance().getService(IRenbeRiaService.class);
        if (ReactSollaVoService == null) {
            Map<String, Object> ret = new HashMap<>();
            ret.put("res", Integer.valueOf(-1));
            ret.put("msg", "reactSollaVoService == null");
            JsCallbackUtils.onFailure(promise, -1, ret);
            return;
        }

        // The second argument is fixed at 0. The port the server actually uses comes back through
        // onSuccess.
        ReactSollaVoService.getVideoStream().startRemoteInvocationServer(bkIdentity, 0, new BkRemoteInvocationServerCallback() {

            @Override
            public void onSuccess(int i) {
                Map<String, Object> ret = new HashMap<>();
                ret.put("res", 0);
                Map<String, Object> data = new HashMap<>();
                // The port is returned as data.port, which matches the "port" key that
                // endBKRemoteInvocationServer reads.
                data.put("port", i);
                ret.put("data", data);
                JsCallbackUtils.onSuccess(promise, ret);
            }

            @Override
            public void onFail() {
                Map<String, Object> ret = new HashMap<>();
                ret.put("res", -1);
                ret.put("msg", "startBkRemoteInvocationServer fail");
                JsCallbackUtils.onFailure(promise, -1, ret);
            }
        });
    }

    @JsApi(compatible = true)
    public void endBKRemoteInvocationServer(Object params, final JsCallback promise) {

        // The "port" value defaults to 0 and is passed as the second argument of
        // endRemoteInvocationServer.
        int action = ReactParamsHelper.webSafelyParseInt(params, "port", 0);
        String bkIdentity = ReactParamsHelper.webSafelyParseString(params, "bkIdentity", null);
        L.info(TAG, "startBKRemoteInvocationServer " + bkIdentity + ", " + action);
        if (StringUtil.isEmpty(bkIdentity)) {
            Map<String, Object> ret = new HashMap<>();
            ret.put("res", Integer.valueOf(-1));
            ret.put("msg", "bkIdentity == null");
            JsCallbackUtils.onFailure(promise, -1, ret);
            return;
        }

        IRenbeRiaService ReactSollaVoService = ServiceManager.getInstance().getService(IRenbeRiaService.class);
        if (ReactSollaVoService == null) {
            Map<String, Object> ret = new HashMap<>();
            ret.put("res", Integer.valueOf(-1));
            ret.put("msg", "reactSollaVoService == null");
            JsCallbackUtils.onFailure(promise, -1, ret);
            return;
        }

        ReactSollaVoService.getVideoStream().endRemoteInvocationServer(bkIdentity, action, new BkRemoteInvocationServerCallback() {

            @Override
            public void onSuccess(int i) {
                // The value handed to onSuccess is ignored here, and the reply holds only res 0.
                Map<String, Object> ret = new HashMap<>();
                ret.put("res", 0);
                JsCallbackUtils.onSuccess(promise, ret);
            }

            @Override
            public void onFail() {
                Map<String, Object> ret = new HashMap<>();
                ret.put("res", -1);
                ret.put("msg", "endBkRemoteInvocationServer fail");
                JsCallbackUtils.onFailure(promise, -1, ret);
            }
        });
    }
}
