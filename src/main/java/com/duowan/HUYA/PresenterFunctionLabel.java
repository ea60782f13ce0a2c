/*
 * Holds an id, a name and a weight at JCE tags 0 to 2 and converts them to and from JCE tagged
 * bytes and Android parcels. writeToParcel encodes through writeTo into one byte array. CREATOR
 * wraps that array and fills a default instance through readFrom. equals and hashCode cover the
 * same three fields, which keeps the two consistent with each other.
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

public class PresenterFunctionLabel extends JceStruct implements Cloneable, Parcelable {
    public PresenterFunctionLabel() {
        this.iLabelId = 0;
        this.sLabelName = "";
        this.iLabelWeight = 0;
    }

    public PresenterFunctionLabel(int iLabelId, String sLabelName, int iLabelWeight) {
        this.iLabelId = iLabelId;
        this.sLabelName = sLabelName;
        this.iLabelWeight = iLabelWeight;
    }

    /**
     * Shallow copy from Object.clone. The catch cannot be reached because the class implements
     * Cloneable.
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
        return "HUYA.PresenterFunctionLabel";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.PresenterFunctionLabel";
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flag) {
        JceOutputStream jos = new JceOutputStream();
        writeTo(jos);
        byte[] vData = jos.toByteArray();
        parcel.writeByteArray(vData);
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer _os = new JceDisplayer(sb, level);
        _os.display(this.iLabelId, "iLabelId");
        _os.display(this.sLabelName, "sLabelName");
        _os.display(this.iLabelWeight, "iLabelWeight");
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        // Requires the exact same class, so a subclass instance never equals a plain label.
        if (getClass() != o.getClass()) {
            return false;
        }
        PresenterFunctionLabel t = (PresenterFunctionLabel) o;
        return  (
            (
                JceUtil.equals(this.iLabelId, t.iLabelId) &&
                JceUtil.equals(this.sLabelName, t.sLabelName)
            ) && 
            JceUtil.equals(this.iLabelWeight, t.iLabelWeight)
        );
    }

    public int hashCode() {
        // Combines three hashes as ((31 + a) * 31 + b) * 31 + c. For example, field hashes 1, 2
        // and 3 give (32 * 31 + 2) * 31 + 3 = 30817.
        int[] result = new int[3];
        result[0] = JceUtil.hashCode(this.iLabelId);
        result[1] = JceUtil.hashCode(this.sLabelName);
        result[2]=  JceUtil.hashCode(this.iLabelWeight);
        return Arrays.hashCode(result);
    }

    public void readFrom(JceInputStream _is) {
        // A missing int tag keeps the current value as its fallback, so on a default instance it
        // reads as 0.
        this.iLabelId = _is.read(this.iLabelId, 0, false);
        this.sLabelName = _is.readString(1, false);
        this.iLabelWeight = _is.read(this.iLabelWeight, 2, false);
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(this.iLabelId, 0);
        // Both ints are always written; only a null name is left out of the output.
        if (this.sLabelName != null) {
            _os.write(this.sLabelName, 1);
        }
        _os.write(this.iLabelWeight, 2);
    }

    public int iLabelId;
    public String sLabelName;
    public int iLabelWeight;
    public static final Creator<PresenterFunctionLabel> CREATOR = new Creator<PresenterFunctionLabel>(){
        // Expects a parcel written by writeToParcel, which stores exactly one byte array, and
        // decodes that array into a new default label.
        public PresenterFunctionLabel createFromParcel(Parcel parcel) {
            byte[] vData = parcel.createByteArray();
            JceInputStream jis = new JceInputStream();
            jis.warp(vData);
            PresenterFunctionLabel temp = new PresenterFunctionLabel();
            temp.readFrom(jis);
            return temp;
        }

        public PresenterFunctionLabel[] newArray(int size) {
            return new PresenterFunctionLabel[size];
        }
    };
}
