/*
 * Holds a notice made of a long id, an int total and two optional lists of rank items and rank
 * modules, encoded as JCE fields with tags 0 to 3. writeTo and readFrom must agree on those tags.
 * The Android Parcelable path reuses them by packing the whole JCE encoding into one parcel byte
 * array, so writeToParcel and CREATOR.createFromParcel share the stream encoding. The static cache
 * lists give readFrom one sample element per list so the stream knows what to decode. equals,
 * hashCode and display all cover the same four fields.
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

public class UserOnlineRankNotice extends JceStruct implements Cloneable, Parcelable {
    /**
     * Rebuilds an instance by wrapping the parcel's byte array in a JceInputStream and decoding it
     * with readFrom, the reverse of writeToParcel.
     */
    public static final Creator<UserOnlineRankNotice> CREATOR = new Creator<UserOnlineRankNotice>() {
        public UserOnlineRankNotice[] newArray(int size) {
            return new UserOnlineRankNotice[size];
        }

        public UserOnlineRankNotice createFromParcel(Parcel parcel) {
            byte[] createByteArray = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(createByteArray);
            UserOnlineRankNotice userOnlineRankNotice = new UserOnlineRankNotice();
            userOnlineRankNotice.readFrom(jceInputStream);
            return userOnlineRankNotice;
        }
    };
    /**
     * Static prototypes, created lazily on the first readFrom and then shared by every instance,
     * each holding one empty element that tells the stream which struct type the list entries are.
     */
    static ArrayList<UserCommonRankModule> cache_vModule;
    static ArrayList<UserCommonRankItem> cache_vRank;
    public int iTotal = 0;
    public long lPid = 0;
    public ArrayList<UserCommonRankModule> vModule = null;
    public ArrayList<UserCommonRankItem> vRank = null;

    public UserOnlineRankNotice() {
    }

    public UserOnlineRankNotice(long lPid, int iTotal, ArrayList<UserCommonRankItem> vRank,
            ArrayList<UserCommonRankModule> vModule) {
        this.lPid = lPid;
        this.iTotal = iTotal;
        this.vRank = vRank;
        this.vModule = vModule;
    }

    /**
     * Encodes through writeTo and stores the result as a single length-prefixed byte array, which
     * createFromParcel reads back with createByteArray.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    public int describeContents() {
        return 0;
    }

    public String className() {
        return "HUYA.UserOnlineRankNotice";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.UserOnlineRankNotice";
    }

    /**
     * Tags here must match readFrom; a null list is skipped entirely, so it is absent from the
     * encoding rather than written as an empty list.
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

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        UserOnlineRankNotice userOnlineRankNotice = (UserOnlineRankNotice) obj;
        // Compares all four fields, the same set hashCode mixes, so objects that compare equal
        // also hash alike.
        if (!JceUtil.equals(this.lPid, userOnlineRankNotice.lPid) || !JceUtil.equals(this.iTotal,
                userOnlineRankNotice.iTotal) || !JceUtil.equals(this.vRank,
                userOnlineRankNotice.vRank) || !JceUtil.equals(this.vModule,
                userOnlineRankNotice.vModule)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.lPid), JceUtil.hashCode(this.iTotal),
                JceUtil.hashCode(this.vRank), JceUtil.hashCode(this.vModule)});
    }

    public void readFrom(JceInputStream jceInputStream) {
        // Each field is read as optional (false), so a missing tag does not throw; the current
        // value is passed as the default for the primitive fields.
        this.lPid = jceInputStream.read(this.lPid, 0, false);
        this.iTotal = jceInputStream.read(this.iTotal, 1, false);
        // The prototype must exist before the list at tag 2 is read; it is built once and reused
        // by later calls.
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
     * Returns null instead of throwing if cloning is refused.
     */
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException unused) {
            return null;
        }
    }
}
