/*
 * Keeps one shared pair of IPkSubDelegate references: a current delegate that callers read, and a
 * pending one staged ahead, which applyPendingDelegate copies into current.
 */
package app.virtual.pksub;

import com.dallevex.live.virtual3d.telbera.pksub.IPkSubDelegate;

public class PkSubManager {

    public IPkSubDelegate currentDelegate;
    public IPkSubDelegate pendingDelegate;

    public static class Holder {
        public static PkSubManager sInstance = new PkSubManager();

        public static PkSubManager getInstance() {
            return sInstance;
        }
    }

    public static PkSubManager getInstance() {
        return PkSubManager.Holder.getInstance();
    }

    public IPkSubDelegate getCurrentDelegate() {
        return currentDelegate;
    }

    public void setCurrentDelegate(IPkSubDelegate delegate) {
        this.currentDelegate = delegate;
    }

    public void setPendingDelegate(IPkSubDelegate delegate) {
        this.pendingDelegate = delegate;
    }

    /**
     * Copies rather than moves: pendingDelegate keeps its value, and if no pending delegate was
     * set, the current one becomes null.
     */
    public void applyPendingDelegate(){
        setCurrentDelegate(pendingDelegate);
    }
}
