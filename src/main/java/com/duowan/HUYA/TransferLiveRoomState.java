/*
 * Holds ten fields (two longs, seven ints and the string sTargetNick) as a JCE struct under tags 0
 * to 9. The tags follow the order of the ten-argument constructor rather than the declaration
 * order. writeToParcel encodes through writeTo into one byte array, and CREATOR decodes that array
 * with readFrom into a fresh instance, so tags and types on both sides must stay in step. equals
 * compares all ten fields with JceUtil.equals and hashCode mixes their hashes in the same tag
 * order, which keeps the two consistent.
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

public class TransferLiveRoomState extends JceStruct implements Cloneable, Parcelable {
    public static final Creator<TransferLiveRoomState> CREATOR = new Creator<TransferLiveRoomState>() {
        // Decodes the single byte array written by writeToParcel into a new default-constructed
        // instance.
        public TransferLiveRoomState createFromParcel(Parcel _os) {
            byte[] _data = _os.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(_data);
            TransferLiveRoomState _jce = new TransferLiveRoomState();
            _jce.readFrom(_is);
            return _jce;
        }

        public TransferLiveRoomState[] newArray(int _size) {
            return new TransferLiveRoomState[_size];
        }
    };
    /**
     * Fields are declared alphabetically; their position in the encoding comes only from the tag
     * numbers in readFrom and writeTo, so this one is tag 3.
     */
    public int iPridaTorTime = 0;
    public int iInviteExpire = 0;
    public int iInviteTime = 0;
    public int iResult = 0;
    public int iState = 0;
    public int iSuccessTime = 0;
    public int iTokeOverTime = 0;
    public long lNewLiveId = 0;
    public long lTargetUid = 0;
    /**
     * The only reference field; it is empty by default and the only one writeTo may skip.
     */
    public String sTargetNick = "";

    /**
     * Arguments map to tags 0 through 9 in order; for example iPridaTorTime is the fourth argument
     * and tag 3.
     */
    public TransferLiveRoomState(long lTargetUid, int iInviteTime, int iTokeOverTime, int iPridaTorTime, long lNewLiveId, int iInviteExpire, int iState, int iResult, int iSuccessTime, String sTargetNick) {
        this.lTargetUid = lTargetUid;
        this.iInviteTime = iInviteTime;
        this.iTokeOverTime = iTokeOverTime;
        this.iPridaTorTime = iPridaTorTime;
        this.lNewLiveId = lNewLiveId;
        this.iInviteExpire = iInviteExpire;
        this.iState = iState;
        this.iResult = iResult;
        this.iSuccessTime = iSuccessTime;
        this.sTargetNick = sTargetNick;
    }

    public TransferLiveRoomState() {
    }

    public int describeContents() {
        return 0;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        TransferLiveRoomState t = (TransferLiveRoomState) obj;
        // Stops at the first differing field, checking them in tag order.
        if (!JceUtil.equals(this.lTargetUid, t.lTargetUid) || !JceUtil.equals(this.iInviteTime, t.iInviteTime) || !JceUtil.equals(this.iTokeOverTime, t.iTokeOverTime) || !JceUtil.equals(this.iPridaTorTime, t.iPridaTorTime) || !JceUtil.equals(this.lNewLiveId, t.lNewLiveId) || !JceUtil.equals(this.iInviteExpire, t.iInviteExpire) || !JceUtil.equals(this.iState, t.iState) || !JceUtil.equals(this.iResult, t.iResult) || !JceUtil.equals(this.iSuccessTime, t.iSuccessTime) || !JceUtil.equals(this.sTargetNick, t.sTargetNick)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // One slot per tag, where index i holds the hash of the tag-i field, so slot 3 is
        // iPridaTorTime and slot 9 is sTargetNick.
        int[] hashes = new int[10];
        hashes[0] = JceUtil.hashCode(this.lTargetUid);
        hashes[1] = JceUtil.hashCode(this.iInviteTime);
        hashes[2] = JceUtil.hashCode(this.iTokeOverTime);
        hashes[3] = JceUtil.hashCode(this.iPridaTorTime);
        hashes[4] = JceUtil.hashCode(this.lNewLiveId);
        hashes[5] = JceUtil.hashCode(this.iInviteExpire);
        hashes[6] = JceUtil.hashCode(this.iState);
        hashes[7] = JceUtil.hashCode(this.iResult);
        hashes[8] = JceUtil.hashCode(this.iSuccessTime);
        hashes[9] = JceUtil.hashCode(this.sTargetNick);
        return Arrays.hashCode(hashes);
    }

    public void readFrom(JceInputStream _is) {
        // Reads run in ascending tag order 0 to 9, matching writeTo, and each numeric read passes
        // the current field value with required=false.
        this.lTargetUid = _is.read(this.lTargetUid, 0, false);
        this.iInviteTime = _is.read(this.iInviteTime, 1, false);
        this.iTokeOverTime = _is.read(this.iTokeOverTime, 2, false);
        this.iPridaTorTime = _is.read(this.iPridaTorTime, 3, false);
        this.lNewLiveId = _is.read(this.lNewLiveId, 4, false);
        this.iInviteExpire = _is.read(this.iInviteExpire, 5, false);
        this.iState = _is.read(this.iState, 6, false);
        this.iResult = _is.read(this.iResult, 7, false);
        this.iSuccessTime = _is.read(this.iSuccessTime, 8, false);
        // The string is read by tag alone, with no current value passed in.
        this.sTargetNick = _is.readString(9, false);
    }

    public void writeTo(JceOutputStream _os) {
        // Numeric fields are written unconditionally, so even a default instance emits tags 0 to 8
        // with zero values.
        _os.write(this.lTargetUid, 0);
        _os.write(this.iInviteTime, 1);
        _os.write(this.iTokeOverTime, 2);
        _os.write(this.iPridaTorTime, 3);
        _os.write(this.lNewLiveId, 4);
        _os.write(this.iInviteExpire, 5);
        _os.write(this.iState, 6);
        _os.write(this.iResult, 7);
        _os.write(this.iSuccessTime, 8);
        // A null nick omits tag 9, while every other tag is always present.
        if (this.sTargetNick != null) {
            _os.write(this.sTargetNick, 9);
        }
    }

    public void display(StringBuilder _os, int _level) {
        // Lists the fields in tag order under their own names, indented at the given level.
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.lTargetUid, "lTargetUid");
        _ds.display(this.iInviteTime, "iInviteTime");
        _ds.display(this.iTokeOverTime, "iTokeOverTime");
        _ds.display(this.iPridaTorTime, "iPridaTorTime");
        _ds.display(this.lNewLiveId, "lNewLiveId");
        _ds.display(this.iInviteExpire, "iInviteExpire");
        _ds.display(this.iState, "iState");
        _ds.display(this.iResult, "iResult");
        _ds.display(this.iSuccessTime, "iSuccessTime");
        _ds.display(this.sTargetNick, "sTargetNick");
    }

    /**
     * Delegates to the superclass clone; a CloneNotSupportedException yields null.
     */
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    public String className() {
        return "HUYA.TransferLiveRoomState";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.TransferLiveRoomState";
    }

    /**
     * flags is ignored; the whole struct is stored as one byte array for createFromParcel to read
     * back.
     */
    public void writeToParcel(Parcel _os, int flags) {
        JceOutputStream _jos = new JceOutputStream();
        writeTo(_jos);
        _os.writeByteArray(_jos.toByteArray());
    }
}
