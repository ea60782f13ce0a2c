/*
 * Response struct for an online rank query holding a message string, a total, a list of rank items
 * and a list of rank modules on JCE tags 0 to 3 in that order. readFrom decodes each tag as
 * optional and lazily builds one-element prototype lists for the two list fields. writeTo emits
 * the same tags but skips null references. The parcel path wraps the JCE bytes in a single parcel
 * byte array.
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

public class GetUserOnlineRankRsp extends JceStruct implements Cloneable, Parcelable {
    public static final Creator<GetUserOnlineRankRsp> CREATOR = new Creator<GetUserOnlineRankRsp>() {
        public GetUserOnlineRankRsp createFromParcel(Parcel parcel) {
            byte[] readByteArray = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(readByteArray);
            GetUserOnlineRankRsp getUserOnlineRankRsp = new GetUserOnlineRankRsp();
            getUserOnlineRankRsp.readFrom(jceInputStream);
            return getUserOnlineRankRsp;
        }

        public GetUserOnlineRankRsp[] newArray(int size) {
            return new GetUserOnlineRankRsp[size];
        }
    };
    /**
     * Both cache lists are static and shared by all instances. Each holds one sample element so
     * the stream knows the element type at tags 2 and 3.
     */
    static ArrayList<UserCommonRankModule> cache_vModule;
    static ArrayList<UserCommonRankItem> cache_vRank;
    public int iTotal;
    public String sMsg;
    public ArrayList<UserCommonRankModule> vModule;
    public ArrayList<UserCommonRankItem> vRank;

    public GetUserOnlineRankRsp() {
        // sMsg starts as an empty string rather than null, so a default instance still writes tag
        // 0; the lists start null and are skipped.
        this.sMsg = "";
        this.iTotal = 0;
        this.vRank = null;
        this.vModule = null;
    }

    public String className() {
        return "HUYA.GetUserOnlineRankRsp";
    }

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    public int describeContents() {
        return 0;
    }

    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.sMsg, "sMsg");
        jceDisplayer.display(this.iTotal, "iTotal");
        jceDisplayer.display(this.vRank, "vRank");
        jceDisplayer.display(this.vModule, "vModule");
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        GetUserOnlineRankRsp getUserOnlineRankRsp = (GetUserOnlineRankRsp) o;
        return JceUtil.equals(this.sMsg, getUserOnlineRankRsp.sMsg) && JceUtil.equals(this.iTotal, getUserOnlineRankRsp.iTotal) && JceUtil.equals(this.vRank, getUserOnlineRankRsp.vRank) && JceUtil.equals(this.vModule, getUserOnlineRankRsp.vModule);
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetUserOnlineRankRsp";
    }

    public int hashCode() {
        // JceUtil first reduces each field to an int, then Arrays.hashCode combines the four in
        // order, the same fields that equals compares.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.sMsg), JceUtil.hashCode(this.iTotal), JceUtil.hashCode(this.vRank), JceUtil.hashCode(this.vModule)});
    }

    public void readFrom(JceInputStream jceInputStream) {
        // readString takes no default value, unlike the int read on the next line, which passes
        // the current iTotal.
        this.sMsg = jceInputStream.readString(0, false);
        this.iTotal = jceInputStream.read(this.iTotal, 1, false);
        if (cache_vRank == null) {
            cache_vRank = new ArrayList<>();
            cache_vRank.add(new UserCommonRankItem());
        }
        // The stream returns a plain Object built from the prototype list, so it is cast back to
        // the list type.
        this.vRank = (ArrayList) jceInputStream.read(cache_vRank, 2, false);
        if (cache_vModule == null) {
            cache_vModule = new ArrayList<>();
            cache_vModule.add(new UserCommonRankModule());
        }
        this.vModule = (ArrayList) jceInputStream.read(cache_vModule, 3, false);
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        // Worked case: with sMsg = "ok", iTotal = 3, vRank null and vModule non-null, the output
        // holds tags 0, 1 and 3, and tag 2 is absent.
        if (this.sMsg != null) {
            jceOutputStream.write(this.sMsg, 0);
        }
        jceOutputStream.write(this.iTotal, 1);
        if (this.vRank != null) {
            jceOutputStream.write(this.vRank, 2);
        }
        if (this.vModule != null) {
            jceOutputStream.write(this.vModule, 3);
        }
    }

    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    /**
     * Stores the given references as they are. Passing null for sMsg replaces the empty-string
     * default and drops tag 0 from the output of writeTo.
     */
    public GetUserOnlineRankRsp(String sMsg, int iTotal, ArrayList<UserCommonRankItem> vRank, ArrayList<UserCommonRankModule> vModule) {
        this.sMsg = "";
        this.iTotal = 0;
        this.vRank = null;
        this.vModule = null;
        this.sMsg = sMsg;
        this.iTotal = iTotal;
        this.vRank = vRank;
        this.vModule = vModule;
    }
}
