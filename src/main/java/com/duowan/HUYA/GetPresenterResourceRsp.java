/*
 * Carries one list of PresenterResourceConf entries under JCE tag 0 and moves it through JCE
 * streams and Android Parcels. readFrom decodes the list using a shared one-element template list,
 * and writeTo encodes it only when it is non-null. The Parcel methods wrap that same byte
 * encoding, so stream and Parcel transfer share one format.
 */
package com.duowan.HUYA;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

public class GetPresenterResourceRsp extends JceStruct implements Cloneable, Parcelable {
    public ArrayList<PresenterResourceConf> vConf = null;

    /**
     * Shared by all instances and filled once with a single default element, from which the
     * decoder learns the list's element type.
     */
    static ArrayList<PresenterResourceConf> cache_vConf;


    @Override
    public void readFrom(JceInputStream jceInputStream) {
        if (null == cache_vConf) {
            cache_vConf = new ArrayList<PresenterResourceConf>();
            PresenterResourceConf conf = new PresenterResourceConf();
            cache_vConf.add(conf);
        }
        // Tag 0 is read as optional, so a stream without it does not make decoding throw.
        this.vConf = (ArrayList<PresenterResourceConf>) jceInputStream.read(cache_vConf, 0, false);

    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        // A null list is omitted entirely rather than written as an empty list.
        if (null != this.vConf) {
            jceOutputStream.write(this.vConf, 0);
        }

    }

    @Override
    public void display(StringBuilder stringBuilder, int paramInt) {
        JceDisplayer localJceDisplayer = new JceDisplayer(stringBuilder, paramInt);
        localJceDisplayer.display(this.vConf, "vConf");
    }

    @Override
    public boolean equals(Object paramObject) {
        if (this == paramObject) {
            return true;
        }
        if (paramObject == null || getClass() != paramObject.getClass()) {
            return false;
        }
        GetPresenterResourceRsp localGetPresenterResourceRsp = (GetPresenterResourceRsp) paramObject;
        // Equality and the hash below depend only on vConf, so two responses with equal lists
        // count as equal.
        return JceUtil.equals(this.vConf, localGetPresenterResourceRsp.vConf);
    }

    @Override
    public int hashCode() {
        int[] val = {JceUtil.hashCode(this.vConf)};
        return Arrays.hashCode(val);
    }

    @Override
    public Object clone() {
        try {
            // If the superclass clone throws CloneNotSupportedException, the method returns null
            // instead of propagating the exception.
            return super.clone();
        } catch (CloneNotSupportedException localCloneNotSupportedException) {
        }
        return null;
    }

    public String className() {
        return "HUYA.GetPresenterResourceRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetPresenterResourceRsp";
    }


    public GetPresenterResourceRsp() {
    }

    public GetPresenterResourceRsp(ArrayList<PresenterResourceConf> vConf) {
        this.vConf = vConf;
    }


    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int i) {
        // The flags argument is ignored; the response is JCE-encoded with writeTo and stored as a
        // single byte array.
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    public static final Parcelable.Creator<GetPresenterResourceRsp> CREATOR = new Parcelable.Creator<GetPresenterResourceRsp>() {
        public GetPresenterResourceRsp createFromParcel(Parcel parcel) {
            // Reverses writeToParcel by wrapping the byte array in a JceInputStream and decoding
            // it through readFrom, so both sides must agree on tag 0.
            byte[] buff = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(buff);
            GetPresenterResourceRsp jceStruct = new GetPresenterResourceRsp();
            jceStruct.readFrom(jceInputStream);
            return jceStruct;
        }

        public GetPresenterResourceRsp[] newArray(int i) {
            return new GetPresenterResourceRsp[i];
        }
    };

}
