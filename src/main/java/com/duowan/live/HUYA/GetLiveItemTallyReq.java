/*
 * Request message with a user id at JCE tag 0 and a long lPid at tag 1, which can also travel in
 * an Android Parcel. writeTo and readFrom define the JCE form. writeToParcel reuses writeTo to
 * produce a byte array, and CREATOR reverses it by wrapping those bytes and calling readFrom on a
 * fresh instance. The parcel form is therefore the JCE bytes, and any tag change affects both
 * forms. equals, hashCode and display cover the same two fields.
 */
package com.duowan.live.HUYA;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class GetLiveItemTallyReq extends JceStruct implements Cloneable, Parcelable {

    public GetLiveItemTallyReq() {
        setTUserId(tUserId);
        setLPid(lPid);
    }

    public String className() {
        return "HUYA.GetLiveItemTallyReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetLiveItemTallyReq";
    }

    public com.duowan.HUYA.UserId getTUserId() {
        return tUserId;
    }

    public void setTUserId(com.duowan.HUYA.UserId tUserId) {
        this.tUserId = tUserId;
    }

    public long getLPid() {
        return lPid;
    }

    public void setLPid(long lPid) {
        this.lPid = lPid;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream){

        if (tUserId != null)  {
            jceOutputStream.write(tUserId, 0);
        }
        // lPid is a primitive, so it is always written: a default request still carries tag 1 with
        // the value 0.
        jceOutputStream.write(lPid, 1);

    }

    @Override
    public void readFrom(JceInputStream jceInputStream){
        // The static prototype is built once on the first read and shared by every instance. It
        // only tells the stream which type tag 0 decodes to.
        if(cache_tUserId == null){
            cache_tUserId = new com.duowan.HUYA.UserId();
        }
        setTUserId((com.duowan.HUYA.UserId)jceInputStream.read(cache_tUserId, 0, false));
        // The current lPid is passed as the default, so when tag 1 is absent the field keeps its
        // value, which is 0 for a fresh instance.
        setLPid(jceInputStream.read(lPid, 1, false));
    }

    public GetLiveItemTallyReq(com.duowan.HUYA.UserId tUserId, long lPid) {
        setTUserId(tUserId);
        setLPid(lPid);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }


        GetLiveItemTallyReq s = (GetLiveItemTallyReq) o;

        return true
        && JceUtil.equals(this.tUserId, s.tUserId)
        && JceUtil.equals(this.lPid, s.lPid)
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

        final int[] _array = {JceUtil.hashCode(tUserId), JceUtil.hashCode(lPid)};

        return Arrays.hashCode(_array);
    }

    @Override
    public void display(StringBuilder sb, int level) {

        JceDisplayer ds = new JceDisplayer(sb, level);

        ds.display(tUserId, "tUserId");
        ds.display(lPid, "lPid");

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The parcel gets one byte array holding the whole JCE encoding; flags are not used.
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        out.writeByteArray(jceOutputStream.toByteArray());
    }

    public static final Creator<GetLiveItemTallyReq> CREATOR = new Creator<GetLiveItemTallyReq>(){
        @Override
        public GetLiveItemTallyReq createFromParcel(Parcel in) {
            // This reads back the single byte array written by writeToParcel. readFrom then fills
            // a default instance, so fields missing from the bytes keep their defaults.
            byte[] buffer = in.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(buffer);
            GetLiveItemTallyReq data = new GetLiveItemTallyReq();
            data.readFrom(jceInputStream);
            return data;
        }
        @Override
        public GetLiveItemTallyReq[] newArray(int size) {
            return new GetLiveItemTallyReq[size];
        }
    };

    public com.duowan.HUYA.UserId tUserId = null;

    public long lPid = 0;

    static com.duowan.HUYA.UserId cache_tUserId;

}
