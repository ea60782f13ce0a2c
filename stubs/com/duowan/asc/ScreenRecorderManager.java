package com.duowan.asc;

import android.os.Bundle;

import java.io.FileDescriptor;
import java.util.ArrayList;

/**
 * Stand-in for the native screen recorder's manager (the vendor's capture and codec libraries that
 * com.duowan.asc.VideoRecorder loads; none is on this machine). It keeps what it is set, knows no
 * supported phone and no encoder resolution, and a start is answered with status 7 (start failed):
 * nothing is recorded.
 */
public class ScreenRecorderManager {

    /** Status 6 started, 7/8 start failed, 10 stopped, ... as the recorder reports them. */
    public interface OnRecordStatusListener {
        void onStatusChanged(int status);
    }

    /** A phone model that the recorder supports. */
    public static class PhoneDesc {
        public String brand;
        public String model;
        public String desc;
    }

    /** A frame the recorder mixes into the video. */
    public static class ExtraVideoBuffer {
        public byte[] data;
        public int stride;
        public int size;
        public int width;
        public int height;
        public int format;
    }

    /** A source of frames to mix into the video; buffers go back to it once used. */
    public interface ExtraVideoStream {
        ExtraVideoBuffer getVideoBuffer();

        void setVideoBuffer(ExtraVideoBuffer buffer);
    }

    /** A source of sound to mix into the recording. */
    public interface ExtraAudioStream {
    }

    private static final ScreenRecorderManager instance = new ScreenRecorderManager();

    private OnRecordStatusListener statusListener;
    private String targetActivity;
    private int videoQuality;
    private Bundle params = new Bundle();
    private boolean recordAudio;
    private FileDescriptor videoOutput;
    private FileDescriptor audioOutput;

    public static ScreenRecorderManager getInstance() {
        return instance;
    }

    public boolean isPhoneSupported(String rom, String model) {
        return false;
    }

    public ArrayList<PhoneDesc> getPhoneDescs() {
        return new ArrayList<PhoneDesc>();
    }

    /** Bit 1 low, 2 middle, 4 high resolution: none without an encoder. */
    public int getResolutionMask() {
        return 0;
    }

    public void setTargetActivity(String targetActivity) {
        this.targetActivity = targetActivity;
    }

    public void setStatusListener(OnRecordStatusListener listener) {
        statusListener = listener;
    }

    public void setVideoQuality(int quality) {
        videoQuality = quality;
    }

    public void setParams(Bundle params) {
        this.params = params == null ? new Bundle() : params;
    }

    public void setRecordAudio(boolean recordAudio) {
        this.recordAudio = recordAudio;
    }

    public boolean getRecordAudio() {
        return recordAudio;
    }

    public void setOutputDescriptors(FileDescriptor video, FileDescriptor audio) {
        videoOutput = video;
        audioOutput = audio;
    }

    /** The capture parameters handed to a game that asks for them. */
    public Bundle buildExtrasBundle() {
        Bundle bundle = new Bundle(params);
        bundle.putString("target.activity", targetActivity);
        bundle.putInt("video.quality", videoQuality);
        bundle.putBoolean("record.audio", recordAudio);
        return bundle;
    }

    public void startRecord() {
        if (statusListener != null) {
            statusListener.onStatusChanged(7);
        }
    }

    /** 0 when a recording was stopped; -1 here, where none runs. */
    public int stopRecord() {
        return -1;
    }

    public String getOutputPath() {
        return null;
    }

    public int getPendingFrames() {
        return 0;
    }

    // What the PC link reports of the running recording (com.duowan.live.pclink.ProtoHelper,
    // VideoService): nothing records here, so every count is 0, the format is 0 (H.264), the
    // recorder adds no rotation and there is no recorded app and no encoded frame.
    public int getAudioFrames() {
        return 0;
    }

    public int getAudioBytes() {
        return 0;
    }

    public int getVideoWidth() {
        return 0;
    }

    public int getVideoHeight() {
        return 0;
    }

    public int getFrameCount() {
        return 0;
    }

    public int getDroppedFrames() {
        return 0;
    }

    public int getEncodedBytes() {
        return 0;
    }

    public int getRotation() {
        return 0;
    }

    public String getAppLabel() {
        return null;
    }

    /** Copies the encoder's codec frame into buffer; with a null buffer answers its length (none here). */
    public int readFrame(byte[] buffer, int length) {
        return 0;
    }
}
