/*
 * Carries three strings (a URL, a text and a link) as a JCE struct that can also be passed between
 * Android components as a Parcelable. The Parcel form is just the JCE encoding. writeToParcel runs
 * writeTo into a new output stream and stores the bytes as one byte array, and CREATOR reads that
 * array back, wraps it in an input stream and fills a new instance through readFrom. Tags 0, 1 and
 * 2 must match between writeTo and readFrom.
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

public class PropsActivity extends JceStruct implements Cloneable, Parcelable {
    /**
     * Android finds this public static field named CREATOR by reflection in order to rebuild
     * instances from a Parcel.
     */
    public static final Parcelable.Creator<PropsActivity> CREATOR = new Parcelable.Creator<PropsActivity>() {
        @Override // android.os.Parcelable.Creator
        public PropsActivity[] newArray(int i) {
            return new PropsActivity[i];
        }

        @Override // android.os.Parcelable.Creator
        public PropsActivity createFromParcel(Parcel parcel) {
            // Takes the single byte array that writeToParcel wrote, so the read must match that
            // write.
            byte[] createByteArray = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(createByteArray);
            // Starts from the no-argument constructor, so every field is an empty string before
            // readFrom assigns values from the stream.
            PropsActivity propsActivity = new PropsActivity();
            propsActivity.readFrom(jceInputStream);
            return propsActivity;
        }
    };
    public String sActLink;
    public String sActText;
    public String sActUrl;

    public PropsActivity() {
        this.sActUrl = "";
        this.sActText = "";
        this.sActLink = "";
    }

    public String className() {
        return "HUYA.PropsActivity";
    }

    public Object clone() {
        try {
            // Returns a shallow copy, in which the three fields are shared immutable Strings.
            return (PropsActivity) super.clone();
        } catch (CloneNotSupportedException unused) {
            return null;
        }
    }

    public int describeContents() {
        // Returns 0 because the flattened form is a plain byte array with no file descriptors.
        return 0;
    }

    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.sActUrl, "sActUrl");
        jceDisplayer.display(this.sActText, "sActText");
        jceDisplayer.display(this.sActLink, "sActLink");
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        PropsActivity propsActivity = (PropsActivity) obj;
        if (JceUtil.equals(this.sActUrl, propsActivity.sActUrl) && JceUtil.equals(this.sActText, propsActivity.sActText) && JceUtil.equals(this.sActLink, propsActivity.sActLink)) {
            return true;
        }
        return false;
    }

    public String fullClassName() {
        return "com.duowan.HUYA.PropsActivity";
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.sActUrl), JceUtil.hashCode(this.sActText),
                JceUtil.hashCode(this.sActLink)});
    }

    public void readFrom(JceInputStream jceInputStream) {
        // Reads the fields as optional tags in the order 0, 1, 2 and assigns each result directly,
        // without passing in a fallback value.
        this.sActUrl = jceInputStream.readString(0, false);
        this.sActText = jceInputStream.readString(1, false);
        this.sActLink = jceInputStream.readString(2, false);
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        // Writes each string only when it is non-null, so a field set to null through the
        // three-argument constructor is left out of the encoding.
        String str = this.sActUrl;
        if (str != null) {
            jceOutputStream.write(str, 0);
        }
        String str2 = this.sActText;
        if (str2 != null) {
            jceOutputStream.write(str2, 1);
        }
        String str3 = this.sActLink;
        if (str3 != null) {
            jceOutputStream.write(str3, 2);
        }
    }

    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        // The flags argument i is not used; the whole object travels as its JCE bytes.
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    public PropsActivity(String str, String str2, String str3) {
        // Assigns the arguments with no null checks, unlike the empty-string defaults of the
        // no-argument constructor.
        this.sActUrl = str;
        this.sActText = str2;
        this.sActLink = str3;
    }
}
