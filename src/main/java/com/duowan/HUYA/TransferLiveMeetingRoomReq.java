/*
 * Carries a UserId plus lSessionId, lToUid and iAction as a JCE struct under tags 0 to 3, and
 * moves it across Android Parcels. writeToParcel runs writeTo into a JceOutputStream and stores
 * the result as one byte array. CREATOR reads that array back, wraps it in a JceInputStream and
 * calls readFrom, so both directions must agree on every tag and field type. equals, hashCode and
 * display all cover the same four fields in tag order, and the static cache_tId is shared by every
 * instance but used only while decoding.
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

public class TransferLiveMeetingRoomReq extends JceStruct implements Cloneable, Parcelable {
    /**
     * Template object handed to the tag-0 read so the stream knows to decode a UserId there;
     * readFrom creates it on first use and every instance of this class then shares it.
     */
    static UserId cache_tId;
    public static final Creator<TransferLiveMeetingRoomReq> CREATOR = new Creator<TransferLiveMeetingRoomReq>() {
        // Reverses writeToParcel: the parcel must hold the single byte array produced by writeTo,
        // which is wrapped and decoded into a fresh default-constructed instance.
        public TransferLiveMeetingRoomReq createFromParcel(Parcel _os) {
            byte[] _data = _os.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(_data);
            TransferLiveMeetingRoomReq _jce = new TransferLiveMeetingRoomReq();
            _jce.readFrom(_is);
            return _jce;
        }

        public TransferLiveMeetingRoomReq[] newArray(int _size) {
            return new TransferLiveMeetingRoomReq[_size];
        }
    };
    public int iAction = 0;
    public long lSessionId = 0;
    public long lToUid = 0;
    public UserId tId = null;

    /**
     * Parameter order follows tag order 0 to 3, not the order the fields are declared in.
     */
    public TransferLiveMeetingRoomReq(UserId tId, long lSessionId, long lToUid, int iAction) {
        this.tId = tId;
        this.lSessionId = lSessionId;
        this.lToUid = lToUid;
        this.iAction = iAction;
    }

    public TransferLiveMeetingRoomReq() {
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
        TransferLiveMeetingRoomReq t = (TransferLiveMeetingRoomReq) obj;
        if (!JceUtil.equals(this.tId, t.tId) || !JceUtil.equals(this.lSessionId, t.lSessionId) || !JceUtil.equals(this.lToUid, t.lToUid) || !JceUtil.equals(this.iAction, t.iAction)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        int[] hashes = new int[4];
        hashes[0] = JceUtil.hashCode(this.tId);
        hashes[1] = JceUtil.hashCode(this.lSessionId);
        hashes[2] = JceUtil.hashCode(this.lToUid);
        hashes[3] = JceUtil.hashCode(this.iAction);
        // Arrays.hashCode folds the four per-field hashes in tag order, so objects that are equal
        // under equals get equal hashes.
        return Arrays.hashCode(hashes);
    }

    public void readFrom(JceInputStream _is) {
        // Filled once on the first decode, after which every call reuses the same template.
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        this.tId = (UserId) _is.read(cache_tId, 0, false);
        // Each numeric read passes the field's current value together with its tag and
        // required=false.
        this.lSessionId = _is.read(this.lSessionId, 1, false);
        this.lToUid = _is.read(this.lToUid, 2, false);
        this.iAction = _is.read(this.iAction, 3, false);
    }

    public void writeTo(JceOutputStream _os) {
        // A null tId is left out of the stream entirely, so the output then starts at tag 1.
        if (this.tId != null) {
            _os.write(this.tId, 0);
        }
        _os.write(this.lSessionId, 1);
        _os.write(this.lToUid, 2);
        _os.write(this.iAction, 3);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.tId, "tId");
        _ds.display(this.lSessionId, "lSessionId");
        _ds.display(this.lToUid, "lToUid");
        _ds.display(this.iAction, "iAction");
    }

    /**
     * Delegates to the superclass clone; the catch turns CloneNotSupportedException into a null
     * result.
     */
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    public String className() {
        return "HUYA.TransferLiveMeetingRoomReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.TransferLiveMeetingRoomReq";
    }

    /**
     * flags is not consulted; the whole struct goes into the parcel as one byte array.
     */
    public void writeToParcel(Parcel _os, int flags) {
        JceOutputStream _jos = new JceOutputStream();
        writeTo(_jos);
        _os.writeByteArray(_jos.toByteArray());
    }
}
