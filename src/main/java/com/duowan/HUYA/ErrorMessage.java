/*
 * Carries a single message string in Jce form. writeTo writes the string at tag 0 when it is not
 * null, readFrom reads tag 0 back, and the Parcel methods wrap those two calls in one byte array.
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

public class ErrorMessage extends JceStruct implements Cloneable, Parcelable {
    /**
     * Starts empty rather than null, so a default instance still writes tag 0.
     */
    public String sMessage = "";

    public ErrorMessage() {
    }

    public ErrorMessage(String sMessage) {
        this.sMessage = sMessage;
    }

    public String className() {
        return "HUYA.ErrorMessage";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.ErrorMessage";
    }

    public void writeTo(JceOutputStream _os) {
        if (this.sMessage != null) {
            _os.write(this.sMessage, 0);
        }
    }

    public void readFrom(JceInputStream _is) {
        // The field is overwritten with whatever readString yields. The initial empty string is
        // not used as a fallback.
        this.sMessage = _is.readString(0, false);
    }

    public void display(StringBuilder _os, int _level) {
        new JceDisplayer(_os, _level).display(this.sMessage, "sMessage");
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        // Only the message decides equality, so two instances holding equal strings are equal.
        return JceUtil.equals(this.sMessage, ((ErrorMessage) o).sMessage);
    }

    public int hashCode() {
        // A one-entry array gives 31+h, where h is JceUtil's hash of the message.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.sMessage)});
    }

    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    public int describeContents() {
        // Returning 0 tells Android that the parcel holds no file descriptors.
        return 0;
    }

    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        parcel.writeByteArray(_os.toByteArray());
    }

    public static final Creator<ErrorMessage> CREATOR = new Creator<ErrorMessage>() {
        public ErrorMessage createFromParcel(Parcel parcel) {
            byte[] byteArray = parcel.createByteArray();
            JceInputStream _is = new JceInputStream();
            // The bytes go to the stream through warp, and then readFrom decodes them into a fresh
            // default instance.
            _is.warp(byteArray);
            ErrorMessage _r = new ErrorMessage();
            _r.readFrom(_is);
            return _r;
        }

        public ErrorMessage[] newArray(int size) {
            return new ErrorMessage[size];
        }
    };
}
