package com.dallevex.sdk.live;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.dallevex.sdk.live.utils.YCLog;

/**
 * Detects whether the microphone may be used. Case 0 asks the package manager for the record
 * permission; case 1 opens a recorder and reads from it, because some systems grant the permission
 * but deliver no audio (or refuse to start) until the user allows it.
 */
public class AudioRecPermissionDet {
    private static final String TAG = "AudioRecPermissionDet";
    private static final int SAMPLE_RATE = 16000;

    public boolean IsRecordPermitCase0(Context context) {
        if (context == null) {
            return false;
        }
        return context.checkCallingOrSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
    }

    public boolean IsRecordPermitCase1() {
        int minSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        if (minSize <= 0) {
            return false;
        }
        AudioRecord record = null;
        try {
            record = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, minSize);
            if (record.getState() != AudioRecord.STATE_INITIALIZED) {
                return false;
            }
            record.startRecording();
            if (record.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
                return false;
            }
            short[] buffer = new short[minSize / 2];
            int read = record.read(buffer, 0, buffer.length);
            return read > 0;
        } catch (Exception e) {
            YCLog.error(TAG, "IsRecordPermitCase1 failed: " + e);
            return false;
        } finally {
            if (record != null) {
                try {
                    record.stop();
                } catch (Exception ignored) {
                    // not started
                }
                record.release();
            }
        }
    }
}
