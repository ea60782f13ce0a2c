/*
 * Holds a room id, a user id, a result code and a result message, and converts them to and from
 * JCE with tags 0 to 3 in that order. The same writeTo and readFrom pair backs the Parcelable
 * support: writeToParcel stores the encoded bytes as one byte array, and CREATOR decodes such an
 * array into a new instance. equals and hashCode both use all four fields.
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

public class StartGameLiveRes extends JceStruct implements Parcelable, Cloneable {
    /**
     * createFromParcel expects exactly the byte array written by writeToParcel. It decodes into a
     * freshly built instance, so a field whose numeric tag is missing keeps its default of zero.
     */
    public static final Creator<StartGameLiveRes> CREATOR = new Creator() {
        public Object createFromParcel(Parcel parcel) {
            return parseFromParcel(parcel);
        }

        public Object[] newArray(int i) {
            return createArray(i);
        }

        public StartGameLiveRes parseFromParcel(Parcel parcel) {
            byte[] bytes = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(bytes);
            StartGameLiveRes startGameLiveRes = new StartGameLiveRes();
            startGameLiveRes.readFrom(jceInputStream);
            return startGameLiveRes;
        }

        public StartGameLiveRes[] createArray(int i) {
            return new StartGameLiveRes[i];
        }
    };
    public int iResultCode = 0;
    public String iResultMessage = "";
    public long lUid = 0;
    public String sRoomId = "";

    public String className() {
        return "HUYA.StartGameLiveRes";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.StartGameLiveRes";
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Runs the setters with the initializer values, so a new instance starts with empty strings
     * and zeros.
     */
    public StartGameLiveRes() {
        setSRoomId(this.sRoomId);
        setLUid(this.lUid);
        setIResultCode(this.iResultCode);
        setIResultMessage(this.iResultMessage);
    }

    public StartGameLiveRes(String roomId, long uid, int resultCode, String resultMessage) {
        setSRoomId(roomId);
        setLUid(uid);
        setIResultCode(resultCode);
        setIResultMessage(resultMessage);
    }

    public String getSRoomId() {
        return this.sRoomId;
    }

    public void setSRoomId(String roomId) {
        this.sRoomId = roomId;
    }

    public long getLUid() {
        return this.lUid;
    }

    public void setLUid(long uid) {
        this.lUid = uid;
    }

    public int getIResultCode() {
        return this.iResultCode;
    }

    public void setIResultCode(int resultCode) {
        this.iResultCode = resultCode;
    }

    public String getIResultMessage() {
        return this.iResultMessage;
    }

    public void setIResultMessage(String resultMessage) {
        this.iResultMessage = resultMessage;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        StartGameLiveRes startGameLiveRes = (StartGameLiveRes) obj;
        if (JceUtil.equals(this.sRoomId, startGameLiveRes.sRoomId) && JceUtil.equals(this.lUid, startGameLiveRes.lUid) && JceUtil.equals(this.iResultCode, startGameLiveRes.iResultCode) && JceUtil.equals(this.iResultMessage, startGameLiveRes.iResultMessage)) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        // Arrays.hashCode mixes the four field hashes in the order equals checks them, so objects
        // that equals accepts get the same hash.
        return Arrays.hashCode(new int[]{JceUtil.hashCode((Object) this.sRoomId), JceUtil.hashCode(this.lUid), JceUtil.hashCode(this.iResultCode), JceUtil.hashCode((Object) this.iResultMessage)});
    }

    /**
     * A shallow copy via Object.clone; every field is a String or a primitive, so the copy shares
     * nothing mutable with the original.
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
     * sRoomId and iResultMessage are skipped when null, which leaves tag 0 or 3 out of the output.
     * lUid and iResultCode are always written, even when zero.
     */
    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.sRoomId != null) {
            jceOutputStream.write(this.sRoomId, 0);
        }
        jceOutputStream.write(this.lUid, 1);
        jceOutputStream.write(this.iResultCode, 2);
        if (this.iResultMessage != null) {
            jceOutputStream.write(this.iResultMessage, 3);
        }
    }

    /**
     * Tags are read in ascending order to match writeTo, and every read is optional. The numeric
     * reads use the current field values as defaults for an absent tag.
     */
    public void readFrom(JceInputStream jceInputStream) {
        setSRoomId(jceInputStream.readString(0, false));
        setLUid(jceInputStream.read(this.lUid, 1, false));
        setIResultCode(jceInputStream.read(this.iResultCode, 2, false));
        setIResultMessage(jceInputStream.readString(3, false));
    }

    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.sRoomId, "sRoomId");
        jceDisplayer.display(this.lUid, "lUid");
        jceDisplayer.display(this.iResultCode, "iResultCode");
        jceDisplayer.display(this.iResultMessage, "iResultMessage");
    }

    /**
     * Encodes with writeTo into a new stream and writes its bytes as one array; the flags are
     * ignored.
     */
    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }
}
