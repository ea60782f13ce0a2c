/*
 * Fans Android lifecycle callbacks out from one owner to a map of child handlers. The constructor
 * holds the activity and the owner's Lifecycle through weak references, then posts a task that
 * adds a LifeCycleObserver wrapping this group. Each callback first runs the superclass version
 * and then calls the same method on every child present in children. onCreate also registers the
 * group with ArkUtils, and onDestroy unregisters it, so the two must come in pairs.
 */
package app.base;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.duowan.auk.ArkUtils;
import com.dallevex.live.service.LifeCycleObserver;
import com.dallevex.live.service.LifecycleHandlerManager;
import com.dallevex.mtp.utils.ThreadUtils;

import java.lang.ref.WeakReference;
import java.util.concurrent.ConcurrentHashMap;
import util.SafeMaps;

public class LifecycleComponentGroup extends LifecycleHandlerManager {

    public WeakReference<FragmentActivity> fragmentRef;
    public WeakReference<Lifecycle> lifecycleRef;
    public ConcurrentHashMap<String, LifecycleHandlerManager> children = new ConcurrentHashMap<>();
    public ConcurrentHashMap<String, Object> extras = new ConcurrentHashMap<>();

    public LifecycleComponentGroup(LifecycleOwner lifecycleOwner, FragmentActivity fragment) {
        this.fragmentRef = new WeakReference<>(fragment);
        if(lifecycleOwner != null) {
            this.lifecycleRef = new WeakReference<>(lifecycleOwner.getLifecycle());
            // lifecycleRef is set before the post because the posted method reads it. With a null
            // owner, lifecycleRef stays null and no observer is added.
            ThreadUtils.post(this::registerLifecycleObserver);
        }
    }

    /**
     * Must only run when lifecycleRef was set and its Lifecycle is still reachable; otherwise
     * get() yields null and addObserver throws.
     */
    public final void registerLifecycleObserver() {
        this.lifecycleRef.get().addObserver(new LifeCycleObserver<>(this));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ArkUtils.register(this);
        if (children != null) {
            // Each key is looked up again with a null default, and a child missing at that moment
            // is skipped rather than failing the whole pass.
            for (String key : SafeMaps.keySet(children)) {
                LifecycleHandlerManager child = SafeMaps.get(children, key, null);
                if (child != null) {
                    child.onCreate();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // Super runs before the children here, just as in the other callbacks.
        super.onDestroy();
        ArkUtils.unregister(this);
        if (children != null) {
            for (String key : SafeMaps.keySet(children)) {
                LifecycleHandlerManager child = SafeMaps.get(children, key, null);
                if (child != null) {
                    child.onDestroy();
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (children != null) {
            for (String key : SafeMaps.keySet(children)) {
                LifecycleHandlerManager child = SafeMaps.get(children, key, null);
                if (child != null) {
                    child.onPause();
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (children != null) {
            for (String key : SafeMaps.keySet(children)) {
                LifecycleHandlerManager child = SafeMaps.get(children, key, null);
                if (child != null) {
                    child.onResume();
                }
            }
        }
    }
}
