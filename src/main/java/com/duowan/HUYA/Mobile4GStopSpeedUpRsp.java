/*
 * Carries an int result code and a message string, encoded with JCE at tag 0 for the code and tag
 * 1 for the message, and passed through Android parcels as one encoded byte array. writeTo and
 * readFrom use the same two tags, and the parcel methods wrap exactly that encoding, so a layout
 * change has to be made in writeTo, readFrom and nowhere else.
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

public class Mobile4GStopSpeedUpRsp extends JceStruct implements Parcelable, Cloneable {

    public String className() {
        return "HUYA.Mobile4GStopSpeedUpRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.Mobile4GStopSpeedUpRsp";
    }

    public int iResp = 0;
    public String sMsg = "";
    /**
     * Runs the initializers through the setters, so a new instance holds code 0 and an empty
     * message.
     */
    public Mobile4GStopSpeedUpRsp() {

        setIResp(this.iResp);
        setSMsg(this.sMsg);
    }

    public Mobile4GStopSpeedUpRsp(int iResp, String sMsg) {

        setIResp(iResp);
        setSMsg(sMsg);
    }

    public int getIResp() {
        return this.iResp;
    }

    public void setIResp(int iResp) {

        this.iResp = iResp;
    }

    public String getSMsg() {
        return this.sMsg;
    }

    public void setSMsg(String sMsg) {

        this.sMsg = sMsg;
    }

    /**
     * Requires the identical runtime class and both fields equal under JceUtil.equals.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        Mobile4GStopSpeedUpRsp t = (Mobile4GStopSpeedUpRsp) obj;
        return (JceUtil.equals(this.iResp, t.iResp) )&&
                (JceUtil.equals(this.sMsg, t.sMsg) );
    }

    /**
     * Two per-field hashes are folded by Arrays.hashCode, matching the fields that equals
     * compares.
     */
    public int hashCode() {
        int[] array = new int[2];
        array[0] = JceUtil.hashCode(this.iResp);
        array[1] = JceUtil.hashCode(this.sMsg);
        return Arrays.hashCode(array);
    }

    /**
     * Uses super.clone(); if that throws CloneNotSupportedException, an enabled assert fails, and
     * otherwise null comes back.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false;
        }

        return o;
    }

    public void writeTo(JceOutputStream os) {
        // The code always goes out at tag 0; the message goes out at tag 1 only when it is
        // non-null.
        os.write(this.iResp, 0);

        if (null != this.sMsg) {
            os.write(this.sMsg, 1);
        }
    }

    public void readFrom(JceInputStream is) {

        // The present iResp value is given as the fallback in case tag 0 is missing.
        setIResp(is.read(this.iResp, 0, false));

        setSMsg(is.readString(1, false));
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer _os = new JceDisplayer(sb, level);
        _os.display(this.iResp, "iResp");
        _os.display(this.sMsg, "sMsg");
    }



    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream _os = new JceOutputStream();
        this.writeTo(_os);
        parcel.writeByteArray(_os.toByteArray());
    }

    public static final Creator<Mobile4GStopSpeedUpRsp> CREATOR=new Creator() {
        public Object createFromParcel(Parcel parcel) {
            return this.parseParcel(parcel);
        }

        public Object[] newArray(int size) {
            return this.createArray(size);
        }

        // Reads back the byte array, wraps it in a JceInputStream and fills a new default instance
        // through readFrom.
        public Mobile4GStopSpeedUpRsp parseParcel(Parcel parcel) {
            byte[] vData = parcel.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(vData);
            Mobile4GStopSpeedUpRsp stu = new Mobile4GStopSpeedUpRsp();
            stu.readFrom(_is);
            return stu;
        }

        public Mobile4GStopSpeedUpRsp[] createArray(int size) {
            return new Mobile4GStopSpeedUpRsp[size];
        }
    };
}
