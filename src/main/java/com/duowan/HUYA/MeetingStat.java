/*
 * Carries a meeting's state as a JCE tagged record that can also travel as an Android Parcel: its
 * presenter, session, apply list, per-user session map and a nested room-transfer record. writeTo
 * and readFrom mirror each other over tags 0 to 19, and writeToParcel and CREATOR wrap them around
 * one byte array. Four static prototypes are built lazily inside readFrom and shared by every
 * instance. They give the stream the key, element and struct types needed to decode the
 * collections and the nested record. equals, hashCode and display walk the same nineteen fields in
 * declaration order.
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

public class MeetingStat extends JceStruct implements Cloneable, Parcelable {
    /**
     * Prototype for decoding tag 4; its single entry only sets the String key and value types.
     */
    static Map<String, String> cache_mpContext;
    /**
     * Prototype for tag 14 with a Long key, so decoded user-session maps get Long keys.
     */
    static Map<Long, String> cache_mpUserSession;
    /**
     * Prototype passed when reading tag 17; created on first need and then reused.
     */
    static TransferLiveRoomState cache_tTransferRoom;
    /**
     * Prototype list for tag 9; its one ApplyUser element tells the stream which element type to
     * decode.
     */
    static ArrayList<ApplyUser> cache_vApplyList;
    public static final Parcelable.Creator<MeetingStat> CREATOR;
    public long lPresenterUid;
    public String sPresenterNick;
    public String sPresenterAvatarUrl;
    public Map<String, String> mpContext;
    public int iVersion;
    public int iCurAction;
    public String sPassword;
    public long lSessionId;
    public ArrayList<ApplyUser> vApplyList;
    public int iState;
    public int iSilence;
    public int iActiveTime;
    public int iLastSyncTime;
    public Map<Long, String> mpUserSession;
    public int iBeginTime;
    public int iPresenterGender;
    public TransferLiveRoomState tTransferRoom;
    public int iMode;
    public int iModeV2;

    /**
     * Collections and the nested room record start as null and are left out by writeTo, while
     * strings start empty and are written. A fresh instance therefore writes tags 0, 1, 2, 5 to 8,
     * 10 to 13, 15, 16, 18 and 19.
     */
    public MeetingStat() {
        this.lPresenterUid = 0L;
        this.sPresenterNick = "";
        this.sPresenterAvatarUrl = "";
        this.mpContext = null;
        this.iVersion = 0;
        this.iCurAction = 0;
        this.sPassword = "";
        this.lSessionId = 0L;
        this.vApplyList = null;
        this.iState = 0;
        this.iSilence = 0;
        this.iActiveTime = 0;
        this.iLastSyncTime = 0;
        this.mpUserSession = null;
        this.iBeginTime = 0;
        this.iPresenterGender = 0;
        this.tTransferRoom = null;
        this.iMode = 0;
        this.iModeV2 = 0;
    }

    /**
     * Keeps the caller's list, maps and nested record by reference, with no copy or null check, so
     * later changes made through the caller's references show up here.
     */
    public MeetingStat(long lPresenterUid, String sPresenterNick, String sPresenterAvatarUrl, Map<String, String> mpContext, int iVersion, int iCurAction, String sPassword, long lSessionId, ArrayList<ApplyUser> vApplyList, int iState, int iSilence, int iActiveTime, int iLastSyncTime, Map<Long, String> mpUserSession, int iBeginTime, int iPresenterGender, TransferLiveRoomState tTransferRoom, int iMode, int iModeV2) {
        this.lPresenterUid = lPresenterUid;
        this.sPresenterNick = sPresenterNick;
        this.sPresenterAvatarUrl = sPresenterAvatarUrl;
        this.mpContext = mpContext;
        this.iVersion = iVersion;
        this.iCurAction = iCurAction;
        this.sPassword = sPassword;
        this.lSessionId = lSessionId;
        this.vApplyList = vApplyList;
        this.iState = iState;
        this.iSilence = iSilence;
        this.iActiveTime = iActiveTime;
        this.iLastSyncTime = iLastSyncTime;
        this.mpUserSession = mpUserSession;
        this.iBeginTime = iBeginTime;
        this.iPresenterGender = iPresenterGender;
        this.tTransferRoom = tTransferRoom;
        this.iMode = iMode;
        this.iModeV2 = iModeV2;
    }

    /**
     * Encodes via writeTo into one byte array. flags is not consulted, and createFromParcel
     * expects exactly this one array.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream stream = new JceOutputStream();
        this.writeTo(stream);
        parcel.writeByteArray(stream.toByteArray());
    }

    public int describeContents() {
        return 0;
    }

    public String fullClassName() {
        return "com.duowan.HUYA.MeetingStat";
    }

    public String className() {
        return "HUYA.MeetingStat";
    }

    /**
     * Tag 3 is never used. Numeric fields are always written; strings, collections and
     * tTransferRoom are written only when not null. Any change to a tag here must be made under
     * the same number in readFrom.
     */
    public void writeTo(JceOutputStream stream) {
        stream.write(this.lPresenterUid, 0);
        if (this.sPresenterNick != null) {
            stream.write(this.sPresenterNick, 1);
        }

        if (this.sPresenterAvatarUrl != null) {
            stream.write(this.sPresenterAvatarUrl, 2);
        }

        if (this.mpContext != null) {
            stream.write(this.mpContext, 4);
        }

        stream.write(this.iVersion, 5);
        stream.write(this.iCurAction, 6);
        if (this.sPassword != null) {
            stream.write(this.sPassword, 7);
        }

        stream.write(this.lSessionId, 8);
        if (this.vApplyList != null) {
            stream.write(this.vApplyList, 9);
        }

        stream.write(this.iState, 10);
        stream.write(this.iSilence, 11);
        stream.write(this.iActiveTime, 12);
        stream.write(this.iLastSyncTime, 13);
        if (this.mpUserSession != null) {
            stream.write(this.mpUserSession, 14);
        }

        stream.write(this.iBeginTime, 15);
        stream.write(this.iPresenterGender, 16);
        if (this.tTransferRoom != null) {
            stream.write(this.tTransferRoom, 17);
        }

        stream.write(this.iMode, 18);
        stream.write(this.iModeV2, 19);
    }

    /**
     * Returns the superclass clone result; null is returned if that call throws
     * CloneNotSupportedException.
     */
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    /**
     * Appends each field under its own name at the given indent level, including the nested list,
     * maps and room record.
     */
    public void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.lPresenterUid, "lPresenterUid");
        displayer.display(this.sPresenterNick, "sPresenterNick");
        displayer.display(this.sPresenterAvatarUrl, "sPresenterAvatarUrl");
        displayer.display(this.mpContext, "mpContext");
        displayer.display(this.iVersion, "iVersion");
        displayer.display(this.iCurAction, "iCurAction");
        displayer.display(this.sPassword, "sPassword");
        displayer.display(this.lSessionId, "lSessionId");
        displayer.display(this.vApplyList, "vApplyList");
        displayer.display(this.iState, "iState");
        displayer.display(this.iSilence, "iSilence");
        displayer.display(this.iActiveTime, "iActiveTime");
        displayer.display(this.iLastSyncTime, "iLastSyncTime");
        displayer.display(this.mpUserSession, "mpUserSession");
        displayer.display(this.iBeginTime, "iBeginTime");
        displayer.display(this.iPresenterGender, "iPresenterGender");
        displayer.display(this.tTransferRoom, "tTransferRoom");
        displayer.display(this.iMode, "iMode");
        displayer.display(this.iModeV2, "iModeV2");
    }

    /**
     * Matches only an object of exactly this class. Collections and the nested record are compared
     * through JceUtil.equals, and the first differing field stops the chain with false.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (null != o && this.getClass() == o.getClass()) {
            MeetingStat stat = (MeetingStat)o;
            return !JceUtil.equals(this.lPresenterUid, stat.lPresenterUid) ? false : (!JceUtil.equals(this.sPresenterNick, stat.sPresenterNick) ? false : (!JceUtil.equals(this.sPresenterAvatarUrl, stat.sPresenterAvatarUrl) ? false : (!JceUtil.equals(this.mpContext, stat.mpContext) ? false : (!JceUtil.equals(this.iVersion, stat.iVersion) ? false : (!JceUtil.equals(this.iCurAction, stat.iCurAction) ? false : (!JceUtil.equals(this.sPassword, stat.sPassword) ? false : (!JceUtil.equals(this.lSessionId, stat.lSessionId) ? false : (!JceUtil.equals(this.vApplyList, stat.vApplyList) ? false : (!JceUtil.equals(this.iState, stat.iState) ? false : (!JceUtil.equals(this.iSilence, stat.iSilence) ? false : (!JceUtil.equals(this.iActiveTime, stat.iActiveTime) ? false : (!JceUtil.equals(this.iLastSyncTime, stat.iLastSyncTime) ? false : (!JceUtil.equals(this.mpUserSession, stat.mpUserSession) ? false : (!JceUtil.equals(this.iBeginTime, stat.iBeginTime) ? false : (!JceUtil.equals(this.iPresenterGender, stat.iPresenterGender) ? false : (!JceUtil.equals(this.tTransferRoom, stat.tTransferRoom) ? false : (!JceUtil.equals(this.iMode, stat.iMode) ? false : JceUtil.equals(this.iModeV2, stat.iModeV2))))))))))))))))));
        } else {
            return false;
        }
    }

    /**
     * Hashes the same nineteen fields that equals compares, in the same order, so equal objects
     * keep equal hashes. Arrays.hashCode folds them as 31 * result + element, starting from 1.
     */
    public int hashCode() {
        int[] hashes = new int[]{JceUtil.hashCode(this.lPresenterUid), JceUtil.hashCode(this.sPresenterNick), JceUtil.hashCode(this.sPresenterAvatarUrl), JceUtil.hashCode(this.mpContext), JceUtil.hashCode(this.iVersion), JceUtil.hashCode(this.iCurAction), JceUtil.hashCode(this.sPassword), JceUtil.hashCode(this.lSessionId), JceUtil.hashCode(this.vApplyList), JceUtil.hashCode(this.iState), JceUtil.hashCode(this.iSilence), JceUtil.hashCode(this.iActiveTime), JceUtil.hashCode(this.iLastSyncTime), JceUtil.hashCode(this.mpUserSession), JceUtil.hashCode(this.iBeginTime), JceUtil.hashCode(this.iPresenterGender), JceUtil.hashCode(this.tTransferRoom), JceUtil.hashCode(this.iMode), JceUtil.hashCode(this.iModeV2)};
        return Arrays.hashCode(hashes);
    }

    /**
     * All tags are optional; each absent numeric tag keeps the field's current value, which is
     * passed in as the default. Each prototype is created just before the first read that needs
     * it.
     */
    public void readFrom(JceInputStream stream) {
        this.lPresenterUid = stream.read(this.lPresenterUid, 0, false);
        this.sPresenterNick = stream.readString(1, false);
        this.sPresenterAvatarUrl = stream.readString(2, false);
        // Built only once across all instances; later calls skip this block.
        if (MeetingStat.cache_mpContext == null) {
            MeetingStat.cache_mpContext = new HashMap<>();
            MeetingStat.cache_mpContext.put("", "");
        }

        this.mpContext = (Map)stream.read(MeetingStat.cache_mpContext, 4, false);
        this.iVersion = stream.read(this.iVersion, 5, false);
        this.iCurAction = stream.read(this.iCurAction, 6, false);
        this.sPassword = stream.readString(7, false);
        this.lSessionId = stream.read(this.lSessionId, 8, false);
        // The prototype element is a default ApplyUser, used only to name the element type the
        // list holds.
        if (MeetingStat.cache_vApplyList == null) {
            MeetingStat.cache_vApplyList = new ArrayList<>();
            ApplyUser user = new ApplyUser();
            MeetingStat.cache_vApplyList.add(user);
        }

        // Unchecked cast; the element type of the decoded list follows the prototype.
        this.vApplyList = (ArrayList)stream.read(MeetingStat.cache_vApplyList, 9, false);
        this.iState = stream.read(this.iState, 10, false);
        this.iSilence = stream.read(this.iSilence, 11, false);
        this.iActiveTime = stream.read(this.iActiveTime, 12, false);
        this.iLastSyncTime = stream.read(this.iLastSyncTime, 13, false);
        if (MeetingStat.cache_mpUserSession == null) {
            MeetingStat.cache_mpUserSession = new HashMap<>();
            // The Long key 0L sets the map's key type as Long rather than Integer, matching the
            // declared Map<Long, String>.
            MeetingStat.cache_mpUserSession.put(0L, "");
        }

        this.mpUserSession = (Map)stream.read(MeetingStat.cache_mpUserSession, 14, false);
        this.iBeginTime = stream.read(this.iBeginTime, 15, false);
        this.iPresenterGender = stream.read(this.iPresenterGender, 16, false);
        // Reused on every later read, like the other prototypes.
        if (MeetingStat.cache_tTransferRoom == null) {
            MeetingStat.cache_tTransferRoom = new TransferLiveRoomState();
        }

        // The nested record at tag 17 is decoded with the prototype as its type template.
        this.tTransferRoom = (TransferLiveRoomState)stream.read(MeetingStat.cache_tTransferRoom, 17, false);
        this.iMode = stream.read(this.iMode, 18, false);
        this.iModeV2 = stream.read(this.iModeV2, 19, false);
    }

    static {
        CREATOR = new Creator<MeetingStat>() {

            public MeetingStat createFromParcel(Parcel parcel) {
                // Reverses writeToParcel: it reads one byte array, wraps it in a stream and
                // decodes it into a new default instance, so numeric tags missing from the bytes
                // stay 0.
                byte[] bytes = parcel.createByteArray();
                JceInputStream stream = new JceInputStream();
                stream.warp(bytes);
                MeetingStat stat = new MeetingStat();
                stat.readFrom(stream);
                return stat;
            }

            // Slots of the returned array start as null.
            public MeetingStat[] newArray(int size) {
                return new MeetingStat[size];
            }
        };
    }

    public int getIVersion() {
        return iVersion;
    }

    /**
     * Returns the stored list itself, so changes the caller makes affect this object and what
     * writeTo later sends.
     */
    public ArrayList<ApplyUser> getVApplyList() {
        return vApplyList;
    }
}
