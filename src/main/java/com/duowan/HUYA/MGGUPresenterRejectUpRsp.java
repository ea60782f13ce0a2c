/*
 * Wraps one MGGURetInfo under JCE tag 0 and makes it Parcelable. writeToParcel runs writeTo into a
 * byte array, and CREATOR wraps those bytes in a JceInputStream and calls readFrom on a new
 * instance. The static cache_tRet is created on the first readFrom and then shared by all
 * instances as the decoding template.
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

public class MGGUPresenterRejectUpRsp extends JceStruct implements Cloneable, Parcelable {
    /**
     * May be null; writeTo then writes no fields at all.
     */
    public MGGURetInfo tRet;

    public MGGUPresenterRejectUpRsp() {
        this.tRet = null;
    }

    public MGGUPresenterRejectUpRsp(MGGURetInfo tRet) {
        this.tRet = tRet;
    }

    public String className() {
        return "HUYA.MGGUPresenterRejectUpRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.MGGUPresenterRejectUpRsp";
    }

    /**
     * Superclass clone; on CloneNotSupportedException the result is null rather than an exception.
     */
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException ignored) {
        }
        return null;
    }

    @Override

    public void display(StringBuilder sb, int level) {
        JceDisplayer displayer = new JceDisplayer(sb, level);
        displayer.display(this.tRet, "tRet");
    }

    @Override

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        MGGUPresenterRejectUpRsp other = (MGGUPresenterRejectUpRsp) obj;
        if (!JceUtil.equals(this.tRet, other.tRet)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Hashes the single field through an array, consistent with the field equals compares.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tRet)});
    }

    public void readFrom(JceInputStream _is) {
        if (cache_tRet == null) {
            cache_tRet = new MGGURetInfo();
        }
        // Must use the same tag 0 that writeTo writes; false marks the field optional.
        this.tRet = (MGGURetInfo) _is.read(cache_tRet, 0, false);
    }

    public void writeTo(JceOutputStream _os) {
        // Skipping null keeps tag 0 out of the encoding instead of writing an empty struct.
        if (this.tRet != null) {
            _os.write((JceStruct) this.tRet, 0);
        }
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream jos = new JceOutputStream();
        writeTo(jos);
        parcel.writeByteArray(jos.toByteArray());
    }

    static MGGURetInfo cache_tRet;

    public static final Parcelable.Creator<MGGUPresenterRejectUpRsp> CREATOR = new Parcelable.Creator() {
        @Override
        public MGGUPresenterRejectUpRsp createFromParcel(Parcel parcel) {
            // Decodes exactly the byte array written by writeToParcel; both sides depend on the
            // same JCE layout.
            byte[] bytes = parcel.createByteArray();
            JceInputStream jis = new JceInputStream();
            jis.warp(bytes);
            MGGUPresenterRejectUpRsp _data = new MGGUPresenterRejectUpRsp();
            _data.readFrom(jis);
            return _data;
        }

        @Override
        public MGGUPresenterRejectUpRsp[] newArray(int i) {
            return new MGGUPresenterRejectUpRsp[i];
        }
    };
}
