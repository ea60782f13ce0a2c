/*
 * Keeps a static list of live-mode listeners held through weak references and fans each mode or
 * model change out to them. register adds a listener unless the same instance is already present,
 * and unregister removes it. Each notify method walks the list in order, calling the matching
 * callback on every listener that has not been collected. All methods are synchronized on the
 * class, so registration and broadcasts do not interleave, and each callback runs on the calling
 * thread while that lock is held.
 */
package app.virtual;

import com.duowan.live.livevirtual.iinterface.IVirtualLiveLiveModeProvider;
import com.duowan.live.virtual.data.VirtualModel2DConfig;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LiveModeProviderRegistry {

    /**
     * Duplicates are decided by identity (==): registering the same object twice keeps one entry,
     * while two distinct but equal objects are both added. Entries whose referent was collected
     * are skipped in the scan but stay in the list.
     */
    public static synchronized void register(IVirtualLiveLiveModeProvider provider) {
        WeakReference<IVirtualLiveLiveModeProvider> wr = new WeakReference<>(provider);

        if (providers != null && !providers.isEmpty()) {
            Iterator<WeakReference<IVirtualLiveLiveModeProvider>> it2;
            WeakReference<IVirtualLiveLiveModeProvider> nextResId;
            for (it2 = providers.iterator(); it2.hasNext(); ) {

                nextResId = it2.next();
                if (nextResId == null) {
                    continue;
                }

                IVirtualLiveLiveModeProvider p = nextResId.get();
                if (p != null) {
                    if (p == provider) {
                        return;
                    }
                }
            }
        }

        // This is reached when the list is empty or no live entry is the same instance. For
        // example, a list holding only cleared references still gets the new entry appended.
        providers.add(wr);
    }

    /**
     * Scans the whole list instead of stopping at the first match, so every entry for that
     * instance is removed. Cleared references are left in place.
     */
    public static synchronized void unregister(IVirtualLiveLiveModeProvider provider) {
        if (providers.isEmpty()) {
            return;
        }
        Iterator<WeakReference<IVirtualLiveLiveModeProvider>> it2;
        WeakReference<IVirtualLiveLiveModeProvider> nextResId;

        for (it2 = providers.iterator(); it2.hasNext(); ) {

            nextResId = it2.next();
            if (nextResId == null) {
                continue;
            }

            IVirtualLiveLiveModeProvider p = nextResId.get();
            if (p != null) {
                if (p == provider) {
                    // Removal must go through the iterator; removing from the list directly inside
                    // this loop would make the next it2.next() throw
                    // ConcurrentModificationException.
                    it2.remove();
                }
            }
        }
    }

    /**
     * Each notify method has the same shape: return at once on an empty list, skip null slots and
     * collected referents, and call the callback on each live listener in registration order. An
     * exception from one callback ends the loop, so later listeners miss that change.
     */
    public static synchronized void notifyCameraMode() {
        if (providers.isEmpty()) {
            return;
        }
        Iterator<WeakReference<IVirtualLiveLiveModeProvider>> it2;
        WeakReference<IVirtualLiveLiveModeProvider> nextResId;

        for (it2 = providers.iterator(); it2.hasNext(); ) {

            nextResId = it2.next();
            if (nextResId == null) {
                continue;
            }

            IVirtualLiveLiveModeProvider p = nextResId.get();
            // A null here means the listener was garbage collected; the stale entry is skipped,
            // not removed.
            if (p == null) {
                continue;
            }
            p.onSwitchToCameraMode();
        }
    }



    /**
     * The texture array is passed as is, so every listener receives the same array instance.
     */
    public static synchronized void notifyVirtual2DMode(String name2d, String picBkg, String[] texs) {
        if (providers.isEmpty()) {
            return;
        }
        Iterator<WeakReference<IVirtualLiveLiveModeProvider>> it2;
        WeakReference<IVirtualLiveLiveModeProvider> nextResId;

        for (it2 = providers.iterator(); it2.hasNext(); ) {

            nextResId = it2.next();
            if (nextResId == null) {
                continue;
            }

            IVirtualLiveLiveModeProvider p = nextResId.get();
            if (p == null) {
                continue;
            }
            p.onSwitchToVirtual2DMode(name2d, picBkg, texs);
        }
    }

    /**
     * Both arguments, nulls included, reach every listener without any check.
     */
    public static synchronized void notifyGarroRoMode(String pkgPath3D, String picBkg) {
        if (providers.isEmpty()) {
            return;
        }
        Iterator<WeakReference<IVirtualLiveLiveModeProvider>> it2;
        WeakReference<IVirtualLiveLiveModeProvider> nextResId;

        for (it2 = providers.iterator(); it2.hasNext(); ) {

            nextResId = it2.next();
            if (nextResId == null) {
                continue;
            }

            IVirtualLiveLiveModeProvider p = nextResId.get();
            if (p == null) {
                continue;
            }
            p.onSwitchToGarroRoMode(pkgPath3D, picBkg);
        }
    }
    public static synchronized void notifyVirtual3DMode() {
        if (providers.isEmpty()) {
            return;
        }
        Iterator<WeakReference<IVirtualLiveLiveModeProvider>> it2;
        WeakReference<IVirtualLiveLiveModeProvider> nextResId;

        for (it2 = providers.iterator(); it2.hasNext(); ) {

            nextResId = it2.next();
            if (nextResId == null) {
                continue;
            }

            IVirtualLiveLiveModeProvider p = nextResId.get();
            if (p == null) {
                continue;
            }
            p.onSwitchToVirtual3DMode();
        }
    }
    public static synchronized void notifyBkg2D(String picBkg) {
        if (providers.isEmpty()) {
            return;
        }
        Iterator<WeakReference<IVirtualLiveLiveModeProvider>> it2;
        WeakReference<IVirtualLiveLiveModeProvider> nextResId;

        for (it2 = providers.iterator(); it2.hasNext(); ) {

            nextResId = it2.next();
            if (nextResId == null) {
                continue;
            }

            IVirtualLiveLiveModeProvider p = nextResId.get();
            if (p == null) {
                continue;
            }
            p.onUpdate2DModelBkg(picBkg);
        }
    }
    public static synchronized void notifyModelConfig(VirtualModel2DConfig config) {
        if (providers.isEmpty()) {
            return;
        }
        Iterator<WeakReference<IVirtualLiveLiveModeProvider>> it2;
        WeakReference<IVirtualLiveLiveModeProvider> nextResId;

        for (it2 = providers.iterator(); it2.hasNext(); ) {

            nextResId = it2.next();
            if (nextResId == null) {
                continue;
            }

            IVirtualLiveLiveModeProvider p = nextResId.get();
            if (p == null) {
                continue;
            }
            p.onUpdate2DModelConfig(config);
        }
    }
    public static synchronized void notifyModelName(String name2d) {
        if (providers.isEmpty()) {
            return;
        }
        Iterator<WeakReference<IVirtualLiveLiveModeProvider>> it2;
        WeakReference<IVirtualLiveLiveModeProvider> nextResId;

        for (it2 = providers.iterator(); it2.hasNext(); ) {

            nextResId = it2.next();
            if (nextResId == null) {
                continue;
            }

            IVirtualLiveLiveModeProvider p = nextResId.get();
            if (p == null) {
                continue;
            }
            p.onUpdate2DModelName(name2d);
        }
    }
    public static synchronized void notifyModelTex(String[] texs) {
        if (providers.isEmpty()) {
            return;
        }
        Iterator<WeakReference<IVirtualLiveLiveModeProvider>> it2;
        WeakReference<IVirtualLiveLiveModeProvider> nextResId;

        for (it2 = providers.iterator(); it2.hasNext(); ) {

            nextResId = it2.next();
            if (nextResId == null) {
                continue;
            }

            IVirtualLiveLiveModeProvider p = nextResId.get();
            if (p == null) {
                continue;
            }
            p.onUpdate2DModelTex(texs);
        }
    }
    /**
     * Calls made one after another from the same thread are delivered in that order. A motion sent
     * after a mode switch therefore reaches each listener after that switch.
     */
    public static synchronized void notifyMotion(String motion) {
        if (providers.isEmpty()) {
            return;
        }
        Iterator<WeakReference<IVirtualLiveLiveModeProvider>> it2;
        WeakReference<IVirtualLiveLiveModeProvider> nextResId;

        for (it2 = providers.iterator(); it2.hasNext(); ) {

            nextResId = it2.next();
            if (nextResId == null) {
                continue;
            }

            IVirtualLiveLiveModeProvider p = nextResId.get();
            if (p == null) {
                continue;
            }
            p.playMotion(motion);
        }
    }

    // 监听者以弱引用持有，注册不会阻止其被回收
    public static List<WeakReference<IVirtualLiveLiveModeProvider>> providers = new ArrayList<>();

}
