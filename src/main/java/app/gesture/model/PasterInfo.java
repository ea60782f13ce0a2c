/*
 * Model for one paster entry. id, name, description, icon and file URLs and the file MD5 are bound
 * by @JsonKey from the listed JSON keys. tab, state and selected carry no key, so parsing leaves
 * them at their defaults and code sets them through the setters.
 */
package app.gesture.model;

import json.JsonKey;

public class PasterInfo {

    @JsonKey("id")
    public int id;

    @JsonKey("paster_name")
    public String name;

    @JsonKey("paster_description")
    public String description;

    @JsonKey("icon_url")
    public String iconUrl;

    @JsonKey("file_url")
    public String fileUrl;

    @JsonKey("file_md5")
    public String fileMd5;

    /**
     * Has no JsonKey, so it stays null until setTab links this paster to its TabInfo.
     */
    public TabInfo tab;

    /**
     * Not read from JSON; starts at 0 and changes only through setState.
     */
    public int state = 0;

    /**
     * Not read from JSON; starts false until setSelected changes it.
     */
    public boolean selected;



    public String getFileMd5() {
        return fileMd5;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public TabInfo getTab() {
        return tab;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getState() {
        return state;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setFileMd5(String fileMd5) {
        this.fileMd5 = fileMd5;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public void setTab(TabInfo tab) {
        this.tab = tab;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
