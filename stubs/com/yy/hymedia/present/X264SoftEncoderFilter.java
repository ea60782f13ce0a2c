package com.yy.hymedia.present;

import android.content.Context;

import com.yy.hymedia.YYMediaFilter;
import com.yy.hymedia.YYMediaSample;
import com.yy.hymedia.glyy.GlManager;
import com.yy.hymedia.utils.VideoEntities;

/**
 * Stand-in for the x264 soft-encoder filter of the maker's old native YY media library (reads the
 * frame back from GL and encodes it natively), which no registry serves. It keeps the config and
 * bitrate it is given; it encodes nothing, so no sample reaches mDownStream.
 */
public class X264SoftEncoderFilter implements YYMediaFilter {
    public YYMediaFilter mDownStream = null;

    private VideoEntities.VideoConfig mVideoConfig;
    private int mBitRateInKbps;

    public X264SoftEncoderFilter(Context context, GlManager glManager) {
    }

    public void init(VideoEntities.VideoConfig videoConfig) {
        mVideoConfig = videoConfig;
    }

    public void deInit() {
        mVideoConfig = null;
    }

    public void adjustBitRate(int bitRateInKbps) {
        mBitRateInKbps = bitRateInKbps;
    }

    @Override
    public boolean processMediaSample(YYMediaSample sample, Object upstream) {
        return false;
    }
}
