/*
 * Carries a query response made of a return code, an error message, a total count, one nested
 * MiroroGatherDetail and a response number, and converts it to and from JCE tagged encoding.
 * writeTo emits the fields under tags 0 to 4 and readFrom reads the same tags back, so tag numbers
 * and field types must match on both sides. The Parcelable methods are built on these two:
 * writeToParcel stores the encoded struct as one byte array and CREATOR decodes that array into a
 * new instance. equals, hashCode and display all cover the same five fields.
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
public class QueryGatheringMiroroRsp extends JceStruct implements Cloneable, Parcelable {

    public int iRetCode = 0;
    public String sErrMsg = "";
    public int iTotalCount = 0;
    public MiroroGatherDetail tDetailInfo = null;
    public int iResponse = 0;

    public QueryGatheringMiroroRsp() {
    }

    public QueryGatheringMiroroRsp(int iRetCode, String sErrMsg, int iTotalCount, MiroroGatherDetail tDetailInfo, int iResponse) {
        this.iRetCode = iRetCode;
        this.sErrMsg = sErrMsg;
        this.iTotalCount = iTotalCount;
        this.tDetailInfo = tDetailInfo;
        this.iResponse = iResponse;
    }

    public String className() {
        return "HUYA.QueryGatheringMiroroRsp";
    }

    // Object.clone makes a shallow copy, so the clone shares the same tDetailInfo object with this
    // instance; the catch cannot run because the class implements Cloneable.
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
        _os.display(this.iRetCode, "iRetCode");
        _os.display(this.sErrMsg, "sErrMsg");
        _os.display(this.iTotalCount, "iTotalCount");
        _os.display((JceStruct) this.tDetailInfo, "tDetailInfo");
        _os.display(this.iResponse, "iResponse");
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Comparing getClass rather than using instanceof means an instance of a subclass never
        // equals an instance of this class.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        QueryGatheringMiroroRsp t = (QueryGatheringMiroroRsp) o;
        return JceUtil.equals(this.iRetCode, t.iRetCode) && JceUtil.equals(this.sErrMsg, t.sErrMsg) && JceUtil.equals(this.iTotalCount, t.iTotalCount) && JceUtil.equals(this.tDetailInfo, t.tDetailInfo) && JceUtil.equals(this.iResponse, t.iResponse);
    }

    public String fullClassName() {
        return "com.duowan.HUYA.QueryGatheringMiroroRsp";
    }

    public int hashCode() {
        // Hashes exactly the fields that equals compares, so equal responses get equal hash codes.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.iRetCode), JceUtil.hashCode(this.sErrMsg), JceUtil.hashCode(this.iTotalCount), JceUtil.hashCode((JceStruct) this.tDetailInfo), JceUtil.hashCode(this.iResponse)});
    }

    public void readFrom(JceInputStream _is) {
        // Every field is read as optional; for primitives the current field value is passed as the
        // fallback used when its tag is missing.
        this.iRetCode = _is.read(this.iRetCode, 0, false);
        this.sErrMsg = _is.readString(1, false);
        this.iTotalCount = _is.read(this.iTotalCount, 2, false);
        // The static cache_tDetailInfo is a template built on the first read and then reused, so
        // the stream knows which struct type to decode for tag 3.
        if (cache_tDetailInfo == null) {
            cache_tDetailInfo = new MiroroGatherDetail();
        }
        this.tDetailInfo = (MiroroGatherDetail) _is.read((JceStruct) cache_tDetailInfo, 3, false);
        this.iResponse = _is.read(this.iResponse, 4, false);
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(this.iRetCode, 0);
        String str = this.sErrMsg;
        // A null message or a null detail is left out of the stream instead of being written, so a
        // reader finds that tag absent.
        if (str != null) {
            _os.write(str, 1);
        }
        _os.write(this.iTotalCount, 2);
        MiroroGatherDetail miroroGatherDetail = this.tDetailInfo;
        if (miroroGatherDetail != null) {
            _os.write((JceStruct) miroroGatherDetail, 3);
        }
        _os.write(this.iResponse, 4);
    }

    public int describeContents() {
        return 0;
    }

    // The flags argument is not used; the whole struct goes into the parcel as one JCE-encoded
    // byte array, which createFromParcel reads back with createByteArray.
    public void writeToParcel(Parcel out, int type) {
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        byte[] bytes = _os.toByteArray();
        out.writeByteArray(bytes);
    }

    public static final Parcelable.Creator<QueryGatheringMiroroRsp> CREATOR = new Parcelable.Creator<QueryGatheringMiroroRsp>() {
        public QueryGatheringMiroroRsp createFromParcel(Parcel in) {
            byte[] _bytes = in.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(_bytes);
            QueryGatheringMiroroRsp _t = new QueryGatheringMiroroRsp();
            _t.readFrom(jceInputStream);
            return _t;
        }

        public QueryGatheringMiroroRsp[] newArray(int size) {
            return new QueryGatheringMiroroRsp[size];
        }
    };
    // Shared by all instances and filled lazily by readFrom.
    static MiroroGatherDetail cache_tDetailInfo;
}
