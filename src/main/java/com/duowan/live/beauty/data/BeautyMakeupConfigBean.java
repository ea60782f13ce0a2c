package com.duowan.live.beauty.data;

import com.duowan.auk.NoProguard;

import zh.c_2;

/**
 * One makeup option. The constructor does not take isSelected, so it starts false until
 * setSelected is called.
 */
public class BeautyMakeupConfigBean implements NoProguard {

    @c_2("isSelected")
    private boolean isSelected;
    @c_2("id")
    private String id;
    /**
     * makeupName and icon are held as ints, not strings; nothing here resolves them.
     */
    @c_2("makeup_name")
    private int makeupName;
    @c_2("icon")
    private int icon;
    @c_2("file_path")
    private String filePath;

    public BeautyMakeupConfigBean(String id, int makeupName, int icon, String filePath) {
        this.id = id;
        this.makeupName = makeupName;
        this.icon = icon;
        this.filePath = filePath;
    }

    public String getFilePath() {
        return filePath;
    }

    public int getIcon() {
        return icon;
    }

    public String getId() {
        return id;
    }

    public int getMakeupName() {
        return makeupName;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMakeupName(int makeupName) {
        this.makeupName = makeupName;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
