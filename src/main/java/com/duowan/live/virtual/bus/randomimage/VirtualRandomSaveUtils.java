/*
 * Persists saved random 2D models as a Gson JSON array in the shared edit-cache Config, with one
 * key per build type and app version; saving reads the whole list, prepends a timestamped clone
 * and writes it all back.
 */
package com.duowan.live.virtual.bus.randomimage;

import android.text.TextUtils;

import com.duowan.auk.util.Config;
import com.duowan.live.virtual.dress.cache.RalsaVexEditCacheUtils;
import com.duowan.live.virtual.model.ModelItem;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.virtual.common.ModelPaths;

import app.virtual.delegate.VirtualContextDelegate;

public class VirtualRandomSaveUtils {
    private static final String KEY_RANDOM_IMAGE = "virtual_2d_random_image3";

    private static Config getConfig(){
        return RalsaVexEditCacheUtils.getConfig();
    }

    /**
     * Example: a release build with version name V gives virtual_2d_random_image3_release, the
     * file separator, then V, so debug and release builds and each version keep separate lists.
     */
    private static String getCacheKey() {
        return KEY_RANDOM_IMAGE + (VirtualContextDelegate.isDebuggable() ? "_debug" : "_release") + File.separator + ModelPaths.getVersionName();
    }

    /**
     * Returns a new mutable list, empty when nothing is stored, so callers can edit it and save it
     * back.
     */
    public static List<ModelItem> getSaveModelRandom() {
        List<ModelItem> items = new ArrayList<>();
        String configValue = getConfig().getString(getCacheKey(), "");
        if (TextUtils.isEmpty(configValue)) {
            return items;
        }
        List<ModelItem> itemList = new Gson().fromJson(configValue, new TypeToken<List<ModelItem>>(){}.getType());
        if (itemList != null) {
            items.addAll(itemList);
        }
        return items;
    }

    public static void saveModelList(List<ModelItem> list){
        String json = new Gson().toJson(list);
        getConfig().setString(getCacheKey(), json);
    }


    public static void saveModel(ModelItem item) {
        if (item == null) {
            return;
        }
        List<ModelItem> items = getSaveModelRandom();
        if (items == null) {
            items = new ArrayList<>();
        }

        // saveTime is set on the object returned by cloneSelf, not on item; each save prepends, so
        // the newest entry comes first, and existing entries are not checked for duplicates.
        ModelItem clone = item.cloneSelf();
        clone.saveTime = System.currentTimeMillis();
        items.add(0, clone);

        String json = new Gson().toJson(items);
        getConfig().setString(getCacheKey(), json);
    }

}
