package com.dallevex.svkit.basic.entity;

/**
 * Stand-in for the video-edit engine's sticker frame (SvKit, a native/GL editing engine that no
 * registry serves): one picture file of a frame sticker, by name inside the sticker folder, and how
 * long it shows (ms).
 */
public class SvFrameEntity {
    private final String fileName;
    private final int duration;

    public SvFrameEntity(String fileName, int duration) {
        this.fileName = fileName;
        this.duration = duration;
    }

    public String getFileName() {
        return fileName;
    }

    public int getDuration() {
        return duration;
    }
}
