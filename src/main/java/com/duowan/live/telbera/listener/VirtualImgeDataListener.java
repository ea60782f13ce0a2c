/*
 * Callback for virtual-image data: one method takes a materials set, the other a thumbnail.
 */
package com.duowan.live.telbera.listener;

import com.duowan.HUYA.HuyaVirtualActorMaterials;
import com.duowan.HUYA.HuyaVirtualActorThumbnail;

public interface VirtualImgeDataListener {

    void handleTelbeRaShowItem(HuyaVirtualActorMaterials item);

    void setThumbnail(HuyaVirtualActorThumbnail item);
}
