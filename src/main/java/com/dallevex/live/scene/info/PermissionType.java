package com.dallevex.live.scene.info;

import com.duowan.live.R;

import java.util.Collections;
import java.util.List;

/**
 * The system permissions that the privacy screen lists, each with the scenes that use it. The
 * description names the system settings, where the permission itself is switched.
 */
public enum PermissionType {
    LOCATION("location", "位置信息", R.drawable.hyzs_icon_permission_location,
            "开启后，以下场景可使用位置信息。如需关闭，请前往系统设置修改。", ScenePermissionType.LOCATION),
    CAMERA("camera", "相机", R.drawable.hyzs_icon_permission_camera,
            "开启后，以下场景可使用相机。如需关闭，请前往系统设置修改。", ScenePermissionType.CAMERA),
    STORAGE("storage", "存储", R.drawable.hyzs_icon_permission_write,
            "开启后，以下场景可读取相册和文件。如需关闭，请前往系统设置修改。", ScenePermissionType.STORAGE),
    MICROPHONE("microphone", "麦克风", R.drawable.hyzs_icon_permission_mic,
            "开启后，以下场景可使用麦克风。如需关闭，请前往系统设置修改。", ScenePermissionType.MICROPHONE);

    private final String key;
    private final String type;
    private final int image;
    private final String description;
    private final List<List<ScenePermissionType>> scenes;

    PermissionType(String key, String type, int image, String description, ScenePermissionType... scenes) {
        this.key = key;
        this.type = type;
        this.image = image;
        this.description = description;
        this.scenes = Collections.singletonList(java.util.Arrays.asList(scenes));
    }

    public String getKey() {
        return key;
    }

    public String getType() {
        return type;
    }

    public int getImage() {
        return image;
    }

    public String getDescription() {
        return description;
    }

    /** The scenes in groups, in the order the screen lists them. */
    public List<List<ScenePermissionType>> getScenes() {
        return scenes;
    }

    public static PermissionType fromKey(String key) {
        for (PermissionType type : values()) {
            if (type.key.equals(key)) {
                return type;
            }
        }
        return null;
    }

    /** The permission type whose groups hold the scene, or null. */
    public static PermissionType fromSceneType(ScenePermissionType sceneType) {
        for (PermissionType type : values()) {
            for (List<ScenePermissionType> group : type.scenes) {
                if (group.contains(sceneType)) {
                    return type;
                }
            }
        }
        return null;
    }
}
