/*
 * Listener for a virtual actor's image data, with materials and thumbnails arriving through
 * separate callbacks.
 */
package com.dallevex.live.virtual3d.telbera.listener;

import com.dallevex.live.virtual3d.bean.HUYA.HuyaVirtualActorMaterials;
import com.dallevex.live.virtual3d.bean.HUYA.HuyaVirtualActorThumbnail;

public interface VirtualImgeDataListener {
    void onMaterials(HuyaVirtualActorMaterials huyaVirtualActorMaterials);

    void onThumbnail(HuyaVirtualActorThumbnail huyaVirtualActorThumbnail);
}
