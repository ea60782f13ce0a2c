/*
 * Represents one condition as four strings (a column name, a logic value, a type and a value) and
 * moves it between JCE bytes and Android Parcels. writeTo emits each non-null field under tags 0
 * to 3 in declaration order, and readFrom reads the same tags back as optional strings.
 * writeToParcel and CREATOR wrap these two calls around a single byte array. equals and hashCode
 * use the same four fields, so they agree with each other.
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

public class PresenterCondition extends JceStruct implements Cloneable, Parcelable {
    public static final Parcelable.Creator<PresenterCondition> CREATOR = new Parcelable.Creator<PresenterCondition>() {
        @Override // android.os.Parcelable.Creator
        public PresenterCondition createFromParcel(Parcel parcel) {
            // Reads the byte array that writeToParcel stored and decodes it through readFrom on a
            // new instance.
            byte[] bytes = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(bytes);
            PresenterCondition presenterCondition = new PresenterCondition();
            presenterCondition.readFrom(jceInputStream);
            return presenterCondition;
        }

        @Override // android.os.Parcelable.Creator
        public PresenterCondition[] newArray(int i) {
            return new PresenterCondition[i];
        }
    };
    public String sColName;
    public String sLogic;
    public String sType;
    public String sValue;

    public PresenterCondition() {
        // Every field starts as an empty string rather than null, so a fresh instance writes all
        // four tags.
        this.sColName = "";
        this.sLogic = "";
        this.sType = "";
        this.sValue = "";
    }

    /**
     * Stores the given references as they are; a null argument means that field is skipped by
     * writeTo.
     */
    public PresenterCondition(String sColName, String sLogic, String sType, String sValue) {
        this.sColName = sColName;
        this.sLogic = sLogic;
        this.sType = sType;
        this.sValue = sValue;
    }

    public String className() {
        return "HUYA.PresenterCondition";
    }

    @Override
    public Object clone() {
        try {
            // The fields are only String references, so the shallow copy from super.clone shares
            // them with the original.
            return (PresenterCondition) super.clone();
        } catch (CloneNotSupportedException unused) {
            return null;
        }
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.sColName, "sColName");
        jceDisplayer.display(this.sLogic, "sLogic");
        jceDisplayer.display(this.sType, "sType");
        jceDisplayer.display(this.sValue, "sValue");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        PresenterCondition presenterCondition = (PresenterCondition) obj;
        // Equal only when the runtime classes are identical and all four fields match through
        // JceUtil.equals, so a subclass instance never equals a PresenterCondition.
        return JceUtil.equals(this.sColName, presenterCondition.sColName) && JceUtil.equals(this.sLogic, presenterCondition.sLogic) && JceUtil.equals(this.sType, presenterCondition.sType) && JceUtil.equals(this.sValue, presenterCondition.sValue);
    }

    public String fullClassName() {
        return "com.duowan.HUYA.PresenterCondition";
    }

    @Override
    public int hashCode() {
        // Order matters: with field hashes h0 to h3 the result is (((31 + h0) * 31 + h1) * 31 +
        // h2) * 31 + h3.
        return Arrays.hashCode(new Object[]{JceUtil.hashCode(this.sColName), JceUtil.hashCode(this.sLogic), JceUtil.hashCode(this.sType), JceUtil.hashCode(this.sValue)});
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        // The false argument marks each tag as optional; the tag numbers here must match those
        // used in writeTo, or fields land in the wrong place.
        this.sColName = jceInputStream.readString(0, false);
        this.sLogic = jceInputStream.readString(1, false);
        this.sType = jceInputStream.readString(2, false);
        this.sValue = jceInputStream.readString(3, false);
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        String colName = this.sColName;
        // Null fields are not written, which a reader sees as a missing optional tag.
        if (colName != null) {
            jceOutputStream.write(colName, 0);
        }
        String logic = this.sLogic;
        if (logic != null) {
            jceOutputStream.write(logic, 1);
        }
        String type = this.sType;
        if (type != null) {
            jceOutputStream.write(type, 2);
        }
        String value = this.sValue;
        if (value != null) {
            jceOutputStream.write(value, 3);
        }
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        byte[] jceBytes = jceOutputStream.toByteArray();
        parcel.writeByteArray(jceBytes);
    }
}
