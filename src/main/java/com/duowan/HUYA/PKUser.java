/*
 * Holds one player's id, nickname, avatar, logo index and score, and converts it to and from the
 * Jce tagged binary form. writeTo emits the fields under tags 0 to 4 in declaration order, and
 * readFrom reads the same tags back, so the two methods must keep the same tag numbers. Parcel
 * transport reuses that encoding: writeToParcel stores the Jce bytes as one byte array, and
 * CREATOR decodes them into a new instance. equals and hashCode work over the same five fields.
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

/**
 * 玩家信息
 */
public class PKUser extends JceStruct
    implements Cloneable, Parcelable {
    /**
     * Rebuilds an instance from the single byte array that writeToParcel writes. The parcel holds
     * nothing else, so this read side has to mirror the write side exactly.
     */
    public static final Creator<PKUser> CREATOR = new Creator<PKUser>() {
        public PKUser createFromParcel(Parcel parcel) {
        	byte [] data = parcel.createByteArray();
        	JceInputStream jis = new JceInputStream();
        	jis.warp(data);
        	PKUser theBean = new PKUser();
        	theBean.readFrom(jis);
        return (PKUser) theBean;
        }

        public PKUser[] newArray(int i) {
            return new PKUser[i];
        }
    };
    public long lUid = 0L;
    /**
     * 昵称 */
    public String sNickName = "";
    /**
     * 头像 */
    public String sHDLogo = "";
    public int iLogoIndex = 0;
    /**
     * 分数 */
    public int iScore = 0;

    public PKUser() {
    }

    /**
     * Stores the arguments as given. Null strings are accepted here and are later skipped by
     * writeTo.
     */
    public PKUser(long lUid, String sNickName, String sHDLogo, int iLogoIndex, int iScore) {
        this.lUid = lUid;
        this.sNickName = sNickName;
        this.sHDLogo = sHDLogo;
        this.iLogoIndex = iLogoIndex;
        this.iScore = iScore;
    }

    public String className() {
        return "HUYA.PKUser";
    }

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void display(StringBuilder stringBuilder, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, i);
        jceDisplayer.display(lUid, "lUid");
        jceDisplayer.display(sNickName, "sNickName");
        jceDisplayer.display(sHDLogo, "sHDLogo");
        jceDisplayer.display(iLogoIndex, "iLogoIndex");
        jceDisplayer.display(iScore, "iScore");
    }

    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        PKUser other = (PKUser) obj;
        return (JceUtil.equals(lUid, other.lUid)) && (JceUtil.equals(sNickName, other.sNickName)) && (JceUtil.equals(sHDLogo, other.sHDLogo)) && (JceUtil.equals(iLogoIndex, other.iLogoIndex)) && (JceUtil.equals(iScore, other.iScore));
    }

    public String fullClassName() {
        return "com.duowan.HUYA.PKUser";
    }

    @Override
    public int hashCode() {
    	// Hashes the same five fields that equals compares, in the same order, so equal objects
    	// give equal hashes.
    	int [] data = new int[] {
	        JceUtil.hashCode(lUid),
	        JceUtil.hashCode(sNickName),
	        JceUtil.hashCode(sHDLogo),
	        JceUtil.hashCode(iLogoIndex),
	        JceUtil.hashCode(iScore),
        };
    	return Arrays.hashCode(data);
    }

    @Override
    public void readFrom(JceInputStream JceInputStreamRef) {
        // Each primitive read passes the current field value as the fallback and marks its tag
        // optional, so a stream that lacks a tag does not throw.
        this.lUid = JceInputStreamRef.read(lUid, 0, false);
        // readString takes no fallback, so the field's empty-string default is not passed in here.
        this.sNickName = JceInputStreamRef.readString(1, false);
        this.sHDLogo = JceInputStreamRef.readString(2, false);
        this.iLogoIndex = JceInputStreamRef.read(iLogoIndex, 3, false);
        this.iScore = JceInputStreamRef.read(iScore, 4, false);
    }

    @Override
    public void writeTo(JceOutputStream JceOutputStreamRef) {
        JceOutputStreamRef.write(lUid, 0);
        // Null strings are left out of the stream, while the three number fields are always
        // written.
        if (sNickName != null) {
            JceOutputStreamRef.write(sNickName, 1);
        }
        if (sHDLogo != null) {
            JceOutputStreamRef.write(sHDLogo, 2);
        }
        JceOutputStreamRef.write(iLogoIndex, 3);
        JceOutputStreamRef.write(iScore, 4);
    }

    @Override
    public void writeToParcel(Parcel out, int flag) {
    	JceOutputStream jos = new JceOutputStream();
    	writeTo(jos);
    	out.writeByteArray(jos.toByteArray());
    }
}
