/*
 * Holds a response made of a message string under tag 0 and a list of PresenterSignChannelRcmd
 * entries under tag 1, with JCE encode and decode plus Android Parcel support. readFrom reads the
 * string first and then the list, using a shared one-element template list to give the decoder the
 * element type. writeTo emits the same tags in the same order and skips null fields. Parcels carry
 * the JCE bytes as a single array, so Parcel and stream transfer share one format.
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

public class GetPresenterSignRecommendationRsp extends JceStruct implements Cloneable, Parcelable {
    /**
     * Defaults to an empty string rather than null, so a default-constructed response still writes
     * tag 0.
     */
    public String sMessage = "";
    public ArrayList<PresenterSignChannelRcmd> vRcmdChannel = null;

    /**
     * Shared by all instances and filled once with one default element, from which the decoder
     * learns the list's element type.
     */
    static ArrayList<PresenterSignChannelRcmd> cache_vRcmdChannel;


    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // Read as optional; unlike the list, this field needs no template because readString
        // already fixes the type.
        this.sMessage = jceInputStream.readString(0, false);

        if (null == cache_vRcmdChannel) {
            cache_vRcmdChannel = new ArrayList<PresenterSignChannelRcmd>();
            PresenterSignChannelRcmd rcmd = new PresenterSignChannelRcmd();
            cache_vRcmdChannel.add(rcmd);
        }
        this.vRcmdChannel = (ArrayList<PresenterSignChannelRcmd>) jceInputStream.read(cache_vRcmdChannel, 1, false);

    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        // Null fields are omitted from the stream, so a response with a null list carries tag 0
        // only.
        if (null != this.sMessage) {
            jceOutputStream.write(this.sMessage, 0);
        }

        if (null != this.vRcmdChannel) {
            jceOutputStream.write(this.vRcmdChannel, 1);
        }

    }

    @Override
    public void display(StringBuilder stringBuilder, int paramInt) {
        JceDisplayer localJceDisplayer = new JceDisplayer(stringBuilder, paramInt);
        localJceDisplayer.display(this.sMessage, "sMessage");
        localJceDisplayer.display(this.vRcmdChannel, "vRcmdChannel");
    }

    @Override
    public boolean equals(Object paramObject) {
        if (this == paramObject) {
            return true;
        }
        if (paramObject == null || getClass() != paramObject.getClass()) {
            return false;
        }
        GetPresenterSignRecommendationRsp localGetPresenterSignRecommendationRsp = (GetPresenterSignRecommendationRsp) paramObject;
        // True only when both the message and the channel list match through JceUtil.equals.
        return !(!JceUtil.equals(this.sMessage, localGetPresenterSignRecommendationRsp.sMessage) || !JceUtil.equals(this.vRcmdChannel, localGetPresenterSignRecommendationRsp.vRcmdChannel));
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, so equal responses always produce equal
        // hash codes.
        int[] val = {JceUtil.hashCode(this.sMessage), JceUtil.hashCode(this.vRcmdChannel)};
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
        return "HUYA.GetPresenterSignRecommendationRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetPresenterSignRecommendationRsp";
    }


    public GetPresenterSignRecommendationRsp() {
    }

    public GetPresenterSignRecommendationRsp(String sMessage, ArrayList<PresenterSignChannelRcmd> vRcmdChannel) {
        this.sMessage = sMessage;
        this.vRcmdChannel = vRcmdChannel;
    }


    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument is ignored; the whole response is JCE-encoded by writeTo and written as
     * one byte array.
     */
    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    public static final Parcelable.Creator<GetPresenterSignRecommendationRsp> CREATOR = new Parcelable.Creator<GetPresenterSignRecommendationRsp>() {
        public GetPresenterSignRecommendationRsp createFromParcel(Parcel parcel) {
            // Decodes the array written by writeToParcel through readFrom, so both sides rely on
            // the same tag 0 and tag 1 layout.
            byte[] buff = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(buff);
            GetPresenterSignRecommendationRsp jceStruct = new GetPresenterSignRecommendationRsp();
            jceStruct.readFrom(jceInputStream);
            return jceStruct;
        }

        public GetPresenterSignRecommendationRsp[] newArray(int i) {
            return new GetPresenterSignRecommendationRsp[i];
        }
    };

}
