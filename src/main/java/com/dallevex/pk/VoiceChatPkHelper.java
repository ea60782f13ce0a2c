package com.dallevex.pk;

import com.android.volley.VolleyError;
import com.duowan.HUYA.GetMakeFriendsPKInfoReq;
import com.duowan.HUYA.GetMakeFriendsPKInfoRsp;
import com.duowan.HUYA.GetMakeFriendsPKPrivilegeReq;
import com.duowan.HUYA.GetMakeFriendsPKPrivilegeRsp;
import com.duowan.HUYA.StartMakeFriendsPKReq;
import com.duowan.HUYA.StartMakeFriendsPKRsp;
import com.duowan.HUYA.StopMakeFriendsPKReq;
import com.duowan.HUYA.StopMakeFriendsPKRsp;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.http.v2.wup.WupError;
import com.duowan.auk.util.L;
import com.duowan.live.one.wup.gamelive.GameLiveWupFunction;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.component.user.api.UserApi;

import app.link.LinkSwitch;
import app.makefriends.MakeFriendsPKInfoResult;
import app.makefriends.StartMakeFriendsPKResult;
import app.makefriends.StopMakeFriendsPKResult;

/**
 * Requests of the voice-chat PK. Each request posts one result event for VoiceChatPkPresenter, on
 * success and on error alike.
 */
public class VoiceChatPkHelper {

    private static final String TAG = "voice_chat_pk";

    /**
     * Starts a PK lasting the given number of minutes. A failure carries the WUP code (-901 for
     * other errors) and the server's response when it sent one.
     */
    public static void startPk(int duration) {
        new GameLiveWupFunction.StartMakeFriendsPK(new StartMakeFriendsPKReq(UserApi.getUserId(), LoginApi.getUid(), duration)) {
            @Override
            public void onResponse(StartMakeFriendsPKRsp response, boolean fromCache) {
                L.info(TAG, "startPk rsp " + response);
                ArkUtils.send(new StartMakeFriendsPKResult(0, response));
            }

            @Override
            public void onError(VolleyError error) {
                L.error(TAG, "startPk error " + error);
                int code = -901;
                StartMakeFriendsPKRsp rsp = null;
                if (error instanceof WupError) {
                    code = ((WupError) error).mCode;
                    if (((WupError) error).mResponse instanceof StartMakeFriendsPKRsp) {
                        rsp = (StartMakeFriendsPKRsp) ((WupError) error).mResponse;
                    }
                }
                ArkUtils.send(new StartMakeFriendsPKResult(code, rsp));
            }
        }.execute();
    }

    /**
     * Stops the running PK; the result is posted even without a response, since the PK ends
     * locally whatever the server says.
     */
    public static void stopPk() {
        new GameLiveWupFunction.StopMakeFriendsPK(new StopMakeFriendsPKReq(UserApi.getUserId(), LoginApi.getUid())) {
            @Override
            public void onResponse(StopMakeFriendsPKRsp response, boolean fromCache) {
                L.info(TAG, "stopPk rsp " + response);
                ArkUtils.send(new StopMakeFriendsPKResult(response));
            }

            @Override
            public void onError(VolleyError error) {
                L.error(TAG, "stopPk error " + error);
                StopMakeFriendsPKRsp rsp = null;
                if (error instanceof WupError && ((WupError) error).mResponse instanceof StopMakeFriendsPKRsp) {
                    rsp = (StopMakeFriendsPKRsp) ((WupError) error).mResponse;
                }
                ArkUtils.send(new StopMakeFriendsPKResult(rsp));
            }
        }.execute();
    }

    /**
     * Starts a PK when none runs and stops the running one otherwise, with no confirmation.
     */
    public static void switchPkDirectly(int duration) {
        if (LinkSwitch.getInstance().extraSwitch2.get()) {
            stopPk();
        } else {
            startPk(duration);
        }
    }

    /**
     * Fetches the state of the PK; success tells a real answer from a failed request.
     */
    public static void queryPkInfo(final boolean timer) {
        new GameLiveWupFunction.GetMakeFriendsPKInfo(new GetMakeFriendsPKInfoReq(UserApi.getUserId(), LoginApi.getUid())) {
            @Override
            public void onResponse(GetMakeFriendsPKInfoRsp response, boolean fromCache) {
                L.info(TAG, "queryPkInfo timer=%b rsp=%s", timer, response);
                ArkUtils.send(new MakeFriendsPKInfoResult(response, true));
            }

            @Override
            public void onError(VolleyError error) {
                L.error(TAG, "queryPkInfo error " + error);
                ArkUtils.send(new MakeFriendsPKInfoResult(null, false));
            }
        }.execute();
    }

    /**
     * Asks whether the anchor may start a virtual PK; an error leaves it not allowed.
     */
    public static void getPrivilege() {
        new GameLiveWupFunction.GetMakeFriendsPKPrivilege(new GetMakeFriendsPKPrivilegeReq(UserApi.getUserId(), LoginApi.getUid())) {
            @Override
            public void onResponse(GetMakeFriendsPKPrivilegeRsp rsp, boolean fromCache) {
                L.info(TAG, "getPrivilege rsp " + rsp);
                LinkSwitch.getInstance().vcVirtualPkPrivilege.set(rsp != null && rsp.iVirtualPKPrivilege == 1);
            }

            @Override
            public void onError(VolleyError error) {
                L.error(TAG, "getPrivilege error " + error);
                LinkSwitch.getInstance().vcVirtualPkPrivilege.set(false);
            }
        }.execute();
    }
}
