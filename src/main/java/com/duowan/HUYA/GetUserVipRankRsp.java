/*
 * Holds a response made of a message, a total count and two lists of rank items and rank modules,
 * and converts it to and from Jce tagged binary form under tags 0 to 3. The Parcelable methods
 * wrap the same Jce bytes in a Parcel, so Android transport and Jce encoding share one field
 * layout. The static cache lists are shared by every instance and filled on the first readFrom.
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

public class GetUserVipRankRsp extends JceStruct implements Cloneable, Parcelable {
    public String sMsg = "";

    public int iTotal = 0;

    public ArrayList<UserCommonRankItem> vRank = null;

    public ArrayList<UserCommonRankModule> vModule = null;

    public GetUserVipRankRsp() {

    }

    /**
     * The lists are stored by reference as given, so later changes to them by the caller show up
     * in this object.
     */
    public GetUserVipRankRsp(String sMsg, int iTotal, ArrayList<UserCommonRankItem> vRank, ArrayList<UserCommonRankModule> vModule) {
        this.sMsg = sMsg;
        this.iTotal = iTotal;
        this.vRank = vRank;
        this.vModule = vModule;
    }

    public String className() {
        return "HUYA.GetUserVipRankRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetUserVipRankRsp";
    }

    /**
     * Object fields that are null are skipped, so their tag is absent from the output, while
     * iTotal is always written, even as 0. Tags 0 to 3 must stay in step with readFrom and with
     * whatever decodes these bytes.
     */
    @Override
    public void writeTo(JceOutputStream jceoutputstream) {
        if (sMsg != null) {
            jceoutputstream.write(sMsg, 0);
        }
        jceoutputstream.write(iTotal, 1);
        if (vRank != null) {
            jceoutputstream.write(vRank, 2);
        }
        if (vModule != null) {
            jceoutputstream.write(vModule, 3);
        }
    }

    @Override
    public void readFrom(JceInputStream jcereadstream) {
        sMsg = jcereadstream.readString(0, false);
        // The current iTotal is passed as the default, so when tag 1 is missing a freshly built
        // object keeps 0.
        iTotal = jcereadstream.read(iTotal, 1, false);
        // The decoder needs a sample list holding one element to know what type to build for each
        // entry; it is built once and kept in the static field for all later reads.
        if (cache_vRank == null) {
            cache_vRank = new ArrayList<>();
            UserCommonRankItem item = new UserCommonRankItem();
            cache_vRank.add(item);
        }

        vRank = (ArrayList) jcereadstream.read(cache_vRank, 2, false);
        if (cache_vModule == null) {
            cache_vModule = new ArrayList<>();
            UserCommonRankModule module = new UserCommonRankModule();
            cache_vModule.add(module);
        }

        vModule = (ArrayList) jcereadstream.read(cache_vModule, 3, false);
    }

    @Override
    public void display(StringBuilder stringbuilder, int i) {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        jcedisplayer.display(sMsg, "sMsg");
        jcedisplayer.display(iTotal, "iTotal");
        jcedisplayer.display(vRank, "vRank");
        jcedisplayer.display(vModule, "vModule");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (null == obj || getClass() != obj.getClass()) {
            return false;
        }
        GetUserVipRankRsp that = (GetUserVipRankRsp) obj;
        return (JceUtil.equals(sMsg, that.sMsg) && JceUtil.equals(iTotal, that.iTotal)
                && JceUtil.equals(vRank, that.vRank) && JceUtil.equals(vModule, that.vModule));
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode folds the four field hashes in order as 31*(31*(31*(31+a)+b)+c)+d, using
        // the same fields that equals compares.
        return Arrays.hashCode(new int[]{
                JceUtil.hashCode(sMsg), JceUtil.hashCode(iTotal), JceUtil.hashCode(vRank),
                JceUtil.hashCode(vModule)
        });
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
        // The parcel carries a single byte array holding the Jce encoding, which createFromParcel
        // reads back with createByteArray.
        JceOutputStream jos = new JceOutputStream();
        writeTo(jos);
        parcel.writeByteArray(jos.toByteArray());
    }

    public static final Creator<GetUserVipRankRsp> CREATOR = new Creator<GetUserVipRankRsp>() {
        @Override
        public GetUserVipRankRsp createFromParcel(Parcel parcel) {
            byte[] bytes = parcel.createByteArray();
            JceInputStream jis = new JceInputStream();
            jis.warp(bytes);
            // readFrom fills a new instance, so if tag 1 is absent from the bytes iTotal stays 0.
            GetUserVipRankRsp tmp = new GetUserVipRankRsp();
            tmp.readFrom(jis);
            return tmp;
        }

        @Override
        public GetUserVipRankRsp[] newArray(int i) {
            return new GetUserVipRankRsp[i];
        }
    };

    static ArrayList<UserCommonRankItem> cache_vRank;
    static ArrayList<UserCommonRankModule> cache_vModule;
}
