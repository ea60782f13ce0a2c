/*
 * Carries a list of ComponentItem over JCE at tag 0. writeTo writes the list only when non-null,
 * readFrom decodes it using a shared sample list, and display prints it.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import java.util.ArrayList;

/**
 * The interactive components offered (answer to ComponentDistributeReq).
 */
public class ComponentDistributeRsp extends JceStruct implements Cloneable {

    /**
     * Sample list shared by all instances; it is filled on the first readFrom.
     */
    static ArrayList<ComponentItem> cache_vComList;

    public ArrayList<ComponentItem> vComList = null;

    public ComponentDistributeRsp() {
    }

    public String className() {
        return "HUYA.ComponentDistributeRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.ComponentDistributeRsp";
    }

    public ArrayList<ComponentItem> getVComList() {
        return this.vComList;
    }

    public void setVComList(ArrayList<ComponentItem> vComList) {
        this.vComList = vComList;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        if (this.vComList != null) {
            os.write(this.vComList, 0);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        if (cache_vComList == null) {
            // The single sample element tells read which element type to decode, because the
            // list's generic type is erased at run time.
            cache_vComList = new ArrayList<ComponentItem>();
            cache_vComList.add(new ComponentItem());
        }
        // The result of read is cast unchecked to the list type.
        this.vComList = (ArrayList<ComponentItem>) is.read(cache_vComList, 0, false);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer displayer = new JceDisplayer(sb, level);
        displayer.display(this.vComList, "vComList");
    }
}
