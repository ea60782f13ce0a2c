/*
 * Turns an interface class into a remote implementation through a single lazily created client.
 * getService finds the binder registered under the class's canonical name through
 * ServiceMessenger, binds the owning process's service, then wraps the binder in a proxy of that
 * interface. The context is stored by the first getInstance call, and every later lookup and
 * registration uses it.
 */
package servicemanager;

import android.content.Context;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.dallevex.sm.messenger.ServiceMessenger;
import com.dallevex.sm.model.HBinderInfo;

import java.util.ArrayList;
import java.util.List;

import app.hsm.BinderProxyFactory;
import app.hsm.Lazy;
import app.log.LogManager;
import app.service.ServiceBindingManager;

public class ServiceManagerClient {
    public static final Lazy<ServiceManagerClient> holder = new Lazy<ServiceManagerClient>() {
        @Override
        public ServiceManagerClient createValue() {
            return new ServiceManagerClient();
        }
    };
    public Context context;

    /**
     * Gets one id per successful lookup from ensureServiceBound, so repeated lookups of a class
     * add duplicate entries.
     */
    public List<String> registeredKeys = new ArrayList<>();
    public List<String> pendingKeys = new ArrayList<>();

    public ServiceManagerClient() {
    }

    public static ServiceManagerClient getInstance(Context context) {
        // initIfNeeded attaches only when no context is stored yet, so contexts passed on later
        // calls are ignored.
        holder.get().initIfNeeded(context);
        return holder.get();
    }

    public synchronized <T> T getService(Class<T> clazz) {
        // Synchronized on the client, so lookups, attach and addService run one at a time.
        final IBinder binder = findBinder(clazz);
        if (binder == null) {
            return null;
        }

        T impl = null;
        try {
            // The canonical name is used both as the lookup alias in findBinder and as the name
            // given to the proxy factory.
            impl = BinderProxyFactory.createProxy(binder, clazz.getCanonicalName(), clazz);
            LogManager.getInstance().getLogger().info("HSM", impl + "");
        } catch (Throwable e) {
            // failures while creating or logging the proxy are logged and yield null
            Log.w("HSM", "Proxy creation failed for " + clazz.getCanonicalName(), e);
        }
        return impl;
    }

    public final IBinder findBinder(Class<?> clazz) {
        if (clazz == null) {
            return null;
        }
        String alias = clazz.getCanonicalName();
        // getCanonicalName is null for anonymous and local classes, which TextUtils.isEmpty treats
        // as empty, so such classes get null.
        if (TextUtils.isEmpty(alias)) {
            return null;
        }
        final HBinderInfo info = ServiceMessenger.getInstance(context).queryBinderInfo(alias);
        if (info == null) {
            return null;
        }
        // The owning process's service is bound before the binder is returned, and the returned id
        // is kept in registeredKeys.
        final String id = ServiceBindingManager.getInstance().ensureServiceBound(context, info.getProcessName());
        registeredKeys.add(id);
        return info.getBinder();
    }

    public final void initIfNeeded(Context context) {
        // An unlocked fast check; attach checks again under the lock, so two first calls racing
        // each other still store just one context.
        if (this.context == null) {
            attach(context);
        }
    }

    public final synchronized void attach(Context context) {
        if (this.context == null) {
            this.context = context;
            // Called only for its effect on the messenger for this context; the return value is
            // not needed.
            ServiceMessenger.getInstance(this.context);
        }
    }

    public synchronized void addService(String key, IBinder binder) {
        // Relies on the context stored through getInstance.
        ServiceMessenger.getInstance(context).registerService(key, binder);
    }
}
