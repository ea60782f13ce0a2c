/*
 * Positions a movable item either from one static transform (scale, rotation, translation, flips)
 * or from a list of time-sorted keyframes. Between two keyframes, values are linearly
 * interpolated, and indexedBinarySearch finds the neighbours. getResultMatrix builds the item's
 * matrix for a time: scale and rotate about the local centre, translate, then add the centring
 * translation held in the matrix field, which it rewrites on every call and also uses as its lock.
 * Edit calls change the keyframe chosen by currentKeyPoint when that index is in range, and the
 * static values otherwise.
 */
package com.dallevex.svkit.edit;

import android.graphics.Matrix;
import android.graphics.PointF;

import androidx.annotation.Keep;

import com.dallevex.svkit.PlayerContext;
import com.dallevex.svkit.gl.SvTimeline;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@Keep
public abstract class SvPathMoveable extends SvFx implements ISvMoveable {
    public PlayerContext playerContext;
    public SvTimeline svTimeline;
    /**
     * Holds only the translation that centres the item on the timeline. getResultMatrix resets it
     * on each call and uses it as its lock.
     */
    public Matrix matrix = new Matrix();
    public float[] currentCenterPoint = new float[2];
    /**
     * Centre in the item's own coordinates (width/2, height/2); every scale and rotation pivots
     * here.
     */
    public float[] originCenterPoint   = new float[2]; //原始中心点

    /**
     * Values held here are applied by initPosition and then cleared, so each one is applied once
     * only.
     */
    public PointF cachedTranslation  = null;
    public Float  cachedScale        = null;
    public Float  cachedRotate       = null;

    public float  currentRotateZ  = 0 ;
    public float  currentScaleX = 1;
    public float  currentScaleY = 1;
    /**
     * Stored with y negated: translate subtracts y, and getResultMatrix negates it back.
     */
    public PointF currentTranslation = new PointF(0, 0);//已经移动的坐标

    public boolean flipVertical;
    public boolean flipHorizontal;

    public float[] v = new float[9];

    /**
     * -1 means whole-item editing. An index inside mPathKeyList sends edits to that keyframe.
     */
    public int currentKeyPoint = -1;
    public int level = -1; //层级
    /**
     * Kept sorted so indexedBinarySearch can bracket a time; every method that adds items sorts
     * after adding.
     */
    public List<SvPathKeyItem> mPathKeyList = new ArrayList<>(); //坐标的集合

    public SvPathMoveable(PlayerContext playerContext, SvTimeline timeline) {
        super(playerContext);
        this.playerContext = playerContext;
        this.svTimeline = timeline;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setCurrentKeyPoint(int currentKeyPoint) {
        this.currentKeyPoint = currentKeyPoint;
    }

    /**
     * 以下两个API为编辑贴纸原始翻转时使用，非关键帧数据
     */
    public void setOriginalFlip(boolean isHorizontal, boolean isVertical) {
        // These static flips also apply to any time before the first keyframe, in both
        // addPathKeyItem and getResultMatrix.
        flipVertical = isVertical;
        flipHorizontal = isHorizontal;
    }

    public boolean[] getOriginalFlip() {
        return new boolean[] {flipHorizontal, flipVertical};
    }

    /**设置关键帧的翻转信息，或者原始数据的翻转信息 */
    public void setFlip(boolean isHorizontal, boolean isVertical) {
        if (currentKeyPoint >= 0 && currentKeyPoint < mPathKeyList.size()) {
            //处于关键帧<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<
            SvPathKeyItem item = mPathKeyList.get(currentKeyPoint);
            item.flipVertical = isVertical;
            item.flipHorizontal = isHorizontal;

        } else {
            //处于整体编辑<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<
            flipHorizontal = isHorizontal;
            flipVertical = isVertical;
        }
    }

    public boolean[] getFlip() {
        if (currentKeyPoint >= 0 && currentKeyPoint < mPathKeyList.size()) {
            //处于关键帧<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<
            SvPathKeyItem item = mPathKeyList.get(currentKeyPoint);
            return new boolean[] {item.flipHorizontal, item.flipVertical};

        } else {
            //处于整体编辑<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<
            return new boolean[] {flipHorizontal, flipVertical};
        }

    }

    /**
     * 直接以坐标参照物方式添加关键帧
     */
    public int addPathKeyItem(long time) {
        // Builds a keyframe for the given time from the current interpolated state, then inserts
        // it in sorted order. It returns the new index, or -1 when the time lies within 10 units
        // of an existing neighbour.
        SvPathKeyItem keyItem = new SvPathKeyItem();
        keyItem.time = time;

        //关键帧是有数据的，从上一次执行推演的数据 中来
        if (!mPathKeyList.isEmpty()) {
            //if inserted keyFrame time less than first KeyFrame, we set two keyFrame params the same
            int[] index = indexedBinarySearch(mPathKeyList, time);
            // index[0] == index[1] when the time matches a keyframe, lies before the first or lies
            // after the last, so the nearest keyframe is copied as is.
            SvPathKeyItem before = mPathKeyList.get(index[0]);

            float scale, rotateZ, translationX, translationY;
            float leftTime = 0; //需要求斜率的时候，逆际线到当前帧时间的距离
            float allTime = 0; //左右邻插帧的时间距离
            float leftScale = 0; //需要求斜率的时候，逆际线能求出的缩放值
            float leftRotateZ = 0; //需要求斜率的时候，逆际线能求出的旋转值
            float leftTranslationX = 0; //需要求斜率的时候，逆际线能求出的X轴平移值
            float leftTranslationY = 0; //需要求斜率的时候，逆际线能求出的Y轴平移值

            //首位帧的情况
            if (index[0] == index[1]) {
                //如果发现要插入的帧离已经插过的帧距离过近的情况，直接不再添加,避免重复添加
                if (Math.abs(before.time - time) < 10) {
                    return -1;
                }

                //直接使用首帧的关键数据
                scale = before.scale;
                rotateZ = before.rotateZ;
                translationX = before.translation.x;
                translationY = before.translation.y;

            } else {  //首位帧之间需要推演参数
                SvPathKeyItem next = mPathKeyList.get(index[1]);
                // Both neighbours are checked, so a time within 10 of either one is rejected.
                if (Math.abs(before.time - time) < 10 || Math.abs(next.time - time) < 10) {
                    return -1;
                }
                {
                    allTime = (next.time - before.time);
                    leftTime = (time - before.time);
                    // Linear interpolation: with before at time 0, scale 1 and next at time 1000,
                    // scale 2, a time of 250 gives leftTime 250, allTime 1000 and scale 1 + 1 *
                    // 250 / 1000 = 1.25.
                    leftScale = before.scale + (next.scale - before.scale) * leftTime / allTime;
                    leftTranslationX = before.translation.x + (next.translation.x - before.translation.x) * leftTime / allTime;
                    leftTranslationY = before.translation.y + (next.translation.y - before.translation.y) * leftTime / allTime;
                    leftRotateZ = before.rotateZ + (next.rotateZ - before.rotateZ) * leftTime / allTime;

                    scale = leftScale;
                    rotateZ = leftRotateZ;
                    translationX = leftTranslationX;
                    translationY = leftTranslationY;
                }
            }
            keyItem.translation = new PointF(translationX, translationY);
            keyItem.scale = scale;
            keyItem.rotateZ = rotateZ;

            //插入关键帧的翻转值，其实是采用邻插法
            boolean tmpVertical = before.flipVertical;
            boolean tmpHorizontal = before.flipHorizontal;
            // A time before the first keyframe takes the item's static flips, matching what
            // getResultMatrix shows at that time.
            if (index[0] == 0 && before.time > time) {
                tmpVertical = flipVertical;
                tmpHorizontal = flipHorizontal;
            }
            keyItem.flipVertical = tmpVertical;
            keyItem.flipHorizontal = tmpHorizontal;
        }
        else {  //如果为空的情况
            keyItem.translation = new PointF(currentTranslation.x, currentTranslation.y);
            // A single scale is kept per keyframe, so only the Y scale of a non-uniform static
            // scale is carried over.
            keyItem.scale = currentScaleY;
            keyItem.rotateZ = currentRotateZ;
            keyItem.flipVertical = flipVertical;
            keyItem.flipHorizontal = flipHorizontal;
        }
        return addPathKeyItem(keyItem);
    }

    /**
     * 将矩阵的变换结果，作用到当前实体的顶点上
     */
    @Override
    public List<PointF> getBoundingRectangleVertices() {
        List<PointF> vertices = new ArrayList<>(); //左下，左上，右上，右下
        // Corners in local coordinates, in the order (0,0), (0,h), (w,h), (w,0), mapped in place
        // to timeline coordinates.
        float[] point = new float[] { 0, 0, 0, getHeight(), getWidth(), getHeight(), getWidth(), 0 };
        // The position is divided by 1000000 and passed through getPathTime. Passing false leaves
        // out the timeline scale and the flips.
        Matrix mMatrix = getResultMatrix(getPathTime(svTimeline.getCurrentPosition() / 1000000), false);
        mMatrix.mapPoints(point);
        vertices.add(new PointF(point[0], point[1]));
        vertices.add(new PointF(point[2], point[3]));
        vertices.add(new PointF(point[4], point[5]));
        vertices.add(new PointF(point[6], point[7]));
        return vertices;
    }

    public float[] getScaleXY() {
        return new float[] {currentScaleX, currentScaleY};
    }

    /**
     * Returns the time unchanged; as a public method it can be overridden to remap time before
     * keyframe lookup.
     */
    public long getPathTime(long timeUs) {
        return timeUs;
    }

    /**
     * 获取矩阵
     * @param time
     * @param scaleWitTimeLine 点P 点乘矩阵 => Q， 因为timeline也有一个scale，所以需要传true
     */
    public Matrix getResultMatrix(long time, boolean scaleWitTimeLine) {
        // Returns a new Matrix each call; only this.matrix is shared and changed.
        Matrix matrix = new Matrix();
        synchronized (this.matrix) {
            long leftTime = 0;
            long allTime = 0;
            float timeLineScale = 1;
            if (scaleWitTimeLine) {
                timeLineScale = svTimeline.getScale();
            }

            float scale, rotateZ, translationX, translationY;
            if (!mPathKeyList.isEmpty()) {
                int[] index = indexedBinarySearch(mPathKeyList, time);
                SvPathKeyItem before = mPathKeyList.get(index[0]);

                if (index[0] == index[1]) {
                    scale = before.scale;
                    rotateZ = before.rotateZ;
                    translationX = before.translation.x;
                    translationY = before.translation.y;
                } else {
                    SvPathKeyItem next = mPathKeyList.get(index[1]);
                    // leftTime and allTime are longs, but multiplying by the float difference
                    // first makes the division a float one.
                    allTime = (next.time - before.time);
                    leftTime = (time - before.time);

                    scale = before.scale + (next.scale - before.scale) * leftTime / allTime;
                    rotateZ = before.rotateZ + (next.rotateZ - before.rotateZ) * leftTime / allTime;
                    translationX = before.translation.x + (next.translation.x - before.translation.x) * leftTime / allTime;
                    translationY = before.translation.y + (next.translation.y - before.translation.y) * leftTime / allTime;

                }
                matrix.reset();

                boolean tmpVertical = before.flipVertical;
                boolean tmpHorizontal = before.flipHorizontal;
                if (index[0] == 0 && before.time > time) {
                    tmpVertical = this.flipVertical;
                    tmpHorizontal = this.flipHorizontal;
                }

                float flipHomeScaleX = scale, flipHomeScaleY = scale;
                // Flips become negative scale factors and are applied only when scaleWitTimeLine
                // is true, so the bounding rectangle ignores them.
                if (scaleWitTimeLine && tmpHorizontal) flipHomeScaleX = -flipHomeScaleX;
                if (scaleWitTimeLine && tmpVertical) flipHomeScaleY = -flipHomeScaleY;
                matrix.postScale(flipHomeScaleX * timeLineScale, flipHomeScaleY * timeLineScale, originCenterPoint[0], originCenterPoint[1]);
                // Rotation is negated to match the item's angle convention. The negated y
                // translation returns the value stored by translate to the matrix's direction.
                matrix.postRotate(-rotateZ, originCenterPoint[0], originCenterPoint[1]);
                matrix.postTranslate(translationX * timeLineScale, -translationY * timeLineScale);

            } else {
                matrix.reset();

                float flipHomeScaleX = currentScaleX, flipHomeScaleY = currentScaleY;
                if (scaleWitTimeLine && flipHorizontal) flipHomeScaleX = -flipHomeScaleX;
                if (scaleWitTimeLine && flipVertical) flipHomeScaleY = -flipHomeScaleY;
                matrix.postScale(flipHomeScaleX * timeLineScale, flipHomeScaleY * timeLineScale, originCenterPoint[0], originCenterPoint[1]);

                matrix.postRotate(-currentRotateZ, originCenterPoint[0], originCenterPoint[1]);
                matrix.postTranslate(currentTranslation.x * timeLineScale, -currentTranslation.y * timeLineScale);
            }

            // With the timeline scale applied, centring uses the full timeline size. Without it,
            // centring uses the unscaled size: for a 1080-wide timeline at scale 2 and a 300-wide
            // item, that is 390 versus (540 - 300) / 2 = 120.
            if (scaleWitTimeLine) {
                this.matrix.setTranslate((svTimeline.getWidth() - getWidth()) / 2,
                        (svTimeline.getHeight() - getHeight()) / 2);
            } else {
                this.matrix.setTranslate((svTimeline.getWidth() / svTimeline.getScale() - getWidth()) / 2,
                        (svTimeline.getHeight() / svTimeline.getScale() - getHeight()) / 2);
            }
            // The centring translation is concatenated last, so it is applied after scale,
            // rotation and translation.
            matrix.postConcat(this.matrix);
        }
        return matrix;
    }

    /**
     * Needs matrix to hold the centring translation already, as the subclass constructor arranges,
     * so currentCenterPoint comes out in timeline coordinates. Cached values are applied in the
     * order scale, rotation, translation.
     */
    public void initPosition() {
        originCenterPoint = new float[] { getWidth() / 2,  getHeight() / 2};
        matrix.mapPoints(currentCenterPoint, originCenterPoint);

        if (cachedScale != null) {
            setScale(cachedScale);
            cachedScale = null;
        }

        if (cachedRotate != null) {
            setRotatoinZ(cachedRotate);
            cachedRotate = null;
        }

        if (cachedTranslation != null) {
            setTransition(cachedTranslation);
            cachedTranslation = null;
        }
    }

    @Override
    public PointF getTranslation() {
        // Returns a copy, so a caller changing it does not move the item.
        if (originCenterPoint == null) return null;
        else return new PointF(currentTranslation.x, currentTranslation.y);
    }

    @Override
    public float getRotationZ() {
        return currentRotateZ;
    }

    @Override
    public float getScale() {
        // Returns only the X factor; with setScale(x, y) the two can differ.
        return currentScaleX;
    }

    @Override
    public void setTransition(PointF point) {
        // Changes only the static translation, even while a keyframe is selected.
        this.currentTranslation.set(point.x, point.y);
    }

    /** 关键帧插入新数据并排序，因为数据需要跟时间对应上 */
    public int addPathKeyItem(SvPathKeyItem item) {
        // The index comes from indexOf after sorting; an empty list always gives 0.
        if (mPathKeyList.size() == 0)  mPathKeyList.add(item);
        else {
            mPathKeyList.add(item);
            Collections.sort(mPathKeyList);
            return mPathKeyList.indexOf(item);
        }
        return 0;
    }

    public void setPathKeyList(List<SvPathKeyItem> pathKeyList) {
        mPathKeyList.clear();
        // Keeps the caller's item objects, then sorts so the binary search stays valid.
        mPathKeyList.addAll(pathKeyList);
        Collections.sort(mPathKeyList);
    }

    public void removePathKeyItem(SvPathKeyItem item) {
        mPathKeyList.remove(item);
    }

    public void removePathKeyItem(int index) {
        mPathKeyList.remove(index);
    }

    public SvPathKeyItem getPathKeyItem(int index) {
        return mPathKeyList.get(index);
    }

    public List<SvPathKeyItem> getPathKeyList() {
        // A new list, but the items are the same objects, so editing one changes the stored
        // keyframe.
        return new ArrayList<>(mPathKeyList);
    }

    public int getPathKeySize() {
        return mPathKeyList.size();
    }

    public int getCurrentKeyPoint() {
        return currentKeyPoint;
    }

    /**
     * 根据时间进行二分查找，index[0] 索引为小的时间戳， index[1]位索引为大的时间戳
     * 时间戳离目标时间最近的索引
     */
    public int[] indexedBinarySearch(List<SvPathKeyItem> pathKeyList, long time) {
        // Returns [i, i] for an exact match. Otherwise it returns the bracketing pair, clamped to
        // the ends. For times [0, 1000, 2000]: 500 gives [0, 1], 1500 gives [1, 2], -5 gives [0,
        // 0] and 2500 gives [2, 2].
        int low = 0;
        int high = pathKeyList.size() - 1;

        int mid = 0;
        int cmp = 0;
        while (low <= high) {
            mid = (low + high) >>> 1;
            SvPathKeyItem midVal = pathKeyList.get(mid);
            cmp = Long.compare(midVal.time, time);

            if (cmp < 0)
                low = mid + 1;
            else if (cmp > 0)
                high = mid - 1;
            else
                return new int[] {mid, mid};
        }

        int preIndex = 0;
        int behindIndex = 0;
        int compareResult = cmp;
        // After the loop, cmp is still 0 only when the list is empty and the loop never ran. That
        // yields [-1, -1], which is why callers test isEmpty first.
        if (compareResult == 0) {
            low = (low > pathKeyList.size() - 1) ? pathKeyList.size() - 1 : low;
            preIndex = low;
            behindIndex = low;
        } else if (compareResult > 0) {
            // The last probe was above the time, so low points at the first keyframe after it; low
            // 0 means the time is before the whole list.
            if (low >= 1) {
                preIndex = low - 1;
                behindIndex = (low > pathKeyList.size() - 1) ? pathKeyList.size() - 1 : low;
            } else {
                preIndex = behindIndex = 0;
            }
        } else {
            // The last probe was below the time, so mid is the keyframe before it, unless mid is
            // already the last item.
            if (mid >= (pathKeyList.size() - 1)) {
                preIndex = behindIndex = pathKeyList.size() - 1;
            } else {
                preIndex = mid;
                behindIndex = mid + 1;
            }
        }
        return new int[]{preIndex, behindIndex};
    }

    public int[] getClosePathKeyItemIndex(long time) {
        return indexedBinarySearch(mPathKeyList, time);
    }

    //旋转
    @Override
    public void rotate(float angel) {
        // Adds the angle to the selected keyframe, or to the static rotation when none is
        // selected.
        if (currentKeyPoint >= 0 && currentKeyPoint < mPathKeyList.size()) {
            SvPathKeyItem item = mPathKeyList.get(currentKeyPoint);
            item.rotateZ += angel;
        } else {
            currentRotateZ += angel;
        }
    }

    //将旋转的参数赋值,相机SDK提供的旋转与Matrix中的旋转是反向的
    @Override
    public void setRotatoinZ(float rotationZ) {
        // Sets only the static rotation; keyframes keep their own values.
        this.currentRotateZ = rotationZ;
    }

    //缩放
    @Override
    public void scale(float scale) {
        // An empty list scales the static X and Y. A selected keyframe scales only that one.
        // currentKeyPoint == -1 scales every keyframe. Any other out-of-range index changes
        // nothing.
        if (mPathKeyList.isEmpty()) {
            currentScaleX *= scale;
            currentScaleY *= scale;
        } else if (currentKeyPoint >= 0 && currentKeyPoint < mPathKeyList.size()) {
            SvPathKeyItem item = mPathKeyList.get(currentKeyPoint);
            item.scale *= scale;
        } else if (currentKeyPoint == -1){
            for (SvPathKeyItem item : mPathKeyList) {
                item.scale *= scale;
            }
        }
    }

    @Override
    public void scale(float scale, PointF point) {
        // Routes the factor exactly as scale(float) does.
        if (mPathKeyList.isEmpty()) {
            currentScaleX *= scale;
            currentScaleY *= scale;
        } else if (currentKeyPoint >= 0 && currentKeyPoint < mPathKeyList.size()) {
            SvPathKeyItem item = mPathKeyList.get(currentKeyPoint);
            item.scale *= scale;
        } else if (currentKeyPoint == -1){
            for (SvPathKeyItem item : mPathKeyList) {
                item.scale *= scale;
            }
        }
    }
    /**
     * 非等比例缩放
     * @param scaleX X轴缩放值
     * @param scaleY Y轴缩放值
     */
    public void scale(float scaleX, float scaleY) {
        // Changes only the static factors, even when keyframes exist.
        this.currentScaleX *= scaleX;
        this.currentScaleY *= scaleY;
    }

    @Override
    public void setScale(float scaleAll) {
        this.currentScaleX = scaleAll;
        this.currentScaleY = scaleAll;
    }

    /** 非等比例缩放 */
    public void setScale(float scaleX, float scaleY) {
        this.currentScaleX = scaleX;
        this.currentScaleY = scaleY;
    }
    /**
     * 移动
     */
    @Override
    public void translate(float x, float y) {
        /**
         * 这里要取反，这样移动是在手机上正向移动
         * Matrix中y轴是倒向的
         * 同时其他API通过反馈给用户的结果也必须是与正常用户思维一样向上移动才正确
         * 但其实内部还是向下移动
         */
        if (currentKeyPoint >= 0 && currentKeyPoint < mPathKeyList.size()) {
            // translate(5, 10) stores (x + 5, y - 10); getResultMatrix then moves by (5, 10) times
            // the timeline scale.
            SvPathKeyItem item = mPathKeyList.get(currentKeyPoint);
            item.translation.set(item.translation.x + x,
                    item.translation.y - y);
        } else {
            this.currentTranslation.set(this.currentTranslation.x + x,
                    this.currentTranslation.y - y);
        }
    }

    /**
     * Width and height are in the item's local coordinates. They fix the mapped rectangle, the
     * pivot centre and the centring offset.
     */
    @Override
    public abstract float getHeight();

    @Override
    public abstract float getWidth();
}
