/*
 * A JCE-encoded configuration response holding a config map, an experiment map and a config MD5
 * string on tags 0, 1 and 2. readFrom and writeTo use the same tag order, and the Parcelable
 * methods wrap that encoding as a single byte array. equals, hashCode and display cover the same
 * three fields.
 */
package com.dallevex.mtp.dynamicconfig.protocol;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class GetConfigRsp extends JceStruct implements Cloneable, Parcelable {
    public Map<String, String> mpConfig;
    public Map<String, String> mpExperiment;
    public String sConfMd5;

    /**
     * Both maps start as null and the MD5 as an empty string; the setters then reassign those same
     * values.
     */
    public GetConfigRsp() {
        this.mpConfig = null;
        this.mpExperiment = null;
        this.sConfMd5 = "";

        setMpConfig(mpConfig);
        setMpExperiment(mpExperiment);
        setSConfMd5(sConfMd5);
    }

    /**
     * Arguments are stored as given, and the maps are kept by reference, not copied.
     */
    public GetConfigRsp(Map<String, String> mpConfig, Map<String, String> mpExperiment, String sConfMd5) {
        this.mpConfig = null;
        this.mpExperiment = null;
        this.sConfMd5 = "";

        setMpConfig(mpConfig);
        setMpExperiment(mpExperiment);
        setSConfMd5(sConfMd5);
    }

    public String className() {
        return "HYCOMM.GetConfigRsp";
    }

    /**
     * Shallow copy: the clone shares both maps with the original. Null is returned only if
     * super.clone throws.
     */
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
    public void display(StringBuilder sb, int level) {
        JceDisplayer jd = new JceDisplayer(sb, level);
        jd.display(this.mpConfig, "mpConfig");
        jd.display(this.mpExperiment, "mpExperiment");
        jd.display(this.sConfMd5, "sConfMd5");
    }

    /**
     * Equal only to an instance of exactly this class whose config map, experiment map and MD5 all
     * match by JceUtil.equals.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (obj != null && this.getClass() == obj.getClass()) {
            GetConfigRsp that = (GetConfigRsp) obj;
            return !JceUtil.equals(this.mpConfig, that.mpConfig) ? false : (!JceUtil.equals(this.mpExperiment, that.mpExperiment) ? false : JceUtil.equals(this.sConfMd5, that.sConfMd5));
        } else {
            return false;
        }
    }

    public String fullClassName() {
        return "com.duowan.HYCOMM.GetConfigRsp";
    }

    public Map<String, String> getMpConfig() {
        return this.mpConfig;
    }

    public Map<String, String> getMpExperiment() {
        return this.mpExperiment;
    }

    public String getSConfMd5() {
        return this.sConfMd5;
    }

    @Override
    public int hashCode() {
        int[] array = new int[]{
                JceUtil.hashCode(this.mpConfig),
                JceUtil.hashCode(this.mpExperiment),
                JceUtil.hashCode(this.sConfMd5)
        };
        return Arrays.hashCode(array);
    }

    /**
     * All three tags are optional. Each map tag is decoded against a static prototype map that is
     * created on first use and shared by every instance. Its one empty-string pair gives the
     * reader String key and value types.
     */
    @Override
    public void readFrom(JceInputStream _is) {
        if (cache_mpConfig == null) {
            cache_mpConfig = new HashMap();
            cache_mpConfig.put("", "");
        }

        setMpConfig(_is.read(cache_mpConfig, 0, false));
        if (cache_mpExperiment == null) {
            cache_mpExperiment = new HashMap();
            cache_mpExperiment.put("", "");
        }

        setMpExperiment(_is.read(cache_mpExperiment, 1, false));
        setSConfMd5(_is.readString(2, false));
    }

    public void setMpConfig(Map<String, String> mpConfig) {
        this.mpConfig = mpConfig;
    }

    public void setMpExperiment(Map<String, String> mpExperiment) {
        this.mpExperiment = mpExperiment;
    }

    public void setSConfMd5(String sConfMd5) {
        this.sConfMd5 = sConfMd5;
    }

    /**
     * A null map or MD5 is skipped and leaves its tag absent, so a response with all three null
     * encodes to no fields at all.
     */
    @Override
    public void writeTo(JceOutputStream _os) {
        if (this.mpConfig != null) {
            _os.write(this.mpConfig, 0);
        }

        if (this.mpExperiment != null) {
            _os.write(this.mpExperiment, 1);
        }

        if (this.sConfMd5 != null) {
            _os.write(this.sConfMd5, 2);
        }

    }

    /**
     * flags is ignored; the struct travels as one JCE byte array.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

        JceOutputStream mos = new JceOutputStream();
        writeTo(mos);
        dest.writeByteArray(mos.toByteArray());
    }

    static Map<String, String> cache_mpConfig;
    static Map<String, String> cache_mpExperiment;

    /**
     * Rebuilds a response by decoding the parcel's byte array with readFrom into a fresh default
     * instance.
     */
    public static final Parcelable.Creator<GetConfigRsp> CREATOR = new Parcelable.Creator<GetConfigRsp>() {
        public GetConfigRsp createFromParcel(Parcel parcel) {

            byte[] data = parcel.createByteArray();
            JceInputStream mis = new JceInputStream();
            mis.warp(data);
            GetConfigRsp rsp = new GetConfigRsp();
            rsp.readFrom(mis);

            return rsp;
        }

        public GetConfigRsp[] newArray(int size) {
            return new GetConfigRsp[size];
        }
    };
}
