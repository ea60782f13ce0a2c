/*
 * Start parameters for an audio stream: PCM format, bitrate and upload target.
 */
package com.dallevex.live.media.audio;

import com.dallevex.live.media.upload.IUpload;

public class AudioConfig {
    public int bitrate;
    public int sampleRate;
    public int channels;
    public int bitsPerSample;
    public IUpload upload;
}
