/*
 * Answers the GetSytaToPrivilege signal by sending a privilege request for the current user id.
 * The response updates the LinkConfig flags and broadcasts the result. Listeners can tell the
 * outcome from the message: an empty string means granted, the server text means refused, and null
 * means the request failed with the flags left unchanged.
 */
package com.duowan.liveroom.live.living.module;

import com.android.volley.VolleyError;
import com.duowan.HUYA.HasSytaToPrivilegeReq;
import com.duowan.HUYA.HasSytaToPrivilegeRsp;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.module.ArkModule;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.util.L;
import com.duowan.liveroom.live.living.wup.GameLiveWupRequest.HasSytaToPrivilegeRequest;
import com.dallevex.component.user.api.UserApi;

import app.constants3.ModuleConstants;

import app.link.LinkConfig;

import com.duowan.live.one.module.live.LiveInterface.GetSytaToPrivilege;

import com.duowan.live.one.module.live.LiveCallback;

public class LiveModule extends ArkModule {
    private static final String TAG = ModuleConstants.moduleName;

    /**
     * Asks the server whether the current user may link mic. Both LinkConfig flags are set from
     * the answer, and a LiveCallback.GetSytaToPrivilege is broadcast: empty on grant, the server message on refusal.
     */
    @IASlot
    public void onGetSytaToPrivilege(GetSytaToPrivilege getPrivileges) {
        HasSytaToPrivilegeReq req = new HasSytaToPrivilegeReq();
        // The request carries only the user id, so the result applies to whoever is logged in when
        // the signal arrives.
        req.tId = UserApi.getUserId();
        new HasSytaToPrivilegeRequest(req) {
            @Override
            public void onResponse(HasSytaToPrivilegeRsp resp, boolean cache) {
                super.onResponse(resp, cache);
                L.info(TAG, "HasSytaToPrivilegeRsp resp=" + resp);
                // Only exactly 1 grants. Any other value, including 0 or a negative number, is
                // treated as a refusal.
                if (resp.iHasPrivilege == 1) {
                    LinkConfig.hasSytaToPrivilege.set(true);
                    LinkConfig.enableAnchorLink.set(true);
                    ArkUtils.send(new LiveCallback.GetSytaToPrivilege(""));
                } else {
                    LinkConfig.hasSytaToPrivilege.set(false);
                    LinkConfig.enableAnchorLink.set(false);
                    ArkUtils.send(new LiveCallback.GetSytaToPrivilege(resp.sMessage));
                }
            }

            @Override
            public void onError(VolleyError error) {
                super.onError(error);
                L.error(TAG, "HasSytaToPrivilegeRsp error=" + error);
                // The null payload sets a failed request apart from both a grant ("") and a
                // refusal (the server text). The LinkConfig flags keep their previous values.
                ArkUtils.send(new LiveCallback.GetSytaToPrivilege(null));
            }
        }.execute();
    }

    /**
     * onStart and onStop only forward to ArkModule and add no behaviour.
     */
    @Override public void onStart() {
        super.onStart();
    }

    @Override public void onStop() {
        super.onStop();
    }
}
