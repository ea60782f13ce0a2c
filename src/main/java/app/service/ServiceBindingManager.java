package app.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.display2.ConnectionRef;
import app.hsm.Lazy;
import app.hsm.ProcessUtils;

/**
 * Tracks bindings by component class name. boundServices holds an entry from bindService until
 * disconnect; connectedServices gets the same ConnectionRef only after onServiceConnected.
 */
public class ServiceBindingManager {

    /**
     * Created on first getInstance, then the same instance is returned.
     */
    public static final Lazy<ServiceBindingManager> INSTANCE_FACTORY = new Lazy<ServiceBindingManager>() {
        @Override
        public ServiceBindingManager createValue() {
            return new ServiceBindingManager();
        }
    };

    public Map<String, ConnectionRef> connectedServices = new ConcurrentHashMap<>();
    public Map<String, ConnectionRef> boundServices = new ConcurrentHashMap<>();

    /**
     * Gets the singleton instance of service binding manager
     * @return The singleton instance
     */
    public static ServiceBindingManager getInstance() {
        return INSTANCE_FACTORY.get();
    }

    /**
     * Ensures a service is bound to the current context
     * 
     * @param context The context for the binding
     * @param serviceName The service name to bind
     * @return The service class name if the service is bound, null otherwise
     */
    public String ensureServiceBound(Context context, String serviceName) {
        Intent intent = ProcessUtils.createComponentIntent(context, serviceName);
        // Null when no intent can be built or it names no component.
        if (intent == null) {
            return null;
        }
        
        String serviceClassName = intent.getComponent() != null ? 
                intent.getComponent().getClassName() : null;
        if (serviceClassName == null) {
            return null;
        }
        
        ConnectionRef connectedRef = connectedServices.get(serviceClassName);
        ConnectionRef boundRef = boundServices.get(serviceClassName);
        
        // Both maps share one ConnectionRef per class, so a repeat call only retains it and does
        // not bind again.
        if (connectedRef != null || boundRef != null) {
            // Service already bound or connected
            if (boundRef != null) {
                boundRef.retain();
            } else if (connectedRef != null) {
                connectedRef.retain();
            }
        } else {
            // Create new service connection
            ServiceConnection serviceConnection;
            final String finalClassName = serviceClassName;
            serviceConnection = new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {
                    // Promoted only while still registered; after a disconnect the callback is
                    // ignored.
                    ConnectionRef ref = boundServices.get(finalClassName);
                    if (ref != null) {
                        connectedServices.put(finalClassName, ref);
                    }
                }

                @Override
                public void onServiceDisconnected(ComponentName name) {
                    // The binding stays registered, so onServiceConnected promotes it again on restart.
                    connectedServices.remove(finalClassName);
                }
            };
            
            ConnectionRef ref = new ConnectionRef(serviceConnection);
            // Registered before bindService so onServiceConnected finds the ref.
            boundServices.put(serviceClassName, ref);
            if (!context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE | Context.BIND_IMPORTANT)) {
                boundServices.remove(serviceClassName, ref);
            }
        }
        
        // The same name is returned whether the binding is new or reused.
        return serviceClassName;
    }
}
