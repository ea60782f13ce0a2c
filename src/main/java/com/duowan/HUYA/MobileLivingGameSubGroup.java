/*
 * Carries a group name and a list of game entries in the JCE tagged format, with sName at tag 0
 * and the list at tag 1. writeTo sends them, readFrom takes them back in the same tag order, and
 * display prints both for logs.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import java.util.ArrayList;

/**
 * A named sub-group of mobile live games.
 */
public class MobileLivingGameSubGroup extends JceStruct implements Cloneable {

    /**
     * Sample list shared by every instance and built on the first readFrom. Its single default
     * element tells the stream what element type to decode for tag 1.
     */
    static ArrayList<MobileLivingGameInfo> cache_vGameData;
    public String sName = "";
    public ArrayList<MobileLivingGameInfo> vGameData = null;

    public MobileLivingGameSubGroup() {
    }

    public String className() {
        return "HUYA.MobileLivingGameSubGroup";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.MobileLivingGameSubGroup";
    }

    @Override
    public void writeTo(JceOutputStream os) {
        if (this.sName != null) {
            os.write(this.sName, 0);
        }
        // A null list is left off the wire, so the reader finds no tag 1.
        if (this.vGameData != null) {
            os.write(this.vGameData, 1);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream is) {
        this.sName = is.readString(0, false);
        if (cache_vGameData == null) {
            cache_vGameData = new ArrayList<MobileLivingGameInfo>();
            cache_vGameData.add(new MobileLivingGameInfo());
        }
        // The unchecked cast is why the method suppresses that warning. Tag 1 is optional, so a
        // message without a list still reads.
        this.vGameData = (ArrayList<MobileLivingGameInfo>) is.read(cache_vGameData, 1, false);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer displayer = new JceDisplayer(sb, level);
        displayer.display(this.sName, "sName");
        displayer.display(this.vGameData, "vGameData");
    }
}
