/*
 * Top-level holder for the list of TabInfo entries bound to the JSON key tab_content.
 */
package app.gesture.model;

import java.util.List;

import json.JsonKey;

public class TabContainer2 {

    @JsonKey("tab_content")
    public List<TabInfo> tabs;

    public List<TabInfo> getTabs() {
        return tabs;
    }

    public void setTabs(List<TabInfo> tabs) {
        this.tabs = tabs;
    }

}
