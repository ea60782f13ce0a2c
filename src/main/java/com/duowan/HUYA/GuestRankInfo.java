package com.duowan.HUYA;

import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

/**
 * The guest's own place beside a guest week rank list (GiftListCallback.GuestWeekRankData); no
 * caller reads a field of it yet, so it carries none.
 */
public class GuestRankInfo extends JceStruct implements Cloneable {

    public GuestRankInfo() {
    }

    public String className() {
        return "HUYA.GuestRankInfo";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GuestRankInfo";
    }

    public void writeTo(JceOutputStream _os) {
    }

    public void readFrom(JceInputStream _is) {
    }

    public void display(StringBuilder _os, int _level) {
    }
}
