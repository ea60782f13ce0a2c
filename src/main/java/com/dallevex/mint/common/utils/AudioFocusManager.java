/*
 * Requests and releases Android audio focus for one listener and turns system focus changes into
 * onGain, onLoss and onPreempted calls. setListener must run before requestAudioFocus, which
 * returns early without a listener. requestAudioFocus lazily creates the AudioManager, the system
 * callback and, on Android O and later, a reusable AudioFocusRequest. focusGranted makes gain and
 * loss fire only on a change of state. requested lets stopPush abandon focus only after a request,
 * through the same API-level branch that made it.
 */
package com.dallevex.mint.common.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;

import app.AppEnvironment;

import compat.AudioDeviceUtil;

import java.util.concurrent.atomic.AtomicBoolean;

import log.MintLogFacade;

public class AudioFocusManager {

    private static final String TAG = "AudioFocusManager";

    public AudioFocusChangeListener listener;
    public AudioManager audioManager;
    public AudioFocusRequest focusRequest;
    public AudioManager.OnAudioFocusChangeListener focusChangeListener;
    /**
     * Set after each request and cleared by stopPush, so a second stopPush without a new request
     * does nothing.
     */
    public AtomicBoolean requested = new AtomicBoolean(false);

    public boolean focusGranted;
    /**
     * Set true on a permanent loss and false on any other change delivered to the system callback.
     */
    public boolean preempted;

    /**
     * Must use the same path as the request: the AudioFocusRequest on O and later, the change
     * listener below that. If the needed object is null, focus is not abandoned but requested is
     * still cleared.
     */
    public void stopPush() {
        if (!requested.get()) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            if (audioManager!= null && focusRequest!= null){
               int ret= audioManager.abandonAudioFocusRequest(focusRequest);
                MintLogFacade.infoArgs(TAG, "onAudioFocusChange stopPush ,api %d,res:%d",Build.VERSION.SDK_INT,ret);
            }

        }
        else {
            if (audioManager!= null && focusChangeListener != null){
                int ret=  audioManager.abandonAudioFocus(focusChangeListener);
                MintLogFacade.infoArgs(TAG, "onAudioFocusChange stopPush ,api %d,res:%d",Build.VERSION.SDK_INT,ret);
            }
        }
        requested.set(false);


    }

    public interface AudioFocusChangeListener {
        /**
         * Called onLoss focus.
         */
        void onLoss();

        /**
         * Called onGain focus.
         */
        void onGain();

        /**
         * Called when focus is lost permanently.
         */
        void onPreempted();

    }

    /**
     * Fires onGain only when focus was not already granted, so repeated gains from the system or
     * from requestAudioFocus reach the listener once.
     */
    public final void onGainAudioFocus() {
        AudioFocusManager.AudioFocusChangeListener listener = this.listener;
        if (!this.focusGranted && listener != null) {
            MintLogFacade.logError(TAG, "onGainAudioFoucus");
            this.focusGranted = true;
            listener.onGain();
        }
    }

    /**
     * Fires onLoss only while focus is held; a loss before any gain is ignored.
     */
    public final void onLossAudioFocus() {
        AudioFocusManager.AudioFocusChangeListener listener = this.listener;
        if (this.focusGranted && listener != null) {
            MintLogFacade.logError(TAG, "onLossAudioFoucus");
            this.focusGranted = false;
            listener.onLoss();
        }
    }

    /**
     * Unlike gain and loss, this is not guarded by focusGranted, so each permanent loss reaches
     * the listener; clearing focusGranted lets the next gain fire onGain again.
     */
    public final void onPreemptedFocus() {
        AudioFocusManager.AudioFocusChangeListener listener = this.listener;
        if (listener != null) {
            MintLogFacade.logError(TAG, "onpPreemptedFocus");
            this.focusGranted = false;
            listener.onPreempted();
        }
    }

    @TargetApi(Build.VERSION_CODES.FROYO)
    public void requestAudioFocus() {
        MintLogFacade.info(TAG, "requestAudioFocus listener=" + listener);
        if (listener == null) {
            return;
        }
        if (audioManager == null) {
            audioManager = (AudioManager) AppEnvironment.getInstance().getApplication().getSystemService(Context.AUDIO_SERVICE);
        }
        if (audioManager == null) {
            return;
        }
        if (focusChangeListener == null){
            // Created once and reused, so abandonAudioFocus in stopPush is given the same object
            // that was registered.
            focusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
                @Override
                public void onAudioFocusChange(int focusChange) {
                    MintLogFacade.infoArgs(TAG, "onAudioFocusChange focusChange:%d",focusChange);
                    AudioFocusChangeListener listener = AudioFocusManager.this.listener;
                    if (listener != null) {
                        // Transient loss maps to onLoss, permanent loss to onPreempted, and every
                        // other value, including gain and transient loss that allows ducking, to
                        // onGain.
                        if (AudioManager.AUDIOFOCUS_LOSS_TRANSIENT == focusChange) {
                            onLossAudioFocus();
                        } else if (AudioManager.AUDIOFOCUS_LOSS == focusChange) {
                            preempted = true;
                            onPreemptedFocus();
                        } else {
                            preempted = false;
                            onGainAudioFocus();
                        }
                    }
                }
            };
        }

        int reqRet = AudioManager.AUDIOFOCUS_REQUEST_FAILED;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Built once and reused, so stopPush abandons the same request. Delayed gain is
            // accepted, so the system may answer with a delayed result and grant focus later
            // through the callback.
            if (focusRequest == null) {
                AudioAttributes playbackAttributes = new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_GAME)
                        .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                        .build();
                focusRequest =
                        AudioDeviceUtil.newFocusRequestBuilder(AudioManager.AUDIOFOCUS_GAIN)
                                .setAudioAttributes(playbackAttributes)
                                .setAcceptsDelayedFocusGain(true)
                                .setOnAudioFocusChangeListener(focusChangeListener)
                                .build();
            }
             reqRet = audioManager.requestAudioFocus(focusRequest);
        }
        else {
          reqRet = audioManager.requestAudioFocus(focusChangeListener,
                    // Use the music stream.
                    AudioManager.STREAM_MUSIC,
                    // Request permanent focus.
                    AudioManager.AUDIOFOCUS_GAIN);

        }

        requested.set(true);
        // A delayed result goes to onLossAudioFocus, which only acts if focus was held; any other
        // result goes to onGainAudioFocus.
        if (AudioManager.AUDIOFOCUS_REQUEST_DELAYED == reqRet) {
            onLossAudioFocus();
        } else {
            onGainAudioFocus();
        }


    }

    public void setListener(AudioFocusChangeListener listener) {
        this.listener = listener;
    }


}
