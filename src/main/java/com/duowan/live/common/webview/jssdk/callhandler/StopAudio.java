/*
 * Answers the stopAudioRecord bridge call by posting an empty StopAudioRecordInterface event
 * through ArkUtils.send; the event carries no fields and the handler returns null.
 */
package com.duowan.live.common.webview.jssdk.callhandler;

import android.content.Context;

import com.duowan.auk.ArkUtils;
import com.duowan.live.common.webview.jssdk.callhandler.base.HandlerBase;

public class StopAudio extends HandlerBase {
    @Override
    public Object call(Object param, Context context) {
        ArkUtils.send(new StopAudioRecordInterface());
        return null;
    }

    @Override
    public String getFuncName() {
        return "stopAudioRecord";
    }

    public static class StopAudioRecordInterface {

    }
}
