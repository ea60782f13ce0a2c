/*
 * Wraps one list of PresenterPopData at tag 0 as a JCE struct. writeTo omits the tag when the list
 * is null. readFrom decodes it against a one-element prototype list that is built on first use and
 * shared by all instances, and display prints the list as vData.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

import java.util.ArrayList;

/**
 * Pushed list of popups for the presenter (kSecPackTypeZhixuPopupNotify), the list at tag 0.
 */
public class ZhixuPopupNotify extends JceStruct implements Cloneable {

    static ArrayList<PresenterPopData> cache_vData;

    public ArrayList<PresenterPopData> vData = null;

    public ZhixuPopupNotify() {
    }

    public ZhixuPopupNotify(ArrayList<PresenterPopData> vData) {
        this.vData = vData;
    }

    public String className() {
        return "HUYA.ZhixuPopupNotify";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.ZhixuPopupNotify";
    }

    public ArrayList<PresenterPopData> getVData() {
        return this.vData;
    }

    /**
     * Stores the caller's list reference as is, so later changes to that list show up in the next
     * writeTo.
     */
    public void setVData(ArrayList<PresenterPopData> vData) {
        this.vData = vData;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        if (this.vData != null) {
            os.write(this.vData, 0);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        if (cache_vData == null) {
            cache_vData = new ArrayList<>();
            cache_vData.add(new PresenterPopData());
        }
        // Tag 0 is read as optional, so a notify that carries no list still decodes without error.
        this.vData = (ArrayList<PresenterPopData>) is.read(cache_vData, 0, false);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        new JceDisplayer(sb, level).display(this.vData, "vData");
    }
}
