/*
 * Response message with five JCE fields: a return code at tag 0, lPid at tag 1, a list of
 * ItemTallyRecord at tag 2, a message string at tag 3 and lExeTime at tag 4. writeTo and readFrom
 * must keep this tag numbering in step. equals, hashCode and display walk the same five fields in
 * the same order. It can also be put in an Android Parcel: writeToParcel stores the JCE bytes, and
 * CREATOR decodes them into a fresh instance with readFrom.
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
import java.util.Arrays;

public class GetLiveItemTallyRsp extends JceStruct implements Cloneable, Parcelable {

    public GetLiveItemTallyRsp() {
        setIReturnCode(iReturnCode);
        setLPid(lPid);
        setVRecords(vRecords);
        setSMessage(sMessage);
        setLExeTime(lExeTime);
    }

    public String className() {
        return "HUYA.GetLiveItemTallyRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetLiveItemTallyRsp";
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

    public long getLExeTime() {
        return lExeTime;
    }

    public void setLExeTime(long lExeTime) {
        this.lExeTime = lExeTime;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream){

        // The three primitive fields at tags 0, 1 and 4 are always written, even when zero. Only
        // the list and the string can be skipped, and only when null.
        jceOutputStream.write(iReturnCode, 0);
        jceOutputStream.write(lPid, 1);
        if (vRecords != null)  {
            jceOutputStream.write(vRecords, 2);
        }
        if (sMessage != null)  {
            jceOutputStream.write(sMessage, 3);
        }
        jceOutputStream.write(lExeTime, 4);

    }

    @Override
    public void readFrom(JceInputStream jceInputStream){
        setIReturnCode(jceInputStream.read(iReturnCode, 0, false));
        setLPid(jceInputStream.read(lPid, 1, false));
        // The list prototype holds one default ItemTallyRecord so the stream can learn the element
        // type, which generic erasure hides at run time. It is static, built once on the first
        // read and shared by every instance.
        if(cache_vRecords == null){
            cache_vRecords = new ArrayList<>();
            ItemTallyRecord _element_cache_vRecords;
            _element_cache_vRecords = new ItemTallyRecord();
            cache_vRecords.add(_element_cache_vRecords);
        }
        // The cast is unchecked: it relies on the stream returning a list shaped like the
        // prototype.
        setVRecords((ArrayList<ItemTallyRecord>)jceInputStream.read(cache_vRecords, 2, false));
        setSMessage(jceInputStream.readString(3, false));
        // Numeric fields pass their current value as the default, so a missing tag leaves them
        // unchanged. For example, a stream holding only tags 0 and 3 fills iReturnCode and
        // sMessage, while lPid and lExeTime stay 0.
        setLExeTime(jceInputStream.read(lExeTime, 4, false));
    }

    public GetLiveItemTallyRsp(int iReturnCode, long lPid, ArrayList<ItemTallyRecord> vRecords, String sMessage, long lExeTime) {
        setIReturnCode(iReturnCode);
        setLPid(lPid);
        setVRecords(vRecords);
        setSMessage(sMessage);
        setLExeTime(lExeTime);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }


        GetLiveItemTallyRsp s = (GetLiveItemTallyRsp) o;

        return true
        && JceUtil.equals(this.iReturnCode, s.iReturnCode)
        && JceUtil.equals(this.lPid, s.lPid)
        && JceUtil.equals(this.vRecords, s.vRecords)
        && JceUtil.equals(this.sMessage, s.sMessage)
        && JceUtil.equals(this.lExeTime, s.lExeTime)
        ;
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    @Override
    public int hashCode() {

        // The hash mixes the five field hashes in the same order that equals compares them, so
        // equal responses hash alike.
        final int[] _array = {JceUtil.hashCode(iReturnCode), JceUtil.hashCode(lPid), JceUtil.hashCode(vRecords), JceUtil.hashCode(sMessage), JceUtil.hashCode(lExeTime)};

        return Arrays.hashCode(_array);
    }

    @Override
    public void display(StringBuilder sb, int level) {

        JceDisplayer ds = new JceDisplayer(sb, level);

        ds.display(iReturnCode, "iReturnCode");
        ds.display(lPid, "lPid");
        ds.display(vRecords, "vRecords");
        ds.display(sMessage, "sMessage");
        ds.display(lExeTime, "lExeTime");

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The parcel holds the full JCE encoding as one byte array, so any tag change applies to
        // both forms.
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        out.writeByteArray(jceOutputStream.toByteArray());
    }

    public static final Creator<GetLiveItemTallyRsp> CREATOR = new Creator<GetLiveItemTallyRsp>(){
        @Override
        public GetLiveItemTallyRsp createFromParcel(Parcel in) {
            byte[] buffer = in.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(buffer);
            GetLiveItemTallyRsp data = new GetLiveItemTallyRsp();
            data.readFrom(jceInputStream);
            return data;
        }
        @Override
        public GetLiveItemTallyRsp[] newArray(int size) {
            return new GetLiveItemTallyRsp[size];
        }
    };

    public int iReturnCode = 0;

    public long lPid = 0;

    /**
     * A default-built response has no list, and getVRecords returns null until a list is set or
     * decoded.
     */
    public ArrayList<ItemTallyRecord> vRecords = null;

    public String sMessage = "";

    public long lExeTime = 0;

    static ArrayList<ItemTallyRecord> cache_vRecords;

}
