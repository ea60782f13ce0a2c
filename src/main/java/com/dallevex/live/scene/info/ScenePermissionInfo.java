package com.dallevex.live.scene.info;

import com.duowan.auk.ArkValue;

/**
 * One scene that asks for a system permission: its key (also the key its choice is stored under),
 * its name and description in the scene list, and the title, message and icon of its request dialog.
 */
public class ScenePermissionInfo {

    private final String mKey;
    private final String mName;
    private final String mDescription;
    private final int mTitleRes;
    private final int mMessageRes;
    private final int mIcon;

    public ScenePermissionInfo(String key, String name, String description, int titleRes, int messageRes, int icon) {
        mKey = key;
        mName = name;
        mDescription = description;
        mTitleRes = titleRes;
        mMessageRes = messageRes;
        mIcon = icon;
    }

    public String getKey() {
        return mKey;
    }

    /** The key that the scene list reads and switches: the scene's own key. */
    public String getPermissionKey() {
        return mKey;
    }

    public String getName() {
        return mName;
    }

    public String getDescription() {
        return mDescription;
    }

    public String getTitle() {
        return ArkValue.gContext.getString(mTitleRes);
    }

    public String getMessage() {
        return ArkValue.gContext.getString(mMessageRes);
    }

    public int getIcon() {
        return mIcon;
    }
}
