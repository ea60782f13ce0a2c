/*
 * Request carrying a UserId, three longs and a trace string, encoded in JCE tagged form. tId goes
 * at tag 0, lTopSid, lSubSid and lPresenterUid at tags 1 to 3, and sTraceSource at tag 4. writeTo
 * and readFrom use identical tag numbers, and readFrom treats each tag as optional. The static
 * cache_tId is built lazily on the first decode and reused as the type template for tag 0. display
 * prints the fields in tag order.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class GetLivingStreamInfoReq extends JceStruct implements Cloneable {
    static UserId cache_tId;
    /**
     * The fields are declared in a different order from their tags. The wire layout comes only
     * from the tag numbers used in writeTo and readFrom.
     */
    public long lPresenterUid = 0;
    public long lSubSid = 0;
    public long lTopSid = 0;
    public String sTraceSource = "";
    public UserId tId = null;

    public String className() {
        return "HUYA.GetLivingStreamInfoReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetLivingStreamInfoReq";
    }

    public GetLivingStreamInfoReq() {
        setTId(this.tId);
        setLTopSid(this.lTopSid);
        setLSubSid(this.lSubSid);
        setLPresenterUid(this.lPresenterUid);
        setSTraceSource(this.sTraceSource);
    }

    /**
     * Parameter order follows the tag order, not the declaration order. For example, the second
     * argument is lTopSid, which is tag 1.
     */
    public GetLivingStreamInfoReq(UserId tId, long lTopSid, long lSubSid, long lPresenterUid, String sTraceSource) {
        setTId(tId);
        setLTopSid(lTopSid);
        setLSubSid(lSubSid);
        setLPresenterUid(lPresenterUid);
        setSTraceSource(sTraceSource);
    }

    public UserId getTId() {
        return this.tId;
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    public long getLTopSid() {
        return this.lTopSid;
    }

    public void setLTopSid(long lTopSid) {
        this.lTopSid = lTopSid;
    }

    public long getLSubSid() {
        return this.lSubSid;
    }

    public void setLSubSid(long lSubSid) {
        this.lSubSid = lSubSid;
    }

    public long getLPresenterUid() {
        return this.lPresenterUid;
    }

    public void setLPresenterUid(long lPresenterUid) {
        this.lPresenterUid = lPresenterUid;
    }

    public String getSTraceSource() {
        return this.sTraceSource;
    }

    public void setSTraceSource(String sTraceSource) {
        this.sTraceSource = sTraceSource;
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        GetLivingStreamInfoReq other = (GetLivingStreamInfoReq) obj;
        // Equal only when tId, the three ids and sTraceSource all match under JceUtil.equals.
        return JceUtil.equals(this.tId, other.tId) && JceUtil.equals(this.lTopSid, other.lTopSid) && JceUtil.equals(this.lSubSid, other.lSubSid) && JceUtil.equals(this.lPresenterUid, other.lPresenterUid) && JceUtil.equals(this.sTraceSource, other.sTraceSource);
    }

    @Override // java.lang.Object
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
            return null;
        }
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        // The field is copied to a local and checked for null. A null tId means tag 0 is not
        // written at all.
        UserId userId = this.tId;
        if (userId != null) {
            jceOutputStream.write(userId, 0);
        }
        // The three longs are written unconditionally, so ids of 0 still take up tags 1 to 3.
        jceOutputStream.write(this.lTopSid, 1);
        jceOutputStream.write(this.lSubSid, 2);
        jceOutputStream.write(this.lPresenterUid, 3);
        String traceSource = this.sTraceSource;
        if (traceSource != null) {
            jceOutputStream.write(traceSource, 4);
        }
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        // Tag 0 is optional. The decoded struct is cast back to UserId before it is stored.
        setTId((UserId) jceInputStream.read(cache_tId, 0, false));
        setLTopSid(jceInputStream.read(this.lTopSid, 1, false));
        setLSubSid(jceInputStream.read(this.lSubSid, 2, false));
        setLPresenterUid(jceInputStream.read(this.lPresenterUid, 3, false));
        // Tag 4 is read with readString, which unlike the long reads above takes no fallback
        // argument, so the current sTraceSource is not passed in.
        setSTraceSource(jceInputStream.readString(4, false));
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void display(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display(this.tId, "tId");
        jceDisplayer.display(this.lTopSid, "lTopSid");
        jceDisplayer.display(this.lSubSid, "lSubSid");
        jceDisplayer.display(this.lPresenterUid, "lPresenterUid");
        jceDisplayer.display(this.sTraceSource, "sTraceSource");
    }
}
