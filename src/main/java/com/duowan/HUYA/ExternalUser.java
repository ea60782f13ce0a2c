/*
 * Holds three strings and moves them to and from a tagged binary stream: writeTo emits each
 * non-null field under tags 0, 1 and 2, and readFrom reads those same tags back. Android parceling
 * reuses this path, so writeToParcel stores the encoding as one byte array and CREATOR decodes it
 * into a fresh instance. equals and hashCode both cover all three fields.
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

public class ExternalUser extends JceStruct implements Parcelable, Cloneable {

    public String className() {
        return "HUYA.ExternalUser";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.ExternalUser";
    }

    /**
     * Field initializers run before this body, so each setter just stores the empty-string default
     * back and a new instance holds three empty strings.
     */
    public ExternalUser() {
        this.setSId(this.sId);
        this.setSToken(this.sToken);
        this.setSOther(this.sOther);
    }

    public ExternalUser(String sId, String sToken, String sOther) {
        this.setSId(sId);
        this.setSToken(sToken);
        this.setSOther(sOther);
    }

    public String getSId() {
        return this.sId;
    }

    public void setSId(String sId) {
        this.sId = sId;
    }

    public String getSToken() {
        return this.sToken;
    }

    public void setSToken(String sToken) {
        this.sToken = sToken;
    }

    public String getSOther() {
        return this.sOther;
    }

    public void setSOther(String sOther) {
        this.sOther = sOther;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // getClass is used instead of instanceof, so a subclass instance never equals an
        // ExternalUser, even with the same field values.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ExternalUser oExternalUser = (ExternalUser) o;

        return (JceUtil.equals(this.sId, oExternalUser.sId))
                && (JceUtil.equals(this.sToken, oExternalUser.sToken))
                && (JceUtil.equals(this.sOther, oExternalUser.sOther));
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.sId),
                JceUtil.hashCode(this.sToken),
                JceUtil.hashCode(this.sOther)});

    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            // Object.clone copies field references only. The class implements Cloneable, so the
            // catch is not expected to run; if it did, null would be returned when assertions are
            // off.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert (false);
        }
        return o;
    }

    public void writeTo(JceOutputStream _os) {
        // A null field is skipped, so its tag is absent from the output, while an empty string is
        // still written.
        if (null != this.sId) {
            _os.write(this.sId, 0);
        }
        if (null != this.sToken) {
            _os.write(this.sToken, 1);
        }
        if (null != this.sOther) {
            _os.write(this.sOther, 2);
        }
    }

    public void readFrom(JceInputStream _is) {
        // Each tag must match the one writeTo used for the same field, and every read passes false
        // as its required flag.
        this.setSId(_is.readString(0, false));
        this.setSToken(_is.readString(1, false));
        this.setSOther(_is.readString(2, false));
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.sId, "sId");
        _ds.display(this.sToken, "sToken");
        _ds.display(this.sOther, "sOther");
    }

    public String sId = "";
    public String sToken = "";
    public String sOther = "";

    // implement interface Parcelable
    public int describeContents() {
        return 0;
    }

    // implement interface Parcelable
    public void writeToParcel(Parcel parcel, int flags) {

        // The parcel carries only the tagged encoding as a single byte array, not the individual
        // fields.
        JceOutputStream jos = new JceOutputStream();
        this.writeTo(jos);
        byte[] buf = jos.toByteArray();
        parcel.writeByteArray(buf);
    }

    public static final Parcelable.Creator<ExternalUser> CREATOR = new Parcelable.Creator<ExternalUser>() {
        // implement interface Parcelable.Creator
        public ExternalUser createFromParcel(Parcel parcel) {
            // Mirrors writeToParcel: it reads the one byte array, wraps it in an input stream and
            // fills a new default instance via readFrom.
            byte[] buf = parcel.createByteArray();
            JceInputStream jis = new JceInputStream();
            jis.warp(buf);
            ExternalUser result = new ExternalUser();
            result.readFrom(jis);
            return result;
        }

        // implement interface Parcelable.Creator
        public ExternalUser[] newArray(int size) {
            return new ExternalUser[size];
        }
    };
}
