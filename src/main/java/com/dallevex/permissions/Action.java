package com.dallevex.permissions;

/**
 * What to do once a permission request is answered: granted or denied.
 */
public interface Action<T> {
    void onAction(T data);
}
