/*
 * Holds a list of SolriDexParticularTimeConfig entries as a JCE struct and moves it across Parcel
 * boundaries by encoding the whole struct to JCE bytes. The list sits under tag 0 in both writeTo
 * and readFrom, and writeToParcel and CREATOR only wrap those two methods around a byte array.
 * Decoding a typed list needs an example element, so readFrom keeps a one-element list in the
 * static cache_vConfig. That list is built on the first read and shared by all instances
 * afterward.
 */
package com.duowan.live.virtual.pk.bean.ue;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

public class GetSolriDexParticularTimeConfigRsp extends JceStruct implements Cloneable, Parcelable {
    static ArrayList<SolriDexParticularTimeConfig> cache_vConfig;
    public ArrayList<SolriDexParticularTimeConfig> vConfig = null;

    public GetSolriDexParticularTimeConfigRsp() {
        setVConfig(null);
    }

    public GetSolriDexParticularTimeConfigRsp(ArrayList<SolriDexParticularTimeConfig> arrayList) {
        setVConfig(arrayList);
    }

    public ArrayList<SolriDexParticularTimeConfig> getVConfig() {
        return this.vConfig;
    }

    public void setVConfig(ArrayList<SolriDexParticularTimeConfig> arrayList) {
        this.vConfig = arrayList;
    }

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        // Equality and hashCode both depend only on vConfig, which keeps them consistent for
        // hashed collections.
        return JceUtil.equals((Object) this.vConfig, (Object) ((GetSolriDexParticularTimeConfigRsp) obj).vConfig);
    }

    public int hashCode() {
        // For a list hash h the result is 31 + h, so h = 0 gives 31.
        return Arrays.hashCode(new int[]{JceUtil.hashCode((Object) this.vConfig)});
    }

    public void readFrom(JceInputStream jceInputStream) {
        if (cache_vConfig == null) {
            cache_vConfig = new ArrayList<>();
            // The default SolriDexParticularTimeConfig added here tells the reader what type each
            // decoded item should be.
            cache_vConfig.add(new SolriDexParticularTimeConfig());
        }
        // An absent tag 0 is allowed because the read is optional, and the cast to raw ArrayList
        // is unchecked.
        setVConfig((ArrayList) jceInputStream.read(cache_vConfig, 0, false));
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        ArrayList<SolriDexParticularTimeConfig> arrayList = this.vConfig;
        // Skipping a null list keeps tag 0 out of the bytes entirely, while an empty list is still
        // encoded.
        if (arrayList != null) {
            jceOutputStream.write(arrayList, 0);
        }
    }

    public void display(StringBuilder sb, int i) {
        new JceDisplayer(sb, i).display(this.vConfig, "vConfig");
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    public String className() {
        return "HUYA.GetSolriDexParticularTimeConfigRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetSolriDexParticularTimeConfigRsp";
    }

    public static final Parcelable.Creator<GetSolriDexParticularTimeConfigRsp> CREATOR = new Parcelable.Creator<GetSolriDexParticularTimeConfigRsp>() {
        // Reverses writeToParcel: the byte array goes to a JceInputStream through warp and is
        // decoded into a newly constructed instance, whose vConfig starts null.
        public GetSolriDexParticularTimeConfigRsp createFromParcel(Parcel parcel) {
            byte[] createByteArray = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(createByteArray);
            GetSolriDexParticularTimeConfigRsp getSolriDexParticularTimeConfigRsp = new GetSolriDexParticularTimeConfigRsp();
            getSolriDexParticularTimeConfigRsp.readFrom(jceInputStream);
            return getSolriDexParticularTimeConfigRsp;
        }

        public GetSolriDexParticularTimeConfigRsp[] newArray(int i) {
            return new GetSolriDexParticularTimeConfigRsp[i];
        }
    };
}
