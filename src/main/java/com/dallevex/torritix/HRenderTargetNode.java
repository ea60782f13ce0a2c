/*
 * Wraps a native node that draws into its own render target and forwards every call, with the
 * handle in ptr, to a private native method. On top of the shared node operations it configures
 * the target (size, a clear color or a copy of the input, MSAA, mipmaps, dirty drawing). It also
 * exposes the resulting texture and takes a pixel-readback callback. Node and texture results come
 * back as longs and are wrapped in new Java objects on each call.
 */
package com.dallevex.torritix;

public class HRenderTargetNode extends HNode {
	public HRenderTargetNode(long ptr) {
		super(ptr);
	}

	public static int effectCode() {
		// Can be called without any wrapper; it forwards to the static native getEffectCode.
		return getEffectCode();
	}

	public HRenderTargetNode create(String name) {
		// Passes this wrapper's handle along with the name and wraps the returned handle as a new
		// HRenderTargetNode; this wrapper's own ptr stays unchanged.
		return new HRenderTargetNode(create(ptr, name));
	}

	public HRenderTargetNode createWithSize(String name, int width, int height) {
		// Works like create but also sends width and height, which Java does not range-check, so
		// zero or negative sizes reach the native side as given.
		return new HRenderTargetNode(createWithSize(ptr, name, width, height));
	}

	public void enableDirtyDraw(boolean isEnable) {
		enableDirtyDraw(ptr, isEnable);
	}

	public void enableForceClearRenderTarget(boolean isEnable) {
		enableForceClearRenderTarget(ptr, isEnable);
	}

	@Override
	public void enableLifeCircleCallback(boolean enable) {
		enableLifeCircleCallback(ptr, enable);
	}

	public void enableMipmapGeneration(boolean isEnable) {
		enableMipmapGeneration(ptr, isEnable);
	}

	public void enableMsaa(int sampleCount) {
		// The sample count is passed through exactly as given, with no validation or rounding in
		// Java.
		enableMsaa(ptr, sampleCount);
	}

	public void enableOverridingAIDetectionInfo(boolean isEnable) {
		enableOverridingAIDetectionInfo(ptr, isEnable);
	}

	@Override
	public void activate() {
		activate(ptr);
	}

	@Override
	public boolean addChild(HNode node) {
		// A null node becomes handle 0 rather than a NullPointerException.
		return addChild(ptr, node == null ? 0 : node.getNativePtr());
	}

	@Override
	public HNode addChildrenWithConfigPackage(String configPath) {
		return new HNode(addChildrenWithConfigPackage(ptr, configPath));
	}

	@Override
	public boolean appendChildToGroup(HNode node, String groupName) {
		return appendChildToGroup(ptr, node == null ? 0 : node.getNativePtr(), groupName);
	}

	@Override
	public void clearAllChildren() {
		clearAllChildren(ptr);
	}

	@Override
	public void clearAllScriptRefIfNeeded() {
		clearAllScriptRefIfNeeded(ptr);
	}

	@Override
	public void clearChildrenInGroup(String groupName) {
		clearChildrenInGroup(ptr, groupName);
	}

	@Override
	public void deactivate() {
		deactivate(ptr);
	}

	@Override
	public HNode deattachFromParent() {
		// The returned handle is wrapped as a base HNode, not as this subclass.
		return new HNode(deattachFromParent(ptr));
	}

	@Override
	public void delayDeattachFromParent() {
		delayDeattachFromParent(ptr);
	}

	@Override
	public void delayDestroy() {
		delayDestroy(ptr);
	}

	@Override
	public void destroy() {
		destroy(ptr);
	}

	@Override
	public void destroyChild(HNode node) {
		destroyChild(ptr, node == null ? 0 : node.getNativePtr());
	}

	@Override
	public HNode findNodeByGUID(String guid) {
		// This never returns null, because a wrapper is built around whatever handle the lookup
		// returns; to tell whether anything matched, look at the wrapped handle itself.
		return new HNode(findNodeByGUID(ptr, guid));
	}

	@Override
	public HNode findNodeByPath(String path) {
		return new HNode(findNodeByPath(ptr, path));
	}

	@Override
	public int getAutoBatchLayer() {
		return getAutoBatchLayer(ptr);
	}

	@Override
	public HNode getChildByIndex(int index) {
		// The index is forwarded unchecked, and the result is always a new non-null HNode whatever
		// handle comes back.
		return new HNode(getChildByIndex(ptr, index));
	}

	@Override
	public int getChildrenCount() {
		return getChildrenCount(ptr);
	}

	@Override
	public String getClassName() {
		return getClassName(ptr);
	}

	@Override
	public String getName() {
		return getName(ptr);
	}

	@Override
	public int getOrder() {
		return getOrder(ptr);
	}

	@Override
	public HNode getParent() {
		return new HNode(getParent(ptr));
	}

	public HTexture2D getTexture() {
		// Each call builds a new HTexture2D around the returned handle, so the result is never
		// null and two calls yield distinct objects.
		return new HTexture2D(getTexture(ptr));
	}

	@Override
	public boolean isActivated() {
		return isActivated(ptr);
	}

	@Override
	public boolean isMarkDestroyed() {
		return isMarkDestroyed(ptr);
	}

	@Override
	public void loadEffectConfig(String configPath) {
		loadEffectConfig(ptr, configPath);
	}

	@Override
	public long newObject() {
		// Returns a new native handle without wrapping it or changing ptr.
		return nativeNew();
	}

	@Override
	public boolean removeChild(HNode node) {
		return removeChild(ptr, node == null ? 0 : node.getNativePtr());
	}

	@Override
	public void removeKeyEventsListener() {
		removeKeyEventsListener(ptr);
	}

	@Override
	public void removeMouseWheelEventsListener() {
		removeMouseWheelEventsListener(ptr);
	}

	@Override
	public void removeTouchEventsListener() {
		removeTouchEventsListener(ptr);
	}

	public void requestDraw() {
		requestDraw(ptr);
	}

	public boolean requestReadPixels() {
		// The boolean comes straight from native, and this method itself returns no pixel data.
		return requestReadPixels(ptr);
	}

	@Override
	public void reset() {
		reset(ptr);
	}

	@Override
	public void setAutoBatchLayer(int layer) {
		setAutoBatchLayer(ptr, layer);
	}

	@Override
	public void setName(String name) {
		setName(ptr, name);
	}

	@Override
	public void setOrder(int order) {
		setOrder(ptr, order);
	}

	public void setOverridingAIDetectionInfo(String overridingInfo) {
		// The info string is sent as is; enableOverridingAIDetectionInfo is a separate native
		// call, and nothing in Java ties the two together.
		setOverridingAIDetectionInfo(ptr, overridingInfo);
	}

	public void setOverridingBodyDetectionInfo(String overridingInfo) {
		setOverridingBodyDetectionInfo(ptr, overridingInfo);
	}

	public void setOverridingFaceDetectionInfo(String overridingInfo) {
		setOverridingFaceDetectionInfo(ptr, overridingInfo);
	}

	public void setReadPixelsCallback(HBKCallback1 callback) {
		// The callback is handed to native as a Java object reference rather than a handle, so a
		// null callback reaches native as null, not 0.
		setReadPixelsCallback(ptr, callback);
	}

	@Override
	public void setRenderGroup(int group) {
		setRenderGroup(ptr, group);
	}

	public void setRenderTargetInitWithClearColor(float r, float g, float b, float a) {
		// The components are sent as floats in r, g, b, a order, with no scaling or clamping in
		// Java.
		setRenderTargetInitWithClearColor(ptr, r, g, b, a);
	}

	public void setRenderTargetInitWithCopyInput() {
		// This is a second way to initialise the target, alongside
		// setRenderTargetInitWithClearColor; each forwards to its own native method, and neither
		// Java method touches the other.
		setRenderTargetInitWithCopyInput(ptr);
	}

	public void setRenderTargetName(String name) {
		// Forwards to its own native setter, which is separate from the one setName uses.
		setRenderTargetName(ptr, name);
	}

	public void setSize(int width, int height, boolean strict) {
		// The strict flag is forwarded unchanged, and width and height are not checked in Java.
		setSize(ptr, width, height, strict);
	}

	@Override
	public void setUpdateBeforeParent(boolean enable) {
		setUpdateBeforeParent(ptr, enable);
	}

	@Override
	public void updateCustomParameter(String key, String value) {
		updateCustomParameter(ptr, key, value);
	}

	/**
	 * Handles are always the first argument, and the other parameters are primitives or Strings
	 * except in setReadPixelsCallback, which takes an HBKCallback1 object.
	 */
	private native long nativeNew();
	private native void activate(long ptr);
	private native boolean addChild(long ptr, long node);
	private native long addChildrenWithConfigPackage(long ptr, String configPath);
	private native boolean appendChildToGroup(long ptr, long node, String groupName);
	private native void clearAllChildren(long ptr);
	private native void clearAllScriptRefIfNeeded(long ptr);
	private native void clearChildrenInGroup(long ptr, String groupName);
	private native long create(long ptr, String name);
	private native long createWithSize(long ptr, String name, int width, int height);
	private native void deactivate(long ptr);
	private native long deattachFromParent(long ptr);
	private native void delayDeattachFromParent(long ptr);
	private native void delayDestroy(long ptr);
	private native void destroy(long ptr);
	private native void destroyChild(long ptr, long node);
	private native void enableDirtyDraw(long ptr, boolean isEnable);
	private native void enableForceClearRenderTarget(long ptr, boolean isEnable);
	private native void enableLifeCircleCallback(long ptr, boolean enable);
	private native void enableMipmapGeneration(long ptr, boolean isEnable);
	private native void enableMsaa(long ptr, int sampleCount);
	private native void enableOverridingAIDetectionInfo(long ptr, boolean isEnable);
	private native long findNodeByGUID(long ptr, String guid);
	private native long findNodeByPath(long ptr, String path);
	private native int getAutoBatchLayer(long ptr);
	private native long getChildByIndex(long ptr, int index);
	private native int getChildrenCount(long ptr);
	private native String getClassName(long ptr);
	private native String getName(long ptr);
	private native int getOrder(long ptr);
	private native long getParent(long ptr);
	private native long getTexture(long ptr);
	private native boolean isActivated(long ptr);
	private native boolean isMarkDestroyed(long ptr);
	private native void loadEffectConfig(long ptr, String configPath);
	private native boolean removeChild(long ptr, long node);
	private native void removeKeyEventsListener(long ptr);
	private native void removeMouseWheelEventsListener(long ptr);
	private native void removeTouchEventsListener(long ptr);
	private native void requestDraw(long ptr);
	private native boolean requestReadPixels(long ptr);
	private native void reset(long ptr);
	private native void setAutoBatchLayer(long ptr, int layer);
	private native void setName(long ptr, String name);
	private native void setOrder(long ptr, int order);
	private native void setOverridingAIDetectionInfo(long ptr, String overridingInfo);
	private native void setOverridingBodyDetectionInfo(long ptr, String overridingInfo);
	private native void setOverridingFaceDetectionInfo(long ptr, String overridingInfo);
	private native void setReadPixelsCallback(long ptr, HBKCallback1 callback);
	private native void setRenderGroup(long ptr, int group);
	private native void setRenderTargetInitWithClearColor(long ptr, float r, float g, float b, float a);
	private native void setRenderTargetInitWithCopyInput(long ptr);
	private native void setRenderTargetName(long ptr, String name);
	private native void setSize(long ptr, int width, int height, boolean strict);
	private native void setUpdateBeforeParent(long ptr, boolean enable);
	private native void updateCustomParameter(long ptr, String key, String value);

	private static native int getEffectCode();
}
