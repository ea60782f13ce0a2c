/*
 * Response struct with a PropsItem list at tag 0, an md5 string at tag 1 and a list of off-shelf
 * ids at tag 2. writeTo drops any null field. readFrom decodes each list through a static
 * one-element template whose element tells the reader the item type. clone returns the superclass
 * copy or null.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

import java.util.ArrayList;

/**
 * The props (gifts) list of a template, with the md5 that tells whether it changed.
 */
public class GetMobilePropsListRsp extends JceStruct implements Cloneable {

    /**
     * Both templates are static and filled lazily on the first readFrom. They describe element
     * types and do not hold decoded data.
     */
    static ArrayList<PropsItem> cache_vPropsItemList;
    static ArrayList<Integer> cache_vOffShelfItemList;

    public ArrayList<PropsItem> vPropsItemList = null;
    public String sMd5 = "";
    /** Ids of the props taken off the shelf. */
    public ArrayList<Integer> vOffShelfItemList = null;

    public GetMobilePropsListRsp() {
    }

    public String className() {
        return "HUYA.GetMobilePropsListRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetMobilePropsListRsp";
    }

    /**
     * Yields null if CloneNotSupportedException is thrown, so the result needs a null check.
     */
    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    @Override
    public void writeTo(JceOutputStream os) {
        if (vPropsItemList != null) {
            os.write(vPropsItemList, 0);
        }
        if (sMd5 != null) {
            os.write(sMd5, 1);
        }
        if (vOffShelfItemList != null) {
            os.write(vOffShelfItemList, 2);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        // The template needs one element, because an empty list would give the reader no element
        // type for tag 0.
        if (cache_vPropsItemList == null) {
            cache_vPropsItemList = new ArrayList<>();
            cache_vPropsItemList.add(new PropsItem());
        }
        // This cast is unchecked; the reader builds the list from the template's element type.
        vPropsItemList = (ArrayList<PropsItem>) is.read(cache_vPropsItemList, 0, false);
        sMd5 = is.read(sMd5, 1, false);
        if (cache_vOffShelfItemList == null) {
            cache_vOffShelfItemList = new ArrayList<>();
            // The single 0 element makes Integer the element type for tag 2.
            cache_vOffShelfItemList.add(0);
        }
        vOffShelfItemList = (ArrayList<Integer>) is.read(cache_vOffShelfItemList, 2, false);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer displayer = new JceDisplayer(sb, level);
        displayer.display(vPropsItemList, "vPropsItemList");
        displayer.display(sMd5, "sMd5");
        displayer.display(vOffShelfItemList, "vOffShelfItemList");
    }
}
