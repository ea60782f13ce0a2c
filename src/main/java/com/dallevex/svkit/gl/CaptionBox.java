/*
 * Shows a caption image as a movable effect on a timeline. The constructor reads only the image's
 * pixel size and copies scale, translation and rotation from the SvTimelineDynamicCaption;
 * prepareCache and releaseCache load and free the bitmap; updateBaseMatrix turns the inherited
 * move matrix into baseMatrix, which drawing, the bounding vertices and computeMatrix all use.
 * prepareStatus moves from -3 (not loaded) to -2 (loading) to -1 (ready) and back to -3 on
 * release.
 */
package com.dallevex.svkit.gl;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;

import com.dallevex.svkit.PlayerContext2;
import com.dallevex.svkit.basic.utils.ALog;
import com.dallevex.svkit.basic.utils.BitmapUtils;
import com.dallevex.svkit.element.CaptionElement;
import com.dallevex.svkit.edit.SvMoveableFx;
import com.dallevex.svkit.edit.SvTimelineDynamicCaption;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class CaptionBox extends SvMoveableFx implements CaptionElement {

    /**
     * Starts at -3; draw and getCacheFrame act only when it reads -1.
     */
    public final AtomicInteger prepareStatus = new AtomicInteger(-3);

    public String imagePath;
    public SvTimelineDynamicCaption caption;

    public Bitmap cachedBitmap = null;
    public PointF sourceSize = new PointF();
    public RectF boundsRect;
    /**
     * Size the caption is laid out at; boundsRect is given in this coordinate space.
     */
    public PointF designSize;

    public Matrix resultMatrix = new Matrix();
    public Matrix baseMatrix = new Matrix();

    public CaptionBox(PlayerContext2 context,
                      SvTimeline2 timeline,
                      SvTimelineDynamicCaption caption,
                      String imagePath,
                      PointF designSize,
                      RectF boundsRect) {
        super(context, timeline);

        this.caption = caption;
        this.imagePath = imagePath;

        // Both are copied so later changes to the caller's objects do not move this caption.
        this.boundsRect = new RectF(boundsRect);
        this.designSize = new PointF(designSize.x, designSize.y);

        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds only width and height are read and no pixels are decoded.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(this.imagePath, options);
        this.sourceSize.x = options.outWidth;
        this.sourceSize.y = options.outHeight;

        applyCaptionSettings();
    }

    /**
     * Fills and returns the field resultMatrix, which the parameter of the same name hides.
     * boundsRect is scaled from design to source pixels, e.g. left 100 with design width 500 and
     * source width 2000 gives 400, then mapped by baseMatrix; the caption's own size, mapped by
     * the argument, is fitted centred into that rectangle, and preConcat makes the argument apply
     * first.
     */
    public Matrix computeMatrix(Matrix resultMatrix) {
        //translate matrix as center
        updateBaseMatrix();

        RectF borderRect = new RectF(
                boundsRect.left * getSourceWidth() / designSize.x,
                boundsRect.top * getSourceHeight() / designSize.y,
                boundsRect.right * getSourceWidth() / designSize.x,
                boundsRect.bottom * getSourceHeight() / designSize.y);

        baseMatrix.mapRect(borderRect);

        RectF sourceRect = new RectF(0, 0, caption.getWidth(), caption.getHeight());
        resultMatrix.mapRect(sourceRect);

        this.resultMatrix.setRectToRect(sourceRect, borderRect, Matrix.ScaleToFit.CENTER);
        this.resultMatrix.preConcat(resultMatrix);

        return this.resultMatrix;
    }

    public final float getSourceHeight() {
        return sourceSize.y;
    }

    public final float getSourceWidth() {
        return sourceSize.x;
    }

    public final void applyCaptionSettings() {

        // Set once at the centre of the source image, e.g. (500, 200) for a 1000 by 400 image.
        if (originCenterPoint == null) {
            originCenterPoint = new float[]{getSourceWidth() / 2, getSourceHeight() / 2};
        }

        // 缩放
        setScale(caption.getScale());

        //平移
        setTransition(caption.getTranslation());

        // 旋转
        setRotatoinZ(caption.getRotationZ());

    }

    public void draw(long presentationTimeUs, Canvas canvas) {
        // compareAndSet(-1, -1) leaves the value unchanged and only tests that the bitmap is
        // ready.
        if (null != currentCenterPoint && prepareStatus.compareAndSet(-1, -1)) {
            updateBaseMatrix();
            canvas.setMatrix(baseMatrix);
            canvas.drawBitmap(cachedBitmap, 0, 0, null);
        }
    }

    @Override
    public List<PointF> getBoundingRectangleVertices() {
        List<PointF> vertexs = new ArrayList<>();

        // Corners of the source image in order top-left, bottom-left, bottom-right, top-right,
        // before mapping.
        float[] verticeArray = new float[]{
                0, 0,
                0, getSourceHeight(),
                getSourceWidth(), getSourceHeight(),
                getSourceWidth(), 0,
        };

        updateBaseMatrix();
        baseMatrix.mapPoints(verticeArray);
        vertexs.add(new PointF(verticeArray[0], verticeArray[1]));
        vertexs.add(new PointF(verticeArray[2], verticeArray[3]));
        vertexs.add(new PointF(verticeArray[4], verticeArray[5]));
        vertexs.add(new PointF(verticeArray[6], verticeArray[7]));
        return vertexs;
    }

    @Override
    public long getCacheFrame(long presentationTimeUs) {
        if (prepareStatus.get() == -1) {
            return presentationTimeUs;
        }
        return -1;
    }

    @Override
    public long getEndTimeMs() {
        return 0;
    }

    @Override
    public float getHeight() {
        return designSize.y;
    }

    @Override
    public int getLevel() {
        return 0;
    }

    @Override
    public int getPrepareStatus() {
        return prepareStatus.get();
    }

    @Override
    public long getStartTimeMs() {
        return 0;
    }

    @Override
    public float getWidth() {
        return designSize.x;
    }

    @Override
    public boolean hasDraw(long presentationTimeUs) {
        return false;
    }

    @Override
    public void prepareCache(long presentationTimeUs) {
        // Locking on prepareStatus keeps load and release from overlapping, so the bitmap is not
        // recycled while it is being loaded.
        synchronized (prepareStatus) {
            if (prepareStatus.compareAndSet(-3, -2)) {
                cachedBitmap = BitmapUtils.loadImage(imagePath, 0, 1000, 1000, true, 4000);
                prepareStatus.compareAndSet(-2, -1);
                ALog.i("SvTimelineDynamicCaptionBox", "prepareCache");
            }
        }
    }

    @Override
    public void releaseCache() {
        synchronized (prepareStatus) {
            if (prepareStatus.compareAndSet(-1, -3)) {
                cachedBitmap.recycle();
                ALog.i("SvTimelineDynamicCaptionBox", "releaseCache");
            }
        }
    }

    @Override
    public void scale(float scale, PointF midPoint) {
        // Ignores both arguments and reapplies the caption's stored scale.
        setScale(this.caption.getScale());
    }

    @Override
    public void setLevel(int level) {

    }

    /**
     * baseMatrix starts as the move matrix, then scales by design size over source size around the
     * moved centre, so the centre stays put; a 1000 by 400 source shown at 500 by 200 gets 0.5 on
     * both axes. Nothing changes until originCenterPoint is set.
     */
    public final void updateBaseMatrix() {
        if (null != originCenterPoint) {
            //translate matrix as center
            baseMatrix.set(matrix);
            matrix.mapPoints(currentCenterPoint, originCenterPoint);
            baseMatrix.postScale(
                    designSize.x / getSourceWidth(),
                    designSize.y / getSourceHeight(),
                    currentCenterPoint[0],
                    currentCenterPoint[1]);
        }
    }
}
