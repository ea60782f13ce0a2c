/*
 * Wraps a native scene node and forwards each call to a private native method, passing the handle
 * held in the inherited ptr field as the first argument. Node arguments go in as their native
 * handles. Node results come back as longs that are wrapped in new HNode objects, so the Java
 * objects are thin views that carry nothing but that handle. The static effectCode needs no
 * instance at all.
 */
package com.dallevex.torritix;

public class HRecyclerViewDataSource extends HNode {
	/**
	 * Hands the native handle to the superclass unchecked, and every later call in this class
	 * sends exactly this value.
	 */
	public HRecyclerViewDataSource(long ptr) {
		super(ptr);
	}

	/**
	 * Being static, this can be read before any wrapper or native object exists; it only forwards
	 * to the static native getEffectCode.
	 */
	public static int effectCode() {
		return getEffectCode();
	}

	@Override
	public long newObject() {
		return nativeNew();
	}

	@Override
	public void activate() {
		activate(ptr);
	}

	@Override
	public boolean addChild(HNode node) {
		// A null node is sent as handle 0 instead of raising an exception here, and the boolean
		// result comes straight from the native side.
		return addChild(ptr, node == null ? 0 : node.getNativePtr());
	}

	@Override
	public HNode addChildrenWithConfigPackage(String configPackage) {
		// The result is wrapped as a plain HNode, not this subclass, and a new wrapper is built on
		// every call, so two calls give distinct Java objects that == cannot match even when their
		// handles are equal.
		return new HNode(addChildrenWithConfigPackage(ptr, configPackage));
	}

	@Override
	public boolean appendChildToGroup(HNode node, String group) {
		return appendChildToGroup(ptr, node == null ? 0 : node.getNativePtr(), group);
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
	public void clearChildrenInGroup(String group) {
		clearChildrenInGroup(ptr, group);
	}

	@Override
	public void deactivate() {
		deactivate(ptr);
	}

	@Override
	public HNode deattachFromParent() {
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
	public void enableLifeCircleCallback(boolean enabled) {
		enableLifeCircleCallback(ptr, enabled);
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
		// The index goes to native as given; Java does not test it against getChildrenCount.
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

	@Override
	public boolean isActivated() {
		return isActivated(ptr);
	}

	@Override
	public boolean isMarkDestroyed() {
		return isMarkDestroyed(ptr);
	}

	@Override
	public void loadEffectConfig(String config) {
		loadEffectConfig(ptr, config);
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

	@Override
	public void setRenderGroup(int renderGroup) {
		setRenderGroup(ptr, renderGroup);
	}

	@Override
	public void setUpdateBeforeParent(boolean updateBeforeParent) {
		setUpdateBeforeParent(ptr, updateBeforeParent);
	}

	@Override
	public void updateCustomParameter(String key, String value) {
		updateCustomParameter(ptr, key, value);
	}

	/**
	 * Each native method takes the handle as its first long argument instead of reading ptr
	 * itself, and node parameters are handles too, so only longs, booleans, ints and Strings cross
	 * into native code.
	 */
	private native long nativeNew();
	private native void activate(long ptr);
	private native boolean addChild(long ptr, long node);
	private native long addChildrenWithConfigPackage(long ptr, String configPackage);
	private native boolean appendChildToGroup(long ptr, long node, String group);
	private native void clearAllChildren(long ptr);
	private native void clearAllScriptRefIfNeeded(long ptr);
	private native void clearChildrenInGroup(long ptr, String group);
	private native void deactivate(long ptr);
	private native long deattachFromParent(long ptr);
	private native void delayDeattachFromParent(long ptr);
	private native void delayDestroy(long ptr);
	private native void destroy(long ptr);
	private native void destroyChild(long ptr, long node);
	private native void enableLifeCircleCallback(long ptr, boolean enabled);
	private native long findNodeByGUID(long ptr, String guid);
	private native long findNodeByPath(long ptr, String path);
	private native int getAutoBatchLayer(long ptr);
	private native long getChildByIndex(long ptr, int index);
	private native int getChildrenCount(long ptr);
	private native String getClassName(long ptr);
	private native String getName(long ptr);
	private native int getOrder(long ptr);
	private native long getParent(long ptr);
	private native boolean isActivated(long ptr);
	private native boolean isMarkDestroyed(long ptr);
	private native void loadEffectConfig(long ptr, String config);
	private native boolean removeChild(long ptr, long node);
	private native void removeKeyEventsListener(long ptr);
	private native void removeMouseWheelEventsListener(long ptr);
	private native void removeTouchEventsListener(long ptr);
	private native void reset(long ptr);
	private native void setAutoBatchLayer(long ptr, int layer);
	private native void setName(long ptr, String name);
	private native void setOrder(long ptr, int order);
	private native void setRenderGroup(long ptr, int renderGroup);
	private native void setUpdateBeforeParent(long ptr, boolean updateBeforeParent);
	private native void updateCustomParameter(long ptr, String key, String value);

	private static native int getEffectCode();
}
