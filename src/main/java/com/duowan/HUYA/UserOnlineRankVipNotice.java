/*
 * Holds a VIP notice made of a long id, an int total and two optional lists of rank items and rank
 * modules, encoded as JCE fields with tags 0 to 3. writeTo and readFrom must use the same tags.
 * Parceling reuses that encoding by writing the JCE bytes as one parcel byte array and decoding
 * them in CREATOR.createFromParcel. Static cache lists supply readFrom with a sample element for
 * each list. equals, hashCode and display all cover the same four fields.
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

public class UserOnlineRankVipNotice extends JceStruct implements Cloneable, Parcelable {
    /**
     * Decodes a parcel by wrapping its byte array in a JceInputStream and handing it to readFrom
     * on a fresh instance.
     */
    public static final Creator<UserOnlineRankVipNotice> CREATOR = new Creator<UserOnlineRankVipNotice>() {
        public UserOnlineRankVipNotice[] newArray(int size) {
            return new UserOnlineRankVipNotice[size];
        }

        public UserOnlineRankVipNotice createFromParcel(Parcel parcel) {
            byte[] createByteArray = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(createByteArray);
            UserOnlineRankVipNotice userOnlineRankVipNotice = new UserOnlineRankVipNotice();
            userOnlineRankVipNotice.readFrom(jceInputStream);
            return userOnlineRankVipNotice;
        }
    };
    /**
     * Lazily created static prototypes shared across instances; each holds one empty element so
     * the stream can decode list entries of the right struct type.
     */
    static ArrayList<UserCommonRankModule> cache_vModule;
    static ArrayList<UserCommonRankItem> cache_vRank;
    public int iTotal = 0;
    public long lPid = 0;
    public ArrayList<UserCommonRankModule> vModule = null;
    public ArrayList<UserCommonRankItem> vRank = null;

    public UserOnlineRankVipNotice() {
    }

    public UserOnlineRankVipNotice(long lPid, int iTotal, ArrayList<UserCommonRankItem> vRank, ArrayList<UserCommonRankModule> vModule) {
        this.lPid = lPid;
        this.iTotal = iTotal;
        this.vRank = vRank;
        this.vModule = vModule;
    }

    public int describeContents() {
        return 0;
    }

    public String className() {
        return "HUYA.UserOnlineRankVipNotice";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.UserOnlineRankVipNotice";
    }

    /**
     * The parcel carries only the JCE-encoded bytes from writeTo, so any field change in writeTo
     * and readFrom also changes the parcel format.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    /**
     * Fields are written in tag order 0 to 3; null lists are left out, and readFrom treats their
     * tags as optional.
     */
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.lPid, 0);
        jceOutputStream.write(this.iTotal, 1);
        ArrayList<UserCommonRankItem> vRank = this.vRank;
        if (vRank != null) {
            jceOutputStream.write(vRank, 2);
        }
        ArrayList<UserCommonRankModule> vModule = this.vModule;
        if (vModule != null) {
            jceOutputStream.write(vModule, 3);
        }
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display(this.lPid, "lPid");
        jceDisplayer.display(this.iTotal, "iTotal");
        jceDisplayer.display(this.vRank, "vRank");
        jceDisplayer.display(this.vModule, "vModule");
    }

    /**
     * Mixes the same four fields that equals compares, keeping the two methods consistent.
     */
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.lPid), JceUtil.hashCode(this.iTotal), JceUtil.hashCode(this.vRank), JceUtil.hashCode(this.vModule)});
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        UserOnlineRankVipNotice userOnlineRankVipNotice = (UserOnlineRankVipNotice) obj;
        if (!JceUtil.equals(this.lPid, userOnlineRankVipNotice.lPid) || !JceUtil.equals(this.iTotal, userOnlineRankVipNotice.iTotal) || !JceUtil.equals(this.vRank, userOnlineRankVipNotice.vRank) || !JceUtil.equals(this.vModule, userOnlineRankVipNotice.vModule)) {
            return false;
        }
        return true;
    }

    public void readFrom(JceInputStream jceInputStream) {
        // Reads are non-required, so an encoding missing a tag still decodes; the present value
        // serves as the default for the primitive fields.
        this.lPid = jceInputStream.read(this.lPid, 0, false);
        this.iTotal = jceInputStream.read(this.iTotal, 1, false);
        // Built on first use only, so the prototype list is allocated once for all later reads of
        // tag 2.
        if (cache_vRank == null) {
            cache_vRank = new ArrayList<>();
            cache_vRank.add(new UserCommonRankItem());
        }
        this.vRank = (ArrayList) jceInputStream.read(cache_vRank, 2, false);
        if (cache_vModule == null) {
            cache_vModule = new ArrayList<>();
            cache_vModule.add(new UserCommonRankModule());
        }
        this.vModule = (ArrayList) jceInputStream.read(cache_vModule, 3, false);
    }

    /**
     * Yields null rather than an exception if cloning is refused.
     */
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException unused) {
            return null;
        }
    }
}
