/*
 * Carries a UserId struct, a game id, a signal protocol number and an app id, encoded in JCE under
 * tags 0 to 3. readFrom mirrors writeTo tag for tag. The Parcelable support wraps that pair:
 * writeToParcel stores the JCE bytes as one array, and CREATOR decodes the array into a new
 * instance. equals and hashCode agree on all four fields.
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

public class StartZennoRioReq extends JceStruct implements Parcelable, Cloneable {
    public static final Creator<StartZennoRioReq> CREATOR = new Creator() {
        public Object createFromParcel(Parcel parcel) {
            return parseFromParcel(parcel);
        }

        public Object[] newArray(int i) {
            return createArray(i);
        }

        // Reverses writeToParcel: it reads the byte array back from the parcel, wraps it in a
        // JceInputStream and lets readFrom fill a new instance.
        public StartZennoRioReq parseFromParcel(Parcel parcel) {
            byte[] bytes = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(bytes);
            StartZennoRioReq startZennoRioReq = new StartZennoRioReq();
            startZennoRioReq.readFrom(jceInputStream);
            return startZennoRioReq;
        }

        public StartZennoRioReq[] createArray(int i) {
            return new StartZennoRioReq[i];
        }
    };
    /**
     * Prototype that tells the stream to decode tag 0 as a UserId. It is created on the first
     * readFrom and shared afterwards by every instance.
     */
    static UserId cache_tId = null;
    public int iAppId = 0;
    public int iSignalProtocol = 0;
    public String sGameId = "";
    public UserId tId = null;

    public String className() {
        return "HUYA.StartZennoRioReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.StartZennoRioReq";
    }

    public int describeContents() {
        return 0;
    }

    /**
     * tId starts null and the other fields empty or zero; the setter calls only store those same
     * initial values.
     */
    public StartZennoRioReq() {
        setTId(this.tId);
        setSGameId(this.sGameId);
        setISignalProtocol(this.iSignalProtocol);
        setIAppId(this.iAppId);
    }

    public StartZennoRioReq(UserId userId, String gameId, int signalProtocol, int appId) {
        setTId(userId);
        setSGameId(gameId);
        setISignalProtocol(signalProtocol);
        setIAppId(appId);
    }

    public UserId getTId() {
        return this.tId;
    }

    public void setTId(UserId userId) {
        this.tId = userId;
    }

    public String getSGameId() {
        return this.sGameId;
    }

    public void setSGameId(String gameId) {
        this.sGameId = gameId;
    }

    public int getISignalProtocol() {
        return this.iSignalProtocol;
    }

    public void setISignalProtocol(int signalProtocol) {
        this.iSignalProtocol = signalProtocol;
    }

    public int getIAppId() {
        return this.iAppId;
    }

    public void setIAppId(int appId) {
        this.iAppId = appId;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Uses getClass rather than instanceof, so a subclass instance is never equal to a
        // StartZennoRioReq.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        StartZennoRioReq startZennoRioReq = (StartZennoRioReq) obj;
        if (JceUtil.equals(this.tId, startZennoRioReq.tId) && JceUtil.equals(this.sGameId, startZennoRioReq.sGameId) && JceUtil.equals(this.iSignalProtocol, startZennoRioReq.iSignalProtocol) && JceUtil.equals(this.iAppId, startZennoRioReq.iAppId)) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        // Hashes the same four fields that equals compares, in the same order, through
        // Arrays.hashCode.
        return Arrays.hashCode(new int[]{JceUtil.hashCode((Object) this.tId), JceUtil.hashCode((Object) this.sGameId), JceUtil.hashCode(this.iSignalProtocol), JceUtil.hashCode(this.iAppId)});
    }

    /**
     * super.clone copies references, so a clone shares its tId UserId object with the original. A
     * change made to that object through one is seen by the other.
     */
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
            return null;
        }
    }

    /**
     * A null tId or sGameId is left out of the stream, while the two ints are always written. With
     * tId null, for example, the output holds only tags 1, 2 and 3.
     */
    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.tId != null) {
            jceOutputStream.write((JceStruct) this.tId, 0);
        }
        if (this.sGameId != null) {
            jceOutputStream.write(this.sGameId, 1);
        }
        jceOutputStream.write(this.iSignalProtocol, 2);
        jceOutputStream.write(this.iAppId, 3);
    }

    /**
     * All four reads are optional. For the two ints the current values act as defaults, so a
     * missing tag 2 or 3 leaves them unchanged.
     */
    public void readFrom(JceInputStream jceInputStream) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        setTId((UserId) jceInputStream.read(cache_tId, 0, false));
        setSGameId(jceInputStream.readString(1, false));
        setISignalProtocol(jceInputStream.read(this.iSignalProtocol, 2, false));
        setIAppId(jceInputStream.read(this.iAppId, 3, false));
    }

    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display((JceStruct) this.tId, "tId");
        jceDisplayer.display(this.sGameId, "sGameId");
        jceDisplayer.display(this.iSignalProtocol, "iSignalProtocol");
        jceDisplayer.display(this.iAppId, "iAppId");
    }

    /**
     * Ignores the flags and stores the full JCE encoding as one byte array, which is the only form
     * CREATOR can read back.
     */
    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }
}
