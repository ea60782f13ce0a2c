/*
 * One tab parsed from JSON, with its id, name and the gesturemagic SDK info and URL. pasters has
 * no JsonKey; it starts as an empty list that code fills.
 */
package app.gesture.model;

import java.util.ArrayList;

import json.JsonKey;

public class TabInfo {

    @JsonKey("tab_id")
    public int id;

    @JsonKey("tab_name")
    public String name;

    @JsonKey("gesturemagic_sdk_info")
    public String sdkInfo;

    @JsonKey("gesturemagic_url")
    public String url;

    /**
     * Created empty, so callers of getPasters can add to it without a null check.
     */
    public ArrayList<PasterInfo> pasters = new ArrayList<>();

    public String getSdkInfo() {
        return sdkInfo;
    }

    public String getUrl() {
        return url;
    }

    public ArrayList<PasterInfo> getPasters() {
        return pasters;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setSdkInfo(String sdkInfo) {
        this.sdkInfo = sdkInfo;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setId(int id) {
        this.id = id;
    }

    @Override
    public int hashCode() {
        // Tabs with the same id hash alike. equals is not overridden, so hash-based sets and maps
        // still treat two distinct TabInfo objects with equal ids as different keys.
        return id;
    }

    public void setName(String name) {
        this.name = name;
    }
}
