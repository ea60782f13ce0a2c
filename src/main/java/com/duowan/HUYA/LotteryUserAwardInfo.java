/*
 * Carries one user's award entry as a Jce struct: two long ids and three strings under tags 0 to
 * 4. readFrom and writeTo map each field to its fixed tag. The Parcelable methods move that
 * encoding through a Parcel as a single byte array. equals, hashCode and display cover the same
 * five fields in tag order.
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

public class LotteryUserAwardInfo extends JceStruct implements Cloneable, Parcelable {
    public String sAwardName;
    public String sLogo;
    public String sNickName;
    /**
     * The two longs are zeroed by their initializers, so both constructors start from these values
     * before the body runs.
     */
    public long lUid = 0;
    public long lYYid = 0;
    public static final Parcelable.Creator<LotteryUserAwardInfo> CREATOR = new Parcelable.Creator<LotteryUserAwardInfo>() {
        @Override // android.os.Parcelable.Creator
        public LotteryUserAwardInfo createFromParcel(Parcel parcel) {
            // Rebuilds an entry from the byte array written by writeToParcel by wrapping it in a
            // Jce stream and calling readFrom.
            byte[] blob = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(blob);
            LotteryUserAwardInfo lotteryUserAwardInfo = new LotteryUserAwardInfo();
            lotteryUserAwardInfo.readFrom(jceInputStream);
            return lotteryUserAwardInfo;
        }

        @Override // android.os.Parcelable.Creator
        public LotteryUserAwardInfo[] newArray(int i) {
            return new LotteryUserAwardInfo[i];
        }
    };

    /**
     * Strings start empty rather than null, so a freshly built entry writes all five tags.
     */
    public LotteryUserAwardInfo() {
        this.sNickName = "";
        this.sLogo = "";
        this.sAwardName = "";
    }

    /**
     * Stores the three strings as given. Any that are null are later skipped by writeTo instead of
     * being encoded.
     */
    public LotteryUserAwardInfo(long lUid, long lYYid, String sNickName, String sLogo, String sAwardName) {
        this.lUid = lUid;
        this.lYYid = lYYid;
        this.sNickName = sNickName;
        this.sLogo = sLogo;
        this.sAwardName = sAwardName;
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        LotteryUserAwardInfo lotteryUserAwardInfo = (LotteryUserAwardInfo) obj;
        // Compares all five fields, including the three strings through JceUtil.equals, consistent
        // with the fields hashCode mixes.
        return JceUtil.equals(this.lUid, lotteryUserAwardInfo.lUid) && JceUtil.equals(this.lYYid, lotteryUserAwardInfo.lYYid) && JceUtil.equals(this.sNickName, lotteryUserAwardInfo.sNickName) && JceUtil.equals(this.sLogo, lotteryUserAwardInfo.sLogo) && JceUtil.equals(this.sAwardName, lotteryUserAwardInfo.sAwardName);
    }

    @Override // java.lang.Object
    public int hashCode() {
        return Arrays.hashCode(new Object[]{Integer.valueOf(JceUtil.hashCode(this.lUid)), Integer.valueOf(JceUtil.hashCode(this.lYYid)), JceUtil.hashCode(this.sNickName), JceUtil.hashCode(this.sLogo), JceUtil.hashCode(this.sAwardName)});
    }

    @Override // java.lang.Object
    public Object clone() {
        try {
            // Shallow copy. The string fields are shared with the original, and the catch never
            // runs since the class implements Cloneable.
            return (LotteryUserAwardInfo) super.clone();
        } catch (CloneNotSupportedException unused) {
            return null;
        }
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        // Tags here must match writeTo. Each read passes false as required, so a stream missing a
        // tag still decodes the rest.
        this.lUid = jceInputStream.read(this.lUid, 0, false);
        this.lYYid = jceInputStream.read(this.lYYid, 1, false);
        this.sNickName = jceInputStream.readString(2, false);
        this.sLogo = jceInputStream.readString(3, false);
        this.sAwardName = jceInputStream.readString(4, false);
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        // The two longs are always written, while each string is written only when it is non-null.
        // For example, an entry whose sLogo is null encodes tags 0, 1, 2 and 4.
        jceOutputStream.write(this.lUid, 0);
        jceOutputStream.write(this.lYYid, 1);
        String nickName = this.sNickName;
        if (nickName != null) {
            jceOutputStream.write(nickName, 2);
        }
        String logo = this.sLogo;
        if (logo != null) {
            jceOutputStream.write(logo, 3);
        }
        String awardName = this.sAwardName;
        if (awardName != null) {
            jceOutputStream.write(awardName, 4);
        }
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.lUid, "lUid");
        jceDisplayer.display(this.lYYid, "lYYid");
        jceDisplayer.display(this.sNickName, "sNickName");
        jceDisplayer.display(this.sLogo, "sLogo");
        jceDisplayer.display(this.sAwardName, "sAwardName");
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        // Encodes via writeTo and hands the bytes to the parcel as one array, which CREATOR reads
        // back with createByteArray.
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    public String className() {
        return "HUYA.LotteryUserAwardInfo";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.LotteryUserAwardInfo";
    }
}
