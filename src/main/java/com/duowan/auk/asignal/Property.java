package com.duowan.auk.asignal;

import com.duowan.auk.asignal.notify.PropertySet;

import java.util.Map;

/**
 * A value with a default. A change is told to the slots marked with this property's mark (as a
 * PropertySet of the old and new value). A property with a dynamic mark takes its value from
 * the server's dynamic config: onConfigGetImpl turns that config into the value.
 */
public class Property<T> implements DynamicConfigProperty.IDynamicConfigCallback {

    protected volatile T mValue;
    protected final T mDefaultValue;
    protected final String mMark;
    protected final String mDynamicMark;

    public Property(T defaultValue) {
        this(defaultValue, "", "");
    }

    public Property(T defaultValue, String mark) {
        this(defaultValue, mark, "");
    }

    public Property(T defaultValue, String mark, String dynamicMark) {
        mValue = mDefaultValue = defaultValue;
        mMark = mark == null ? "" : mark;
        mDynamicMark = dynamicMark == null ? "" : dynamicMark;
        // A property read from the dynamic config: one with a dynamic mark, or a subclass that
        // makes its value from the config itself.
        if (mDynamicMark.length() > 0 || getClass() != Property.class) {
            DynamicConfigProperty.getInstance().addCallback(this);
        }
    }

    public T get() {
        return mValue;
    }

    /**
     * Stores the value and tells the marked slots when it differs from the one held; returns
     * whether it changed.
     */
    public boolean set(T value) {
        T old;
        synchronized (this) {
            old = mValue;
            if (equal(old, value)) {
                return false;
            }
            mValue = value;
        }
        notifyChanged(old, value);
        return true;
    }

    /**
     * Stores the value and tells the marked slots even when it did not change.
     */
    public void setAndNotify(T value) {
        T old = mValue;
        mValue = value;
        notifyChanged(old, value);
    }

    public void reset() {
        set(mDefaultValue);
    }

    public boolean isDefault() {
        return equal(mValue, mDefaultValue);
    }

    public T getDefaultValue() {
        return mDefaultValue;
    }

    public String getMark() {
        return mMark;
    }

    public String getDynamicMark() {
        return mDynamicMark;
    }

    /**
     * Takes a new dynamic config: the value becomes what onConfigGetImpl makes of it.
     */
    @Override
    public void onConfigGet(Map<String, String> map, long sid, boolean fromCache) {
        set(onConfigGetImpl(map, sid, fromCache));
    }

    /**
     * The value that a dynamic config gives; a plain property keeps its value.
     */
    public T onConfigGetImpl(Map<String, String> map, long sid, boolean fromCache) {
        return mValue;
    }

    protected void notifyChanged(T oldValue, T newValue) {
        if (mMark.length() > 0) {
            SignalCenter.sendMark(mMark, new PropertySet<T>(oldValue, newValue));
        }
    }

    protected static boolean equal(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }

    @Override
    public String toString() {
        return String.valueOf(mValue);
    }
}
