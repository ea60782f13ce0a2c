/*
 * Groups the remote calls served by midExtCapabilityUI: file and picture upload policies,
 * delivering a room message by union id, and per-user key storage (set, get one key, get all keys,
 * delete). Each nested class is a KiwiWupFunction that pairs a request type with its response
 * type. It names its function in getFuncName and creates an empty response in getRspProxy, while
 * the servant name comes from the shared base at the end of the file. The four storage calls fill
 * the request's tId in their constructors. The upload-policy and message calls leave the request
 * as the caller built it.
 */
package com.dallevex.live.talnoto.common.wup;

import com.android.volley.VolleyError;
import com.duowan.MidExtCapability.DelStorageKeyReq;
import com.duowan.MidExtCapability.DelStorageKeyResp;
import com.duowan.MidExtCapability.DeliverRoomMsgByUnionIdReq;
import com.duowan.MidExtCapability.DeliverRoomMsgByUnionIdResp;
import com.duowan.MidExtCapability.GetCommonFileUploadPolicyReq;
import com.duowan.MidExtCapability.GetCommonFileUploadPolicyResp;
import com.duowan.MidExtCapability.GetPicUploadPolicyReq;
import com.duowan.MidExtCapability.GetPicUploadPolicyResp;
import com.duowan.MidExtCapability.GetStorageAllKeysReq;
import com.duowan.MidExtCapability.GetStorageAllKeysResp;
import com.duowan.MidExtCapability.GetStorageKeyReq;
import com.duowan.MidExtCapability.GetStorageKeyResp;
import com.duowan.MidExtCapability.SetStorageReq;
import com.duowan.MidExtCapability.SetStorageResp;
import com.duowan.live.one.wup.KiwiWupFunction;
import com.duowan.taf.jce.JceStruct;
import com.dallevex.live.common.api.BaseApi;
import com.dallevex.live.rn.api.IRNInfoProvider;

public abstract class ExtCapabilityUIWupFunction<Req extends JceStruct, Rsp extends JceStruct> extends KiwiWupFunction<Req, Rsp> implements WupConstants.ExtCapabilityUI {

    public ExtCapabilityUIWupFunction(Req request) {
        super(request);

    }

    /**
     * Both callbacks are empty here, and no nested class in this file overrides them.
     */
    @Override
    public void onResponse(Rsp response, boolean b) {

    }

    @Override
    public void onError(VolleyError error) {

    }


    /**
     * No tId is set here, unlike the storage calls, so the caller's request is passed on
     * unchanged.
     */
    public static class getCommonFileUploadPolicy extends ExtCapabilityUIWupFunction<GetCommonFileUploadPolicyReq, GetCommonFileUploadPolicyResp>{

        public getCommonFileUploadPolicy(GetCommonFileUploadPolicyReq request){
            super(request);
        }

        @Override
        public String getFuncName() {
            return "getCommonFileUploadPolicy";
        }

        @Override
        public GetCommonFileUploadPolicyResp getRspProxy() {
            return new GetCommonFileUploadPolicyResp();
        }
    }


    /**
     * Like getCommonFileUploadPolicy, this call leaves the request as built; only the types and
     * the function name differ.
     */
    public static class getPicUploadPolicy extends ExtCapabilityUIWupFunction<GetPicUploadPolicyReq, GetPicUploadPolicyResp>{

        public getPicUploadPolicy(GetPicUploadPolicyReq request){
            super(request);
        }

        @Override
        public String getFuncName() {
            return "getPicUploadPolicy";
        }

        @Override
        public GetPicUploadPolicyResp getRspProxy() {
            return new GetPicUploadPolicyResp();
        }
    }

    /**
     * Also leaves tId untouched, so any identifiers in the request come from the caller.
     */
    public static class deliverRoomMsgByUnionId extends ExtCapabilityUIWupFunction<DeliverRoomMsgByUnionIdReq, DeliverRoomMsgByUnionIdResp> {

        public deliverRoomMsgByUnionId(DeliverRoomMsgByUnionIdReq request) {
            super(request);
        }

        @Override
        public String getFuncName() {
            return "deliverRoomMsgByUnionId";
        }

        @Override
        public DeliverRoomMsgByUnionIdResp getRspProxy() {
            return new DeliverRoomMsgByUnionIdResp();
        }
    }


    public static class delStorageKey extends ExtCapabilityUIWupFunction<DelStorageKeyReq, DelStorageKeyResp>{

        public delStorageKey(DelStorageKeyReq request){
            // Runs before the tId assignment because Java requires super first. The assignment
            // then replaces any caller-supplied tId with the IRNInfoProvider user id.
            super(request);
            ((DelStorageKeyReq)getRequest()).tId = BaseApi.getApi(IRNInfoProvider.class).getMidExtCommUserId();
        }

        @Override
        public String getFuncName() {
            return "delStorageKey";
        }

        @Override
        public DelStorageKeyResp getRspProxy() {
            return new DelStorageKeyResp();
        }
    }


    public static class getStorageAllKeys extends ExtCapabilityUIWupFunction<GetStorageAllKeysReq, GetStorageAllKeysResp>{
        /**
         * Follows the same tId rule as delStorageKey, so a tId set on the request before
         * construction is discarded.
         */
        public getStorageAllKeys(GetStorageAllKeysReq request){
            super(request);
            ((GetStorageAllKeysReq)getRequest()).tId = BaseApi.getApi(IRNInfoProvider.class).getMidExtCommUserId();
        }

        @Override
        public String getFuncName() {
            return "getStorageAllKeys";
        }

        @Override
        public GetStorageAllKeysResp getRspProxy() {
            return new GetStorageAllKeysResp();
        }
    }


    public static class getStorageKey extends ExtCapabilityUIWupFunction<GetStorageKeyReq, GetStorageKeyResp>{
        public getStorageKey(GetStorageKeyReq request){
            super(request);
            ((GetStorageKeyReq)getRequest()).tId = BaseApi.getApi(IRNInfoProvider.class).getMidExtCommUserId();
        }

        @Override
        public String getFuncName() {
            return "getStorageKey";
        }

        /**
         * Returns a new instance on each call, so no response object is shared between requests.
         */
        @Override
        public GetStorageKeyResp getRspProxy() {
            return new GetStorageKeyResp();
        }
    }


    public static class setStorage extends ExtCapabilityUIWupFunction<SetStorageReq, SetStorageResp>{
        public setStorage(SetStorageReq request){
            super(request);
            ((SetStorageReq)getRequest()).tId = BaseApi.getApi(IRNInfoProvider.class).getMidExtCommUserId();
        }

        @Override
        public String getFuncName() {
            return "setStorage";
        }

        @Override
        public SetStorageResp getRspProxy() {
            return new SetStorageResp();
        }
    }


    /**
     * Declared once on the base so every nested call here targets midExtCapabilityUI, and only the
     * function name differs between them.
     */
    @Override
    public String getServantName() {
        return "midExtCapabilityUI";
    }
}
