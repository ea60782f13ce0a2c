/*
 * Notice struct carrying a uid (JCE tag 0), a guid string (tag 1) and a nested EncodeParam struct
 * (tag 2). writeTo and readFrom handle the tags in ascending order and assign through the setters.
 * Decoding the nested struct relies on a static sample instance shared by all notices. There is no
 * Parcel support, so the notice travels only through JCE streams.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class DeviceChangeRateNotice extends JceStruct implements Cloneable {
    /**
     * This is created lazily on the first readFrom and reused by every later call. It serves only
     * as the type sample the reader needs to decode tag 2.
     */
    static EncodeParam cache_tEncodeParam;

    public long lUid;

    public String sGuid;

    public EncodeParam tEncodeParam;

    public DeviceChangeRateNotice() {
        this.lUid = 0;
        this.sGuid = "";
        this.tEncodeParam = null;
        setLUid(0L);
        setSGuid(this.sGuid);
        setTEncodeParam(this.tEncodeParam);
    }

    /**
     * The EncodeParam is stored by reference and is not copied.
     */
    public DeviceChangeRateNotice(long j, String str, EncodeParam encodeParam) {
        this.lUid = 0;
        this.sGuid = "";
        this.tEncodeParam = null;
        setLUid(j);
        setSGuid(str);
        setTEncodeParam(encodeParam);
    }

    public String className() {
        return "HUYA.DeviceChangeRateNotice";
    }

    /**
     * This is a shallow copy, so the clone shares the same EncodeParam object, and changing its
     * fields through one notice is visible through the other.
     */
    public Object clone() {
        Object obj = null;
        try {
            obj = super.clone();
        } catch (CloneNotSupportedException unused) {
        }
        return obj;
    }

    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.lUid, "lUid");
        jceDisplayer.display(this.sGuid, "sGuid");
        jceDisplayer.display(this.tEncodeParam, "tEncodeParam");
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        DeviceChangeRateNotice deviceChangeRateNotice = (DeviceChangeRateNotice) obj;
        if (!JceUtil.equals(this.lUid, deviceChangeRateNotice.lUid) || !JceUtil.equals(this.sGuid, deviceChangeRateNotice.sGuid) || !JceUtil.equals(this.tEncodeParam, deviceChangeRateNotice.tEncodeParam)) {
            return false;
        }
        return true;
    }

    public String fullClassName() {
        return "com.duowan.HUYA.DeviceChangeRateNotice";
    }

    public long getLUid() {
        return this.lUid;
    }

    public String getSGuid() {
        return this.sGuid;
    }

    public EncodeParam getTEncodeParam() {
        return this.tEncodeParam;
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.lUid), JceUtil.hashCode(this.sGuid), JceUtil.hashCode(this.tEncodeParam)});
    }

    public void readFrom(JceInputStream jceInputStream) {
        setLUid(jceInputStream.read(this.lUid, 0, false));
        setSGuid(jceInputStream.readString(1, false));
        // The null check runs on every decode, but the sample is built only once.
        if (cache_tEncodeParam == null) {
            cache_tEncodeParam = new EncodeParam();
        }
        setTEncodeParam((EncodeParam) jceInputStream.read(cache_tEncodeParam, 2, false));
    }

    public void setLUid(long j) {
        this.lUid = j;
    }

    public void setSGuid(String str) {
        this.sGuid = str;
    }

    public void setTEncodeParam(EncodeParam encodeParam) {
        this.tEncodeParam = encodeParam;
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        // Only the uid is written unconditionally. The two reference fields are written only when
        // they are non-null.
        jceOutputStream.write(this.lUid, 0);
        String str = this.sGuid;
        if (str != null) {
            jceOutputStream.write(str, 1);
        }
        EncodeParam encodeParam = this.tEncodeParam;
        // A null EncodeParam is omitted, so tag 2 is missing from the output, and the optional
        // read on the receiving side accepts that.
        if (encodeParam != null) {
            jceOutputStream.write(encodeParam, 2);
        }
    }
}
