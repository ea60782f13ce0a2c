/*
 * Reads and writes the user's last selected virtual model, the 2D and 3D backgrounds, and motion
 * tip flags, all in one store named "virtual_model_config". Every key is built as a base key, then
 * the login uid, then -1 in debuggable builds or -2 otherwise, so debug and release values are
 * kept apart. A reader must build its key the same way as the writer. Writers serialize a
 * cloneSelf copy with Gson; readers parse it back and return null when the string is empty or
 * absent. The 3D model accessors delegate to the plain model key, while backgrounds keep separate
 * 2D and 3D keys.
 */
package com.duowan.live.virtual;

import android.text.TextUtils;

import com.duowan.auk.ArkValue;
import com.duowan.auk.util.Config;
import com.duowan.live.virtual.model.ModelItem;
import com.google.gson.Gson;
import com.dallevex.component.login.api.LoginApi;

/**
 * <p>
 * 虚拟主播设置配置。
 * </p>
 * 在使用Pref存储配置时，key会append个人UID。
 * 配置以JSON格式存储。
 */
public final class TalnoZa {

    /**
     * 获取摄像头上当前选定的虚拟模型背景资源。
     * 若没有选择背景资源，则返回null。
     */
    public static ModelItem getCameraVirtualModelBkg() {
        // The 3D background key is used only while a 3D model is live. In every other case,
        // including when nothing is live, the 2D background is returned.
        if (VirtualModelManager.getInstance().is3DVirtualModelLiving()) {
            return TalnoZa.getLastSelectedVirtual3DModelBkg();
        } else {
            return TalnoZa.getLastSelectedVirtualModelBkg();
        }
    }


    public static ModelItem getLastSelected3DVirtualModel() {
        return getLastSelectedVirtualModel();
    }

    public static ModelItem getLastSelectedVirtual3DModelBkg() {
        // Example: uid 123 in a release build gives the key KEY_SELECTED_VIRTUAL_MODEL_BKG_3D +
        // "123-2", because the int suffix is appended as text.
        int endfix = ArkValue.debuggable() ? -1 : -2;
        String modelsJson = config().getString(VirtualPreferenceKey.KEY_SELECTED_VIRTUAL_MODEL_BKG_3D + LoginApi.getUid() + endfix, null);
        // A missing key yields the null default, and isEmpty treats null like an empty string.
        // Both cases return null before Gson runs.
        if (TextUtils.isEmpty(modelsJson)) {
            return null;
        }
        Gson gson = new Gson();
        return gson.fromJson(modelsJson, ModelItem.class);
    }


    public static ModelItem getLastSelectedVirtualModel() {
        int endfix = ArkValue.debuggable() ? -1 : -2;
        String modelsJson = config().getString(VirtualPreferenceKey.KEY_SELECTED_VIRTUAL_MODEL + LoginApi.getUid() + endfix, null);
        if (TextUtils.isEmpty(modelsJson)) {
            return null;
        }
        Gson gson = new Gson();
        return gson.fromJson(modelsJson, ModelItem.class);
    }


    public static ModelItem getLastSelectedVirtualModelBkg() {
        int endfix = ArkValue.debuggable() ? -1 : -2;
        String modelsJson = config().getString(VirtualPreferenceKey.KEY_SELECTED_VIRTUAL_MODEL_BKG + LoginApi.getUid() + endfix, null);
        if (TextUtils.isEmpty(modelsJson)) {
            return null;
        }
        Gson gson = new Gson();
        return gson.fromJson(modelsJson, ModelItem.class);
    }

    /**
     * The store is looked up on every call rather than kept in a field. All reads and writes in
     * this class go through this one named store.
     */
    private static Config config() {
        return Config.getInstance(ArkValue.gContext, "virtual_model_config");
    }

    public static boolean getMotionHasShowTip(String key) {
        int endfix = ArkValue.debuggable() ? -1 : -2;
        // An unset flag reads as false. The key passed here must equal the typeName given to
        // setMotionHasShowTip, or the flag is never found.
        return config().getBoolean(key + LoginApi.getUid() + endfix, false);
    }

    public static void setLastSelected3DVirtualModel(ModelItem vm) {
        setLastSelectedVirtualModel(vm);
    }

    public static void setLastSelected3DVirtualModelNone() {
        // This stores sNoneModelItem rather than removing the key. A later read therefore parses
        // that item back instead of returning null.
        setLastSelected3DVirtualModel(ModelItem.sNoneModelItem);
    }


    public static void setLastSelectedVirtualModel(ModelItem vm) {
        // A null argument is ignored, so this method cannot erase a saved selection.
        if (vm == null) return;
        int endfix = ArkValue.debuggable() ? -1 : -2;
        Gson gson = new Gson();
        // The copy made by cloneSelf is what gets serialized. The caller's vm object is passed to
        // cloneSelf and is not itself handed to Gson.
        config().setStringAsync(VirtualPreferenceKey.KEY_SELECTED_VIRTUAL_MODEL + LoginApi.getUid() + endfix, gson.toJson(vm.cloneSelf()));
    }


    public static void setLastSelectedVirtualModelBkg(ModelItem bkg) {
        if (bkg == null) return;
        int endfix = ArkValue.debuggable() ? -1 : -2;
        Gson gson = new Gson();
        config().setStringAsync(VirtualPreferenceKey.KEY_SELECTED_VIRTUAL_MODEL_BKG + LoginApi.getUid() + endfix, gson.toJson(bkg.cloneSelf()));
    }

    public static void setLastSelectedVirtualModelBkg3D(ModelItem bkg) {
        if (bkg == null) return;
        int endfix = ArkValue.debuggable() ? -1 : -2;
        Gson gson = new Gson();
        // This writes the same key that getLastSelectedVirtual3DModelBkg reads.
        config().setStringAsync(VirtualPreferenceKey.KEY_SELECTED_VIRTUAL_MODEL_BKG_3D + LoginApi.getUid() + endfix, gson.toJson(bkg.cloneSelf()));
    }

    public static void setMotionHasShowTip(String typeName) {
        int endfix = ArkValue.debuggable() ? -1 : -2;
        // Only true is ever written; nothing in this class resets the flag.
        config().setBooleanAsync(typeName + LoginApi.getUid() + endfix, true);
    }

}
