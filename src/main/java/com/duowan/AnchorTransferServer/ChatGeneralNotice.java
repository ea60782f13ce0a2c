/*
 * Notice message that combines a sender id and nickname, avatar data, title and content strings, a
 * keep-alive long, extra info, a map from integer keys to ActionDetail entries, business ids and a
 * free-form string map. It is serialized with JCE tags 0 to 4 and 9 to 15. readFrom and writeTo
 * define the tag layout, and the Parcelable path wraps them in one byte array. Decoding the three
 * collection fields depends on static sample containers that are built lazily on the first
 * readFrom and then shared by all instances.
 */
package com.duowan.AnchorTransferServer;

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

public class ChatGeneralNotice extends JceStruct implements Cloneable, Parcelable {
    public long lUid = 0L;
    public String sNick = "";
    public String sAvatarUrl = "";
    public String sTitle = "";
    public String sContent = "";
    public long lKeepAliveTime = 0L;
    public String sExtraInfo = "";
    public Map<Integer, ActionDetail> mActionDetail = null;
    public String sBizId = "";
    public ArrayList<String> vAvatarUrls = null;
    public String sBizEventId = "";
    public Map<String, String> params = null;

    public ChatGeneralNotice() {
    }

    /**
     * Stores the given map and list references directly, with no copy, so later changes the caller
     * makes to those collections show through in this notice.
     */
    public ChatGeneralNotice(long lUid, String sNick, String sAvatarUrl, String sTitle, String sContent, long lKeepAliveTime, String sExtraInfo, Map<Integer, ActionDetail> mActionDetail, String sBizId, ArrayList<String> vAvatarUrls, String sBizEventId, Map<String, String> params) {
        this.lUid = lUid;
        this.sNick = sNick;
        this.sAvatarUrl = sAvatarUrl;
        this.sTitle = sTitle;
        this.sContent = sContent;
        this.lKeepAliveTime = lKeepAliveTime;
        this.sExtraInfo = sExtraInfo;
        this.mActionDetail = mActionDetail;
        this.sBizId = sBizId;
        this.vAvatarUrls = vAvatarUrls;
        this.sBizEventId = sBizEventId;
        this.params = params;
    }

    /**
     * Returns null instead of throwing when the superclass clone fails, because the exception is
     * swallowed.
     */
    public Object clone() {
        Object obj = null;
        try {
            obj = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return obj;
    }

    public int describeContents() {
        return 0;
    }

    public String className() {
        return "AnchorTransferServer.ChatGeneralNotice";
    }

    public String fullClassName() {
        return "com.duowan.AnchorTransferServer.ChatGeneralNotice";
    }

    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.lUid, "lUid");
        jceDisplayer.display(this.sNick, "sNick");
        jceDisplayer.display(this.sAvatarUrl, "sAvatarUrl");
        jceDisplayer.display(this.sTitle, "sTitle");
        jceDisplayer.display(this.sContent, "sContent");
        jceDisplayer.display(this.lKeepAliveTime, "lKeepAliveTime");
        jceDisplayer.display(this.sExtraInfo, "sExtraInfo");
        jceDisplayer.display(this.mActionDetail, "mActionDetail");
        jceDisplayer.display(this.sBizId, "sBizId");
        jceDisplayer.display(this.vAvatarUrls, "vAvatarUrls");
        jceDisplayer.display(this.sBizEventId, "sBizEventId");
        jceDisplayer.display(this.params, "params");
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        ChatGeneralNotice chatGeneralNotice = (ChatGeneralNotice) obj;
        // Requires the exact same class and compares all twelve fields, collections included,
        // through JceUtil.equals. hashCode combines the matching twelve hashes in the same order.
        return JceUtil.equals(this.lUid, chatGeneralNotice.lUid) && JceUtil.equals(this.sNick, chatGeneralNotice.sNick) && JceUtil.equals(this.sAvatarUrl, chatGeneralNotice.sAvatarUrl) && JceUtil.equals(this.sTitle, chatGeneralNotice.sTitle) && JceUtil.equals(this.sContent, chatGeneralNotice.sContent) && JceUtil.equals(this.lKeepAliveTime, chatGeneralNotice.lKeepAliveTime) && JceUtil.equals(this.sExtraInfo, chatGeneralNotice.sExtraInfo) && JceUtil.equals(this.mActionDetail, chatGeneralNotice.mActionDetail) && JceUtil.equals(this.sBizId, chatGeneralNotice.sBizId) && JceUtil.equals(this.vAvatarUrls, chatGeneralNotice.vAvatarUrls) && JceUtil.equals(this.sBizEventId, chatGeneralNotice.sBizEventId) && JceUtil.equals(this.params, chatGeneralNotice.params);
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.lUid), JceUtil.hashCode(this.sNick), JceUtil.hashCode(this.sAvatarUrl), JceUtil.hashCode(this.sTitle), JceUtil.hashCode(this.sContent), JceUtil.hashCode(this.lKeepAliveTime), JceUtil.hashCode(this.sExtraInfo), JceUtil.hashCode(this.mActionDetail), JceUtil.hashCode(this.sBizId), JceUtil.hashCode(this.vAvatarUrls), JceUtil.hashCode(this.sBizEventId), JceUtil.hashCode(this.params)});
    }

    /**
     * Scalar reads pass the field's current value as the fallback for an absent tag, so lUid and
     * lKeepAliveTime keep their prior values. Strings take whatever readString returns, and
     * collections take whatever the stream decodes against their prototypes.
     */
    public void readFrom(JceInputStream jceInputStream) {
        this.lUid = jceInputStream.read(this.lUid, 0, false);
        this.sNick = jceInputStream.readString(1, false);
        this.sAvatarUrl = jceInputStream.readString(2, false);
        this.sTitle = jceInputStream.readString(3, false);
        this.sContent = jceInputStream.readString(4, false);
        this.lKeepAliveTime = jceInputStream.read(this.lKeepAliveTime, 9, false);
        this.sExtraInfo = jceInputStream.readString(10, false);
        // The map prototype needs one sample entry, integer key 0 mapped to an empty ActionDetail,
        // so the reader knows to decode Integer keys and ActionDetail values at tag 11.
        if (cache_mActionDetail == null) {
            cache_mActionDetail = new HashMap<>();
            ActionDetail actionDetail = new ActionDetail();
            cache_mActionDetail.put(0, actionDetail);
        }
        this.mActionDetail = (Map) jceInputStream.read(cache_mActionDetail, 11, false);
        this.sBizId = jceInputStream.readString(12, false);
        // A one-element list holding an empty string marks tag 13 as a list of strings.
        if (cache_vAvatarUrls == null) {
            cache_vAvatarUrls = new ArrayList<>();
            cache_vAvatarUrls.add("");
        }
        // The cast is unchecked; the element type comes from the sample list, not from the generic
        // declaration.
        this.vAvatarUrls = (ArrayList) jceInputStream.read(cache_vAvatarUrls, 13, false);
        this.sBizEventId = jceInputStream.readString(14, false);
        // Likewise, one empty key mapped to an empty value types tag 15 as a string-to-string map.
        if (cache_params == null) {
            cache_params = new HashMap<>();
            cache_params.put("", "");
        }
        this.params = (Map) jceInputStream.read(cache_params, 15, false);
    }

    /**
     * Static prototypes declared after readFrom still exist before any call, because static fields
     * are set up when the class loads. They stay null until the first decode fills them.
     */
    static Map<Integer, ActionDetail> cache_mActionDetail;
    static ArrayList<String> cache_vAvatarUrls;
    static Map<String, String> cache_params;

    /**
     * lUid and lKeepAliveTime are always written. Each string and collection is written only when
     * non-null, so a null map or list is omitted entirely from the encoding.
     */
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.lUid, 0);
        String sNick = this.sNick;
        if (sNick != null) {
            jceOutputStream.write(sNick, 1);
        }
        String sAvatarUrl = this.sAvatarUrl;
        if (sAvatarUrl != null) {
            jceOutputStream.write(sAvatarUrl, 2);
        }
        String sTitle = this.sTitle;
        if (sTitle != null) {
            jceOutputStream.write(sTitle, 3);
        }
        String sContent = this.sContent;
        if (sContent != null) {
            jceOutputStream.write(sContent, 4);
        }
        jceOutputStream.write(this.lKeepAliveTime, 9);
        String sExtraInfo = this.sExtraInfo;
        if (sExtraInfo != null) {
            jceOutputStream.write(sExtraInfo, 10);
        }
        Map<Integer, ActionDetail> mActionDetail = this.mActionDetail;
        if (mActionDetail != null) {
            jceOutputStream.write(mActionDetail, 11);
        }
        String sBizId = this.sBizId;
        if (sBizId != null) {
            jceOutputStream.write(sBizId, 12);
        }
        ArrayList<String> vAvatarUrls = this.vAvatarUrls;
        if (vAvatarUrls != null) {
            jceOutputStream.write(vAvatarUrls, 13);
        }
        String sBizEventId = this.sBizEventId;
        if (sBizEventId != null) {
            jceOutputStream.write(sBizEventId, 14);
        }
        Map<String, String> params = this.params;
        if (params != null) {
            jceOutputStream.write(params, 15);
        }
    }

    public static final Creator<ChatGeneralNotice> CREATOR = new Creator<ChatGeneralNotice>() {
        // Rebuilds a notice by wrapping the parcel's byte array in a stream and running readFrom
        // on a default instance, so tags missing from the bytes follow the fallback rules readFrom
        // applies.
        public ChatGeneralNotice createFromParcel(Parcel parcel) {
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(parcel.createByteArray());
            ChatGeneralNotice chatGeneralNotice = new ChatGeneralNotice();
            chatGeneralNotice.readFrom(jceInputStream);
            return chatGeneralNotice;
        }

        public ChatGeneralNotice[] newArray(int i) {
            return new ChatGeneralNotice[i];
        }
    };

    /**
     * Encodes through writeTo and writes the result as a single byte array; the flags argument is
     * ignored.
     */
    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }
}
