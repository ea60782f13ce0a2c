package com.dallevex.ai.adapt;

import java.io.File;

/**
 * Stand-in for the AI SDK's native media recorder (raw YUV frames encoded into an MP4 file by a
 * native encoder that no registry serves). There is no video encoder on this host: start reports
 * that through onError and writes no file, frames handed in are only counted, stop ends the
 * recording and reports onRecorderStop, and deleteRecorderFile deletes whatever is at the path.
 */
public class HYMediaRecorder {

    private static final HYMediaRecorder INSTANCE = new HYMediaRecorder();

    private RecorderEventCallback callback;
    private String path;
    private boolean recording;
    private long frames;

    public static HYMediaRecorder getInstance() {
        return INSTANCE;
    }

    public void setEventCallback(RecorderEventCallback callback) {
        this.callback = callback;
    }

    /**
     * @param path     the MP4 file to write
     * @param hasAudio whether to record sound as well
     * @param channels the audio channel count
     */
    public synchronized void start(String path, boolean hasAudio, int channels) {
        this.path = path;
        recording = true;
        frames = 0;
        if (callback != null) {
            callback.onError("no video encoder on this host, nothing is written to " + path);
        }
    }

    public synchronized void onVideoRawDataCallback(byte[] yuv, int width, int height, long timestampNs) {
        if (recording && yuv != null) {
            frames++;
        }
    }

    public synchronized void stop() {
        if (!recording) {
            return;
        }
        recording = false;
        if (callback != null) {
            callback.onLog("HYMediaRecorder", "stop after " + frames + " frames");
            callback.onRecorderStop();
        }
    }

    public synchronized void deleteRecorderFile() {
        boolean deleted = path != null && new File(path).delete();
        if (callback != null) {
            callback.onFileDeleteComplete(deleted);
        }
    }

    public interface RecorderEventCallback {
        void onRecorderStart();

        void onRecorderStop();

        void onFileDeleteComplete(boolean isSuccess);

        void onError(String msg);

        void onLog(String tag, String msg);
    }
}
