/*
 * Holds the settings that AudioHandler reads when it starts a stream, starts capture and builds
 * mic remix parameters. AudioHandler also writes micVolume, loopBackVolume, recordSourceType and
 * linkState back into this same object when they change later. configure() always sets the mic
 * volume and the remix flag. Only when remix is turned on does it copy the loopback volume,
 * projection intent and mode, and adjust the features set.
 */
package com.dallevex.mint.client.base.audio;

import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjection;

import app.monitor.MonitorTrackerHub;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Set;

public class AudioConfig {

    public WeakReference<Context> contextRef;

    public int sampleRate;
    public int channelCount;
    public int bitRate;
    public int bitDepth;
    public AudioHandler.Listener listener;
    public boolean sydaLin;
    public boolean hwLcAac;
    public int ptsCategory;
    public boolean stereoRecord;
    public int  encodeFlagX = 0;
    public int  encodeFlagY = 0;
    public int encodeFlagZ = 1;
    public boolean adtsEnabled;

    public boolean doubleFrame = true;
    public boolean micRemix = false;
    public boolean linkState = false;
    public boolean remixFlagK = true;
    public boolean remixFlagL = false;
    public String remixMode = "2";
    public int micVolume = 100;
    public int loopBackVolume = 10;
    public Set<Integer> features = new HashSet<>();
    public Intent projectionIntent;
    public MediaProjection mediaProjection;
    public int recordSourceType = 1;
    public boolean flagT = true;

    public boolean emptyCapture = false;
    public boolean onlyAudio = false;


    public boolean  useFrameCapture= false;


    /**
     * When anchorLinkOpened is false, only micVolume and micRemix change; earlier remix fields and
     * features keep their values. Because features is a set, repeated calls never add a value
     * twice, and feature 2 follows enableEffect on every call.
     */
    public void configure(boolean anchorLinkOpened, String appSytaToMixMode, Intent projectionIntent, int songVolume, int callVolume, boolean enableEffect) {
        this.micVolume = songVolume;
        this.micRemix = anchorLinkOpened;
        if (anchorLinkOpened) {

            MonitorTrackerHub.getInstance().markMicRemix();
            this.loopBackVolume = callVolume;
            this.projectionIntent = projectionIntent;
            this.remixMode = appSytaToMixMode;
            // The field is public and can be set to null from outside, so it is recreated before
            // values are added.
            if (features == null) {
                features = new HashSet<>();
            }
            features.add(1);
            features.add(14);
            if (enableEffect) {
                features.add(2);
            } else {
                features.remove(2);
            }

        }
    }


    /**
     * Returns false only when remixMode is exactly "3"; null or any other string counts as
     * allowed.
     */
    public boolean isRemixAllowed() {
        return !"3".equals(remixMode);
    }
}
