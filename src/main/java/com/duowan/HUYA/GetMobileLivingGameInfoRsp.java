/*
 * Holds two lists, one of MobileLivingGameInfo and one of MobileLivingGameGroup, under JCE tags 0
 * and 1. It decodes them with static list prototypes that are built on the first readFrom and
 * shared by every instance.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import java.util.ArrayList;

/**
 * The mobile live games, as one list and as groups of sub-groups.
 */
public class GetMobileLivingGameInfoRsp extends JceStruct implements Cloneable {

    static ArrayList<MobileLivingGameInfo> cache_vGameData;
    static ArrayList<MobileLivingGameGroup> cache_vGameGroup;
    public ArrayList<MobileLivingGameInfo> vGameData = null;
    public ArrayList<MobileLivingGameGroup> vGameGroup = null;

    public GetMobileLivingGameInfoRsp() {
    }

    public String className() {
        return "HUYA.GetMobileLivingGameInfoRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetMobileLivingGameInfoRsp";
    }

    @Override
    public void writeTo(JceOutputStream os) {
        // A null list is skipped, so its tag is absent, but an empty list is still written.
        if (this.vGameData != null) {
            os.write(this.vGameData, 0);
        }
        if (this.vGameGroup != null) {
            os.write(this.vGameGroup, 1);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream is) {
        // Each prototype list holds one fresh element so the stream knows which struct type to
        // build for every entry.
        if (cache_vGameData == null) {
            cache_vGameData = new ArrayList<MobileLivingGameInfo>();
            cache_vGameData.add(new MobileLivingGameInfo());
        }
        // The unchecked cast is needed because read does not return the list type; the tag is
        // optional, so a response lacking it still decodes.
        this.vGameData = (ArrayList<MobileLivingGameInfo>) is.read(cache_vGameData, 0, false);
        if (cache_vGameGroup == null) {
            cache_vGameGroup = new ArrayList<MobileLivingGameGroup>();
            cache_vGameGroup.add(new MobileLivingGameGroup());
        }
        this.vGameGroup = (ArrayList<MobileLivingGameGroup>) is.read(cache_vGameGroup, 1, false);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer displayer = new JceDisplayer(sb, level);
        displayer.display(this.vGameData, "vGameData");
        displayer.display(this.vGameGroup, "vGameGroup");
    }
}
