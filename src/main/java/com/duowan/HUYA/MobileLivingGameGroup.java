/*
 * Game group struct with an int flag at tag 0 and a list of MobileLivingGameSubGroup at tag 1. The
 * flag is always written and the list only when non-null. readFrom decodes the list through a
 * static one-element template created on first use, and display prints both fields by name.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import java.util.ArrayList;

/**
 * A group of mobile live games; iIsEntertainment is 1 for an entertainment group.
 */
public class MobileLivingGameGroup extends JceStruct implements Cloneable {

    /**
     * Shared element-type sample for tag 1; writeTo never writes it.
     */
    static ArrayList<MobileLivingGameSubGroup> cache_vSubGroup;
    public int iIsEntertainment = 0;
    public ArrayList<MobileLivingGameSubGroup> vSubGroup = null;

    public MobileLivingGameGroup() {
    }

    public String className() {
        return "HUYA.MobileLivingGameGroup";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.MobileLivingGameGroup";
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(this.iIsEntertainment, 0);
        if (this.vSubGroup != null) {
            os.write(this.vSubGroup, 1);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream is) {
        // The flag is read first, with its current value passed in, keeping the tag order the same
        // as in writeTo.
        this.iIsEntertainment = is.read(this.iIsEntertainment, 0, false);
        if (cache_vSubGroup == null) {
            cache_vSubGroup = new ArrayList<MobileLivingGameSubGroup>();
            cache_vSubGroup.add(new MobileLivingGameSubGroup());
        }
        this.vSubGroup = (ArrayList<MobileLivingGameSubGroup>) is.read(cache_vSubGroup, 1, false);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer displayer = new JceDisplayer(sb, level);
        displayer.display(this.iIsEntertainment, "iIsEntertainment");
        displayer.display(this.vSubGroup, "vSubGroup");
    }
}
