/*
 * Draws a banner of an image and text onto an Android Surface backed by a SurfaceTexture, then
 * composites that texture into a region of the GL output. updateData sizes or creates the texture
 * and surface, stores the target rect and starts loadImage. loadImage ends in drawContent, which
 * paints through GiftBannerDrawer. Posting the canvas fires onFrameAvailable, which latches the
 * frame and sets frameReady. drawFrame draws only once a texture exists and a frame is ready;
 * release destroys the texture and surface.
 */
package app.render3;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.opengl.GLES20;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.Surface;

import com.duowan.auk.ArkValue;
import com.duowan.auk.util.L;
import com.dallevex.anchor.gles.GlDrawer;
import com.dallevex.live.utils.image.ImageLoaderListener;
import com.dallevex.mtp.utils.StringUtils2;

import app.live.gift.GiftBannerDrawer;
import app.apng2.Action2;
import app.apng2.DecodeStatusMonitor;
import image.ImageLoader2;
import layer.PropData;
import layer.RenderLayer;
import render.log.RenderLogger;

/**
 * 将图文信息绘制到 Surface 上，再作为外部纹理渲染到画面中（业务相关）
 */
public class SendInfoRender extends RenderLayer implements SurfaceTexture.OnFrameAvailableListener {
    private static final String TAG = "SendInfoRender";

    /**
     * In drawContent, 0 draws the title with margin, 1 draws styledText with margin 0, and other
     * values post the canvas without drawing. loadImage skips the network load for 3.
     */
    public int drawMode;

    public SurfaceTexture surfaceTexture;
    /**
     * -1 means no texture exists yet or it has been released.
     */
    public int textureId = -1;
    public Surface surface;
    public int width = 0;
    public int height = 0;

    /**
     * Holds fractions of the output canvas, which drawFrame turns into a pixel viewport.
     */
    public RectF mRect = new RectF();
    public String imageUrl;
    public String title;
    public SpannableStringBuilder styledText;
    public int margin = 0;
    public Bitmap image = null;
    public boolean frameReady = false;
    public int infoType;
    public Paint paint = new Paint();

    public SendInfoRender(int width, int height) {
        this.height = height;
        this.width = width;
    }

    /**
     * The first call creates the OES texture, its SurfaceTexture and the Surface; later calls,
     * while the Surface exists, only resize the buffer.
     */
    private void createTexture(int width, int height) {
        if (surface == null) {
            L.info(TAG, "createTexture, width=%d, height=%d", width, height);
            textureId = Action2.createOesTexture();
            surfaceTexture = new SurfaceTexture(textureId);
            surfaceTexture.setDefaultBufferSize(width, height);
            surfaceTexture.setOnFrameAvailableListener(this);
            surface = new Surface(surfaceTexture);
        } else {
            if (surfaceTexture != null) {
                surfaceTexture.setDefaultBufferSize(width, height);
            }
        }
    }

    /**
     * Also zeroes width and height, so a later updateData without a SizedRect recreates the
     * texture with a 0 x 0 buffer.
     */
    private void destroyTexture() {
        L.info(TAG, "destroyTexture");
        if (surface != null) {
            surface.release();
            surface = null;
        }
        if (surfaceTexture != null) {
            surfaceTexture.detachFromGLContext();
            surfaceTexture.release();
            surfaceTexture = null;
        }
        textureId = DecodeStatusMonitor.releaseTexture(textureId);
        this.width = 0;
        this.height = 0;
    }

    private boolean isTextureMissing() {
        return textureId == -1;
    }

    public void setStyledText(SpannableStringBuilder styledText) {
        this.styledText = styledText;
    }

    public SendInfoRender setDrawMode(int mode) {
        this.drawMode = mode;
        return this;
    }

    /**
     * With no URL, or in mode 3, draws at once. Otherwise loads the URL asynchronously and draws
     * after success only if the result is a BitmapDrawable with a bitmap. After a failure it draws
     * with whatever image is already held.
     */
    public final void loadImage() {
        if (TextUtils.isEmpty(imageUrl) || this.drawMode == 3) {
            drawContent();
        } else {
            ImageLoader2.getInstance().load(
                    ArkValue.gContext,
                    imageUrl,
                    new ImageLoaderListener<Drawable>() {
                        @Override
                        public void onLoadSuccess(Drawable image) {
                            Bitmap image1 = null;
                            if (image instanceof BitmapDrawable) {
                                image1 = ((BitmapDrawable) image).getBitmap();
                            }
                            if (image1 != null) {
                                SendInfoRender.this.image = image1;
                                drawContent();
                            }
                        }

                        @Override
                        public void onFail() {
                            drawContent();
                        }
                    });
        }
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public void drawFrame(GlDrawer sourceModel,
            GlDrawer receiverModel,
            int canvasWidth,
            int canvasHeight) {
        if (isTextureMissing() || (!frameReady)) {
            return;
        }
        // A 1280 x 720 canvas with rect (0.1, 0.2, 0.5, 0.4) gives viewport x 128, y 144, width
        // 640 - 128 = 512 and height 288 - 144 = 144.
        int x = (int) (canvasWidth * mRect.left);
        int y = (int) (canvasHeight * mRect.top);
        int width = (int) (canvasWidth * mRect.right) - x;
        int height = (int) (canvasHeight * mRect.bottom) - y;
        GLES20.glViewport(x, y, width, height);
        receiverModel.drawTexture(textureId, DecodeStatusMonitor.IDENTITY_MATRIX, -1);
    }

    @Override
    public void release() {
        destroyTexture();
    }

    @Override
    public void updateData(PropData data) {
        L.debug(TAG, "updateData: %s %d ", this.title, infoType);
        // A SizedRect carries the layer's pixel size, and any other PropData keeps the current
        // size. createTexture must run before loadImage, because drawContent does nothing without
        // a Surface.
        if (data instanceof SizedRect) {
            SizedRect rect = (SizedRect) data;
            width = rect.getWidth();
            height = rect.getHeight();
        }
        createTexture(width, height);
        mRect = data.rect;
        loadImage();
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        // Ignores callbacks that arrive after destroyTexture has cleared the SurfaceTexture.
        if (this.surfaceTexture == null) {
            return;
        }
        this.surfaceTexture.updateTexImage();
        frameReady = true;
    }

    /**
     * Clearing frameReady stops drawFrame at once, and the wipe runs later on the handler, only if
     * one is set. Posting the cleared canvas fires onFrameAvailable again, so frameReady returns
     * to true with a transparent frame.
     */
    public void clearRender() {
        frameReady = false;
        if (handler != null) {
            handler.post(new Runnable() {

                @Override
                public void run() {
                    if (surface != null) {
                        try {
                            Canvas canvas = surface.lockCanvas(null);
                            if (canvas == null) {
                                return;
                            }
                            canvas.drawColor(0, PorterDuff.Mode.CLEAR);
                            surface.unlockCanvasAndPost(canvas);
                        } catch (IllegalArgumentException e) {
                            RenderLogger.error(TAG, "clearRender failed: " + e.getMessage());
                        }
                    }
                }
            });
        }
    }

    public void drawContent() {
        if (surface != null) {
            try {
                Canvas canvas = surface.lockCanvas(null);
                if (canvas == null) {
                    return;
                }
                // The finally posts the canvas even if drawing throws, so the Surface is not left
                // locked; posting is what triggers onFrameAvailable.
                try {
                    if (drawMode == 0) {
                        GiftBannerDrawer.drawBigGiftTip(ArkValue.gContext, canvas, this.infoType, this.title, margin, image, width, height, true);
                    } else if (drawMode == 1) {
                        GiftBannerDrawer.drawBigGiftTip(ArkValue.gContext, canvas, this.infoType, this.styledText, 0, image, width, height, false);
                    }
                } finally {
                    surface.unlockCanvasAndPost(canvas);
                }
            } catch (Exception e) {
                L.error(TAG, "drawContent failed: " + e.getMessage());
            }
        }
    }

    public SendInfoRender setImageUrl(String imageUrl) {
        // The cached bitmap is dropped only when the URL changes, yet loadImage still fetches any
        // non-empty URL again on every call.
        if (!StringUtils2.areEqual(this.imageUrl, imageUrl)) {
            image = null;
        }
        this.imageUrl = imageUrl;
        return this;
    }

    public SendInfoRender setTitle(String title) {
        this.title = title;
        return this;
    }

    public SendInfoRender setInfoType(int infoType) {
        this.infoType = infoType;
        return this;
    }

    public SendInfoRender setMargin(int margin) {
        this.margin = margin;
        return this;
    }
}
