package com.duowan.live.anchor.uploadvideo.sdk.data;

import java.util.ArrayList;
import java.util.List;

/**
 * The filter list of the editor's resource package (parsed from its JSON).
 */
public class FilterConfigList {
    private List<FilterConfig> filterList = new ArrayList<>();

    public List<FilterConfig> getFilterList() {
        return filterList;
    }

    public void setFilterList(List<FilterConfig> filterList) {
        this.filterList = filterList;
    }
}
