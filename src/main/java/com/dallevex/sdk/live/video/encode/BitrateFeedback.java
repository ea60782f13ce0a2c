package com.dallevex.sdk.live.video.encode;

/**
 * Bitrate feedback for hardware encoders that produce less than the bitrate they are given. Each
 * evaluation compares the bitrate really produced with the one that was set; the factor then
 * raises the bitrate asked of the encoder so that its output reaches the target.
 */
public class BitrateFeedback {
    private static final float MAX_FACTOR = 1.5f;
    private static final float SMOOTH = 0.5f;

    private int mInitBitrateBps;
    private float mFactor = 1.0f;
    private boolean mEnable = false;

    public void setInitBitrate(int bitrateBps) {
        mInitBitrateBps = bitrateBps;
        mFactor = 1.0f;
        mEnable = false;
    }

    /**
     * @param setBps  bitrate the encoder was set to
     * @param dstBps  target bitrate
     * @param realBps bitrate the encoder really produced in the period
     */
    public void evaluate(int setBps, int dstBps, long realBps) {
        if (setBps <= 0 || realBps <= 0) {
            return;
        }
        // Only a period in which the encoder was asked for at least the target tells how much it
        // under-produces; below the target the network, not the encoder, limited the output.
        if (setBps < dstBps) {
            return;
        }
        float sample = (float) setBps / realBps;
        float factor = mFactor * (1 - SMOOTH) + sample * SMOOTH;
        mFactor = Math.max(1.0f, Math.min(MAX_FACTOR, factor));
        mEnable = true;
    }

    public boolean isEnable() {
        return mEnable;
    }

    public int getFbBitrate(int dstBps) {
        int bps = (int) (dstBps * mFactor);
        // Feedback never goes beyond the factor's share of the initial bitrate.
        if (mInitBitrateBps > 0) {
            bps = Math.min(bps, (int) (mInitBitrateBps * MAX_FACTOR));
        }
        return bps;
    }

    public float getFactor() {
        return mFactor;
    }
}
