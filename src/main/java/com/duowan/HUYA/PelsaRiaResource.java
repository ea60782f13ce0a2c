/*
 * Carries eight strings and two ints as one JCE struct, tagged 0 through 9 in the order the full
 * constructor takes them. writeTo emits the fields under those tags and readFrom reads them back
 * under the same tags. writeToParcel and the nested creator carry that encoded byte form through
 * an Android Parcel. equals, hashCode and display all walk the fields in the same tag order.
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

public class PelsaRiaResource extends JceStruct implements Parcelable, Cloneable {
    public static final Creator<PelsaRiaResource> CREATOR = new PelsaRiaResourceCreator();
    /**
     * Fields are declared alphabetically, but the wire order comes from the tags in writeTo, not
     * from this declaration order.
     */
    public String sConfigFile = "";
    public String sConfigMD5 = "";
    public String sIdolEngName = "";
    public String sIdolIcon = "";
    public String sIdolName = "";
    public String sModelFile = "";
    public String sModelMD5 = "";
    public String sVersion = "";
    /**
     * Int fields cannot be null, so writeTo always emits tags 3 and 5, even when their value is 0.
     */
    public int iType = 0;
    public int iWeight = 0;

    static class PelsaRiaResourceCreator implements Creator<PelsaRiaResource> {
        PelsaRiaResourceCreator() {
        }

        public PelsaRiaResource createFromParcel(Parcel parcel) {
            return readPelsaRiaResourceFromParcel(parcel);
        }

        public PelsaRiaResource[] newArray(int i) {
            return newPelsaRiaResourceArray(i);
        }

        /**
         * Decodes the one byte array written by writeToParcel into a new instance, so any tag
         * missing from the stream is left to readFrom's optional reads.
         */
        PelsaRiaResource readPelsaRiaResourceFromParcel(Parcel parcel) {
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(parcel.createByteArray());
            PelsaRiaResource pelsaRiaResource = new PelsaRiaResource();
            pelsaRiaResource.readFrom(jceInputStream);
            return pelsaRiaResource;
        }

        PelsaRiaResource[] newPelsaRiaResourceArray(int i) {
            return new PelsaRiaResource[i];
        }
    }

    public String className() {
        return "HUYA.PelsaRiaResource";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.PelsaRiaResource";
    }

    /**
     * Passes the defaults (eight empty strings and two zeros) through the setters. Because no
     * string is null, encoding a default instance writes all ten tags.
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
    }

    /**
     * Parameters follow tag order, not field order: str is sIdolName (tag 0), str2 sIdolIcon (1),
     * str3 sModelFile (2), i iWeight (3), str4 sVersion (4), i2 iType (5), str5 sIdolEngName (6),
     * str6 sModelMD5 (7), str7 sConfigFile (8) and str8 sConfigMD5 (9). Swapping two string
     * arguments still compiles, so the call site must keep this order.
     */
    public PelsaRiaResource(String str, String str2, String str3, int i, String str4, int i2, String str5, String str6, String str7, String str8) {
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
    }

    public String getSIdolName() {
        return this.sIdolName;
    }

    public void setSIdolName(String str) {
        this.sIdolName = str;
    }

    public String getSIdolIcon() {
        return this.sIdolIcon;
    }

    public void setSIdolIcon(String str) {
        this.sIdolIcon = str;
    }

    public String getSModelFile() {
        return this.sModelFile;
    }

    public void setSModelFile(String str) {
        this.sModelFile = str;
    }

    public int getIWeight() {
        return this.iWeight;
    }

    public void setIWeight(int i) {
        this.iWeight = i;
    }

    public String getSVersion() {
        return this.sVersion;
    }

    public void setSVersion(String str) {
        this.sVersion = str;
    }

    public int getIType() {
        return this.iType;
    }

    public void setIType(int i) {
        this.iType = i;
    }

    public String getSIdolEngName() {
        return this.sIdolEngName;
    }

    public void setSIdolEngName(String str) {
        this.sIdolEngName = str;
    }

    public String getSModelMD5() {
        return this.sModelMD5;
    }

    public void setSModelMD5(String str) {
        this.sModelMD5 = str;
    }

    public String getSConfigFile() {
        return this.sConfigFile;
    }

    public void setSConfigFile(String str) {
        this.sConfigFile = str;
    }

    public String getSConfigMD5() {
        return this.sConfigMD5;
    }

    public void setSConfigMD5(String str) {
        this.sConfigMD5 = str;
    }

    /**
     * The getClass comparison means an instance of a subclass never equals a plain
     * PelsaRiaResource, even when every field matches.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        PelsaRiaResource pelsaRiaResource = (PelsaRiaResource) obj;
        // Compares the fields in tag order and returns false at the first one that differs. Only
        // when the first nine all match does sConfigMD5 decide the result.
        if (!JceUtil.equals(this.sIdolName, pelsaRiaResource.sIdolName) || !JceUtil.equals(this.sIdolIcon, pelsaRiaResource.sIdolIcon) || !JceUtil.equals(this.sModelFile, pelsaRiaResource.sModelFile) || !JceUtil.equals(this.iWeight, pelsaRiaResource.iWeight) || !JceUtil.equals(this.sVersion, pelsaRiaResource.sVersion) || !JceUtil.equals(this.iType, pelsaRiaResource.iType) || !JceUtil.equals(this.sIdolEngName, pelsaRiaResource.sIdolEngName) || !JceUtil.equals(this.sModelMD5, pelsaRiaResource.sModelMD5) || !JceUtil.equals(this.sConfigFile, pelsaRiaResource.sConfigFile)) {
            return false;
        }
        return JceUtil.equals(this.sConfigMD5, pelsaRiaResource.sConfigMD5);
    }

    /**
     * Hashes the same ten fields that equals compares, so equal objects always produce equal
     * hashes.
     */
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.sIdolName), JceUtil.hashCode(this.sIdolIcon), JceUtil.hashCode(this.sModelFile), JceUtil.hashCode(this.iWeight), JceUtil.hashCode(this.sVersion), JceUtil.hashCode(this.iType), JceUtil.hashCode(this.sIdolEngName), JceUtil.hashCode(this.sModelMD5), JceUtil.hashCode(this.sConfigFile), JceUtil.hashCode(this.sConfigMD5)});
    }

    /**
     * The copy is shallow, but every field is either a primitive or an immutable String, so the
     * clone is independent of the original.
     */
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
            return null;
        }
    }

    /**
     * Null strings are skipped. For example, an instance whose sVersion is null writes tags 0 to 3
     * and 5 to 9, and readFrom still accepts it because every read passes false for required.
     */
    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.sIdolName != null) {
            jceOutputStream.write(this.sIdolName, 0);
        }
        if (this.sIdolIcon != null) {
            jceOutputStream.write(this.sIdolIcon, 1);
        }
        if (this.sModelFile != null) {
            jceOutputStream.write(this.sModelFile, 2);
        }
        jceOutputStream.write(this.iWeight, 3);
        if (this.sVersion != null) {
            jceOutputStream.write(this.sVersion, 4);
        }
        jceOutputStream.write(this.iType, 5);
        if (this.sIdolEngName != null) {
            jceOutputStream.write(this.sIdolEngName, 6);
        }
        if (this.sModelMD5 != null) {
            jceOutputStream.write(this.sModelMD5, 7);
        }
        if (this.sConfigFile != null) {
            jceOutputStream.write(this.sConfigFile, 8);
        }
        if (this.sConfigMD5 != null) {
            jceOutputStream.write(this.sConfigMD5, 9);
        }
    }

    public void readFrom(JceInputStream jceInputStream) {
        setSIdolName(jceInputStream.readString(0, false));
        setSIdolIcon(jceInputStream.readString(1, false));
        setSModelFile(jceInputStream.readString(2, false));
        // The int reads pass the field's current value along with the tag. On an instance from the
        // creator that value is the declared 0.
        setIWeight(jceInputStream.read(this.iWeight, 3, false));
        setSVersion(jceInputStream.readString(4, false));
        setIType(jceInputStream.read(this.iType, 5, false));
        setSIdolEngName(jceInputStream.readString(6, false));
        setSModelMD5(jceInputStream.readString(7, false));
        setSConfigFile(jceInputStream.readString(8, false));
        setSConfigMD5(jceInputStream.readString(9, false));
    }

    /**
     * Appends each field with its name, in tag order, at nesting level i.
     */
    public void display(StringBuilder stringBuilder, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, i);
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
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Encodes with writeTo into a fresh stream and writes the result as one byte array. The flags
     * argument is unused.
     */
    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }
}
