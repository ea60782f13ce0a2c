/*
 * Holds one record of eight string and four int fields and converts it to and from the Jce tagged
 * binary format, using tags 0 to 11 in declaration order. writeTo and readFrom must use the same
 * tag for each field, because the tag alone links a value to its field. The Parcelable support
 * reuses this path: writeToParcel stores the Jce bytes as a single byte array, and CREATOR
 * rebuilds a fresh instance from them through readFrom. equals and hashCode both cover all twelve
 * fields, so two records are equal only when every field matches.
 */
package com.dallevex.live.HUYA.virtualbean;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class PelsaRiaResource extends JceStruct implements Cloneable, Parcelable {
    /**
     * Strings start as "" and ints as 0, so a record built with the no-argument constructor
     * serializes every tag. The fields are public, so callers can assign them directly, including
     * null, without going through the setters.
     */
    public String sIdolName = "";
    public String sIdolIcon = "";
    public String sModelFile = "";
    public int iWeight = 0;
    public String sVersion = "";
    public int iType = 0;
    public String sIdolEngName = "";
    public String sModelMD5 = "";
    public String sConfigFile = "";
    public String sConfigMD5 = "";
    public int iDetailType = 0;
    public int iBodyType = 0;

    /**
     * Each field's own default is passed back through its setter. The setters only assign, so the
     * result equals the field initializers.
     */
    public PelsaRiaResource() {
        setSIdolName(this.sIdolName);
        setSIdolIcon(this.sIdolIcon);
        setSModelFile(this.sModelFile);
        setIWeight(this.iWeight);
        setSVersion(this.sVersion);
        setIType(this.iType);
        setSIdolEngName(this.sIdolEngName);
        setSModelMD5(this.sModelMD5);
        setSConfigFile(this.sConfigFile);
        setSConfigMD5(this.sConfigMD5);
        setIDetailType(this.iDetailType);
        setIBodyType(this.iBodyType);
    }

    /**
     * The twelve arguments follow tag order 0 to 11: str fills tag 0, i fills tag 3, i2 fills tag
     * 5, i3 and i4 fill tags 10 and 11.
     */
    public PelsaRiaResource(String str, String str2, String str3, int i, String str4, int i2, String str5, String str6, String str7, String str8, int i3, int i4) {
        setSIdolName(str);
        setSIdolIcon(str2);
        setSModelFile(str3);
        setIWeight(i);
        setSVersion(str4);
        setIType(i2);
        setSIdolEngName(str5);
        setSModelMD5(str6);
        setSConfigFile(str7);
        setSConfigMD5(str8);
        setIDetailType(i3);
        setIBodyType(i4);
    }

    public void setSIdolName(String str) {
        this.sIdolName = str;
    }

    public String getSIdolName() {
        return this.sIdolName;
    }

    public void setSIdolIcon(String str) {
        this.sIdolIcon = str;
    }

    public String getSIdolIcon() {
        return this.sIdolIcon;
    }

    public void setSModelFile(String str) {
        this.sModelFile = str;
    }

    public String getSModelFile() {
        return this.sModelFile;
    }

    public void setIWeight(int i) {
        this.iWeight = i;
    }

    public int getIWeight() {
        return this.iWeight;
    }

    public void setSVersion(String str) {
        this.sVersion = str;
    }

    public String getSVersion() {
        return this.sVersion;
    }

    public void setIType(int i) {
        this.iType = i;
    }

    public int getIType() {
        return this.iType;
    }

    public void setSIdolEngName(String str) {
        this.sIdolEngName = str;
    }

    public String getSIdolEngName() {
        return this.sIdolEngName;
    }

    public void setSModelMD5(String str) {
        this.sModelMD5 = str;
    }

    public String getSModelMD5() {
        return this.sModelMD5;
    }

    public void setSConfigFile(String str) {
        this.sConfigFile = str;
    }

    public String getSConfigFile() {
        return this.sConfigFile;
    }

    public void setSConfigMD5(String str) {
        this.sConfigMD5 = str;
    }

    public String getSConfigMD5() {
        return this.sConfigMD5;
    }

    public void setIDetailType(int i) {
        this.iDetailType = i;
    }

    public int getIDetailType() {
        return this.iDetailType;
    }

    public void setIBodyType(int i) {
        this.iBodyType = i;
    }

    public int getIBodyType() {
        return this.iBodyType;
    }

    public String fullClassName() {
        return "com.duowan.HUYA.PelsaRiaResource";
    }

    public String className() {
        return "HUYA.PelsaRiaResource";
    }

    /**
     * Every field is read as optional (required is false), by tag rather than by position. For the
     * ints, the field's current value is passed as the default, so a missing tag leaves that int
     * as it was. For example, a record read from a stream with no tag 3 keeps iWeight at 0 when it
     * was freshly constructed.
     */
    public void readFrom(JceInputStream jceInputStream) {
        setSIdolName(jceInputStream.readString(0, false));
        setSIdolIcon(jceInputStream.readString(1, false));
        setSModelFile(jceInputStream.readString(2, false));
        setIWeight(jceInputStream.read(this.iWeight, 3, false));
        setSVersion(jceInputStream.readString(4, false));
        setIType(jceInputStream.read(this.iType, 5, false));
        setSIdolEngName(jceInputStream.readString(6, false));
        setSModelMD5(jceInputStream.readString(7, false));
        setSConfigFile(jceInputStream.readString(8, false));
        setSConfigMD5(jceInputStream.readString(9, false));
        setIDetailType(jceInputStream.read(this.iDetailType, 10, false));
        setIBodyType(jceInputStream.read(this.iBodyType, 11, false));
    }

    /**
     * A null string is skipped, so its tag is absent from the output and the reader falls back on
     * its default. The four ints are written on every call.
     */
    public void writeTo(JceOutputStream jceOutputStream) {
        String str = this.sIdolName;
        if (str != null) {
            jceOutputStream.write(str, 0);
        }
        String str2 = this.sIdolIcon;
        if (str2 != null) {
            jceOutputStream.write(str2, 1);
        }
        String str3 = this.sModelFile;
        if (str3 != null) {
            jceOutputStream.write(str3, 2);
        }
        jceOutputStream.write(this.iWeight, 3);
        String str4 = this.sVersion;
        if (str4 != null) {
            jceOutputStream.write(str4, 4);
        }
        jceOutputStream.write(this.iType, 5);
        String str5 = this.sIdolEngName;
        if (str5 != null) {
            jceOutputStream.write(str5, 6);
        }
        String str6 = this.sModelMD5;
        if (str6 != null) {
            jceOutputStream.write(str6, 7);
        }
        String str7 = this.sConfigFile;
        if (str7 != null) {
            jceOutputStream.write(str7, 8);
        }
        String str8 = this.sConfigMD5;
        if (str8 != null) {
            jceOutputStream.write(str8, 9);
        }
        jceOutputStream.write(this.iDetailType, 10);
        jceOutputStream.write(this.iBodyType, 11);
    }

    /**
     * Appends each field with its label to sb, at the indent level i, in tag order, for debug
     * text.
     */
    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.sIdolName, "sIdolName");
        jceDisplayer.display(this.sIdolIcon, "sIdolIcon");
        jceDisplayer.display(this.sModelFile, "sModelFile");
        jceDisplayer.display(this.iWeight, "iWeight");
        jceDisplayer.display(this.sVersion, "sVersion");
        jceDisplayer.display(this.iType, "iType");
        jceDisplayer.display(this.sIdolEngName, "sIdolEngName");
        jceDisplayer.display(this.sModelMD5, "sModelMD5");
        jceDisplayer.display(this.sConfigFile, "sConfigFile");
        jceDisplayer.display(this.sConfigMD5, "sConfigMD5");
        jceDisplayer.display(this.iDetailType, "iDetailType");
        jceDisplayer.display(this.iBodyType, "iBodyType");
    }

    /**
     * Requires the exact same runtime class, so a subclass instance never equals a
     * PelsaRiaResource. It then compares all twelve fields pairwise through JceUtil.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null && getClass() == obj.getClass()) {
            PelsaRiaResource pelsaRiaResource = (PelsaRiaResource) obj;
            if (JceUtil.equals(this.sIdolName, pelsaRiaResource.sIdolName) && JceUtil.equals(this.sIdolIcon, pelsaRiaResource.sIdolIcon) && JceUtil.equals(this.sModelFile, pelsaRiaResource.sModelFile) && JceUtil.equals(this.iWeight, pelsaRiaResource.iWeight) && JceUtil.equals(this.sVersion, pelsaRiaResource.sVersion) && JceUtil.equals(this.iType, pelsaRiaResource.iType) && JceUtil.equals(this.sIdolEngName, pelsaRiaResource.sIdolEngName) && JceUtil.equals(this.sModelMD5, pelsaRiaResource.sModelMD5) && JceUtil.equals(this.sConfigFile, pelsaRiaResource.sConfigFile) && JceUtil.equals(this.sConfigMD5, pelsaRiaResource.sConfigMD5) && JceUtil.equals(this.iDetailType, pelsaRiaResource.iDetailType) && JceUtil.equals(this.iBodyType, pelsaRiaResource.iBodyType)) {
                return true;
            }
            return false;
        }
        return false;
    }

    /**
     * Hashes the same twelve fields in the same order that equals compares them, so equal records
     * give equal hashes.
     */
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.sIdolName), JceUtil.hashCode(this.sIdolIcon), JceUtil.hashCode(this.sModelFile), JceUtil.hashCode(this.iWeight), JceUtil.hashCode(this.sVersion), JceUtil.hashCode(this.iType), JceUtil.hashCode(this.sIdolEngName), JceUtil.hashCode(this.sModelMD5), JceUtil.hashCode(this.sConfigFile), JceUtil.hashCode(this.sConfigMD5), JceUtil.hashCode(this.iDetailType), JceUtil.hashCode(this.iBodyType)});
    }

    /**
     * Makes a shallow copy through Object.clone. The copy shares the same String references, and
     * its ints are copied by value.
     */
    public Object clone() {
        try {
            return (PelsaRiaResource) super.clone();
        } catch (CloneNotSupportedException unused) {
            return null;
        }
    }

    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument i is not used. The whole record goes into the parcel as one Jce-encoded
     * byte array, not as separate parcel fields.
     */
    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    /**
     * Reverses writeToParcel by reading the byte array and decoding it into a new default
     * instance. Because that instance starts with 0 ints and "" strings, any tag absent from the
     * bytes leaves those defaults in place.
     */
    public static final Creator<PelsaRiaResource> CREATOR = new Creator<PelsaRiaResource>() {

        public PelsaRiaResource[] newArray(int i) {
            return new PelsaRiaResource[i];
        }

        public PelsaRiaResource createFromParcel(Parcel parcel) {
            byte[] createByteArray = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            // warp points the input stream at the byte array before readFrom reads tags from it.
            jceInputStream.warp(createByteArray);
            PelsaRiaResource pelsaRiaResource = new PelsaRiaResource();
            pelsaRiaResource.readFrom(jceInputStream);
            return pelsaRiaResource;
        }
    };
}
