/*
 * Manual reference counting: retain adds one and release subtracts one. Once the count is zero or
 * below, release calls onUnreferenced. assignReference swaps a previously held reference for this
 * object.
 */
package gl.refcount;

public abstract class RefCountedObject {

    /**
     * Starts at zero, so a fresh object counts as unreferenced until it is retained or assigned.
     */
    public long refCount = 0L;

    public abstract void onUnreferenced();

    /**
     * 主动增加引用计数器
     */
    public void retain() {
        refCount++;
    }

    /**
     * 减少引用计数器，如果没有其他引用的话，那么该对象就可以通过回调{@link #onUnreferenced()}而删除。
     */
    public void release() {
        refCount--;
        // The test is <= 0, so each extra release past zero calls onUnreferenced again.
        if (isUnreferenced()) {
            onUnreferenced();
        }
    }

    /**
     * 用于判断当前对象没有被其他对象引用
     *
     * @return true: 没有被其他对象引用，false: 有被其他对象引用
     */
    public boolean isUnreferenced() {
        return 0L >= refCount;
    }

    /**
     * 重置引用计数为0
     */
    public void reset() {
        refCount = 0L;
        this.onUnreferenced();
    }

    /**
     * 替换引用：释放旧引用并增加引用计数，旧引用即为当前对象时不做处理
     */
    public <T extends RefCountedObject, E extends RefCountedObject> E assignReference(T oldRef, E thisRef)
            throws RuntimeException {
        if (this != thisRef) {
            throw new RuntimeException("reference must be this");
        }
        if (oldRef != null) {
            // Reassigning the same object leaves the count unchanged. For example, field =
            // obj.assignReference(field, obj) with field already obj keeps refCount as it was.
            if (this == oldRef) {
                // do nothing.
                return thisRef;
            }
            oldRef.release();
        }
        this.refCount++;
        return thisRef;
    }
}
