/*
 * Plays a VAP video file into an effect of the render engine. setup builds an external OES texture
 * with a SurfaceTexture and starts decoding into a Surface wrapped around it. onFrameAvailable
 * latches each new frame and its transform. drawFrame renders that frame into a 2D texture through
 * a framebuffer and hands it to the engine as the effect's input. setup must run first, on the GL
 * thread, because every other method relies on the objects it creates, and startVapDecode returns
 * early until setup has set effect.
 */
package app.dalvanix;

import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.text.TextUtils;
import android.view.Surface;

import audio.decode.EncoderConfig;
import audio.decode.VideoEncoder;
import com.dallevex.torritix.HBKOpenglesRenderEngine;
import com.dallevex.torritix.HBKVapPlayerEffect;
import com.dallevex.mint.common.gles.GlDrawer;
import com.dallevex.mint.common.gles.Texture2dProgram;
import com.dallevex.mint.decode.api.DecodeCallback;

import java.io.File;
import java.io.IOException;
import java.nio.FloatBuffer;

import vap.VapConfigReader;
import app.gl.GlUtil2;
import log.MintLogFacade;
import matrix.GlMatrices;
import org.json.JSONException;
import org.json.JSONObject;
import texture.BitmapTextureUploader;

public class VapEffectPlayer implements SurfaceTexture.OnFrameAvailableListener, DecodeCallback {
    private static final String TAG = "DalvaNixMgr";
    public HBKVapPlayerEffect effect;
    public GlDrawer renderer;
    public FloatBuffer texCoordBuffer;

    public SurfaceTexture surfaceTexture;
    public VideoEncoder decoder;
    public String resourcePath;
    public int surfaceTextureId;
    /**
     * volatile because onDecodeEnd writes it and drawFrame reads it, and they may run on different
     * threads.
     */
    public volatile boolean decodeEnded;
    /**
     * Filled by onFrameAvailable and passed to the renderer so the OES frame is sampled with the
     * SurfaceTexture's transform.
     */
    public float[] transformMatrix = null;
    public int textureId = -1;
    public int framebufferId = -1;
    public String currentPath;

    /**
     * A restart happens here, on the drawing thread, when the previous decode has ended.
     */
    public void drawFrame(HBKOpenglesRenderEngine osEngine) {
        // Restart decoding once it has ended
        if (decodeEnded) {
            restartVapDecode(resourcePath, -1);
        }

        VideoEncoder videoDecoder = decoder;
        // A local copy, so the null check and the later uses see the same decoder even if decoder
        // is replaced.
        if (videoDecoder != null) {
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebufferId);
            GLES20.glViewport(0, 0, videoDecoder.getWidth(), videoDecoder.getHeight());
            renderer.drawFrame(surfaceTextureId, texCoordBuffer,
                    transformMatrix, -1);
            // Passes the decoded frame, now in a plain 2D texture at the video's size, to the
            // engine under the effect's input name.
            osEngine.putExternalTexture(textureId, effect.getInputTextureName(), videoDecoder.getWidth(),
                    videoDecoder.getHeight(), 2);
        }
    }

    public String getCurrentPath() {
        return currentPath;
    }

    /**
     * Creates GL textures, so a current GL context is needed; an empty path returns before
     * anything is created.
     */
    public void setup(String resourcePath, HBKVapPlayerEffect vapPlayerEffect) {
        if (TextUtils.isEmpty(resourcePath)) {
            MintLogFacade.warn(TAG, "resourcePath is null");
            return;
        }
        this.resourcePath = resourcePath;
        this.effect = vapPlayerEffect;
        renderer = new GlDrawer(new Texture2dProgram(Texture2dProgram.ProgramType.TEXTURE_EXT));
        surfaceTextureId = BitmapTextureUploader.createOesTexture();
        surfaceTexture = new SurfaceTexture(surfaceTextureId);
        surfaceTexture.setOnFrameAvailableListener(this);
        transformMatrix = new float[GlMatrices.DEFAULT_MATRIX.length];
        texCoordBuffer = GlUtil2.createFloatBuffer(
                0.0f, 1.0f,
                1.0f, 1.0f,
                0.0f, 0.0f,
                1.0f, 0.0f
        );
        // Start decoding
        startVapDecode(resourcePath, -1);
    }

    public void release() {
        stopVapDecode();
        // Decoding is stopped first, so the decoder no longer writes into the Surface when the
        // SurfaceTexture behind it is released.
        if (surfaceTexture != null) {
            surfaceTexture.detachFromGLContext();
            surfaceTexture.release();
            surfaceTexture = null;
        }
        if (renderer != null) {
            renderer.release(false);
            renderer = null;
        }
        if (effect != null) {
            effect.reset();
            effect = null;
        }
        surfaceTextureId = GlUtil2.deleteTexture(surfaceTextureId);
    }

    /**
     * Reads the "vapc" config from the file, passes it to the effect, and takes the frame rate
     * from info.fps, e.g. {"info":{"fps":24}} gives EncoderConfig(24).
     */
    public final void startVapDecode(String fPath, int loopTime) {
        if (effect == null) {
            return;
        }

        MintLogFacade.info(TAG, "startVapDecode=" + fPath);
        File file = new File(fPath);
        currentPath = fPath;
        VideoEncoder decoder = null;
        try {
            String config = VapConfigReader.read(file, "vapc");
            effect.setVapConfigString(config);
            EncoderConfig encoderConfig = null;
            try {
                JSONObject jsonObject = new JSONObject(config);
                // A missing "info" or "fps" throws JSONException, which is caught below, and the
                // default EncoderConfig is used.
                jsonObject = jsonObject.getJSONObject("info");
                if (jsonObject != null) {
                    int fps = jsonObject.getInt("fps");
                    encoderConfig = new EncoderConfig(fps);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if (encoderConfig == null) encoderConfig = new EncoderConfig();

            Surface surface = new Surface(surfaceTexture);
            // A loopTime of -1 registers no callback, so onDecodeEnd, and with it decodeEnded, is
            // reached only for decoders started with another loopTime.
            DecodeCallback decodeCallback = (loopTime == -1 ? null : this);
            decoder = new VideoEncoder(file, surface, encoderConfig, decodeCallback);
        } catch (IOException e) {
            MintLogFacade.logErrorArgs(TAG, "start VideoDecoder, e=%s", e);
        }
        if (decoder != null) {
            // The output texture matches the video size, which drawFrame also uses as its
            // viewport.
            textureId = GlUtil2.createTexture(GLES20.GL_TEXTURE_2D, decoder.getWidth(),
                    decoder.getHeight());
            framebufferId = GlUtil2.createFramebuffer();
            GlUtil2.attachTexture(GLES20.GL_FRAMEBUFFER, framebufferId, GLES20.GL_TEXTURE_2D, textureId);
            decoder.setLoopCount(loopTime);
            decoder.start();
            this.decoder = decoder;
        }
    }

    /**
     * The texture and framebuffer are deleted even when no decoder was running.
     */
    public final void stopVapDecode() {
        if (decoder != null) {
            MintLogFacade.info(TAG, "stopVapDecode");
            decoder.stop();
            decoder = null;
        }

        // Delete the output texture and framebuffer
        textureId = GlUtil2.deleteTexture(textureId);
        framebufferId = GlUtil2.deleteFramebuffer(framebufferId);
    }

    public void restartVapDecode(String fPath, int loopTime) {
        // The flag is cleared before the early return, so a missing effect or path does not
        // trigger a restart on every frame.
        decodeEnded = false;
        if (effect == null || fPath == null) {
            return;
        }
        stopVapDecode();
        startVapDecode(fPath, loopTime);
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        try {
            if (this.surfaceTexture != null) {
                this.surfaceTexture.updateTexImage();
                this.surfaceTexture.getTransformMatrix(transformMatrix);
            }
        } catch (Exception e) {
            MintLogFacade.errorThrowable(TAG, e);
        }
    }

    @Override
    public void onFrameCall(long l) {

    }

    @Override
    public void onDecodeEnd() {
        decodeEnded = true;
    }

    @Override
    public void onOneLoopEnd() {

    }
}
