/*
 * Holds a four-field request made of a nested UserId and three longs, and converts it to and from
 * JCE tagged binary. writeTo uses tags 0 to 3 in field order, and readFrom reads them back as
 * optional fields. display prints each field by name. equals and hashCode cover all four fields.
 * The static cache_tUserId is shared by all instances as the read template for tag 0.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class ResumeAwardReq extends JceStruct implements Cloneable {
    public UserId tUserId = null;
    public long lLotteryId = 0;
    public long lPid = 0;
    public long lEndTS = 0;
    /**
     * Built on the first readFrom of any instance and reused afterwards. It is not this object's
     * tUserId.
     */
    static UserId cache_tUserId;

    public String className() {
        return "HUYA.ResumeAwardReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.ResumeAwardReq";
    }

    /**
     * Leaves tUserId null and the three longs at zero, routed through the setters.
     */
    public ResumeAwardReq() {

        setTUserId(this.tUserId);
        setLLotteryId(this.lLotteryId);
        setLPid(this.lPid);
        setLEndTS(this.lEndTS);
    }

    public ResumeAwardReq(UserId tUserId2, long lLotteryId2, long lPid2, long lEndTS2) {

        setTUserId(tUserId2);
        setLLotteryId(lLotteryId2);
        setLPid(lPid2);
        setLEndTS(lEndTS2);
    }

    public UserId getTUserId() {
        return this.tUserId;
    }

    public void setTUserId(UserId tUserId2) {
        this.tUserId = tUserId2;
    }

    public long getLLotteryId() {
        return this.lLotteryId;
    }

    public void setLLotteryId(long lLotteryId2) {
        this.lLotteryId = lLotteryId2;
    }

    public long getLPid() {
        return this.lPid;
    }

    public void setLPid(long lPid2) {
        this.lPid = lPid2;
    }

    public long getLEndTS() {
        return this.lEndTS;
    }

    public void setLEndTS(long lEndTS2) {
        this.lEndTS = lEndTS2;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            // Rejects subclasses by comparing getClass, which keeps equals symmetric.
            return false;
        }
        ResumeAwardReq other = (ResumeAwardReq) o;
        if (!JceUtil.equals(this.tUserId, other.tUserId) || !JceUtil.equals(this.lLotteryId, other.lLotteryId) || !JceUtil.equals(this.lPid, other.lPid) || !JceUtil.equals(this.lEndTS, other.lEndTS)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        return Arrays.hashCode(new Object[]{JceUtil.hashCode(this.tUserId), JceUtil.hashCode(this.lLotteryId), JceUtil.hashCode(this.lPid), JceUtil.hashCode(this.lEndTS)});
    }

    public Object clone() {
        try {
            // The clone is shallow, so it and the original point at the same UserId.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
            return null;
        }
    }

    public void writeTo(JceOutputStream _os) {
        // A null tUserId is omitted entirely. The three longs at tags 1 to 3 are always written,
        // zeros included.
        if (this.tUserId != null) {
            _os.write((JceStruct) this.tUserId, 0);
        }
        _os.write(this.lLotteryId, 1);
        _os.write(this.lPid, 2);
        _os.write(this.lEndTS, 3);
    }

    public void readFrom(JceInputStream _is) {
        if (cache_tUserId == null) {
            cache_tUserId = new UserId();
        }
        // required is false, so a stream without tag 0 is accepted instead of raising an error.
        setTUserId((UserId) _is.read((JceStruct) cache_tUserId, 0, false));
        // The existing field value is the fallback when the tag is missing. For example, a stream
        // holding only tag 2 keeps lLotteryId and lEndTS at their current values.
        setLLotteryId(_is.read(this.lLotteryId, 1, false));
        setLPid(_is.read(this.lPid, 2, false));
        setLEndTS(_is.read(this.lEndTS, 3, false));
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.tUserId, "tUserId");
        _ds.display(this.lLotteryId, "lLotteryId");
        _ds.display(this.lPid, "lPid");
        _ds.display(this.lEndTS, "lEndTS");
    }
}
