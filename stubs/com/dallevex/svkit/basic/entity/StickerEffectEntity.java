package com.dallevex.svkit.basic.entity;

/**
 * Stand-in for the video-edit engine's sticker effect choice (SvKit, no registry serves it): the
 * sticker package folder.
 */
public class StickerEffectEntity {
    private final String path;

    public StickerEffectEntity(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
