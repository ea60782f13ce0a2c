/*
 * Carries one resource record of ten fields (an int id, six strings, two ints and a long) and
 * converts it to and from the tagged JCE binary form. readFrom and writeTo pair each field with a
 * fixed tag: 0 to 5, then 7, 8, 9 and 12, leaving 6, 10 and 11 unused in both directions. Parcel
 * transport reuses that encoding as a single byte array, and equals, hashCode and display walk the
 * same ten fields in the same order.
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
 * 资源结构体
 */
public class ActivitySpecialResource extends JceStruct implements Cloneable, Parcelable {

    /**
     * Every string field starts empty rather than null, so writeTo includes it unless a caller
     * sets it to null.
     */
    public int iResourceId = 0;
    public String sName = "";
    public String sAppZipUrl = "";
    public String sZsZipUrl = "";
    public String sPcZipUrl = "";
    public String sWebZipUrl = "";
    public int iStatus = 0;
    public int iPriority = 0;
    public long lUpdateTime = 0;
    public String sWebVideoUrl = "";

    public ActivitySpecialResource() {
    }

    /**
     * Copies each argument straight into its field with no checks; passing null for a string makes
     * writeTo leave out that tag.
     */
    public ActivitySpecialResource(int iResourceId, String sName, String sAppZipUrl, String sZsZipUrl, String sPcZipUrl, String sWebZipUrl, int iStatus, int iPriority, long lUpdateTime, String sWebVideoUrl) {
        this.iResourceId = iResourceId;
        this.sName = sName;
        this.sAppZipUrl = sAppZipUrl;
        this.sZsZipUrl = sZsZipUrl;
        this.sPcZipUrl = sPcZipUrl;
        this.sWebZipUrl = sWebZipUrl;
        this.iStatus = iStatus;
        this.iPriority = iPriority;
        this.lUpdateTime = lUpdateTime;
        this.sWebVideoUrl = sWebVideoUrl;
    }

    public String className() {
        return "HUYA.ActivitySpecialResource";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.ActivitySpecialResource";
    }

    /**
     * Encodes through writeTo and stores the bytes as one array; the flags argument is ignored.
     */
    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    /**
     * Rebuilds a resource from the bytes that writeToParcel wrote by wrapping them in a
     * JceInputStream and running readFrom on a fresh instance.
     */
    public static final Parcelable.Creator<ActivitySpecialResource> CREATOR = new Parcelable.Creator<ActivitySpecialResource>() {
        public ActivitySpecialResource createFromParcel(Parcel parcel) {
            byte[] bytes = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(bytes);
            ActivitySpecialResource resource = new ActivitySpecialResource();
            resource.readFrom(jceInputStream);
            return resource;
        }

        public ActivitySpecialResource[] newArray(int i) {
            return new ActivitySpecialResource[i];
        }
    };

    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.iResourceId, "iResourceId");
        jceDisplayer.display(this.sName, "sName");
        jceDisplayer.display(this.sAppZipUrl, "sAppZipUrl");
        jceDisplayer.display(this.sZsZipUrl, "sZsZipUrl");
        jceDisplayer.display(this.sPcZipUrl, "sPcZipUrl");
        jceDisplayer.display(this.sWebZipUrl, "sWebZipUrl");
        jceDisplayer.display(this.iStatus, "iStatus");
        jceDisplayer.display(this.iPriority, "iPriority");
        jceDisplayer.display(this.lUpdateTime, "lUpdateTime");
        jceDisplayer.display(this.sWebVideoUrl, "sWebVideoUrl");
    }

    /**
     * Equal only for the same class with all ten fields matching through JceUtil.equals, which are
     * the same fields hashCode combines.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        ActivitySpecialResource resource = (ActivitySpecialResource) obj;
        return JceUtil.equals(this.iResourceId, resource.iResourceId) && JceUtil.equals(this.sName, resource.sName) && JceUtil.equals(this.sAppZipUrl, resource.sAppZipUrl) && JceUtil.equals(this.sZsZipUrl, resource.sZsZipUrl) && JceUtil.equals(this.sPcZipUrl, resource.sPcZipUrl) && JceUtil.equals(this.sWebZipUrl, resource.sWebZipUrl) && JceUtil.equals(this.iStatus, resource.iStatus) && JceUtil.equals(this.iPriority, resource.iPriority) && JceUtil.equals(this.lUpdateTime, resource.lUpdateTime) && JceUtil.equals(this.sWebVideoUrl, resource.sWebVideoUrl);
    }

    public int hashCode() {
        return (Arrays.hashCode(new int[]{JceUtil.hashCode(this.iResourceId), JceUtil.hashCode(this.sName), JceUtil.hashCode(this.sAppZipUrl), JceUtil.hashCode(this.sZsZipUrl), JceUtil.hashCode(this.sPcZipUrl), JceUtil.hashCode(this.sWebZipUrl), JceUtil.hashCode(this.iStatus), JceUtil.hashCode(this.iPriority), JceUtil.hashCode(this.lUpdateTime), JceUtil.hashCode(this.sWebVideoUrl)}));
    }

    /**
     * Every field is a primitive or an immutable String, so the shallow copy from Object.clone
     * shares nothing that can change; null is returned only if the clone call throws.
     */
    public Object clone() {
        Object obj = null;
        try {
            obj = super.clone();
        } catch (CloneNotSupportedException unused) {
        }
        return obj;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Each tag is read as optional in ascending order, so a stream that lacks some tags still
     * decodes.
     */
    public void readFrom(JceInputStream jceInputStream) {
        this.iResourceId = jceInputStream.read(this.iResourceId, 0, false);
        this.sName = jceInputStream.readString(1, false);
        this.sAppZipUrl = jceInputStream.readString(2, false);
        this.sZsZipUrl = jceInputStream.readString(3, false);
        this.sPcZipUrl = jceInputStream.readString(4, false);
        this.sWebZipUrl = jceInputStream.readString(5, false);
        // Tag 6 is skipped, so iStatus is tag 7 in both readFrom and writeTo.
        this.iStatus = jceInputStream.read(this.iStatus, 7, false);
        this.iPriority = jceInputStream.read(this.iPriority, 8, false);
        this.lUpdateTime = jceInputStream.read(this.lUpdateTime, 9, false);
        // Tags 10 and 11 are unused as well; sWebVideoUrl sits at 12 on both sides.
        this.sWebVideoUrl = jceInputStream.readString(12, false);
    }

    /**
     * Ints and the long always go out, while each string goes out only when non-null; for
     * instance, with sName set to null the output holds tags 0, 2 to 5, 7 to 9 and 12, and a
     * reader finds tag 1 absent.
     */
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.iResourceId, 0);
        if (this.sName != null) {
            jceOutputStream.write(this.sName, 1);
        }
        if (this.sAppZipUrl != null) {
            jceOutputStream.write(this.sAppZipUrl, 2);
        }
        if (this.sZsZipUrl != null) {
            jceOutputStream.write(this.sZsZipUrl, 3);
        }
        if (this.sPcZipUrl != null) {
            jceOutputStream.write(this.sPcZipUrl, 4);
        }
        if (this.sWebZipUrl != null) {
            jceOutputStream.write(this.sWebZipUrl, 5);
        }
        jceOutputStream.write(this.iStatus, 7);
        jceOutputStream.write(this.iPriority, 8);
        jceOutputStream.write(this.lUpdateTime, 9);
        if (this.sWebVideoUrl != null) {
            jceOutputStream.write(this.sWebVideoUrl, 12);
        }
    }
}
