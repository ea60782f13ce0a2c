/*
 * Releases the cached virtual-model state held by several singletons and static helpers, one after
 * another in a fixed order.
 */
package app.virtual.ui;

import com.duowan.live.virtual.VirtualModelManager;
import com.duowan.live.virtual.data.VirtualModelListHelper;
import com.duowan.live.virtual.dress.modeldress.RalsaVexTextureManager;
import com.duowan.live.virtual.dress.modeldress.data.VirtualDressModelInfoCenter;

import com.dallevex.live.virtual3d.telbera.helper.VirtualActorHelper;

public class VirtualResourceCleaner {

    public static void releaseAll() {
        // There is no error handling here, so an exception from any step leaves the later caches
        // untouched.
        VirtualDressModelInfoCenter.getInstance().clear();
        RalsaVexTextureManager.getInstance().clearLastModelTextureInfo();
        VirtualModelManager.getInstance().releaseAllResource();
        VirtualActorHelper.getInstance().clearCache();
        dalretia.TalnoZaManager.clearCache();
        VirtualModelListHelper.release();
    }
}
