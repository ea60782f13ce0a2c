/*
 * Holds one mount record of thirteen fields and converts it to and from the JCE tagged binary
 * format, where each field travels under a fixed tag from 0 to 12 in declaration order. writeTo
 * and readFrom must use the same tag for each field. The Parcelable side reuses them:
 * writeToParcel encodes the struct into one byte array, and CREATOR decodes that array into a new
 * instance through readFrom. equals, hashCode and display all walk the same thirteen fields, so a
 * new field has to be added to each of them as well as to both encoders.
 */
package com.duowan.HUYA;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class MountsInfo extends JceStruct implements Cloneable, Parcelable {

    /**
     * Encoded under tag 0 and always written, since a primitive can never be skipped as null.
     */
    public long lMountsId;

    //坐骑名称
    public String sMountsName="";

    //坐骑动词
    public String sMountsVerb="";

    /**
     * Tag 3. On read the current value is passed as the fallback, so a missing tag leaves it
     * unchanged, which is 0 on a freshly built instance.
     */
    public int iWeight;

    //坐骑是否为主播坐骑
    public int iIsStreamer;

    //坐骑状态
    public int iStatus;

    //PC端坐骑包url
    public String sPCZipUrl="";

    //App端坐骑包url
    public String sAPPZipUrl="";

    /**
     * Tag 8. Like every string field, it is left out of the output when null.
     */
    public String sWEBZipUrl="";

    /**
     * Tag 9, written unconditionally like the other int fields.
     */
    public int iSourceType;

    public String sZSZipUrl="";

    public int iMountsType;

    /**
     * Tag 12, the last field both written and read.
     */
    public String sMountsCentUrl="";


    /**
     * Sets the same defaults as the field initializers, so a struct that readFrom fills from a
     * stream with no numeric tags keeps zeros for its numbers.
     */
    public MountsInfo() {
        this.lMountsId = 0L;
        this.sMountsName = "";
        this.sMountsVerb = "";
        this.iWeight = 0;
        this.iIsStreamer = 0;
        this.iStatus = 0;
        this.sPCZipUrl = "";
        this.sAPPZipUrl = "";
        this.sWEBZipUrl = "";
        this.iSourceType = 0;
        this.sZSZipUrl = "";
        this.iMountsType = 0;
        this.sMountsCentUrl = "";
    }

    /**
     * Stores each argument as given, with no null checks; a null string is accepted here and
     * simply omitted by writeTo.
     */
    public MountsInfo(long lMountsId, String sMountsName, String sMountsVerb, int iWeight, int iIsStreamer, int iStatus, String sPCZipUrl, String sAPPZipUrl, String sWEBZipUrl, int iSourceType, String sZSZipUrl, int iMountsType, String sMountsCentUrl) {
        this.lMountsId = lMountsId;
        this.sMountsName = sMountsName;
        this.sMountsVerb = sMountsVerb;
        this.iWeight = iWeight;
        this.iIsStreamer = iIsStreamer;
        this.iStatus = iStatus;
        this.sPCZipUrl = sPCZipUrl;
        this.sAPPZipUrl = sAPPZipUrl;
        this.sWEBZipUrl = sWEBZipUrl;
        this.iSourceType = iSourceType;
        this.sZSZipUrl = sZSZipUrl;
        this.iMountsType = iMountsType;
        this.sMountsCentUrl = sMountsCentUrl;
    }

    /**
     * Object.clone makes a shallow field-by-field copy. If CloneNotSupportedException is thrown
     * anyway, it is swallowed and null is returned.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }


    public String className() {
        return "HUYA.MountsInfo";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.MountsInfo";
    }

    /**
     * Appends each field with its name in declaration order, letting JceDisplayer format at the
     * nesting level given by _level.
     */
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.lMountsId, "lMountsId");
        _ds.display(this.sMountsName, "sMountsName");
        _ds.display(this.sMountsVerb, "sMountsVerb");
        _ds.display(this.iWeight, "iWeight");
        _ds.display(this.iIsStreamer, "iIsStreamer");
        _ds.display(this.iStatus, "iStatus");
        _ds.display(this.sPCZipUrl, "sPCZipUrl");
        _ds.display(this.sAPPZipUrl, "sAPPZipUrl");
        _ds.display(this.sWEBZipUrl, "sWEBZipUrl");
        _ds.display(this.iSourceType, "iSourceType");
        _ds.display(this.sZSZipUrl, "sZSZipUrl");
        _ds.display(this.iMountsType, "iMountsType");
        _ds.display(this.sMountsCentUrl, "sMountsCentUrl");
    }


    /**
     * Requires the exact same runtime class, so a subclass instance is never equal to a
     * MountsInfo; fields are then compared one by one through JceUtil.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (null == o || getClass() != o.getClass()) {
            return false;
        }
        MountsInfo other = (MountsInfo) o;
        return JceUtil.equals(this.lMountsId, other.lMountsId)
                && JceUtil.equals(this.sMountsName, other.sMountsName)
                && JceUtil.equals(this.sMountsVerb, other.sMountsVerb)
                && JceUtil.equals(this.iWeight, other.iWeight)
                && JceUtil.equals(this.iIsStreamer, other.iIsStreamer)
                && JceUtil.equals(this.iStatus, other.iStatus)
                && JceUtil.equals(this.sPCZipUrl, other.sPCZipUrl)
                && JceUtil.equals(this.sAPPZipUrl, other.sAPPZipUrl)
                && JceUtil.equals(this.sWEBZipUrl, other.sWEBZipUrl)
                && JceUtil.equals(this.iSourceType, other.iSourceType)
                && JceUtil.equals(this.sZSZipUrl, other.sZSZipUrl)
                && JceUtil.equals(this.iMountsType, other.iMountsType)
                && JceUtil.equals(this.sMountsCentUrl, other.sMountsCentUrl);
    }

    @Override
    public int hashCode() {
        // Per-field hashes are listed in the same order as the equals comparisons, so equal
        // structs yield equal hashes. Arrays.hashCode folds them as 31 * acc + h, starting from 1.
        int[] hashes = {
                JceUtil.hashCode(this.lMountsId),
                JceUtil.hashCode(this.sMountsName),
                JceUtil.hashCode(this.sMountsVerb),
                JceUtil.hashCode(this.iWeight),
                JceUtil.hashCode(this.iIsStreamer),
                JceUtil.hashCode(this.iStatus),
                JceUtil.hashCode(this.sPCZipUrl),
                JceUtil.hashCode(this.sAPPZipUrl),
                JceUtil.hashCode(this.sWEBZipUrl),
                JceUtil.hashCode(this.iSourceType),
                JceUtil.hashCode(this.sZSZipUrl),
                JceUtil.hashCode(this.iMountsType),
                JceUtil.hashCode(this.sMountsCentUrl),
        };
        return Arrays.hashCode(hashes);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Numeric reads pass the current field value as the fallback for a missing optional tag,
        // so absent fields keep what they held before.
        this.lMountsId = _is.read(this.lMountsId, 0, false);
        // String reads take no fallback, so the field gets whatever readString yields for an
        // absent tag rather than keeping its "" default.
        this.sMountsName = _is.readString(1, false);
        this.sMountsVerb = _is.readString(2, false);
        this.iWeight = _is.read(this.iWeight, 3, false);
        this.iIsStreamer = _is.read(this.iIsStreamer, 4, false);
        this.iStatus = _is.read(this.iStatus, 5, false);
        this.sPCZipUrl = _is.readString(6, false);
        this.sAPPZipUrl = _is.readString(7, false);
        this.sWEBZipUrl = _is.readString(8, false);
        this.iSourceType = _is.read(this.iSourceType, 9, false);
        this.sZSZipUrl = _is.readString(10, false);
        this.iMountsType = _is.read(this.iMountsType, 11, false);
        this.sMountsCentUrl = _is.readString(12, false);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // Tag numbers here must match readFrom exactly. Ints and the long are always emitted,
        // while each string is copied to a local and written only when non-null.
        _os.write(this.lMountsId, 0);
        String sMountsName = this.sMountsName;
        if (sMountsName != null) {
            _os.write(sMountsName, 1);
        }
        String sMountsVerb = this.sMountsVerb;
        if (sMountsVerb != null) {
            _os.write(sMountsVerb, 2);
        }
        _os.write(this.iWeight, 3);
        _os.write(this.iIsStreamer, 4);
        _os.write(this.iStatus, 5);
        String sPCZipUrl = this.sPCZipUrl;
        if (sPCZipUrl != null) {
            _os.write(sPCZipUrl, 6);
        }
        String sAPPZipUrl = this.sAPPZipUrl;
        if (sAPPZipUrl != null) {
            _os.write(sAPPZipUrl, 7);
        }
        String sWEBZipUrl = this.sWEBZipUrl;
        if (sWEBZipUrl != null) {
            _os.write(sWEBZipUrl, 8);
        }
        _os.write(this.iSourceType, 9);
        String sZSZipUrl = this.sZSZipUrl;
        if (sZSZipUrl != null) {
            _os.write(sZSZipUrl, 10);
        }
        _os.write(this.iMountsType, 11);
        String sMountsCentUrl = this.sMountsCentUrl;
        if (sMountsCentUrl != null) {
            _os.write(sMountsCentUrl, 12);
        }

    }

    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A fresh stream is used per call, and the whole JCE encoding goes into the parcel as one
        // byte array that createFromParcel reads back with createByteArray.
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        dest.writeByteArray(_os.toByteArray());
    }

    public static final Creator<MountsInfo> CREATOR = new Creator<MountsInfo>() {
        @Override
        public MountsInfo createFromParcel(Parcel source) {
            // Reads back the single byte array written by writeToParcel, wraps it in a stream and
            // decodes it into a new instance, so both sides depend on the same tag layout.
            byte[] _data = source.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(_data);
            MountsInfo ret = new MountsInfo();
            ret.readFrom(_is);
            return ret;
        }

        @Override
        public MountsInfo[] newArray(int size) {
            return new MountsInfo[size];
        }
    };
}
