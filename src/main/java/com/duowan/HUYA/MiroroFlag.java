/*
 * Holds two strings, sName and sUrl, and encodes them in the JCE tag format: writeTo puts them on
 * tags 0 and 1, and readFrom reads those tags back. writeToParcel and CREATOR wrap that same
 * encoding in one byte array, so Android parceling and JCE share a single layout. equals and
 * hashCode both cover the same two fields, so equal flags hash alike.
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

public class MiroroFlag extends JceStruct implements Cloneable, Parcelable {
    public String sName;
    public String sUrl;
    public static final Parcelable.Creator<MiroroFlag> CREATOR;

    static {
        // Reverses writeToParcel: the parcel holds one byte array of JCE data, which is wrapped in
        // a stream and decoded by readFrom into a fresh default flag.
        CREATOR = new Parcelable.Creator<MiroroFlag>() {
            @Override
            public MiroroFlag createFromParcel(Parcel parcel) {
                byte[] bytes = parcel.createByteArray();
                JceInputStream stream = new JceInputStream();
                stream.warp(bytes);
                MiroroFlag flag = new MiroroFlag();
                flag.readFrom(stream);
                return flag;
            }

            @Override
            public MiroroFlag[] newArray(int size) {
                return new MiroroFlag[size];
            }
        };
    }

    public MiroroFlag() {
        super();
        this.sName = "";
        this.sUrl = "";
    }

    public MiroroFlag(String sName, String sUrl) {
        super();
        this.sName = sName;
        this.sUrl = sUrl;
    }

    public String className() {
        return "HUYA.MiroroFlag";
    }

    @Override
    public Object clone() {
        Object copy = null;
        try {
            // If the superclass throws CloneNotSupportedException, the catch does nothing and the
            // method returns null.
            copy = super.clone();
        }
        catch(CloneNotSupportedException e) {
        }

        return copy;
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.sName, "sName");
        displayer.display(this.sUrl, "sUrl");
    }

    @Override
    public boolean equals(Object o) {
        boolean result = true;
        if(this == o) {
            return result;
        }

        if(o == null) {
            return false;
        }

        // Needs an exact class match, so a subclass instance never equals a MiroroFlag.
        if(this.getClass() != (o.getClass())) {
            return false;
        }

        MiroroFlag other = (MiroroFlag) o;
        if(!JceUtil.equals(this.sName, other.sName) || !JceUtil.equals(this.sUrl, other.sUrl)) {
            result = false;
        }

        return result;
    }

    public String fullClassName() {
        return "com.duowan.HUYA.MiroroFlag";
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode starts from 1 and folds in each field hash as 31*result+h, giving
        // 31*(31+a)+b. With a=1 and b=2 the result is 994, and swapping the two values changes the
        // hash.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.sName), JceUtil.hashCode(this.sUrl)});
    }

    @Override
    public void readFrom(JceInputStream stream) {
        // Both tags are read as not required, so bytes written while a string was null, and
        // therefore lacking that tag, still decode.
        this.sName = stream.readString(0, false);
        this.sUrl = stream.readString(1, false);
    }

    @Override
    public void writeTo(JceOutputStream stream) {
        // A null string is left out of the stream, so its tag is simply absent rather than encoded
        // as empty.
        if(this.sName != null) {
            stream.write(this.sName, 0);
        }

        if(this.sUrl != null) {
            stream.write(this.sUrl, 1);
        }
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Encodes through writeTo into a new stream and stores the whole result as one byte array,
        // the exact form CREATOR unpacks.
        JceOutputStream stream = new JceOutputStream();
        this.writeTo(stream);
        parcel.writeByteArray(stream.toByteArray());
    }
}
