/*
 * Holds a reply made of a message string and two nested JCE structs, a LiveMeetingSyncNotice and a
 * RoomBackgroundDetail, at tags 0, 1 and 2. Every field is optional on both sides: writeTo skips
 * each null field, and readFrom reads each tag with the required flag set to false. The two static
 * cache fields act as type templates for the nested reads and are shared by all instances.
 * writeToParcel and CREATOR move the whole JCE encoding through a Parcel as one byte array.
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

public class GetMeetingStatByUidRsp extends JceStruct implements Cloneable, Parcelable{

    public String sMessage = "";

    public LiveMeetingSyncNotice tStat = null;

    public RoomBackgroundDetail tDetail = null;

    public GetMeetingStatByUidRsp() {
    }

    public GetMeetingStatByUidRsp(String sMessage, LiveMeetingSyncNotice tStat, RoomBackgroundDetail tDetail) {
        this.sMessage = sMessage;
        this.tStat = tStat;
        this.tDetail = tDetail;
    }

    public String className() {
        return "HUYA.GetMeetingStatByUidRsp";
    }

    /**
     * If super.clone raises CloneNotSupportedException, the exception is swallowed and null is
     * returned.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
        }

        return o;
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer jd = new JceDisplayer(sb, level);
        jd.display(this.sMessage, "sMessage");
        jd.display(this.tStat, "tStat");
        jd.display(this.tDetail, "tDetail");
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (null == o || getClass() != o.getClass()) {
            return false;
        }

        // Equal only for the same runtime class with the message and both nested structs matching
        // through JceUtil.equals.
        GetMeetingStatByUidRsp t = (GetMeetingStatByUidRsp)o;
        return (JceUtil.equals(this.sMessage, t.sMessage)) && (JceUtil.equals(this.tStat, t.tStat)) && (JceUtil.equals(this.tDetail, t.tDetail));
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetMeetingStatByUidRsp";
    }

    public int hashCode() {
        // Combines the hashes of the same three fields equals compares, keeping the two
        // consistent.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.sMessage), JceUtil.hashCode(this.tStat), JceUtil.hashCode(this.tDetail)});
    }

    public void readFrom(com.duowan.taf.jce.JceInputStream _is) {

        // Unlike the nested fields, sMessage is read with readString and needs no template object.
        this.sMessage = _is.readString(0, false);

        // Each nested template is created only on the first decode and then reused by every later
        // one; the tag number passed with it must match writeTo.
        if(null == cache_tStat) {
            cache_tStat = new LiveMeetingSyncNotice();
        }
        this.tStat = (LiveMeetingSyncNotice) _is.read(cache_tStat, 1, false);

        if(null == cache_tDetail) {
            cache_tDetail = new RoomBackgroundDetail();
        }
        this.tDetail = (RoomBackgroundDetail) _is.read(cache_tDetail, 2, false);
    }

    public void writeTo(com.duowan.taf.jce.JceOutputStream _os) {
        // Each field is checked separately, so a reply with only tStat set encodes just tag 1.
        if (null != this.sMessage) {
            _os.write(this.sMessage, 0);
        }

        if (null != this.tStat) {
            _os.write(this.tStat, 1);
        }

        if (null != this.tDetail) {
            _os.write(this.tDetail, 2);
        }
    }

    /**
     * These are static templates for the nested reads, shared across instances and created in
     * readFrom; both stay null until the first decode.
     */
    static LiveMeetingSyncNotice cache_tStat;
    static RoomBackgroundDetail cache_tDetail;

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        byte [] _byte = _os.toByteArray();
        parcel.writeByteArray(_byte);
    }


    public static final Creator<GetMeetingStatByUidRsp> CREATOR = new Creator<GetMeetingStatByUidRsp>() {

        @Override
        public GetMeetingStatByUidRsp createFromParcel(Parcel parcel) {

            // Mirrors writeToParcel: one byte array holding the JCE encoding, decoded into a fresh
            // reply through readFrom.
            byte [] _byte = parcel.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(_byte);
            GetMeetingStatByUidRsp _t =  new GetMeetingStatByUidRsp();
            _t.readFrom(_is);
            return _t;
        }

        @Override
        public GetMeetingStatByUidRsp[] newArray(int size) {
            return new GetMeetingStatByUidRsp[size];
        }
    };

}
