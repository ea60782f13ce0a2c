/*
 * Describes an unsubscribe response made of a subscriber, an activity and an int flag. writeTo
 * encodes the two nested structs only when they are non-null, under tags 0 and 1, and always
 * writes the flag under tag 3. readFrom reads the same tags, using class-wide cached instances as
 * templates for the nested structs. equals compares all three fields.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class UnsubscribeResp extends JceStruct implements Cloneable {

    public String className() {
        return "HUYA.UnsubscribeResp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.UnsubscribeResp";
    }

    /**
     * The field initializers have already set the two structs to null and the flag to 0, so these
     * calls keep those defaults.
     */
    public UnsubscribeResp() {
        setTFrom(tFrom);
        setTTo(tTo);
        setIFlag(iFlag);
    }

    public UnsubscribeResp(Subscriber tFrom, Activity tTo, int iFlag) {
        setTFrom(tFrom);
        setTTo(tTo);
        setIFlag(iFlag);
    }

    public Subscriber getTFrom() {
        return tFrom;
    }

    public void setTFrom(Subscriber tFrom) {
        this.tFrom = tFrom;
    }

    public Activity getTTo() {
        return tTo;
    }

    public void setTTo(Activity tTo) {
        this.tTo = tTo;
    }

    public int getIFlag() {
        return iFlag;
    }

    public void setIFlag(int iFlag) {
        this.iFlag = iFlag;
    }

    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        UnsubscribeResp t = (UnsubscribeResp) o;
        return (JceUtil.equals(tFrom, t.tFrom)) && (JceUtil.equals(tTo, t.tTo))
                && (JceUtil.equals(iFlag, t.iFlag));
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return o;
    }

    /**
     * The struct fields are skipped when null, but the int flag is always written, so even a
     * default instance produces tag 3 with the value 0.
     */
    public void writeTo(JceOutputStream _os) {
        if (null != tFrom) {
            _os.write(tFrom, 0);
        }
        if (null != tTo) {
            _os.write(tTo, 1);
        }
        // Tag 3 is used for the flag and tag 2 is not used, so readFrom must read the flag from
        // tag 3 as well.
        _os.write(iFlag, 3);
    }

    public Subscriber tFrom = null;
    public Activity tTo = null;
    public int iFlag = 0;

    /**
     * Each cache is built the first time a read needs it and is then kept for all later instances.
     * The flag is read through its own current value and tag 3.
     */
    public void readFrom(JceInputStream _is) {
        if (null == cache_tFrom) {
            cache_tFrom = new Subscriber();
        }
        setTFrom((Subscriber) _is.read(cache_tFrom, 0, false));
        if (null == cache_tTo) {
            cache_tTo = new Activity();
        }
        setTTo((Activity) _is.read(cache_tTo, 1, false));
        setIFlag(_is.read(iFlag, 3, false));
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(tFrom, "tFrom");
        _ds.display(tTo, "tTo");
        _ds.display(iFlag, "iFlag");
    }

    /**
     * Shared by every UnsubscribeResp, separate from the caches of the same name in
     * UnsubscribeReq.
     */
    static Subscriber cache_tFrom;
    static Activity cache_tTo;
}
