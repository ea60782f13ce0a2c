/*
 * Request struct holding a UserId at tag 0 and a list of Long sub channel ids at tag 1. The
 * two-argument constructor sets both fields. writeTo writes only the non-null fields, and readFrom
 * decodes each one through a lazily built static template.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import java.util.ArrayList;

/**
 * Asks which of the sub channels vSid the presenter tId is authorised for.
 */
public class GetPresenterAuthChannelReq extends JceStruct implements Cloneable {

    static UserId cache_tId;
    static ArrayList<Long> cache_vSid;

    public UserId tId = null;
    public ArrayList<Long> vSid = null;

    public GetPresenterAuthChannelReq() {
    }

    public String className() {
        return "HUYA.GetPresenterAuthChannelReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetPresenterAuthChannelReq";
    }

    /**
     * Stores the given list itself, not a copy, so later changes the caller makes to that list
     * show up in this request.
     */
    public GetPresenterAuthChannelReq(UserId tId, ArrayList<Long> vSid) {
        this.tId = tId;
        this.vSid = vSid;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        if (this.tId != null) {
            os.write(this.tId, 0);
        }
        if (this.vSid != null) {
            os.write(this.vSid, 1);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream is) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        this.tId = (UserId) is.read(cache_tId, 0, false);
        // The single 0L element gives the reader the element type Long; an empty template would
        // carry no element type.
        if (cache_vSid == null) {
            cache_vSid = new ArrayList<Long>();
            cache_vSid.add(0L);
        }
        // This cast is unchecked, which is why the method suppresses that warning.
        this.vSid = (ArrayList<Long>) is.read(cache_vSid, 1, false);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer displayer = new JceDisplayer(sb, level);
        displayer.display(this.tId, "tId");
        displayer.display(this.vSid, "vSid");
    }
}
