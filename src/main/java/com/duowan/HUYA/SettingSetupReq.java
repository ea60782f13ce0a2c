/*
 * Carries a settings write, with the user under tag 0 and the setting items under tag 1. It
 * follows the same pattern as the lookup request: null fields are skipped on write, and lazily
 * created class-wide templates are used for decoding. Full UserSettingItem entries take the place
 * of the key strings.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import java.util.ArrayList;

/**
 * Stores the given user settings (tag 1) for tId (tag 0).
 */
public class SettingSetupReq extends JceStruct implements Cloneable {

    static UserId cache_tId;
    static ArrayList<UserSettingItem> cache_vItems;
    public UserId tId = null;
    public ArrayList<UserSettingItem> vItems = null;

    public SettingSetupReq() {
    }

    /**
     * Stores both references without copying them.
     */
    public SettingSetupReq(UserId tId, ArrayList<UserSettingItem> vItems) {
        this.tId = tId;
        this.vItems = vItems;
    }

    public UserId getTId() {
        return this.tId;
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    public ArrayList<UserSettingItem> getVItems() {
        return this.vItems;
    }

    public void setVItems(ArrayList<UserSettingItem> vItems) {
        this.vItems = vItems;
    }

    public String className() {
        return "HUYA.SettingSetupReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.SettingSetupReq";
    }

    public void writeTo(JceOutputStream _os) {
        if (this.tId != null) {
            _os.write(this.tId, 0);
        }
        // Either field may be null, and each is skipped independently, so a request can go out
        // with one tag or none.
        if (this.vItems != null) {
            _os.write(this.vItems, 1);
        }
    }

    public void readFrom(JceInputStream _is) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        this.tId = (UserId) _is.read(cache_tId, 0, false);
        // One blank UserSettingItem in the template marks the element type for tag 1, and the
        // template is shared by every instance.
        if (cache_vItems == null) {
            cache_vItems = new ArrayList<>();
            cache_vItems.add(new UserSettingItem());
        }
        this.vItems = (ArrayList<UserSettingItem>) _is.read(cache_vItems, 1, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer displayer = new JceDisplayer(_os, _level);
        displayer.display(this.tId, "tId");
        displayer.display(this.vItems, "vItems");
    }
}
