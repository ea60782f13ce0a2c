/*
 * Wraps the list of setting items returned for a lookup, encoded and decoded as one list under tag
 * 0, with a getter, a setter and display around it.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import java.util.ArrayList;

/**
 * The stored user settings asked for (tag 0); a key never set is absent.
 */
public class SettingFetchRsp extends JceStruct implements Cloneable {

    static ArrayList<UserSettingItem> cache_vItems;
    public ArrayList<UserSettingItem> vItems = null;

    public SettingFetchRsp() {
    }

    public SettingFetchRsp(ArrayList<UserSettingItem> vItems) {
        this.vItems = vItems;
    }

    public ArrayList<UserSettingItem> getVItems() {
        return this.vItems;
    }

    public void setVItems(ArrayList<UserSettingItem> vItems) {
        this.vItems = vItems;
    }

    public String className() {
        return "HUYA.SettingFetchRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.SettingFetchRsp";
    }

    public void writeTo(JceOutputStream _os) {
        // When vItems is null nothing is written, so the encoded struct is empty.
        if (this.vItems != null) {
            _os.write(this.vItems, 0);
        }
    }

    public void readFrom(JceInputStream _is) {
        // The template list with one blank UserSettingItem exists once per class. It only tells
        // the reader to decode UserSettingItem elements.
        if (cache_vItems == null) {
            cache_vItems = new ArrayList<>();
            cache_vItems.add(new UserSettingItem());
        }
        this.vItems = (ArrayList<UserSettingItem>) _is.read(cache_vItems, 0, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer displayer = new JceDisplayer(_os, _level);
        displayer.display(this.vItems, "vItems");
    }
}
