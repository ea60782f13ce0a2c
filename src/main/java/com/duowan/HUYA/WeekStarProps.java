/*
 * Describes one week-star period, with begin and end timestamps, a list of StarProps, a week
 * offset, a title, a URL and a type, and carries it through the JCE tagged format and Android
 * Parcels. writeTo emits tags 0 to 6 in field order, and readFrom consumes the same tags.
 * writeToParcel and CREATOR wrap those bytes in a single Parcel byte array. The StarProps
 * prototype is static and is built on the first decode.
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

public class WeekStarProps extends JceStruct implements Cloneable, Parcelable {

    /**
     * Prototype holding one StarProps, so the stream knows the element type of the list at tag 2;
     * it is shared by all instances.
     */
    static ArrayList<StarProps> cache_vStartProps;

    public long lBegTimestamp = 0;
    public long lEndTimestamp = 0;
    public ArrayList<StarProps> vStartProps = null;
    public int iWeekDelta = 0;
    /**
     * Both strings start empty rather than null, so writeTo emits tags 4 and 5 unless a caller
     * sets them to null.
     */
    public String sTitle = "";
    public String sUrl = "";
    public int iWeekStarType = 0;

    public WeekStarProps() {
    }

    /**
     * Keeps the caller's list reference as it is, without copying it.
     */
    public WeekStarProps(long lBegTimestamp, long lEndTimestamp, ArrayList<StarProps> vStartProps, int iWeekDelta, String sTitle, String sUrl, int iWeekStarType) {
        this.lBegTimestamp = lBegTimestamp;
        this.lEndTimestamp = lEndTimestamp;
        this.vStartProps = vStartProps;
        this.iWeekDelta = iWeekDelta;
        this.sTitle = sTitle;
        this.sUrl = sUrl;
        this.iWeekStarType = iWeekStarType;
    }

    public String className() {
        return "HUYA.WeekStarProps";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.WeekStarProps";
    }

    public void display(StringBuilder sb, int iLevel) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, iLevel);
        jceDisplayer.display(this.lBegTimestamp, "lBegTimestamp");
        jceDisplayer.display(this.lEndTimestamp, "lEndTimestamp");
        jceDisplayer.display(this.vStartProps, "vStartProps");
        jceDisplayer.display(this.iWeekDelta, "iWeekDelta");
        jceDisplayer.display(this.sTitle, "sTitle");
        jceDisplayer.display(this.sUrl, "sUrl");
        jceDisplayer.display(this.iWeekStarType, "iWeekStarType");
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        WeekStarProps weekStarProps = (WeekStarProps) obj;
        // All seven fields take part, matching the fields combined in hashCode.
        if (JceUtil.equals(this.lBegTimestamp, weekStarProps.lBegTimestamp) && JceUtil.equals(this.lEndTimestamp, weekStarProps.lEndTimestamp) && JceUtil.equals(this.vStartProps, weekStarProps.vStartProps) && JceUtil.equals(this.iWeekDelta, weekStarProps.iWeekDelta) && JceUtil.equals(this.sTitle, weekStarProps.sTitle) && JceUtil.equals(this.sUrl, weekStarProps.sUrl) && JceUtil.equals(this.iWeekStarType, weekStarProps.iWeekStarType)) {
            return true;
        }
        return false;
    }

    public Object clone() {
        try {
            // The copy is shallow: the clone and the original share the same vStartProps list.
            return super.clone();
        } catch (CloneNotSupportedException unused) {
            return null;
        }
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.lBegTimestamp), JceUtil.hashCode(this.lEndTimestamp), JceUtil.hashCode(this.vStartProps), JceUtil.hashCode(this.iWeekDelta), JceUtil.hashCode(this.sTitle), JceUtil.hashCode(this.sUrl), JceUtil.hashCode(this.iWeekStarType)});
    }

    public void readFrom(JceInputStream jceInputStream) {
        // Both timestamps pass their current value as the fallback, so an absent tag 0 or 1 keeps
        // the existing value.
        this.lBegTimestamp = jceInputStream.read(this.lBegTimestamp, 0, false);
        this.lEndTimestamp = jceInputStream.read(this.lEndTimestamp, 1, false);
        if (cache_vStartProps == null) {
            cache_vStartProps = new ArrayList<>();
            cache_vStartProps.add(new StarProps());
        }
        // The list is optional; the cast restores the declared ArrayList type of the decoded
        // result.
        this.vStartProps = (ArrayList) jceInputStream.read(cache_vStartProps, 2, false);
        this.iWeekDelta = jceInputStream.read(this.iWeekDelta, 3, false);
        // Unlike the numeric reads, readString takes no fallback argument, so the result for tags
        // 4 and 5 does not depend on the field's current value.
        this.sTitle = jceInputStream.readString(4, false);
        this.sUrl = jceInputStream.readString(5, false);
        this.iWeekStarType = jceInputStream.read(this.iWeekStarType, 6, false);
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        // Timestamps and the other numeric fields are always written, whatever their value.
        jceOutputStream.write(this.lBegTimestamp, 0);
        jceOutputStream.write(this.lEndTimestamp, 1);
        ArrayList<StarProps> arrayList = this.vStartProps;
        // A null list is skipped, so tag 2 is absent rather than encoded as an empty list.
        if (arrayList != null) {
            jceOutputStream.write(arrayList, 2);
        }
        jceOutputStream.write(this.iWeekDelta, 3);
        String title = this.sTitle;
        // Null strings are skipped the same way, leaving tags 4 and 5 out of the output.
        if (title != null) {
            jceOutputStream.write(title, 4);
        }
        String url = this.sUrl;
        if (url != null) {
            jceOutputStream.write(url, 5);
        }
        jceOutputStream.write(this.iWeekStarType, 6);
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Encodes through writeTo and stores the result as one byte array; the flags are ignored.
     */
    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    public static final Creator<WeekStarProps> CREATOR = new Creator<WeekStarProps>() {
        public WeekStarProps createFromParcel(Parcel parcel) {
            byte[] createByteArray = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            // Loads the Parcel bytes into the stream so readFrom can decode them.
            jceInputStream.warp(createByteArray);
            WeekStarProps weekStarProps = new WeekStarProps();
            weekStarProps.readFrom(jceInputStream);
            return weekStarProps;
        }

        public WeekStarProps[] newArray(int i) {
            return new WeekStarProps[i];
        }
    };

    /**
     * Returns the live list, not a copy.
     */
    public ArrayList<StarProps> getVStartProps() {
        return vStartProps;
    }
}
