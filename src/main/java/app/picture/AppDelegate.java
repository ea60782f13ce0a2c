/*
 * Process-wide IApp singleton that forwards a() and b() to whatever IApp is stored in delegate.
 * Both return null until delegate is set.
 */
package app.picture;

import android.content.Context;

import com.dallevex.picture.lib.app.IApp;
import com.dallevex.picture.lib.engine.PictureSelectorEngine;

public class AppDelegate implements IApp {

    public static AppDelegate instance;

    public IApp delegate;

    /**
     * Creates the single instance lazily, taking the lock only while it is still null.
     */
    public static AppDelegate getInstance() {
        if (instance == null) {
            synchronized (AppDelegate.class) {
                if (instance == null) {
                    instance = new AppDelegate();
                }
            }
        }
        return instance;
    }

    @Override
    public PictureSelectorEngine a() {
        return delegate == null ? null : delegate.a();
    }

    @Override
    public Context b() {
        return delegate == null ? null : delegate.b();
    }

}
