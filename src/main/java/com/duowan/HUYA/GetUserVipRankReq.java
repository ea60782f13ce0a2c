package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

/**
 * Request for the VIP rank of the current room (the request carries no field the app sets).
 */
public class GetUserVipRankReq extends JceStruct implements Cloneable {

    public GetUserVipRankReq() {
    }

    public String className() {
        return "HUYA.GetUserVipRankReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetUserVipRankReq";
    }

    @Override
    public void writeTo(JceOutputStream os) {
    }

    @Override
    public void readFrom(JceInputStream is) {
    }

    @Override
    public void display(StringBuilder sb, int level) {
    }
}
