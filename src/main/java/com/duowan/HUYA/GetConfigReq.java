/*
 * Builds a configuration request from a UserId, a string map of variables, a list of namespace
 * names and a business id, each under its own JCE tag from 0 to 3. writeTo and readFrom are the
 * wire codec, and writeToParcel with CREATOR wraps that same codec so the object can pass through
 * an Android Parcel as one byte array. equals and hashCode cover the same four fields. The static
 * cache_ prototypes are shared by all instances and created lazily during the first readFrom.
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
import java.util.HashMap;
import java.util.Map;

/**
 * Request of mobileui.getConfig: the config of the given namespaces for the user and client that
 * mpVariable describes. JCE tags: tId 0, mpVariable 1, sNamespace 2, sBizId 3.
 */
public class GetConfigReq extends JceStruct implements Cloneable, Parcelable {
    public UserId tId = null;
    public Map<String, String> mpVariable = null;
    public ArrayList<String> sNamespace = null;
    public String sBizId = "";

    public GetConfigReq() {
    }

    public GetConfigReq(UserId tId, Map<String, String> mpVariable, ArrayList<String> sNamespace, String sBizId) {
        this.tId = tId;
        this.mpVariable = mpVariable;
        this.sNamespace = sNamespace;
        this.sBizId = sBizId;
    }

    public String className() {
        return "HUYA.GetConfigReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetConfigReq";
    }

    /**
     * If super.clone throws CloneNotSupportedException, the exception is swallowed and null is
     * returned.
     */
    public Object clone() {
        Object obj = null;
        try {
            obj = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return obj;
    }

    public void display(StringBuilder stringBuilder, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, i);
        jceDisplayer.display(this.tId, "tId");
        jceDisplayer.display(this.mpVariable, "mpVariable");
        jceDisplayer.display(this.sNamespace, "sNamespace");
        jceDisplayer.display(this.sBizId, "sBizId");
    }

    /**
     * Compares the same four fields that hashCode mixes, so requests equal here also hash alike,
     * provided JceUtil's equals and hashCode agree.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        GetConfigReq other = (GetConfigReq) obj;
        return JceUtil.equals(this.tId, other.tId) && JceUtil.equals(this.mpVariable, other.mpVariable)
                && JceUtil.equals(this.sNamespace, other.sNamespace) && JceUtil.equals(this.sBizId, other.sBizId);
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tId), JceUtil.hashCode(this.mpVariable),
                JceUtil.hashCode(this.sNamespace), JceUtil.hashCode(this.sBizId)});
    }

    public void readFrom(JceInputStream jceInputStream) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        this.tId = (UserId) jceInputStream.read(cache_tId, 0, false);
        // The single "" to "" entry only serves as a type sample telling the stream that the map's
        // keys and values are strings.
        if (cache_mpVariable == null) {
            cache_mpVariable = new HashMap();
            cache_mpVariable.put("", "");
        }
        this.mpVariable = (Map) jceInputStream.read(cache_mpVariable, 1, false);
        // Likewise, the one "" element marks the list as holding strings.
        if (cache_sNamespace == null) {
            cache_sNamespace = new ArrayList();
            cache_sNamespace.add("");
        }
        this.sNamespace = (ArrayList) jceInputStream.read(cache_sNamespace, 2, false);
        this.sBizId = jceInputStream.readString(3, false);
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        // Each null field is skipped and its tag goes missing; readFrom reads every tag as
        // optional, so such a message still decodes.
        if (this.tId != null) {
            jceOutputStream.write(this.tId, 0);
        }
        if (this.mpVariable != null) {
            jceOutputStream.write(this.mpVariable, 1);
        }
        if (this.sNamespace != null) {
            jceOutputStream.write(this.sNamespace, 2);
        }
        if (this.sBizId != null) {
            jceOutputStream.write(this.sBizId, 3);
        }
    }

    public int describeContents() {
        return 0;
    }

    /**
     * The Parcel carries the JCE bytes rather than separate fields, so createFromParcel must
     * decode them with readFrom; the flags argument i is ignored.
     */
    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    public static final Creator<GetConfigReq> CREATOR = new Creator<GetConfigReq>() {
        public GetConfigReq[] newArray(int i) {
            return new GetConfigReq[i];
        }

        // Reads back the byte array written by writeToParcel, wraps it in a fresh JceInputStream
        // and fills a new request from it.
        public GetConfigReq createFromParcel(Parcel parcel) {
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(parcel.createByteArray());
            GetConfigReq req = new GetConfigReq();
            req.readFrom(jceInputStream);
            return req;
        }
    };

    /**
     * Type prototypes for readFrom, null until the first decode.
     */
    static UserId cache_tId = null;

    static Map<String, String> cache_mpVariable = null;

    static ArrayList<String> cache_sNamespace = null;
}
