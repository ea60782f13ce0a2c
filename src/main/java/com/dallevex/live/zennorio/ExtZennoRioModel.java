package com.dallevex.live.zennorio;

/**
 * One cloud game of the "extZennoRio" config (parsed by Gson): the extension that runs it and the
 * size, frame rate and bit rate of its stream.
 */
public class ExtZennoRioModel {
    public String extUuid;
    public int width;
    public int height;
    public int fps;
    public int kbps;
}
