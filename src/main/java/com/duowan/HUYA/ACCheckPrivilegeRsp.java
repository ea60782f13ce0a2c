/*
 * Wraps a single ACCommRsp as the response to the privilege check, and converts it to and from JCE
 * bytes under tag 0. writeToParcel and CREATOR carry the object across an Android Parcel as one
 * byte array holding those same JCE bytes. Because of this, the Parcel path stays correct only
 * while writeTo and readFrom agree on the tag.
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

public class ACCheckPrivilegeRsp extends JceStruct implements Cloneable, Parcelable {
    /**
     * Template passed to read for tag 0. It is created on the first readFrom call and shared
     * across all instances.
     */
    static ACCommRsp cache_tRet;
    public ACCommRsp tRet = null;
    public ACCheckPrivilegeRsp() {
    }
    public ACCheckPrivilegeRsp(ACCommRsp tRet) {
        this.tRet = tRet;
    }
    public String className() {
        return "HUYA.ACCheckPrivilegeRsp";
    }
    public String fullClassName() {
        return "com.duowan.HUYA.ACCheckPrivilegeRsp";
    }
    /**
     * The copy is field by field, so the clone and the original share one tRet object. If the
     * exception is caught, null is returned.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }
    public void display(StringBuilder sb, int level) {
        new JceDisplayer(sb, level).display(this.tRet, "tRet");
    }
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Requires an exact class match, so an instance of a subclass is never equal to this one.
        if (null == o || getClass() != o.getClass()) {
            return false;
        }
        return JceUtil.equals(this.tRet, ((ACCheckPrivilegeRsp) o).tRet);
    }
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tRet)});
    }
    public void readFrom(JceInputStream inputStream) {
        if (cache_tRet == null) {
            cache_tRet = new ACCommRsp();
        }
        this.tRet = (ACCommRsp) inputStream.read(cache_tRet, 0, false);
    }
    public void writeTo(JceOutputStream outputStream) {
        ACCommRsp aCommRsp = this.tRet;
        // When tRet is null, nothing is written and the encoded form is empty.
        if (aCommRsp != null) {
            outputStream.write(aCommRsp, 0);
        }
    }

    public static final Creator<ACCheckPrivilegeRsp> CREATOR = new Creator<ACCheckPrivilegeRsp>() {
        public ACCheckPrivilegeRsp createFromParcel(Parcel in) {
            byte[] bytes = in.createByteArray();
            JceInputStream jis = new JceInputStream();
            jis.warp(bytes);
            ACCheckPrivilegeRsp _object = new ACCheckPrivilegeRsp();
            _object.readFrom(jis);
            return _object;
        }

        public ACCheckPrivilegeRsp[] newArray(int size) {
            return new ACCheckPrivilegeRsp[size];
        }
        
    };

    public int describeContents() {
        // Returns 0 because the parcel carries only a byte array and no file descriptors.
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream jos = new JceOutputStream();
        writeTo(jos);
        parcel.writeByteArray(jos.toByteArray());
    }
}
