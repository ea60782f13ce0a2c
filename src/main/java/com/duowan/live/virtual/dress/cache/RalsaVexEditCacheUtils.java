/*
 * Keeps a list of RalsaVexModelData in a Config store named by KEY_CUSTOM_FILE, with one key per
 * build type and version name. Each change reads the whole list through getDressModelList, edits
 * that copy in memory, then writes the full list back as the string from IntListFormatter.format.
 * The calls are read-modify-write steps with no locking between them, so two overlapping changes
 * can overwrite each other.
 */
package com.duowan.live.virtual.dress.cache;

import android.text.TextUtils;

import com.duowan.auk.util.Config;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.virtual.common.ModelPaths;

import app.virtual.delegate.VirtualContextDelegate;

import app.virtual.util.IntListFormatter;

public class RalsaVexEditCacheUtils {
    private static final String KEY_CUSTOM_FILE = "virtual_2d_dress_custommodel";

    private static final String KEY_DRESS_2D_MODEL_List =  "virtual_2d_dress_model_list_0";

    public static Config getConfig() {
        return Config.getInstance(VirtualContextDelegate.getContext(), KEY_CUSTOM_FILE);
    }

    private static String getCacheKey() {
        // Debug and release builds get separate keys, and so does every version name, so a new
        // version name reads an empty list instead of the old one.
        return KEY_DRESS_2D_MODEL_List + (VirtualContextDelegate.isDebuggable() ? "_debug" : "_release") + File.separator + ModelPaths.getVersionName();
    }

    /**
     * Returns a new mutable list on each call. It is empty when nothing is stored or when Gson
     * yields null, and Gson throws if the stored string is malformed.
     */
    public static List<RalsaVexModelData> getDressModelList() {
        List<RalsaVexModelData> list = new ArrayList<>();
        String jsonString = getConfig().getString(getCacheKey(), "");
        if (!TextUtils.isEmpty(jsonString)) {
            Gson gson = new Gson();
            Type type = new TypeToken<List<RalsaVexModelData>>() {
            }.getType();
            List<RalsaVexModelData> modelTypes = gson.fromJson(jsonString, type);
            if (modelTypes != null) {
                list.addAll(modelTypes);
            }
        }
        return list;
    }

    public static void saveCustomModelData(RalsaVexModelData modelData) {
        List<RalsaVexModelData> list = getDressModelList();
        // Nothing checks for duplicates, so saving the same modelId twice stores two entries.
        list.add(modelData);
        getConfig().setString(getCacheKey(), IntListFormatter.format(list));
    }

    public static void deleteCustomModelData(RalsaVexModelData modelData) {
        List<RalsaVexModelData> list = getDressModelList();
        Iterator<RalsaVexModelData> iterator = list.iterator();
        while (iterator.hasNext()) {
            RalsaVexModelData item = iterator.next();

            // Null items and items with an empty id are always kept. Every item whose id equals
            // modelData.modelId is dropped, and a null modelData.modelId removes nothing.
            if (item != null && !TextUtils.isEmpty(item.getModelId()) && item.getModelId().equals(modelData.modelId)) {
                iterator.remove();
            }
        }
        getConfig().setString(getCacheKey(), IntListFormatter.format(list));
    }

    public static void modifyCustomModelData(RalsaVexModelData modelData) {
        List<RalsaVexModelData> list = getDressModelList();
        Iterator<RalsaVexModelData> iterator = list.iterator();
        while (iterator.hasNext()) {
            RalsaVexModelData item = iterator.next();

            // This matches the same way as deleteCustomModelData, and the new data is then
            // appended, so an edited model moves to the end of the list.
            if (item != null && !TextUtils.isEmpty(item.getModelId()) && item.getModelId().equals(modelData.modelId)) {
                iterator.remove();
            }
        }

        list.add(modelData);
        getConfig().setString(getCacheKey(), IntListFormatter.format(list));
    }

    public static String getCustomModelFilePath() {
        // The file name is the current time in milliseconds, so two calls in the same millisecond
        // return the same path.
        return ModelPaths.getCustomImageDir() + File.separator + System.currentTimeMillis() + ".png";
    }
}
