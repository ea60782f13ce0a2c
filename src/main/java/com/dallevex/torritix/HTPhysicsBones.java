/*
 * Wraps a native bone-physics component in a Java object whose only state is a long handle, ptr,
 * passed to the HTComponent constructor. Each public instance method forwards that handle and its
 * own arguments to a private native overload of the same name, so every getter reads the current
 * native value. Scene nodes cross the boundary as handles. A null node is sent as 0, and any
 * handle that comes back is wrapped in a newly built HTSceneNode. Besides the shared component
 * members, the class carries float tuning values, scale and internal gravity vectors, a list of
 * collider nodes and a separate list of mask nodes.
 */
package com.dallevex.torritix;

public class HTPhysicsBones extends HTComponent {
    /**
     * Hands the native handle to HTComponent; every later call in this class forwards that same
     * ptr.
     */
    public HTPhysicsBones(long ptr) {super(ptr);}

    /**
     * Static, so the effect code can be read without an instance; it only forwards to the static
     * native getEffectCode.
     */
    public static int effectCode() {
        return getEffectCode();
    }

    /**
     * Each native method binds to its native symbol by class, name and parameter types, so
     * renaming or retyping one of these declarations needs the matching native change. The leading
     * long parameter is what keeps each one apart from the public method of the same name.
     */
    private static native int getEffectCode();
    private native long nativeNew();
    private native void destroy(long ptr);
    private native void cloneTo(long ptr, long to);
    private native float getElasticity(long ptr);
    private native void setElasticity(long ptr, float elasticity);
    private native float getStiffness(long ptr);
    private native void setStiffness(long ptr, float stiffness);
    private native float getFriction(long ptr);
    private native void setFriction(long ptr, float friction);
    private native float getMass(long ptr);
    private native void setMass(long ptr, float mass);
    private native HVector3 getScale(long ptr);
    private native void setScale(long ptr, float x, float y, float z);
    private native void setInternalGravity(long ptr, float x, float y, float z);
    private native long getSceneNode(long ptr);
    private native void activate(long ptr);
    private native void deactivate(long ptr);
    private native void clearAllScriptRefIfNeeded(long ptr);
    private native void setIsDirty(long ptr, boolean dirty);
    private native boolean getIsDirty(long ptr);
    private native boolean getIsEnabled(long ptr);
    private native void setIsEnabled(long ptr, boolean enabled);
    private native void setIsActive(long ptr, boolean active);
    private native boolean getIsEnableSerialize(long ptr);
    private native void setIsEnableSerialize(long ptr, boolean enable);
    private native long getLocalID(long ptr);
    private native void setLocalID(long ptr, long id);
    private native String getName(long ptr);
    private native void setName(long ptr, String name);
    private native String getGuid(long ptr);
    private native void setGuid(long ptr, String guid);
    private native void enableLifeCircleCallback(long ptr, boolean enable);
    private native String getClassName(long ptr);

    private native void addCollider(long ptr, long node);
    private native boolean removeCollider(long ptr, long node);
    private native int getNumCollider(long ptr);
    private native long getColliderByIndex(long ptr, int index);
    private native void setColliderRadius(long ptr, float radius);
    private native float getColliderRadius(long ptr);
    private native void setColliderRadiusCurveType(long ptr, int curveType);
    private native int getColliderRadiusCurveType(long ptr);
    private native void setColliderRadiusByNodeIndex(long ptr, int index, float radius);
    private native void addSceneNodeMask(long ptr, long node);
    private native void removeSceneNodeMask(long ptr, long node);
    private native int getMaskSceneNodeNum(long ptr);
    private native long getMaskSceneNodeByIndex(long ptr, int index);

    @Override
    public long newObject() {
        return this.nativeNew();
    }


    @Override
    public void destroy() {
        this.destroy(ptr);
    }

    @Override
    public void cloneTo(HTComponent component) {
        // A null target is sent as handle 0, so native code receives a zero pointer rather than a
        // Java null.
        this.cloneTo(this.ptr, component == null ? 0 : component.getNativePtr());
    }

    public float getElasticity() {
        return this.getElasticity(ptr);
    }

    public void setElasticity(float elasticity) {
        this.setElasticity(ptr, elasticity);
    }

    public float getStiffness() {
        return this.getStiffness(ptr);
    }

    public void setStiffness(float stiffness) {
        this.setStiffness(ptr, stiffness);
    }

    public float getFriction() {
        return this.getFriction(ptr);
    }

    public void setFriction(float friction) {
        this.setFriction(ptr, friction);
    }

    public float getMass() {
        return this.getMass(ptr);
    }

    public void setMass(float mass) {
        this.setMass(ptr, mass);
    }

    /**
     * Returns the HVector3 produced by the native call as is, while setScale takes three separate
     * floats instead of a vector.
     */
    public HVector3 getScale() {
        return this.getScale(ptr);
    }

    public void setScale(float x, float y, float z) {
        this.setScale(ptr, x, y, z);
    }

    public void setInternalGravity(float x,float y,float z) {
        this.setInternalGravity(ptr, x, y, z);
    }

    @Override
    public HTSceneNode getSceneNode() {
        // Builds a new HTSceneNode around the returned handle on every call, so two calls give
        // distinct Java objects for the same node and == between them is false. The result is
        // never null, even for handle 0.
        return new HTSceneNode(this.getSceneNode(ptr));
    }

    @Override
    public void activate() {
        this.activate(ptr);
    }

    @Override
    public void deactivate() {
        this.deactivate(ptr);
    }

    @Override
    public void clearAllScriptRefIfNeeded() {
        this.clearAllScriptRefIfNeeded(ptr);
    }

    @Override
    public void setIsDirty(boolean dirty) {
        this.setIsDirty(ptr, dirty);
    }

    @Override
    public boolean getIsDirty() {
        return this.getIsDirty(ptr);
    }

    @Override
    public boolean getIsEnabled() {
        return this.getIsEnabled(ptr);
    }

    @Override
    public void setIsEnabled(boolean enable) {
        this.setIsEnabled(ptr, enable);
    }

    @Override
    public void setIsActive(boolean active) {
        this.setIsActive(ptr, active);
    }

    @Override
    public boolean getIsEnableSerialize() {
        return this.getIsEnableSerialize(ptr);
    }

    @Override
    public void setIsEnableSerialize(boolean enable) {
        this.setIsEnableSerialize(ptr, enable);
    }

    @Override
    public long getLocalID() {
        return this.getLocalID(ptr);
    }

    @Override
    public void setLocalID(long id) {
        this.setLocalID(ptr, id);
    }

    @Override
    public String getName() {
        return this.getName(ptr);
    }

    @Override
    public void setName(String name) {
        this.setName(ptr, name);
    }

    @Override
    public String getGuid() {
        return this.getGuid(ptr);
    }

    @Override
    public void setGuid(String guid) {
        this.setGuid(ptr, guid);
    }

    @Override
    public void enableLifeCircleCallback(boolean enable) {
        this.enableLifeCircleCallback(ptr, enable);
    }

    @Override
    public String getClassName() {
        return this.getClassName(ptr);
    }

    public void addCollider(HTSceneNode collider) {
        // A null collider is sent as handle 0; the node is identified only by its native pointer.
        this.addCollider(ptr, collider == null ? 0 : collider.getNativePtr());
    }

    public boolean removeCollider(HTSceneNode collider) {
        // Returns the native result unchanged; a null collider is sent as handle 0.
        return this.removeCollider(ptr, collider == null ? 0 : collider.getNativePtr());
    }

    public int getNumCollider() {
        return this.getNumCollider(ptr);
    }

    public HTSceneNode getColliderByIndex(int index) {
        // The index is not checked in Java and goes straight to native code; getNumCollider gives
        // the count to iterate against. Each call wraps the handle in a new HTSceneNode.
        return new HTSceneNode(this.getColliderByIndex(ptr, index));
    }

    public void setColliderRadius(float radius) {
        this.setColliderRadius(ptr, radius);
    }

    public float getColliderRadius() {
        return this.getColliderRadius(ptr);
    }

    /**
     * The curve type is a bare int with no enum or range check on the Java side.
     */
    public void setColliderRadiusCurveType(int curveType) {
        this.setColliderRadiusCurveType(ptr, curveType);
    }

    public int getColliderRadiusCurveType() {
        return this.getColliderRadiusCurveType(ptr);
    }

    /**
     * Targets one entry chosen by nodeIndex, where setColliderRadius takes no index; the index is
     * not range-checked here.
     */
    public void setColliderRadiusByNodeIndex(int nodeIndex,float radius) {
        this.setColliderRadiusByNodeIndex(ptr, nodeIndex, radius);
    }

    /**
     * Mask nodes form a list of their own, apart from the colliders, and are read back through
     * getMaskSceneNodeNum and getMaskSceneNodeByIndex. A null node is sent as 0.
     */
    public void addSceneNodeMask(HTSceneNode node) {
        this.addSceneNodeMask(ptr, node == null ? 0 : node.getNativePtr());
    }

    public void removeSceneNodeMask(HTSceneNode node) {
        this.removeSceneNodeMask(ptr, node == null ? 0 : node.getNativePtr());
    }

    public int getMaskSceneNodeNum() {
        return this.getMaskSceneNodeNum(ptr);
    }

    public HTSceneNode getMaskSceneNodeByIndex(int index) {
        // The index is passed unchecked, and the handle is wrapped in a new HTSceneNode on each
        // call, so the result is never null.
        return new HTSceneNode(this.getMaskSceneNodeByIndex(ptr, index));
    }
}
