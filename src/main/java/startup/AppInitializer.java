/*
 * Finds component initializers declared as meta-data on the app's startup provider and creates
 * each once, after its dependencies, caching every result by class. discoverAndInitialize looks up
 * the provider entry and passes its meta-data to discoverInitializers, which records matching
 * classes in mDiscovered and runs doInitialize on each. getComponent and initializeComponent give
 * on-demand access under sLock, creating a component not yet cached. doInitialize walks
 * dependencies depth first and keeps a set of classes in progress to detect cycles.
 */
package startup;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Bundle;

import androidx.startup.InitializationProvider;
import androidx.startup.StartupException;

import com.duowan.live.R;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.tracing.Trace;

public final class AppInitializer {
    /**
     * Single shared instance, created lazily in getInstance with double-checked locking; volatile
     * makes the published instance visible to other threads.
     */
    public static volatile AppInitializer sInstance;
    public final Context mContext;
    /**
     * Results keyed by initializer class; a key present with a null value still counts as
     * initialized.
     */
    public final Map<Class<?>, Object> mInitialized;
    public final Set<Class<? extends Initializer<?>>> mDiscovered;
    public static final Object sLock = new Object();

    public AppInitializer(Context context) {
        // Keeps the application context so the singleton holds no short-lived context.
        this.mContext = context.getApplicationContext();
        this.mDiscovered = new HashSet();
        this.mInitialized = new HashMap();
    }

    public static AppInitializer getInstance(Context context) {
        if (sInstance == null) {
            Object obj = sLock;
            synchronized (obj) {
                if (sInstance == null) {
                    sInstance = new AppInitializer(context);
                }
            }
        }
        return sInstance;
    }

    public void discoverAndInitialize() {
        try {
            Trace.beginSection("Startup");
            ComponentName componentName = new ComponentName(this.mContext.getPackageName(), InitializationProvider.class.getName());
            ProviderInfo providerInfo = this.mContext.getPackageManager().getProviderInfo(componentName, 128);
            discoverInitializers(providerInfo.metaData);
        } catch (PackageManager.NameNotFoundException e) {
            throw new StartupException(e);
        } finally {
            // The section ends even when the lookup fails and a StartupException is thrown.
            Trace.endSection();
        }
    }

    public void discoverInitializers(Bundle bundle) {
        String string = this.mContext.getString(R.string.androidx_startup);
        if (bundle != null) {
            try {
                HashSet hashSet = new HashSet();
                for (String str : bundle.keySet()) {
                    // Only keys whose string value equals the androidx_startup resource are taken
                    // as class names; other meta-data entries are ignored.
                    if (string.equals(bundle.getString(str, null))) {
                        Class<?> cls = Class.forName(str);
                        // Classes that do not implement Initializer are skipped, but a name that
                        // cannot be loaded aborts discovery with a StartupException.
                        if (Initializer.class.isAssignableFrom(cls)) {
                            this.mDiscovered.add((Class<? extends Initializer<?>>) cls);
                        }
                    }
                }
                // One in-progress set serves the whole loop; it is empty again after each
                // successful initialization because doInitialize removes each class when done.
                for (Class<? extends Initializer<?>> cls2 : this.mDiscovered) {
                    doInitialize(cls2, hashSet);
                }
            } catch (ClassNotFoundException e) {
                throw new StartupException(e);
            }
        }
    }

    public <T> T getComponent(Class<? extends Initializer<?>> cls) {
        T t;
        synchronized (sLock) {
            Object obj = this.mInitialized.get(cls);
            // A cached null result also lands here; doInitialize then finds the key and returns
            // null without creating it again.
            if (obj == null) {
                obj = doInitialize(cls, new HashSet());
            }
            t = (T) obj;
        }
        return t;
    }

    public final <T> T doInitialize(Class<? extends Initializer<?>> cls, Set<Class<?>> set) {
        boolean isEnabled = Trace.isEnabled();
        T t = null;
        try {
            if (isEnabled) {
                Trace.beginSection(cls.getSimpleName());
            }
            // Example: A depends on B and B on A. Initializing A adds A, then B runs with set {A,
            // B}; B's dependency A is already in the set, so this throws, and the caller's catch
            // wraps it in a StartupException.
            if (set.contains(cls)) {
                throw new IllegalStateException(String.format("Cannot initialize %s. Cycle detected.", cls.getName()));
            }
            if (!this.mInitialized.containsKey(cls)) {
                set.add(cls);
                try {
                    // Each initializer needs a no-argument constructor; a fresh instance is made
                    // and only its create result is kept.
                    Initializer<?> initializer = (Initializer) cls.getDeclaredConstructor(new Class[0]).newInstance(new Object[0]);
                    List<Class<? extends Initializer<?>>> dependencies = initializer.dependencies();
                    // dependencies() must not return null, since isEmpty is called on it.
                    if (!dependencies.isEmpty()) {
                        for (Class<? extends Initializer<?>> cls2 : dependencies) {
                            if (!this.mInitialized.containsKey(cls2)) {
                                doInitialize(cls2, set);
                            }
                        }
                    }
                    T create = (T) initializer.create(this.mContext);
                    // The class leaves the in-progress set only after create succeeds; a failure
                    // propagates as a StartupException.
                    set.remove(cls);
                    this.mInitialized.put(cls, create);
                    t = create;
                } catch (Throwable th) {
                    throw new StartupException(th);
                }
            } else {
                t = (T) this.mInitialized.get(cls);
            }
            return t;
        } finally {
            Trace.endSection();
        }
    }

    public <T> T initializeComponent(Class<? extends Initializer<T>> cls) {
        return (T) getComponent(cls);
    }

    public boolean isDiscovered(Class<? extends Initializer<?>> cls) {
        return this.mDiscovered.contains(cls);
    }
}
