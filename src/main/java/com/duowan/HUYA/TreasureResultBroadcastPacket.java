/*
 * Carries one broadcast record of eleven fields between the JCE tagged binary format and Android
 * parcels. writeTo puts each field under a fixed tag from 0 to 10, and readFrom pulls the fields
 * back from the same tags, so the two methods must stay in step. writeToParcel and CREATOR wrap
 * exactly that encoding in a single parcel byte array. equals and hashCode walk the same eleven
 * fields, and display prints them in tag order. The only state shared between instances is the
 * static list template used when decoding the award-user list.
 */
package com.duowan.HUYA;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

public class TreasureResultBroadcastPacket extends JceStruct implements Cloneable, Parcelable {
    // Template list telling the stream which element type to decode for tag 3
    static ArrayList<AwardUser> cache_vAwardUsers;
    /**
     * Each field maps to one tag in declaration order, from lStarterUid at tag 0 to iGameId at tag
     * 10. A fresh instance holds zeros and empty strings.
     */
    public long lStarterUid = 0;
    public String sStarterNick = "";
    public int iShortChannelId = 0;
    /**
     * Unlike the strings, this starts null, so a packet that never gets a list writes nothing
     * under tag 3. readFrom sets it from the list decoded at that tag.
     */
    public ArrayList<AwardUser> vAwardUsers = null;
    public long lTid = 0;
    public long lSid = 0;
    /**
     * This is separate from iTreasureType: this one travels under tag 6 and the other under tag 9,
     * so swapping their tags in readFrom or writeTo would mix the values.
     */
    public int iTreasureType0 = 0;
    public String sTreasureName = "";
    public long lPid = 0;
    public int iTreasureType = 0;
    public int iGameId = 0;

    public TreasureResultBroadcastPacket() {
    }

    /**
     * Stores every argument as given. The list reference is kept, not copied, so later changes the
     * caller makes to that list show up in this packet.
     */
    public TreasureResultBroadcastPacket(long lStarterUid, String sStarterNick, int iShortChannelId, ArrayList<AwardUser> vAwardUsers, long lTid, long lSid, int iTreasureType0, String sTreasureName, long lPid, int iTreasureType, int iGameId) {
        this.lStarterUid = lStarterUid;
        this.sStarterNick = sStarterNick;
        this.iShortChannelId = iShortChannelId;
        this.vAwardUsers = vAwardUsers;
        this.lTid = lTid;
        this.lSid = lSid;
        this.iTreasureType0 = iTreasureType0;
        this.sTreasureName = sTreasureName;
        this.lPid = lPid;
        this.iTreasureType = iTreasureType;
        this.iGameId = iGameId;
    }

    public static final Parcelable.Creator<TreasureResultBroadcastPacket> CREATOR = new Parcelable.Creator<TreasureResultBroadcastPacket>() {
        @Override // android.os.Parcelable.Creator
        public TreasureResultBroadcastPacket[] newArray(int i) {
            return new TreasureResultBroadcastPacket[i];
        }

        @Override // android.os.Parcelable.Creator
        public TreasureResultBroadcastPacket createFromParcel(Parcel parcel) {
            // Reads back the single byte array that writeToParcel wrote, so it must be the next
            // item in the parcel.
            byte[] bytes = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(bytes);
            TreasureResultBroadcastPacket treasureResultBroadcastPacket = new TreasureResultBroadcastPacket();
            // Decoding fills a new default packet, whose current field values are handed to the
            // stream as fallbacks for any tag missing from the bytes.
            treasureResultBroadcastPacket.readFrom(jceInputStream);
            return treasureResultBroadcastPacket;
        }
    };

    @Override
    public Object clone() {
        try {
            // Object.clone gives a shallow copy, so the clone shares the same vAwardUsers list and
            // its AwardUser objects with the original.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    public String className() {
        return "HUYA.TreasureResultBroadcastPacket";
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void display(StringBuilder sb, int i) {
        // Prints every field with its name into sb at indent level i, in the same order as the
        // tags.
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.lStarterUid, "lStarterUid");
        jceDisplayer.display(this.sStarterNick, "sStarterNick");
        jceDisplayer.display(this.iShortChannelId, "iShortChannelId");
        jceDisplayer.display(this.vAwardUsers, "vAwardUsers");
        jceDisplayer.display(this.lTid, "lTid");
        jceDisplayer.display(this.lSid, "lSid");
        jceDisplayer.display(this.iTreasureType0, "iTreasureType0");
        jceDisplayer.display(this.sTreasureName, "sTreasureName");
        jceDisplayer.display(this.lPid, "lPid");
        jceDisplayer.display(this.iTreasureType, "iTreasureType");
        jceDisplayer.display(this.iGameId, "iGameId");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Because this uses getClass rather than instanceof, a subclass instance never equals a
        // plain packet.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        TreasureResultBroadcastPacket treasureResultBroadcastPacket = (TreasureResultBroadcastPacket) obj;
        // Compares the eleven fields in tag order and stops at the first mismatch.
        return JceUtil.equals(this.lStarterUid, treasureResultBroadcastPacket.lStarterUid) && JceUtil.equals(this.sStarterNick, treasureResultBroadcastPacket.sStarterNick) && JceUtil.equals(this.iShortChannelId, treasureResultBroadcastPacket.iShortChannelId) && JceUtil.equals(this.vAwardUsers, treasureResultBroadcastPacket.vAwardUsers) && JceUtil.equals(this.lTid, treasureResultBroadcastPacket.lTid) && JceUtil.equals(this.lSid, treasureResultBroadcastPacket.lSid) && JceUtil.equals(this.iTreasureType0, treasureResultBroadcastPacket.iTreasureType0) && JceUtil.equals(this.sTreasureName, treasureResultBroadcastPacket.sTreasureName) && JceUtil.equals(this.lPid, treasureResultBroadcastPacket.lPid) && JceUtil.equals(this.iTreasureType, treasureResultBroadcastPacket.iTreasureType) && JceUtil.equals(this.iGameId, treasureResultBroadcastPacket.iGameId);
    }

    public String fullClassName() {
        return "com.duowan.HUYA.TreasureResultBroadcastPacket";
    }

    @Override
    public int hashCode() {
        // Hashes the same eleven fields that equals compares, so equal packets get equal hashes.
        // Arrays.hashCode folds the slots as 31*h+e starting from h=1, so slots holding only 1 and
        // 2 would give (31*1+1)*31+2 = 994.
        int[] hashes = new int[11];
        hashes[0] = JceUtil.hashCode(this.lStarterUid);
        hashes[1] = JceUtil.hashCode(this.sStarterNick);
        hashes[2] = JceUtil.hashCode(this.iShortChannelId);
        hashes[3] = JceUtil.hashCode(this.vAwardUsers);
        hashes[4] = JceUtil.hashCode(this.lTid);
        hashes[5] = JceUtil.hashCode(this.lSid);
        hashes[6] = JceUtil.hashCode(this.iTreasureType0);
        hashes[7] = JceUtil.hashCode(this.sTreasureName);
        hashes[8] = JceUtil.hashCode(this.lPid);
        hashes[9] = JceUtil.hashCode(this.iTreasureType);
        hashes[10] = JceUtil.hashCode(this.iGameId);
        return Arrays.hashCode(hashes);
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        // Each scalar read passes in the current value as the fallback and false to mark the tag
        // as optional.
        this.lStarterUid = jceInputStream.read(this.lStarterUid, 0, false);
        this.sStarterNick = jceInputStream.readString(1, false);
        this.iShortChannelId = jceInputStream.read(this.iShortChannelId, 2, false);
        // Builds the shared template once, on the first decode by any instance. Its single
        // AwardUser tells the stream what type each list element should be.
        if (cache_vAwardUsers == null) {
            cache_vAwardUsers = new ArrayList<>();
            cache_vAwardUsers.add(new AwardUser());
        }
        // The stream returns a raw list, which is cast here to the AwardUser list type.
        this.vAwardUsers = (ArrayList) jceInputStream.read(cache_vAwardUsers, 3, false);
        this.lTid = jceInputStream.read(this.lTid, 4, false);
        this.lSid = jceInputStream.read(this.lSid, 5, false);
        this.iTreasureType0 = jceInputStream.read(this.iTreasureType0, 6, false);
        this.sTreasureName = jceInputStream.readString(7, false);
        this.lPid = jceInputStream.read(this.lPid, 8, false);
        this.iTreasureType = jceInputStream.read(this.iTreasureType, 9, false);
        this.iGameId = jceInputStream.read(this.iGameId, 10, false);
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        // Writes the tags in ascending order, mirroring readFrom. A tag changed here must change
        // there too, or the value lands in the wrong field.
        jceOutputStream.write(this.lStarterUid, 0);
        String sStarterNick = this.sStarterNick;
        // A null string, like a null list at tag 3, is left out of the output instead of being
        // written under its tag.
        if (sStarterNick != null) {
            jceOutputStream.write(sStarterNick, 1);
        }
        jceOutputStream.write(this.iShortChannelId, 2);
        ArrayList<AwardUser> vAwardUsers = this.vAwardUsers;
        if (vAwardUsers != null) {
            jceOutputStream.write(vAwardUsers, 3);
        }
        jceOutputStream.write(this.lTid, 4);
        jceOutputStream.write(this.lSid, 5);
        jceOutputStream.write(this.iTreasureType0, 6);
        String sTreasureName = this.sTreasureName;
        if (sTreasureName != null) {
            jceOutputStream.write(sTreasureName, 7);
        }
        jceOutputStream.write(this.lPid, 8);
        jceOutputStream.write(this.iTreasureType, 9);
        jceOutputStream.write(this.iGameId, 10);
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i) {
        // Encodes with writeTo into a fresh stream and puts the result in the parcel as one byte
        // array. The flags argument plays no part.
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    public long getLSid() {
        return lSid;
    }
}
