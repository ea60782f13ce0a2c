/*
 * Bundles a source id, a nested ModLotteryAuthorityListReq and a long lOpTS for the JCE tagged
 * format, at tags 0, 1 and 2. writeTo omits the string or the nested struct when either is null.
 * readFrom decodes the nested struct against the static cache_tModReq prototype, which is created
 * on the first read and then shared by every instance. clone is shallow, so a copy shares the same
 * tModReq object as its source.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

/**
 * 同步权限缓存
 */
public class LTSyncAuthorityCacheReq extends JceStruct implements Cloneable {
    public String sSrcId = "";
    /**
     * Tag 1; null by default, and in that case writeTo writes nothing for it.
     */
    public ModLotteryAuthorityListReq tModReq = null;
    /**
     * Tag 2; always written, even when it is 0.
     */
    public long lOpTS = 0;

    public String className() {
        return "HUYA.LTSyncAuthorityCacheReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.LTSyncAuthorityCacheReq";
    }

    public LTSyncAuthorityCacheReq() {
        setSSrcId(this.sSrcId);
        setTModReq(this.tModReq);
        setLOpTS(this.lOpTS);
    }

    public LTSyncAuthorityCacheReq(String sSrcId, ModLotteryAuthorityListReq tModReq, long lOpTS) {
        setSSrcId(sSrcId);
        setTModReq(tModReq);
        setLOpTS(lOpTS);
    }

    public String getSSrcId() {
        return this.sSrcId;
    }

    public void setSSrcId(String pay) {
        this.sSrcId = pay;
    }

    public ModLotteryAuthorityListReq getTModReq() {
        return this.tModReq;
    }

    public void setTModReq(ModLotteryAuthorityListReq pay) {
        this.tModReq = pay;
    }

    public long getLOpTS() {
        return this.lOpTS;
    }

    public void setLOpTS(long pay) {
        this.lOpTS = pay;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        LTSyncAuthorityCacheReq t = (LTSyncAuthorityCacheReq) o;
        // The nested request is compared by value through JceUtil, not by reference.
        return JceUtil.equals(this.sSrcId, t.sSrcId)
                && JceUtil.equals(this.tModReq, t.tModReq)
                && JceUtil.equals(this.lOpTS, t.lOpTS);
    }

    @Override
    public int hashCode() {
        int[] value = new int[3];
        value[0] = JceUtil.hashCode(this.sSrcId);
        // The nested request contributes its own hash, so changing any of its fields changes this
        // hash too.
        value[1] = JceUtil.hashCode(this.tModReq);
        value[2] = JceUtil.hashCode(this.lOpTS);
        return Arrays.hashCode(value);
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert (false);
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // write 'sSrcId' type is 'string', value is 'sSrcId'
        if (null != sSrcId) {
            _os.write(sSrcId, 0);
        }
        // write 'tModReq' type is 'ModLotteryAuthorityListReq', value is 'tModReq'
        if (null != tModReq) {
            // The nested struct is written as a whole under tag 1.
            _os.write(tModReq, 1);
        }
        // write 'lOpTS' type is 'long', value is 'lOpTS'
        _os.write(lOpTS, 2);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        setSSrcId(_is.readString(0, false));
        // Lazily builds the prototype the stream uses to know which struct type to decode at tag
        // 1; it is made once per class and reused by every later readFrom.
        if (null == cache_tModReq) {
            cache_tModReq = new ModLotteryAuthorityListReq();
        }
        // Whatever the stream yields for tag 1 is stored through the setter, replacing the
        // previous tModReq.
        setTModReq((ModLotteryAuthorityListReq) _is.read(cache_tModReq, 1, false));
        setLOpTS(_is.read(lOpTS, 2, false));
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(sSrcId, "sSrcId");
        _ds.display(tModReq, "tModReq");
        _ds.display(lOpTS, "lOpTS");
    }

    /**
     * Class-wide prototype for decoding tag 1; it is only handed to the stream and is never
     * exposed through a getter.
     */
    static ModLotteryAuthorityListReq cache_tModReq;
}
