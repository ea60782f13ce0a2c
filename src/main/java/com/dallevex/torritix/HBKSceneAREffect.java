/*
 * Exposes operations on a native scene-node object through JNI, holding no state of its own beyond
 * the handle inherited from HTSceneNode and read as this.ptr. Each public method forwards to a
 * private native method with the same name, whose extra leading long parameter receives that
 * handle, and Java overloading selects the native version by that signature. Object arguments are
 * reduced to their handles through getNativePtr(), with null sent as 0L. Handles that come back
 * are wrapped in newly constructed Java objects on every call. Enum values cross the boundary as
 * plain ints, so the declaration order of those enums is tied to the numbers exchanged with the
 * native side.
 */
package com.dallevex.torritix;

/**
 * Adds a static effect code and a face-detection toggle to the base API, and re-declares every
 * other HTSceneNode operation so that it runs through this class's own native bindings.
 */
public class HBKSceneAREffect extends HTSceneNode {
    /**
     * Makes no native call; the wrapper only adopts the given handle through the superclass, and
     * every instance method below then passes that same handle on.
     */
    public HBKSceneAREffect(long ptr) {
        super(ptr);
    }

    /**
     * @return 效果code
     */
    public static int effectCode(){
        // Needs no instance or handle because the native getter is static, so it can be called
        // before any HBKSceneAREffect exists.
        return getEffectCode();
    }

    public void enableFace3DDetectionAIFeature(boolean enable) {
        enableFace3DDetectionAIFeature(this.ptr, enable);
    }

    @Override
    public void activate() {
        activate(this.ptr);
    }

    @Override
    public boolean addChild(HNode node) {
        // A null node is sent as handle 0L rather than throwing in Java, and the same null-to-0L
        // conversion is used for every wrapper-typed argument in this class.
        return addChild(this.ptr, node == null ? 0L : node.getNativePtr());
    }

    @Override
    public HNode addChildrenWithConfigPackage(String configPackageName) {
        // Always returns a new HNode, never null, whatever handle the native call yields, so a
        // caller that needs to detect an empty result must inspect getNativePtr() on the returned
        // object.
        return new HNode(addChildrenWithConfigPackage(this.ptr, configPackageName));
    }

    @Override
    public HTComponent addComponent(HTComponent component) {
        // The result is a fresh wrapper and never the argument object itself, even if both hold
        // the same handle; compare results with getNativePtr(), not with ==.
        return new HTComponent(addComponent(this.ptr, component == null ? 0L : component.getNativePtr()));
    }

    @Override
    public void addSceneNodeFromModel(HTModel model, boolean isComponentScene) {
        addSceneNodeFromModel(this.ptr, model == null ? 0L : model.getNativePtr(), isComponentScene);
    }

    @Override
    public boolean appendChildToGroup(HNode node, String name) {
        return appendChildToGroup(this.ptr, node == null ? 0L : node.getNativePtr(), name);
    }

    @Override
    public void attachModel(HTModel model) {
        attachModel(this.ptr, model == null ? 0L : model.getNativePtr());
    }

    @Override
    public void clearAllChildren() {
        clearAllChildren(this.ptr);
    }

    @Override
    public void clearAllScriptRefIfNeeded() {
        clearAllScriptRefIfNeeded(this.ptr);
    }

    @Override
    public void clearChildren() {
        clearChildren(this.ptr);
    }

    @Override
    public void clearChildrenInGroup(String name) {
        clearChildrenInGroup(this.ptr, name);
    }

    @Override
    public HTAnimator createAnimator() {
        return new HTAnimator(createAnimator(this.ptr));
    }

    @Override
    public HTCamera createCamera() {
        return new HTCamera(createCamera(this.ptr));
    }

    @Override
    public HTSceneNode createChild(String name) {
        // The child is wrapped as the base HTSceneNode type, so the methods that only this class
        // declares are not reachable on it without re-wrapping its handle.
        return new HTSceneNode(createChild(this.ptr, name));
    }

    @Override
    public HTComponent createComponent(String name) {
        return new HTComponent(createComponent(this.ptr, name));
    }

    @Override
    public HTMeshRenderer createMeshRenderer() {
        return new HTMeshRenderer(createMeshRenderer(this.ptr));
    }

    @Override
    public HTParticleSystem createParticleSystemComponent() {
        return new HTParticleSystem(createParticleSystemComponent(this.ptr));
    }

    @Override
    public HTPhysicsBones createPhysicsBones() {
        return new HTPhysicsBones(createPhysicsBones(this.ptr));
    }

    @Override
    public HTSkinnedMeshRenderer createSkinnedMeshRenderer(String name) {
        return new HTSkinnedMeshRenderer(createSkinnedMeshRenderer(this.ptr, name));
    }

    @Override
    public HTTransform createTransform() {
        return new HTTransform(createTransform(this.ptr));
    }

    @Override
    public void deactivate() {
        deactivate(this.ptr);
    }

    @Override
    public HNode deattachFromParent() {
        // Unlike detachFromParent, this version returns a value: the native handle it yields,
        // wrapped as an HNode.
        return new HNode(deattachFromParent(this.ptr));
    }

    @Override
    public void delayDeattachFromParent() {
        delayDeattachFromParent(this.ptr);
    }

    @Override
    public void delayDestroy() {
        delayDestroy(this.ptr);
    }

    @Override
    public void destroy() {
        // Nothing here clears or zeroes ptr, so after this call the wrapper still holds its old
        // handle and any later method still passes it to native code.
        destroy(this.ptr);
    }

    @Override
    public void destroyChild(HNode child) {
        // A null child reaches the native side as 0L, in the same way as in addChild.
        destroyChild(this.ptr, child == null ? 0L : child.getNativePtr());
    }

    @Override
    public int detachComponent(HTComponent component) {
        return detachComponent(this.ptr, component == null ? 0L : component.getNativePtr());
    }

    @Override
    public void detachFromParent() {
        detachFromParent(this.ptr);
    }

    @Override
    public void enableLifeCircleCallback(boolean enabled) {
        enableLifeCircleCallback(this.ptr, enabled);
    }

    @Override
    public HNode findNodeByGUID(String name) {
        return new HNode(findNodeByGUID(this.ptr, name));
    }

    @Override
    public HNode findNodeByPath(String name) {
        return new HNode(findNodeByPath(this.ptr, name));
    }

    @Override
    public HTSceneNode findSceneNode(String name) {
        return new HTSceneNode(findSceneNode(this.ptr, name));
    }

    @Override
    public boolean getActive() {
        return getActive(this.ptr);
    }

    @Override
    public HTStickerAnimationComponent getAnimationComponent() {
        return new HTStickerAnimationComponent(getAnimationComponent(this.ptr));
    }

    @Override
    public HTAnimator getAnimator() {
        return new HTAnimator(getAnimator(this.ptr));
    }

    @Override
    public int getAutoBatchLayer() {
        return getAutoBatchLayer(this.ptr);
    }

    @Override
    public HTCamera getCameraComponent() {
        return new HTCamera(getCameraComponent(this.ptr));
    }

    @Override
    public HNode getChildByIndex(int childIndex) {
        // childIndex is passed on with no Java-side range check; this method and
        // getChildNodeByIndex call separate natives and differ only in wrapping the result as
        // HNode or as HTSceneNode.
        return new HNode(getChildByIndex(this.ptr, childIndex));
    }

    @Override
    public HTSceneNode getChildNodeByIndex(int childIndex) {
        return new HTSceneNode(getChildNodeByIndex(this.ptr, childIndex));
    }

    @Override
    public int getChildNum() {
        return getChildNum(this.ptr);
    }

    @Override
    public int getChildrenCount() {
        // Calls a native separate from getChildNum; nothing in Java relates the two counts to each
        // other.
        return getChildrenCount(this.ptr);
    }

    @Override
    public String getClassName() {
        return getClassName(this.ptr);
    }

    @Override
    public HTComponent getComponent(String className) {
        return new HTComponent(getComponent(this.ptr, className));
    }

    @Override
    public HTComponent getComponentByIndex(int index) {
        return new HTComponent(getComponentByIndex(this.ptr, index));
    }

    @Override
    public float getEyeBlinkLeft() {
        return getEyeBlinkLeft(this.ptr);
    }

    @Override
    public float getEyeBlinkRight() {
        return getEyeBlinkRight(this.ptr);
    }

    @Override
    public boolean getIsActive() {
        // getActive, getIsActive and isActivated each call their own native and share no Java-side
        // state, so their results are not derived from one another here.
        return getIsActive(this.ptr);
    }

    @Override
    public boolean getIsEnableDetachFromParent() {
        return getIsEnableDetachFromParent(this.ptr);
    }

    @Override
    public boolean getIsFlipX() {
        return getIsFlipX(this.ptr);
    }

    @Override
    public boolean getIsStatic() {
        return getIsStatic(this.ptr);
    }

    @Override
    public float getJawOpen() {
        return getJawOpen(this.ptr);
    }

    @Override
    public int getLayer() {
        return getLayer(this.ptr);
    }

    @Override
    public HBKMaterialManager getMaterialManager() {
        return new HBKMaterialManager(getMaterialManager(this.ptr));
    }

    @Override
    public HTMeshRenderer getMeshRenderer() {
        return new HTMeshRenderer(getMeshRenderer(this.ptr));
    }

    @Override
    public HBKModelManager getModelManager() {
        return new HBKModelManager(getModelManager(this.ptr));
    }

    @Override
    public String getName() {
        return getName(this.ptr);
    }

    @Override
    public int getNumComponent() {
        return getNumComponent(this.ptr);
    }

    @Override
    public int getOrder() {
        return getOrder(this.ptr);
    }

    @Override
    public HNode getParent() {
        return new HNode(getParent(this.ptr));
    }

    @Override
    public HTParticleSystem getParticleSystemComponent() {
        return new HTParticleSystem(getParticleSystemComponent(this.ptr));
    }

    @Override
    public HVector3 getPosition() {
        // Vector getters return the HVector3 object handed back by the native call directly,
        // instead of wrapping a long handle.
        return getPosition(this.ptr);
    }

    @Override
    public HTSceneNode.HPrefabAssetType getPrefabType() {
        // Uses the native int as an index into values(); a value outside 0 to length-1 throws
        // ArrayIndexOutOfBoundsException. For example, if the enum had three constants, 1 would
        // give the second constant and 3 would throw.
        return HTSceneNode.HPrefabAssetType.values()[getPrefabType(this.ptr)];
    }

    @Override
    public HTRenderer getRenderer() {
        return new HTRenderer(getRenderer(this.ptr));
    }

    @Override
    public HTRenderer getRendererInChildren() {
        return new HTRenderer(getRendererInChildren(this.ptr));
    }

    @Override
    public HVector3 getRotate() {
        return getRotate(this.ptr);
    }

    @Override
    public HVector3 getRotateV() {
        return getRotateV(this.ptr);
    }

    @Override
    public HVector3 getScaleV() {
        return getScaleV(this.ptr);
    }

    @Override
    public HTScene getScene() {
        return new HTScene(getScene(this.ptr));
    }

    @Override
    public HBKCommon.HBKSceneAnimationState getSceneAnimationState() {
        // Follows the same index lookup as getPrefabType, so reordering the HBKSceneAnimationState
        // constants changes which state each native int maps to.
        return HBKCommon.HBKSceneAnimationState.values()[getSceneAnimationState(this.ptr)];
    }

    @Override
    public HBKSceneManager getSceneManager() {
        return new HBKSceneManager(getSceneManager(this.ptr));
    }

    @Override
    public HBKShaderManager getShaderManager() {
        return new HBKShaderManager(getShaderManager(this.ptr));
    }

    @Override
    public HTSkinnedMeshRenderer getSkinnedMeshRenderer() {
        return new HTSkinnedMeshRenderer(getSkinnedMeshRenderer(this.ptr));
    }

    @Override
    public HTTransform getTransform() {
        return new HTTransform(getTransform(this.ptr));
    }

    @Override
    public HVector3 getTranslateV() {
        return getTranslateV(this.ptr);
    }

    @Override
    public HVector3 getWorldPosition() {
        return getWorldPosition(this.ptr);
    }

    @Override
    public boolean insertChild(HTSceneNode child, int index) {
        // A null child becomes 0L, and index is passed on without any bounds check in Java.
        return insertChild(this.ptr, child == null ? 0L : child.getNativePtr(), index);
    }

    @Override
    public boolean insertComponent(HTComponent component, int insertIndex) {
        return insertComponent(this.ptr, component == null ? 0L : component.getNativePtr(), insertIndex);
    }

    @Override
    public boolean isActivated() {
        return isActivated(this.ptr);
    }

    @Override
    public boolean isMarkDestroyed() {
        return isMarkDestroyed(this.ptr);
    }

    @Override
    public void loadEffectConfig(String name) {
        loadEffectConfig(this.ptr, name);
    }

    @Override
    public long newObject() {
        // Creates a separate native object through nativeNew and returns its handle without
        // storing it, so this.ptr and this wrapper are unchanged and the new handle goes only to
        // the caller.
        return nativeNew();
    }

    @Override
    public boolean reAttachToParent(HTSceneNode parentNode) {
        return reAttachToParent(this.ptr, parentNode == null ? 0L : parentNode.getNativePtr());
    }

    @Override
    public boolean reAttachToParentWithIndex(HTSceneNode parentNode, int insertIndex) {
        // Takes the same null-to-0L conversion for parentNode as reAttachToParent and adds the
        // insert position unchanged.
        return reAttachToParentWithIndex(this.ptr, parentNode == null ? 0L : parentNode.getNativePtr(), insertIndex);
    }

    @Override
    public boolean removeChild(HNode node) {
        return removeChild(this.ptr, node == null ? 0L : node.getNativePtr());
    }

    @Override
    public void removeComponent(HTComponent component) {
        removeComponent(this.ptr, component == null ? 0L : component.getNativePtr());
    }

    @Override
    public void removeComponents() {
        removeComponents(this.ptr);
    }

    @Override
    public void removeKeyEventsListener() {
        removeKeyEventsListener(this.ptr);
    }

    @Override
    public void removeMouseWheelEventsListener() {
        removeMouseWheelEventsListener(this.ptr);
    }

    @Override
    public void removeTouchEventsListener() {
        removeTouchEventsListener(this.ptr);
    }

    @Override
    public void reset() {
        reset(this.ptr);
    }

    @Override
    public void resetTransform(boolean pUpdate) {
        resetTransform(this.ptr, pUpdate);
    }

    @Override
    public void rotate(float x, float y, float z) {
        rotate(this.ptr, x, y, z);
    }

    @Override
    public void setActive(boolean enabled, boolean isRecursion) {
        // enabled and isRecursion are forwarded as given; setIsActive below takes the same pair of
        // flags but goes to a different native.
        setActive(this.ptr, enabled, isRecursion);
    }

    @Override
    public void setAnimationListener(String animationName, HBKCallback1<String> callback) {
        // The callback object is passed to native code as a Java reference, and no field in this
        // class keeps it.
        setAnimationListener(this.ptr, animationName, callback);
    }

    @Override
    public void setAutoBatchLayer(int layer) {
        setAutoBatchLayer(this.ptr, layer);
    }

    @Override
    public void setIsActive(boolean enabled, boolean recursion) {
        setIsActive(this.ptr, enabled, recursion);
    }

    @Override
    public void setIsComponentScene(boolean flag) {
        setIsComponentScene(this.ptr, flag);
    }

    @Override
    public void setIsFlipY(boolean flag) {
        setIsFlipY(this.ptr, flag);
    }

    @Override
    public void setIsStatic(boolean isStatic, boolean recursion) {
        setIsStatic(this.ptr, isStatic, recursion);
    }

    @Override
    public void setIsSupportMultiFaces(boolean isSupportMultiFaces) {
        setIsSupportMultiFaces(this.ptr, isSupportMultiFaces);
    }

    @Override
    public void setLayer(int layer, boolean bIsRecursion) {
        setLayer(this.ptr, layer, bIsRecursion);
    }

    @Override
    public void setName(String pName) {
        setName(this.ptr, pName);
    }

    @Override
    public void setNodeTreeVisible(boolean flag) {
        setNodeTreeVisible(this.ptr, flag);
    }

    @Override
    public void setOrder(int order) {
        setOrder(this.ptr, order);
    }

    @Override
    public void setPosition(float x, float y, float z) {
        setPosition(this.ptr, x, y, z);
    }

    @Override
    public void setPrefabType(HTSceneNode.HPrefabAssetType type, boolean isRecursion) {
        // Sends type.ordinal(), the reverse of getPrefabType's values() lookup, so a set followed
        // by a get yields the same constant only if the native side returns the stored int. A null
        // type throws NullPointerException before any native call is made.
        setPrefabType(this.ptr, type.ordinal(), isRecursion);
    }

    @Override
    public void setRenderGroup(int group) {
        setRenderGroup(this.ptr, group);
    }

    @Override
    public void setRotate(float x, float y, float z) {
        setRotate(this.ptr, x, y, z);
    }

    @Override
    public void setScale(float x, float y, float z) {
        setScale(this.ptr, x, y, z);
    }

    @Override
    public void setScene(HTScene scene) {
        // A null scene is sent as 0L, like every other wrapper-typed argument in this class.
        setScene(this.ptr, scene == null ? 0L : scene.getNativePtr());
    }

    @Override
    public void setStateListener(String state, HBKCallback1<Boolean> callback) {
        setStateListener(this.ptr, state, callback);
    }

    @Override
    public void setStickerTransform(String json) {
        // The JSON text is passed through unchanged; nothing in Java parses or checks it.
        setStickerTransform(this.ptr, json);
    }

    @Override
    public void setTextureForceSyncProcess(boolean isForce) {
        setTextureForceSyncProcess(this.ptr, isForce);
    }

    @Override
    public void setTransformDirty() {
        setTransformDirty(this.ptr);
    }

    @Override
    public void setUpdateBeforeParent(boolean flag) {
        setUpdateBeforeParent(this.ptr, flag);
    }

    @Override
    public void setVisible(boolean flag) {
        setVisible(this.ptr, flag);
    }

    @Override
    public void updateCustomParameter(String name, String value) {
        // Both strings are passed through as they are, with no null check or encoding in Java.
        updateCustomParameter(this.ptr, name, value);
    }

    @Override
    public void updateTransform2(HMatrix mat) {
        // Unlike the other object arguments, the HMatrix goes to native code as a Java object and
        // not as a handle, so a null matrix reaches native code as null rather than as 0L.
        updateTransform2(this.ptr, mat);
    }

    @Override
    public HTSceneNode clone() {
        // Wraps the returned handle as HTSceneNode, not HBKSceneAREffect, so casting the result to
        // this class throws ClassCastException. Pass the handle through this class's constructor
        // to get these methods on the copy.
        return new HTSceneNode(clone(this.ptr));
    }

    /**
     * The only static native in this class, and so the only one called without a handle.
     */
    private native static int getEffectCode();

    private native void enableFace3DDetectionAIFeature(long ptr, boolean enable);

    /**
     * Every native declared from here onward that takes long ptr first receives this.ptr from its
     * public counterpart.
     */
    private native long clone(long ptr);

    private native void activate(long ptr);

    private native boolean addChild(long ptr, long node);

    private native long addChildrenWithConfigPackage(long ptr, String configPackageName);

    /**
     * Receives the component's handle, or 0L for null, and returns a handle that addComponent
     * wraps.
     */
    private native long addComponent(long ptr, long component);

    private native void addSceneNodeFromModel(long ptr, long model, boolean isComponentScene);

    private native boolean appendChildToGroup(long ptr, long node, String name);

    private native void attachModel(long ptr, long model);

    private native void clearAllChildren(long ptr);

    private native void clearAllScriptRefIfNeeded(long ptr);

    private native void clearChildren(long ptr);

    private native void clearChildrenInGroup(long ptr, String name);

    private native long createAnimator(long ptr);

    private native long createCamera(long ptr);

    private native long createChild(long ptr, String name);

    private native long createComponent(long ptr, String name);

    private native long createMeshRenderer(long ptr);

    private native long createParticleSystemComponent(long ptr);

    private native long createPhysicsBones(long ptr);

    private native long createSkinnedMeshRenderer(long ptr, String name);

    private native long createTransform(long ptr);

    private native void deactivate(long ptr);

    /**
     * Returns a handle that deattachFromParent wraps, whereas detachFromParent's native returns
     * nothing.
     */
    private native long deattachFromParent(long ptr);

    private native void delayDeattachFromParent(long ptr);

    private native void delayDestroy(long ptr);

    private native void destroy(long ptr);

    private native void destroyChild(long ptr, long child);

    private native int detachComponent(long ptr, long component);

    private native void detachFromParent(long ptr);

    private native void enableLifeCircleCallback(long ptr, boolean enabled);

    private native long findNodeByGUID(long ptr, String name);

    private native long findNodeByPath(long ptr, String name);

    private native long findSceneNode(long ptr, String name);

    private native boolean getActive(long ptr);

    private native long getAnimationComponent(long ptr);

    private native long getAnimator(long ptr);

    private native int getAutoBatchLayer(long ptr);

    private native long getCameraComponent(long ptr);

    private native long getChildByIndex(long ptr, int childIndex);

    private native long getChildNodeByIndex(long ptr, int childIndex);

    private native int getChildNum(long ptr);

    private native int getChildrenCount(long ptr);

    private native String getClassName(long ptr);

    /**
     * Looks a component up by class-name string; the public method wraps whatever handle this
     * returns.
     */
    private native long getComponent(long ptr, String className);

    private native long getComponentByIndex(long ptr, int index);

    private native float getEyeBlinkLeft(long ptr);

    private native float getEyeBlinkRight(long ptr);

    private native boolean getIsActive(long ptr);

    private native boolean getIsEnableDetachFromParent(long ptr);

    private native boolean getIsFlipX(long ptr);

    private native boolean getIsStatic(long ptr);

    private native float getJawOpen(long ptr);

    private native int getLayer(long ptr);

    private native long getMaterialManager(long ptr);

    private native long getMeshRenderer(long ptr);

    private native long getModelManager(long ptr);

    private native String getName(long ptr);

    private native int getNumComponent(long ptr);

    private native int getOrder(long ptr);

    private native long getParent(long ptr);

    private native long getParticleSystemComponent(long ptr);

    /**
     * Declared to return HVector3, so native code hands back the Java object itself; the other
     * vector getters are declared the same way.
     */
    private native HVector3 getPosition(long ptr);

    /**
     * Supplies the int that getPrefabType uses as an index into HPrefabAssetType.values().
     */
    private native int getPrefabType(long ptr);

    private native long getRenderer(long ptr);

    private native long getRendererInChildren(long ptr);

    private native HVector3 getRotate(long ptr);

    private native HVector3 getRotateV(long ptr);

    private native HVector3 getScaleV(long ptr);

    private native long getScene(long ptr);

    /**
     * Supplies the int that getSceneAnimationState uses as an index into values().
     */
    private native int getSceneAnimationState(long ptr);

    private native long getSceneManager(long ptr);

    private native long getShaderManager(long ptr);

    private native long getSkinnedMeshRenderer(long ptr);

    private native long getTransform(long ptr);

    private native HVector3 getTranslateV(long ptr);

    private native HVector3 getWorldPosition(long ptr);

    private native boolean insertChild(long ptr, long child, int index);

    private native boolean insertComponent(long ptr, long component, int insertIndex);

    private native boolean isActivated(long ptr);

    private native boolean isMarkDestroyed(long ptr);

    private native void loadEffectConfig(long ptr, String name);

    /**
     * An instance method that takes no handle; its result is returned by newObject and never
     * stored.
     */
    private native long nativeNew();

    private native boolean reAttachToParent(long ptr, long parentNode);

    private native boolean reAttachToParentWithIndex(long ptr, long parentNode, int insertIndex);

    private native boolean removeChild(long ptr, long node);

    /**
     * Despite its parameter name, this receives the handle of the component being removed, passed
     * by removeComponent.
     */
    private native void removeComponent(long ptr, long newComponent);

    private native void removeComponents(long ptr);

    private native void removeKeyEventsListener(long ptr);

    private native void removeMouseWheelEventsListener(long ptr);

    private native void removeTouchEventsListener(long ptr);

    private native void reset(long ptr);

    private native void resetTransform(long ptr, boolean pUpdate);

    private native void rotate(long ptr, float x, float y, float z);

    private native void setActive(long ptr, boolean enabled, boolean isRecursion);

    /**
     * Takes the callback object itself, and does the same in setStateListener.
     */
    private native void setAnimationListener(long ptr, String animationName, HBKCallback1<String> callback);

    private native void setAutoBatchLayer(long ptr, int layer);

    private native void setIsActive(long ptr, boolean enabled, boolean recursion);

    private native void setIsComponentScene(long ptr, boolean flag);

    private native void setIsFlipY(long ptr, boolean flag);

    private native void setIsStatic(long ptr, boolean isStatic, boolean recursion);

    private native void setIsSupportMultiFaces(long ptr, boolean isSupportMultiFaces);

    private native void setLayer(long ptr, int layer, boolean bIsRecursion);

    private native void setName(long ptr, String pName);

    private native void setNodeTreeVisible(long ptr, boolean flag);

    private native void setOrder(long ptr, int order);

    private native void setPosition(long ptr, float x, float y, float z);

    /**
     * Receives the ordinal computed in setPrefabType, together with the recursion flag.
     */
    private native void setPrefabType(long ptr, int type, boolean isRecursion);

    private native void setRenderGroup(long ptr, int group);

    private native void setRotate(long ptr, float x, float y, float z);

    private native void setScale(long ptr, float x, float y, float z);

    private native void setScene(long ptr, long scene);

    private native void setStateListener(long ptr, String state, HBKCallback1<Boolean> callback);

    private native void setStickerTransform(long ptr, String json);

    private native void setTextureForceSyncProcess(long ptr, boolean isForce);

    private native void setTransformDirty(long ptr);

    private native void setUpdateBeforeParent(long ptr, boolean flag);

    private native void setVisible(long ptr, boolean flag);

    private native void updateCustomParameter(long ptr, String name, String value);

    /**
     * Takes the HMatrix object directly instead of a handle.
     */
    private native void updateTransform2(long ptr, HMatrix mat);

}
