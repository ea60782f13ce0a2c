package com.dallevex.torritix;

/**
 * Stand-in for the render engine SDK's 2D node base (the SDK is not served by any registry): the
 * Java handle of a native 2D node with its transform, colour, actions and physics. Each 2D node
 * wrapper (HPhysics2DWorld, the HUI elements) forwards these calls to its own native methods; the
 * stand-in base keeps no state and draws nothing.
 * It sits in src/ beside the first-commit wrappers because it extends or takes them (stubs/ must compile alone).
 */
public class HNode2D extends HNode {

    /** Crosses to native code by ordinal. */
    public enum HBlendMethod {
        NORMAL,
        ADDITIVE,
        MULTIPLY,
        SCREEN
    }

    public HNode2D(long ptr) {
        super(ptr);
    }

    public void cleanup() {
    }

    public HVector2 convertToNodeSpace(HVector2 point) {
        return null;
    }

    public HVector2 convertToWorldSpace(HVector2 point) {
        return null;
    }

    public HAction getActionByTag(int tag) {
        return null;
    }

    public HVector2 getAnchorPoint() {
        return null;
    }

    public HVector2 getAnchorPointInPoints() {
        return null;
    }

    public HCamera getAttachedCamera() {
        return null;
    }

    public HBKRectF getBoundingBox() {
        return null;
    }

    public HBKRectF getBoundingBoxInScreen() {
        return null;
    }

    public int getCameraMask() {
        return 0;
    }

    public HColor3B getColor() {
        return null;
    }

    public HBKSizeF getContentSize() {
        return null;
    }

    public int getLight2DShadowCasterMask() {
        return 0;
    }

    public HMatrix getNodeToParentTransform() {
        return null;
    }

    public HMatrix getNodeToWorldTransform() {
        return null;
    }

    public int getNumberOfRunningActions() {
        return 0;
    }

    public int getNumberOfRunningActionsByTag(int tag) {
        return 0;
    }

    public int getOpacity() {
        return 0;
    }

    public HMatrix getParentToNodeTransform() {
        return null;
    }

    public HVector2 getPosition() {
        return null;
    }

    public HVector3 getPosition3D() {
        return null;
    }

    public HVector2 getPositionNormalized() {
        return null;
    }

    public float getPositionX() {
        return 0;
    }

    public float getPositionY() {
        return 0;
    }

    public float getPositionZ() {
        return 0;
    }

    public float getRotation() {
        return 0;
    }

    public HQuaternion getRotationQuat() {
        return null;
    }

    public float getRotationSkewX() {
        return 0;
    }

    public float getRotationSkewY() {
        return 0;
    }

    public float getScale() {
        return 0;
    }

    public float getScaleX() {
        return 0;
    }

    public float getScaleY() {
        return 0;
    }

    public float getSkewX() {
        return 0;
    }

    public float getSkewY() {
        return 0;
    }

    public HMatrix getWorldToNodeTransform() {
        return null;
    }

    public boolean isCascadeColorEnabled() {
        return false;
    }

    public boolean isCascadeOpacityEnabled() {
        return false;
    }

    public boolean isIgnoreAnchorPointForPosition() {
        return false;
    }

    public boolean isVisible() {
        return false;
    }

    public void runAction(HAction action) {
    }

    public void runConfiguredActions() {
    }

    public void setAdditionalTransform(HMatrix transform) {
    }

    public void setAnchorPoint(HVector2 anchorPoint) {
    }

    public void setBlendMethod(HBlendMethod blendMethod) {
    }

    public void setCameraMask(int mask) {
    }

    public void setCascadeColorEnabled(boolean cascadeColorEnable) {
    }

    public void setCascadeOpacityEnabled(boolean cascadeOpacityEnable) {
    }

    public void setColor(HColor3B color) {
    }

    public void setContentSize(HBKSizeF size) {
    }

    public void setIgnoreAnchorPointForPosition(boolean ignorePosition) {
    }

    public void setLight2DShadowCasterMask(int mask) {
    }

    public void setOpacity(int opacity) {
    }

    public void setPosition(HVector2 position) {
    }

    public void setPosition3D(HVector3 position) {
    }

    public void setPositionNormalized(HVector2 position) {
    }

    public void setPositionX(float positionX) {
    }

    public void setPositionY(float positionY) {
    }

    public void setPositionZ(float position3DZ) {
    }

    public void setRotation(float rotation) {
    }

    public void setRotationQuat(HQuaternion quat) {
    }

    public void setRotationSkewX(float rotationSkewX) {
    }

    public void setRotationSkewY(float rotationSkewY) {
    }

    public void setScale(float scale) {
    }

    public void setScaleX(float scaleX) {
    }

    public void setScaleY(float scaleY) {
    }

    public void setSkewX(float skewX) {
    }

    public void setSkewY(float skewY) {
    }

    public void setVisible(boolean visible) {
    }

    public void stopAction(HAction action) {
    }

    public void stopActionByTag(int tag) {
    }

    public void stopActionsByFlags(int flags) {
    }

    public void stopAllActions() {
    }

    public void stopAllActionsByTag(int tag) {
    }
}
