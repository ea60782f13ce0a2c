package com.duowan.live.upload;

/**
 * A video file to upload and the progress recorded for it.
 */
public class FileNameProgress {
    private final String fileName;
    private final int progress;

    public FileNameProgress(String fileName, int progress) {
        this.fileName = fileName;
        this.progress = progress;
    }

    public String getFileName() {
        return fileName;
    }

    public int getProgress() {
        return progress;
    }
}
