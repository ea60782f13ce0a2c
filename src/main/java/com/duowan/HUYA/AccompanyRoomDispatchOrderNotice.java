/*
 * Carries a notice about dispatching an order in an accompany room: a nested OrderInvitationInfo,
 * a long id, a message string and several int fields. writeTo and readFrom pair each field with a
 * fixed JCE tag; tag 2 is used by neither method, so the fields after tInvitation start at 3, and
 * any new tag has to be added to both. Parcel transport goes through the same JCE bytes, and
 * CREATOR rebuilds an instance through readFrom. One static OrderInvitationInfo gives readFrom the
 * decoding template for the nested struct.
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

public class AccompanyRoomDispatchOrderNotice extends JceStruct implements Cloneable, Parcelable {

    /**
     * A long encoded at tag 0, which is written on every call.
     */
    public long lPid = 0;
    public OrderInvitationInfo tInvitation = null;
    public int iAllMasterCount = 0;
    public int iInvitedMasterCount = 0;
    public int iLastSendInvitationTime = 0;
    public int iVersion = 0;
    public int iTimestamp = 0;
    public int iStop = 0;
    public int iPublishTime = 0;
    /**
     * Written at tag 10 only when it is non-null.
     */
    public String sMesasage = "";
    public int iEscapedSeconds = 0;

    public AccompanyRoomDispatchOrderNotice() {
    }

    /**
     * Keeps the given OrderInvitationInfo reference without copying it, so changes made through
     * the caller's reference show up here.
     */
    public AccompanyRoomDispatchOrderNotice(long lPid, OrderInvitationInfo tInvitation, int iAllMasterCount, int iInvitedMasterCount, int iLastSendInvitationTime, int iVersion, int iTimestamp, int iStop, int iPublishTime, String sMesasage, int iEscapedSeconds) {
        this.lPid = lPid;
        this.tInvitation = tInvitation;
        this.iAllMasterCount = iAllMasterCount;
        this.iInvitedMasterCount = iInvitedMasterCount;
        this.iLastSendInvitationTime = iLastSendInvitationTime;
        this.iVersion = iVersion;
        this.iTimestamp = iTimestamp;
        this.iStop = iStop;
        this.iPublishTime = iPublishTime;
        this.sMesasage = sMesasage;
        this.iEscapedSeconds = iEscapedSeconds;
    }

    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        AccompanyRoomDispatchOrderNotice other = (AccompanyRoomDispatchOrderNotice) o;
        // Compares all eleven fields; the nested tInvitation is compared through JceUtil.equals on
        // the two references.
        return (JceUtil.equals(this.lPid, other.lPid)) && (JceUtil.equals(this.tInvitation, other.tInvitation)) && (JceUtil.equals(this.iAllMasterCount, other.iAllMasterCount)) && (JceUtil.equals(this.iInvitedMasterCount, other.iInvitedMasterCount)) && (JceUtil.equals(this.iLastSendInvitationTime, other.iLastSendInvitationTime)) && (JceUtil.equals(this.iVersion, other.iVersion)) && (JceUtil.equals(this.iTimestamp, other.iTimestamp)) && (JceUtil.equals(this.iStop, other.iStop)) && (JceUtil.equals(this.iPublishTime, other.iPublishTime)) && (JceUtil.equals(this.sMesasage, other.sMesasage)) && (JceUtil.equals(this.iEscapedSeconds, other.iEscapedSeconds));
    }

    public int hashCode() {
        // Hashes the same eleven fields that equals compares, which keeps hashCode consistent with
        // equals.
        return Arrays.hashCode(new Object[]{Integer.valueOf(com.duowan.taf.jce.JceUtil.hashCode(this.lPid)), Integer.valueOf(com.duowan.taf.jce.JceUtil.hashCode(this.tInvitation)), Integer.valueOf(com.duowan.taf.jce.JceUtil.hashCode(this.iAllMasterCount)), Integer.valueOf(com.duowan.taf.jce.JceUtil.hashCode(this.iInvitedMasterCount)), Integer.valueOf(com.duowan.taf.jce.JceUtil.hashCode(this.iLastSendInvitationTime)), Integer.valueOf(com.duowan.taf.jce.JceUtil.hashCode(this.iVersion)), Integer.valueOf(com.duowan.taf.jce.JceUtil.hashCode(this.iTimestamp)), Integer.valueOf(com.duowan.taf.jce.JceUtil.hashCode(this.iStop)), Integer.valueOf(com.duowan.taf.jce.JceUtil.hashCode(this.iPublishTime)), Integer.valueOf(com.duowan.taf.jce.JceUtil.hashCode(this.sMesasage)), Integer.valueOf(com.duowan.taf.jce.JceUtil.hashCode(this.iEscapedSeconds))});
    }

    public Object clone() {
        try {
            // Makes a shallow copy, so the clone and the original point to the same tInvitation
            // object.
            return super.clone();
        } catch (java.lang.CloneNotSupportedException e) {
            return null;
        }
    }

    public String className() {
        return "HUYA.AccompanyRoomDispatchOrderNotice";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.AccompanyRoomDispatchOrderNotice";
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.lPid, "lPid");
        _ds.display(this.tInvitation, "tInvitation");
        _ds.display(this.iAllMasterCount, "iAllMasterCount");
        _ds.display(this.iInvitedMasterCount, "iInvitedMasterCount");
        _ds.display(this.iLastSendInvitationTime, "iLastSendInvitationTime");
        _ds.display(this.iVersion, "iVersion");
        _ds.display(this.iTimestamp, "iTimestamp");
        _ds.display(this.iStop, "iStop");
        _ds.display(this.iPublishTime, "iPublishTime");
        _ds.display(this.sMesasage, "sMesasage");
        _ds.display(this.iEscapedSeconds, "iEscapedSeconds");
    }

    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        // The flags are ignored; the struct is stored as one byte array, which createFromParcel
        // reads back with createByteArray.
        parcel.writeByteArray(_os.toByteArray());
    }
    public void writeTo(JceOutputStream _os) {
        _os.write(this.lPid, 0);
        // A null invitation is skipped, so tag 1 is absent and the numbering continues at tag 3
        // below.
        if (this.tInvitation != null) {
            _os.write(this.tInvitation, 1);
        }
        // Tag 3 follows tag 1 directly; readFrom also reads tag 3 next, so the gap is the same on
        // both sides.
        _os.write(this.iAllMasterCount, 3);
        _os.write(this.iInvitedMasterCount, 4);
        _os.write(this.iLastSendInvitationTime, 5);
        _os.write(this.iVersion, 6);
        _os.write(this.iTimestamp, 7);
        _os.write(this.iStop, 8);
        _os.write(this.iPublishTime, 9);
        if (this.sMesasage != null) {
            _os.write(this.sMesasage, 10);
        }
        // Written on every call after the optional message, which keeps the tags in ascending
        // order from 0 to 11.
        _os.write(this.iEscapedSeconds, 11);
    }

    public void readFrom(JceInputStream _is) {
        // The current value is the fallback used when tag 0 is missing, because required is false.
        this.lPid = _is.read(this.lPid, 0, false);
        // The template is created once for the class and reused by every readFrom call as the
        // decoding sample for tag 1.
        if (cache_tInvitation == null) {
            cache_tInvitation = new OrderInvitationInfo();
        }
        this.tInvitation = ((OrderInvitationInfo) _is.read(cache_tInvitation, 1, false));
        // Reads tag 3 right after tag 1, matching the order that writeTo uses.
        this.iAllMasterCount = _is.read(this.iAllMasterCount, 3, false);
        this.iInvitedMasterCount = _is.read(this.iInvitedMasterCount, 4, false);
        this.iLastSendInvitationTime = _is.read(this.iLastSendInvitationTime, 5, false);
        this.iVersion = _is.read(this.iVersion, 6, false);
        this.iTimestamp = _is.read(this.iTimestamp, 7, false);
        this.iStop = _is.read(this.iStop, 8, false);
        this.iPublishTime = _is.read(this.iPublishTime, 9, false);
        this.sMesasage = _is.readString(10, false);
        this.iEscapedSeconds = _is.read(this.iEscapedSeconds, 11, false);
    }

    public int describeContents() {
        return 0;
    }

    public static final Creator<AccompanyRoomDispatchOrderNotice> CREATOR = new Creator<AccompanyRoomDispatchOrderNotice>() {
        public AccompanyRoomDispatchOrderNotice createFromParcel(Parcel parcel) {
            byte[] data = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            // The wrapped bytes fill a default-constructed notice, so an int tag missing from them
            // leaves that field at 0.
            jceInputStream.warp(data);
            AccompanyRoomDispatchOrderNotice jceStruct = new AccompanyRoomDispatchOrderNotice();
            jceStruct.readFrom(jceInputStream);
            return jceStruct;
        }

        public AccompanyRoomDispatchOrderNotice[] newArray(int size) {
            return new AccompanyRoomDispatchOrderNotice[size];
        }
     };

    /**
     * A shared decoding template only; it is never written out and holds no data for any
     * particular notice.
     */
    static OrderInvitationInfo cache_tInvitation;

}
