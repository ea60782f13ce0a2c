/*
 * Describes one group of adjustable items as Gson reads it from the JSON array in
 * TelbeRaConfigUtil: a group type, an optional name and the ordered list of items shown in that
 * group.
 */
package com.duowan.live.virtual.model.image;

import android.support.annotation.Keep;

import com.duowan.auk.NoProguard;

import java.util.List;

@Keep
public class VirtualUpdateConfigBean implements NoProguard {

    private int type;
    /**
     * No group in the built-in config has a name key, so after parsing this stays null.
     */
    private String name;
    private List<VirtualUpdateItem> params;

    public int getType() {
        return type;
    }

    public VirtualUpdateConfigBean setType(int type) {
        this.type = type;
        return this;
    }

    public String getName() {
        return name;
    }

    public VirtualUpdateConfigBean setName(String name) {
        this.name = name;
        return this;
    }

    public List<VirtualUpdateItem> getParams() {
        return params;
    }

    public VirtualUpdateConfigBean setParams(List<VirtualUpdateItem> params) {
        this.params = params;
        return this;
    }
}
