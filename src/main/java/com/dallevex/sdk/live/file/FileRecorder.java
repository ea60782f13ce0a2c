package com.dallevex.sdk.live.file;

import android.media.MediaRecorder;

import com.dallevex.sdk.live.utils.YCLog;

import java.io.IOException;

/**
 * Records the microphone into a local AAC file (the record half of the media SDK's local record
 * and play). The listener hears when the file is complete.
 */
public class FileRecorder {
    private static final String TAG = "FileRecorder";

    public interface IRecordLocalFileListener {
        void onRecordLocalFileEnd(String fileName, boolean success);
    }

    private MediaRecorder mRecorder;
    private String mFileName;
    private IRecordLocalFileListener mListener;

    public synchronized boolean startRecordToFile(long streamId, String fileName, IRecordLocalFileListener listener) {
        if (mRecorder != null) {
            stopRecordToFile(mFileName);
        }
        MediaRecorder recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(fileName);
            recorder.prepare();
            recorder.start();
        } catch (IOException | RuntimeException e) {
            YCLog.error(TAG, "startRecordToFile stream %d %s failed: %s", streamId, fileName, e);
            recorder.release();
            if (listener != null) {
                listener.onRecordLocalFileEnd(fileName, false);
            }
            return false;
        }
        mRecorder = recorder;
        mFileName = fileName;
        mListener = listener;
        return true;
    }

    /**
     * Stops the recording of that file; any other name is ignored.
     */
    public synchronized boolean stopRecordToFile(String fileName) {
        if (mRecorder == null || fileName == null || !fileName.equals(mFileName)) {
            return false;
        }
        boolean success = true;
        try {
            mRecorder.stop();
        } catch (RuntimeException e) {
            // stop() right after start() leaves no valid file
            YCLog.error(TAG, "stopRecordToFile %s failed: %s", fileName, e);
            success = false;
        }
        mRecorder.release();
        mRecorder = null;
        IRecordLocalFileListener listener = mListener;
        mListener = null;
        mFileName = null;
        if (listener != null) {
            listener.onRecordLocalFileEnd(fileName, success);
        }
        return success;
    }
}
