/*
 * Wraps a native 2D node behind a Java handle whose inherited ptr field is set through the
 * constructor. Each public method forwards its arguments, with ptr put in front, to a private
 * native overload of the same name and returns that result unchanged. Nothing is cached or checked
 * on the Java side, so every getter is a fresh native call. Three cases add Java-side work: action
 * and camera lookups wrap the returned long in a new HAction or HCamera, action arguments become
 * their native pointer or 0L, and the blend method is sent as its ordinal.
 */
package com.dallevex.torritix;

/**
 * Java handle of a native 2D node: transform, colour and actions. Every call hands ptr to
 * this class's own native methods; each 2D node wrapper (HPhysics2DWorld, the HUI elements) routes
 * them through its own.
 */
public class HNode2D extends HNode {

    /** Sent to native code by ordinal, so the constant order follows the native numbering. */
    public enum HBlendMethod {
        NORMAL,
        ADDITIVE,
        MULTIPLY,
        SCREEN
    }

    /**
     * Takes a pointer to an existing native node and only hands it up the chain; no native node is
     * created here.
     */
    public HNode2D(long ptr) {
        super(ptr);
    }

    public void cleanup() {
        // The Java handle keeps its ptr value after this call, since this class never assigns ptr.
        this.cleanup(this.ptr);
    }

    public HVector2 convertToNodeSpace(HVector2 worldPoint) {
        // Both conversions return the point object that native code builds; the argument is passed
        // through as given.
        return this.convertToNodeSpace(this.ptr, worldPoint);
    }

    public HVector2 convertToWorldSpace(HVector2 nodePoint) {
        return this.convertToWorldSpace(this.ptr, nodePoint);
    }

    public HAction getActionByTag(int tag) {
        // A new HAction wraps whatever long comes back, 0 included, on every call. So the result
        // is never null, and two calls give two separate wrappers.
        return new HAction(this.getActionByTag(this.ptr, tag));
    }

    public HVector2 getAnchorPoint() {
        return this.getAnchorPoint(this.ptr);
    }

    public HVector2 getAnchorPointInPoints() {
        return this.getAnchorPointInPoints(this.ptr);
    }

    public HCamera getAttachedCamera() {
        // Uses the same wrapping as getActionByTag: a fresh HCamera around whatever pointer comes
        // back.
        return new HCamera(this.getAttachedCamera(this.ptr));
    }

    public HBKRectF getBoundingBox() {
        return this.getBoundingBox(this.ptr);
    }

    public HBKRectF getBoundingBoxInScreen() {
        // The screen version is its own native call; nothing here derives it from getBoundingBox.
        return this.getBoundingBoxInScreen(this.ptr);
    }

    public int getCameraMask() {
        return this.getCameraMask(this.ptr);
    }

    public HColor3B getColor() {
        return this.getColor(this.ptr);
    }

    public HBKSizeF getContentSize() {
        return this.getContentSize(this.ptr);
    }

    public int getLight2DShadowCasterMask() {
        return this.getLight2DShadowCasterMask(this.ptr);
    }

    public HMatrix getNodeToParentTransform() {
        // The four transform getters are separate native calls, and none is computed in Java from
        // another. For example, getWorldToNodeTransform is not inverted here from
        // getNodeToWorldTransform.
        return this.getNodeToParentTransform(this.ptr);
    }

    public HMatrix getNodeToWorldTransform() {
        return this.getNodeToWorldTransform(this.ptr);
    }

    public int getNumberOfRunningActions() {
        // Counted by native code on each call; the value is not cached, so it can change between
        // two reads.
        return this.getNumberOfRunningActions(this.ptr);
    }

    public int getNumberOfRunningActionsByTag(int tag) {
        return this.getNumberOfRunningActionsByTag(this.ptr, tag);
    }

    public int getOpacity() {
        // Opacity travels as a plain int in both directions, with no range check on the Java side.
        return this.getOpacity(this.ptr);
    }

    public HMatrix getParentToNodeTransform() {
        return this.getParentToNodeTransform(this.ptr);
    }

    public HVector2 getPosition() {
        // The position getters are separate calls, so reading X and then Y crosses into native
        // code twice rather than taking one read of getPosition.
        return this.getPosition(this.ptr);
    }

    public HVector3 getPosition3D() {
        return this.getPosition3D(this.ptr);
    }

    public HVector2 getPositionNormalized() {
        return this.getPositionNormalized(this.ptr);
    }

    public float getPositionX() {
        return this.getPositionX(this.ptr);
    }

    public float getPositionY() {
        return this.getPositionY(this.ptr);
    }

    public float getPositionZ() {
        return this.getPositionZ(this.ptr);
    }

    public float getRotation() {
        // Rotation, its quaternion form and the two skew rotations each have their own native
        // getter and setter.
        return this.getRotation(this.ptr);
    }

    public HQuaternion getRotationQuat() {
        return this.getRotationQuat(this.ptr);
    }

    public float getRotationSkewX() {
        return this.getRotationSkewX(this.ptr);
    }

    public float getRotationSkewY() {
        return this.getRotationSkewY(this.ptr);
    }

    public float getScale() {
        // getScale, getScaleX and getScaleY are three independent native reads; how they relate is
        // decided in native code.
        return this.getScale(this.ptr);
    }

    public float getScaleX() {
        return this.getScaleX(this.ptr);
    }

    public float getScaleY() {
        return this.getScaleY(this.ptr);
    }

    public float getSkewX() {
        return this.getSkewX(this.ptr);
    }

    public float getSkewY() {
        return this.getSkewY(this.ptr);
    }

    public HMatrix getWorldToNodeTransform() {
        return this.getWorldToNodeTransform(this.ptr);
    }

    public boolean isCascadeColorEnabled() {
        // The cascade, anchor and visibility flags are read fresh from native code each time.
        return this.isCascadeColorEnabled(this.ptr);
    }

    public boolean isCascadeOpacityEnabled() {
        return this.isCascadeOpacityEnabled(this.ptr);
    }

    public boolean isIgnoreAnchorPointForPosition() {
        return this.isIgnoreAnchorPointForPosition(this.ptr);
    }

    public boolean isVisible() {
        return this.isVisible(this.ptr);
    }

    public void runAction(HAction action) {
        // A null action is sent as pointer 0L instead of throwing, so what happens then is up to
        // native code.
        this.runAction(this.ptr, action == null ? 0L : action.getNativePtr());
    }

    public void runConfiguredActions() {
        this.runConfiguredActions(this.ptr);
    }

    public void setAdditionalTransform(HMatrix transform) {
        this.setAdditionalTransform(this.ptr, transform);
    }

    public void setAnchorPoint(HVector2 anchorPoint) {
        this.setAnchorPoint(this.ptr, anchorPoint);
    }

    public void setBlendMethod(HNode2D.HBlendMethod method) {
        // Native code receives the ordinal, so SCREEN goes as 3. A null method throws a
        // NullPointerException here, before any native call.
        this.setBlendMethod(this.ptr, method.ordinal());
    }

    public void setCameraMask(int cameraMask) {
        // The camera mask, like the shadow caster mask, is forwarded as a raw int with no checks.
        this.setCameraMask(this.ptr, cameraMask);
    }

    public void setCascadeColorEnabled(boolean cascadeColorEnabled) {
        this.setCascadeColorEnabled(this.ptr, cascadeColorEnabled);
    }

    public void setCascadeOpacityEnabled(boolean cascadeOpacityEnabled) {
        this.setCascadeOpacityEnabled(this.ptr, cascadeOpacityEnabled);
    }

    public void setColor(HColor3B color) {
        this.setColor(this.ptr, color);
    }

    public void setContentSize(HBKSizeF size) {
        this.setContentSize(this.ptr, size);
    }

    public void setIgnoreAnchorPointForPosition(boolean ignore) {
        this.setIgnoreAnchorPointForPosition(this.ptr, ignore);
    }

    public void setLight2DShadowCasterMask(int mask) {
        this.setLight2DShadowCasterMask(this.ptr, mask);
    }

    public void setOpacity(int opacity) {
        this.setOpacity(this.ptr, opacity);
    }

    public void setPosition(HVector2 pos) {
        this.setPosition(this.ptr, pos);
    }

    public void setPosition3D(HVector3 pos) {
        this.setPosition3D(this.ptr, pos);
    }

    public void setPositionNormalized(HVector2 pos) {
        // Normalized and absolute positions have separate setters; this one does not convert
        // through setPosition in Java.
        this.setPositionNormalized(this.ptr, pos);
    }

    public void setPositionX(float x) {
        this.setPositionX(this.ptr, x);
    }

    public void setPositionY(float y) {
        this.setPositionY(this.ptr, y);
    }

    public void setPositionZ(float z) {
        this.setPositionZ(this.ptr, z);
    }

    public void setRotation(float rotate) {
        this.setRotation(this.ptr, rotate);
    }

    public void setRotationQuat(HQuaternion quaternion) {
        this.setRotationQuat(this.ptr, quaternion);
    }

    public void setRotationSkewX(float rotate) {
        this.setRotationSkewX(this.ptr, rotate);
    }

    public void setRotationSkewY(float rotate) {
        this.setRotationSkewY(this.ptr, rotate);
    }

    public void setScale(float scale) {
        // Sets the scale through its own native call; setScaleX and setScaleY are not called from
        // here.
        this.setScale(this.ptr, scale);
    }

    public void setScaleX(float scaleX) {
        this.setScaleX(this.ptr, scaleX);
    }

    public void setScaleY(float scaleY) {
        this.setScaleY(this.ptr, scaleY);
    }

    public void setSkewX(float skewx) {
        this.setSkewX(this.ptr, skewx);
    }

    public void setSkewY(float skewy) {
        this.setSkewY(this.ptr, skewy);
    }

    public void setVisible(boolean visible) {
        // Visibility changes only on the native side; this class keeps no Java copy of it.
        this.setVisible(this.ptr, visible);
    }

    public void stopAction(HAction action) {
        // Follows the same null rule as runAction: a missing action means pointer 0L.
        this.stopAction(this.ptr, action == null ? 0L : action.getNativePtr());
    }

    public void stopActionByTag(int flags) {
        // The argument named flags goes to the native tag parameter unchanged.
        this.stopActionByTag(this.ptr, flags);
    }

    public void stopActionsByFlags(int flags) {
        // Unlike the tag forms, this one passes its value to a native flags parameter.
        this.stopActionsByFlags(this.ptr, flags);
    }

    public void stopAllActions() {
        // Stops every action in one native call, with no tag or flag filter.
        this.stopAllActions(this.ptr);
    }

    public void stopAllActionsByTag(int flags) {
        // This one also sends its flags argument as the native tag.
        this.stopAllActionsByTag(this.ptr, flags);
    }

    /**
     * The natives are private overloads of the public methods that take the node pointer as an
     * extra first long. Only this class can call them, and Java picks them by that extra argument.
     */
    private native void cleanup(long nativePtr);
    private native HVector2 convertToNodeSpace(long nativePtr, HVector2 worldPoint);
    private native HVector2 convertToWorldSpace(long nativePtr, HVector2 nodePoint);
    private native long getActionByTag(long nativePtr, int tag);
    private native HVector2 getAnchorPoint(long nativePtr);
    private native HVector2 getAnchorPointInPoints(long nativePtr);
    private native long getAttachedCamera(long nativePtr);
    private native HBKRectF getBoundingBox(long nativePtr);
    private native HBKRectF getBoundingBoxInScreen(long nativePtr);
    private native int getCameraMask(long nativePtr);
    private native HColor3B getColor(long nativePtr);
    private native HBKSizeF getContentSize(long nativePtr);
    private native int getLight2DShadowCasterMask(long nativePtr);
    private native HMatrix getNodeToParentTransform(long nativePtr);
    private native HMatrix getNodeToWorldTransform(long nativePtr);
    private native int getNumberOfRunningActions(long nativePtr);
    private native int getNumberOfRunningActionsByTag(long nativePtr, int tag);
    private native int getOpacity(long nativePtr);
    private native HMatrix getParentToNodeTransform(long nativePtr);
    private native HVector2 getPosition(long nativePtr);
    private native HVector3 getPosition3D(long nativePtr);
    private native HVector2 getPositionNormalized(long nativePtr);
    private native float getPositionX(long nativePtr);
    private native float getPositionY(long nativePtr);
    private native float getPositionZ(long nativePtr);
    private native float getRotation(long nativePtr);
    private native HQuaternion getRotationQuat(long nativePtr);
    private native float getRotationSkewX(long nativePtr);
    private native float getRotationSkewY(long nativePtr);
    private native float getScale(long nativePtr);
    private native float getScaleX(long nativePtr);
    private native float getScaleY(long nativePtr);
    private native float getSkewX(long nativePtr);
    private native float getSkewY(long nativePtr);
    private native HMatrix getWorldToNodeTransform(long nativePtr);
    private native boolean isCascadeColorEnabled(long nativePtr);
    private native boolean isCascadeOpacityEnabled(long nativePtr);
    private native boolean isIgnoreAnchorPointForPosition(long nativePtr);
    private native boolean isVisible(long nativePtr);
    private native void runAction(long nativePtr, long actionPtr);
    private native void runConfiguredActions(long nativePtr);
    private native void setAdditionalTransform(long nativePtr, HMatrix transform);
    private native void setAnchorPoint(long nativePtr, HVector2 anchorPoint);
    /**
     * Takes the blend method as an int because setBlendMethod sends the constant's ordinal.
     */
    private native void setBlendMethod(long nativePtr, int method);
    private native void setCameraMask(long nativePtr, int cameraMask);
    private native void setCascadeColorEnabled(long nativePtr, boolean cascadeColorEnabled);
    private native void setCascadeOpacityEnabled(long nativePtr, boolean cascadeOpacityEnabled);
    private native void setColor(long nativePtr, HColor3B color);
    private native void setContentSize(long nativePtr, HBKSizeF size);
    private native void setIgnoreAnchorPointForPosition(long nativePtr, boolean ignore);
    private native void setLight2DShadowCasterMask(long nativePtr, int mask);
    private native void setOpacity(long nativePtr, int opacity);
    private native void setPosition(long nativePtr, HVector2 pos);
    private native void setPosition3D(long nativePtr, HVector3 pos);
    private native void setPositionNormalized(long nativePtr, HVector2 pos);
    private native void setPositionX(long nativePtr, float x);
    private native void setPositionY(long nativePtr, float y);
    private native void setPositionZ(long nativePtr, float z);
    private native void setRotation(long nativePtr, float rotate);
    private native void setRotationQuat(long nativePtr, HQuaternion quaternion);
    private native void setRotationSkewX(long nativePtr, float rotate);
    private native void setRotationSkewY(long nativePtr, float rotate);
    private native void setScale(long nativePtr, float scale);
    private native void setScaleX(long nativePtr, float scaleX);
    private native void setScaleY(long nativePtr, float scaleY);
    private native void setSkewX(long nativePtr, float skewx);
    private native void setSkewY(long nativePtr, float skewy);
    private native void setVisible(long nativePtr, boolean visible);
    private native void stopAction(long nativePtr, long actionPtr);
    private native void stopActionByTag(long nativePtr, int tag);
    private native void stopActionsByFlags(long nativePtr, int flags);
    private native void stopAllActions(long nativePtr);
    private native void stopAllActionsByTag(long nativePtr, int tag);
}
