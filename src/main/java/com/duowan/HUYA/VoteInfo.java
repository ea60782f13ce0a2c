/*
 * Describes one vote by its iVoteId, iStage, lPid, iLeftSec, sTheme, a list of VoteOption entries
 * and lStartTS, and converts it to JCE tagged binary and to an Android Parcel. writeTo and
 * readFrom agree on tags 0 to 6 in the order iVoteId, iStage, lPid, iLeftSec, sTheme, vOptions,
 * lStartTS. This is the constructor's parameter order, not the order the fields are declared in.
 * Each option is itself a JceStruct, so the list is encoded element by element and decoded using a
 * shared prototype list. equals, hashCode and display all follow tag order.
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

public class VoteInfo extends JceStruct implements Cloneable, Parcelable {
    /**
     * Prototype list holding one default VoteOption; the stream reads the element type from it
     * when decoding tag 5. It is built lazily on the first decode and shared by all instances.
     */
    static ArrayList<VoteOption> cache_vOptions;
    public int iLeftSec = 0;
    public int iStage = 0;
    public int iVoteId = 0;
    public long lPid = 0;
    public long lStartTS = 0;
    /**
     * Stays null until it is set or decoded; while null, writeTo leaves tag 5 out.
     */
    public ArrayList<VoteOption> vOptions = null;
    public String sTheme = "";
    public static final Parcelable.Creator<VoteInfo> CREATOR = new Parcelable.Creator<VoteInfo>() {
        @Override // android.os.Parcelable.Creator
        public VoteInfo createFromParcel(Parcel parcel) {
            // The parcel holds one JCE byte array, which is decoded through readFrom into a new
            // default VoteInfo, nested options included.
            byte[] createByteArray = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(createByteArray);
            VoteInfo voteInfo = new VoteInfo();
            voteInfo.readFrom(jceInputStream);
            return voteInfo;
        }

        @Override // android.os.Parcelable.Creator
        public VoteInfo[] newArray(int i) {
            return new VoteInfo[i];
        }
    };

    /**
     * Arguments follow tag order; note that iLeftSec comes fourth here although it is the first
     * field declared.
     */
    public VoteInfo(int iVoteId, int iStage, long lPid, int iLeftSec, String sTheme, ArrayList<VoteOption> vOptions, long lStartTS) {
        this.iVoteId = iVoteId;
        this.iStage = iStage;
        this.lPid = lPid;
        this.iLeftSec = iLeftSec;
        this.sTheme = sTheme;
        this.vOptions = vOptions;
        this.lStartTS = lStartTS;
    }

    public VoteInfo() {
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i) {
        // Reuses writeTo so the nested option list is carried in the parcel with the same encoding
        // as on the wire.
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    public String className() {
        return "HUYA.VoteInfo";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.VoteInfo";
    }

    @Override
    public Object clone() {
        // Delegates to the superclass copy, returning null only if that copy is refused.
        try {
            return super.clone();
        } catch (CloneNotSupportedException unused) {
            return null;
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        VoteInfo voteInfo = (VoteInfo) obj;
        // The option list and theme are compared along with every number, so two votes that differ
        // only in lStartTS are still unequal.
        return JceUtil.equals(this.iVoteId, voteInfo.iVoteId) && JceUtil.equals(this.iStage, voteInfo.iStage) && JceUtil.equals(this.lPid, voteInfo.lPid) && JceUtil.equals(this.iLeftSec, voteInfo.iLeftSec) && JceUtil.equals(this.sTheme, voteInfo.sTheme) && JceUtil.equals(this.vOptions, voteInfo.vOptions) && JceUtil.equals(this.lStartTS, voteInfo.lStartTS);
    }

    @Override
    public int hashCode() {
        // Hashes the same seven values that equals compares, in tag order, so equal votes get
        // equal hashes.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.iVoteId), JceUtil.hashCode(this.iStage), JceUtil.hashCode(this.lPid), JceUtil.hashCode(this.iLeftSec), JceUtil.hashCode(this.sTheme), JceUtil.hashCode(this.vOptions), JceUtil.hashCode(this.lStartTS)});
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.iVoteId, "iVoteId");
        jceDisplayer.display(this.iStage, "iStage");
        jceDisplayer.display(this.lPid, "lPid");
        jceDisplayer.display(this.iLeftSec, "iLeftSec");
        jceDisplayer.display(this.sTheme, "sTheme");
        jceDisplayer.display(this.vOptions, "vOptions");
        jceDisplayer.display(this.lStartTS, "lStartTS");
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.iVoteId, 0);
        jceOutputStream.write(this.iStage, 1);
        jceOutputStream.write(this.lPid, 2);
        jceOutputStream.write(this.iLeftSec, 3);
        String str = this.sTheme;
        // A null theme or null option list is skipped, which leaves tag 4 or tag 5 absent in the
        // output while the numeric tags are always written.
        if (str != null) {
            jceOutputStream.write(str, 4);
        }
        ArrayList<VoteOption> arrayList = this.vOptions;
        if (arrayList != null) {
            jceOutputStream.write(arrayList, 5);
        }
        jceOutputStream.write(this.lStartTS, 6);
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        this.iVoteId = jceInputStream.read(this.iVoteId, 0, false);
        this.iStage = jceInputStream.read(this.iStage, 1, false);
        this.lPid = jceInputStream.read(this.lPid, 2, false);
        this.iLeftSec = jceInputStream.read(this.iLeftSec, 3, false);
        this.sTheme = jceInputStream.readString(4, false);
        // The prototype list must exist before tag 5 is read. The first decode in the process
        // creates a one-element list, and every later decode reuses it.
        if (cache_vOptions == null) {
            cache_vOptions = new ArrayList<>();
            cache_vOptions.add(new VoteOption());
        }
        // The raw cast is needed because the stream returns the decoded list without its element
        // type; the VoteOption type comes from the prototype.
        this.vOptions = (ArrayList) jceInputStream.read(cache_vOptions, 5, false);
        this.lStartTS = jceInputStream.read(this.lStartTS, 6, false);
    }

    public int getILeftSec() {
        return iLeftSec;
    }

    public int getIStage() {
        return iStage;
    }

    public int getIVoteId() {
        return iVoteId;
    }

    public long getLPid() {
        return lPid;
    }

    public String getSTheme() {
        return sTheme;
    }

    public ArrayList<VoteOption> getVOptions() {
        return vOptions;
    }

    /**
     * Setters only change this object in memory; a change reaches other parties only when the
     * object is encoded again.
     */
    public void setILeftSec(int iLeftSec) {
        this.iLeftSec = iLeftSec;
    }

    public void setIStage(int iStage) {
        this.iStage = iStage;
    }

    public void setSTheme(String sTheme) {
        this.sTheme = sTheme;
    }

    public void setVOptions(ArrayList<VoteOption> vOptions) {
        this.vOptions = vOptions;
    }

    public void setLPid(long lPid) {
        this.lPid = lPid;
    }
}
