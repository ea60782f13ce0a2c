/*
 * Carries two long ids, a nickname, a logo string and a ticket count, encoded in the JCE tagged
 * format under tags 0 to 4. writeTo and readFrom define that tag layout, and the Parcelable path
 * wraps it: writeToParcel stores the JCE bytes as one byte array that CREATOR decodes again with
 * readFrom. Unlike the numeric fields, the two strings may be null, and writeTo leaves out their
 * tags when they are.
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

public class UserTicketInfo extends JceStruct implements Cloneable, Parcelable
{
    /**
     * Expects the single byte array written by writeToParcel and decodes it into a fresh default
     * instance through readFrom.
     */
    public static final Creator<UserTicketInfo> CREATOR = new Creator<UserTicketInfo>() {
        @Override
        public UserTicketInfo[] newArray(int size) {
            return new UserTicketInfo[size];
        }

        @Override
        public UserTicketInfo createFromParcel(Parcel parcel) {
            byte[] bytes = parcel.createByteArray();
            JceInputStream stream = new JceInputStream();
            stream.warp(bytes);
            UserTicketInfo info = new UserTicketInfo();
            info.readFrom(stream);
            return info;
        }

    };

    public long lUid;

    public long lYYid;

    public String sNickName;

    public String sLogo;

    public int iTicketNum;

    /**
     * Strings start as empty rather than null, so a default instance writes all five tags.
     */
    public UserTicketInfo() {
        this.lUid = 0L;
        this.lYYid = 0L;
        this.sNickName = "";
        this.sLogo = "";
        this.iTicketNum = 0;
    }

    /**
     * Stores the arguments as given; null strings are accepted and only make writeTo skip tags 2
     * or 3.
     */
    public UserTicketInfo(final long lUid, final long lYYid, final String sNickName, final String sLogo, final int iTicketNum) {
        this.lUid = lUid;
        this.lYYid = lYYid;
        this.sNickName = sNickName;
        this.sLogo = sLogo;
        this.iTicketNum = iTicketNum;
    }

    public String className() {
        return "HUYA.UserTicketInfo";
    }

    /**
     * The copy is shallow: the clone refers to the same String objects as the original, which
     * strings being immutable makes harmless.
     */
    @Override
    public Object clone() {
        Object clone = null;
        try {
            clone = super.clone();
        }
        catch (CloneNotSupportedException ex) {}
        return clone;
    }

    @Override
    public void display(final StringBuilder sb, final int n) {
        final JceDisplayer jceDisplayer = new JceDisplayer(sb, n);
        jceDisplayer.display(this.lUid, "lUid");
        jceDisplayer.display(this.lYYid, "lYYid");
        jceDisplayer.display(this.sNickName, "sNickName");
        jceDisplayer.display(this.sLogo, "sLogo");
        jceDisplayer.display(this.iTicketNum, "iTicketNum");
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || this.getClass() != o.getClass()) {
            return false;
        }
        final UserTicketInfo userTicketInfo = (UserTicketInfo)o;
        return JceUtil.equals(this.lUid, userTicketInfo.lUid) && JceUtil.equals(this.lYYid, userTicketInfo.lYYid) && JceUtil.equals(this.sNickName, userTicketInfo.sNickName) && JceUtil.equals(this.sLogo, userTicketInfo.sLogo) && JceUtil.equals(this.iTicketNum, userTicketInfo.iTicketNum);
    }

    public String fullClassName() {
        return "com.duowan.HUYA.UserTicketInfo";
    }

    @Override
    public int hashCode() {
        // Field hashes go into the array in tag order, so reordering them changes every hash; it
        // covers the same fields equals compares.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.lUid), JceUtil.hashCode(this.lYYid), JceUtil.hashCode(this.sNickName), JceUtil.hashCode(this.sLogo), JceUtil.hashCode(this.iTicketNum)});
    }

    @Override
    public void readFrom(final JceInputStream jceInputStream) {
        this.lUid = jceInputStream.read(this.lUid, 0, false);
        this.lYYid = jceInputStream.read(this.lYYid, 1, false);
        // Unlike the numeric reads, readString takes no fallback, so the string's prior content is
        // not passed in and the returned value replaces it.
        this.sNickName = jceInputStream.readString(2, false);
        this.sLogo = jceInputStream.readString(3, false);
        this.iTicketNum = jceInputStream.read(this.iTicketNum, 4, false);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel parcel, int n) {
        // The Parcel carries only the JCE bytes, so any field change must be made in writeTo and
        // readFrom to survive parceling.
        final JceOutputStream jceOutputStream = new JceOutputStream();
        this.writeTo(jceOutputStream);
        final byte[] byteArray = jceOutputStream.toByteArray();
        parcel.writeByteArray(byteArray);
    }

    @Override
    public void writeTo(final JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.lUid, 0);
        jceOutputStream.write(this.lYYid, 1);
        // A null string is left out of the output, so a reader sees that tag as absent; for
        // example, an instance with sNickName null and sLogo "" writes tags 0, 1, 3 and 4.
        if (this.sNickName != null) {
            jceOutputStream.write(this.sNickName, 2);
        }
        if (this.sLogo != null) {
            jceOutputStream.write(this.sLogo, 3);
        }
        // The ticket count is written even when zero, keeping tag 4 present in every encoding.
        jceOutputStream.write(this.iTicketNum, 4);
    }
}
