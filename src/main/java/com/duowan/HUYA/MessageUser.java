/*
 * Holds a user record of id, nickname, avatar, room id and live flag as a JCE struct that also
 * travels through Android parcels. writeTo and readFrom fix the wire tags as lUid 0, sNick 1,
 * sAvatar 2, lRoomId 3, iIsLive 4. Field declaration order differs from this. writeToParcel stores
 * the encoded bytes as a single byte array, and CREATOR decodes them back through readFrom. Any
 * tag change must be made in both methods together.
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

public class MessageUser extends JceStruct implements Cloneable, Parcelable {
    public static final Parcelable.Creator<MessageUser> CREATOR = new Parcelable.Creator<MessageUser>() {

        // Reads the single byte array written by writeToParcel and decodes it into a new default
        // instance via readFrom.
        public MessageUser createFromParcel(Parcel parcel) {
            byte[] data = parcel.createByteArray();
            JceInputStream inputStream = new JceInputStream();
            inputStream.warp(data);
            MessageUser obj = new MessageUser();
            obj.readFrom(inputStream);
            return obj;
        }

        public MessageUser[] newArray(int i) {
            return new MessageUser[i];
        }
    };
    public long lRoomId = 0;
    public long lUid = 0;
    public String sAvatar = "";
    public String sNick = "";
    public int iIsLive = 0;

    public MessageUser() {
    }

    /**
     * Arguments follow tag order (uid, nick, avatar, room id, live flag), not field declaration
     * order, so callers passing by declaration order would swap lUid and lRoomId.
     */
    public MessageUser(long lUid, String sNick, String sAvatar, long lRoomId, int iIsLive) {
        this.lUid = lUid;
        this.sNick = sNick;
        this.sAvatar = sAvatar;
        this.lRoomId = lRoomId;
        this.iIsLive = iIsLive;
    }

    public String className() {
        return "HUYA.MessageUser";
    }

    /**
     * Shallow copy: the clone shares the sNick and sAvatar string references; null is returned if
     * the superclass throws CloneNotSupportedException.
     */
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display(this.lUid, "lUid");
        jceDisplayer.display(this.sNick, "sNick");
        jceDisplayer.display(this.sAvatar, "sAvatar");
        jceDisplayer.display(this.lRoomId, "lRoomId");
        jceDisplayer.display(this.iIsLive, "iIsLive");
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        MessageUser obj = (MessageUser) o;
        // Checks all five fields in tag order and stops at the first mismatch; hashCode uses the
        // same five fields, keeping the two consistent.
        if (!JceUtil.equals(this.lUid, obj.lUid) || !JceUtil.equals(this.sNick, obj.sNick) || !JceUtil.equals(this.sAvatar, obj.sAvatar) || !JceUtil.equals(this.lRoomId, obj.lRoomId) || !JceUtil.equals(this.iIsLive, obj.iIsLive)) {
            return false;
        }
        return true;
    }

    public String fullClassName() {
        return "com.duowan.HUYA.MessageUser";
    }

    public int hashCode() {
        // Per-field hashes go in tag order, so Arrays.hashCode over five entries starts from 1 and
        // multiplies by 31 before adding each one.
        int[] hashes = new int[5];
        hashes[0] = JceUtil.hashCode(this.lUid);
        hashes[1] = JceUtil.hashCode(this.sNick);
        hashes[2] = JceUtil.hashCode(this.sAvatar);
        hashes[3] = JceUtil.hashCode(this.lRoomId);
        hashes[4] = JceUtil.hashCode(this.iIsLive);
        return Arrays.hashCode(hashes);
    }

    public void readFrom(JceInputStream jceInputStream) {
        // Each numeric read passes the current value with its tag and false to mark the field
        // optional in the stream.
        this.lUid = jceInputStream.read(this.lUid, 0, false);
        this.sNick = jceInputStream.readString(1, false);
        this.sAvatar = jceInputStream.readString(2, false);
        this.lRoomId = jceInputStream.read(this.lRoomId, 3, false);
        this.iIsLive = jceInputStream.read(this.iIsLive, 4, false);
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.lUid, 0);
        String nick = this.sNick;
        // Null strings are skipped rather than written, so tags 1 and 2 may be missing from the
        // encoded bytes while tags 0, 3 and 4 are always emitted.
        if (nick != null) {
            jceOutputStream.write(nick, 1);
        }
        String avatar = this.sAvatar;
        if (avatar != null) {
            jceOutputStream.write(avatar, 2);
        }
        jceOutputStream.write(this.lRoomId, 3);
        jceOutputStream.write(this.iIsLive, 4);
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i) {
        // Encodes into a fresh stream each time so the parcel holds exactly this object's bytes.
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }
}
