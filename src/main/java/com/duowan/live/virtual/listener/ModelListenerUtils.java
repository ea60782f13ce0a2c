package com.duowan.live.virtual.listener;

import com.duowan.auk.ArkUtils;
import com.duowan.live.virtual.VirtualLiveCacheHelper;
import com.duowan.live.virtual.event.VirtualModelClickNotice;
import com.duowan.live.virtual.model.ModelItem;

/**
 * Remembers the model clicked last, so that a download that ends later applies only to it, and
 * tells the model lists which item was clicked.
 */
public class ModelListenerUtils {

    public static void cacheLastClickModel(ModelItem item) {
        VirtualModelClickNotice notice = new VirtualModelClickNotice(item);
        VirtualLiveCacheHelper.getInstance().setCacheItem(notice);
        ArkUtils.send(notice);
    }
}
