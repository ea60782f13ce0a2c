/*
 * Keys for the stored virtual model, its background and its 3D background; each ends with
 * ModelPaths.getVersionName(), so every version name gets its own stored choices.
 */
package com.duowan.live.virtual;

import app.virtual.common.ModelPaths;

/**
 * 虚拟直播相关的偏好设置
 */
public interface VirtualPreferenceKey {

    public static final String KEY_SELECTED_VIRTUAL_MODEL = "selected_virtual_model_" + "bk_new" + ModelPaths.getVersionName();
    public static final String KEY_SELECTED_VIRTUAL_MODEL_BKG = "selected_virtual_model_" + "bkg_new" + ModelPaths.getVersionName();
    public static final String KEY_SELECTED_VIRTUAL_MODEL_BKG_3D = "selected_virtual_model_" + "bkg_3d_new" + ModelPaths.getVersionName();


}
