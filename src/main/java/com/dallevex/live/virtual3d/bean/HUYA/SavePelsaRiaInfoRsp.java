/*
 * Wraps a single string id in a JCE struct under tag 0 so it can be encoded, decoded, compared and
 * passed through an Android Parcel. writeTo and readFrom handle the tag, and writeToParcel and
 * CREATOR reuse them to carry the encoded bytes as one array.
 */
package com.dallevex.live.virtual3d.bean.HUYA;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class SavePelsaRiaInfoRsp extends JceStruct implements Cloneable, Parcelable {
    public String sId = "";

    /**
     * The id starts empty, which is also the state createFromParcel decodes into.
     */
    public SavePelsaRiaInfoRsp() {
        this.setSId("");
    }

    /**
     * The given id is stored as is, null included. A null id makes writeTo emit no field at all.
     */
    public SavePelsaRiaInfoRsp(String sId) {
        this.sId = "";
        this.setSId(sId);
    }

    public String className() {
        return "HUYA.SavePelsaRiaInfoRsp";
    }

    @Override
    public Object clone() {
        // Object.clone copies the one string reference, and since strings are immutable the copy
        // behaves independently.
        Object object = null;
        try {
            object = super.clone();
        } catch (CloneNotSupportedException cloneNotSupportedException) {
            // Cloneable is implemented, so this is not expected
        }
        return object;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void display(StringBuilder stringBuilder, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, level);
        jceDisplayer.display(this.sId, "sId");
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        // A subclass instance never equals this class, because the runtime classes must match.
        if (null == object || this.getClass() != object.getClass()) {
            return false;
        }
        SavePelsaRiaInfoRsp savePelsaRiaInfoRsp = (SavePelsaRiaInfoRsp) object;
        return JceUtil.equals(this.sId, savePelsaRiaInfoRsp.sId);
    }

    public String fullClassName() {
        return "com.dallevex.live.virtual3d.bean.HUYA.SavePelsaRiaInfoRsp";
    }

    public String getSId() {
        return this.sId;
    }

    @Override
    public int hashCode() {
        // With one element, Arrays.hashCode gives 31 + h. For example, an id hash of 5 yields 36.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.sId)});
    }


    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // The false flag makes tag 0 optional, so an empty struct decodes without throwing.
        this.setSId(jceInputStream.readString(0, false));
    }

    public void setSId(String sId) {
        this.sId = sId;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        // With a null id nothing is written, and the encoded struct carries no fields.
        if (null != this.sId) {
            jceOutputStream.write(this.sId, 0);
        }
    }


    public static final Parcelable.Creator<SavePelsaRiaInfoRsp> CREATOR = new Parcelable.Creator<SavePelsaRiaInfoRsp>() {
        @Override
        public SavePelsaRiaInfoRsp[] newArray(int size) {
            return new SavePelsaRiaInfoRsp[size];
        }

        @Override
        public SavePelsaRiaInfoRsp createFromParcel(Parcel in) {
            // This reads back the array that writeToParcel wrote and decodes it into a new default
            // response.
            byte[] bundle = in.createByteArray();

            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(bundle);

            SavePelsaRiaInfoRsp savePelsaRiaInfoRsp = new SavePelsaRiaInfoRsp();
            savePelsaRiaInfoRsp.readFrom(jceInputStream);
            return savePelsaRiaInfoRsp;
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        // The response travels as one JCE-encoded byte array inside the Parcel.
        dest.writeByteArray(jceOutputStream.toByteArray());
    }
}
