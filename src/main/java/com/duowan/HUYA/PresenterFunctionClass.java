/*
 * Carries an integer id and two strings and converts them to and from JCE tagged bytes (tags 0, 1
 * and 2) and Android parcels. writeToParcel runs writeTo and stores the result as one byte array.
 * CREATOR reads that array back, wraps it in a JceInputStream and fills a fresh default instance
 * through readFrom. equals, hashCode and display all cover the same three fields, so a new field
 * has to be added to each of them and to both stream methods under one shared tag.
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

public class PresenterFunctionClass extends JceStruct implements Cloneable, Parcelable {
    /**
     * Defaults are 0 and empty strings, so a default instance writes all three tags.
     */
    public PresenterFunctionClass() {
        this.iClassId = 0;
        this.sClassName = "";
        this.sClassFlag = "";
    }

    public PresenterFunctionClass(int iClassId, String sClassName, String sClassFlag) {
        this.iClassId = iClassId;
        this.sClassName = sClassName;
        this.sClassFlag = sClassFlag;
    }

    /**
     * Shallow field copy from Object.clone. Strings are immutable, so sharing them does not tie
     * the two copies together.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ignored) {
        }
        return o;
    }

    public String className() {
        return "HUYA.PresenterFunctionClass";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.PresenterFunctionClass";
    }

    public int describeContents() {
        return 0;
    }

    /**
     * The flag argument is not used. The whole struct travels as one length-prefixed byte array,
     * which CREATOR reads back with createByteArray.
     */
    public void writeToParcel(Parcel parcel, int flag) {
        JceOutputStream jos = new JceOutputStream();
        writeTo(jos);
        byte[] vData = jos.toByteArray();
        parcel.writeByteArray(vData);
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer _os = new JceDisplayer(sb, level);
        _os.display(this.iClassId, "iClassId");
        _os.display(this.sClassName, "sClassName");
        _os.display(this.sClassFlag, "sClassFlag");
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        if (getClass() != o.getClass()) {
            return false;
        }
        PresenterFunctionClass t = (PresenterFunctionClass) o;
        return  (
            (
                (
                    JceUtil.equals(this.iClassId, t.iClassId) &&
                    JceUtil.equals(this.sClassName, t.sClassName)
                ) && 
                JceUtil.equals(this.sClassFlag, t.sClassFlag)
            )
        );
    }

    public int hashCode() {
        // Hashes three slots in order. With per-field hashes a, b and c the result is ((31 + a) *
        // 31 + b) * 31 + c, so a change in field order changes the hash.
        int[] result = new int[3];
        result[0] = JceUtil.hashCode(this.iClassId);
        result[1] = JceUtil.hashCode(this.sClassName);
        result[2]=  JceUtil.hashCode(this.sClassFlag);
        return Arrays.hashCode(result);
    }

    public void readFrom(JceInputStream _is) {
        // Passing the current value as the fallback keeps it when tag 0 is missing from the
        // stream; false marks the tag as optional.
        this.iClassId = _is.read(this.iClassId, 0, false);
        this.sClassName = _is.readString(1, false);
        this.sClassFlag = _is.readString(2, false);
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(this.iClassId, 0);
        // Null strings are skipped rather than written, leaving tag 1 or 2 absent from the output.
        if (this.sClassName != null) {
            _os.write(this.sClassName, 1);
        }
        if (this.sClassFlag != null) {
            _os.write(this.sClassFlag, 2);
        }
    }

    public int iClassId;
    public String sClassName;
    public String sClassFlag;
    public static final Creator<PresenterFunctionClass> CREATOR = new Creator<PresenterFunctionClass>(){
        public PresenterFunctionClass createFromParcel(Parcel parcel) {
            byte[] vData = parcel.createByteArray();
            JceInputStream jis = new JceInputStream();
            jis.warp(vData);
            PresenterFunctionClass temp = new PresenterFunctionClass();
            temp.readFrom(jis);
            return temp;
        }

        public PresenterFunctionClass[] newArray(int size) {
            return new PresenterFunctionClass[size];
        }
    };
}
