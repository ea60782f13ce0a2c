/*
 * Base observable that carries the NSSettings a call executes with, defaulting to
 * NSSettings.DEFAULT; setSettings returns this, so it can be chained.
 */
package app.rx2;

import io.reactivex.Observable;

import com.dallevex.mtp.hyns.NSSettings;

public abstract class NSObservable<T> extends Observable<T> {

    public NSSettings settings = NSSettings.DEFAULT;

    public NSSettings getSettings() {
        return settings;
    }

    public NSObservable<T> setSettings(NSSettings settings) {
        this.settings = settings;
        return this;
    }
}
