/*
 * Holds an integer code and an opaque byte payload, and converts them to and from JCE bytes, with
 * iUri at tag 0 and vMsg at tag 1. For Parcel transfer, writeTo produces one byte array, and
 * CREATOR rebuilds an instance by passing that array to readFrom. For that reason the tag numbers
 * in readFrom and writeTo must stay matched.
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

public class HuyaClientInteractiveMsg extends JceStruct implements Cloneable, Parcelable {

    /**
     * This is a shared template array created on the first readFrom. Passing a byte[] picks the
     * byte-array overload of read for tag 1, and every instance reads through this same static.
     */
    static byte[] cache_vMsg;

    public int iUri = 0;
    public byte[] vMsg = null;

    public HuyaClientInteractiveMsg() {}

    public HuyaClientInteractiveMsg(int iUri, byte[] vMsg) {
        this.iUri = iUri;
        this.vMsg = vMsg;
    }

    public boolean equals(Object o) {
        if (this == o) return true;
        // A null argument or an instance of another class is never equal, because the classes must
        // match exactly.
        if (o == null || getClass() != o.getClass()) return false;

        HuyaClientInteractiveMsg temp = (HuyaClientInteractiveMsg)o;
        // vMsg is compared through JceUtil.equals rather than by reference, and hashCode hashes
        // the same two fields.
        return (JceUtil.equals(iUri, temp.iUri) && JceUtil.equals(vMsg, temp.vMsg));
    }

    public int hashCode() {
        return Arrays.hashCode(new int[] {
                JceUtil.hashCode((int) iUri),
                JceUtil.hashCode(vMsg)
        });
    }

    public void readFrom(JceInputStream _os) {
        iUri = _os.read(iUri, 0, false);
        if(cache_vMsg == null) {
            cache_vMsg = new byte[1];
            cache_vMsg[0] = 0;
        }

        // The result replaces vMsg and is not written into cache_vMsg.
        vMsg = _os.read(cache_vMsg, 1, false);
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(iUri, 0);
        // A null payload is skipped, leaving tag 1 absent, while iUri is always written.
        if(null != vMsg) {
            _os.write(vMsg, 1);
        }
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(iUri,"iUri");
        _ds.display(vMsg,"vMsg");
    }

    public String fullClassName() {
        return "com.duowan.HUYA.HuyaClientInteractiveMsg";
    }

    public String className() {
        return "HUYA.HuyaClientInteractiveMsg";
    }

    public Object clone() {
        Object object = null;
        try {
            object = super.clone();
        } catch (CloneNotSupportedException ignored) {}
        return object;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument is unused; the bytes from writeTo become one Parcel byte array for
     * createFromParcel to unwrap.
     */
    public void writeToParcel(Parcel scr, int _cf) {
        JceOutputStream _os = new JceOutputStream();
        this.writeTo(_os);
        byte _bb[] = _os.toByteArray();
        scr.writeByteArray(_bb);
    }

    public static final Creator<HuyaClientInteractiveMsg> CREATOR = new Creator<HuyaClientInteractiveMsg>() {
        public HuyaClientInteractiveMsg createFromParcel(Parcel scr) {
            byte _bb[] = scr.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(_bb);
            HuyaClientInteractiveMsg _o = new HuyaClientInteractiveMsg();
            _o.readFrom(_is);
            return _o;
        }
        public HuyaClientInteractiveMsg[] newArray(int size) {
            return new HuyaClientInteractiveMsg[size];
        }
    };
}
