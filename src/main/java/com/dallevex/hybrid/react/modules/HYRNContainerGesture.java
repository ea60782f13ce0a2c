/*
 * JS module named "ContainerGesture" that lets JS disable or re-enable container gestures. It
 * posts a ContainerGestureEvent on the default EventBus carrying the flag, the target module name
 * and the manager's toString() as a host id, and subscribers act on that event.
 */
package com.dallevex.hybrid.react.modules;

import android.text.TextUtils;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.dallevex.hybrid.react.core.ReactBridgeBaseJavaModule;
import com.dallevex.hybrid.react.event.ContainerGestureEvent;
import com.dallevex.hybrid.react.utils.ReactHelper;

import de.greenrobot.event.EventBus;

public class HYRNContainerGesture extends ReactBridgeBaseJavaModule {

    public HYRNContainerGesture(ReactApplicationContext reactContext,
                                ReactInstanceManager reactInstanceManager) {
        super(reactContext, reactInstanceManager);
    }

    @Override
    public String getName() {
        return "ContainerGesture";
    }

    @ReactMethod
    public void disableContainerGesture(boolean disable) {
        // A null id makes the event target this module's own module name.
        disableContainerGesture_withId(disable, null);
    }

    @ReactMethod
    public void disableContainerGesture_withId(boolean disable, String moduleId) {
        // An empty or null id falls back to getModuleName(); otherwise the name is resolved from
        // the given id.
        String moduleName = TextUtils.isEmpty(moduleId) ? getModuleName()
                : ReactHelper.getModuleNameWithModuleId(moduleId);
        ReactInstanceManager instanceManager = getReactInstanceManager();
        // The manager's string form acts as the host key. If the manager is gone, the event is
        // still posted with a null key.
        String reactHostId = instanceManager == null ? null : instanceManager.toString();
        EventBus.getDefault().post(new ContainerGestureEvent(reactHostId, disable, moduleName));
    }
}
