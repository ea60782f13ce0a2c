/*
 * Blurs a video frame into an offscreen texture at a reduced size chosen from a blurriness level.
 * The constructor creates a framebuffer object and a table of blur parameters keyed by blurriness.
 * adjustParam rounds the current blurriness onto that table and derives the blur size, radius,
 * sigma and texel offsets; createTexture allocates a texture of that size and attaches it to the
 * framebuffer; generateKernel fills the normalized weight buffer. onVideoSizeChange and
 * updateMosaicBlurriness run these three steps in that order, because each step reads fields the
 * previous one sets. render then draws into the framebuffer, and every GLES20 call needs a current
 * GL context on the calling thread.
 */
package app.render7;

import android.opengl.GLES20;
import android.util.SparseArray;

import java.nio.Buffer;
import java.nio.FloatBuffer;

import app.render.RawFrameRender;
import com.dallevex.hyrender.renderer.OffscreenSurfaceRender;
import app.gl.GlUtils;

public class GaussianBlurFilter {
    /**
     * Preferred drawing path in render; frameRenderer is used only when this is null.
     */
    public final OffscreenSurfaceRender renderer;

    public final String logTag;
    /**
     * 纹理类型
     */
    public final int textureTarget;

    /**
     * FBO
     */
    public int framebufferId;

    /**
     * FBO 关联的纹理
     */
    public int textureId;

    /**
     * 视频宽度
     */
    public int videoWidth;

    public int videoHeight;

    /**
     * 模糊宽度
     */
    public int blurWidth;

    /**
     * 模糊高度
     */
    public int blurHeight;

    // 模糊参数
    public int sigma = 3;

    /**
     * Starts at 10 (and sigma at 3) until adjustParam replaces both; adjustParam keeps radius at
     * most maxRadius so the kernel fits kernelSize.
     */
    public int radius = 10;

    public final int maxRadius = 10;

    /**
     * (2*10+1)^2 = 441 weights, enough for a square kernel at maxRadius; generateKernel fills only
     * the first (2*radius+1)^2 of them.
     */
    public final int kernelSize =
        (maxRadius * 2 + 1) * (maxRadius * 2 + 1); // 最大半径的卷积核能支持的最大卷积核大小

    /**
     * Allocated once at full capacity and rewritten in place by generateKernel, so its size never
     * changes with radius.
     */
    public final FloatBuffer kernelBuffer = GlUtils.createFloatBuffer(new float[kernelSize]);

    /**
     * Size of one blur-texture texel in normalized coordinates, or {0, 0} at key 0; null until
     * adjustParam has run.
     */
    public float[] texelOffsets;

    // 模糊配置参数
    public final SparseArray<BlurParam> params = new SparseArray<>();

    /**
     * Requested blur level, 100 after construction; adjustParam clamps it to [minKey, maxKey]
     * before use.
     */
    public int blurriness;

    /**
     * Smallest and largest blurriness keys in params; adjustParam spreads its rounding step across
     * this span.
     */
    public int minKey;

    public int maxKey;

    public RawFrameRender frameRenderer;

    public GaussianBlurFilter(OffscreenSurfaceRender renderer, RawFrameRender rawFrameRender, BlurParam[] blurParam) {
        this.logTag = "HYRGaussianBlurFilter" + identityTag();

        this.renderer = renderer;
        this.frameRenderer = rawFrameRender;
        this.textureTarget = GLES20.GL_TEXTURE_2D;
        this.videoWidth = 0;
        this.videoHeight = 0;
        this.blurWidth = 0;
        this.blurHeight = 0;

        // 模糊配置参数
        this.blurriness = 100;

        // 纹理
        this.textureId = -1;

        // 创建FBO
        int[] buffers = new int[1];
        // One framebuffer name is generated here; it gets its colour attachment only in
        // createTexture.
        GLES20.glGenFramebuffers(1, buffers, 0);
        this.framebufferId = buffers[0];

        // 根据配置设置模糊参数
        if (blurParam != null && blurParam.length > 0) {
            // Starting at the extremes lets the first non-null entry set both bounds; null entries
            // are skipped and never enter params.
            minKey = Integer.MAX_VALUE;
            maxKey = -1;
            for (BlurParam param : blurParam) {
                if (param != null) {
                    minKey = Math.min(minKey, param.blurriness);
                    maxKey = Math.max(maxKey, param.blurriness);
                    // Each entry is stored as a new BlurParam, so later changes to the caller's
                    // objects don't reach the table; a repeated blurriness replaces the earlier
                    // entry.
                    params.append(param.blurriness, new BlurParam(param.blurriness, param.radius, param.sigma, param.scale));
                }
            }
        } else {
            // 默认配置
            minKey = 0;
            maxKey = 100;
            // Default table: 21 keys 5 apart from 0 to 100, all with radius 10 and sigma 20, with
            // scale falling by 0.045 per step from 1.0 to 0.1.
            params.append(0, new BlurParam(0, 10, 20, 1.0f));
            params.append(5, new BlurParam(5, 10, 20, 0.955f));
            params.append(10, new BlurParam(10, 10, 20, 0.91f));
            params.append(15, new BlurParam(15, 10, 20, 0.865f));
            params.append(20, new BlurParam(20, 10, 20, 0.82f));
            params.append(25, new BlurParam(25, 10, 20, 0.775f));
            params.append(30, new BlurParam(30, 10, 20, 0.73f));
            params.append(35, new BlurParam(35, 10, 20, 0.685f));
            params.append(40, new BlurParam(40, 10, 20, 0.64f));
            params.append(45, new BlurParam(45, 10, 20, 0.595f));
            params.append(50, new BlurParam(50, 10, 20, 0.55f));
            params.append(55, new BlurParam(55, 10, 20, 0.505f));
            params.append(60, new BlurParam(60, 10, 20, 0.46f));
            params.append(65, new BlurParam(65, 10, 20, 0.415f));
            params.append(70, new BlurParam(70, 10, 20, 0.37f));
            params.append(75, new BlurParam(75, 10, 20, 0.325f));
            params.append(80, new BlurParam(80, 10, 20, 0.28f));
            params.append(85, new BlurParam(85, 10, 20, 0.235f));
            params.append(90, new BlurParam(90, 10, 20, 0.19f));
            params.append(95, new BlurParam(95, 10, 20, 0.145f));
            params.append(100, new BlurParam(100, 10, 20, 0.1f));
        }
        Logger.log(logTag, "HYMGaussianBlurFilter create param len:" + params.size() + ", config:" + (blurParam != null) + ", max:" + maxKey + ", min:" + minKey);
    }

    // 根据模糊程度生成相应的模糊参数
    public final void adjustParam() {
        // 计算步长
        int step = params.size() <= 1 ? 1 : (maxKey - minKey) / (params.size() - 1);
        // 根据步长取一个模糊离散值
        int value = Math.max(Math.min(blurriness, maxKey), minKey);
        int key = 0;
        // Integer division makes step 0 when the key span is smaller than the entry count minus
        // one; minKey is then used directly.
        if (step == 0) {
            key = minKey;
        } else {
            // Rounds value to the nearest multiple of step, halves going up. With the default
            // table, step is (100 - 0) / 20 = 5, so blurriness 37 gives (2 + 37) / 5 * 5 = 35 and
            // 38 gives 40. Multiples are counted from zero, not from minKey.
            int inc = step / 2;
            key = ((inc + value) / step) * step;
        }
        // 遍历参数，找到合适的参数
        BlurParam param = params.get(key);
        // When the rounded key has no entry, the scan runs in ascending key order (SparseArray
        // keeps keys sorted) and keeps the largest key not above value; if every key is above
        // value, the smallest entry stays.
        if (param == null) {
            for (int i = 0; i < params.size(); i++) {
                BlurParam temp = params.valueAt(i);
                if (param == null || (param.blurriness <= temp.blurriness && temp.blurriness <= value)) {
                    param = temp;
                }
            }
        }
        if (param != null) {
            // Scale is clamped to [0, 1] and the size to at least 1 pixel, so a video size still
            // at 0 yields a 1x1 target. Example: key 50 scales 1280x720 by 0.55 to 704x396.
            float inc = Math.max(Math.min(1.0f, param.scale), 0.0f);
            blurWidth = Math.max((int)(videoWidth * inc), 1);
            blurHeight = Math.max((int)(videoHeight * inc), 1);
            sigma = Math.max(param.sigma, 1);
            // 卷积核半径不能超过模糊图片尺寸
            radius = Math.min(param.radius, Math.min(blurWidth, blurHeight));
            // 也不能超过最大半径
            radius = Math.min(radius, maxRadius);
            texelOffsets = new float[] {1.0f / blurWidth, 1.0f / blurHeight};
            // Key 0 means no blur: full video size, radius 0 and zero offsets, so generateKernel
            // builds a single weight of 1. The test is on the rounded key, not on the entry chosen
            // by the scan.
            if (key == 0) {
                blurWidth = videoWidth;
                blurHeight = videoHeight;
                radius = 0;
                sigma = 1;
                texelOffsets = new float[] {0, 0};
            }
            Logger.log(logTag, "HYMGaussianBlurFilter adjustParam blurriness:" + blurriness + ", key:" + key + ", width:" + blurWidth + ", height:" + blurHeight + ", sigma:" + sigma + ", radius:" + radius + ", offset:[" + texelOffsets[0] + ":" + texelOffsets[1] + "]");
        }
    }

    /**
     * Fills kernelBuffer with (2*radius+1)^2 two-dimensional Gaussian weights, row by row starting
     * at offset (-radius, -radius), using the radius and sigma set by adjustParam.
     */
    public final void generateKernel() {
        // The fresh array is zeroed, so entries past the used count go into the buffer as 0.
        float[] tempBuf = new float[kernelSize];
        float sum = 0;

        int idx = 0;
        for (int r = -radius; r <= radius; r++) {
            for (int c = -radius; c <= radius; c++) {
                float val = (float)((1 / (2 * Math.PI * Math.pow(sigma, 2))) * Math.exp(-(r * r + c * c) / (2 * Math.pow(sigma, 2))));
                tempBuf[idx] = val;
                sum += val;
                idx++;
            }
        }

        // 归一化
        for (int i = 0; i < idx; i++) {
            // Dividing by the sum makes the weights add up to 1, which keeps overall brightness
            // and cancels the 1/(2*pi*sigma^2) factor. Example radius 1, sigma 1: relative weights
            // are center 1, edges about 0.607 and corners about 0.368; their sum is about 4.898,
            // so the center becomes about 0.204.
            tempBuf[i] = tempBuf[i] / sum;
        }

        ((Buffer) kernelBuffer).clear();
        // clear has reset the position to 0 for this put; resetting it again afterwards lets the
        // consumer read from the first weight.
        kernelBuffer.put(tempBuf);
        ((Buffer) kernelBuffer).position(0);
    }

    /**
     * 不考虑 FBO 的swap
     */
    public final void createTexture() {
        // Skipped while no positive blur size exists; once adjustParam has run, the size is at
        // least 1.
        if (blurWidth > 0 && blurHeight > 0) {
            // Deletes the previous texture first, so repeated size or blurriness changes don't
            // accumulate textures.
            releaseTexture();

            // 创建纹理
            GLES20.glActiveTexture(GLES20.GL_TEXTURE7);
            // Created on texture unit 7 with no initial pixels, at the reduced blur size.
            this.textureId = GlUtils.createTexture(null, blurWidth, blurHeight, GLES20.GL_RGBA);

            // 关联纹理
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, this.framebufferId);
            GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, this.textureTarget, this.textureId, 0);
            // Unbinding the framebuffer and the texture leaves later GL calls on the default
            // targets.
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);

            GLES20.glBindTexture(this.textureTarget, 0);
            Logger.log(logTag, "HYMGaussianBlurFilter createTexture textureId:" + textureId + ", width:" + blurWidth + ", height:" + blurHeight);
        } else {
            Logger.log(logTag, "createTexture size error width:" + blurWidth + ", height:" + blurHeight);
        }
    }

    /**
     * Draws the current frame into the blur texture. width, height and matrix reach only the
     * renderer path, and nothing is drawn when both renderers are null.
     */
    public void render(int width, int height, float[] matrix) {
        // 清空颜色缓存
        GLES20.glClearColor(0, 0, 0, 1);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);

        // This viewport stays in effect after the framebuffer is bound, so output fills the
        // blur-sized texture rather than the video size.
        GLES20.glViewport(0, 0, blurWidth, blurHeight);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebufferId);
        if (renderer != null) {
            // Passes radius, texelOffsets and kernelBuffer for the blur; the remaining arguments
            // are fixed.
            renderer.drawFrame(width, height, matrix, -1, false, false, null, null, null, null, null, null, -1, true, radius, texelOffsets, kernelBuffer, false, 0, null, 0, 0, false, null);
        } else if (frameRenderer != null) {
            // Hands the blur inputs to frameRenderer before it draws the frame.
            frameRenderer.drawWithBuffer(radius, texelOffsets, kernelBuffer);
            frameRenderer.renderYuvFrame(true);
        }
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }

    public int getTextureId() {
        return textureId;
    }

    /**
     * The default Object.toString has the form ClassName@hexHash, so this keeps '@' plus the hash,
     * with hashCode as the fallback if there is no '@'; it gives each instance its own logTag.
     */
    public final String identityTag() {
        String value = "" + this;
        int offset = value.indexOf("@");
        return offset >= 0 ? value.substring(offset) : "@" + hashCode();
    }

    public void onVideoSizeChange(int width, int height) {
        Logger.log(logTag, "HYMGaussianBlurFilter onVideoSizeChange from:" + videoWidth + "x" + videoHeight + " to:" + width + "x" + height);
        // Ignores unchanged and non-positive sizes. If a step throws, the exception is logged and
        // the fields set by completed steps stay as they are.
        if ((this.videoWidth != width || this.videoHeight != height) && width > 0 && height > 0) {
            this.videoWidth = width;
            this.videoHeight = height;
            try {
                adjustParam();
                createTexture();
                generateKernel();
            } catch (Exception ex) {
                Logger.log(logTag, "onVideoSizeChange exception:" + ex);
            }
        }
    }

    public void release() {
        // Deletes both GL objects; framebufferId -1 marks the filter as released.
        GLES20.glDeleteFramebuffers(1, new int[] {framebufferId}, 0);
        releaseTexture();
        this.framebufferId = -1;
        Logger.log(logTag, "release HYMGaussianBlurFilter");
    }

    /**
     * Only ids above 0 are deleted, because -1 marks no texture and GL never generates 0 as a
     * texture name.
     */
    public final void releaseTexture() {
        // 删除现有纹理
        if (textureId > 0) {
            GLES20.glDeleteTextures(1, new int[] {textureId}, 0);
            textureId = -1;
        }
        Logger.log(logTag, "HYMGaussianBlurFilter releaseTexture");
    }

    // 更新模糊度
    public void updateMosaicBlurriness(int blurriness) {
        // Runs the same rebuild sequence as onVideoSizeChange, only when the level changes; the
        // new level is kept even if a step throws.
        if (this.blurriness != blurriness) {
            Logger.log(logTag, "updateMosaicBlurriness from:" + this.blurriness + " to:" + blurriness);
            try {
                this.blurriness = blurriness;
                adjustParam();
                createTexture();
                generateKernel();
            } catch (Exception ex) {
                Logger.log(logTag, "updateMosaicBlurriness exception:" + this.blurriness + " to:" + blurriness);
            }
        }
    }

    /**
     * Replaces the drawer that render falls back to when renderer is null.
     */
    public void setFrameRenderer(RawFrameRender rawFrameRender) {
        this.frameRenderer = rawFrameRender;
        Logger.log(logTag, "HYMGaussianBlurFilter rawFrameRender");
    }
}
