/*
 * Carries a query struct of one UserId, two long values and three int values on JCE tags 0 to 5,
 * with writeTo and readFrom kept in the same tag order. Android Parcels receive it as the byte
 * array produced by writeTo, and CREATOR restores it through readFrom. equals, hashCode and
 * display cover all six fields.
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

@SuppressWarnings({"serial", "rawtypes"})
public class QueryLiveIncomeDetailReq extends JceStruct implements Cloneable, Parcelable {

    public UserId tId = null;
    public long lPid = 0;
    public long lLiveId = 0;
    public int iLiveDura = 0;
    public int iStart = 0;
    public int iCount = 0;

    public QueryLiveIncomeDetailReq() {
    }

    public QueryLiveIncomeDetailReq(UserId tId, long lPid, long lLiveId, int iLiveDura, int iStart, int iCount) {
        this.tId = tId;
        this.lPid = lPid;
        this.lLiveId = lLiveId;
        this.iLiveDura = iLiveDura;
        this.iStart = iStart;
        this.iCount = iCount;
    }

    public String className() {
        return "HUYA.QueryLiveIncomeDetailReq";
    }

    // Object.clone makes a shallow copy, so the clone shares the same UserId object with this
    // instance.
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer _os = new JceDisplayer(sb, level);
        _os.display((JceStruct) this.tId, "tId");
        _os.display(this.lPid, "lPid");
        _os.display(this.lLiveId, "lLiveId");
        _os.display(this.iLiveDura, "iLiveDura");
        _os.display(this.iStart, "iStart");
        _os.display(this.iCount, "iCount");
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        QueryLiveIncomeDetailReq t = (QueryLiveIncomeDetailReq) o;
        // Fields are compared in declaration order, and the && chain stops at the first mismatch.
        return JceUtil.equals((JceStruct) this.tId, (JceStruct) t.tId) && JceUtil.equals(this.lPid, t.lPid) && JceUtil.equals(this.lLiveId, t.lLiveId) && JceUtil.equals(this.iLiveDura, t.iLiveDura) && JceUtil.equals(this.iStart, t.iStart) && JceUtil.equals(this.iCount, t.iCount);
    }

    public String fullClassName() {
        return "com.duowan.HUYA.QueryLiveIncomeDetailReq";
    }

    public int hashCode() {
        // Each field, including the two longs, is reduced to an int by JceUtil.hashCode before
        // Arrays.hashCode combines them, so the result follows the same fields as equals.
        return Arrays.hashCode(new int[]{JceUtil.hashCode((JceStruct) this.tId), JceUtil.hashCode(this.lPid), JceUtil.hashCode(this.lLiveId), JceUtil.hashCode(this.iLiveDura), JceUtil.hashCode(this.iStart), JceUtil.hashCode(this.iCount)});
    }

    public void readFrom(JceInputStream _is) {
        // cache_tId is a shared template that tells the stream which struct type tag 0 holds; it
        // is built on the first read only.
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        this.tId = (UserId) _is.read((JceStruct) cache_tId, 0, false);
        // All reads are optional, and each primitive passes its current value as the fallback, so
        // on a new instance a missing tag leaves that field at zero.
        this.lPid = _is.read(this.lPid, 1, false);
        this.lLiveId = _is.read(this.lLiveId, 2, false);
        this.iLiveDura = _is.read(this.iLiveDura, 3, false);
        this.iStart = _is.read(this.iStart, 4, false);
        this.iCount = _is.read(this.iCount, 5, false);
    }

    public void writeTo(JceOutputStream _os) {
        UserId userId = this.tId;
        // Only a null tId is skipped; the five numeric fields are always written, including zeros.
        if (userId != null) {
            _os.write((JceStruct) userId, 0);
        }
        _os.write(this.lPid, 1);
        _os.write(this.lLiveId, 2);
        _os.write(this.iLiveDura, 3);
        _os.write(this.iStart, 4);
        _os.write(this.iCount, 5);
    }

    public int describeContents() {
        return 0;
    }

    // The flags argument is not used; the parcel holds just one byte array, which createFromParcel
    // reads back with createByteArray.
    public void writeToParcel(Parcel out, int type) {
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        byte[] bytes = _os.toByteArray();
        out.writeByteArray(bytes);
    }

    public static final Parcelable.Creator<QueryLiveIncomeDetailReq> CREATOR = new Parcelable.Creator<QueryLiveIncomeDetailReq>() {
        public QueryLiveIncomeDetailReq createFromParcel(Parcel in) {
            byte[] _bytes = in.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(_bytes);
            QueryLiveIncomeDetailReq _t = new QueryLiveIncomeDetailReq();
            _t.readFrom(jceInputStream);
            return _t;
        }

        public QueryLiveIncomeDetailReq[] newArray(int size) {
            return new QueryLiveIncomeDetailReq[size];
        }
    };
    // Static, so one template object serves every instance of the class.
    static UserId cache_tId;
}
