package com.dallevex.live.scene.info;

import com.duowan.live.R;

/**
 * The scenes that ask the user for a permission, each under its own key (the scene keys that
 * mini-apps and web pages pass).
 */
public enum ScenePermissionType {
    LOCATION(new ScenePermissionInfo("location", "位置", "获取位置信息，用于开播定位",
            R.string.hyzs_permission_location_title, R.string.hyzs_permission_location_detail,
            R.drawable.hyzs_icon_permission_location)),
    CAMERA(new ScenePermissionInfo("camera", "相机", "使用相机，用于拍摄和人脸识别",
            R.string.hyzs_permission_camera_title, R.string.hyzs_permission_camera_detail,
            R.drawable.hyzs_icon_permission_camera)),
    STORAGE(new ScenePermissionInfo("storage", "存储", "读取相册和文件，用于选择图片和视频",
            R.string.hyzs_permission_write_title, R.string.hyzs_permission_write_detail,
            R.drawable.hyzs_icon_permission_write)),
    MICROPHONE(new ScenePermissionInfo("microphone", "麦克风", "使用麦克风，用于开播收音",
            R.string.hyzs_permission_mic_title, R.string.hyzs_permission_mic_detail,
            R.drawable.hyzs_icon_permission_mic));

    private final ScenePermissionInfo info;

    ScenePermissionType(ScenePermissionInfo info) {
        this.info = info;
    }

    public ScenePermissionInfo getInfo() {
        return info;
    }

    /** The scene whose info key is key, or null. */
    public static ScenePermissionType fromKey(String key) {
        for (ScenePermissionType type : values()) {
            if (type.info.getKey().equals(key)) {
                return type;
            }
        }
        return null;
    }
}
