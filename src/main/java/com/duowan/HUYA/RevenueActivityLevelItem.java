/*
 * Holds one record of seven tagged fields and moves it between three forms: JCE binary through
 * writeTo and readFrom, an indented text dump through display, and an Android Parcel through
 * CREATOR and writeToParcel, which carry the same JCE bytes. Each field owns a fixed tag from 0 to
 * 6. writeTo and readFrom must give a field the same tag, or data written by one side lands in the
 * wrong field on the other. equals and hashCode both cover all seven fields, so equal records hash
 * alike.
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

public class RevenueActivityLevelItem extends JceStruct implements Cloneable, Parcelable {
    /**
     * Strings start as "" rather than null, so a freshly built instance writes every tag from 0 to
     * 6.
     */
    public long lPid = 0;
    public String sLevelIcon = "";
    public String sExtern = "";
    public String sRNUrl = "";
    public String sLevelName = "";
    public int iStatus = 0;
    public String sTitle = "";

    public String className() {
        return "HUYA.RevenueActivityLevelItem";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.RevenueActivityLevelItem";
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            // If super.clone throws CloneNotSupportedException, the exception is dropped and null
            // is returned, so callers must be ready for null.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream os){
        os.write(lPid, 0);
        // A string is written only when non-null, so a null field leaves its tag out of the
        // output. The long at tag 0 and the int at tag 5 are always written.
        if (null != sLevelIcon) {
            os.write(sLevelIcon, 1);
        }
        if (null != sExtern) {
            os.write(sExtern, 2);
        }
        if (null != sRNUrl) {
            os.write(sRNUrl, 3);
        }
        if (null != sLevelName) {
            os.write(sLevelName, 4);
        }
        os.write(iStatus, 5);
        if (null != sTitle) {
            os.write(sTitle, 6);
        }
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer _out = new JceDisplayer(sb, level);
        _out.display(lPid, "lPid");
        _out.display(sLevelIcon, "sLevelIcon");
        _out.display(sExtern, "sExtern");
        _out.display(sRNUrl, "sRNUrl");
        _out.display(sLevelName, "sLevelName");
        _out.display(iStatus, "iStatus");
        _out.display(sTitle, "sTitle");
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass rather than using instanceof means an instance of a subclass is never
        // equal to an instance of this class.
        if (o == null || getClass() != o.getClass()) return false;
        RevenueActivityLevelItem t = (RevenueActivityLevelItem) o;
        return (JceUtil.equals(lPid, t.lPid))
                && (JceUtil.equals(sLevelIcon, t.sLevelIcon))
                && (JceUtil.equals(sExtern, t.sExtern))
                && (JceUtil.equals(sRNUrl, t.sRNUrl))
                && (JceUtil.equals(sLevelName, t.sLevelName))
                && (JceUtil.equals(iStatus, t.iStatus))
                && (JceUtil.equals(sTitle, t.sTitle));
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode folds the field hashes as 31*h + x starting from h = 1, so order
        // matters. With two hashes 2 and 3 the result would be 31*(31*1+2)+3 = 1026.
        return Arrays.hashCode(new int[] {
                JceUtil.hashCode(lPid),
                JceUtil.hashCode(sLevelIcon),
                JceUtil.hashCode(sExtern),
                JceUtil.hashCode(sRNUrl),
                JceUtil.hashCode(sLevelName),
                JceUtil.hashCode(iStatus),
                JceUtil.hashCode(sTitle)});
    }

    @Override
    public void readFrom(JceInputStream is) {
        // Every tag is read as optional (false). Numeric reads pass the current field value as the
        // value to keep when the tag is absent, so a default instance keeps 0.
        this.lPid = is.read(this.lPid, 0, false);
        this.sLevelIcon = is.readString(1, false);
        this.sExtern = is.readString(2, false);
        this.sRNUrl = is.readString(3, false);
        this.sLevelName = is.readString(4, false);
        this.iStatus = is.read(this.iStatus, 5, false);
        this.sTitle = is.readString(6, false);
    }

    public RevenueActivityLevelItem() {
    }

    /**
     * Arguments are stored as given, including null strings, which writeTo then skips.
     */
    public RevenueActivityLevelItem(long lPid, String sLevelIcon, String sExtern, String sRNUrl, String sLevelName, int iStatus, String sTitle) {
        this.lPid = lPid;
        this.sLevelIcon = sLevelIcon;
        this.sExtern = sExtern;
        this.sRNUrl = sRNUrl;
        this.sLevelName = sLevelName;
        this.iStatus = iStatus;
        this.sTitle = sTitle;
    }

    public static final Parcelable.Creator<RevenueActivityLevelItem> CREATOR = new Parcelable.Creator<RevenueActivityLevelItem>() {
        @Override
        public RevenueActivityLevelItem createFromParcel(Parcel source) {
            // The parcel must hold exactly the byte array that writeToParcel wrote; it is wrapped
            // in a stream and decoded by readFrom into a new instance.
            byte[] _b = source.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(_b);
            RevenueActivityLevelItem item = new RevenueActivityLevelItem();
            item.readFrom(_is);
            return item;
        }

        @Override
        public RevenueActivityLevelItem[] newArray(int size) {
            return new RevenueActivityLevelItem[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because the parcel carries only a byte array and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The whole struct is encoded to JCE bytes first and then written as one byte array; flags
        // is not used.
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        byte[] _b = _os.toByteArray();
        dest.writeByteArray(_b);
    }
}
