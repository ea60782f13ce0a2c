/*
 * Removes null entries from a materials bean's item list and returns the same bean. It logs each
 * kept item's type and name only when DebugFlags.isDebug() is true.
 */
package telbera.manager;

import com.dallevex.live.virtual3d.bean.HUYA.HuyaVirtualActorMaterialItem;
import com.dallevex.live.virtual3d.bean.HUYA.HuyaVirtualActorMaterials;
import app.virtual.delegate.VirtualLogDelegate;
import debug.DebugFlags;

import java.util.ArrayList;

public class VirtualMaterialFilter {

    /**
     * A null bean returns null, and a bean with a null item list comes back unchanged. Otherwise
     * the items are copied into a new list without the nulls, so [x, null, y] becomes [x, y]. That
     * new list is set on the bean; the original list object is not modified.
     */
    public static HuyaVirtualActorMaterials filterMaterials(HuyaVirtualActorMaterials materials) {
        if (materials == null) {
            return materials;
        }

        ArrayList<HuyaVirtualActorMaterialItem> items = materials.getVecMaterial();
        ArrayList<HuyaVirtualActorMaterialItem> filtered = new ArrayList<>();
        if (items != null) {
            int size = items.size();
            for (int i = 0; i < size; i++) {
                HuyaVirtualActorMaterialItem item = items.get(i);
                if (item == null) {
                    continue;
                }

                if (DebugFlags.isDebug()) {
                    VirtualLogDelegate.info("VirtualFliterManager", "大类型 type = " + item.type + " -- name = " + item.name);
                }
                filtered.add(item);
            }

            materials.setVecMaterial(filtered);
        }

        return materials;
    }
}
