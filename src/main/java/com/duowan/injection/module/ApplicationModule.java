/*
 * Supplies the one Application passed to the constructor, both as Application and as the
 * @ApplicationContext-qualified Context; both bindings return the same object.
 */
package com.duowan.injection.module;

import android.app.Application;
import android.content.Context;

import com.duowan.injection.ApplicationContext;

import dagger.Provides;

@dagger.Module
public class ApplicationModule {
    private final Application mApp;

    public ApplicationModule(Application app) {
        assert app != null;
        mApp = app;
    }

    @Provides
    Application application() {
        return mApp;
    }

    @Provides
    @ApplicationContext
    Context applicationContext() {
        return mApp;
    }
}
