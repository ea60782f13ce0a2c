/*
 * Holds three strings, typeName, typeTag and endpoint, and encodes them in the Jce tagged format
 * under tags 0, 1 and 2. readFrom and writeTo define the layout, and writeToParcel and CREATOR
 * carry that encoding through a Parcel as one byte array, decoding it into a new instance. equals,
 * hashCode and display each cover all three fields.
 */
package com.duowan.MidExtAppStore;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class ExtComponentType extends JceStruct implements Cloneable, Parcelable {
    public String typeName = "";
    public String typeTag = "";
    public String endpoint = "";

    public ExtComponentType() {
    }

    public ExtComponentType(String typeName, String typeTag, String endpoint) {
        this.typeName = typeName;
        this.typeTag = typeTag;
        this.endpoint = endpoint;
    }

    public String fullClassName() {
        return "com.duowan.MidExtAppStore.ExtComponentType";
    }

    @Override
    public void display(StringBuilder sb, int iLevel) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, iLevel);
        jceDisplayer.display(this.typeName, "typeName");
        jceDisplayer.display(this.typeTag, "typeTag");
        jceDisplayer.display(this.endpoint, "endpoint");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Requires the exact same class, so subclass instances compare unequal.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        ExtComponentType other = (ExtComponentType) obj;
        return JceUtil.equals(this.typeName, other.typeName)
                && JceUtil.equals(this.typeTag, other.typeTag)
                && JceUtil.equals(this.endpoint, other.endpoint);
    }

    @Override
    public int hashCode() {
        // Combining the field hashes in the same order as equals keeps equal objects hashing
        // alike.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.typeName), JceUtil.hashCode(this.typeTag),
                JceUtil.hashCode(this.endpoint)});
    }

    @Override
    public void readFrom(JceInputStream inputStream) {
        // Every tag is read as optional, and the tag numbers must stay in step with writeTo, since
        // a renumbered tag would put data in the wrong field.
        this.typeName = inputStream.readString(0, false);
        this.typeTag = inputStream.readString(1, false);
        this.endpoint = inputStream.readString(2, false);
    }

    @Override
    public void writeTo(JceOutputStream outputStream) {
        // Null fields are skipped, leaving their tag absent from the encoding, while an empty
        // string is still written.
        if (this.typeName != null) {
            outputStream.write(this.typeName, 0);
        }
        if (this.typeTag != null) {
            outputStream.write(this.typeTag, 1);
        }
        if (this.endpoint != null) {
            outputStream.write(this.endpoint, 2);
        }
    }

    @Override
    public Object clone() {
        try {
            // Failure yields null rather than an exception, so callers must check the result.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    /**
     * Unlike fullClassName, this name omits the com.duowan prefix.
     */
    public String className() {
        return "MidExtAppStore.ExtComponentType";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream jos = new JceOutputStream();
        writeTo(jos);
        // Written as a single byte array so that CREATOR can restore it with one createByteArray
        // call.
        parcel.writeByteArray(jos.toByteArray());
    }

    public static final Creator<ExtComponentType> CREATOR = new Creator<ExtComponentType>() {
        @Override
        public ExtComponentType createFromParcel(Parcel in) {
            byte[] data = in.createByteArray();
            JceInputStream jis = new JceInputStream();
            // The stream must be given the bytes before readFrom runs on the new instance.
            jis.warp(data);
            ExtComponentType o = new ExtComponentType();
            o.readFrom(jis);
            return o;
        }

        @Override
        public ExtComponentType[] newArray(int size) {
            return new ExtComponentType[size];
        }
    };
}
