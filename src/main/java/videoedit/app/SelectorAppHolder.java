/*
 * Holds one shared IApp for the picture selector and answers both IApp calls by forwarding them to
 * a delegate set by the host, returning null while no delegate is set.
 */
package videoedit.app;

import android.content.Context;

import com.dallevex.videoedit.selector.app.IApp;
import com.dallevex.videoedit.selector.engine.PictureSelectorEngine;

public class SelectorAppHolder implements IApp {

    public static SelectorAppHolder instance = null;

    /**
     * Assigned directly by the host; until then both getters return null, so callers must handle a
     * missing engine or context.
     */
    public IApp delegate;

    /**
     * Double-checked locking creates the instance once; after that the outer check skips the lock.
     */
    public static SelectorAppHolder getInstance() {
        if (instance == null) {
            synchronized (SelectorAppHolder.class) {
                if (instance == null) {
                    instance = new SelectorAppHolder();
                }
            }
        }

        return instance;
    }

    @Override
    public PictureSelectorEngine getPictureSelectorEngine() {
        if (delegate == null) {
            return null;
        }

        return delegate.getPictureSelectorEngine();
    }

    @Override
    public Context getAppContext() {
        if (delegate == null) {
            return null;
        }

        return delegate.getAppContext();
    }
}
