/*
 * Wraps a node of a native node tree behind a long handle kept in ptr. The no-argument constructor
 * asks native code for a new node, and the long constructor adopts an existing one. Almost every
 * method passes ptr to a private native method of the same name. Node arguments are turned into
 * their handles, and a null node is sent as 0. Lookups and tree queries wrap whatever handle comes
 * back in a fresh HNode, so repeated calls never return the same Java object.
 */
package com.dallevex.torritix;

public class HNode implements HBKNodeInterface{

    /**
     * Methods marked Override implement HBKNodeInterface by passing ptr to the matching native.
     */
    @Override
    public String getName() {
    	return getName(ptr);
    }

    @Override
    public void setRenderGroup(int group) {
        setRenderGroup(ptr, group);
    }

    @Override
    public void reset() {
       reset(ptr);
    }

    @Override
    public void loadEffectConfig(String config) {
       loadEffectConfig(ptr, config);
    }

    @Override
    public void destroy() {
       destroy(ptr);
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
     * Returns the raw handle without a native call. The methods that take a child node use it to
     * turn their arguments into handles.
     */
    @Override
    public long getNativePtr() {
        return ptr;
    }

    /**
     * 创建一个HNode实例
     */
    public HNode() {
    	// The handle comes from nativeNew through newObject, and the returned value is stored
    	// without any check for 0.
    	this.ptr = newObject();
    }

    /**
     * Adopts an existing handle as is. The methods below use this constructor to wrap every handle
     * they get back, including 0.
     */
    public HNode(long ptr) {
        this.ptr = ptr;
    }

    /**
     * 清理所有引用到的js脚本，如果没有的话不用触发任何实现
     */
    public void clearAllScriptRefIfNeeded() {
    	clearAllScriptRefIfNeeded(ptr);
    }
    /**
     * 设置配置结点的名字
     * @param name 该配置结点的描述名字，即以后通过该名字查找配置结点。
     */
    public void  setName(final String name) {
    	setName(ptr, name);
    }
    
    /**
     * 根据当前结点来创建一个子配置树实例
     * @param config 配置树的相对路径
     * @return 子配置树的根入口
     */
    public HNode addChildrenWithConfigPackage(final String config) {
    	// The returned handle is wrapped without a check, so this never returns null. If native
    	// code returns 0, the result is an HNode whose ptr is 0.
    	return new HNode(addChildrenWithConfigPackage(ptr, config));
    };

    /**
     * 通过路径查找配置子结点
     * @param name 子结点路径
     * @return 子结点对象
     */
    public HNode findNodeByPath(final String name) {
    	// Never returns null, because the result wraps whatever handle native code returns.
    	return new HNode(findNodeByPath(ptr, name));
    }
    
    /**
     * 根据结点的唯一编号查找一个子结点。
     */
    public HNode findNodeByGUID(final String guid) {
    	return new HNode(findNodeByGUID(ptr, guid));
    };

    /**
     * 增加一个配置结点作为该结点的子结点
     * @param node 想要增加的子配置结点
     * @return 如果成功，则返回true，失败则返回false
     */
    public boolean addChild(final HNode node) {
    	// A null node is sent as handle 0, and the native side decides the boolean result.
    	return addChild(ptr, node != null ? node.getNativePtr() : 0);
    	
    }
    /**
     * 从该节点的层级树中删除一个子结点
     */
    public boolean removeChild(final HNode node) {
    	return removeChild(ptr, node != null ? node.getNativePtr() : 0);
    }

    /**
     * 清空所有的子配置，孙子配置...一网打尽
     */
    public void clearAllChildren() {
    	clearAllChildren(ptr);
    }
    /**
     * 让配置结点延迟释放，先从父结点分离引用，然后在后续的帧回收
     */
    public void delayDeattachFromParent() {
    	delayDeattachFromParent(ptr);
    }
    /**
     * 让配置结点直接解除与父结点的引用，如果没有其他引用，该实例会立即被释放。
     */
    public HNode deattachFromParent() {
    	// The result is always a new HNode, never this Java object, even when it wraps the same
    	// native handle.
    	return new HNode(deattachFromParent(ptr));
    }
    /**
     * 延迟销毁该配置结点。逻辑为先将引用从父结点删除，然后在下一帧统一的销毁
     */
    public void delayDestroy() {
    	delayDestroy(ptr);
    }
    /**
     * 根据结点的索引下标在配置树里查找该结点
     */
    public HNode getChildByIndex(int index) {
    	// The index goes to native code without a check, so the range, negative values included,
    	// is handled on the native side.
    	return new HNode(getChildByIndex(ptr, index));
    }

    /**
     * 将指定的子结点加入到配置组中
     * @param node 子结点
     * @param groupName 组名
     */
    public boolean appendChildToGroup(final HNode node, final String groupName) {
    	// A null node becomes handle 0, and groupName is passed through as given.
    	return appendChildToGroup(ptr, node != null?node.getNativePtr() : 0, groupName);
    }

    /**
     * 清空指定组中的所有子结点
     * @param groupName 组名
     */
    public void clearChildrenInGroup(final String groupName) {
    	clearChildrenInGroup(ptr, groupName);
    }

    /**
     * 获取父结点。
     */
    public HNode getParent() {
    	// Because the wrap is unconditional, the result is never null, even where the native side
    	// has no parent to return.
    	return new HNode(getParent(ptr));
    }

    /**
     * 获取该配置结点的子结点数量
     * @return 子结点的数量
     */
    public int getChildrenCount() {
    	return getChildrenCount(ptr);
    }

    /**
     * 获取配置结点的类名
     */
    public String getClassName() {
    	return getClassName(ptr);
    }

    /**
     * 清空配置树结点
     * @param child
     */
    public void destroyChild(final HNode child) {
    	// As in addChild, a null child is sent to native code as handle 0.
    	destroyChild(ptr, child !=null ? child.getNativePtr() : 0);
    }

    /**
     * 获取激活状态
     * @return 返回是否为激活状态
     */
    public boolean isActivated() {
    	return isActivated(ptr);
    }

    /**
     * 设置顺序rank，用于外部决定优先级
     * @param order
     */
    public void setOrder(int order) {
    	setOrder(ptr, order);
    }

    /**
     * 获取当前结点的顺序rank
     * @return rank
     */
    public int getOrder() {
    	return getOrder(ptr);
    }

    /**
     * 更新用户自定义参数
     * @param key id参数
     * @param value 值
     */
    public void updateCustomParameter(final String key, final String value) {
    	updateCustomParameter(ptr, key, value);
    }

    /**
     * 自动合批配置带来的layer
     */
    public void setAutoBatchLayer(int layer) {
    	setAutoBatchLayer(ptr, layer);
    }

    /**
     * Reads the layer back from native state; the Java side caches nothing.
     */
    public int getAutoBatchLayer() {
    	return getAutoBatchLayer(ptr);
    }

    /**
     * 移除该结点的键盘按键监听器
     */
    public void  removeKeyEventsListener() {
    	removeKeyEventsListener(ptr);
    }

    /**
     * 移除该结点的鼠标滚轮监听器
     */
    public void  removeMouseWheelEventsListener() {
    	removeMouseWheelEventsListener(ptr);
    }

    /**
     * 移除该结点的触摸事件监听器
     */
    public void removeTouchEventsListener() {
    	removeTouchEventsListener(ptr);
    }

    /**
     * Static, so it needs neither an instance nor a handle; it calls the static native
     * getEffectCode.
     */
    public static int effectCode() {
    	return getEffectCode();
    }

    /**
     * 设置该结点是否先于父结点更新
     */
    public void setUpdateBeforeParent(boolean updateBeforeParent) {
    	setUpdateBeforeParent(ptr, updateBeforeParent);
    }

    /**
     * 是否被标记为销毁
     */
    public boolean isMarkDestroyed() {
    	return isMarkDestroyed(ptr);
    };

    /**
     * 该结点激活的时候是否通知注册过回调的外部代码
     * @param enable 是否开启生命周期回调
     */
    public void enableLifeCircleCallback(boolean enable) {
    	enableLifeCircleCallback(ptr, enable);
    }

    /**
     * ptr is the only state this class holds. It is protected so subclasses can pass it to their
     * own natives. destroy, delayDestroy and the detach methods never change it, so it keeps its
     * old value after those calls.
     */
    protected long ptr;

    /**
     * Public and not final, so a subclass that overrides it changes the handle the no-argument
     * constructor stores.
     */
    public long newObject() {
        return nativeNew();
    }

    /**
     * These natives are private, so JNI binds them under HNode's class name and subclasses cannot
     * call them directly.
     */
    private native void setRenderGroup(long ptr, int group);
    private native void activate(long ptr);
    private native void deactivate(long ptr);
    private native void destroy(long ptr);
    private native void reset(long ptr);
    private native void loadEffectConfig(long ptr, String config);
    private native boolean isMarkDestroyed(long ptr);
    private native boolean isActivated(long ptr);
    private native int getOrder(long ptr);
    private native void setOrder(long ptr, int order);
    private native int getAutoBatchLayer(long ptr);
    private native void setAutoBatchLayer(long ptr, int layer);
    private native void updateCustomParameter(long ptr, String key, String value);
    private native void destroyChild(long ptr, long child);
    private native String getClassName(long ptr);
    private native boolean appendChildToGroup(long ptr, long child, String groupName);
    private native void clearChildrenInGroup(long ptr, String groupName);
    private native long getParent(long ptr);
    private native long getChildByIndex(long ptr, int index);
    private native void clearAllChildren(long ptr);
    private native boolean addChild(long ptr, long child);
    private native long findNodeByGUID(long ptr, String guid);
    private native long findNodeByPath(long ptr, String name);
    private native long addChildrenWithConfigPackage(long ptr, String config);
    private native void clearAllScriptRefIfNeeded(long ptr);
    private native void setName(long ptr, String name);
    private native String getName(long ptr);
    private native void enableLifeCircleCallback(long ptr, boolean enabled);
    private native boolean removeChild(long ptr, long node);
    /**
     * The only static native here; it is reached only through effectCode.
     */
    private static native int getEffectCode();
    private native long deattachFromParent(long ptr);
    private native long nativeNew();
    private native void delayDestroy(long ptr);
    private native void setUpdateBeforeParent(long ptr, boolean enabled);
    private native void delayDeattachFromParent(long ptr);
    private native int getChildrenCount(long ptr);
	private native void removeKeyEventsListener(long ptr);
	private native void removeMouseWheelEventsListener(long ptr);
	private native void removeTouchEventsListener(long ptr);
    

}
