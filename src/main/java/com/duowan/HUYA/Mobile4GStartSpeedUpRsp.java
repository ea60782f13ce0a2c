/*
 * Carries an int result code, a correlation string and a message string, and moves them between
 * JCE tagged binary form and Android parcels. writeTo and readFrom must agree on tags 0, 1 and 2,
 * so changing a tag on one side means changing it on the other. The parcel route goes through the
 * JCE encoding: writeToParcel calls writeTo and stores the bytes, and CREATOR wraps those bytes
 * and runs readFrom on a fresh instance.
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

public class Mobile4GStartSpeedUpRsp extends JceStruct implements Parcelable, Cloneable{

    public String className() {
        return "HUYA.Mobile4GStartSpeedUpRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.Mobile4GStartSpeedUpRsp";
    }



    public int iResp = 0;
    public String sCorrelationId = "";
    public String sMsg = "";

    /**
     * Sends the field initializers through the setters, so a new instance starts with code 0 and
     * two empty strings.
     */
    public Mobile4GStartSpeedUpRsp() {

        setIResp(this.iResp);
        setSCorrelationId(this.sCorrelationId);
        setSMsg(this.sMsg);
    }

    public Mobile4GStartSpeedUpRsp(int iResp, String sCorrelationId, String sMsg) {

        setIResp(iResp);
        setSCorrelationId(sCorrelationId);
        setSMsg(sMsg);
    }

    public int getIResp() {
        return this.iResp;
    }

    public void setIResp(int iResp) {
        this.iResp = iResp;
    }

    public String getSCorrelationId() {
        return this.sCorrelationId;
    }

    public void setSCorrelationId(String sCorrelationId) {
        this.sCorrelationId = sCorrelationId;
    }

    public String getSMsg() {
        return this.sMsg;
    }

    public void setSMsg(String sMsg) {
        this.sMsg = sMsg;
    }

    /**
     * Matches only an object of exactly this runtime class (getClass, not instanceof) whose three
     * fields all compare equal under JceUtil.equals; hashCode must cover the same fields.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        Mobile4GStartSpeedUpRsp t = (Mobile4GStartSpeedUpRsp) obj;
        return (JceUtil.equals(this.iResp, t.iResp) )&&
                (JceUtil.equals(this.sCorrelationId, t.sCorrelationId) )&&
                (JceUtil.equals(this.sMsg, t.sMsg) );
    }

    /**
     * Hashes each field with JceUtil and folds the three ints with Arrays.hashCode, so objects
     * equal under equals hash alike.
     */
    public int hashCode() {
        int[] array = new int[3];
        array[0] = JceUtil.hashCode(this.iResp);
        array[1] = JceUtil.hashCode(this.sCorrelationId);
        array[2] = JceUtil.hashCode(this.sMsg);
        return Arrays.hashCode(array);
    }

    /**
     * The copy comes from super.clone(); if CloneNotSupportedException is raised, the assert fires
     * only when assertions are enabled, and otherwise null is returned.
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
        // The int is written on every call, while each string is skipped when null, which leaves
        // its tag out of the encoded bytes.
        os.write(this.iResp, 0);

        if (null != this.sCorrelationId) {
            os.write(this.sCorrelationId, 1);
        }

        if (null != this.sMsg) {
            os.write(this.sMsg, 2);
        }
    }

    public void readFrom(JceInputStream is) {

        // required is false, so the current field value is passed as the stream's fallback for an
        // absent tag 0.
        setIResp(is.read(this.iResp, 0, false));

        setSCorrelationId(is.readString(1, false));

        setSMsg(is.readString(2, false));
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer _os = new JceDisplayer(sb, level);
        _os.display(this.iResp, "iResp");
        _os.display(this.sCorrelationId, "sCorrelationId");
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

    public static final Creator<Mobile4GStartSpeedUpRsp> CREATOR=new Creator() {
        public Object createFromParcel(Parcel parcel) {
            return this.parseParcel(parcel);
        }

        public Object[] newArray(int size) {
            return this.createArray(size);
        }

        // Reverses writeToParcel: reads the byte array, wraps it in a JceInputStream and decodes
        // it into a new default instance, so an absent int tag leaves 0 in place.
        public Mobile4GStartSpeedUpRsp parseParcel(Parcel parcel) {
            byte[] vData = parcel.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(vData);
            Mobile4GStartSpeedUpRsp stu = new Mobile4GStartSpeedUpRsp();
            stu.readFrom(_is);
            return stu;
        }

        public Mobile4GStartSpeedUpRsp[] createArray(int size) {
            return new Mobile4GStartSpeedUpRsp[size];
        }
    };
}
