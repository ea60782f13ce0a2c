/*
 * Lets a web page record audio through an H5AudioRecordHelper and get the result back as Base64. A
 * start request first asks for the RECORD_AUDIO permission. Only after it is granted is the shared
 * helper created, if needed, and delayed recording started. Status codes go back through the
 * JsCallback saved at start: 0 when recording succeeds, -1 when permission is denied, and -2 when
 * recording fails or times out. Stopping emits an AUDIO_RECORD_END event carrying status, audio
 * and duration. The helper is released on unregister, and a web view close cancels any recording.
 */
package com.duowan.live.webview.jsmodule;

import android.Manifest;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.auk.NoProguard;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.ui.widget.ArkToast;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.anchor.uploadvideo.webview.oak.utils.WrapUtils;
import com.duowan.live.webview.utils.H5AudioRecordHelper;
import com.dallevex.hybrid.webview.annotation.JsApi;
import com.dallevex.hybrid.webview.jssdk.JsCallback;
import com.dallevex.hybrid.webview.jssdk.base.BaseJsEmitterModule;
import com.dallevex.live.talnoto.common.utils.JsCallbackUtils;
import com.dallevex.permissions.Action;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lifecycle.WebViewDestroyEvent;

import app.permission9.PermissionHelper2;

import util.SafeMaps;

public class HYWebAudioRecord extends BaseJsEmitterModule implements H5AudioRecordHelper.H5AudioRecordCallback {
    private static final String TAG = "HYWebAudioRecord";

    /**
     * Created on the first granted start and then reused by every later recording; while it is
     * null, cancel does nothing and stop only logs.
     */
    private H5AudioRecordHelper mAudioRecordHelper;
    private static final String EVENT_ID_AUDIO_RECORD_END = "AUDIO_RECORD_END";

    /**
     * Saved by the JS start call and read by setStatus for every status report; cleared once stop
     * has emitted its end event.
     */
    private JsCallback mCallback;


    /**
     * Reached through the ArkUtils bus, so it only fires between register() and unregister().
     */
    @IASlot
    public void onHyWebClose(WebViewDestroyEvent event) {
        cancelAudioRecord();
    }

    @Override
    public void onRecord(boolean success) {
        // Success maps to 0 and failure to -2; -1 is reserved for a permission denial in
        // startAudioRecord.
        setStatus(success ? 0 : -2);
    }

    public void onTimeout(H5AudioRecordHelper.AudioData audioData) {
        // A timeout is reported with the same -2 as a failed recording.
        setStatus(-2);
    }

    @Override
    public void register() {
        super.register();
        ArkUtils.register(this);
    }

    @Override
    public void unregister() {
        super.unregister();
        ArkUtils.unregister(this);
        if (mAudioRecordHelper != null) {
            mAudioRecordHelper.release();
        }

    }

    @JsApi(compatible = true)
    public void cancelAudioRecord(Object object) {
        cancelAudioRecord();
    }

    @JsApi(compatible = true)
    public void stopAudioRecord(Object object) {
        stopAudioRecord();
    }

    @JsApi(compatible = true)
    public void startAudioRecord(Object object, JsCallback callback) {
        L.info(TAG, "startAudioRecord");
        // Stored before the permission request so that the grant or deny path reports to this
        // caller; a second start replaces the earlier callback.
        mCallback = callback;
        startAudioRecord();
    }

    private void cancelAudioRecord() {
        if (mAudioRecordHelper != null) {
            mAudioRecordHelper.cancelRecord();
        }
    }

    private void stopAudioRecord() {
        if (mAudioRecordHelper == null) {
            L.info(TAG, " stopAudioRecord,but mAudioRecordHelper is null!");
            return;
        }
        L.info(TAG, " stopAudioRecord");
        // A null result takes the else branch, which emits status -1 with an empty string and a
        // duration of 0.
        H5AudioRecordHelper.AudioData data = mAudioRecordHelper.stopRecord();
        if (data != null) {
            String audioData = H5AudioRecordHelper.Companion.encodeBase64(data.getBuffer());
            onChanged(EVENT_ID_AUDIO_RECORD_END, new AudioRecordEndCallback(0, audioData, data.getDuration()));
            mCallback = null;
            // Logs the size in kilobytes, so a 51200-byte buffer prints as 50.0k.
            L.info(TAG, "  stopAudioRecord record success buffer length "+(data.getBuffer().length*1.0f/1024)+"k");
        } else {
            onChanged(EVENT_ID_AUDIO_RECORD_END, new AudioRecordEndCallback(-1, "", 0));
            mCallback = null;
        }
    }

    private void reallyStartAudioRecord() { //是在同意录音权限后进行录音
        H5AudioRecordHelper helper = mAudioRecordHelper;
        if (helper == null) {
            // The callback is set before recording starts, so onRecord and onTimeout always route
            // back into this module.
            helper = new H5AudioRecordHelper();
            helper.setRecordCallback(this);
            mAudioRecordHelper = helper;
        }
        helper.startRecordWithDelay();
    }

    private void startAudioRecord() {
        // Uses the application context, and with the rationale turned off a denial goes straight
        // to onDenied.
        PermissionHelper2.forContext(ArkValue.gContext)
                .getPermissionOptions()
                .permission(Manifest.permission.RECORD_AUDIO)
                .showRationale(false)
                .onGranted(new Action<Void>() {
                    @Override
                    public void onAction(Void unused) {
                        reallyStartAudioRecord();
                    }
                })
                .onDenied(new Action<Void>() {
                    @Override
                    public void onAction(Void unused) {
                        ArkToast.show(R.string.hyzs_request_record_audio_permission_tip);
                        setStatus(-1);
                    }
                })
                .request();
    }

    @Override
    public String getName() {
        return "HYAudioRecord";
    }

    /**
     * Payload of the AUDIO_RECORD_END event: status 0 with Base64 audio and a duration after a
     * recording, or -1, an empty string and 0 when no data came back.
     */
    static public class AudioRecordEndCallback implements NoProguard {

        private String audioData;
        private int status;
        private int duration;

        public AudioRecordEndCallback(int status, String audioData, int duration) {
            this.audioData = audioData;
            this.status = status;
            this.duration = duration;
        }
    }

    @Override
    public List<String> getCompatiableEventIds() {
        return Collections.singletonList(EVENT_ID_AUDIO_RECORD_END);
    }

    /**
     * Wraps the code as {"code": code} in an "ok" status response and delivers it through
     * onSuccess, even for negative codes.
     */
    private void setStatus(int code) {
        Map<String, Object> map = new HashMap<>();
        SafeMaps.put(map, "code", code);
        JsCallbackUtils.onSuccess(mCallback, WrapUtils.createStatusResponse(map, "ok"));
    }
}
