/*
 * Request struct carrying a UserId at tag 0, a live id at tag 1 and a uid at tag 2, encoded with
 * JCE. Unlike the sibling structs it is not Parcelable. Every field assignment in its constructors
 * and in readFrom goes through the setters.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

/**
 * The fields are public and also have getters and setters. Because readFrom assigns through the
 * setters, a subclass that overrides a setter also sees the decoded values.
 */
public class MVideoSytaToStatReq extends JceStruct implements Cloneable {
    /**
     * Static template for tag 0, created on the first readFrom and shared by all instances.
     */
    static UserId cache_tId;
    public long lLiveId;
    public long lUid;
    public UserId tId;

    /**
     * Calls each setter with the field's own default, which leaves tId null and both ids at 0.
     */
    public MVideoSytaToStatReq() {
        this.tId = null;
        this.lLiveId = 0;
        this.lUid = 0;
        setTId(this.tId);
        setLLiveId(this.lLiveId);
        setLUid(this.lUid);
    }

    /**
     * Arguments go through the setters after the defaults are set; a null tId stays null, and
     * writeTo then leaves out tag 0.
     */
    public MVideoSytaToStatReq(UserId tId, long lLiveId, long lUid) {
        this.tId = null;
        this.lLiveId = 0;
        this.lUid = 0;
        setTId(tId);
        setLLiveId(lLiveId);
        setLUid(lUid);
    }

    public String className() {
        return "HUYA.MVideoSytaToStatReq";
    }

    @Override
    public Object clone() {
        try {
            return (MVideoSytaToStatReq) super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void display(StringBuilder sb, int level) {
        JceDisplayer jd = new JceDisplayer(sb, level);
        jd.display(this.tId, "tId");
        jd.display(this.lLiveId, "lLiveId");
        jd.display(this.lUid, "lUid");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        MVideoSytaToStatReq other = (MVideoSytaToStatReq) obj;
        return JceUtil.equals(this.tId, other.tId) && JceUtil.equals(this.lLiveId, other.lLiveId) && JceUtil.equals(this.lUid, other.lUid);
    }

    public String fullClassName() {
        return "com.duowan.HUYA.MVideoSytaToStatReq";
    }

    public long getLLiveId() {
        return this.lLiveId;
    }

    public long getLUid() {
        return this.lUid;
    }

    public UserId getTId() {
        return this.tId;
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tId), JceUtil.hashCode(this.lLiveId), JceUtil.hashCode(this.lUid)});
    }

    /**
     * The two id reads pass the current values as fallbacks, so a missing tag 1 or 2 keeps what
     * the object already held.
     */
    @Override // com.duowan.taf.jce.JceStruct
    public void readFrom(JceInputStream _is) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        setTId((UserId) _is.read(cache_tId, 0, false));
        setLLiveId(_is.read(this.lLiveId, 1, false));
        setLUid(_is.read(this.lUid, 2, false));
    }

    public void setLLiveId(long lLiveId) {
        this.lLiveId = lLiveId;
    }

    public void setLUid(long lUid) {
        this.lUid = lUid;
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    /**
     * lLiveId and lUid are always written, even when 0, while tag 0 is written only if tId is
     * non-null.
     */
    @Override // com.duowan.taf.jce.JceStruct
    public void writeTo(JceOutputStream _os) {
        UserId tId = this.tId;
        if (tId != null) {
            _os.write(tId, 0);
        }
        _os.write(this.lLiveId, 1);
        _os.write(this.lUid, 2);
    }
}
