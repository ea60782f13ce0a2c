/*
 * Records microphone audio into a file named by the start time and reports start and finish to one
 * registered listener. A lazily created shared instance holds the current recorder, file and path,
 * so startRecording, stopRecording and releaseRecorder all act on whichever recording was started
 * last. The listener must be set before startRecording, which calls it once recording begins.
 * stopRecording reports false after a normal stop and true when there is no recorder or stopping
 * fails, while releaseRecorder tears down without any callback.
 */
package com.duowan.live.anchor.uploadvideo.sdk.view.music;

import android.media.MediaRecorder;

import java.io.File;

public class RecordManager {
    public static RecordManager instance = null;
    public MediaRecorder mediaRecorder;
    public File outputFile;
    public OnRecordListener recordListener;
    public String outputPath;

    /**
     * Built on first call, with the null check repeated inside the class lock.
     */
    public static RecordManager getInstance() {
        if (instance == null) {
            synchronized (RecordManager.class) {
                if (instance == null) {
                    instance = new RecordManager();
                }
            }
        }
        return instance;
    }

    public void startRecording(String filePath) {

        try {
            File dir = new File(filePath);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // The same millisecond value names the file and is passed to onRecordStarted, so a
            // start time of 1234 gives the file 1234.mp3 and the callback value 1234.
            long now = System.currentTimeMillis();
            String name = now + ".mp3";
            File file = new File(dir, name);
            outputFile = file;
            if (!file.exists()) {
                file.createNewFile();
            }

            outputPath = file.getAbsolutePath();
            // Each start builds a new recorder and stores it in the shared field, where
            // stopRecording and releaseRecorder pick it up.
            mediaRecorder = new MediaRecorder();
            //设置保存路径
            mediaRecorder.setOutputFile(file.getAbsolutePath());
            //录音
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            //格式
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            //编码
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            //开始录音
            mediaRecorder.prepare();
            mediaRecorder.start();
            recordListener.onRecordStarted(now, outputPath);
        } catch (IllegalStateException e) {
            if (mediaRecorder != null) {
                mediaRecorder.release();
                mediaRecorder = null;
            }

            if (outputFile.exists()) {
                outputFile.delete();
            }
            e.printStackTrace();
        } catch (Exception e) {
            if (mediaRecorder != null) {
                mediaRecorder.release();
                mediaRecorder = null;
            }

            if (outputFile != null && outputFile.exists()) {
                outputFile.delete();
            }
            e.printStackTrace();
        }

    }

    /**
     * Called with no active recorder, this reports true without touching any recorder. After a
     * successful stop the listener runs before release, so the field still holds the recorder
     * during that callback.
     */
    public void stopRecording() {
        try {
            if (mediaRecorder != null) {
                mediaRecorder.stop();
                recordListener.onRecordFinished(false);
                mediaRecorder.release();
                mediaRecorder = null;
            } else {
                recordListener.onRecordFinished(true);
            }
        } catch (Exception e) {
            // If stop throws, the recorder is still released and the listener is told true, which
            // matches the result of calling this with no recorder.
            e.printStackTrace();
            if (mediaRecorder != null) {
                mediaRecorder.release();
                mediaRecorder = null;
            }
            if (recordListener != null) {
                recordListener.onRecordFinished(true);
            }
        }
    }

    /**
     * Stops and releases without notifying the listener; a failed stop is logged and the recorder
     * is still released.
     */
    public void releaseRecorder() {
        try {
            if (null != mediaRecorder) {
                mediaRecorder.stop();
                mediaRecorder.release();
                mediaRecorder = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (mediaRecorder != null) {
                mediaRecorder.release();
                mediaRecorder = null;
            }
        }
    }

    public void setRecordListener(OnRecordListener listener) {
        this.recordListener = listener;
    }

    /**
     * isTimeOut is false only after a successful stop in stopRecording.
     */
    public interface OnRecordListener {
        void onRecordStarted(Long startTime, String outputFilePath);

        void onRecordFinished(boolean isTimeOut);
    }

}
