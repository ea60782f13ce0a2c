/*
 * Holds the per-room API providers, keyed by the name of the class each one provides, and serves
 * them through getApi. Only pause and destroy reach the children on their own. Children are
 * created and resumed through the explicit createChildren and resumeChildren calls, because
 * onCreate and onResume touch only the superclass. onDestroy destroys each child, then clears and
 * nulls the map. After that, putApi does nothing and getApi returns null. The paused and destroyed
 * flags record the last pause/resume and the destroy for readers of this object.
 */
package app.base;

import com.duowan.auk.util.L;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.dallevex.live.liveroom.baselive.BaseLivingPresenter;
import com.dallevex.live.liveroom.baselive.module.BaseLiveManager;
import com.dallevex.live.room.api.ILiveApiOption;
import com.dallevex.live.service.LifeCycleObserver;
import com.dallevex.live.service.LifecycleHandlerManager;
import com.dallevex.mtp.utils.ThreadUtils;

import java.lang.ref.WeakReference;
import java.util.concurrent.ConcurrentHashMap;
import util.SafeMaps;

public class LiveRoomComponent extends LifecycleHandlerManager implements ILiveApiOption {
    public WeakReference<FragmentActivity> fragmentRef;
    public WeakReference<Lifecycle> lifecycleRef;
    /**
     * Set to null by onDestroy, which is why every method here checks it before use.
     */
    public ConcurrentHashMap<String, LifecycleHandlerManager> children = new ConcurrentHashMap<>();
    public BaseLivingPresenter presenter;
    public BaseLiveManager liveManager;
    /**
     * Set by onPause and cleared by resumeChildren, not by onResume.
     */
    public boolean paused = false;
    public boolean destroyed = false;

    public BaseLiveManager getLiveManager() {
        return liveManager;
    }

    public LiveRoomComponent(LifecycleOwner lifecycleOwner, FragmentActivity fragment) {
        this.fragmentRef = new WeakReference<>(fragment);
        if(lifecycleOwner != null) {
            this.lifecycleRef = new WeakReference<>(lifecycleOwner.getLifecycle());
            ThreadUtils.post(new Runnable() {
                @Override
                public void run() {
                    // The Lifecycle is weakly held and may be gone by the time the posted task
                    // runs. In that case no observer is added and no error is raised.
                    if(lifecycleRef == null || lifecycleRef.get() == null) {
                        return;
                    }
                    lifecycleRef.get().addObserver(new LifeCycleObserver<>(LiveRoomComponent.this));
                }
            });
        }
    }

    // Registers a child under the name of the API class it provides
    public void putApi(Class<?> type, LifecycleHandlerManager handleManager) {
        // The key is type.getName(), so each class name has one slot. type must be non-null or
        // getName throws.
        if(children != null) {
            SafeMaps.put(children, type.getName(), handleManager);
        }
    }

    /**
     * Registers an API held under its interface type. Only a LifecycleHandlerManager can be a
     * child; anything else is refused.
     */
    public void putApi(Class<?> type, Object api) {
        // Java picks the overload from the argument's static type, so this branch only runs when
        // the caller holds the provider as a plain Object.
        if (api instanceof LifecycleHandlerManager) {
            putApi(type, (LifecycleHandlerManager) api);
        } else {
            L.error("LiveRoomComponent", "putApi: not a LifecycleHandlerManager, " + type.getName());
        }
    }

    @Override
    public <T> T getApi(Class<T> type) {
        if(type != null && children != null) {
            return (T) SafeMaps.get(children, type.getName(), null);
        }
        return null;
    }

    /**
     * This call is the only way onCreate reaches the children, since the onCreate override calls
     * just super.
     */
    public void createChildren() {
        if(children != null) {
            for(String key: SafeMaps.keySet(children)) {
                LifecycleHandlerManager apiProvider = SafeMaps.get(children, key, null);
                if(apiProvider != null) {
                    apiProvider.onCreate();
                }
            }
        }
    }

    public void resumeChildren() {
        // The flag clears before any child resumes, so a child that reads paused during its
        // onResume already sees false.
        paused = false;
        if(children != null) {
            for(String key: SafeMaps.keySet(children)) {
                LifecycleHandlerManager apiProvider = SafeMaps.get(children, key, null);
                if(apiProvider != null) {
                    apiProvider.onResume();
                }
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        // destroyed is set first, and every child is destroyed before super.onDestroy, which is
        // the reverse of LifecycleComponentGroup's order.
        destroyed = true;
        if(children != null) {
            for(String key: SafeMaps.keySet(children)) {
                LifecycleHandlerManager apiProvider = SafeMaps.get(children, key, null);
                if(apiProvider != null) {
                    apiProvider.onDestroy();
                }
            }
            SafeMaps.clear(children);
            // Nulling the map turns later putApi, getApi and the child loops into no-ops instead
            // of reaching destroyed children.
            children = null;
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Children pause before super.onPause runs.
        paused = true;
        if(children != null) {
            for(String key: SafeMaps.keySet(children)) {
                LifecycleHandlerManager apiProvider = SafeMaps.get(children, key, null);
                if(apiProvider != null) {
                    apiProvider.onPause();
                }
            }
        }
        super.onPause();
    }

    /**
     * Neither resumes the children nor clears paused; resumeChildren does both.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    public void setPresenter(BaseLivingPresenter presenter) {
        this.presenter = presenter;
    }

    public void setLiveManager(BaseLiveManager liveManager) {
        this.liveManager = liveManager;
    }
}
