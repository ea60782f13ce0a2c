/*
 * Holds a list of token strings and moves it to and from the JCE binary form as tag 0. writeTo and
 * readFrom define that format. The Parcelable methods reuse it by storing the encoded bytes in a
 * Parcel and decoding them into a new instance. A list left null is omitted on write.
 */
package com.duowan.HUYA;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

public class UserLoginNotify extends JceStruct implements Cloneable, Parcelable {
    /**
     * Static template shared by all instances; it is created on the first readFrom and holds one
     * empty string so the stream can tell that the list elements are strings.
     */
    static ArrayList<String> cache_sTokens;
    public ArrayList<String> sTokens;

    public UserLoginNotify() {
        // The default is null, not an empty list, so writeTo emits nothing for a freshly
        // constructed instance.
        this.sTokens = null;
    }

    public UserLoginNotify(ArrayList<String> sTokens) {
        this.sTokens = null;
        this.sTokens = sTokens;
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void display(StringBuilder sb, int i) {
        new JceDisplayer(sb, i).display(this.sTokens, "sTokens");
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        return JceUtil.equals(this.sTokens, ((UserLoginNotify) obj).sTokens);
    }

    public String fullClassName() {
        return "com.duowan.HUYA.UserLoginNotify";
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.sTokens)});
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        // The template must keep at least one element, because the reader takes the element type
        // from its first element.
        if (cache_sTokens == null) {
            cache_sTokens = new ArrayList<>();
            cache_sTokens.add("");
        }
        // The cast drops the generic type; the String template decides what the elements decode
        // as.
        this.sTokens = (ArrayList) jceInputStream.read(cache_sTokens, 0, false);
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.sTokens != null) {
            jceOutputStream.write(this.sTokens, 0);
        }
    }

    public Object clone() {
        try {
            // This is a shallow copy, so the clone and the original share the same sTokens list
            // object.
            return (UserLoginNotify) super.clone();
        } catch (CloneNotSupportedException unused) {
            return null;
        }
    }

    public String className() {
        return "HUYA.UserLoginNotify";
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    public static final Creator<UserLoginNotify> CREATOR = new Creator<UserLoginNotify>() { // from class: com.duowan.HUYA.UserLoginNotify.1
        public UserLoginNotify createFromParcel(Parcel parcel) {
            byte[] createByteArray = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(createByteArray);
            UserLoginNotify userLoginNotify = new UserLoginNotify();
            userLoginNotify.readFrom(jceInputStream);
            return userLoginNotify;
        }

        public UserLoginNotify[] newArray(int i) {
            return new UserLoginNotify[i];
        }
    };
}
