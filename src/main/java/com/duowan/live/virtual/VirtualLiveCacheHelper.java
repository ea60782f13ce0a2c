/*
 * Process-wide holder of the most recent VirtualModelClickNotice, so that its model item can be
 * read back or compared later. The single instance is created when Inner is first loaded, which
 * happens on the first getInstance call.
 */
package com.duowan.live.virtual;

import com.duowan.live.virtual.event.VirtualModelClickNotice;
import com.duowan.live.virtual.model.ModelItem;

public class VirtualLiveCacheHelper {

    public static VirtualLiveCacheHelper getInstance() {
        return Inner.one;
    }

    public static class Inner {
        private static VirtualLiveCacheHelper one = new VirtualLiveCacheHelper();

        private Inner() {
        }
    }


    /**
     * Package-private and unsynchronized. The field is null until setCacheItem runs, and passing
     * null clears it again.
     */
    VirtualModelClickNotice cacheItem;

    public void setCacheItem(VirtualModelClickNotice itemClickNotice) {
        this.cacheItem = itemClickNotice;
    }

    public ModelItem getModelItem() {

        if (cacheItem != null)
            return cacheItem.mItem;
        return null;
    }


    /**
     * Returns false when nothing is cached or when the argument is null. Otherwise it compares the
     * argument against the cached item's id through isSame.
     */
    public boolean isSameModel(ModelItem mModelItem) {

        if (cacheItem != null && cacheItem.mItem != null) {

            if (mModelItem == null) {
                return false;
            }
            return mModelItem
                    .isSame(cacheItem.mItem.getModelItemId());
        }

        return false;

    }
}
