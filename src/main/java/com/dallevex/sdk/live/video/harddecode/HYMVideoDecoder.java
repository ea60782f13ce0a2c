/*
 * Wraps an HYMediaPlayer that decodes into the given Surface. The player is built with a fixed tag
 * and the caller's description, and it is given a new, empty HYMDataSource. Every public method
 * forwards straight to that one player, so call order and thread rules are the player's own.
 */
package com.dallevex.sdk.live.video.harddecode;

import android.view.Surface;

import com.dallevex.hyrender.api.HYMDataSource;

class HYMVideoDecoder {
    static  final  String TAG = " HYMediaPlayer/OnlyDecoder";
    private HYMediaPlayer mVideoDecoder;

    public static HYMVideoDecoder create(String description,Surface surface){
        return new HYMVideoDecoder(description,surface);
    }

    private HYMVideoDecoder(String description,Surface surface){
        mVideoDecoder = new HYMediaPlayer(TAG,description,surface);
        // The data source is set once here and nothing in this class replaces it later.
        mVideoDecoder.setDataSource(new HYMDataSource());
    }

    public void start(){
        mVideoDecoder.start();
    }

    public void stop(){
        mVideoDecoder.stop();
    }

    public void release(){
        mVideoDecoder.release();
    }

    public void setVideoSizeListener(final HYMediaPlayer.OnVideoSizeListener listener){
        mVideoDecoder.setVideoSizeListener(listener);
    }

    public void setVideoFormatListener(final HYMediaPlayer.OnVideoFormatListener listener){
        mVideoDecoder.setVideoFormatListener(listener);
    }
}
