/*
 * Exposes a native 2D physics world, which is also a scene node, to Java: each public method
 * forwards to a private native method and passes the long handle ptr first so native code knows
 * which world to act on. The class declares no fields of its own. Because it neither reads nor
 * writes ptr anywhere else, nothing is cached, and every getter returns native state as it stands
 * at call time. Java wrappers passed in (bodies, joints, nodes, actions) are reduced to their
 * native pointers, with null sent as 0L. Handles that come back are wrapped in fresh Java objects.
 * Value types such as HVector2, HMatrix and HBoundingBox cross the boundary as objects.
 */
package com.dallevex.torritix;

public class HPhysics2DWorld extends HNode2D {

    /**
     * Nested enums are implicitly static, so these constants can be used as
     * HPhysics2DWorld.HContactEventType without a world instance; their declaration order fixes
     * their ordinal values.
     */
    public enum HContactEventType {
        HContactEventType_BeginContact,
        HContactEventType_EndContact,
        HContactEventType_PreSolve,
        HContactEventType_PostSolve
    };

    /**
     * Adopts an existing native object: the handle goes up the superclass constructors, and every
     * later call in this class sends it back as ptr. No check is made here that nativePtr is
     * non-zero or names a physics world.
     */
    public HPhysics2DWorld(long nativePtr) {
        super(nativePtr);
    }

    /**
     * Static, so it reaches native code without any world handle; the result does not depend on
     * which instance, if any, the caller holds.
     */
    public static int effectCode() {
        return getEffectCode();
    }

    /**
     * Returns a single fixture for the box by wrapping whatever handle native code returns,
     * including 0, in a new HPhysics2DFixture. The Java result is therefore never null, and a
     * caller cannot detect "no fixture" with == null; that can only be seen through the wrapper's
     * handle.
     */
    public HPhysics2DFixture queryPhysics2DFixtureWithBoundingBox(HBoundingBox boundingBox) {
        return new HPhysics2DFixture(queryPhysics2DFixtureWithBoundingBox(ptr, boundingBox));
    }

    /**
     * Plural counterpart of the method above: the native handle is wrapped as an HQueryAABBResult
     * instead of a single fixture, so every match is read through that result object.
     */
    public HQueryAABBResult queryPhysics2DFixturesWithBoundingBox(HBoundingBox boundingBox) {
        return new HQueryAABBResult(queryPhysics2DFixturesWithBoundingBox(ptr, boundingBox));
    }

    /**
     * Same wrapping as the box query. The point object is passed to native code unchanged and is
     * not null-checked here.
     */
    public HPhysics2DFixture queryPhysics2DFixtureCloseToPoint(HVector2 point) {
        return new HPhysics2DFixture(queryPhysics2DFixtureCloseToPoint(ptr, point));
    }

    /**
     * Casts a ray from start to end and wraps the returned handle as one fixture, never as null.
     * The two vectors cross as objects, so their field layout must match what native code reads.
     */
    public HPhysics2DFixture rayCastPhysics2DFixture(HVector2 start, HVector2 end) {
        return new HPhysics2DFixture(rayCastPhysics2DFixture(ptr, start, end));
    }

    /**
     * Same ray as rayCastPhysics2DFixture, but the handle is wrapped as an HQueryRayCastResult
     * holding the set of hits rather than one fixture.
     */
    public HQueryRayCastResult rayCastPhysics2DFixtures(HVector2 start, HVector2 end) {
        return new HQueryRayCastResult(rayCastPhysics2DFixtures(ptr, start, end));
    }

    /**
     * Every create*Joint method here follows one pattern. Bodies (or joints) become native
     * pointers, with null mapped to 0L, and all other arguments pass through unchanged in declared
     * order. The returned handle is wrapped in a new HPhysics2DJoint. Java validates nothing, not
     * body identity, not float ranges, so a null body reaches native code as 0L and any rejection
     * must come from there.
     */
    public HPhysics2DJoint createMouseJoint(
            HPhysics2DBody bodyA, HPhysics2DBody bodyB, HVector2 target, float maxForce, float frequencyHz, float dampingRatio, boolean collideConnected) {
        return new HPhysics2DJoint(createMouseJoint(ptr, (bodyA == null ? 0L : bodyA.getNativePtr()), (bodyB == null ? 0L : bodyB.getNativePtr()),
                target, maxForce, frequencyHz, dampingRatio, collideConnected));
    }

    /**
     * Short form: it sends only anchors and collideConnected, with no length, limits or spring
     * values. Use createDistanceJointFull when those must be set.
     */
    public HPhysics2DJoint createDistanceJoint(
            HPhysics2DBody bodyA, HPhysics2DBody bodyB, HVector2 anchorA, HVector2 anchorB, boolean collideConnected) {
        return new HPhysics2DJoint(createDistanceJoint(ptr, (bodyA == null ? 0L : bodyA.getNativePtr()), (bodyB == null ? 0L : bodyB.getNativePtr()),
                anchorA, anchorB, collideConnected));
    }

    /**
     * Sends length, minLength and maxLength as given. Java does not check that minLength is at
     * most length and length at most maxLength; for example, 5, 8, 2 would reach native code
     * exactly in that order.
     */
    public HPhysics2DJoint createDistanceJointFull(
            HPhysics2DBody bodyA, HPhysics2DBody bodyB, HVector2 anchorA, HVector2 anchorB,
            float length, float minLength, float maxLength, float frequencyHz, float dampingRatio, boolean collideConnected) {
        return new HPhysics2DJoint(createDistanceJointFull(ptr, (bodyA == null ? 0L : bodyA.getNativePtr()),
                (bodyB == null ? 0L : bodyB.getNativePtr()),
                anchorA, anchorB, length, minLength, maxLength, frequencyHz, dampingRatio, collideConnected));
    }

    /**
     * Short form taking one shared anchor. The force and torque caps are set only by
     * createFrictionJointFull.
     */
    public HPhysics2DJoint createFrictionJoint(
            HPhysics2DBody bodyA, HPhysics2DBody bodyB, HVector2 anchor, boolean collideConnected) {
        return new HPhysics2DJoint(createFrictionJoint(ptr, (bodyA == null ? 0L : bodyA.getNativePtr()), (bodyB == null ? 0L : bodyB.getNativePtr()),
                anchor, collideConnected));
    }

    /**
     * maxForce comes before maxTorque in both this signature and the native one. Swapping the two
     * floats would still compile but send the values to the wrong slots.
     */
    public HPhysics2DJoint createFrictionJointFull(
            HPhysics2DBody bodyA, HPhysics2DBody bodyB, HVector2 anchor, float maxForce, float maxTorque, boolean collideConnected) {
        return new HPhysics2DJoint(createFrictionJointFull(ptr, (bodyA == null ? 0L : bodyA.getNativePtr()),
                (bodyB == null ? 0L : bodyB.getNativePtr()),
                anchor, maxForce, maxTorque, collideConnected));
    }

    /**
     * Takes two existing joints instead of bodies; their native pointers, with null as 0L, and the
     * ratio are passed straight through, and the new gear joint is wrapped like any other.
     */
    public HPhysics2DJoint createGearJoint(
            HPhysics2DJoint jointA, HPhysics2DJoint jointB, float ratio, boolean collideConnected) {
        return new HPhysics2DJoint(createGearJoint(ptr, (jointA == null ? 0L : jointA.getNativePtr()),
                (jointB == null ? 0L : jointB.getNativePtr()),
                ratio, collideConnected));
    }

    /**
     * Carries no offsets or limits; only createMotorJointFull sends angularOffset,
     * correctionFactor, linearOffset, maxForce and maxTorque.
     */
    public HPhysics2DJoint createMotorJoint(
            HPhysics2DBody bodyA, HPhysics2DBody bodyB, boolean collideConnected) {
        return new HPhysics2DJoint(createMotorJoint(ptr, (bodyA == null ? 0L : bodyA.getNativePtr()), (bodyB == null ? 0L : bodyB.getNativePtr()), collideConnected));
    }

    /**
     * linearOffset is an HVector2 placed between the float correctionFactor and the float
     * maxForce, and this order must match the native declaration exactly.
     */
    public HPhysics2DJoint createMotorJointFull(
            HPhysics2DBody bodyA, HPhysics2DBody bodyB, float angularOffset, float correctionFactor, HVector2 linearOffset, float maxForce, float maxTorque, boolean collideConnected) {
        return new HPhysics2DJoint(createMotorJointFull(ptr, (bodyA == null ? 0L : bodyA.getNativePtr()),
                (bodyB == null ? 0L : bodyB.getNativePtr()), angularOffset, correctionFactor, linearOffset, maxForce, maxTorque, collideConnected));
    }

    /**
     * Short form with anchor and axis only; limits and motor settings are sent only by
     * createPrismaticJointFull.
     */
    public HPhysics2DJoint createPrismaticJoint(
            HPhysics2DBody bodyA, HPhysics2DBody bodyB, HVector2 anchor, HVector2 axis, boolean collideConnected) {
        return new HPhysics2DJoint(createPrismaticJoint(ptr, (bodyA == null ? 0L : bodyA.getNativePtr()),
                (bodyB == null ? 0L : bodyB.getNativePtr()), anchor, axis, collideConnected));
    }

    /**
     * Order here is enableLimit, lowerTranslation, upperTranslation, enableMotor, maxMotorForce,
     * motorSpeed. Each flag comes before the values it governs, which differs from the revolute
     * and wheel Full forms below.
     */
    public HPhysics2DJoint createPrismaticJointFull(
            HPhysics2DBody bodyA, HPhysics2DBody bodyB, HVector2 anchor, HVector2 axis,
            boolean enableLimit, float lowerTranslation, float upperTranslation, boolean enableMotor, float maxMotorForce, float motorSpeed, boolean collideConnected) {
        return new HPhysics2DJoint(createPrismaticJointFull(ptr, (bodyA == null ? 0L : bodyA.getNativePtr()),
                (bodyB == null ? 0L : bodyB.getNativePtr()), anchor, axis, enableLimit, lowerTranslation, upperTranslation, enableMotor, maxMotorForce, motorSpeed, collideConnected));
    }

    /**
     * Takes two ground anchors and two body anchors, all HVector2, in the order A-ground,
     * B-ground, A, B. Because the four share a type, swapping any of them still compiles.
     */
    public HPhysics2DJoint createPulleyJoint(
            HPhysics2DBody bodyA, HPhysics2DBody bodyB, HVector2 groundAnchorA, HVector2 groundAnchorB, HVector2 anchorA, HVector2 anchorB,
            float ratio, boolean collideConnected) {
        return new HPhysics2DJoint(createPulleyJoint(ptr, (bodyA == null ? 0L : bodyA.getNativePtr()), (bodyB == null ? 0L : bodyB.getNativePtr()),
                groundAnchorA, groundAnchorB, anchorA, anchorB, ratio, collideConnected));
    }

    /**
     * Short form with a single anchor; angle limits and motor settings are sent only by
     * createRevoluteJointFull.
     */
    public HPhysics2DJoint createRevoluteJoint(
            HPhysics2DBody bodyA, HPhysics2DBody bodyB, HVector2 anchor, boolean collideConnected) {
        return new HPhysics2DJoint(createRevoluteJoint(ptr, (bodyA == null ? 0L : bodyA.getNativePtr()), (bodyB == null ? 0L : bodyB.getNativePtr()),
                anchor, collideConnected));
    }

    /**
     * Unlike the prismatic form, lowerAngle and upperAngle come before enableLimit here, and
     * enableMotor comes after maxMotorTorque and motorSpeed. Anyone editing these signatures must
     * keep Java and native order identical, because adjacent floats or booleans mismatched by
     * position compile silently.
     */
    public HPhysics2DJoint createRevoluteJointFull(
            HPhysics2DBody bodyA, HPhysics2DBody bodyB, HVector2 anchor,
            float lowerAngle, float upperAngle, boolean enableLimit, float maxMotorTorque, float motorSpeed, boolean enableMotor, boolean collideConnected) {
        return new HPhysics2DJoint(createRevoluteJointFull(ptr, (bodyA == null ? 0L : bodyA.getNativePtr()),
                (bodyB == null ? 0L : bodyB.getNativePtr()), anchor, lowerAngle, upperAngle, enableLimit, maxMotorTorque, motorSpeed, enableMotor, collideConnected));
    }

    /**
     * Short form with a single anchor; the spring settings are sent only by createWeldJointFull.
     */
    public HPhysics2DJoint createWeldJoint(
            HPhysics2DBody bodyA, HPhysics2DBody bodyB, HVector2 anchor, boolean collideConnected) {
        return new HPhysics2DJoint(createWeldJoint(ptr, (bodyA == null ? 0L : bodyA.getNativePtr()), (bodyB == null ? 0L : bodyB.getNativePtr()),
                anchor, collideConnected));
    }

    /**
     * frequencyHz then dampingRatio, the same pair and order used by the mouse, distance and wheel
     * joint calls.
     */
    public HPhysics2DJoint createWeldJointFull(
            HPhysics2DBody bodyA, HPhysics2DBody bodyB, HVector2 anchor, float frequencyHz, float dampingRatio, boolean collideConnected) {
        return new HPhysics2DJoint(createWeldJointFull(ptr, (bodyA == null ? 0L : bodyA.getNativePtr()),
                (bodyB == null ? 0L : bodyB.getNativePtr()), anchor, frequencyHz, dampingRatio, collideConnected));
    }

    /**
     * Short form with anchor and axis; spring, motor and limit values are sent only by
     * createWheelJointFull.
     */
    public HPhysics2DJoint createWheelJoint(
            HPhysics2DBody bodyA, HPhysics2DBody bodyB, HVector2 anchor, HVector2 axis, boolean collideConnected) {
        return new HPhysics2DJoint(createWheelJoint(ptr, (bodyA == null ? 0L : bodyA.getNativePtr()),
                (bodyB == null ? 0L : bodyB.getNativePtr()), anchor, axis, collideConnected));
    }

    /**
     * Order is frequencyHz, dampingRatio, enableMotor, maxMotorTorque, motorSpeed,
     * lowerTranslation, upperTranslation, enableLimit, collideConnected. The limit flag comes
     * last, after its bounds, which differs from the prismatic form.
     */
    public HPhysics2DJoint createWheelJointFull(
            HPhysics2DBody bodyA, HPhysics2DBody bodyB, HVector2 anchor, HVector2 axis,
            float frequencyHz, float dampingRatio, boolean enableMotor, float maxMotorTorque, float motorSpeed, float lowerTranslation, float upperTranslation, boolean enableLimit, boolean collideConnected) {
        return new HPhysics2DJoint(createWheelJointFull(ptr, (bodyA == null ? 0L : bodyA.getNativePtr()),
                (bodyB == null ? 0L : bodyB.getNativePtr()), anchor, axis, frequencyHz, dampingRatio, enableMotor, maxMotorTorque, motorSpeed, lowerTranslation, upperTranslation, enableLimit, collideConnected));
    }
    /**
     * Sends the joint's pointer, or 0L for null. The Java joint object is not touched, so
     * afterwards it still reports the same native pointer.
     */
    public void destroyJoint(HPhysics2DJoint joint) {
        destroyJoint(ptr, (joint == null ? 0L : joint.getNativePtr()));
    }
    /**
     * Like every node override below, this is a one-line forward with no Java-side caching, so the
     * flag reflects native state at the moment of the call.
     */
    @Override
    public boolean isMarkDestroyed() {
        return isMarkDestroyed(ptr);
    }

    /**
     * Does not use ptr. It creates a separate native object and returns its raw handle without
     * wrapping it or changing this instance's handle.
     */
    @Override
    public long newObject() {
        return nativeNew();
    }

    @Override
    public void runConfiguredActions() {
        runConfiguredActions(ptr);
    }

    @Override
    public void cleanup() {
        cleanup(ptr);
    }

    @Override
    public void deactivate() {
        deactivate(ptr);
    }

    @Override
    public void activate() {
        activate(ptr);
    }

    /**
     * null becomes 0L before the call, and the boolean result comes straight from native code.
     */
    @Override
    public boolean removeChild(HNode node) {
        return removeChild(ptr, (node == null ? 0L : node.getNativePtr()));
    }

    /**
     * Always builds a new plain HNode, even when the parent is a more specific node type.
     * instanceof checks against subclasses therefore fail, and two calls give distinct Java
     * objects for the same parent.
     */
    @Override
    public HNode getParent() {
        return new HNode(getParent(ptr));
    }

    @Override
    public int getCameraMask() {
        return getCameraMask(ptr);
    }

    /**
     * Wraps whatever handle native code returns in a new HNode; the Java result is never null.
     */
    @Override
    public HNode deattachFromParent() {
        return new HNode(deattachFromParent(ptr));
    }

    /**
     * The path string is passed unchanged and not null-checked; the result is always wrapped in a
     * new HNode, never returned as null.
     */
    @Override
    public HNode findNodeByPath(String path) {
        return new HNode(findNodeByPath(ptr, path));
    }

    /**
     * Returns the rectangle object that native code builds, with no conversion on the Java side.
     */
    @Override
    public HBKRectF getBoundingBoxInScreen() {
        return getBoundingBoxInScreen(ptr);
    }

    @Override
    public void setAdditionalTransform(HMatrix transform) {
        setAdditionalTransform(ptr, transform);
    }

    @Override
    public void setCascadeColorEnabled(boolean cascadeColorEnable) {
        setCascadeColorEnabled(ptr, cascadeColorEnable);
    }

    /**
     * A null node is sent as 0L, and success is reported by native code through the boolean.
     */
    @Override
    public boolean addChild(HNode node) {
        return addChild(ptr, (node == null ? 0L : node.getNativePtr()));
    }

    /**
     * index is not range-checked in Java; getChildrenCount gives the count to bound it against,
     * and the result is wrapped even for an index with no child.
     */
    @Override
    public HNode getChildByIndex(int index) {
        return new HNode(getChildByIndex(ptr, index));
    }

    @Override
    public int getNumberOfRunningActionsByTag(int tag) {
        return getNumberOfRunningActionsByTag(ptr, tag);
    }

    /**
     * Wraps the returned handle in a new HCamera each call, so == cannot be used to compare
     * cameras.
     */
    @Override
    public HCamera getAttachedCamera() {
        return new HCamera(getAttachedCamera(ptr));
    }

    @Override
    public void setAnchorPoint(HVector2 anchorPoint) {
        setAnchorPoint(ptr, anchorPoint);
    }

    @Override
    public HMatrix getParentToNodeTransform() {
        return getParentToNodeTransform(ptr);
    }

    @Override
    public void stopAllActions() {
        stopAllActions(ptr);
    }

    @Override
    public void setRotationQuat(HQuaternion quat) {
        setRotationQuat(ptr, quat);
    }

    @Override
    public void setOrder(int order) {
        setOrder(ptr, order);
    }

    @Override
    public void setCameraMask(int mask) {
        setCameraMask(ptr, mask);
    }

    @Override
    public boolean isIgnoreAnchorPointForPosition() {
        return isIgnoreAnchorPointForPosition(ptr);
    }

    @Override
    public HVector2 getAnchorPointInPoints() {
        return getAnchorPointInPoints(ptr);
    }

    @Override
    public HMatrix getNodeToParentTransform() {
        return getNodeToParentTransform(ptr);
    }

    @Override
    public int getNumberOfRunningActions() {
        return getNumberOfRunningActions(ptr);
    }

    @Override
    public void setColor(HColor3B color) {
        setColor(ptr, color);
    }

    @Override
    public void setVisible(boolean visible) {
        setVisible(ptr, visible);
    }

    @Override
    public void setSkewX(float skewX) {
        setSkewX(ptr, skewX);
    }

    @Override
    public float getSkewY() {
        return getSkewY(ptr);
    }

    @Override
    public boolean isVisible() {
        return isVisible(ptr);
    }

    @Override
    public HVector2 getAnchorPoint() {
        return getAnchorPoint(ptr);
    }

    @Override
    public float getSkewX() {
        return getSkewX(ptr);
    }

    @Override
    public float getRotationSkewY() {
        return getRotationSkewY(ptr);
    }

    @Override
    public void setRotationSkewX(float rotationSkewX) {
        setRotationSkewX(ptr, rotationSkewX);
    }

    @Override
    public void setPositionX(float positionX) {
        setPositionX(ptr, positionX);
    }

    @Override
    public float getScaleY() {
        return getScaleY(ptr);
    }

    /**
     * opacity is an int passed without a range check; any limit is applied, if at all, by native
     * code.
     */
    @Override
    public void setOpacity(int opacity) {
        setOpacity(ptr, opacity);
    }

    @Override
    public int getOpacity() {
        return getOpacity(ptr);
    }

    @Override
    public String getName() {
        return getName(ptr);
    }

    /**
     * Forwards at once. ptr is not cleared here, so this Java object keeps its handle after the
     * call.
     */
    @Override
    public void destroy() {
        destroy(ptr);
    }

    @Override
    public float getRotationSkewX() {
        return getRotationSkewX(ptr);
    }

    @Override
    public void setContentSize(HBKSizeF size) {
        setContentSize(ptr, size);
    }

    @Override
    public void stopActionsByFlags(int flags) {
        stopActionsByFlags(ptr, flags);
    }

    @Override
    public void setUpdateBeforeParent(boolean updateBeforeParent) {
        setUpdateBeforeParent(ptr, updateBeforeParent);
    }

    @Override
    public HVector2 getPositionNormalized() {
        return getPositionNormalized(ptr);
    }

    @Override
    public float getPositionZ() {
        return getPositionZ(ptr);
    }

    @Override
    public void setPosition3D(HVector3 position) {
        setPosition3D(ptr, position);
    }

    @Override
    public void setPosition(HVector2 position) {
        setPosition(ptr, position);
    }

    /**
     * Forwarding only; how the delay is carried out is decided entirely by native code.
     */
    @Override
    public void delayDeattachFromParent() {
        delayDeattachFromParent(ptr);
    }

    /**
     * The config path is sent as a Java String with no check on existence or null.
     */
    @Override
    public void loadEffectConfig(String ecPath) {
        loadEffectConfig(ptr, ecPath);
    }

    @Override
    public void clearAllChildren() {
        clearAllChildren(ptr);
    }

    /**
     * The node pointer (0L for null) and group name go through together; the boolean comes from
     * native code.
     */
    @Override
    public boolean appendChildToGroup(HNode node, String groupName) {
        return appendChildToGroup(ptr, (node == null ? 0L : node.getNativePtr()), groupName);
    }

    @Override
    public void setAutoBatchLayer(int autoBatchLayer) {
        setAutoBatchLayer(ptr, autoBatchLayer);
    }

    /**
     * A null action is sent as 0L; the action wrapper itself is not changed.
     */
    @Override
    public void runAction(HAction action) {
        runAction(ptr, (action == null ? 0L : action.getNativePtr()));
    }

    @Override
    public int getChildrenCount() {
        return getChildrenCount(ptr);
    }

    @Override
    public HMatrix getWorldToNodeTransform() {
        return getWorldToNodeTransform(ptr);
    }

    @Override
    public HVector3 getPosition3D() {
        return getPosition3D(ptr);
    }

    @Override
    public HQuaternion getRotationQuat() {
        return getRotationQuat(ptr);
    }

    /**
     * Sends the enum's ordinal, not the constant, so reordering HBlendMethod's constants changes
     * the number native code receives. A null argument throws NullPointerException here, before
     * any native call.
     */
    @Override
    public void setBlendMethod(HBlendMethod blendMethod) {
        setBlendMethod(ptr, blendMethod.ordinal());
    }

    @Override
    public void setScaleY(float scaleY) {
        setScaleY(ptr, scaleY);
    }

    /**
     * Counterpart of destroy; as there, this object keeps its handle afterwards.
     */
    @Override
    public void delayDestroy() {
        delayDestroy(ptr);
    }

    @Override
    public boolean isCascadeColorEnabled() {
        return isCascadeColorEnabled(ptr);
    }

    @Override
    public String getClassName() {
        return getClassName(ptr);
    }

    /**
     * Reads the stored count that setPositionIterations writes; step takes its own counts as
     * arguments, and this Java code does not pass the stored ones to it.
     */
    public int getPositionIterations() {
        return getPositionIterations(ptr);
    }

    @Override
    public void setRotation(float rotation) {
        setRotation(ptr, rotation);
    }

    @Override
    public void setRotationSkewY(float rotationSkewY) {
        setRotationSkewY(ptr, rotationSkewY);
    }

    @Override
    public int getLight2DShadowCasterMask() {
        return getLight2DShadowCasterMask(ptr);
    }

    @Override
    public void setLight2DShadowCasterMask(int mask) {
        setLight2DShadowCasterMask(ptr, mask);
    }

    @Override
    public void stopActionByTag(int tag) {
        stopActionByTag(ptr, tag);
    }

    /**
     * The GUID string goes through unchanged; the match is wrapped in a new HNode and is never
     * null in Java.
     */
    @Override
    public HNode findNodeByGUID(String GUIDString) {
        return new HNode(findNodeByGUID(ptr, GUIDString));
    }

    @Override
    public boolean isCascadeOpacityEnabled() {
        return isCascadeOpacityEnabled(ptr);
    }

    @Override
    public void setIgnoreAnchorPointForPosition(boolean ignorePosition) {
        setIgnoreAnchorPointForPosition(ptr, ignorePosition);
    }

    @Override
    public float getPositionY() {
        return getPositionY(ptr);
    }

    @Override
    public boolean isActivated() {
        return isActivated(ptr);
    }

    @Override
    public void clearChildrenInGroup(String groupName) {
        clearChildrenInGroup(ptr, groupName);
    }

    @Override
    public float getScaleX() {
        return getScaleX(ptr);
    }

    @Override
    public HBKSizeF getContentSize() {
        return getContentSize(ptr);
    }

    @Override
    public float getRotation() {
        return getRotation(ptr);
    }

    @Override
    public HBKRectF getBoundingBox() {
        return getBoundingBox(ptr);
    }

    /**
     * Loads from configPath on the native side and wraps the returned handle, whatever it is, in a
     * new HNode.
     */
    @Override
    public HNode addChildrenWithConfigPackage(String configPath) {
        return new HNode(addChildrenWithConfigPackage(ptr, configPath));
    }

    @Override
    public void setCascadeOpacityEnabled(boolean cascadeOpacityEnable) {
        setCascadeOpacityEnabled(ptr, cascadeOpacityEnable);
    }

    @Override
    public int getAutoBatchLayer() {
        return getAutoBatchLayer(ptr);
    }

    @Override
    public void reset() {
        reset(ptr);
    }

    @Override
    public int getOrder() {
        return getOrder(ptr);
    }

    @Override
    public void clearAllScriptRefIfNeeded() {
        clearAllScriptRefIfNeeded(ptr);
    }

    @Override
    public HColor3B getColor() {
        return getColor(ptr);
    }

    @Override
    public void setRenderGroup(int renderGroup) {
        setRenderGroup(ptr, renderGroup);
    }

    /**
     * Mirrors runAction: a null action becomes 0L.
     */
    @Override
    public void stopAction(HAction action) {
        stopAction(ptr, (action == null ? 0L : action.getNativePtr()));
    }

    @Override
    public HVector2 getPosition() {
        return getPosition(ptr);
    }

    @Override
    public void setSkewY(float skewY) {
        setSkewY(ptr, skewY);
    }

    @Override
    public void enableLifeCircleCallback(boolean enable) {
        enableLifeCircleCallback(ptr, enable);
    }

    /**
     * A new HAction wrapper is built around the returned handle even when no action has that tag,
     * so the result is never null.
     */
    @Override
    public HAction getActionByTag(int tag) {
        return new HAction(getActionByTag(ptr, tag));
    }

    @Override
    public void setScaleX(float scaleX) {
        setScaleX(ptr, scaleX);
    }

    @Override
    public float getPositionX() {
        return getPositionX(ptr);
    }

    @Override
    public HMatrix getNodeToWorldTransform() {
        return getNodeToWorldTransform(ptr);
    }

    /**
     * Converts a point from this node's space to world space; convertToNodeSpace below takes the
     * opposite direction. Both return native-built vectors.
     */
    @Override
    public HVector2 convertToWorldSpace(HVector2 point) {
        return convertToWorldSpace(ptr, point);
    }

    @Override
    public void updateCustomParameter(String key, String value) {
        updateCustomParameter(ptr, key, value);
    }

    @Override
    public void stopAllActionsByTag(int tag) {
        stopAllActionsByTag(ptr, tag);
    }

    @Override
    public void setPositionZ(float position3DZ) {
        setPositionZ(ptr, position3DZ);
    }

    @Override
    public float getScale() {
        return getScale(ptr);
    }

    @Override
    public HVector2 convertToNodeSpace(HVector2 point) {
        return convertToNodeSpace(ptr, point);
    }

    @Override
    public void setName(String name) {
        setName(ptr, name);
    }

    @Override
    public void setPositionY(float positionY) {
        setPositionY(ptr, positionY);
    }

    /**
     * A null node is sent as 0L; the Java wrapper for the child is left untouched.
     */
    @Override
    public void destroyChild(HNode node) {
        destroyChild(ptr, (node == null ? 0L : node.getNativePtr()));
    }

    @Override
    public void removeTouchEventsListener() {
        removeTouchEventsListener(ptr);
    }

    /**
     * Sends the flag to native code; nothing in this class reads it back.
     */
    public void enableDebugView(boolean enable) {
        enableDebugView(ptr, enable);
    }

    @Override
    public void setPositionNormalized(HVector2 position) {
        setPositionNormalized(ptr, position);
    }

    /**
     * The gravity vector crosses as an HVector2 object; Java does not check it for null.
     */
    public void setGravity(HVector2 gravity) {
        setGravity(ptr, gravity);
    }

    @Override
    public void setScale(float scale) {
        setScale(ptr, scale);
    }

    /**
     * Sends the flag to native code. No Java code here decides stepping from it; step below can be
     * called regardless.
     */
    public void setAutoStep(boolean autoStep) {
        setAutoStep(ptr, autoStep);
    }

    @Override
    public void removeMouseWheelEventsListener() {
        removeMouseWheelEventsListener(ptr);
    }

    /**
     * Sets one flag on the native world. Java does not relate it to HContactEventType; any such
     * mapping happens in native code.
     */
    public void setReceivePhysics2DContactSolveEvent(boolean receivePhysics2DContactSolveEvent) {
        setReceivePhysics2DContactSolveEvent(ptr, receivePhysics2DContactSolveEvent);
    }

    public int getVelocityIterations() {
        return getVelocityIterations(ptr);
    }

    public void setPositionIterations(int positionIterations) {
        setPositionIterations(ptr, positionIterations);
    }

    /**
     * The scale is a float, while step takes dt as a double; Java neither combines nor checks the
     * two.
     */
    public void setStepDtScale(float stepDtScale) {
        setStepDtScale(ptr, stepDtScale);
    }

    /**
     * Iteration counts are passed on every call, so the values from setVelocityIterations and
     * setPositionIterations are not used by this Java method. dt is forwarded with no check for
     * zero or negative values.
     */
    public void step(double dt, int velocityIterations, int positionIterations) {
        step(ptr, dt, velocityIterations, positionIterations);
    }

    public void setVelocityIterations(int velocityIterations) {
        setVelocityIterations(ptr, velocityIterations);
    }

    @Override
    public void removeKeyEventsListener() {
        removeKeyEventsListener(ptr);
    }

    /**
     * From here are the JNI declarations. The JVM binds each one by class, method name and
     * parameter types, so renaming or retyping one without matching the native library causes
     * UnsatisfiedLinkError on its first call. Most take the world handle first.
     */
    private native void activate(long ptr);

    private native boolean addChild(long ptr, long nodePtr);

    private native long addChildrenWithConfigPackage(long ptr, String configPath);

    private native boolean appendChildToGroup(long ptr, long nodePtr, String groupName);

    private native void cleanup(long ptr);

    private native void clearAllChildren(long ptr);

    private native void clearAllScriptRefIfNeeded(long ptr);

    private native void clearChildrenInGroup(long ptr, String groupName);

    private native HVector2 convertToNodeSpace(long ptr, HVector2 point);

    private native HVector2 convertToWorldSpace(long ptr, HVector2 point);

    /**
     * Joint creators receive bodies as raw long pointers and return the new joint's handle as a
     * long, which the public methods above wrap.
     */
    private native long createDistanceJoint(long ptr, long bodyAPtr, long bodyBPtr, HVector2 anchorA, HVector2 anchorB, boolean collideConnected);

    private native long createDistanceJointFull(long ptr, long bodyAPtr, long bodyBPtr, HVector2 anchorA, HVector2 anchorB, float length, float minLength,
            float maxLength, float frequencyHz, float dampingRatio, boolean collideConnected);

    private native long createFrictionJoint(long ptr, long bodyAPtr, long bodyBPtr, HVector2 anchor, boolean collideConnected);

    private native long createFrictionJointFull(long ptr, long bodyAPtr, long bodyBPtr, HVector2 anchor, float maxForce, float maxTorque, boolean collideConnected);

    private native long createGearJoint(long ptr, long jointAPtr, long jointBPtr, float ratio, boolean collideConnected);

    private native long createMotorJoint(long ptr, long bodyAPtr, long bodyBPtr, boolean collideConnected);

    private native long createMotorJointFull(long ptr, long bodyAPtr, long bodyBPtr, float angularOffset, float correctionFactor, HVector2 linearOffset, float maxForce,
            float maxTorque, boolean collideConnected);

    private native long createMouseJoint(long ptr, long bodyAPtr, long bodyBPtr, HVector2 target, float maxForce, float frequencyHz, float dampingRatio,
            boolean collideConnected);

    private native long createPrismaticJoint(long ptr, long bodyAPtr, long bodyBPtr, HVector2 anchor, HVector2 axis, boolean collideConnected);

    private native long createPrismaticJointFull(long ptr, long bodyAPtr, long bodyBPtr, HVector2 anchor, HVector2 axis, boolean enableLimit,
            float lowerTranslation, float upperTranslation, boolean enableMotor, float maxMotorForce, float motorSpeed, boolean collideConnected);

    private native long createPulleyJoint(long ptr, long bodyAPtr, long bodyBPtr, HVector2 groundAnchorA, HVector2 groundAnchorB, HVector2 anchorA, HVector2 anchorB,
            float ratio, boolean collideConnected);

    private native long createRevoluteJoint(long ptr, long bodyAPtr, long bodyBPtr, HVector2 anchor, boolean collideConnected);

    private native long createRevoluteJointFull(long ptr, long bodyAPtr, long bodyBPtr, HVector2 anchor, float lowerAngle, float upperAngle, boolean enableLimit,
            float maxMotorTorque, float motorSpeed, boolean enableMotor, boolean collideConnected);

    private native long createWeldJoint(long ptr, long bodyAPtr, long bodyBPtr, HVector2 anchor, boolean collideConnected);

    private native long createWeldJointFull(long ptr, long bodyAPtr, long bodyBPtr, HVector2 anchor, float frequencyHz, float dampingRatio, boolean collideConnected);

    private native long createWheelJoint(long ptr, long bodyAPtr, long bodyBPtr, HVector2 anchor, HVector2 axis, boolean collideConnected);

    private native long createWheelJointFull(long ptr, long bodyAPtr, long bodyBPtr, HVector2 anchor, HVector2 axis, float frequencyHz, float dampingRatio,
            boolean enableMotor, float maxMotorTorque, float motorSpeed, float lowerTranslation, float upperTranslation, boolean enableLimit, boolean collideConnected);

    private native void deactivate(long ptr);

    private native long deattachFromParent(long ptr);

    private native void delayDeattachFromParent(long ptr);

    private native void delayDestroy(long ptr);

    private native void destroy(long ptr);

    private native void destroyChild(long ptr, long nodePtr);

    private native void destroyJoint(long ptr, long jointPtr);

    private native void enableDebugView(long ptr, boolean enable);

    private native void enableLifeCircleCallback(long ptr, boolean enable);

    private native long findNodeByGUID(long ptr, String GUIDString);

    private native long findNodeByPath(long ptr, String path);

    private native long getActionByTag(long ptr, int tag);

    private native HVector2 getAnchorPoint(long ptr);

    private native HVector2 getAnchorPointInPoints(long ptr);

    private native long getAttachedCamera(long ptr);

    private native int getAutoBatchLayer(long ptr);

    private native HBKRectF getBoundingBox(long ptr);

    private native HBKRectF getBoundingBoxInScreen(long ptr);

    private native int getCameraMask(long ptr);

    private native long getChildByIndex(long ptr, int index);

    private native int getChildrenCount(long ptr);

    private native String getClassName(long ptr);

    private native HColor3B getColor(long ptr);

    private native HBKSizeF getContentSize(long ptr);

    /**
     * The only static native here; it takes no handle, which is why effectCode can be static.
     */
    private static native int getEffectCode();

    private native int getLight2DShadowCasterMask(long ptr);

    private native String getName(long ptr);

    private native HMatrix getNodeToParentTransform(long ptr);

    private native HMatrix getNodeToWorldTransform(long ptr);

    private native int getNumberOfRunningActions(long ptr);

    private native int getNumberOfRunningActionsByTag(long ptr, int tag);

    private native int getOpacity(long ptr);

    private native int getOrder(long ptr);

    private native long getParent(long ptr);

    private native HMatrix getParentToNodeTransform(long ptr);

    private native HVector2 getPosition(long ptr);

    private native HVector3 getPosition3D(long ptr);

    private native int getPositionIterations(long ptr);

    private native HVector2 getPositionNormalized(long ptr);

    private native float getPositionX(long ptr);

    private native float getPositionY(long ptr);

    private native float getPositionZ(long ptr);

    private native float getRotation(long ptr);

    private native HQuaternion getRotationQuat(long ptr);

    private native float getRotationSkewX(long ptr);

    private native float getRotationSkewY(long ptr);

    private native float getScale(long ptr);

    private native float getScaleX(long ptr);

    private native float getScaleY(long ptr);

    private native float getSkewX(long ptr);

    private native float getSkewY(long ptr);

    private native int getVelocityIterations(long ptr);

    private native HMatrix getWorldToNodeTransform(long ptr);

    private native boolean isActivated(long ptr);

    private native boolean isCascadeColorEnabled(long ptr);

    private native boolean isCascadeOpacityEnabled(long ptr);

    private native boolean isIgnoreAnchorPointForPosition(long ptr);

    private native boolean isMarkDestroyed(long ptr);

    private native boolean isVisible(long ptr);

    private native void loadEffectConfig(long ptr, String ecPath);

    /**
     * Takes no handle; it returns a new native object's pointer to newObject.
     */
    private native long nativeNew();

    private native long queryPhysics2DFixtureCloseToPoint(long ptr, HVector2 point);

    private native long queryPhysics2DFixtureWithBoundingBox(long ptr, HBoundingBox boundingBox);

    private native long queryPhysics2DFixturesWithBoundingBox(long ptr, HBoundingBox boundingBox);

    private native long rayCastPhysics2DFixture(long ptr, HVector2 start, HVector2 end);

    private native long rayCastPhysics2DFixtures(long ptr, HVector2 start, HVector2 end);

    private native boolean removeChild(long ptr, long nodePtr);

    private native void removeKeyEventsListener(long ptr);

    private native void removeMouseWheelEventsListener(long ptr);

    private native void removeTouchEventsListener(long ptr);

    private native void reset(long ptr);

    private native void runAction(long ptr, long actionPtr);

    private native void runConfiguredActions(long ptr);

    private native void setAdditionalTransform(long ptr, HMatrix transform);

    private native void setAnchorPoint(long ptr, HVector2 anchorPoint);

    private native void setAutoBatchLayer(long ptr, int autoBatchLayer);

    private native void setAutoStep(long ptr, boolean autoStep);

    /**
     * Receives the HBlendMethod ordinal as an int, not the enum.
     */
    private native void setBlendMethod(long ptr, int blendMethod);

    private native void setCameraMask(long ptr, int mask);

    private native void setCascadeColorEnabled(long ptr, boolean cascadeColorEnable);

    private native void setCascadeOpacityEnabled(long ptr, boolean cascadeOpacityEnable);

    private native void setColor(long ptr, HColor3B color);

    private native void setContentSize(long ptr, HBKSizeF size);

    private native void setGravity(long ptr, HVector2 gravity);

    private native void setIgnoreAnchorPointForPosition(long ptr, boolean ignorePosition);

    private native void setLight2DShadowCasterMask(long ptr, int mask);

    private native void setName(long ptr, String name);

    private native void setOpacity(long ptr, int opacity);

    private native void setOrder(long ptr, int order);

    private native void setPosition(long ptr, HVector2 position);

    private native void setPosition3D(long ptr, HVector3 position);

    private native void setPositionIterations(long ptr, int positionIterations);

    private native void setPositionNormalized(long ptr, HVector2 position);

    private native void setPositionX(long ptr, float positionX);

    private native void setPositionY(long ptr, float positionY);

    private native void setPositionZ(long ptr, float position3DZ);

    private native void setReceivePhysics2DContactSolveEvent(long ptr, boolean receivePhysics2DContactSolveEvent);

    private native void setRenderGroup(long ptr, int renderGroup);

    private native void setRotation(long ptr, float rotation);

    private native void setRotationQuat(long ptr, HQuaternion quat);

    private native void setRotationSkewX(long ptr, float rotationSkewX);

    private native void setRotationSkewY(long ptr, float rotationSkewY);

    private native void setScale(long ptr, float scale);

    private native void setScaleX(long ptr, float scaleX);

    private native void setScaleY(long ptr, float scaleY);

    private native void setSkewX(long ptr, float skewX);

    private native void setSkewY(long ptr, float skewY);

    private native void setStepDtScale(long ptr, float stepDtScale);

    private native void setUpdateBeforeParent(long ptr, boolean updateBeforeParent);

    private native void setVelocityIterations(long ptr, int velocityIterations);

    private native void setVisible(long ptr, boolean visible);

    /**
     * dt is a double here to match the public step; changing either signature alone breaks the JNI
     * binding.
     */
    private native void step(long ptr, double dt, int velocityIterations, int positionIterations);

    private native void stopAction(long ptr, long actionPtr);

    private native void stopActionByTag(long ptr, int tag);

    private native void stopActionsByFlags(long ptr, int flags);

    private native void stopAllActions(long ptr);

    private native void stopAllActionsByTag(long ptr, int tag);

    private native void updateCustomParameter(long ptr, String key, String value);
}
