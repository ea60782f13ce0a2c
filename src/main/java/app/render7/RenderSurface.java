/*
 * Describes one render target: its surface object, view and parent sizes, rotation, orientation,
 * scale mode and video index, all public fields that callers set directly.
 */
package app.render7;

public class RenderSurface {
    // ------ 基础配置 ------
    public boolean isBaseView = true;
    /**
     * Declared as Object, so any surface type can be stored here.
     */
    public Object surface;

    // ------ 宽高 | 旋转角度 | 方向 | 类型 ------
    public int viewWidth = 64;
    public int viewHeight = 64;

    public int parentWidth = 64;
    public int parentHeight = 64;

    public int rotateAngle = 0;
    public int orientationType = 0;
    public int scaleMode = 0;
    public int videoIndex = 0;

    @Override
    public String toString() {
        return "HYRRenderSurface{"
            + "mIsBaseView=" + isBaseView
            + ", mSurface=" + surface
            + ", mViewWidth=" + viewWidth
            + ", mViewHeight=" + viewHeight
            + ", mParentWidth=" + parentWidth
            + ", mParentHeight=" + parentHeight
            + ", mRotateAngle=" + rotateAngle
            + ", mOrientationType=" + orientationType
            + ", mScaleMode=" + scaleMode
            + ", mVideoIndex=" + videoIndex
            + "}";
    }
}
