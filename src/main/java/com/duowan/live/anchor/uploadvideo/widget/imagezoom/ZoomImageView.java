/*
 * Shows a drawable that the user pans with one finger and pinch-zooms with two while it stays over
 * a crop shape, and cuts the area under that shape out as a new bitmap. onMeasure records the view
 * size and reruns init. init reads the drawable size and, once an IClipPathShape is set, builds
 * matrix so the image covers the clip rect. Each touch move applies the gesture to a copy of the
 * matrix saved at touch down. checkBounds then rejects that copy or nudges it back against the
 * clip rect before it becomes matrix. onDraw paints the image with matrix and draws the mask and
 * shape outside the clip path; clipBitmap renders with the same matrix and crops to the clip rect.
 */
package com.duowan.live.anchor.uploadvideo.widget.imagezoom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import com.duowan.auk.util.L;
import com.duowan.live.anchor.uploadvideo.widget.imagezoom.clip.IClipPathShape;
import com.duowan.live.anchor.uploadvideo.widget.imagezoom.clip.ILayer;
import com.duowan.live.anchor.uploadvideo.widget.imagezoom.clip.IMask;
import com.duowan.live.anchor.uploadvideo.widget.imagezoom.clip.IShape;

/**
 *
 * 缩放 + 截图
 */
public class ZoomImageView extends AppCompatImageView implements ILayer {
    /**
     * Turns on anti-aliasing and bitmap filtering for every onDraw.
     */
    public PaintFlagsDrawFilter paintFlagsDrawFilter;
    /**
     * Crop shape. initMatrix and clipBitmap cast it to IClipPathShape, while onDraw only clips
     * when it is one.
     */
    public IShape mShape;

    /**
     * Measured size of this view, not of the image, set in onMeasure.
     */
    public int imgWidth;
    public int imgHeight;
    /* 原始图片的宽高*/
    public int mOldWidth;
    /**
     * The drawable's minimum size, read in init; checkBounds maps this untransformed rectangle.
     */
    public int mOldHeight;

    /* 截取的宽度*/
    public int mClipWidth;

    /* 最大距离左边界距离*/
    public int mMaxLeft;
    /* 最大距离的右边界顶距离*/
    public int mMinRigth;
    /* 最大距离的上边界距离*/
    public int mMaxTop;
    /* 最大距离的下边界距离*/
    public int mMinBottom;

    /*DownX */
    public float downX = 0;
    /**
     * Touch-down point; the drag offset is measured from here against savedMatrix.
     */
    public float downY = 0;

    //最后一次缩放的中点
    public PointF midPoint = new PointF();
    //双指按下时两指间的距离
    public float oldDistance = 1f;

    /** 被裁剪区域的矩阵*/
    public Matrix clipMatrix = new Matrix();
    /** 图片显示的矩阵*/
    public Matrix matrix = new Matrix();
    /** 操作的时候的矩阵*/
    public Matrix currentMatrix = new Matrix();
    //保存之前的图像矩阵
    public Matrix savedMatrix = new Matrix();
    /**
     * 0 = idle, 1 = one-finger drag, 2 = pinch; set by the touch actions in onTouchEvent.
     */
    public int mode = 0;//初始状态
    public IMask mMask;
    /*是否超出边界*/
    public boolean isOutBounds = false;

    public void setShape(IShape shape) {
        this.mShape = shape;
    }

    public void setMask(IMask mask) {
        this.mMask = mask;
    }

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ZoomImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Runs from both constructors and from every onMeasure. Since initMatrix replaces matrix, each
     * measure pass drops any pan or zoom made so far.
     */
    public void init() {
        paintFlagsDrawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        Drawable d = getDrawable();
        if (d != null) {
            mOldHeight = d.getMinimumHeight();
            mOldWidth = d.getMinimumWidth();
            initMatrix();
        } else {
            L.error("ZoomImageView", "drawble is null!");
        }
    }

    public final void initMatrix() {
        // Before a shape is set, as in the constructors, nothing is built.
        if (null == mShape) return;
        IClipPathShape shape = (IClipPathShape) mShape;
        RectF viewFrame = shape.getClipRect(this);
        // matrix is reset to identity before the size check, so a zero view width or image height
        // leaves the image untransformed.
        matrix = new Matrix();
        if (imgWidth == 0 || mOldHeight == 0) return;
        int x = (int) viewFrame.width();
        int y = (int) viewFrame.height();
        mClipWidth = (int) viewFrame.width();
        mMaxLeft = (int) viewFrame.left;
        mMinRigth = (int) viewFrame.right;
        mMaxTop = (int) viewFrame.top;
        mMinBottom = (int) viewFrame.bottom;
        L.error("ZoomImageView", "mMaxLeft %d,mMinRigth %d,mMaxTop %d,mMinBottom %d", mMaxLeft,
                mMinRigth, mMaxTop, mMinBottom);
        //按照原来的像素缩放
        float sx = 1.0f * x / mOldWidth;
        float sy = 1.0f * y / mOldHeight;
        float s;
        // All four branches pick the larger of sx and sy, so the scaled image covers the clip rect
        // in both directions. Example: a 600x300 clip and a 1200x400 image give sx 0.5 and sy
        // 0.75, so s is 0.75 and the image becomes 900x300.
        if (sx > 1) {
            if (sy > 1) {//都放大的情况
                s = Math.max(sx, sy);
            } else {
                s = sx;
            }
        } else {
            if (sy > 1) {//有个缩小
                s = sy;
            } else {//都缩小
                s = Math.max(sx, sy);
            }
        }
        int nw = (int) (mOldWidth * s);
        int nh = (int) (mOldHeight * s);
        // Centers the scaled image in the view, not in the clip rect: a 1080 px wide view with nw
        // 900 gives ox 90.
        float ox = (imgWidth - nw) / 2.0f;
        float oy = (imgHeight - nh) / 2.0f;
        matrix.postScale(s, s, 0, 0);
        matrix.postTranslate(ox, oy);
    }

    /**
     * Needs at least two pointers and reads only indices 0 and 1.
     */
    public final void midPoint(PointF point, MotionEvent event) {
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }

    public final float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }


    /**
     * Redraws the drawable with matrix into a view-sized RGB_565 bitmap, so uncovered areas come
     * out black and alpha is lost, then crops the clip rect out of it. Returns null when there is
     * no clip rect or the drawable is not a BitmapDrawable.
     */
    public Bitmap clipBitmap() {
        IClipPathShape shape = (IClipPathShape) mShape;
        RectF viewFrame = shape.getClipRect(this);
        if (viewFrame == null) {
            L.error("ZoomImageView", "RectF is null!");
            return null;
        }
        Drawable d = getDrawable();
        if (!(d instanceof BitmapDrawable)) {
            L.error("ZoomImageView", "drawable is not BitmapDrawable>%s", d == null ? "null" : d.getClass().getSimpleName());
            return null;
        } else {
            BitmapDrawable bd = (BitmapDrawable) d;
            Bitmap oldBm = bd.getBitmap();
            Bitmap savedBitmapTmp = Bitmap.createBitmap(imgWidth, imgHeight, Bitmap.Config.RGB_565);
            Bitmap savedBitmap;
            Canvas canvasTemp = new Canvas(savedBitmapTmp);
            // The clip limits drawing to the crop area. The createBitmap crop below needs this
            // rect to lie inside the view-sized bitmap, or it throws.
            canvasTemp.clipRect(viewFrame);
            canvasTemp.drawColor(0XFF000000);
            canvasTemp.drawBitmap(oldBm, matrix, null);
            canvasTemp.save();
            canvasTemp.restore();
            savedBitmap = Bitmap.createBitmap(savedBitmapTmp,
                    (int) viewFrame.left, (int) viewFrame.top,
                    (int) viewFrame.width(), (int) viewFrame.height());
            // The temporary full-size bitmap is freed; only the crop is returned.
            savedBitmapTmp.recycle();
            L.debug("ZoomImageView", "bitmap w %d,h %d", savedBitmap.getWidth(), savedBitmap.getHeight());
            return savedBitmap;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                mode = 1;
                downX = event.getX();
                downY = event.getY();
                // The snapshot lets each move rebuild the drag from the starting matrix instead of
                // adding up per-event deltas.
                savedMatrix.set(matrix);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting any finger ends the gesture; the remaining finger does nothing until the
                // next ACTION_DOWN.
                mode = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == 2) {//两指
                    currentMatrix.set(savedMatrix);
                    float newDist = spacing(event);
                    // Ratio of current to initial finger spacing, applied around the initial
                    // midpoint: a spacing going from 200 to 300 px zooms the saved matrix 1.5
                    // times.
                    float x = newDist / oldDistance;
                    currentMatrix.postScale(x, x, midPoint.x, midPoint.y);
                    // checkBounds may also shift currentMatrix. Only an accepted result is copied
                    // into matrix, so a rejected step keeps the last good position.
                    isOutBounds = checkBounds();
                    if (!isOutBounds) {
                        matrix.set(currentMatrix);
                        invalidate();
                    }
                } else if (mode == 1) {
                    currentMatrix.set(savedMatrix);
                    float dx = event.getX() - downX;
                    float dy = event.getY() - downY;
                    currentMatrix.postTranslate(dx, dy);
                    isOutBounds = checkBounds();
                    if (!isOutBounds) {
                        matrix.set(currentMatrix);
                        invalidate();
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                mode = 2;
                oldDistance = spacing(event);
                savedMatrix.set(matrix);
                midPoint(midPoint, event);
                break;
        }
        // Consumes every event so that the whole gesture stream arrives here.
        return true;
    }

    /**
     * 检查是否超出边界
     * **/
    public final boolean checkBounds() {
        // v holds the matrix values in row order: scale X, skew X, translate X, then skew Y, scale
        // Y, translate Y. Each corner is the image corner (0 or mOldWidth, 0 or mOldHeight) mapped
        // through this affine part.
        float v[] = new float[9];
        currentMatrix.getValues(v);
        //计算变换后的左上、左下、右上、右下坐标
        float leftTopX = v[0] * 0 + v[1] * 0 + v[2];
        float leftTopY = v[3] * 0 + v[4] * 0 + v[5];

        float rightTopX = v[0] * mOldWidth + v[1] * 0 + v[2];
        float rightTopY = v[3] * mOldWidth + v[4] * 0 + v[5];

        float leftBottomX = v[0] * 0 + v[1] * mOldHeight + v[2];
        float leftBottomY = v[3] * 0 + v[4] * mOldHeight + v[5];

        float rightBottomX = v[0] * mOldWidth + v[1] * mOldHeight + v[2];
        float rightBottomY = v[3] * mOldWidth + v[4] * mOldHeight + v[5];
        //宽度不小于剪裁区域的宽度也不超过3倍imgView的宽度
        float topDx = leftTopX - rightTopX;
        float topDy = leftTopY - rightTopY;
        double topWidth = Math.sqrt(topDx * topDx + topDy * topDy);
        // The length of the mapped top edge is the displayed image width. Example with a 1000 px
        // image, a 600 px clip and a 1080 px view: scale 0.5 gives 500 and scale 3.5 gives 3500,
        // and both are rejected.
        if (topWidth < mClipWidth || topWidth > imgWidth * 3) {
            return true;
        }
        //图片X是否超出剪的边界
        int moveX = 0;
        int moveY = 0;
        // A gap on one side is closed by shifting the image: a right edge at 550 with the clip's
        // right at 600 gives moveX 50. One horizontal and one vertical shift are chosen and
        // applied together.
        if (rightTopX < mMinRigth && rightBottomX < mMinRigth) {//图片右移
            moveX = (int) (mMinRigth - rightTopX);
        } else if (leftTopX > mMaxLeft && leftBottomX > mMaxLeft) {//图片左移
            moveX = (int) (mMaxLeft - leftTopX);
        }
        //图片下移出剪的边界
        if (leftBottomY < mMinBottom && rightBottomY < mMinBottom) {  //图片下移
            moveY = (int) (mMinBottom - leftBottomY);
        } else if (leftTopY > mMaxTop && rightTopY > mMaxTop) {//图片上移
            moveY = (int) (mMaxTop - leftTopY);
        }
        if (moveX != 0 || moveY != 0) {
            currentMatrix.postTranslate(moveX, moveY);
        }
        // false means accepted, possibly after the shift above was added to currentMatrix.
        return false;
    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.setDrawFilter(paintFlagsDrawFilter);
        // The image is drawn through the pan/zoom matrix.
        canvas.setMatrix(matrix);
        super.onDraw(canvas);
        if (mShape == null) {
            // With no shape, only the mask is drawn, still under the image matrix.
            if (mMask != null)
                mMask.draw(this, canvas);
            return;
        } else if (!(mShape instanceof IClipPathShape)) {
            return;
        }
        // Save and restore keep clipMatrix and the clip from lasting past this overlay.
        canvas.save();
        canvas.setMatrix(clipMatrix);
        IClipPathShape clipPathShape = (IClipPathShape) mShape;

        // 删除裁剪区域
        Path sp = clipPathShape.getClipPath(this);
        // DIFFERENCE removes the crop path from the drawable area, so the mask and the path paint
        // below land only outside it and the image shows through the hole.
        canvas.clipPath(sp, Region.Op.DIFFERENCE);

        if (mMask != null)
            mMask.draw(this, canvas);


        canvas.drawPath(sp, clipPathShape.getPaint());
        canvas.restore();

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        imgWidth = getMeasuredWidth();
        imgHeight = getMeasuredHeight();
        // Rerun once the size is known, since initMatrix needs imgWidth and imgHeight.
        init();
        L.debug("ZoomImageView", "onMeasure imgHeight %d,imgWidth %d", imgWidth, imgHeight);
    }

    @Override
    public int width() {
        return getWidth();
    }

    @Override
    public int height() {
        return getHeight();
    }
}
