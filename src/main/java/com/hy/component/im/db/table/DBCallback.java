package com.hy.component.im.db.table;

/**
 * Result of an IM database call, made on the database thread: code 200 on success, -1 on a caught
 * failure.
 */
public interface DBCallback<T> {
    void callBack(int code, T object);
}
