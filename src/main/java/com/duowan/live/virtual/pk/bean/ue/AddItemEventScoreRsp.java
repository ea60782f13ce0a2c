/*
 * Wraps one message string under JCE tag 0 and supports the same two encodings, JCE and Android
 * Parcel. writeToParcel serialises the struct through writeTo into a single byte array, and
 * CREATOR wraps that array in a JceInputStream and calls readFrom on a new instance, so both paths
 * must agree on tag 0.
 */
package com.duowan.live.virtual.pk.bean.ue;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class AddItemEventScoreRsp extends JceStruct implements Cloneable, Parcelable {
    /**
     * Starts as the empty string; if it is set to null, writeTo skips tag 0 and the struct is
     * encoded with no fields.
     */
    public String sMessage = "";

    public AddItemEventScoreRsp() {
        this.setSMessage("");
    }

    public AddItemEventScoreRsp(String sMessage) {
        this.setSMessage(sMessage);
    }

    public String className() {
        return "HUYA.AddItemEventScoreRsp";
    }

    /**
     * A CloneNotSupportedException from super.clone is caught and ignored, and null is returned in
     * that case.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
        }
        return o;
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer jd = new JceDisplayer(sb, level);
        jd.display(this.sMessage, "sMessage");
    }

    /**
     * Equality needs the exact same runtime class and equal messages by JceUtil, which matches the
     * single value hashed in hashCode.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o == null) {
            return false;
        } else if (this.getClass() != o.getClass()) {
            return false;
        } else {
            AddItemEventScoreRsp t = (AddItemEventScoreRsp) o;
            return (JceUtil.equals(this.sMessage, t.sMessage));
        }
    }

    public String fullClassName() {
        return "com.duowan.HUYA.AddItemEventScoreRsp";
    }

    public String getSMessage() {
        return this.sMessage;
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.sMessage)});
    }

    /**
     * Reads tag 0 with the required flag false, and stores the result through the setter,
     * replacing the current message.
     */
    public void readFrom(JceInputStream _is) {
        this.setSMessage(_is.readString(0, false));
    }

    public void setSMessage(String sMessage) {
        this.sMessage = sMessage;
    }

    public void writeTo(JceOutputStream _os) {
        if (null != this.sMessage) {
            _os.write(this.sMessage, 0);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags is ignored; the Parcel holds only the byte array from writeTo.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        JceOutputStream os = new JceOutputStream();
        writeTo(os);
        dest.writeByteArray(os.toByteArray());
    }

    public static final Creator<AddItemEventScoreRsp> CREATOR = new Creator<AddItemEventScoreRsp>() {
        public AddItemEventScoreRsp createFromParcel(Parcel source) {
            byte[] ba = source.createByteArray();
            JceInputStream js = new JceInputStream();
            js.warp(ba);
            AddItemEventScoreRsp object = new AddItemEventScoreRsp();
            object.readFrom(js);
            return object;
        }

        public AddItemEventScoreRsp[] newArray(int size) {
            return new AddItemEventScoreRsp[size];
        }
    };

}
