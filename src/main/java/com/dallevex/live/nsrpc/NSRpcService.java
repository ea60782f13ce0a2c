/*
 * Answers requests that arrive through the NS RPC channel once onCreate installs an async
 * dispatcher. Requests to servant "common" with func getUserId or test are answered in place.
 * Requests to common/sendWup carry JSON describing a WUP call; that call is sent, and its raw
 * reply bytes, encoded, go back through the callback. Every other request is posted as an
 * RpcRequest event through ArkUtils. A servant-to-func handler registry, guarded by mutex, is kept
 * separately through register, unRegister and find.
 */
package com.dallevex.live.nsrpc;

import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.util.L;
import com.duowan.jce.wup.UniPacket;
import com.duowan.networkmars.wup.WupRequest;
import com.duowan.taf.jce.JceStruct;
import com.dallevex.live.common.api.BaseApi;
import com.dallevex.live.service.InitServiceType;
import com.dallevex.live.service.BaseService;
import com.dallevex.mtp.hyns.NS;
import com.dallevex.mtp.hyns.api.NSRpcApi;
import com.dallevex.mtp.utils.ByteArrayEncoder;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import network.NetResponse;

import util.SafeMaps;

import rpc.RpcRequest;

@InitServiceType
public class NSRpcService extends BaseService implements INSRpcService {

    /**
     * Every read and write of funcMap in find, register and unRegister runs under this lock.
     */
    public Object mutex = new Object();
    private static final String TAG = "NSRpcService";
    /**
     * Two levels: servant name to an inner map of func name to handler; register creates an inner
     * map when a servant first appears.
     */
    private HashMap<String, HashMap<String, INSRpcFunc>> funcMap;
    /**
     * The instance is created when the holder class is first initialized, and the JVM runs that
     * initialization only once.
     */
    public static class SingletonHolder {
        public static final NSRpcService instance = new NSRpcService();

        public static NSRpcService getInstance() {
            return instance;
        }
    }

    public static NSRpcService getInstance(){
        return SingletonHolder.getInstance();
    }

    public NSRpcService(){
        funcMap = new HashMap<>();
    }

    /**
     * Called from onCreate; replaces whatever dispatcher NSRpcApi held before.
     */
    private void startNSRpc(){
        L.info(TAG,"startNSRpc");
        NS.get(NSRpcApi.class).setRpcReqAsynDispatcher(new NSRpcApi.RpcAsynDispatcher() {
            @Override
            public void onSvrReq(int taskId, String servant, String func, byte[] reqData, NSRpcApi.RecCallBack callback) {
                // reqData is turned into text with the platform default charset, for logging only.
                L.info(TAG, "taskId=" + taskId
                        + ",servant=" + servant
                        + ", func=" + func
                        + ",reqData=" + new String(reqData)
                );

                /* servant=common 的原生请求: func=getUserId|test */
                if (servant.equals("common")){
                    if(func.equals("getUserId")){
                        // When BaseApi.getUserId() returns null, the method returns without
                        // calling callback.
                        JceStruct userJce = BaseApi.getUserId();
                        if (userJce != null){
                            byte[] repData = userJce.toByteArray();
                            callback.onResp(new NSRpcApi.RpcResponse(0, repData));
                        }
                        return;
                    }else if(func.equals("test")) {
                        // Replies with code 0 and a single byte of value 1.
                        callback.onResp(new NSRpcApi.RpcResponse(0, new byte[]{1}));
                        return;
                    }
                }

                // A "common" func other than getUserId, test or sendWup skips this block and is
                // forwarded through ArkUtils below.
                if (servant.equals("common") && func.equals("sendWup")) {

                    try {

                        // reqData must be a JSON object with string fields servant, funcName and
                        // unitPacket; bad JSON or a missing field throws JSONException, and the
                        // catch below only prints it, so no callback is made.
                        JSONObject jsonObject = new JSONObject(new String(reqData));

                        final String servant1 = jsonObject.getString("servant");
                        final String funcName = jsonObject.getString("funcName");
                        final String unitPacket = jsonObject.getString("unitPacket");

                        // The servant and func sent on the wire come from the JSON, not from the
                        // outer request's servant and func.
                        new WupRequest<JceStruct, JceStruct>(null) {
                            @Override
                            public byte[] getBody() {
                                // The unitPacket string (Base64), run through
                                // ByteArrayEncoder.decode, forms the request body.
                                return ByteArrayEncoder.decode(unitPacket);
                            }

                            @Override
                            public JceStruct getRspProxy() {
                                return null;
                            }

                            @Override
                            public void onResponse(JceStruct response, boolean isFromCache) {
                                //已经在onReadResponse里面处理了
                            }

                            @Override
                            public void onError(VolleyError error) {
                                // Any failure, whether a timeout or not, gets the same reply: code
                                // -1 with a single byte of value 1.
                                boolean didTimeOut = error instanceof TimeoutError;
                                callback.onResp(new NSRpcApi.RpcResponse(-1,new byte[]{1}));
                            }

                            @Override
                            public String getFuncName() {
                                return funcName;
                            }

                            @Override
                            public String getServantName() {
                                return servant1;
                            }

                            @Override
                            public JceStruct onReadResponse(NetResponse response) throws VolleyError {

                                L.info(TAG, "onReadResponse:"+response.code+","+response.data);

                                UniPacket unipack = new UniPacket();
                                try {

                                    byte[] data = response.data;
                                    unipack = new UniPacket();
                                    try {
                                        unipack.decode(response.data);
                                    } catch (Exception e) {
                                        throw new VolleyError(e);
                                    }
                                    // The raw response bytes (as Base64 text), not the decoded
                                    // packet, go back to the caller with code 0.
                                    String body = ByteArrayEncoder.encode(data);

                                    // The encoded text becomes bytes with the platform default
                                    // charset.
                                    callback.onResp(new NSRpcApi.RpcResponse(0, body.getBytes()));

                                    // Returns null because the reply has already gone to the
                                    // caller through the callback.
                                    return null;
                                } catch (Exception e) {
                                    throw new VolleyError(e);
                                }
                            }

                        }.execute();


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // Returning here keeps a sendWup request from also being forwarded as an
                    // RpcRequest event.
                    return;
                }

                /* rn侧请求转发到native的逻辑 */
                ArkUtils.send(new RpcRequest(servant, func, reqData, taskId, callback));
            }
        });
    }


    /**
     * Returns null when the servant has no inner map or the inner map has no entry for func.
     */
    public INSRpcFunc find(String servant, String func){

        synchronized (mutex){

            if (!SafeMaps.containsKey(funcMap, servant, false)){
                return null;
            }
            return SafeMaps.get(SafeMaps.get(funcMap, servant, null), func, null);
        }

    }

    @Override
    public void onCreate() {
        super.onCreate();
        startNSRpc();
    }

    /**
     * The first registration for a servant creates its inner map; a later registration for the
     * same servant and func goes into that inner map under the same key.
     */
    public void register(String servant, String func, INSRpcFunc handle) {

        synchronized (mutex){
            HashMap<String, INSRpcFunc> servantFuncMap = null;

            if (!SafeMaps.containsKey(funcMap, servant, false)){
                servantFuncMap = new HashMap<>();
                SafeMaps.put(funcMap, servant, servantFuncMap);
            }else{
                servantFuncMap = SafeMaps.get(funcMap, servant, null);
            }

            SafeMaps.put(servantFuncMap, func, handle);
        }

    }

    /**
     * Removal is by servant and func only; handle is not compared, and an emptied inner map stays
     * in funcMap.
     */
    public void unRegister(String servant, String func, INSRpcFunc handle) {

        synchronized (mutex){
            if (SafeMaps.containsKey(funcMap, servant, false)){
                HashMap<String, INSRpcFunc> servantFuncMap = SafeMaps.get(funcMap, servant, null);
                SafeMaps.remove(servantFuncMap, func);
            }
        }

    }
}
