/*
 * Wraps a single room identifier string and serializes it as JCE tag 0, both for JceStruct streams
 * and, through writeToParcel and CREATOR, for Android Parcels. The parcel path encodes with
 * writeTo into a byte array. It decodes by wrapping that array and calling readFrom on a new
 * default object, so both directions share one format.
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

public class UserLogin extends JceStruct implements Cloneable, Parcelable {
    public String sRoomId;

    public UserLogin() {
        this.sRoomId = "";
    }

    /**
     * The field starts from the empty-string default and then takes the argument, which may be
     * null.
     */
    public UserLogin(String sRoomId) {
        this.sRoomId = "";
        this.sRoomId = sRoomId;
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void display(StringBuilder sb, int i) {
        new JceDisplayer(sb, i).display(this.sRoomId, "sRoomId");
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        return JceUtil.equals(this.sRoomId, ((UserLogin) obj).sRoomId);
    }

    public String fullClassName() {
        return "com.duowan.HUYA.UserLogin";
    }

    public int hashCode() {
        // Arrays.hashCode over one element yields 31 plus the field hash; for example, a field
        // hash of 5 gives 36.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.sRoomId)});
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        // Tag 0 is optional, so input without it still decodes without error.
        this.sRoomId = jceInputStream.readString(0, false);
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        // A null room id writes nothing, which leaves tag 0 absent from the output.
        if (this.sRoomId != null) {
            jceOutputStream.write(this.sRoomId, 0);
        }
    }

    public Object clone() {
        try {
            return (UserLogin) super.clone();
        } catch (CloneNotSupportedException unused) {
            return null;
        }
    }

    public String className() {
        return "HUYA.UserLogin";
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    public static final Creator<UserLogin> CREATOR = new Creator<UserLogin>() { // from class: com.duowan.HUYA.UserLogin.1
        // This must mirror writeToParcel: the parcel holds exactly one byte array of JCE data.
        public UserLogin createFromParcel(Parcel parcel) {
            byte[] createByteArray = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(createByteArray);
            UserLogin userLogin = new UserLogin();
            userLogin.readFrom(jceInputStream);
            return userLogin;
        }

        public UserLogin[] newArray(int i) {
            return new UserLogin[i];
        }
    };
}
