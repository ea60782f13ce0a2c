package com.duowan.auk.preference;

import com.duowan.auk.ArkValue;
import com.duowan.auk.asignal.Property;
import com.duowan.auk.util.Config;

/**
 * A Property kept in the app's Config under its mark: read from the Config on first use, written back on
 * every change; subclasses say how a value is stored as text.
 */
public abstract class Preference<T> extends Property<T> {

    private volatile boolean mLoaded;

    public Preference(T defaultValue, String mark) {
        super(defaultValue, mark);
    }

    protected abstract T getConfigValue(Config config, String mark, T defaultValue);

    protected abstract void updateConfig(Config config, String mark, T value);

    protected Config getConfig() {
        return Config.getInstance(ArkValue.gContext);
    }

    @Override
    public T get() {
        if (!mLoaded) {
            synchronized (this) {
                if (!mLoaded) {
                    mValue = getConfigValue(getConfig(), mMark, mDefaultValue);
                    mLoaded = true;
                }
            }
        }
        return mValue;
    }

    @Override
    public boolean set(T value) {
        get();
        boolean changed = super.set(value);
        if (changed) {
            updateConfig(getConfig(), mMark, value);
        }
        return changed;
    }

    @Override
    public void reset() {
        get();
        super.set(mDefaultValue);
        getConfig().remove(mMark);
    }
}
