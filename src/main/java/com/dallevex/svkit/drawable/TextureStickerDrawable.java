/*
 * Draws an animated sticker, a sequence of image frames, as a GL texture onto a frame buffer. The
 * constructor binds the entity to the context cache and computes the fit rectangles and the
 * content-to-canvas matrix. onAttach starts the renderer and registers with the timeline registry.
 * prepareCache and releaseCache acquire and return the current frame texture under a lock on
 * prepareStatus. draw picks the frame for the given time, swaps the texture when the frame path
 * changes, and renders directly or through an offscreen buffer when rotated; release undoes the
 * registration, the cache and the renderer.
 */
package com.dallevex.svkit.drawable;

import android.graphics.Matrix;
import android.graphics.RectF;

import com.dallevex.svkit.PlayerContext2;
import com.dallevex.svkit.basic.entity.SvFrameEntity;
import com.dallevex.svkit.basic.entity.SvStickerViewEntity;
import com.dallevex.svkit.basic.renderer.TextureRotationUtil;
import com.dallevex.svkit.basic.utils.ALog;
import com.dallevex.svkit.gl.cache.CropUtil;
import com.dallevex.svkit.gl.SvTimeline2;
import com.dallevex.svkit.gl.frame.CachedTexture;
import com.dallevex.svkit.gl.frame.FrameBuffer;
import com.dallevex.svkit.gl.frame.FrameBufferSpec;
import com.dallevex.svkit.gl.frame.StickerConfigurer;
import com.dallevex.svkit.gl.frame.StickerLayout;
import com.dallevex.svkit.gl.renderer.GlRenderer;

import java.io.File;
import java.nio.Buffer;
import java.nio.FloatBuffer;
import java.util.List;

public class TextureStickerDrawable extends BaseDrawable {

    public GlRenderer stickerRenderer = null;
    public int rotation = 0;
    public FloatBuffer vertexBuffer = null;
    public FloatBuffer texCoordBuffer = null;
    public float opacity = 1.0f;
    public boolean flipY = false;
    public boolean flipX = false;
    /**
     * Set by onAttach and cleared by release; prepareCache checks it so no texture is acquired
     * before attach.
     */
    public volatile boolean started = false;

    public StickerLayout layout;
    public String currentFramePath;
    // 当前帧图片对应的纹理，通过 StickerConfigurer 获取与释放
    public CachedTexture cachedTexture;
    public SvStickerViewEntity stickerEntity;
    public StickerConfigurer configurer;
    // release() 时是否需要调用 releaseCache
    public boolean cacheOwned;
    public float[] cropCoords = new float[8];
    /**
     * Starts true so the first updateBuffers call fills the buffers; markDirty sets it again
     * before each refill.
     */
    public boolean dirty = true;

    // 当前所使用的 rect（用于插值）
    public RectF currentRect = new RectF();
    // 基础缩放值
    public float baseScale = 1f;
    // 归一化的目标矩形
    public RectF normalizedRect = null;
    // 以中心缩放 0.9 后的归一化矩形（用于插值）
    public RectF scaledRect = null;
    // 为 2 时按进度在 normalizedRect 与 scaledRect 之间插值裁剪区域
    public int transitionState = 1;

    public TextureStickerDrawable(PlayerContext2 context, SvTimeline2 timeline, SvStickerViewEntity entity,
                                  StickerLayout layout, long startTime, long endTime) {
        super(context, timeline);
        this.layout = layout;

        this.stickerEntity = entity;
        cacheOwned = true;

        // The same context cache later serves acquire and release by frame path in draw,
        // prepareCache and releaseCache.
        configurer = context.getCache();
        configurer.bind(entity, layout);

        // Both steps read layout and the timeline size, so layout must already be assigned here.
        initLayout();
    }

    public final void initLayout() {
        // 计算贴纸rect信息
        computeFitRects();
        // 计算绘制所需的矩形与矩阵
        computeMatrices();
    }

    @Override
    public void onAttach() {
        // A repeated attach returns here, so the renderer is started and the registry entry added
        // only once per start.
        if (started) {
            return;
        }
        started = true;
        initRenderer();
        timeline.getRegistry().regist(this);
    }

    public void initRenderer() {
        // A renderer kept from an earlier attach is reused and only started again.
        if (stickerRenderer == null) {
            stickerRenderer = new GlRenderer();
        }
        stickerRenderer.start();
    }

    /**
     * 计算 normalized 矩形（仅在尚未计算时执行）
     * - normalizedRect: 表示在贴纸中的归一化 crop 矩形（0..1）。
     * - scaledRect: normalizedRect 在中心缩放 0.9 后的矩形（归一化空间），用于插值。
     */
    public final void computeFitRects() {
        // Runs only once: later calls keep the first result even if the layout or canvas size
        // changes.
        if (normalizedRect != null && scaledRect != null) return;
        // 贴纸尺寸
        RectF stickerRect = new RectF(0, 0, layout.width, layout.height);
        // 画布尺寸
        RectF DesRect = new RectF(0, 0, timeline.getWidth(), timeline.getHeight());

        Matrix fit = new Matrix();
        // 将画布居中适配到贴纸区域，得到映射后的矩形
        fit.setRectToRect(DesRect, stickerRect, Matrix.ScaleToFit.CENTER);
        RectF dstMapped = new RectF(DesRect);
        fit.mapRect(dstMapped);

        // 归一化目标矩形（相对于贴纸的 0..1）
        normalizedRect = new RectF(
                dstMapped.left / stickerRect.width(),
                dstMapped.top / stickerRect.height(),
                dstMapped.right / stickerRect.width(),
                dstMapped.bottom / stickerRect.height()
        );

        // 中间 scaledRect：以中心为锚点缩放 0.9（归一化空间）
        Matrix scaleMat = new Matrix();
        // Each edge moves 10% closer to the centre: (0, 0.25, 1, 0.75) becomes (0.05, 0.275, 0.95,
        // 0.725).
        scaleMat.setScale(0.9f, 0.9f, 0.5f, 0.5f);
        // 计算缩放后的中间归一化矩形
        scaledRect = new RectF(normalizedRect);
        scaleMat.mapRect(scaledRect);
    }

    /**
     * 计算并缓存绘制所需的矩形与矩阵
     */
    public final void computeMatrices() {
        // These sizes already swap width and height for a quarter-turn rotation, so contentRect is
        // the upright size after rotation.
        float contentHeight = getDisplayHeight();
        float contentWidth = getDisplayWidth();
        // 画布尺寸
        canvasRect = new RectF(0, 0, timeline.getWidth(), timeline.getHeight());

        // 逻辑帧尺寸
        contentRect = new RectF(0, 0, contentWidth, contentHeight);

        // 逻辑 → 画布 变换
        contentMatrix = new Matrix();
        // Example: content 200x100 on a 1000x1000 canvas scales by 5 to 1000x500, so displayRect
        // spans top 250 to bottom 750.
        contentMatrix.setRectToRect(contentRect, canvasRect, Matrix.ScaleToFit.CENTER);
        displayRect = new RectF(contentRect);
        contentMatrix.mapRect(displayRect);
    }

    /** 标记需要重算 buffer 并立即更新 */
    public final void markDirty() {
        dirty = true;
        updateBuffers();
    }

    /** 重新填充 position/uv buffer（仅在 dirty 时生效） */
    public final void updateBuffers() {
        if (!dirty) return;
            // 1) GL 归一化坐标范围
            RectF frame = new RectF(-1, -1, 1, 1);

            // 2) positionRect (逻辑 → 画布)
            float[] positionRectTmp = new float[]{
                    contentRect.left, contentRect.top,
                    contentRect.right, contentRect.top,
                    contentRect.left, contentRect.bottom,
                    contentRect.right, contentRect.bottom
            };
            // Corners run top-left, top-right, bottom-left, bottom-right; the uv array below uses
            // the same order so each vertex pairs with its texture corner.
            contentMatrix.mapPoints(positionRectTmp);

            // 3) 画布 → GL 归一化空间
            Matrix canvasToGL = new Matrix();
            // FILL maps the canvas onto (-1, -1, 1, 1) without flipping y: on a 1000x500 canvas, x
            // from 250 to 750 becomes -0.5 to 0.5, and canvas top 0 becomes -1.
            canvasToGL.setRectToRect(canvasRect, frame, Matrix.ScaleToFit.FILL);
            canvasToGL.mapPoints(positionRectTmp);

            ((Buffer) positionBuffer).clear();
            positionBuffer.put(positionRectTmp);
            ((Buffer) positionBuffer).position(0);

            ((Buffer) uvBuffer).clear();
            float[] uvTmp = new float[]{
                    textureRect.left, textureRect.top,
                    textureRect.right, textureRect.top,
                    textureRect.left, textureRect.bottom,
                    textureRect.right, textureRect.bottom
            };
            // Flips change only the texture coordinates, so the quad keeps its place while the
            // image is mirrored.
            if (flipX) {
                TextureRotationUtil.flipTex(uvTmp, true);
            }
            if (flipY) {
                TextureRotationUtil.flipTex(uvTmp, false);
            }
            uvBuffer.put(uvTmp);
            ((Buffer) uvBuffer).position(0);

        dirty = false;
    }

    @Override
    public boolean draw(long timeUs, FrameBuffer dstBuffer, FloatBuffer vertexBuffer, FloatBuffer texCoordBuffer) {
        boolean success = true;
        // Outside the sticker's time range, without a texture or before a renderer exists, nothing
        // is drawn and the call still reports success.
        if (!hasDraw(timeUs)) {
            return success;
        }

        if (cachedTexture == null) {
            return success;
        }
        if (stickerRenderer == null) {
            return success;
        }

        // The lock is shared with prepareCache and releaseCache, so a frame switch cannot
        // interleave with a release of the same texture.
        synchronized (prepareStatus) {
            // 根据 timeUs 定位当前帧的 filepath，变化时重新获取纹理
            String newFramePath = resolveFramePath(stickerEntity, timeUs);
            if (newFramePath == null) return false;
            // The old texture goes back to the cache before the new path is acquired; an unchanged
            // path keeps the held texture.
            if (!newFramePath.equals(currentFramePath)) {
                context.getCache().release(currentFramePath, cachedTexture);
                currentFramePath = newFramePath;
                cachedTexture = context.getCache().acquire(currentFramePath, layout, context.getContext());
            }
        }
        if (cachedTexture == null) {
            return false;
        }
        // Any nonzero rotation takes the offscreen path, sized by the rotated display width and
        // height.
        if (rotation != 0) {
            // 旋转时先按旋转后的逻辑尺寸绘制到 offscreen FBO，再把 FBO 纹理绘制到 dstBuffer
            FrameBufferSpec completeSpec = new FrameBufferSpec((int) getDisplayWidth(), (int) getDisplayHeight());
            // The buffer comes from the context pool and is recycled at the end of this branch.
            FrameBuffer rotationFbo = context.getFrameBufferPool().obtain(completeSpec);
            rotationFbo.bind();
            rotationFbo.clear();

            stickerRenderer.draw(cachedTexture.textureIds[0], positionBuffer, uvBuffer, rotationFbo);

            dstBuffer.activate();
            stickerRenderer.setOpacity(opacity);
            stickerRenderer.draw(rotationFbo.textureIds[0], vertexBuffer, texCoordBuffer, dstBuffer);
            // Opacity applies only to the final pass and is reset to 1 so the renderer's next draw
            // starts fully opaque.
            stickerRenderer.setOpacity(1f);

            context.getFrameBufferPool().recycle(rotationFbo);
        } else {
            // rotate == 0 时直接绘制到 dstBuffer
            interpolateRect(timeUs);
            stickerRenderer.setOpacity(opacity);
            stickerRenderer.draw(cachedTexture.textureIds[0], vertexBuffer, texCoordBuffer, dstBuffer);
            stickerRenderer.setOpacity(1f);
        }
        return success;
    }

    /**
     * 根据渐变进度更新裁剪区域
     */
    public final void interpolateRect(long timeUs) {
        // Example with p = 0.5: left 0 + (0.05 - 0) * 0.5 = 0.025 and top 0.25 + (0.275 - 0.25) *
        // 0.5 = 0.2625.
        if (transitionState == 2) {
            float p = getProgress(timeUs);
            // 在归一化空间线性插值，再据此计算裁剪纹理坐标
            currentRect.set(
                    normalizedRect.left + (scaledRect.left - normalizedRect.left) * p,
                    normalizedRect.top + (scaledRect.top - normalizedRect.top) * p,
                    normalizedRect.right + (scaledRect.right - normalizedRect.right) * p,
                    normalizedRect.bottom + (scaledRect.bottom - normalizedRect.bottom) * p
            );
            CropUtil.computeCrop(uvBuffer, cropCoords, currentRect);
        }
    }

    @Override
    public void refresh() {
        // Before a texture is held nothing is recomputed; prepareCache fills the buffers itself
        // once it acquires one.
        if (cachedTexture != null) {
            computeMatrices();
            markDirty();
        }
    }

    public float getDisplayHeight() {
        // Rotation 0 or 180 keeps layout width by height; any other value, such as 90 or 270,
        // swaps them. With a full 1x1 textureRect and layout 200x100, rotation 90 gives width 100
        // and height 200.
        if (rotation % 180 == 0) {
            return textureRect.height() * layout.height;
        } else {
            return textureRect.height() * layout.width;
        }
    }

    public float getDisplayWidth() {
        if (rotation % 180 == 0) {
            return textureRect.width() * layout.width;
        } else {
            return textureRect.width() * layout.height;
        }
    }

    @Override
    public int getOutputType() {
        return 0;
    }

    @Override
    public int getWidth() {
        return layout.width;
    }

    @Override
    public int getHeight() {
        return layout.height;
    }

    /**
     * 贴纸不提供像素数据
     */
    @Override
    public byte[] getPixelData() {
        return null;
    }

    @Override
    public void setOpacity(float alpha) {
        opacity = alpha;
    }

    @Override
    public boolean canPrepare(long timeUs, FrameBuffer dstBuffer) {
        return true;
    }

    @Override
    public boolean canRender(long timeUs, FrameBuffer dstBuffer) {
        return true;
    }

    @Override
    public long getCacheFrame(long templateTime) {
        // Only the prepared state -1 returns the requested time; every other state returns -1.
        return prepareStatus.get() == -1 ? templateTime : -1;
    }

    @Override
    public int getPrepareStatus() {
        return prepareStatus.get();
    }

    @Override
    public void prepareCache(long timeUs) {
        synchronized (prepareStatus) {
            if (!started) {
                return;
            }
            // 状态: -3 已释放, -2 准备中, -1 已准备
            if (prepareStatus.compareAndSet(-3, -2)) {
                // 根据 timeUs 定位当前帧的 filepath 并获取纹理
                currentFramePath = resolveFramePath(stickerEntity, timeUs);
                if (currentFramePath != null) {
                    cachedTexture = context.getCache().acquire(currentFramePath, layout, context.getContext());
                }
                // Buffers are refilled and the state still moves to prepared even when no frame
                // path was found, leaving cachedTexture null, which draw then skips.
                markDirty();
                prepareStatus.compareAndSet(-2, -1);
                ALog.i("TextureDrawableEx", "prepareCache:" + hashCode());
            }
        }
    }

    @Override
    public void releaseCache() {
        synchronized (prepareStatus) {
            // Only a prepared drawable releases, and afterwards the state is back at released so a
            // later prepareCache can acquire again.
            if (prepareStatus.compareAndSet(-1, -3)) {
                context.getCache().release(currentFramePath, cachedTexture);
                ALog.i("TextureDrawableEx", "releaseCache:" + hashCode());
                currentFramePath = null;
                cachedTexture = null;
            }
        }
    }

    @Override
    public void seekTo(long time) {
        // A seek outside the drawable's time range prepares nothing.
        if (hasDraw(time)) {
            prepareCache(time);
        }
    }

    @Override
    public void updateTime(long timeUs, long time) {
        super.updateTime(timeUs, time);
    }

    /**
     * 根据 timeUs 定位当前帧 {@link SvFrameEntity} 并返回对应图片文件的路径，
     * 不在贴纸时间范围内时返回 null。
     */
    public String resolveFramePath(SvStickerViewEntity entity, long timeUs) {
        if (entity == null) {
            return null;
        }
        long startTime = entity.getStartTime();
        long endTime = startTime + entity.getDurationTime();
        // The range is half-open: a time equal to start plus duration already counts as outside.
        if (timeUs < startTime || timeUs >= endTime) {
            return null;
        }

        // 计算在单次播放周期内的时间点（循环播放），以便按帧选择
        long playDurationUs = entity.getStickerEntity().getDuration();
        // Example: start 1000, sticker duration 300, timeUs 1450 gives (1450 - 1000) % 300 = 150;
        // a zero duration pins every time to 0, the first frame.
        long adjustedTime = playDurationUs != 0 ? (timeUs - entity.getStartTime()) % entity.getStickerEntity().getDuration() : 0;

        long l = 0;
        List<SvFrameEntity> frameEntities = entity.getStickerEntity().getFrameEntities();
        for (SvFrameEntity frameEntity : frameEntities) {
            // Frame durations are scaled by 1000 and summed into windows: durations 0.1 and 0.2
            // give windows [0, 100) and [100, 300), so 150 selects the second frame.
            long r = (long) (frameEntity.getDuration() * 1000.0f) + l;
            // With a single frame it is returned whatever the offset.
            if ((adjustedTime >= l && adjustedTime < r) || frameEntities.size() == 1) {
                return entity.getStickerEntity().getFilepath() + File.separator + frameEntity.getFileName();
            }
            l = r;
        }
        // Reached when the offset is past the sum of all frame durations or the frame list is
        // empty.
        return null;
    }

    /**
     * 释放缓存与渲染器
     */
    @Override
    public void release() {
        // Unregistering and releasing the cache happen even when the drawable was never started.
        if (timeline != null) {
            this.timeline.getRegistry().unRegist(this);
            if (cacheOwned) {
                releaseCache();
            }
        }
        // The renderer is released only after a start, so a second release call stops here.
        if (!started) {
            return;
        }
        ALog.i("TextureDrawableEx", "onRelease");
        started = false;
        if (stickerRenderer != null) {
            stickerRenderer.release();
        }
    }

    /**
     * 设置贴纸数据
     *
     * @param entity 贴纸信息Entity
     */
    public void setStickerEntity(SvStickerViewEntity entity) {
        this.stickerEntity = entity;
    }
}
