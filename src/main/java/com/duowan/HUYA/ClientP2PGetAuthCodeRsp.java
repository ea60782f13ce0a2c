/*
 * Holds an auth-code reply made of a code string, an expiry stored as a long and a message string,
 * at JCE tags 0, 1 and 2. The object can be carried either as JCE bytes or inside an Android
 * Parcel. The Parcel path does not write the fields one by one. writeToParcel encodes the object
 * with writeTo into a byte array, and CREATOR decodes that array with readFrom, so both paths
 * share one byte layout. Unlike its sibling structs, this class has no setters or getters; it
 * assigns the public fields directly.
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

public class ClientP2PGetAuthCodeRsp extends JceStruct implements Cloneable, Parcelable {
    public String sAuthCode = "";
    public long lExpire = 0;
    public String sMessage = "";

    /**
     * Keeps the field initializers: empty code and message, and an expiry of 0.
     */
    public ClientP2PGetAuthCodeRsp() {
    }

    public ClientP2PGetAuthCodeRsp(String sAuthCode, long lExpire, String sMessage) {
        this.sAuthCode = sAuthCode;
        this.lExpire = lExpire;
        this.sMessage = sMessage;
    }

    public String className() {
        return "HUYA.ClientP2PGetAuthCodeRsp";
    }

    @Override // java.lang.Object
    public Object clone() {
        try {
            return (ClientP2PGetAuthCodeRsp) super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void display(StringBuilder _os, int _level) {
        JceDisplayer jceDisplayer = new JceDisplayer(_os, _level);
        jceDisplayer.display(this.sAuthCode, "sAuthCode");
        jceDisplayer.display(this.lExpire, "lExpire");
        jceDisplayer.display(this.sMessage, "sMessage");
    }

    @Override
    public boolean equals(Object _o) {
        if (this == _o) {
            return true;
        }
        if (_o != null && getClass() == _o.getClass()) {
            ClientP2PGetAuthCodeRsp clientP2PGetAuthCodeRsp = (ClientP2PGetAuthCodeRsp) _o;
            return JceUtil.equals(this.sAuthCode, clientP2PGetAuthCodeRsp.sAuthCode) && JceUtil.equals(this.lExpire, clientP2PGetAuthCodeRsp.lExpire) && JceUtil.equals(this.sMessage, clientP2PGetAuthCodeRsp.sMessage);
        }
        return false;
    }

    public String fullClassName() {
        return "com.duowan.HUYA.ClientP2PGetAuthCodeRsp";
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.sAuthCode), JceUtil.hashCode(this.lExpire), JceUtil.hashCode(this.sMessage)});
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void readFrom(JceInputStream _is) {
        this.sAuthCode = _is.readString(0, false);
        // The current lExpire is handed to the stream along with tag 1; on a new object that value
        // is 0.
        this.lExpire = _is.read(this.lExpire, 1, false);
        this.sMessage = _is.readString(2, false);
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void writeTo(JceOutputStream _os) {
        String str = this.sAuthCode;
        if (str != null) {
            _os.write(str, 0);
        }
        // The long is written every time, unlike the two strings, which are dropped when null; an
        // expiry of 0 is still encoded under tag 1.
        _os.write(this.lExpire, 1);
        String str2 = this.sMessage;
        if (str2 != null) {
            _os.write(str2, 2);
        }
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel dest, int flags) {
        // Encodes through writeTo into a new stream and stores the result as one byte array.
        // createFromParcel must read it back with createByteArray in that same shape.
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        dest.writeByteArray(_os.toByteArray());
    }

    public static final Parcelable.Creator<ClientP2PGetAuthCodeRsp> CREATOR = new Parcelable.Creator<ClientP2PGetAuthCodeRsp>() {

        @Override // android.os.Parcelable.Creator
        public ClientP2PGetAuthCodeRsp createFromParcel(Parcel source) {
            // Takes the byte array written by writeToParcel, wraps it in a JCE input stream and
            // decodes it with readFrom into a new default instance.
            byte[] _b = source.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(_b);
            ClientP2PGetAuthCodeRsp _jce = new ClientP2PGetAuthCodeRsp();
            _jce.readFrom(_is);
            return _jce;
        }

        @Override // android.os.Parcelable.Creator
        public ClientP2PGetAuthCodeRsp[] newArray(int size) {
            // Part of the Parcelable contract; returns an array of the requested size with every
            // slot null.
            return new ClientP2PGetAuthCodeRsp[size];
        }
    };
}
