/*
 * Models one adjustable item inside a group: its type, a label, icon references for the normal and
 * selected state, and the sliders that belong to it. Gson fills it from the config JSON, and clone
 * gives a copy whose slider list and slider objects can be changed without touching the cached
 * source.
 */
package com.duowan.live.virtual.model.image;

import android.support.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

@Keep
public class VirtualUpdateItem implements Cloneable {
    private int type;
    private String iconName;
    /**
     * In the built-in config this is a short resource-style name, and iconUrlSelect is absent
     * there, so it stays null after parsing.
     */
    private String iconUrl;
    private String iconUrlSelect;
    private List<VirtualUpdateSeek> value;

    public int getType() {
        return type;
    }

    public VirtualUpdateItem setType(int type) {
        this.type = type;
        return this;
    }

    public String getIconName() {
        return iconName;
    }

    public VirtualUpdateItem setIconName(String iconName) {
        this.iconName = iconName;
        return this;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public VirtualUpdateItem setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
        return this;
    }

    public String getIconUrlSelect() {
        return iconUrlSelect;
    }

    public VirtualUpdateItem setIconUrlSelect(String iconUrlSelect) {
        this.iconUrlSelect = iconUrlSelect;
        return this;
    }

    public List<VirtualUpdateSeek> getValue() {
        return value;
    }

    public VirtualUpdateItem setValue(List<VirtualUpdateSeek> value) {
        this.value = value;
        return this;
    }

    @Override
    public Object clone() {
        VirtualUpdateItem couponBean = null;
        try {
            // Object.clone copies fields shallowly, so the strings are shared and only the slider
            // list is rebuilt below.
            couponBean = (VirtualUpdateItem) super.clone();
            List<VirtualUpdateSeek> dataList = null;
            if (value != null) {
                dataList = new ArrayList<>();
                VirtualUpdateSeek data = null;
                int length = value.size();
                for (int i = 0; i < length; i++) {
                    // Each slider is cloned in turn; VirtualUpdateSeek.clone returns null only if
                    // cloning fails, and null fails the instanceof test, so such an entry is
                    // dropped and the copy can be shorter than the source.
                    Object object = value.get(i).clone();
                    if (object  instanceof VirtualUpdateSeek) {
                        data = (VirtualUpdateSeek) object;
                        dataList.add(data);
                    }
                }
                // The copy always gets a new ArrayList, whatever list type the source held.
                couponBean.value = dataList;
            }
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        // Null if the shallow copy fails; when the source list is null the copy's list is null
        // too.
        return couponBean;
    }
}
