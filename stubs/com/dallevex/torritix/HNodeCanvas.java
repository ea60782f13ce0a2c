package com.dallevex.torritix;

/**
 * Stand-in for the render engine SDK's canvas node base (the SDK is not served by any registry): a
 * node with a 2D layout, anchors, margins and a transform. Each canvas node (HBKImageView) forwards
 * these operations to its own native methods, so the base only declares them.
 */
public abstract class HNodeCanvas extends HNode {

    public HNodeCanvas(long ptr) {
        super(ptr);
    }

    public abstract HVector4 getLayout();

    public abstract HMatrix getTransform();

    public abstract boolean hitTest(float x, float y);

    public abstract void resetGeometry();

    public abstract void resetTransform();

    public abstract void rotate(float angle);

    public abstract void rotateByDegree(float degree);

    public abstract void scale(float sx, float sy);

    public abstract void setAlpha(float alpha);

    public abstract void setAnchor(float left, float right, float top, float bottom);

    public abstract void setAnchorBottom(float anchor);

    public abstract void setAnchorLeft(float anchor);

    public abstract void setAnchorRight(float anchor);

    public abstract void setAnchorTop(float anchor);

    public abstract void setBasePosition(float x, float y);

    public abstract void setFixedPosition(float x, float y);

    public abstract void setFixedSize(float width, float height);

    public abstract void setMargin(float left, float right, float top, float bottom);

    public abstract void setMarginBottom(float margin);

    public abstract void setMarginLeft(float margin);

    public abstract void setMarginRight(float margin);

    public abstract void setMarginTop(float margin);

    public abstract void setMinSize(float width, float height);

    public abstract void setRotation(float angle);

    public abstract void setRotationByDegree(float degree);

    public abstract void setScale(float sx, float sy);

    public abstract void setTranslation(float x, float y);

    public abstract void translate(float x, float y);
}
