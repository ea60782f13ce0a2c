/*
 * Pairs one LotteryAggreData with a list of UserTicketInfo and encodes them in the JCE tagged
 * format as tags 0 and 1, both optional. writeTo leaves out whichever is null. readFrom decodes
 * them using two static templates that are created on first use and shared by every instance.
 * Parcel support writes the JCE bytes as one byte array, and CREATOR decodes them into a new
 * object.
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

public class LotteryData extends JceStruct
        implements Cloneable, Parcelable {

    public LotteryAggreData tAggreData;

    public ArrayList<UserTicketInfo> vInfo;

    /**
     * Both fields start null, so a default instance encodes to no tags at all.
     */
    public LotteryData() {
        this.tAggreData = null;
        this.vInfo = null;
    }

    public LotteryData(LotteryAggreData tAggreData, ArrayList<UserTicketInfo> vInfo) {
        this.tAggreData = tAggreData;
        this.vInfo = vInfo;
    }

    public void writeTo(JceOutputStream jos) {
        if (null != this.tAggreData) {
            jos.write(this.tAggreData, 0);
        }
        if (null != this.vInfo) {
            jos.write(this.vInfo, 1);
        }
    }

    /**
     * Shared templates: the first gives the stream the struct type for tag 0, and the second,
     * through its single element, gives the element type of the list in tag 1.
     */
    static LotteryAggreData cache_tAggreData;
    static ArrayList<UserTicketInfo> cache_vInfo;

    public void readFrom(JceInputStream jis) {
        // Built on the first decode and reused afterwards, so later calls skip the allocation.
        if (cache_tAggreData == null) {
            cache_tAggreData = new LotteryAggreData();
        }
        this.tAggreData = (LotteryAggreData) jis.read(cache_tAggreData, 0, false);
        if (cache_vInfo == null) {
            cache_vInfo = new ArrayList<UserTicketInfo>();
            UserTicketInfo tmp = new UserTicketInfo();
            cache_vInfo.add(tmp);
        }
        // The unchecked cast relies on the template entry above to fix the element type.
        this.vInfo = (ArrayList<UserTicketInfo>) jis.read(cache_vInfo, 1, false);
    }

    public void display(StringBuilder sb, int level) {

        JceDisplayer jd = new JceDisplayer(sb, level);
        jd.display(this.tAggreData, "tAggreData");
        jd.display(this.vInfo, "vInfo");
    }

    /**
     * Equal only when the classes are identical and both fields match under JceUtil.equals.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || (getClass() != obj.getClass())) {
            return false;
        }
        LotteryData lotteryData = (LotteryData) obj;
        return (JceUtil.equals(this.tAggreData, lotteryData.tAggreData))
                && (JceUtil.equals(this.vInfo, lotteryData.vInfo));
    }

    public int hashCode() {
        // Combines the hashes of the same two fields that equals checks.
        int[] arrayOfInt = new int[2];
        arrayOfInt[0] = JceUtil.hashCode(this.tAggreData);
        arrayOfInt[1] = JceUtil.hashCode(this.vInfo);
        return Arrays.hashCode(arrayOfInt);
    }

    public Object clone() {
        // Null comes back if the superclass refuses to clone.
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ignored) {
        }
        return o;
    }

    public String className() {
        return "HUYA.LotteryData";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.LotteryData";
    }

    @Override
    public void writeToParcel(Parcel parcel, int flag) {
        JceOutputStream os = new JceOutputStream();
        this.writeTo(os);
        byte[] b = os.toByteArray();
        parcel.writeByteArray(b);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LotteryData> CREATOR = new Creator<LotteryData>() {
        @Override
        public LotteryData createFromParcel(Parcel parcel) {
            // Must consume the same single byte array that writeToParcel wrote, before decoding it
            // into a fresh object.
            byte[] b = parcel.createByteArray();
            JceInputStream is = new JceInputStream();
            is.warp(b);
            LotteryData lotteryData = new LotteryData();
            lotteryData.readFrom(is);
            return lotteryData;
        }

        @Override
        public LotteryData[] newArray(int size) {
            return new LotteryData[size];
        }
    };
}
