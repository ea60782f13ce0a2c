/*
 * Event types posted by the HYUDBMSDK handlers: HyUdbCallback carries the parsed result type,
 * HyUdbClose carries nothing.
 */
package com.duowan.live.common.webview.jssdk.callhandler;

import com.solletix.SdkH5Ret;

public class JsSdkCallback {
    public static class HyUdbCallback {
        public SdkH5Ret retType;
        public HyUdbCallback(SdkH5Ret retType){
            this.retType = retType;
        }
    }

    public static class HyUdbClose {

    }

}
