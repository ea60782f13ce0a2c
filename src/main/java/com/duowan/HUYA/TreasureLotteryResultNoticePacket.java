/*
 * Holds twelve values (six longs, one short and five strings) as a JCE struct under tags 0 to 11,
 * ordered by the twelve-argument constructor. As a result the strings occupy tags 6 to 10 and
 * lRoomId comes last at tag 11. writeToParcel encodes through writeTo into a single byte array,
 * and CREATOR decodes that array with readFrom into a new instance, so the two must agree on each
 * tag and type. equals, hashCode and display walk the same twelve fields in the same tag order.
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

public class TreasureLotteryResultNoticePacket extends JceStruct implements Cloneable, Parcelable {
    public static final Creator<TreasureLotteryResultNoticePacket> CREATOR = new Creator<TreasureLotteryResultNoticePacket>() {
        // Expects the byte array written by writeToParcel, which it wraps and decodes into a fresh
        // instance.
        public TreasureLotteryResultNoticePacket createFromParcel(Parcel _os) {
            byte[] _data = _os.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(_data);
            TreasureLotteryResultNoticePacket _jce = new TreasureLotteryResultNoticePacket();
            _jce.readFrom(_is);
            return _jce;
        }

        public TreasureLotteryResultNoticePacket[] newArray(int _size) {
            return new TreasureLotteryResultNoticePacket[_size];
        }
    };
    /**
     * The only short field; it goes through the short overloads of read and write at tag 4.
     */
    public short iPrizeType = 0;
    public long lRoomId = 0;
    public long lSid = 0;
    public long lStarterUid = 0;
    public long lSubSid = 0;
    public long lTimeStamp = 0;
    public long lUserUid = 0;
    /**
     * The five strings default to empty and become null only through the constructor or direct
     * assignment, in which case writeTo skips their tags.
     */
    public String sCode = "";
    public String sKey = "";
    public String sPrizeName = "";
    public String sStarterNick = "";
    public String sUserNick = "";

    /**
     * Argument order is tag order: lStarterUid is tag 0, and lRoomId, the last argument, is tag
     * 11.
     */
    public TreasureLotteryResultNoticePacket(long lStarterUid, long lSid, long lSubSid, long lTimeStamp, short iPrizeType, long lUserUid, String sKey, String sCode, String sPrizeName, String sStarterNick, String sUserNick, long lRoomId) {
        this.lStarterUid = lStarterUid;
        this.lSid = lSid;
        this.lSubSid = lSubSid;
        this.lTimeStamp = lTimeStamp;
        this.iPrizeType = iPrizeType;
        this.lUserUid = lUserUid;
        this.sKey = sKey;
        this.sCode = sCode;
        this.sPrizeName = sPrizeName;
        this.sStarterNick = sStarterNick;
        this.sUserNick = sUserNick;
        this.lRoomId = lRoomId;
    }

    public TreasureLotteryResultNoticePacket() {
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
        TreasureLotteryResultNoticePacket t = (TreasureLotteryResultNoticePacket) obj;
        // Compares fields in tag order and returns false at the first mismatch.
        if (!JceUtil.equals(this.lStarterUid, t.lStarterUid) || !JceUtil.equals(this.lSid, t.lSid) || !JceUtil.equals(this.lSubSid, t.lSubSid) || !JceUtil.equals(this.lTimeStamp, t.lTimeStamp) || !JceUtil.equals(this.iPrizeType, t.iPrizeType) || !JceUtil.equals(this.lUserUid, t.lUserUid) || !JceUtil.equals(this.sKey, t.sKey) || !JceUtil.equals(this.sCode, t.sCode) || !JceUtil.equals(this.sPrizeName, t.sPrizeName) || !JceUtil.equals(this.sStarterNick, t.sStarterNick) || !JceUtil.equals(this.sUserNick, t.sUserNick) || !JceUtil.equals(this.lRoomId, t.lRoomId)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Twelve slots indexed by tag, so slot 4 holds the short's hash and slot 11 holds
        // lRoomId's.
        int[] hashes = new int[12];
        hashes[0] = JceUtil.hashCode(this.lStarterUid);
        hashes[1] = JceUtil.hashCode(this.lSid);
        hashes[2] = JceUtil.hashCode(this.lSubSid);
        hashes[3] = JceUtil.hashCode(this.lTimeStamp);
        hashes[4] = JceUtil.hashCode(this.iPrizeType);
        hashes[5] = JceUtil.hashCode(this.lUserUid);
        hashes[6] = JceUtil.hashCode(this.sKey);
        hashes[7] = JceUtil.hashCode(this.sCode);
        hashes[8] = JceUtil.hashCode(this.sPrizeName);
        hashes[9] = JceUtil.hashCode(this.sStarterNick);
        hashes[10] = JceUtil.hashCode(this.sUserNick);
        hashes[11] = JceUtil.hashCode(this.lRoomId);
        return Arrays.hashCode(hashes);
    }

    /**
     * Decodes tags 0 to 11 in ascending order, mirroring writeTo.
     */
    public void readFrom(JceInputStream _is) {
        this.lStarterUid = _is.read(this.lStarterUid, 0, false);
        this.lSid = _is.read(this.lSid, 1, false);
        this.lSubSid = _is.read(this.lSubSid, 2, false);
        this.lTimeStamp = _is.read(this.lTimeStamp, 3, false);
        // The short overload is selected because the current iPrizeType value passed as the first
        // argument is a short.
        this.iPrizeType = _is.read(this.iPrizeType, 4, false);
        this.lUserUid = _is.read(this.lUserUid, 5, false);
        // Strings at tags 6 to 10 are read by tag only, without passing the current value.
        this.sKey = _is.readString(6, false);
        this.sCode = _is.readString(7, false);
        this.sPrizeName = _is.readString(8, false);
        this.sStarterNick = _is.readString(9, false);
        this.sUserNick = _is.readString(10, false);
        this.lRoomId = _is.read(this.lRoomId, 11, false);
    }

    public void writeTo(JceOutputStream _os) {
        // The longs and the short are always written, even when zero.
        _os.write(this.lStarterUid, 0);
        _os.write(this.lSid, 1);
        _os.write(this.lSubSid, 2);
        _os.write(this.lTimeStamp, 3);
        _os.write(this.iPrizeType, 4);
        _os.write(this.lUserUid, 5);
        // Each null string is skipped; with sKey and sCode null, for example, the output carries
        // tags 0 to 5 and then 8 to 11.
        if (this.sKey != null) {
            _os.write(this.sKey, 6);
        }
        if (this.sCode != null) {
            _os.write(this.sCode, 7);
        }
        if (this.sPrizeName != null) {
            _os.write(this.sPrizeName, 8);
        }
        if (this.sStarterNick != null) {
            _os.write(this.sStarterNick, 9);
        }
        if (this.sUserNick != null) {
            _os.write(this.sUserNick, 10);
        }
        // lRoomId is written last, although it is declared earlier, because its tag 11 follows the
        // strings.
        _os.write(this.lRoomId, 11);
    }

    public void display(StringBuilder _os, int _level) {
        // Lists all twelve fields in tag order under their own names at the given indent level.
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.lStarterUid, "lStarterUid");
        _ds.display(this.lSid, "lSid");
        _ds.display(this.lSubSid, "lSubSid");
        _ds.display(this.lTimeStamp, "lTimeStamp");
        _ds.display(this.iPrizeType, "iPrizeType");
        _ds.display(this.lUserUid, "lUserUid");
        _ds.display(this.sKey, "sKey");
        _ds.display(this.sCode, "sCode");
        _ds.display(this.sPrizeName, "sPrizeName");
        _ds.display(this.sStarterNick, "sStarterNick");
        _ds.display(this.sUserNick, "sUserNick");
        _ds.display(this.lRoomId, "lRoomId");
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
        return "HUYA.TreasureLotteryResultNoticePacket";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.TreasureLotteryResultNoticePacket";
    }

    /**
     * flags is ignored; the encoded struct is written as one byte array, which is the form
     * createFromParcel reads.
     */
    public void writeToParcel(Parcel _os, int flags) {
        JceOutputStream _jos = new JceOutputStream();
        writeTo(_jos);
        _os.writeByteArray(_jos.toByteArray());
    }
}
