/*
 * Runs a GL preview pipeline on one looper thread, driven by numbered messages. Message 1 sets up
 * an EGL context on a 1x1 offscreen surface with an input texture and the beauty and DalvaNix
 * filters. Messages 3 and 4 attach and detach the window surface, and 5 sets the preview size and,
 * when it changes, restarts the self-rescheduling draw loop (6). Message 7 passes touch statistics
 * to both filters, 2 tears everything down and quits the looper, and 20 to 26 forward sticker,
 * item, animation and command calls. Each frame runs the input texture through the beauty filter,
 * lets DalvaNix draw from the raw texture, then composites both onto the window.
 */
package app.render8;

import android.graphics.Rect;
import android.graphics.RectF;
import android.opengl.EGLSurface;
import android.opengl.GLES20;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.Surface;

import com.dallevex.mint.common.gles.GlDrawer;
import com.dallevex.mint.common.gles.Texture2dProgram;
import com.dallevex.mint.filter.api.beatuty.BeautyUIListener;
import com.dallevex.mint.filter.api.beatuty.bean.DalvaNixDrawData;

import app.beauty.BeautyUIWrapper;
import app.detect.DetectSummary;
import app.dalvanix.DalvaNixManager;
import com.yy.hymedia.gles.EglCore;
import egl.EglWindowSurface;
import glutil.TextureUtil;
import model.effect.params.EffectParams;

import java.nio.FloatBuffer;
import java.util.List;
import java.util.Map;

import log.MintLogFacade;

public class VideoRenderHandler extends Handler {


    /**
     * The 1x1 offscreen surface that keeps the context current while no window surface exists.
     */
    public EGLSurface eglSurface;

    public EglCore eglCore;

    public EglWindowSurface windowSurface;

    public GlDrawer renderer;

    /**
     * Delay between draws; it starts at 1000/24 = 41 ms and startStream replaces it.
     */
    public long frameIntervalMs = 1000 / 24;

    /**
     * Input texture created by startStream at offsetX by offsetY; the beauty and DalvaNix filters
     * both read from it.
     */
    public int textureId = -1;

    public FloatBuffer textureCoords;

    public EffectParams videoConfig;

    public int width;
    public int height;

    /**
     * Touch statistics stored by setPendingTouch and delivered by the next drawFrame that finds
     * them ready.
     */
    public DetectSummary pendingTouch;

    public VideoRenderHandler(Looper looper) {
        super(looper);
        MintLogFacade.debug("VideoRenderHandler", "new VideoRenderHandler...");
    }

    public BeautyUIWrapper beautyFilter;

    public DalvaNixManager dalvaNixFilter;

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                startStream((EffectParams) msg.obj);
                break;
            case 2:
                stopStream();
                break;
            case 3:
                startPreview((Surface) msg.obj);
                break;
            case 4:
                stopPreview();
                break;
            case 5:
                updatePreviewSize(msg.arg1, msg.arg2);
                break;
            case 6:
                drawFrame();
                break;
            case 7:
                Object[] obj = (Object[]) msg.obj;
                // obj is Object[]{sumCount, dropRate, fps, dropCount}, unboxed in that order.
                dispatchTouch((int) obj[0], (float) obj[1], (float) obj[2], (int) obj[3]);
                break;
            case 20: // setListener
                if (beautyFilter != null) {
                    beautyFilter.setListener((BeautyUIListener) msg.obj);
                }
                break;
            case 21: // setSticker
                if (beautyFilter != null) {
                    Object[] objArr = (Object[]) msg.obj;
                    Map<String, Object> params = (Map<String, Object>) objArr[1];
                    // Marks the call as a preview by writing into the caller's own map before
                    // handing it on.
                    params.put("preview", true);
                    beautyFilter.setSticker((String) objArr[0], params);
                }
                break;
            case 22: // removeSticker
                if (beautyFilter != null) {
                    beautyFilter.removeSticker((String) msg.obj);
                }
                break;
            case 23: // updateSticker
                if (beautyFilter != null) {
                    Object[] objArr = (Object[]) msg.obj;
                    beautyFilter.updateSticker((String) objArr[0], (Map<String, Object>) objArr[1]);
                }
                break;
            case 24: { // updateItem
                Object[] objArr = (Object[]) msg.obj;
                updateItem((int) objArr[0], (DalvaNixDrawData) objArr[1]);
                break;
            }
            case 25: { // setDalvaNixAnimation
                Object[] objArr = (Object[]) msg.obj;
                setDalvaNixAnimation((int) objArr[0], (String) objArr[1]);
                break;
            }
            case 26: { // pushCommand
                Object[] objArr = (Object[]) msg.obj;
                pushCommand((String) objArr[0], (String) objArr[1]);
                break;
            }
            default:
                break;
        }
    }

    public void pushCommand(String key, String value) {
        if (beautyFilter != null) {
            beautyFilter.pushCommand(key, value);
        }
    }

    public void setDalvaNixAnimation(int startFrame, String item) {
        if (dalvaNixFilter != null) {
            dalvaNixFilter.setDalvaNixAnimation(startFrame, item);
        }
    }

    public void updateItem(int id, DalvaNixDrawData drawData) {
        if (dalvaNixFilter != null) {
            dalvaNixFilter.updateItem(id, drawData);
        }
    }

    public final void startPreview(Surface surface) {
        try {
            // Makes the window current on the existing context; if creation or makeCurrent throws,
            // the error is only logged.
            windowSurface = new EglWindowSurface(eglCore, surface, false);
            windowSurface.makeCurrent();
        } catch (Exception e) {
            MintLogFacade.errorThrowable("VideoRenderHandler", e);
        }

        MintLogFacade.info("VideoRenderHandler", "startPreview");
    }

    public final void stopPreview() {
        if (windowSurface != null) {
            windowSurface.release();
            windowSurface = null;
            MintLogFacade.info("VideoRenderHandler", "stopPreview");
        }
    }

    public final void updatePreviewSize(int width, int height) {
        // width and height start at 0, so the first real size always passes; a repeat of the same
        // size skips the crop and the loop restart.
        if (this.width != width || this.height != height) {
            this.width = width;
            this.height = height;

            // Reads videoConfig, so startStream must have run before the first size change.
            Rect rect = TextureUtil.getCropRect(width, height, videoConfig.offsetX, videoConfig.offsetY);

            if (rect != null) {
                // Normalises the crop by the input size and passes bottom before top; a 640x480
                // input cropped to top 60 and bottom 420 gives 420/480 = 0.875 and 60/480 = 0.125.
                // A null rect keeps the previous coordinates.
                textureCoords = TextureUtil.createTextureCoords((float) rect.left / videoConfig.offsetX
                        , (float) rect.bottom / videoConfig.offsetY
                        , (float) rect.right / videoConfig.offsetX
                        , (float) rect.top / videoConfig.offsetY);
            }

            // drawFrame reschedules itself, so a pending draw is dropped to keep one loop running.
            removeMessages(6);
            // Within this class the loop starts only here, so nothing is drawn until a preview
            // size arrives.
            sendEmptyMessage(6);
        }

        if (beautyFilter != null) {
            // Runs even when the size is unchanged.
            beautyFilter.updateTextureSize(width, height);
        }

        MintLogFacade.infoArgs("VideoRenderHandler", "updatePreviewSize, width=%d, height=%d", width, height);
    }

    public final void dispatchTouch(int sumCount, float dropRate, float fps, int dropCount) {
        if (beautyFilter != null) {
            beautyFilter.onTouch(sumCount, dropRate, fps, dropCount);
        }

        if (dalvaNixFilter != null) {
            dalvaNixFilter.onTouch(sumCount, dropRate, fps, dropCount);
        }
    }

    public void drawFrame() {
        // ready is cleared before dispatch so that one stored sample is delivered once.
        if (pendingTouch != null && pendingTouch.ready) {
            pendingTouch.ready = false;
            dispatchTouch(pendingTouch.sumCount, pendingTouch.dropRate, pendingTouch.fps, pendingTouch.dropCount);
        }
        long start = SystemClock.uptimeMillis();

        int currentFrameId = textureId;

        int beautyFrameId = -1;

        if (beautyFilter != null) {
            // Returns the id of the filtered texture; with no beauty filter, -1 remains and the
            // beauty draw below is skipped.
            beautyFrameId = beautyFilter.requestRender(currentFrameId);
        }

        // 智能助手使用原始texture
        if (dalvaNixFilter != null) {
            dalvaNixFilter.onDraw(renderer, currentFrameId, true);
        }

        if (windowSurface != null) {
            // Binds the default framebuffer so output goes to the window and not to a framebuffer
            // a filter left bound.
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
            try {
                windowSurface.makeCurrent();
            } catch (Exception e) {
                MintLogFacade.logErrorArgs("VideoRenderHandler", "switchToSurface, e=%s", e);
            }

            GLES20.glClearColor(0, 0, 0, 0);
            // 清屏
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
            // 设置Viewport
            GLES20.glViewport(0, 0, width, height);

            // 绘制美颜后的texture
            if (beautyFrameId != -1) {
                GLES20.glViewport(0, 0, width, height);
                renderer.drawTexture(beautyFrameId, app.glbuffer.GlUtil2.textureVetex, -1);
            }

            // 在各自的区域绘制智能助手元素
            if (dalvaNixFilter != null) {
                List<DalvaNixDrawData> drawPath = dalvaNixFilter.getDrawItemData();
                if (drawPath != null && drawPath.size() > 0) {
                    for (DalvaNixDrawData data : drawPath) {
                        if (data != null) {
                            RectF rectF = data.preViewPutRect;
                            // preViewPutRect is used when set; putRect is the fallback.
                            if (rectF == null) {
                                rectF = data.putRect;
                            }
                            // Rects are normalised with y pointing down while GL viewports start
                            // at the bottom-left, so y is height minus the bottom edge. At
                            // 1080x1920, a rect with left 0.1, top 0.2, right 0.5 and bottom 0.4
                            // gives x 108, y 1152, size 432 by 384.
                            GLES20.glViewport((int) (width * rectF.left), (int) (height - height * rectF.bottom),
                                    (int) (width * rectF.width()), (int) (height * rectF.height()));
                            renderer.drawClippedTexture(data.resultTextureId, data.clipTextureBuffer);
                        }
                    }
                }
            }

            windowSurface.swapBuffers();
        }

        long tranAndDraw = (SystemClock.uptimeMillis() - start);
        // Keeps the frame interval: at 41 ms with 15 ms spent, the delay is 26 ms, and a frame
        // slower than the interval schedules the next one at once. The loop keeps running without
        // a window surface.
        sendEmptyMessageDelayed(
                6, Math.max(0L, frameIntervalMs - tranAndDraw));
    }

    // 初始化
    public void startStream(EffectParams videoConfig) {
        if (videoConfig == null) {
            MintLogFacade.logError("VideoRenderHandler", "startStream, videoConfig == null");
            return;
        }

        this.videoConfig = videoConfig;

        MintLogFacade.info("VideoRenderHandler", "startStream");

        if (eglCore == null) {
            // The context is created once and kept until stopStream.
            eglCore = new EglCore(null, 1, "VideoRenderHandler");
        }

        // A 1x1 pbuffer makes the context current, so textures and filters can be created before
        // any window exists.
        eglSurface = eglCore.createOffscreenSurface(1, 1);

        eglCore.makeCurrent(eglSurface);

        renderer = new GlDrawer(new Texture2dProgram(Texture2dProgram.ProgramType.TEXTURE_2D));

        textureId = TextureUtil.createTexture(GLES20.GL_TEXTURE_2D, videoConfig.offsetX, videoConfig.offsetY);

        beautyFilter = new BeautyUIWrapper();
        beautyFilter.init(videoConfig.offsetX, videoConfig.offsetY);

        dalvaNixFilter = new DalvaNixManager();
        dalvaNixFilter.init(videoConfig.offsetX, videoConfig.offsetY);

        // textSize serves as the frame rate: 30 gives 1000/30 = 33 ms by integer division.
        frameIntervalMs = 1000L / videoConfig.textSize;
    }

    public void stopStream() {
        // Teardown runs in this order so the window, filters, drawer and texture are released
        // while the context is still intact, before the EGL surface and core go.
        stopPreview();

        if (beautyFilter != null) {
            beautyFilter.release();
            beautyFilter = null;
        }

        if (dalvaNixFilter != null) {
            dalvaNixFilter.release();
            dalvaNixFilter = null;
        }

        if (renderer != null) {
            renderer.release(false);
            renderer = null;
        }

        textureId = TextureUtil.deleteTexture(textureId);

        if (eglCore != null) {
            if (eglSurface != null) {
                eglCore.makeNothingCurrent();
                eglCore.releaseSurface(eglSurface);
                eglSurface = null;
            }
            eglCore.release();
            eglCore = null;
        }

        // This runs inside handleMessage, so myLooper is this handler's looper; quit discards
        // pending messages, the scheduled draw included, and no further messages are handled.
        Looper looper = Looper.myLooper();
        looper.quit();

        MintLogFacade.info("VideoRenderHandler", "stopStream");
    }

    /**
     * Reuses a single DetectSummary and overwrites it; drawFrame dispatches it once its ready flag
     * is set.
     */
    public void setPendingTouch(int sumCount, float dropRate, float fps, int dropCount) {
        if (pendingTouch == null) {
            pendingTouch = new DetectSummary();
        }
        pendingTouch.set(sumCount, dropRate, fps, dropCount);
    }
}
