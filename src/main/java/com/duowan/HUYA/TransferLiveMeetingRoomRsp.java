/*
 * Wraps the single string sMessage as a JCE struct under tag 0 and moves it across Android
 * Parcels. writeToParcel encodes it to a byte array, and CREATOR decodes that array back through
 * readFrom. equals, hashCode and display all look only at that one field.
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

public class TransferLiveMeetingRoomRsp extends JceStruct implements Cloneable, Parcelable {
    public static final Creator<TransferLiveMeetingRoomRsp> CREATOR = new Creator<TransferLiveMeetingRoomRsp>() {
        // Expects the parcel to hold exactly the byte array written by writeToParcel; the bytes
        // are wrapped and decoded into a new instance.
        public TransferLiveMeetingRoomRsp createFromParcel(Parcel _os) {
            byte[] _data = _os.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(_data);
            TransferLiveMeetingRoomRsp _jce = new TransferLiveMeetingRoomRsp();
            _jce.readFrom(_is);
            return _jce;
        }

        public TransferLiveMeetingRoomRsp[] newArray(int _size) {
            return new TransferLiveMeetingRoomRsp[_size];
        }
    };
    /**
     * Starts as the empty string; the one-argument constructor can set it to null, which writeTo
     * tolerates by skipping it.
     */
    public String sMessage = "";

    public TransferLiveMeetingRoomRsp(String sMessage) {
        this.sMessage = sMessage;
    }

    public TransferLiveMeetingRoomRsp() {
    }

    public int describeContents() {
        return 0;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        return JceUtil.equals(this.sMessage, ((TransferLiveMeetingRoomRsp) obj).sMessage);
    }

    public int hashCode() {
        // Worked example: with h the JceUtil hash of sMessage, Arrays.hashCode over the
        // one-element array yields 31 * 1 + h.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.sMessage)});
    }

    public void readFrom(JceInputStream _is) {
        // Tag 0 is read with required=false, and no current value is passed in.
        this.sMessage = _is.readString(0, false);
    }

    public void writeTo(JceOutputStream _os) {
        // A null message writes nothing, so the struct then contributes no bytes.
        if (this.sMessage != null) {
            _os.write(this.sMessage, 0);
        }
    }

    public void display(StringBuilder _os, int _level) {
        new JceDisplayer(_os, _level).display(this.sMessage, "sMessage");
    }

    /**
     * Delegates to the superclass clone; a CloneNotSupportedException becomes a null result.
     */
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    public String className() {
        return "HUYA.TransferLiveMeetingRoomRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.TransferLiveMeetingRoomRsp";
    }

    /**
     * flags is ignored; the encoded struct is stored as a single byte array that createFromParcel
     * expects to find.
     */
    public void writeToParcel(Parcel _os, int flags) {
        JceOutputStream _jos = new JceOutputStream();
        writeTo(_jos);
        _os.writeByteArray(_jos.toByteArray());
    }
}
