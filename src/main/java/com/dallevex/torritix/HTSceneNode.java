/*
 * Java handle for a native scene-graph node. Each public method passes the inherited ptr value to
 * a private native method of the same name. Where a long handle comes back, it is wrapped in a new
 * Java object of the matching type. No other state is kept here, so ownership, lifetime and every
 * effect belong to the native side. Object arguments are reduced to their getNativePtr() value,
 * with null sent as 0. Two enums cross the boundary as plain ints: HPrefabAssetType and the scene
 * animation state.
 */
package com.dallevex.torritix;

/**
 * Extends HNode and overrides many of its methods, so calls made through an HNode reference reach
 * this class's own native entry points.
 */
public class HTSceneNode extends HNode {
    /**
     * Passes the given handle to HNode; nothing is allocated, looked up or checked here.
     */
    public HTSceneNode(long ptr) {
        super(ptr);
    }

    /**
     * Static, so it can be called without any node instance; the native getEffectCode takes no
     * handle.
     */
    public static int effectCode() {
        return getEffectCode();
    }

    /**
     * Constant order is part of the native contract. setPrefabType sends ordinal() and
     * getPrefabType indexes values(), so HNotAPrefab, HRegular and HModel travel as 0, 1 and 2.
     * Reordering or inserting constants changes what both sides read.
     */
    public enum HPrefabAssetType {
        HNotAPrefab,
        HRegular,
        HModel,
    }

    /**
     * Every call builds a fresh HTScene around the returned handle, so two calls give distinct
     * Java objects even when the native scene is the same. Compare handles, not references. No
     * check is made on the handle, so this never returns null.
     */
    public HTScene getScene() {
        return new HTScene(getScene(ptr));
    }

    public void setScene(HTScene scene) {
        // A null scene is sent as handle 0, the same null-to-0 mapping applied to every object
        // argument in this class.
        setScene(ptr, scene == null ? 0 : scene.getNativePtr());
    }

    /**
     * The four manager getters share the wrap-on-every-call pattern: a new wrapper per call, never
     * null.
     */
    public HBKSceneManager getSceneManager() {
        return new HBKSceneManager(getSceneManager(ptr));
    }

    public HBKModelManager getModelManager() {
        return new HBKModelManager(getModelManager(ptr));
    }

    public HBKShaderManager getShaderManager() {
        return new HBKShaderManager(getShaderManager(ptr));
    }

    public HBKMaterialManager getMaterialManager() {
        return new HBKMaterialManager(getMaterialManager(ptr));
    }

    public HTCamera getCameraComponent() {
        return new HTCamera(getCameraComponent(ptr));
    }

    public HTParticleSystem getParticleSystemComponent() {
        return new HTParticleSystem(getParticleSystemComponent(ptr));
    }

    public HTAnimator getAnimator() {
        return new HTAnimator(getAnimator(ptr));
    }

    public HTStickerAnimationComponent getAnimationComponent() {
        return  new HTStickerAnimationComponent(getAnimationComponent(ptr));
    }

    /**
     * Returns a wrapper around the handle the native call gives back, which need not equal the one
     * passed in. A null component is sent as 0.
     */
    public HTComponent addComponent(HTComponent componentPtr) {
        return new HTComponent(addComponent(ptr, componentPtr == null ? 0 : componentPtr.getNativePtr()));
    }

    /**
     * The class name goes to native code as a string. The result is always wrapped, even when no
     * component of that name is known.
     */
    public HTComponent getComponent(String className) {
        return new HTComponent(getComponent(ptr, className));
    }

    public void removeComponent(HTComponent componentPtr) {
        removeComponent(ptr, componentPtr == null ? 0 : componentPtr.getNativePtr());
    }

    public void removeComponents() {
        removeComponents(ptr);
    }

    /**
     * For a walk over components, getNumComponent gives the count to loop to. The index is passed
     * through without any range check on the Java side.
     */
    public HTComponent getComponentByIndex(int index) {
        return new HTComponent(getComponentByIndex(ptr, index));
    }

    public int getNumComponent() {
        return getNumComponent(ptr);
    }

    /**
     * Unlike removeComponent, this returns the native int result unchanged.
     */
    public int detachComponent(HTComponent componentPtr) {
        return detachComponent(ptr, componentPtr == null ? 0 : componentPtr.getNativePtr());
    }

    /**
     * The boolean result comes straight from native code. The index is not checked here.
     */
    public boolean insertComponent(HTComponent componentPtr, int index) {
        return insertComponent(ptr, componentPtr == null ? 0 : componentPtr.getNativePtr(), index);
    }

    public HTRenderer getRenderer(){
        return new HTRenderer(getRenderer(ptr));
    }

    /**
     * Separate native entry from getRenderer; the search scope is decided natively.
     */
    public HTRenderer getRendererInChildren() {
        return new HTRenderer(getRendererInChildren(ptr));
    }

    public HTMeshRenderer getMeshRenderer(){
        return new HTMeshRenderer(getMeshRenderer(ptr));
    }

    public HTSkinnedMeshRenderer getSkinnedMeshRenderer() {
        return new HTSkinnedMeshRenderer(getSkinnedMeshRenderer(ptr));
    }

    /**
     * The create methods below each return a wrapper around the handle of the component the native
     * side reports, built the same way as the getters.
     */
    public HTMeshRenderer createMeshRenderer() {
        return new HTMeshRenderer(createMeshRenderer(ptr));
    }

    public HTTransform createTransform() {
        return new HTTransform(createTransform(ptr));
    }

    public HTTransform getTransform() {
        return new HTTransform(getTransform(ptr));
    }

    /**
     * skeletonPath is forwarded as-is; no path handling happens in Java.
     */
    public HTSkinnedMeshRenderer createSkinnedMeshRenderer(String skeletonPath) {
        return new HTSkinnedMeshRenderer(createSkinnedMeshRenderer(ptr, skeletonPath));
    }

    public HTPhysicsBones createPhysicsBones() {
        return new HTPhysicsBones(createPhysicsBones(ptr));
    }

    public HTAnimator createAnimator() {
        return new HTAnimator(createAnimator(ptr));
    }

    public HTCamera createCamera() {
        return new HTCamera(createCamera(ptr));
    }

    public HTParticleSystem createParticleSystemComponent() {
        return new HTParticleSystem(createParticleSystemComponent(ptr));
    }

    /**
     * Returns the child typed as HTSceneNode, so scene-node methods can be called on it directly.
     */
    public HTSceneNode createChild(String name) {
        return new HTSceneNode(createChild(ptr, name));
    }

    public HTComponent createComponent(String className) {
        return new HTComponent(createComponent(ptr, className));
    }

    /**
     * The overrides from here on route base-class calls to this class's natives instead of
     * HNode's.
     */
    @Override
    public String getClassName() {
        return getClassName(ptr);
    }

    /**
     * Takes a path to a JSON file, not JSON text; the path is forwarded unread.
     */
    public void setStickerTransform(String jsonFilePath) {
        setStickerTransform(ptr, jsonFilePath);
    }

    @Override
    public void setUpdateBeforeParent(boolean flag) {
        setUpdateBeforeParent(ptr, flag);
    }

    /**
     * parameterName picks the parameter and jsonParameters carries its value as JSON text. Both
     * are forwarded unparsed.
     */
    @Override
    public void updateCustomParameter(String parameterName, String jsonParameters) {
        updateCustomParameter(ptr, parameterName, jsonParameters);
    }

    public void setIsSupportMultiFaces(boolean isSupportMultiFaces) {
        setIsSupportMultiFaces(ptr, isSupportMultiFaces);
    }

    /**
     * The three float getters below each read a single value straight from native code, with no
     * caching.
     */
    public float getEyeBlinkLeft() {
        return getEyeBlinkLeft(ptr);
    }

    public float getEyeBlinkRight() {
        return getEyeBlinkRight(ptr);
    }

    public float getJawOpen() {
        return getJawOpen(ptr);
    }

    @Override
    public void loadEffectConfig(String packageName){
        loadEffectConfig(ptr, packageName);
    }

    /**
     * The flag is forwarded unchanged; nothing is stored on the Java side.
     */
    public void setTextureForceSyncProcess(boolean isForceSync) {
        setTextureForceSyncProcess(ptr, isForceSync);
    }

    /**
     * Covariant override that returns HTSceneNode rather than the base type. It is built from the
     * handle returned by the private clone(long) overload, which is a separate method from this
     * one.
     */
    @Override
    public HTSceneNode clone() {
        return new HTSceneNode(clone(ptr));
    }

    /**
     * Takes an HTSceneNode, while addChild accepts any HNode. A null node is sent as 0 and the
     * index goes through unchecked.
     */
    public boolean insertChild(HTSceneNode node, int childIndex) {
        return insertChild(ptr, node == null ? 0 : node.getNativePtr(), childIndex);
    }

    /**
     * Any HNode can be appended. The group is named by string, and the boolean result is the
     * native one.
     */
    @Override
    public boolean appendChildToGroup(HNode childNode, String groupName) {
        return appendChildToGroup(ptr, childNode == null ? 0 : childNode.getNativePtr(), groupName);
    }

    @Override
    public void clearChildrenInGroup(String groupName) {
        clearChildrenInGroup(ptr, groupName);
    }

    public void rotate(float xAngle, float yAngle, float zAngle) {
        rotate(ptr, xAngle, yAngle, zAngle);
    }

    /**
     * recursive is forwarded for the native side to decide whether descendants change too.
     */
    public void setLayer(int layer, boolean recursive) {
        setLayer(ptr, layer, recursive);
    }

    @Override
    public int getAutoBatchLayer() {
        return getAutoBatchLayer(ptr);
    }

    @Override
    public void setAutoBatchLayer(int orderRec) {
        setAutoBatchLayer(ptr, orderRec);
    }

    public boolean getIsFlipX() {
        return getIsFlipX(ptr);
    }

    public void setIsFlipY(boolean isFlipY) {
        setIsFlipY(ptr, isFlipY);
    }

    /**
     * Returns the match typed as HTSceneNode, whereas findNodeByPath and findNodeByGUID return
     * plain HNode wrappers.
     */
    public HTSceneNode findSceneNode(String name) {
        return new HTSceneNode(findSceneNode(ptr, name));
    }

    @Override
    public HNode addChildrenWithConfigPackage(String configPackage) {
        // The returned handle is wrapped as a plain HNode, not HTSceneNode, so scene-node methods
        // need a new HTSceneNode around the same handle.
        return new HNode(addChildrenWithConfigPackage(ptr, configPackage));
    }

    public boolean getIsEnableDetachFromParent() {
        return getIsEnableDetachFromParent(ptr);
    }

    @Override
    public void delayDeattachFromParent() {
        delayDeattachFromParent(ptr);
    }

    /**
     * The callback object itself goes to native code, where the parameter is a raw HBKCallback1.
     * Because of erasure, the Boolean type argument is not enforced across the boundary.
     */
    public void setStateListener(String stateName, HBKCallback1<Boolean> callback) {
        setStateListener(ptr, stateName, callback);
    }

    @Override
    public void clearAllScriptRefIfNeeded() {
        clearAllScriptRefIfNeeded(ptr);
    }

    public void attachModel(HTModel model) {
        attachModel(ptr, model == null ? 0 : model.getNativePtr());
    }

    /**
     * Either argument may be null, and each is sent as 0. The result is always wrapped as
     * HTSceneNode.
     */
    public HTSceneNode instantiate(HNode sceneNode, HNode parent) {
        return new HTSceneNode(instantiate(ptr, sceneNode == null ? 0 : sceneNode.getNativePtr(),
                parent == null ? 0 : parent.getNativePtr()));
    }

    public void addSceneNodeFromModel(HTModel model, boolean isCloned) {
        addSceneNodeFromModel(ptr, model == null ? 0 : model.getNativePtr(), isCloned);
    }

    /**
     * Typed counterpart of getChildByIndex, which wraps the same kind of index lookup as a plain
     * HNode.
     */
    public HTSceneNode getChildNodeByIndex(int index) {
        return new HTSceneNode(getChildNodeByIndex(ptr, index));
    }

    @Override
    public void setRenderGroup(int renderGroup) {
        setRenderGroup(ptr, renderGroup);
    }

    public void setScale(float x, float y, float z) {
        setScale(ptr, x, y, z);
    }

    public void setRotate(float x, float y, float z) {
        setRotate(ptr, x, y, z);
    }

    public void setPosition(float x, float y, float z) {
        setPosition(ptr, x, y, z);
    }

    /**
     * The position getters below return HVector3 objects that native code builds directly, not
     * handles wrapped here.
     */
    public HVector3 getWorldPosition() {
        return getWorldPosition(ptr);
    }

    public HVector3 getTranslateV() {
        return getTranslateV(ptr);
    }

    public HVector3 getPosition() {
        return getPosition(ptr);
    }

    public HVector3 getScaleV() {
        return getScaleV(ptr);
    }

    public HVector3 getRotateV() {
        return getRotateV(ptr);
    }

    public HVector3 getRotate() {
        return getRotate(ptr);
    }

    public boolean getActive() {
        return getActive(ptr);
    }

    /**
     * setIsActive and setActive are separate natives. The second flag of this one is recursive;
     * the second flag of setActive is updateHierarchyActive.
     */
    public void setIsActive(boolean active, boolean recursive) {
        setIsActive(ptr, active, recursive);
    }

    public void setActive(boolean selfActive, boolean updateHierarchyActive) {
        setActive(ptr, selfActive, updateHierarchyActive);
    }

    public boolean getIsActive() {
        return getIsActive(ptr);
    }

    public int getLayer() {
        return getLayer(ptr);
    }


    public void setPrefabType(HPrefabAssetType type, boolean deep) {
        // type must not be null, or ordinal() throws NullPointerException. Example: HModel is sent
        // as 2.
        setPrefabType(ptr, type.ordinal(), deep);
    }

    public HPrefabAssetType getPrefabType() {
        // The native int is used as an array index. A value of 1 yields HRegular, and any value
        // outside 0 to 2 throws ArrayIndexOutOfBoundsException.
        return HPrefabAssetType.values()[getPrefabType(ptr)];
    }

    public void setIsComponentScene(boolean isComponentScene) {
        setIsComponentScene(ptr, isComponentScene);
    }

    public void setIsStatic(boolean isStatic, boolean includeChildren) {
        setIsStatic(ptr, isStatic, includeChildren);
    }

    public boolean getIsStatic() {
        return getIsStatic(ptr);
    }

    public HBKCommon.HBKSceneAnimationState getSceneAnimationState() {
        // Same ordinal decoding as getPrefabType: the constant order of
        // HBKCommon.HBKSceneAnimationState must match the native numbers, and an out-of-range
        // value throws.
        return HBKCommon.HBKSceneAnimationState.values()[getSceneAnimationState(ptr)];
    }

    public void setVisible(boolean visible) {
        setVisible(ptr, visible);
    }

    /**
     * As with setStateListener, the callback object is handed to native code typed raw, so the
     * String type argument is not checked there.
     */
    public void setAnimationListener(String animationName, HBKCallback1<String> callback) {
        setAnimationListener(ptr, animationName, callback);
    }

    public void resetTransform(boolean recursive) {
        resetTransform(ptr, recursive);
    }

    public void setNodeTreeVisible(boolean visible) {
        setNodeTreeVisible(ptr, visible);
    }

    /**
     * The HMatrix object itself is passed, not a handle taken from it.
     */
    public void updateTransform2(HMatrix matrix) {
        updateTransform2(ptr, matrix);
    }

    public int getChildNum() {
        return getChildNum(ptr);
    }

    /**
     * A null parent is sent as 0. The boolean result reports what the native side did.
     */
    public boolean reAttachToParent(HTSceneNode newParent) {
        return  reAttachToParent(ptr, newParent == null ? 0 : newParent.getNativePtr());
    }

    public boolean reAttachToParentWithIndex(HTSceneNode newParent, int index) {
        return reAttachToParentWithIndex(ptr, newParent == null ? 0 : newParent.getNativePtr(), index);
    }

    /**
     * Returns nothing, unlike deattachFromParent, which wraps the handle the native call returns
     * as an HNode.
     */
    public void detachFromParent() {
        detachFromParent(ptr);
    }

    @Override
    public HNode deattachFromParent() {
        return new HNode(deattachFromParent(ptr));
    }

    public void setTransformDirty() {
        setTransformDirty(ptr);
    }

    @Override
    public long newObject() {
        return nativeNew();
    }

    @Override
    public String getName() {
        return getName(ptr);
    }

    @Override
    public void setName(String value) {
        setName(ptr, value);
    }

    @Override
    public int getOrder() {
        return getOrder(ptr);
    }

    @Override
    public void setOrder(int value) {
        setOrder(ptr, value);
    }

    @Override
    public HNode getParent() {
        return new HNode(getParent(ptr));
    }

    /**
     * Neither destroy nor delayDestroy clears ptr, so this wrapper keeps the old handle after the
     * call.
     */
    @Override
    public void destroy() {
        destroy(ptr);
    }

    @Override
    public void delayDestroy() {
        delayDestroy(ptr);
    }

    @Override
    public void reset() {
        reset(ptr);
    }

    @Override
    public void activate() {
        activate(ptr);
    }

    @Override
    public void deactivate() {
        deactivate(ptr);
    }

    @Override
    public boolean isActivated() {
        return isActivated(ptr);
    }

    @Override
    public HNode findNodeByPath(String path) {
        return new HNode(findNodeByPath(ptr, path));
    }

    @Override
    public HNode findNodeByGUID(String guid) {
        return new HNode(findNodeByGUID(ptr, guid));
    }

    /**
     * Reads the mark from native code each time; nothing is cached in Java.
     */
    @Override
    public boolean isMarkDestroyed() {
        return isMarkDestroyed(ptr);
    }

    /**
     * addChild, removeChild and destroyChild accept any HNode and send null as 0.
     */
    @Override
    public boolean addChild(HNode childNode) {
        return addChild(ptr, childNode == null ? 0 : childNode.getNativePtr());
    }

    @Override
    public boolean removeChild(HNode childNode) {
        return removeChild(ptr, childNode == null ? 0 : childNode.getNativePtr());
    }

    @Override
    public void destroyChild(HNode childNode) {
        destroyChild(ptr, childNode == null ? 0 : childNode.getNativePtr());
    }

    /**
     * Not an override, and distinct from clearAllChildren, which overrides the HNode method and
     * calls its own native.
     */
    public void clearChildren() {
        clearChildren(ptr);
    }

    @Override
    public void clearAllChildren() {
        clearAllChildren(ptr);
    }

    @Override
    public int getChildrenCount() {
        return getChildrenCount(ptr);
    }

    @Override
    public HNode getChildByIndex(int index) {
        return new HNode(getChildByIndex(ptr, index));
    }

    /**
     * The flag is forwarded unchanged; no listener state is kept in Java.
     */
    @Override
    public void enableLifeCircleCallback(boolean enable) {
        enableLifeCircleCallback(ptr, enable);
    }

    /**
     * The three remove-listener methods each call their own native with only the handle.
     */
    @Override
    public void removeTouchEventsListener() {
        removeTouchEventsListener(ptr);
    }

    @Override
    public void removeKeyEventsListener() {
        removeKeyEventsListener(ptr);
    }

    @Override
    public void removeMouseWheelEventsListener() {
        removeMouseWheelEventsListener(ptr);
    }

    // native interface
    private native int getChildNum(long ptr);

    /**
     * Every native below takes this node's handle first. The long parameters after it are handles
     * of other objects, with 0 used for null.
     */
    private native boolean reAttachToParent(long ptr, long newParent);

    private native boolean reAttachToParentWithIndex(long ptr, long newParent, int index);

    private native void detachFromParent(long ptr);

    private native long deattachFromParent(long ptr);

    private native long createSkinnedMeshRenderer(long ptr, String skeletonPath);

    private native long createAnimator(long ptr);

    private native long createCamera(long ptr);

    private native long createPhysicsBones(long ptr);

    private native long createParticleSystemComponent(long ptr);

    private native long createChild(long ptr, String name);

    private native long createComponent(long ptr, String className);

    private static native int getEffectCode();

    private native void setScene(long ptr, long scenePtr);

    private native void resetTransform(long ptr, boolean recursive);

    private native long getScene(long ptr);

    private native HVector3 getWorldPosition(long ptr);

    private native HVector3 getTranslateV(long ptr);

    private native HVector3 getPosition(long ptr);

    private native HVector3 getScaleV(long ptr);

    private native HVector3 getRotateV(long ptr);

    private native HVector3 getRotate(long ptr);

    private native void setStickerTransform(long ptr, String path);

    private native void setPosition(long ptr, float x, float y, float z);

    private native void setScale(long ptr, float x, float y, float z);

    private native void setRotate(long ptr, float x, float y, float z);

    private native void setRenderGroup(long ptr, int g);


    private native long getSceneManager(long ptr);

    private native long getModelManager(long ptr);

    private native long getShaderManager(long ptr);

    private native long getMaterialManager(long ptr);

    private native long getCameraComponent(long ptr);

    private native long getParticleSystemComponent(long ptr);

    private native long getAnimator(long ptr);

    private native long getAnimationComponent(long ptr);

    private native long addComponent(long ptr, long componentPtr);

    private native long getComponent(long ptr, String className);

    private native void removeComponent(long ptr, long componentPtr);

    private native void removeComponents(long ptr);

    private native long getComponentByIndex(long ptr, int index);

    private native int getNumComponent(long ptr);

    private native int detachComponent(long ptr, long componentPtr);

    private native boolean insertComponent(long ptr, long componentPtr, int index);

    private native long getRenderer(long ptr);

    private native long getRendererInChildren(long ptr);

    private native long getMeshRenderer(long ptr);

    private native long createMeshRenderer(long ptr);

    private native long createTransform(long ptr);

    private native long getTransform(long ptr);

    private native long getSkinnedMeshRenderer(long ptr);

    private native void setUpdateBeforeParent(long ptr, boolean flag);

    private native String getClassName(long ptr);

    private native void updateCustomParameter(long ptr, String parameterName, String jsonParameters);

    private native void setIsSupportMultiFaces(long ptr, boolean isSupportMultiFaces);

    private native float getEyeBlinkLeft(long ptr);

    private native float getEyeBlinkRight(long ptr);

    private native float getJawOpen(long ptr);

    private native void loadEffectConfig(long ptr, String configPackage);

    private native void setTextureForceSyncProcess(long ptr, boolean isForceSync);

    private native long clone(long ptr);

    private native boolean insertChild(long ptr, long childNode, int childIndex);

    private native boolean appendChildToGroup(long ptr, long childNode, String groupName);

    private native void clearChildrenInGroup(long ptr, String groupName);

    private native void rotate(long ptr, float xAngle, float yAngle, float zAngle);

    private native void setLayer(long ptr, int layer, boolean recursive);

    private native int getAutoBatchLayer(long ptr);

    private native void setAutoBatchLayer(long ptr, int orderRec);

    private native boolean getIsFlipX(long ptr);

    private native void setIsFlipY(long ptr, boolean isFlipY);

    private native long findSceneNode(long ptr, String name);

    private native long addChildrenWithConfigPackage(long ptr, String configPackage);

    private native boolean getIsEnableDetachFromParent(long ptr);

    private native void delayDeattachFromParent(long ptr);

    /**
     * The callback parameter is raw here, so any HBKCallback1 object passes through.
     */
    private native void setStateListener(long ptr, String stateName, HBKCallback1 callback);

    private native void clearAllScriptRefIfNeeded(long ptr);

    private native void attachModel(long ptr, long modelPtr);

    private native long instantiate(long ptr, long sceneNode, long parent);

    private native void addSceneNodeFromModel(long ptr, long model, boolean isCloned);

    private native long getChildNodeByIndex(long ptr, int index);

    /**
     * An instance native that takes no handle argument, unlike its neighbours.
     */
    private native long nativeNew();

    private native String getName(long ptr);

    private native void setName(long ptr, String value);

    private native int getOrder(long ptr);

    private native void setOrder(long ptr, int value);

    private native long getParent(long ptr);

    private native void destroy(long ptr);

    private native void delayDestroy(long ptr);

    private native void reset(long ptr);

    private native void activate(long ptr);

    private native void deactivate(long ptr);

    private native boolean isActivated(long ptr);

    private native long findNodeByPath(long ptr, String path);

    private native long findNodeByGUID(long ptr, String guid);

    private native boolean isMarkDestroyed(long ptr);

    private native boolean addChild(long ptr, long childNode);

    private native boolean removeChild(long ptr, long childNode);

    private native void destroyChild(long ptr, long childNode);

    private native void clearChildren(long ptr);

    private native void clearAllChildren(long ptr);

    private native int getChildrenCount(long ptr);

    private native long getChildByIndex(long ptr, int index);

    private native void enableLifeCircleCallback(long ptr, boolean enable);

    private native void removeTouchEventsListener(long ptr);

    private native void removeKeyEventsListener(long ptr);

    private native void removeMouseWheelEventsListener(long ptr);

    private native void setActive(long ptr, boolean selfActive, boolean updateHierarchyActive);

    private native void setIsActive(long ptr, boolean active, boolean recursive);

    private native boolean getIsActive(long ptr);

    private native int getLayer(long ptr);

    private native boolean getActive(long ptr);

    /**
     * type carries the HPrefabAssetType ordinal, and getPrefabType returns the same encoding.
     */
    private native void setPrefabType(long ptr, int type, boolean deep);

    private native int getPrefabType(long ptr);

    private native void setIsComponentScene(long ptr, boolean isComponentScene);

    private native void setIsStatic(long ptr, boolean isStatic, boolean includeChildren);

    private native boolean getIsStatic(long ptr);

    /**
     * Returns the ordinal decoded by getSceneAnimationState.
     */
    private native int getSceneAnimationState(long ptr);

    private native void setVisible(long ptr, boolean visible);

    private native void setAnimationListener(long ptr, String animationName, HBKCallback1 callback);

    private native void setNodeTreeVisible(long ptr, boolean visible);

    /**
     * Receives the HMatrix object itself rather than a long handle.
     */
    private native void updateTransform2(long ptr, HMatrix matrix);

    private native void setTransformDirty(long ptr);
}
