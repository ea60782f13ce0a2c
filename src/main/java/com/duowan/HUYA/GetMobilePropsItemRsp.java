/*
 * Response struct holding a single MobilePropsItem at tag 0. It is encoded only when present and
 * decoded through a shared, lazily created template instance.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

/**
 * One mobile prop, tPropsItem; an iPropsId of 0 means there is none.
 */
public class GetMobilePropsItemRsp extends JceStruct implements Cloneable {

    static MobilePropsItem cache_tPropsItem;

    /**
     * May be null, so test it before reading any of the item's fields.
     */
    public MobilePropsItem tPropsItem = null;

    public GetMobilePropsItemRsp() {
    }

    public String className() {
        return "HUYA.GetMobilePropsItemRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetMobilePropsItemRsp";
    }

    @Override
    public void writeTo(JceOutputStream os) {
        if (this.tPropsItem != null) {
            os.write(this.tPropsItem, 0);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        // Built once and shared by all instances; readFrom relies on it to know which struct type
        // to decode at tag 0.
        if (cache_tPropsItem == null) {
            cache_tPropsItem = new MobilePropsItem();
        }
        this.tPropsItem = (MobilePropsItem) is.read(cache_tPropsItem, 0, false);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer displayer = new JceDisplayer(sb, level);
        displayer.display(this.tPropsItem, "tPropsItem");
    }
}
