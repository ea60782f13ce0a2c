/*
 * Plays a video file, with its audio track if one exists, by decoding frames into an external OES
 * texture and copying each frame into an ordinary 2D texture behind a framebuffer. init returns
 * that texture's id to the caller. The object must be built on a thread with a Looper, since
 * mHandler binds to it, and init and frame drawing need a current GL context. init reads the vapc
 * config, sets up the SurfaceTexture, decoders and framebuffer, and reports through Callback.
 * play, pause, resume and stop forward to the video decoder and then the audio decoder, while
 * onFrameAvailable draws each new frame.
 */
package com.dallevex.mint.decode;

import android.graphics.SurfaceTexture;
import android.media.MediaExtractor;
import android.opengl.GLES20;
import android.os.Handler;
import android.util.Log;
import android.view.Surface;

import app.audio.AudioTrackRender;

import com.dallevex.mint.common.quadenia.IQuadeNia;
import com.dallevex.mint.common.gles.GlDrawer;
import com.dallevex.mint.common.gles.Texture2dProgram;
import com.dallevex.mint.decode.api.DecodeCallback;

import audio.decode.AudioDecoder;
import audio.decode.EncoderConfig;
import audio.decode.VideoEncoder;

import app.apng2.GlUtil2;


import java.io.File;
import java.io.IOException;

import log.MintLogFacade;

import texture.BitmapTextureUploader;

import vap.VapConfigReader;

public class MediaPlayer implements SurfaceTexture.OnFrameAvailableListener, DecodeCallback {
    private static final String TAG = "MediaPlayer";

    /**
     * Shared across instances; each constructor takes the current value as its id and increments
     * it, so ids start at 1.
     */
    public static int sInstanceCount = 1;

    public String mFilePath;

    public VideoEncoder mVideoDecoder;
    public AudioDecoder mAudioDecoder;

    public SurfaceTexture mOesSurfaceTexture;
    /**
     * Bound to the Looper of the constructing thread; frame-available events and decoder end
     * events are delivered on it.
     */
    public final Handler mHandler = new Handler();
    public int mPlayerId;
    public final GlDrawer mFrameRenderer;

    public Callback mCallback;

    /**
     * -1 marks an id with no GL object yet; createFrameBuffer relies on this for mTextureId and
     * mFrameBufferId.
     */
    public int mOesTextureId = -1;
    public int mTextureId = -1;
    public int mFrameBufferId = -1;

    /**
     * The returned values are stored back, so the fields hold the helpers' result rather than
     * naming deleted objects.
     */
    public final void releaseGlResources() {
        mTextureId = GlUtil2.deleteTexture(mTextureId);
        GlUtil2.checkGlError("MediaPlayer stop deleteTexture");
        mFrameBufferId = GlUtil2.deleteFrameBuffer(mFrameBufferId);
        GlUtil2.checkGlError("MediaPlayer stop deleteFrameBuffer");
    }

    public final void createFrameBuffer(int frameWidth, int frameHeight) {
        // Builds only when neither object exists, so a repeated call does not create a second
        // texture and framebuffer. The texture is sized to the video and attached to the
        // framebuffer so onFrameAvailable can draw into it.
        if (mTextureId == -1 && mFrameBufferId == -1) {
            mTextureId = GlUtil2.createTexture(GLES20.GL_TEXTURE_2D, frameWidth, frameHeight);
            mFrameBufferId = GlUtil2.genFramebuffer();
            GlUtil2.attachTexture(GLES20.GL_FRAMEBUFFER, mFrameBufferId, GLES20.GL_TEXTURE_2D, mTextureId);
        }
    }

    /**
     * The drawer uses the external-texture program type because its input is the OES texture.
     */
    public MediaPlayer() {
        this.mPlayerId = sInstanceCount++;
        this.mFrameRenderer = new GlDrawer(new Texture2dProgram(Texture2dProgram.ProgramType.TEXTURE_EXT));
    }

    public int getId() {
        return mPlayerId;
    }

    /**
     * Initialize just do something that it must do. And it must call before other methods(unless specified not)
     */
    public int init(String impassDecodePath, boolean isPreMultiAlpha, IQuadeNia quadeNia) {
        this.mFilePath = impassDecodePath;
        File videoFile = new File(mFilePath);
        // A missing file is reported through onFileMissing and a -1 result, before any GL object
        // is created.
        if (!videoFile.exists()) {
            if (mCallback != null) {
                mCallback.onFileMissing(this);
            }
            MintLogFacade.logError(TAG, "mFilePath is not exist");
            return -1;
        }

        String vapConfig = VapConfigReader.read(videoFile, "vapc");
        // The config is delivered before the decoders exist, so a callback must be set before init
        // to receive it or onPrepared.
        if (!vapConfig.isEmpty() && mCallback != null) {
            mCallback.onVapConfig(MediaPlayer.this, vapConfig);
        }

        // The OES texture receives decoder output through the Surface built on this
        // SurfaceTexture, and each new frame is announced on mHandler.
        this.mOesTextureId = BitmapTextureUploader.createOesTexture();// OES texture for MediaPlayer's Surface
        this.mOesSurfaceTexture = new SurfaceTexture(this.mOesTextureId);
        this.mOesSurfaceTexture.setOnFrameAvailableListener(this, mHandler);

        // Log the init information
        MintLogFacade.infoArgs(TAG, "init, mFilePath=%s", mFilePath);

        Surface mediaPlayerSurface = new Surface(mOesSurfaceTexture);

        MediaExtractor extractor = null;
        // The extractor is used only to find the tracks and is released in finally on both success
        // and failure; the decoders are given the file itself.
        try {
            // Create a MediaExtractor, which will be used to split the video into video and audio tracks.
            // Extract the audio and the video codecs separately.
            extractor = new MediaExtractor();
            extractor.setDataSource(impassDecodePath);

            int trackIndex = VideoEncoder.findVideoTrack(extractor);
            // A file without a video track fails init; a missing audio track only leaves
            // mAudioDecoder null.
            if (trackIndex < 0) {
                throw new RuntimeException("No video track found in " + impassDecodePath);
            }

            int audioTrackIndex = AudioDecoder.findAudioTrack(extractor);

            extractor.selectTrack(trackIndex);
            EncoderConfig videoConfig = new EncoderConfig();
            mVideoDecoder = new VideoEncoder(new File(impassDecodePath), mediaPlayerSurface, videoConfig, this);

            if (audioTrackIndex >= 0) {
                extractor.selectTrack(audioTrackIndex);
                EncoderConfig audioConfig = new EncoderConfig();
                mAudioDecoder = new AudioDecoder(new File(impassDecodePath), audioConfig, this.mPlayerId);
                mAudioDecoder.setRenderFlag(isPreMultiAlpha);
                MintLogFacade.info(TAG, "init, quadeNia is null:" + (quadeNia == null));
                // Falls back to a default audio render when none is given.
                if (quadeNia == null) {
                    mAudioDecoder.setQuadeNia(new AudioTrackRender());
                } else {
                    mAudioDecoder.setQuadeNia(quadeNia);
                }
            }
        } catch (IOException | RuntimeException ioe) {
            // On failure the Surface and everything made so far are released, onInitFailed is
            // called and -1 is returned, so a -1 result means no usable texture.
            MintLogFacade.logError(TAG, "init, unable to create video decoder, e=" + Log.getStackTraceString(ioe));
            mediaPlayerSurface.release();
            release();
            if (mCallback != null) {
                mCallback.onInitFailed(this);
            }
            return -1;
        } finally {
            if (extractor != null) {
                extractor.release();
            }
        }

        if (mCallback != null) {
            mCallback.onPrepared(this);
        }

        // Runs after onPrepared, so the returned texture exists only once init returns.
        createFrameBuffer(mVideoDecoder.getWidth(), mVideoDecoder.getHeight());
        return this.mTextureId;
    }

    /**
     * Release all resources acquired by MediaPlayer
     */
    public void release() {
        MintLogFacade.info(TAG, "uninit");

        // The SurfaceTexture is released before its OES texture is deleted, then the framebuffer
        // objects are freed and the decoders are stopped and dropped, so later play or pause calls
        // only log and return.
        if (this.mOesSurfaceTexture != null) {
            this.mOesSurfaceTexture.release();
            this.mOesSurfaceTexture = null;
        }

        this.mOesTextureId = GlUtil2.deleteTexture(mOesTextureId);

        releaseGlResources();

        if (null != mVideoDecoder) {
            mVideoDecoder.stop();
            mVideoDecoder = null;
        }

        if (null != mAudioDecoder) {
            mAudioDecoder.stop();
            mAudioDecoder = null;
        }

    }

    public void play(int loopCount) {
        if (this.mVideoDecoder == null) {
            MintLogFacade.logError(TAG, "play, mVideoDecoder is null.");
            return;
        }

        // The video decoder receives the loop count through prepare before start, and the audio
        // decoder gets the same count so both loop alike.
        this.mVideoDecoder.prepare(loopCount);
        this.mVideoDecoder.start();

        if (this.mAudioDecoder != null) {
            this.mAudioDecoder.setLoopCount(loopCount);
            this.mAudioDecoder.start15();
        }
    }

    public void pause() {
        if (this.mVideoDecoder == null) {
            MintLogFacade.logError(TAG, "pause, mVideoDecoder is null.");
            return;
        }

        this.mVideoDecoder.pause();

        if (this.mAudioDecoder != null) {
            this.mAudioDecoder.pause();
        }

    }

    public void resume() {
        if (this.mVideoDecoder == null) {
            MintLogFacade.logError(TAG, "resume, mVideoDecoder is null.");
            return;
        }

        this.mVideoDecoder.resume();

        if (this.mAudioDecoder != null) {
            this.mAudioDecoder.resume();
        }
    }

    /**
     * Unlike release, the decoders are kept and no GL object is freed here.
     */
    public void stop() {
        if (this.mVideoDecoder == null) {
            MintLogFacade.logError(TAG, "stop, mVideoDecoder is null.");
            return;
        }

        this.mVideoDecoder.stop();

        if (this.mAudioDecoder != null) {
            this.mAudioDecoder.stop();
        }

    }

    /**
     * Returns 0 when there is no video decoder.
     */
    public long getVideoDuration() {
        long duration = 0;

        if (this.mVideoDecoder == null) {
            MintLogFacade.logError(TAG, "getVideoDuration, mVideoDecoder is null.");
        } else {
            duration = this.mVideoDecoder.getDuration();
        }

        return duration;
    }

    public void seek(long second) {
        if (this.mVideoDecoder == null) {
            MintLogFacade.logError(TAG, "seek, mVideoDecoder is null.");
            return;
        }
    }

    /**
     * Width and height fall back to 0 when there is no video decoder.
     */
    public int getVideoWidth() {
        int width = 0;
        if (this.mVideoDecoder == null) {
            MintLogFacade.logError(TAG, "getVideoWidth, mVideoDecoder is null.");
        } else {
            width = this.mVideoDecoder.getWidth();
        }
        return width;
    }

    public int getVideoHeight() {
        int height = 0;
        if (this.mVideoDecoder == null) {
            MintLogFacade.logError(TAG, "getVideoHeight, mVideoDecoder is null.");
        } else {
            height = this.mVideoDecoder.getHeight();
        }
        return height;
    }

    /**
     * This callback is called when the SurfaceTexture of the external texture has been updated.
     */
    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        // Ignores callbacks from any SurfaceTexture other than the current one, including events
        // still queued after release cleared the field.
        if (surfaceTexture != this.mOesSurfaceTexture) {
            MintLogFacade.logError(TAG, "onFrameAvailable, surfaceTexture != mOesSurfaceTexture");
            return;
        }

        if (this.mVideoDecoder == null) {
            MintLogFacade.logError(TAG, "onFrameAvailable, mVideoDecoder is null.");
            return;
        }

        // updateTexImage latches the newest decoded frame into the OES texture and must run with
        // the GL context current.
        surfaceTexture.updateTexImage();
        int[] defaultFrameBuffer = new int[1];
        // The framebuffer bound by the caller is saved and restored afterwards, so drawing into
        // the private framebuffer does not disturb the caller's render target. The viewport is set
        // to the video size so the copy fills the 2D texture.
        GLES20.glGetIntegerv(GLES20.GL_FRAMEBUFFER_BINDING, defaultFrameBuffer, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFrameBufferId);
        GLES20.glViewport(0, 0, mVideoDecoder.getWidth(), mVideoDecoder.getHeight());

        // Drawn with the identity matrix, so the SurfaceTexture's own transform matrix is not
        // applied.
        this.mFrameRenderer.draw(this.mOesTextureId, GlUtil2.IDENTITY_MATRIX, -1);

        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, defaultFrameBuffer[0]);
    }

    @Override
    public void onDecodeEnd() {
        // Posted to mHandler so the callback runs on the handler's thread rather than the
        // decoder's; mCallback is read only when the runnable runs.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mCallback != null) {
                    mCallback.onDecodeEnded(MediaPlayer.this);
                }
            }
        });

    }

    @Override
    public void onOneLoopEnd() {
        // Posted the same way as the end event, once per finished loop.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mCallback != null) {
                    mCallback.onOneLoopEnded(MediaPlayer.this);
                }
            }
        });
    }

    @Override
    public void onFrameCall(long presentationTimeUs) {

    }

    /**
     * During init, onVapConfig may come first, followed by one of onFileMissing, onInitFailed or
     * onPrepared.
     */
    public interface Callback {
        void onFileMissing(MediaPlayer player);

        void onPrepared(MediaPlayer player);

        void onInitFailed(MediaPlayer player);

        void onDecodeEnded(MediaPlayer player);

        void onOneLoopEnded(MediaPlayer player);

        void onVapConfig(MediaPlayer player, String vapConfig);
    }

    public void setCallback(Callback callback) {
        this.mCallback = callback;
    }

    /**
     * Ignored when the file had no audio track or init failed.
     */
    public void setVolume(int volume) {
        if (this.mAudioDecoder != null) {
            this.mAudioDecoder.setVolume(volume);
        }
    }

}
