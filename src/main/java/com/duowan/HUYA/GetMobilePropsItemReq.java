/*
 * Request struct pairing a UserId at tag 0 with a prop id at tag 1. writeTo skips the UserId when
 * it is null but always writes lPropId. readFrom reads both back as optional tags, and display
 * prints the same two fields.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

/**
 * Asks for one mobile prop, lPropId, for user tUserId.
 */
public class GetMobilePropsItemReq extends JceStruct implements Cloneable {

    static UserId cache_tUserId;

    public UserId tUserId = null;
    public long lPropId = 0;

    public GetMobilePropsItemReq() {
    }

    public String className() {
        return "HUYA.GetMobilePropsItemReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetMobilePropsItemReq";
    }

    @Override
    public void writeTo(JceOutputStream os) {
        if (this.tUserId != null) {
            os.write(this.tUserId, 0);
        }
        // A primitive long is always written, so a default of 0 is sent explicitly rather than
        // omitted.
        os.write(this.lPropId, 1);
    }

    @Override
    public void readFrom(JceInputStream is) {
        if (cache_tUserId == null) {
            cache_tUserId = new UserId();
        }
        this.tUserId = (UserId) is.read(cache_tUserId, 0, false);
        // The current lPropId is passed as the fallback, so an absent tag 1 keeps 0 or whatever
        // value was set before.
        this.lPropId = is.read(this.lPropId, 1, false);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer displayer = new JceDisplayer(sb, level);
        displayer.display(this.tUserId, "tUserId");
        displayer.display(this.lPropId, "lPropId");
    }
}
