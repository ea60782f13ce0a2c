/*
 * Describes one makeup option as a Gson-mapped record: a string id, int values for the name and
 * icon, a file path and a selection flag. The SerializedName keys, not the Java field names, fix
 * the JSON format, so renaming a field is harmless but editing an annotation changes what is read
 * and written.
 */
package com.duowan.live.beauty.data;

import com.duowan.auk.NoProguard;

import com.google.gson.annotations.SerializedName;

public class BeautyMakeupConfigBean implements NoProguard {

    /**
     * Has no constructor parameter, so a new instance starts unselected until setSelected or
     * deserialization sets it.
     */
    @SerializedName("isSelected")
    private boolean isSelected;
    @SerializedName("id")
    private String id;
    @SerializedName("makeup_name")
    private int makeupName;
    @SerializedName("icon")
    private int icon;
    @SerializedName("file_path")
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
