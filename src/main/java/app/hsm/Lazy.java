/*
 * Caches the first non-null result of createValue, computing it under the instance lock on the
 * first get.
 */
package app.hsm;

/**
 * 懒加载持有类，首次获取时才创建值
 */
public abstract class Lazy<T> {

    public T value;

    public final T get() {
        synchronized (this) {
            if (value == null) {
                this.value = createValue();
            }
            return value;
        }
    }

    public abstract T createValue();
}
