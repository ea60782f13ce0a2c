/*
 * Describes a request naming a user, a package id and a material type, encoded with Jce under tags
 * 0 to 2. It also implements Parcelable by storing that Jce encoding as a single byte array in the
 * Parcel and decoding it into a new instance in CREATOR, so both transports share one field
 * layout. equals and hashCode use all three fields.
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

public class GetVideoSDKMaterialPkgAbstractReq extends JceStruct implements Cloneable, Parcelable {
    public UserId tId = null;

    public long lPkgId = 0;

    public int iMaterialType = 0;

    public GetVideoSDKMaterialPkgAbstractReq() {

    }

    /**
     * tId is stored by reference, not copied.
     */
    public GetVideoSDKMaterialPkgAbstractReq(UserId tId, long lPkgId, int iMaterialType) {
        this.tId = tId;
        this.lPkgId = lPkgId;
        this.iMaterialType = iMaterialType;
    }

    public String className() {
        return "HUYA.GetVideoSDKMaterialPkgAbstractReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetVideoSDKMaterialPkgAbstractReq";
    }

    @Override
    public void writeTo(JceOutputStream jceoutputstream) {
        if (tId != null) {
            jceoutputstream.write(this.tId, 0);
        }
        jceoutputstream.write(lPkgId, 1);
        jceoutputstream.write(iMaterialType, 2);
    }

    @Override
    public void readFrom(JceInputStream jcereadstream) {
        // The sample UserId tells the decoder what to build for tag 0; it is created on the first
        // read and shared afterwards.
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        tId = (UserId) jcereadstream.read(cache_tId, 0, false);
        // The current values act as defaults, so a missing tag leaves the field as it was.
        lPkgId = jcereadstream.read(lPkgId, 1, false);
        iMaterialType = jcereadstream.read(iMaterialType, 2, false);
    }

    @Override
    public void display(StringBuilder stringbuilder, int i) {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        jcedisplayer.display(tId, "tId");
        jcedisplayer.display(lPkgId, "lPkgId");
        jcedisplayer.display(iMaterialType, "iMaterialType");
    }

    @Override
    public int hashCode() {
        // Three hashes are folded as 31*(31*(31+a)+b)+c, over the same fields equals compares.
        return Arrays.hashCode(new int[]{
                JceUtil.hashCode(tId), JceUtil.hashCode(lPkgId), JceUtil.hashCode(iMaterialType)
        });
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (null == obj || getClass() != obj.getClass()) {
            return false;
        }
        GetVideoSDKMaterialPkgAbstractReq that = (GetVideoSDKMaterialPkgAbstractReq) obj;
        return (JceUtil.equals(tId, that.tId) && JceUtil.equals(lPkgId, that.lPkgId)
                && JceUtil.equals(iMaterialType, that.iMaterialType));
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
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream jos = new JceOutputStream();
        writeTo(jos);
        parcel.writeByteArray(jos.toByteArray());
    }

    public static final Creator<GetVideoSDKMaterialPkgAbstractReq> CREATOR = new Creator<GetVideoSDKMaterialPkgAbstractReq>() {
        @Override
        public GetVideoSDKMaterialPkgAbstractReq createFromParcel(Parcel parcel) {
            byte[] bytes = parcel.createByteArray();
            JceInputStream jis = new JceInputStream();
            jis.warp(bytes);
            // readFrom fills a new instance, so any numeric tag absent from the bytes leaves
            // lPkgId or iMaterialType at 0.
            GetVideoSDKMaterialPkgAbstractReq tmp = new GetVideoSDKMaterialPkgAbstractReq();
            tmp.readFrom(jis);
            return tmp;
        }

        @Override
        public GetVideoSDKMaterialPkgAbstractReq[] newArray(int i) {
            return new GetVideoSDKMaterialPkgAbstractReq[i];
        }
    };

    /**
     * Shared decoding sample for tag 0, never written out and not part of any instance's state.
     */
    static UserId cache_tId;
}
