/*
 * Gets a push stream name from the server and uses it to start either a 3D or a default virtual
 * session. requestPushStreamName builds a request from streamType, the user's uid and a constant
 * 1, then runs it. A response is forwarded only while the session state reports started. An error
 * always forwards an empty name. handleStreamReady stores the name as extra info and asks the
 * callback whether to switch upload type. Only when that returns true does it pick startSession3D
 * or startSessionDefault by the start param's 3D flag. Both starters do nothing when the start
 * param is null.
 */
package app.virtual.session;

import telbera.manager.TelbeRaActions;

import com.android.volley.VolleyError;
import com.duowan.HUYA.UserId;
import com.dallevex.live.virtual3d.bean.HUYA.GetPushStreamNameReq;
import com.dallevex.live.virtual3d.bean.HUYA.GetPushStreamNameRsp;
import com.dallevex.live.virtual3d.bean.HUYA.HuyaMyVirtualActorIdolInfo;
import com.dallevex.live.virtual3d.session.bean.VirtualInput3DParam;
import com.dallevex.live.virtual3d.session.callback.IVirtualStartCallBack;
import com.dallevex.live.virtualbase.bean.VirtualBeanBase;
import com.dallevex.live.virtualbase.bean.VirtualModel3DBean;

import app.virtual.delegate.VirtualContextDelegate;
import app.virtual.delegate.VirtualLogDelegate;

import app.telbera.callbacks.VirtualLiveConfigHolder;

import pelsaria.wup.GetPushStreamNameRequest;

import sessiondata.IdolInfoConverter;

import startparam.VirtualStart3DParam;

import gamebridge.DebugFlags;
import virtuallive.VirtualSessionState;

public class VirtualWupModule {
    /**
     * The request's stream type depends only on whether the app is debuggable.
     */
    public static final int streamType = VirtualContextDelegate.isDebuggable() ? 67 : 66;
    public static void dispatchStreamName(VirtualInput3DParam param, IVirtualStartCallBack back, String streamName) {
        handleStreamReady(param,back, streamName);
    }

    public static void requestPushStreamName(VirtualInput3DParam param, IVirtualStartCallBack back) {
        final UserId userId = VirtualLiveConfigHolder.getUserId();
        VirtualLogDelegate.info("VirtualWupModule","TelbeRaModule getPushStreamName  request ing");
        GetPushStreamNameReq request = new GetPushStreamNameReq(streamType,
                userId.lUid,
                1);
        new GetPushStreamNameRequest(request){
            @Override
            public void onResponse(GetPushStreamNameRsp response, boolean b) {
                super.onResponse(response, b);
                VirtualLogDelegate.info("VirtualWupModule","TelbeRaModule getPushStreamName->onResponse... ", response == null ? "null" : response.toString());
                // A null response becomes an empty name rather than null.
                String streamName = response == null ? "" : response.sStreamName;
                VirtualLogDelegate.info("VirtualWupModule","streamName = " + streamName);
                boolean b1 = VirtualSessionState.getInstance().isSessionStarted();
                VirtualLogDelegate.info("VirtualWupModule","TelbeRaModule getPushStreamName startSessionVirtual ="+ b1 );

                // If the session has not started, the name is dropped and the callback is never
                // reached.
                if (b1) {
                    dispatchStreamName(param,back,streamName);
                }

            }

            @Override
            public void onError(VolleyError volleyError) {
                super.onError(volleyError);
                VirtualLogDelegate.error("VirtualWupModule","TelbeRaModule getPushStreamName->onError:%s", volleyError);
                // Unlike the response path, errors forward an empty name without checking whether
                // the session has started.
                dispatchStreamName(param,back,"");
            }
        }.execute();
    }

    /**
     * Configures the session with the background bean's name, the stream name, the session param
     * and a fixed true flag. It then sets the model bean's name and finishes setup.
     */
    public static void startSession3D(VirtualInput3DParam param, String streamName){
        VirtualStart3DParam virtualStart3DParam = param.getVirtualStart3DParam();
        VirtualBeanBase virtualLive3DBean = param.getVirtualModel3DBean();
        VirtualBeanBase virtualModel3DBean = param.getVirtualBKG3DBean();
        if (virtualStart3DParam != null) {
            String idolResId  = virtualLive3DBean.getName();
            DebugFlags.configureSession(virtualModel3DBean.getName(), streamName,virtualStart3DParam.getSessionParam(),true);
            DebugFlags.setModelName(idolResId);
            DebugFlags.finishSetup();
        }
    }

    /**
     * Configures the session from the background name, live param and the start param's own 3D
     * flag, then picks the model. A model bean that carries idol info counts as a 3D skin: the
     * info is converted and an image selection is queued. Otherwise the model name is set unless
     * the model is preset. With a null model bean, the name stays "" and is3DSkin stays false, so
     * setModelName("") runs unless preset.
     */
    public static void startSessionDefault(VirtualInput3DParam param, String streamName){
        VirtualStart3DParam virtualStart3DParam = param.getVirtualStart3DParam();
        VirtualModel3DBean virtualLive3DBean = param.getVirtualModel3DBean();
        if (virtualStart3DParam != null) {
            DebugFlags.configureSession(param.getVirtualBKG3DBean().name, streamName,param.getVirtualStart3DParam().liveParam,param.getVirtualStart3DParam().is3D());
            String idolResId  = "";
            boolean is3DSkin  = false;
            if (virtualLive3DBean != null){
                idolResId = virtualLive3DBean.name;
                is3DSkin = virtualLive3DBean.getIdolInfo() != null;
            }
            if (!is3DSkin){
                if (!virtualStart3DParam.isModelPreset()) {
                    DebugFlags.setModelName(idolResId);
                }
            } else if (is3DSkin) {
                HuyaMyVirtualActorIdolInfo info = IdolInfoConverter.convert(virtualLive3DBean.getIdolInfo());
                // The converter may yield null; then nothing is queued and only a log line is
                // written.
                if (info != null) {
                    TelbeRaActions.queueSelectImage(info);
                } else {
                    VirtualLogDelegate.info("VirtualWupModule","param.getVirtualModel3DBean().getIdolInfo() == null");
                }
            }
        }
    }

    public static void handleStreamReady(VirtualInput3DParam param, IVirtualStartCallBack back,String streamName) {
        VirtualLiveConfigHolder.setExtraInfo(streamName);

        // A null start param counts as not 3D; the session starters check it again. The extra
        // info above is stored even when no session starts.
        boolean is3D = param.getVirtualStart3DParam() != null && param.getVirtualStart3DParam().is3D();
        // A null callback, or one that returns false, leaves the session unstarted.
        if(back!=null && back.switchToHyUploadType(streamName)){
            if(is3D){
                startSession3D(param, streamName);
            }else{
                startSessionDefault(param,streamName);
            }
        }
    }
}
