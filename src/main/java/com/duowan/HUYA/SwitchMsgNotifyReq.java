/*
 * Carries a request made of a user id, a numeric id and a switch value, and encodes it in the Jce
 * tagged format under tags 0 to 2. Parcel transport reuses that encoding: writeToParcel stores the
 * bytes from writeTo, and CREATOR rebuilds an instance through readFrom.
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

public class SwitchMsgNotifyReq extends JceStruct implements Cloneable, Parcelable {
    /**
     * Shared sample UserId that readFrom hands the decoder for tag 0; made on first use.
     */
    static UserId cache_tUserId;
    public static final Parcelable.Creator<SwitchMsgNotifyReq> CREATOR = new Parcelable.Creator<SwitchMsgNotifyReq>() {
        @Override
        // android.os.Parcelable.Creator
        public SwitchMsgNotifyReq createFromParcel(Parcel _aParcel) {
            // Reads the single byte array that writeToParcel wrote; nothing else is stored in the
            // parcel.
            byte[] _btmp = _aParcel.createByteArray();
            JceInputStream _jis = new JceInputStream();
            _jis.warp(_btmp);
            SwitchMsgNotifyReq _ojbTmp = new SwitchMsgNotifyReq();
            _ojbTmp.readFrom(_jis);
            return _ojbTmp;
        }

        @Override
        // android.os.Parcelable.Creator
        public SwitchMsgNotifyReq[] newArray(int size) {
            return new SwitchMsgNotifyReq[size];
        }
    };
    public int iSwitch = 0;
    public long lId = 0;
    public UserId tUserId = null;

    public SwitchMsgNotifyReq() {
    }

    /**
     * Arguments come in tag order (user id, lId, iSwitch), not in the order the fields are
     * declared.
     */
    public SwitchMsgNotifyReq(UserId tUserId, long lId, int iSwitch) {
        this.tUserId = tUserId;
        this.lId = lId;
        this.iSwitch = iSwitch;
    }

    @Override // android.os.Parcelable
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
        SwitchMsgNotifyReq switchMsgNotifyReq = (SwitchMsgNotifyReq) obj;
        // Equality covers all three fields, matching the fields hashCode mixes.
        return JceUtil.equals(this.tUserId, switchMsgNotifyReq.tUserId) && JceUtil.equals(this.lId, switchMsgNotifyReq.lId) && JceUtil.equals(this.iSwitch, switchMsgNotifyReq.iSwitch);
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tUserId), JceUtil.hashCode(this.lId), JceUtil.hashCode(this.iSwitch)});
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream _jos = new JceOutputStream();
        writeTo(_jos);
        parcel.writeByteArray(_jos.toByteArray());
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        // A null tUserId is left out, so the stream then holds only tags 1 and 2; lId and iSwitch
        // are always written.
        if (this.tUserId != null) {
            jceOutputStream.write(this.tUserId, 0);
        }
        jceOutputStream.write(this.lId, 1);
        jceOutputStream.write(this.iSwitch, 2);
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        if (cache_tUserId == null) {
            cache_tUserId = new UserId();
        }
        // Tag 0 is read with the cached UserId as the type sample and the required flag false; the
        // two primitives follow, each with its current value passed alongside its tag.
        this.tUserId = (UserId) jceInputStream.read(cache_tUserId, 0, false);
        this.lId = jceInputStream.read(this.lId, 1, false);
        this.iSwitch = jceInputStream.read(this.iSwitch, 2, false);
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void display(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display(this.tUserId, "tUserId");
        jceDisplayer.display(this.lId, "lId");
        jceDisplayer.display(this.iSwitch, "iSwitch");
    }

    public String fullClassName() {
        return "com.duowan.HUYA.SwitchMsgNotifyReq";
    }

    @Override // java.lang.Object
    public Object clone() {
        try {
            // Shallow copy: the clone points at the same UserId object as this one.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    public String className() {
        return "HUYA.SwitchMsgNotifyReq";
    }
}
