/*
 * Declares the request used to send a ChangeStreamSettingReq to the changeStreamSetting function
 * on the liveui servant. It is abstract, so callers create it through a subclass.
 */
package com.dallevex.live.streamsetting.wup;

import com.duowan.HUYA.ChangeStreamSettingReq;
import com.duowan.taf.jce.JceStruct;
import com.duowan.networkmars.wup.WupRequest;

/**
 * 配置主播信息业务通信协议
 */
public interface StreamSettingWup {

    abstract class ChangeStreamSettingWup extends WupRequest<ChangeStreamSettingReq, JceStruct> {


        /**
         * This field is public and not final, so a caller can change the name that getFuncName
         * returns after the request is built.
         */
        public String funcName = "changeStreamSetting";

        public ChangeStreamSettingWup(ChangeStreamSettingReq jceReq) {
            super(jceReq);
        }

        @Override
        public String getFuncName() {
            return funcName;
        }

        @Override
        public String getServantName() {
            return "liveui";
        }

        @Override
        public JceStruct getRspProxy() {
            return null;
        }

    }

}
