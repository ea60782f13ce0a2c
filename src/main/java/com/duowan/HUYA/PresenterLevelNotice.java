/*
 * Wraps a PresenterLevelBase, a PresenterGrowInfo and an iLightUp flag as JCE tags 0 to 2. The two
 * nested structs are written only when non-null and are decoded against static prototypes that
 * every instance shares. iLightUp is always written.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

/**
 * Pushed when a presenter's level changes: the new level, the grow info and whether the level is
 * lit up.
 */
public class PresenterLevelNotice extends JceStruct implements Cloneable {

    /**
     * Created on the first readFrom and kept after that. They only tell the stream which types
     * tags 0 and 1 hold.
     */
    static PresenterLevelBase cache_tLevelBase;
    static PresenterGrowInfo cache_tGrowInfo;

    public PresenterLevelBase tLevelBase = null;
    public PresenterGrowInfo tGrowInfo = null;
    public int iLightUp = 0;

    public PresenterLevelNotice() {
    }

    public String className() {
        return "HUYA.PresenterLevelNotice";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.PresenterLevelNotice";
    }

    @Override
    public void writeTo(JceOutputStream os) {
        if (this.tLevelBase != null) {
            os.write(this.tLevelBase, 0);
        }
        if (this.tGrowInfo != null) {
            os.write(this.tGrowInfo, 1);
        }
        os.write(this.iLightUp, 2);
    }

    @Override
    public void readFrom(JceInputStream is) {
        if (cache_tLevelBase == null) {
            cache_tLevelBase = new PresenterLevelBase();
        }
        // writeTo omits null nested structs, so a peer may send neither of them. Treat tLevelBase
        // and tGrowInfo as possibly null after decoding.
        this.tLevelBase = (PresenterLevelBase) is.read(cache_tLevelBase, 0, false);
        if (cache_tGrowInfo == null) {
            cache_tGrowInfo = new PresenterGrowInfo();
        }
        this.tGrowInfo = (PresenterGrowInfo) is.read(cache_tGrowInfo, 1, false);
        this.iLightUp = is.read(this.iLightUp, 2, false);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer displayer = new JceDisplayer(sb, level);
        displayer.display(this.tLevelBase, "tLevelBase");
        displayer.display(this.tGrowInfo, "tGrowInfo");
        displayer.display(this.iLightUp, "iLightUp");
    }
}
