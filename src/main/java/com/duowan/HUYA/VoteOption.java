/*
 * Represents one entry of VoteInfo's option list, holding an id, a name string, a count and a
 * flag. It is encoded as JCE tagged binary at tags 0 to 3, and the same encoding is carried
 * through Android Parcels. VoteInfo builds a default instance with the no-argument constructor and
 * uses it as the element prototype when it decodes its option list.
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

public class VoteOption extends JceStruct implements Cloneable, Parcelable {
    public int iOptionId = 0;
    /**
     * Defaults to an empty string, but the four-argument constructor can store null, in which case
     * writeTo omits tag 1.
     */
    public String sOptionName = "";
    public int iVoteNum = 0;
    public int iWinFlag = 0;
    public static final Parcelable.Creator<VoteOption> CREATOR = new Parcelable.Creator<VoteOption>() {
        @Override // android.os.Parcelable.Creator
        public VoteOption createFromParcel(Parcel parcel) {
            // Decodes the byte array written by writeToParcel through readFrom into a new default
            // option.
            byte[] createByteArray = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(createByteArray);
            VoteOption voteOption = new VoteOption();
            voteOption.readFrom(jceInputStream);
            return voteOption;
        }

        @Override // android.os.Parcelable.Creator
        public VoteOption[] newArray(int i) {
            return new VoteOption[i];
        }
    };

    /**
     * Arguments follow tag order 0 to 3.
     */
    public VoteOption(int iOptionId, String sOptionName, int iVoteNum, int iWinFlag) {
        this.iOptionId = iOptionId;
        this.sOptionName = sOptionName;
        this.iVoteNum = iVoteNum;
        this.iWinFlag = iWinFlag;
    }

    public VoteOption() {
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i) {
        // Encoding through writeTo keeps parcel data in step with the wire format.
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    public String className() {
        return "HUYA.VoteOption";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.VoteOption";
    }

    @Override
    public Object clone() {
        // Delegates to the superclass copy and returns null only when that copy is refused.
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
        VoteOption voteOption = (VoteOption) obj;
        // All four fields take part, iVoteNum included, so the same option with an updated count
        // compares unequal to its older copy.
        return JceUtil.equals(this.iOptionId, voteOption.iOptionId) && JceUtil.equals(this.sOptionName, voteOption.sOptionName) && JceUtil.equals(this.iVoteNum, voteOption.iVoteNum) && JceUtil.equals(this.iWinFlag, voteOption.iWinFlag);
    }

    @Override
    public int hashCode() {
        // Hashes the same four fields that equals compares, keeping the two consistent.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.iOptionId), JceUtil.hashCode(this.sOptionName), JceUtil.hashCode(this.iVoteNum), JceUtil.hashCode(this.iWinFlag)});
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.iOptionId, "iOptionId");
        jceDisplayer.display(this.sOptionName, "sOptionName");
        jceDisplayer.display(this.iVoteNum, "iVoteNum");
        jceDisplayer.display(this.iWinFlag, "iWinFlag");
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.iOptionId, 0);
        String str = this.sOptionName;
        // Only the name can be skipped; tags 0, 2 and 3 are always written.
        if (str != null) {
            jceOutputStream.write(str, 1);
        }
        jceOutputStream.write(this.iVoteNum, 2);
        jceOutputStream.write(this.iWinFlag, 3);
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        // Reads tags in the same ascending order writeTo uses, none required, with the current
        // numbers passed as read fallbacks.
        this.iOptionId = jceInputStream.read(this.iOptionId, 0, false);
        this.sOptionName = jceInputStream.readString(1, false);
        this.iVoteNum = jceInputStream.read(this.iVoteNum, 2, false);
        this.iWinFlag = jceInputStream.read(this.iWinFlag, 3, false);
    }

    /**
     * The count, flag and name have getters; iOptionId is read through its public field.
     */
    public int getIVoteNum() {
        return iVoteNum;
    }

    public int getIWinFlag() {
        return iWinFlag;
    }

    public String getSOptionName() {
        return sOptionName;
    }
}
