/*
 * Response message for the fans score ranking panel. It carries a list of FansScoreUpItem entries,
 * a badge name, pid, badge id and type, a total fans count and a UserFansScoreRankInfo. Fields use
 * tags 0 to 6, shared by writeTo and readFrom. Tags are numbered independently of the request, so
 * lPid is tag 2 here but tag 1 in FansScoreRankPanelReq. Parceling stores the writeTo encoding as
 * a byte array, and CREATOR decodes it with readFrom, so both paths depend on the same tag layout.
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

public class FansScoreRankPanelRsp extends JceStruct implements Cloneable, Parcelable {
    public static final Parcelable.Creator<FansScoreRankPanelRsp> CREATOR = new Parcelable.Creator<FansScoreRankPanelRsp>() {
        // Reverses writeToParcel: wraps the parcel's bytes in a JceInputStream and fills a new
        // response through readFrom.
        public FansScoreRankPanelRsp createFromParcel(Parcel parcel) {
            byte[] bytes = parcel.createByteArray();
            JceInputStream inputStream = new JceInputStream();
            inputStream.warp(bytes);
            FansScoreRankPanelRsp rsp = new FansScoreRankPanelRsp();
            rsp.readFrom(inputStream);
            return rsp;
        }

        public FansScoreRankPanelRsp[] newArray(int size) {
            return new FansScoreRankPanelRsp[size];
        }
    };
    /**
     * Read templates for tags 0 and 6. They are built lazily in readFrom and, being static, are
     * shared by all instances.
     */
    static ArrayList<FansScoreUpItem> cache_vItem;
    static UserFansScoreRankInfo cache_tUserInfo;
    public int iBadgeType;
    public long lBadgeId;
    public long lPid;
    public long lTotalFansNum;
    public UserFansScoreRankInfo tUserInfo;
    public ArrayList<FansScoreUpItem> vItem;
    public String sBadgeName;

    /**
     * vItem and tUserInfo start null, so a freshly built response emits neither tag 0 nor tag 6
     * until they are set.
     */
    public FansScoreRankPanelRsp() {
        this.vItem = null;
        this.sBadgeName = "";
        this.lPid = 0L;
        this.lBadgeId = 0L;
        this.iBadgeType = 0;
        this.lTotalFansNum = 0L;
        this.tUserInfo = null;
    }

    public FansScoreRankPanelRsp(ArrayList<FansScoreUpItem> vItem, String sBadgeName, long lPid, long lBadgeId, int iBadgeType, long lTotalFansNum, UserFansScoreRankInfo tUserInfo) {
        this.vItem = vItem;
        this.sBadgeName = sBadgeName;
        this.lPid = lPid;
        this.lBadgeId = lBadgeId;
        this.iBadgeType = iBadgeType;
        this.lTotalFansNum = lTotalFansNum;
        this.tUserInfo = tUserInfo;
    }

    public String className() {
        return "HUYA.FansScoreRankPanelRsp";
    }

    /**
     * Returns the object from super.clone, or null when CloneNotSupportedException is raised,
     * rather than propagating the exception.
     */
    public Object clone() {
        Object result;
        try {
            Object copy = super.clone();
            result = copy;
            return result;
        } catch (CloneNotSupportedException e) {
        }
        result = null;
        return result;
    }

    public int describeContents() {
        return 0;
    }

    public void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.vItem, "vItem");
        displayer.display(this.sBadgeName, "sBadgeName");
        displayer.display(this.lPid, "lPid");
        displayer.display(this.lBadgeId, "lBadgeId");
        displayer.display(this.iBadgeType, "iBadgeType");
        displayer.display(this.lTotalFansNum, "lTotalFansNum");
        displayer.display(this.tUserInfo, "tUserInfo");
    }

    public boolean equals(Object other) {
        boolean result = true;
        if (this == other) {
            return true;
        }
        if ((other == null) || (getClass() != other.getClass())) {
            result = false;
        } else {
            FansScoreRankPanelRsp rsp = (FansScoreRankPanelRsp) other;
            // Checks the same seven fields that hashCode combines, keeping equal responses' hash
            // codes equal; any new field must be added to both.
            if ((!JceUtil.equals(this.vItem, rsp.vItem)) ||
                    (!JceUtil.equals(this.sBadgeName, rsp.sBadgeName)) || (!JceUtil.equals(this.lPid, rsp.lPid)) ||
                    (!JceUtil.equals(this.lBadgeId, rsp.lBadgeId)) ||
                    (!JceUtil.equals(this.iBadgeType, rsp.iBadgeType)) ||
                    (!JceUtil.equals(this.lTotalFansNum, rsp.lTotalFansNum)) ||
                    (!JceUtil.equals(this.tUserInfo, rsp.tUserInfo)))
                result = false;
        }
        return result;
    }

    public String fullClassName() {
        return "com.duowan.HUYA.FansScoreRankPanelRsp";
    }

    public int hashCode() {
        // Field hashes go through Arrays.hashCode in declaration order, so reordering this array
        // changes every computed hash.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.vItem),
                JceUtil.hashCode(this.sBadgeName),
                JceUtil.hashCode(this.lPid),
                JceUtil.hashCode(this.lBadgeId),
                JceUtil.hashCode(this.iBadgeType),
                JceUtil.hashCode(this.lTotalFansNum),
                JceUtil.hashCode(this.tUserInfo)});
    }

    public void readFrom(JceInputStream inputStream) {
        if (cache_vItem == null) {
            // The list template holds one FansScoreUpItem, which serves as the element template
            // when the stream decodes the entries of tag 0.
            cache_vItem = new ArrayList();
            FansScoreUpItem item = new FansScoreUpItem();
            cache_vItem.add(item);
        }
        this.vItem = ((ArrayList) inputStream.read(cache_vItem, 0, false));
        // The badge name is read as a string at tag 1; writeTo omits this tag whenever the name is
        // null.
        this.sBadgeName = inputStream.readString(1, false);
        this.lPid = inputStream.read(this.lPid, 2, false);
        this.lBadgeId = inputStream.read(this.lBadgeId, 3, false);
        this.iBadgeType = inputStream.read(this.iBadgeType, 4, false);
        this.lTotalFansNum = inputStream.read(this.lTotalFansNum, 5, false);
        // The user info template is created on first use, after the numeric tags, so reads still
        // follow the ascending tag order that writeTo produces.
        if (cache_tUserInfo == null)
            cache_tUserInfo = new UserFansScoreRankInfo();
        this.tUserInfo = ((UserFansScoreRankInfo) inputStream.read(cache_tUserInfo, 6, false));
    }

    public void writeTo(JceOutputStream outputStream) {
        // A null list, name or user info is left out of the output, so tags 0, 1 and 6 may be
        // absent. The numeric fields at tags 2 to 5 are always written.
        if (this.vItem != null)
            outputStream.write(this.vItem, 0);
        if (this.sBadgeName != null)
            outputStream.write(this.sBadgeName, 1);
        outputStream.write(this.lPid, 2);
        outputStream.write(this.lBadgeId, 3);
        outputStream.write(this.iBadgeType, 4);
        outputStream.write(this.lTotalFansNum, 5);
        if (this.tUserInfo != null)
            outputStream.write(this.tUserInfo, 6);
    }

    public void writeToParcel(Parcel parcel, int flags) {
        // Encodes with writeTo into one byte array, the same format CREATOR expects when it calls
        // createByteArray.
        JceOutputStream outputStream = new JceOutputStream();
        writeTo(outputStream);
        parcel.writeByteArray(outputStream.toByteArray());
    }
}
