package com.dallevex.svkit.audio;

/**
 * Stand-in for the video-edit engine's native noise suppressor (SvKit, no registry serves it): no
 * native library runs on the host, so 10 ms blocks pass through unchanged.
 */
public class AudioDeNoiseWrapper {
    private int sampleRate;
    private boolean inited;

    public void init() {
        inited = true;
    }

    public void setArg(int sampleRate) {
        this.sampleRate = sampleRate;
    }

    /**
     * Copies in to out; answers 0 (done) when set up, else -1.
     */
    public int process10ms(int channels, byte[] in, byte[] out) {
        if (!inited || in == null || out == null) {
            return -1;
        }
        System.arraycopy(in, 0, out, 0, Math.min(in.length, out.length));
        return 0;
    }

    public void destroy() {
        inited = false;
    }
}
