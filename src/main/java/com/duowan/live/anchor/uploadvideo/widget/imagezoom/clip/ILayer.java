package com.duowan.live.anchor.uploadvideo.widget.imagezoom.clip;

/**
 * The view that a clip shape and a mask are laid out on: its size in pixels.
 */
public interface ILayer {
    int width();

    int height();
}
