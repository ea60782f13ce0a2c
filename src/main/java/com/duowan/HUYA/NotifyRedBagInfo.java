/*
 * Holds a notification with a server time, a RedBagInfo and a notify type, and converts it to and
 * from the JCE tagged binary format. writeTo and readFrom use tags 0, 1 and 2 in the same order.
 * The Parcelable methods reuse them by wrapping the whole encoded struct as one byte array, so a
 * parcel round trip behaves like a JCE round trip.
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

public class NotifyRedBagInfo extends JceStruct implements Cloneable, Parcelable {
    /**
     * Rebuilds an instance from the single byte array that writeToParcel wrote. Reading anything
     * else from the parcel before it would misalign the bytes.
     */
    public static final Parcelable.Creator<NotifyRedBagInfo> CREATOR = new Parcelable.Creator<NotifyRedBagInfo>() {
        @Override // android.os.Parcelable.Creator
        public NotifyRedBagInfo createFromParcel(Parcel _aParcel) {
            byte[] _bytes = _aParcel.createByteArray();
            JceInputStream _jceInputStream = new JceInputStream();
            _jceInputStream.warp(_bytes);
            NotifyRedBagInfo _t = new NotifyRedBagInfo();
            _t.readFrom(_jceInputStream);
            return _t;
        }

        @Override // android.os.Parcelable.Creator
        public NotifyRedBagInfo[] newArray(int _aSize) {
            return new NotifyRedBagInfo[_aSize];
        }
    };
    /**
     * Template instance shared by every NotifyRedBagInfo. It is created on the first readFrom and
     * passed to the stream so the stream knows which struct type to decode for tag 1.
     */
    static RedBagInfo cache_tInfo;
    public long lSrvTime = 0;
    public RedBagInfo tInfo = null;
    public int iNotifyType = 0;

    @Override // java.lang.Object
    public Object clone() {
        try {
            return (NotifyRedBagInfo) super.clone();
        } catch (CloneNotSupportedException _e) {
            return null;
        }
    }

    public NotifyRedBagInfo() {
    }

    public NotifyRedBagInfo(long lSrvTime, RedBagInfo tInfo, int iNotifyType) {
        this.lSrvTime = lSrvTime;
        this.tInfo = tInfo;
        this.iNotifyType = iNotifyType;
    }

    public String className() {
        return "HUYA.NotifyRedBagInfo";
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.lSrvTime, "lSrvTime");
        _ds.display(this.tInfo, "tInfo");
        _ds.display(this.iNotifyType, "iNotifyType");
    }

    @Override // com.duowan.taf.jce.JceStruct
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        NotifyRedBagInfo t = (NotifyRedBagInfo) o;
        if (JceUtil.equals(this.lSrvTime, t.lSrvTime) && JceUtil.equals(this.tInfo, t.tInfo) && JceUtil.equals(this.iNotifyType, t.iNotifyType)) {
            return true;
        }
        return false;
    }

    public String fullClassName() {
        return "com.duowan.HUYA.NotifyRedBagInfo";
    }

    @Override // com.duowan.taf.jce.JceStruct
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.lSrvTime), JceUtil.hashCode(this.tInfo), JceUtil.hashCode(this.iNotifyType)});
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void readFrom(JceInputStream _is) {
        // Each primitive read passes the current value as the fallback, so a missing optional tag
        // leaves the field unchanged. For a fresh instance from createFromParcel, a missing tag 2
        // leaves iNotifyType at 0.
        this.lSrvTime = _is.read(this.lSrvTime, 0, false);
        if (cache_tInfo == null) {
            cache_tInfo = new RedBagInfo();
        }
        this.tInfo = (RedBagInfo) _is.read(cache_tInfo, 1, false);
        this.iNotifyType = _is.read(this.iNotifyType, 2, false);
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void writeTo(JceOutputStream _os) {
        _os.write(this.lSrvTime, 0);
        // A null tInfo is left out of the output entirely, while the two primitive fields are
        // always written.
        RedBagInfo redBagInfo = this.tInfo;
        if (redBagInfo != null) {
            _os.write(redBagInfo, 1);
        }
        _os.write(this.iNotifyType, 2);
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel _aParcel, int flags) {
        JceOutputStream _jos = new JceOutputStream();
        writeTo(_jos);
        byte[] _bytes = _jos.toByteArray();
        _aParcel.writeByteArray(_bytes);
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }
}
