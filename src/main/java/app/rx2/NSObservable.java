package app.rx2;

import reactive.WupCall;

import com.dallevex.mtp.hyns.NSSettings;

public abstract class NSObservable<T> extends WupCall<T> {

    /**
     * Starts as DEFAULT. setSettings returns this so calls can be chained.
     */
    public NSSettings settings = NSSettings.DEFAULT;

    public NSSettings getSettings() {
        return settings;
    }

    public NSObservable<T> setSettings(NSSettings settings) {
        this.settings = settings;
        return this;
    }
}
