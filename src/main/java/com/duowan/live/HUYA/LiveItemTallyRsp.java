/*
 * Holds a response of an int return code, a long lPid, a list of ItemTallyRecord entries and a
 * message string under JCE tags 0 to 3. It also serialises into a Parcel as a single JCE byte
 * array. readFrom decodes the list through a static prototype list holding one empty record. That
 * list is created on the first read and shared by all instances. writeTo always emits the two
 * numeric tags but skips the list and message when they are null.
 */
package com.duowan.live.HUYA;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;

public class LiveItemTallyRsp extends JceStruct implements Cloneable, Parcelable {

    public int iReturnCode = 0;

    public long lPid = 0;

    /**
     * Starts null, so a freshly constructed response writes no tag 2 until a list is set.
     */
    public ArrayList<ItemTallyRecord> vRecords = null;

    /**
     * Defaults to an empty string, so tag 3 is written unless the message is explicitly set to
     * null.
     */
    public String sMessage = "";

    public LiveItemTallyRsp() {
        setIReturnCode(iReturnCode);
        setLPid(lPid);
        setVRecords(vRecords);
        setSMessage(sMessage);
    }

    public LiveItemTallyRsp(int iReturnCode, long lPid, ArrayList<ItemTallyRecord> vRecords, String sMessage) {
        setIReturnCode(iReturnCode);
        setLPid(lPid);
        setVRecords(vRecords);
        setSMessage(sMessage);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(iReturnCode, "iReturnCode");
        _ds.display(lPid, "lPid");
        _ds.display(vRecords, "vRecords");
        _ds.display(sMessage, "sMessage");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        LiveItemTallyRsp that = (LiveItemTallyRsp) o;
        // Compares fields in tag order, with the return code first. Two responses differing only
        // in message are still unequal.
        if (!JceUtil.equals(this.iReturnCode, that.iReturnCode)) {
            return false;
        }
        if (!JceUtil.equals(this.lPid, that.lPid)) {
            return false;
        }
        if (!JceUtil.equals(this.vRecords, that.vRecords)) {
            return false;
        }
        if (!JceUtil.equals(this.sMessage, that.sMessage)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int _h = 1;
        // Each step computes h = 31 * h + fieldHash starting from 1, so swapping two field values
        // usually changes the result.
        _h = prime * _h + JceUtil.hashCode(this.iReturnCode);
        _h = prime * _h + JceUtil.hashCode(this.lPid);
        _h = prime * _h + JceUtil.hashCode(this.vRecords);
        _h = prime * _h + JceUtil.hashCode(this.sMessage);
        return _h;
    }

    @Override
    public Object clone() {
        // Returns null when super.clone throws, since the exception is swallowed.
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
        }
        return o;
    }

    public void readFrom(JceInputStream _is) {
        // Both numeric reads fall back to the current field value when their tag is absent,
        // because required is false.
        this.setIReturnCode(_is.read(this.iReturnCode, 0, false));
        this.setLPid(_is.read(this.lPid, 1, false));
        // The one-element template gives the stream an ItemTallyRecord to use as the entry type.
        // It is built only when the static is still null.
        if (null == cache_vRecords) {
            cache_vRecords = new ArrayList<ItemTallyRecord>();
            cache_vRecords.add(new ItemTallyRecord());
        }
        this.setVRecords((ArrayList<ItemTallyRecord>) _is.read(cache_vRecords, 2, false));
        // Reads the message last. Its tag 3 must stay in step with writeTo.
        this.setSMessage(_is.readString(3, false));
    }

    public void writeTo(JceOutputStream _os) {
        // The return code and lPid are written on every call, even when they are 0.
        _os.write(this.iReturnCode, 0);
        _os.write(this.lPid, 1);
        if (null != this.vRecords) {
            _os.write(this.vRecords, 2);
        }
        if (null != this.sMessage) {
            _os.write(this.sMessage, 3);
        }
    }

    public int getIReturnCode() {
        return iReturnCode;
    }

    public void setIReturnCode(int iReturnCode) {
        this.iReturnCode = iReturnCode;
    }

    public long getLPid() {
        return lPid;
    }

    public void setLPid(long lPid) {
        this.lPid = lPid;
    }

    public ArrayList<ItemTallyRecord> getVRecords() {
        return vRecords;
    }

    public void setVRecords(ArrayList<ItemTallyRecord> vRecords) {
        this.vRecords = vRecords;
    }

    public String getSMessage() {
        return sMessage;
    }

    public void setSMessage(String sMessage) {
        this.sMessage = sMessage;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel( Parcel parcel, int i) {
        // Encodes through writeTo into one byte array. The CREATOR depends on this exact layout.
        JceOutputStream jos = new JceOutputStream();
        writeTo(jos);
        parcel.writeByteArray(jos.toByteArray());
    }

    public static final Creator<LiveItemTallyRsp> CREATOR = new Creator<LiveItemTallyRsp>() {
        @Override
        public LiveItemTallyRsp createFromParcel( Parcel parcel) {
            // Decodes into a new instance, so fields whose tags are missing keep the constructor
            // defaults.
            byte[] bytes = parcel.createByteArray();
            JceInputStream jis = new JceInputStream();
            jis.warp(bytes);
            LiveItemTallyRsp stat = new LiveItemTallyRsp();
            stat.readFrom(jis);
            return stat;
        }

        @Override
        public LiveItemTallyRsp[] newArray(int i) {
            return new LiveItemTallyRsp[i];
        }
    };

    /**
     * This static template is shared by every instance and is created only by the first readFrom
     * call.
     */
    static ArrayList<ItemTallyRecord> cache_vRecords;

    public String className() {
        return "HUYA.LiveItemTallyRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.LiveItemTallyRsp";
    }

}
