/*
 * Bundles four request strings (componentTag, jwt, sHostId and extVersionTag) at tags 0 to 3 for
 * JCE encoding. The Parcel methods carry the encoded bytes as one array. writeTo and readFrom must
 * give each field the same tag. equals, hashCode and display each cover all four fields.
 */
package com.duowan.ExtComm;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class ExtCommonRequest extends JceStruct implements
        Cloneable, Parcelable {

    /**
     * All four strings default to empty rather than null, so a default-constructed request writes
     * every tag.
     */
    public String componentTag = "";  //组件标识

    public String jwt = "";  //jwt

    public String sHostId = "";  //sHostId

    public String extVersionTag = "";  //配置版本标识

    public ExtCommonRequest() {
    }

    /**
     * Arguments are stored as given, and any null one is later left out by writeTo.
     */
    public ExtCommonRequest(String componentTag, String jwt, String sHostId, String extVersionTag) {
        this.componentTag = componentTag;
        this.jwt = jwt;
        this.sHostId = sHostId;
        this.extVersionTag = extVersionTag;
    }

    public String className() {
        return "ExtComm.ExtCommonRequest";
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ignored) {
        }

        return o;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Encodes with writeTo into a fresh JceOutputStream and stores the result with writeByteArray;
     * the flags argument has no effect.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream bo = new JceOutputStream();
        this.writeTo(bo);
        parcel.writeByteArray(bo.toByteArray());
    }

    /**
     * Android rebuilds a Parcelable through a public static field named CREATOR, so this field's
     * name and modifiers must stay as they are.
     */
    public static final Creator<ExtCommonRequest> CREATOR = new Creator<ExtCommonRequest>() {
        @Override
        public ExtCommonRequest createFromParcel(Parcel parcel) {
            byte[] buf = parcel.createByteArray();

            JceInputStream bis = new JceInputStream();
            bis.warp(buf);

            ExtCommonRequest result = new ExtCommonRequest();
            result.readFrom(bis);
            return result;
        }

        @Override
        public ExtCommonRequest[] newArray(int i) {
            return new ExtCommonRequest[i];
        }
    };

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.componentTag, "componentTag");
        _ds.display(this.jwt, "jwt");
        _ds.display(this.sHostId, "sHostId");
        _ds.display(this.extVersionTag, "extVersionTag");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        ExtCommonRequest other = (ExtCommonRequest) o;
        return (
                JceUtil.equals(this.componentTag, other.componentTag) &&
                        JceUtil.equals(this.jwt, other.jwt) &&
                        JceUtil.equals(this.sHostId, other.sHostId) &&
                        JceUtil.equals(this.extVersionTag, other.extVersionTag));
    }

    public String fullClassName() {
        return "com.duowan.ExtComm.ExtCommonRequest";
    }

    /**
     * Arrays.hashCode over four field hashes gives 31^4 plus the weighted field hashes; if every
     * field hash is 0 the result is 31^4 = 923521.
     */
    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[] {
                JceUtil.hashCode(this.componentTag),
                JceUtil.hashCode(this.jwt),
                JceUtil.hashCode(this.sHostId),
                JceUtil.hashCode(this.extVersionTag)

        });
    }

    /**
     * Each tag read here must match the one writeTo uses for the same field.
     */
    @Override
    public void readFrom(JceInputStream _is) {
        this.componentTag = _is.readString(0, false);
        this.jwt = _is.readString(1, false);
        this.sHostId = _is.readString(2, false);
        this.extVersionTag = _is.readString(3, false);
    }

    /**
     * Each string is written only when it is non-null, so a null field has no tag in the encoded
     * bytes.
     */
    @Override
    public void writeTo(JceOutputStream _os) {
        if (this.componentTag != null) {
            _os.write(this.componentTag, 0);
        }
        if (this.jwt != null) {
            _os.write(this.jwt, 1);
        }
        if (this.sHostId != null) {
            _os.write(this.sHostId, 2);
        }
        if (this.extVersionTag != null) {
            _os.write(this.extVersionTag, 3);
        }
    }

}
