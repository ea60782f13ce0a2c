/*
 * Holds one page of a super-fans rank panel response (a list of rank items, paging values, the
 * caller's own rank info and badge details) and converts it to and from the tagged Jce binary
 * form. writeTo and readFrom must keep the same tag numbers, 0 to 8, for each field. The Android
 * Parcelable path goes through both: writeToParcel serializes with writeTo into one byte array,
 * and CREATOR wraps that array back into a stream and calls readFrom on a fresh instance. The two
 * static caches are shared by every instance and only serve as type samples while decoding.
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

public class SuperFansRankPanelRsp extends JceStruct implements Cloneable, Parcelable {
    /**
     * Sample value handed to the decoder for tag 6; created lazily in readFrom and reused by all
     * later reads in any instance.
     */
    static UserSuperFansRankInfo cache_tUserInfo;
    /**
     * One-element list that tells the decoder the element type of tag 0; shared across all
     * instances once built.
     */
    static ArrayList<SuperFansRankItem> cache_vSuperFansRankItem;
    public static final Parcelable.Creator<SuperFansRankPanelRsp> CREATOR = new Parcelable.Creator<SuperFansRankPanelRsp>() {
        @Override
        // android.os.Parcelable.Creator
        public SuperFansRankPanelRsp createFromParcel(Parcel _aParcel) {
            // Expects exactly the byte array that writeToParcel wrote, so both sides must stay in
            // step.
            byte[] _btmp = _aParcel.createByteArray();
            JceInputStream _jis = new JceInputStream();
            _jis.warp(_btmp);
            SuperFansRankPanelRsp _ojbTmp = new SuperFansRankPanelRsp();
            _ojbTmp.readFrom(_jis);
            return _ojbTmp;
        }

        @Override
        // android.os.Parcelable.Creator
        public SuperFansRankPanelRsp[] newArray(int size) {
            return new SuperFansRankPanelRsp[size];
        }
    };
    public ArrayList<SuperFansRankItem> vSuperFansRankItem = null;
    public long lPid = 0;
    public int iStart = 0;
    public int iCount = 0;
    public int iSFItemType = 0;
    public int iNum = 0;
    public UserSuperFansRankInfo tUserInfo = null;
    public String sBadgeName = "";
    public long lBadgeId = 0;

    public SuperFansRankPanelRsp() {
    }

    public SuperFansRankPanelRsp(ArrayList<SuperFansRankItem> vSuperFansRankItem, long lPid, int iStart, int iCount, int iSFItemType, int iNum, UserSuperFansRankInfo tUserInfo, String sBadgeName, long lBadgeId) {
        this.vSuperFansRankItem = vSuperFansRankItem;
        this.lPid = lPid;
        this.iStart = iStart;
        this.iCount = iCount;
        this.iSFItemType = iSFItemType;
        this.iNum = iNum;
        this.tUserInfo = tUserInfo;
        this.sBadgeName = sBadgeName;
        this.lBadgeId = lBadgeId;
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        SuperFansRankPanelRsp superFansRankPanelRsp = (SuperFansRankPanelRsp) obj;
        // Compares all nine fields through JceUtil, the same set hashCode combines, so equal
        // objects hash alike; the list and the user info are compared by their own equals.
        return JceUtil.equals(this.vSuperFansRankItem, superFansRankPanelRsp.vSuperFansRankItem) && JceUtil.equals(this.lPid, superFansRankPanelRsp.lPid) && JceUtil.equals(this.iStart, superFansRankPanelRsp.iStart) && JceUtil.equals(this.iCount, superFansRankPanelRsp.iCount) && JceUtil.equals(this.iSFItemType, superFansRankPanelRsp.iSFItemType) && JceUtil.equals(this.iNum, superFansRankPanelRsp.iNum) && JceUtil.equals(this.tUserInfo, superFansRankPanelRsp.tUserInfo) && JceUtil.equals(this.sBadgeName, superFansRankPanelRsp.sBadgeName) && JceUtil.equals(this.lBadgeId, superFansRankPanelRsp.lBadgeId);
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.vSuperFansRankItem), JceUtil.hashCode(this.lPid), JceUtil.hashCode(this.iStart), JceUtil.hashCode(this.iCount), JceUtil.hashCode(this.iSFItemType), JceUtil.hashCode(this.iNum), JceUtil.hashCode(this.tUserInfo), JceUtil.hashCode(this.sBadgeName), JceUtil.hashCode(this.lBadgeId)});
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream _jos = new JceOutputStream();
        writeTo(_jos);
        parcel.writeByteArray(_jos.toByteArray());
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        // Null object fields are skipped instead of written, so with a null list, null user info
        // and a non-null badge name the stream carries only tags 1, 2, 3, 4, 5, 7 and 8; primitive
        // fields are always written.
        if (this.vSuperFansRankItem != null) {
            jceOutputStream.write(this.vSuperFansRankItem, 0);
        }
        jceOutputStream.write(this.lPid, 1);
        jceOutputStream.write(this.iStart, 2);
        jceOutputStream.write(this.iCount, 3);
        jceOutputStream.write(this.iSFItemType, 4);
        jceOutputStream.write(this.iNum, 5);
        if (this.tUserInfo != null) {
            jceOutputStream.write(this.tUserInfo, 6);
        }
        if (this.sBadgeName != null) {
            jceOutputStream.write(this.sBadgeName, 7);
        }
        jceOutputStream.write(this.lBadgeId, 8);
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        // The list holds one default SuperFansRankItem so the decoder has an element instance to
        // read each entry with; it is built once and then reused.
        if (cache_vSuperFansRankItem == null) {
            cache_vSuperFansRankItem = new ArrayList<>();
            cache_vSuperFansRankItem.add(new SuperFansRankItem());
        }
        // Every field here is read with the required flag false; primitive reads pass the field's
        // current value alongside the tag.
        this.vSuperFansRankItem = (ArrayList) jceInputStream.read(cache_vSuperFansRankItem, 0, false);
        this.lPid = jceInputStream.read(this.lPid, 1, false);
        this.iStart = jceInputStream.read(this.iStart, 2, false);
        this.iCount = jceInputStream.read(this.iCount, 3, false);
        this.iSFItemType = jceInputStream.read(this.iSFItemType, 4, false);
        this.iNum = jceInputStream.read(this.iNum, 5, false);
        if (cache_tUserInfo == null) {
            cache_tUserInfo = new UserSuperFansRankInfo();
        }
        this.tUserInfo = (UserSuperFansRankInfo) jceInputStream.read(cache_tUserInfo, 6, false);
        this.sBadgeName = jceInputStream.readString(7, false);
        this.lBadgeId = jceInputStream.read(this.lBadgeId, 8, false);
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void display(StringBuilder sb, int level) {
        // Writes each field with its name into sb at the given indent level, in tag order.
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display(this.vSuperFansRankItem, "vSuperFansRankItem");
        jceDisplayer.display(this.lPid, "lPid");
        jceDisplayer.display(this.iStart, "iStart");
        jceDisplayer.display(this.iCount, "iCount");
        jceDisplayer.display(this.iSFItemType, "iSFItemType");
        jceDisplayer.display(this.iNum, "iNum");
        jceDisplayer.display(this.tUserInfo, "tUserInfo");
        jceDisplayer.display(this.sBadgeName, "sBadgeName");
        jceDisplayer.display(this.lBadgeId, "lBadgeId");
    }

    /**
     * Returns the Java package path, while className returns the shorter struct name without the
     * com.duowan prefix.
     */
    public String fullClassName() {
        return "com.duowan.HUYA.SuperFansRankPanelRsp";
    }

    @Override // java.lang.Object
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    public String className() {
        return "HUYA.SuperFansRankPanelRsp";
    }
}
