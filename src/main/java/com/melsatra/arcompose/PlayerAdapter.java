/*
 * Hides one of two player backends behind init, putInput and reset. With ARPlayer, input bytes are
 * written into a LiveHttpSource, whose address is the player's data source. With InstaPlayer, each
 * ImageData goes straight to the player. Errors from either backend reach the listener on its
 * Handler, but only while initialized and only from the current player instance. setErrorListener
 * must be called before errors can occur, and init must run before putInput.
 */
package com.melsatra.arcompose;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import com.melsatra.arplayer.ARPlayer;
import com.melsatra.arplayer.LiveHttpSource;
import com.melsatra.nativeutils.Log;

class PlayerAdapter {

    private static final String TAG = "PlayerAdapter";

    enum PlayerImpl {
        ARPlayer,
        InstaPlayer,
    }

    interface ErrorListener {
        void onError(int error);
    }

    /**
     * True from the end of init until reset. The listeners check it so that events arriving after
     * reset are ignored.
     */
    private boolean mInited;
    private LiveHttpSource mLiveHttpSource;
    private ARPlayer        mARPlayer;
    private InstaPlayer     mInstaPlayer;

    private ErrorListener   mErrorListener;
    private Handler         mErrorHandler;


    boolean isInited() {
        return mInited;
    }

    void setErrorListener(ErrorListener errorListener, Handler errorHandler) {
        mErrorListener = errorListener;
        mErrorHandler = errorHandler;
    }

    /**
     * A null liveSrcFormat or a liveSrcFps of 0 keeps the source's defaults. Only InstaPlayer uses
     * the width and height, and it gets the fps truncated, so 29.97 becomes 29.
     */
    void init(Context context, Looper looper, PlayerImpl impl, String liveSrcFormat, double liveSrcFps, int videoWidth, int videoHeight, Surface surface) {
        if (impl == PlayerImpl.ARPlayer) {
            mARPlayer = new ARPlayer(context, looper);
            mARPlayer.setOption("enable_convert_to_yv12", false);
            mARPlayer.setOption("pause_playback_when_no_surface", true);
            mARPlayer.setOption("software_video_decoding_thread_count", 4);
            mARPlayer.setOption("suggest_no_delay", true);
            mARPlayer.setOption("output_renderer_fps", true);

            mLiveHttpSource = new LiveHttpSource();
            if (liveSrcFormat != null) {
                mLiveHttpSource.setFormat(liveSrcFormat);
            }
            if (liveSrcFps != 0) {
                mLiveHttpSource.setFps(liveSrcFps);
            }

            String liveSrcAddr = mLiveHttpSource.getAddress();
            // The player pulls its stream from the local source that putInput feeds.
            mARPlayer.setDataSource(liveSrcAddr);

            mARPlayer.setSurface(surface);

            Log.i(TAG, "live src addr: " + liveSrcAddr);
            mARPlayer.setOnPreparedListener(new ARPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(ARPlayer mp) {
                    // The identity check ignores callbacks from a player instance that reset() has
                    // already dropped.
                    if (mInited && mARPlayer == mp) {
                        mARPlayer.start();
                    }
                }
            });
            mARPlayer.setOnErrorListener(new ARPlayer.OnErrorListener() {
                @Override
                public void onError(ARPlayer mp, int what, int extra) {
                    if (mInited && mARPlayer == mp) {
                        invokeErrorCallback(what);
                    }
                }
            });
            mARPlayer.setOnCompletionListener(new ARPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(ARPlayer mp) {
                    Log.i(TAG, "player output eos");
                }
            });
            // Preparation runs asynchronously, and playback starts from onPrepared.
            mARPlayer.prepareAsync();
        } else {
            mInstaPlayer = new InstaPlayer(looper);
            mInstaPlayer.setPreviewSurface(surface);
            mInstaPlayer.setVideoSize(videoWidth, videoHeight);
            mInstaPlayer.setSourceStreamFPS((int) liveSrcFps);
            mInstaPlayer.setOnErrorListener(new InstaPlayer.OnErrorListener() {
                @Override
                public void onError(InstaPlayer mp, int errorCode) {
                    if (mInited && mInstaPlayer == mp) {
                        invokeErrorCallback(errorCode);
                    }
                }
            });
            mInstaPlayer.start();
        }
        mInited = true;
    }

    /**
     * Ends the source stream before stopping it, and tears the source down before the player. With
     * no player active, this only clears mInited.
     */
    void reset() {
        if (mARPlayer != null) {
            mLiveHttpSource.putEOS();
            mLiveHttpSource.stop();
            mLiveHttpSource = null;

            mARPlayer.release();
            mARPlayer = null;
        }
        if (mInstaPlayer != null) {
            mInstaPlayer.release();
            mInstaPlayer = null;
        }
        mInited = false;
    }

    /**
     * Requires init first. The route follows whichever backend init created.
     */
    void putInput(ImageData data) {
        if (mInstaPlayer != null) {
            mInstaPlayer.put(data);
        } else {
            mLiveHttpSource.put(data.data, data.data_offset, data.data_size);
        }
    }

    /**
     * Runs the listener on the error Handler's thread, so both must have been set through
     * setErrorListener.
     */
    private void invokeErrorCallback(final int error) {
        mErrorHandler.post(new Runnable() {
            @Override
            public void run() {
                mErrorListener.onError(error);
            }
        });
    }
}
