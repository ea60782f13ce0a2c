/*
 * Represents one message session as a JCE struct with ten tagged fields, numbered 0 to 9,
 * including a list of MsgItem under tag 0 and a nested MsgUserExtInfo under tag 9. writeTo encodes
 * the fields in tag order and readFrom decodes the same tags, so any change to a field's tag or
 * type must be made in both methods. The Parcel methods reuse that JCE encoding by storing it as a
 * single byte array. equals, hashCode and display all cover the same ten fields. The getters
 * return the stored fields directly.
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

public class MsgSession extends JceStruct implements Cloneable, Parcelable {
    /**
     * Both templates are created lazily by the first readFrom and shared by all later reads on any
     * instance.
     */
    static MsgUserExtInfo cache_tExtInfo;
    static ArrayList<MsgItem> cache_vMsgItem;
    public ArrayList<MsgItem> vMsgItem = null;
    public int iNewMsgCount = 0;
    public int iMsgShow = 0;
    public long lId = 0;
    /**
     * sTitle and sIcon default to empty strings, so writeTo includes tags 4 and 5 unless a caller
     * sets them to null.
     */
    public String sTitle = "";
    public String sIcon = "";
    public int iSessionType = 0;
    public int iNotifySwitch = 0;
    public int iRelation = 0;
    public MsgUserExtInfo tExtInfo = null;

    public MsgSession() {
    }

    public String className() {
        return "HUYA.MsgSession";
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
        }
        return o;
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display(this.vMsgItem, "vMsgItem");
        jceDisplayer.display(this.iNewMsgCount, "iNewMsgCount");
        jceDisplayer.display(this.iMsgShow, "iMsgShow");
        jceDisplayer.display(this.lId, "lId");
        jceDisplayer.display(this.sTitle, "sTitle");
        jceDisplayer.display(this.sIcon, "sIcon");
        jceDisplayer.display(this.iSessionType, "iSessionType");
        jceDisplayer.display(this.iNotifySwitch, "iNotifySwitch");
        jceDisplayer.display(this.iRelation, "iRelation");
        jceDisplayer.display(this.tExtInfo, "tExtInfo");
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Uses an exact class check, so a subclass never equals a MsgSession.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        MsgSession msgSession = (MsgSession) obj;
        // The list is compared through JceUtil.equals, which makes its contents, and not just the
        // reference, part of session equality.
        if (JceUtil.equals(this.vMsgItem, msgSession.vMsgItem) && JceUtil.equals(this.iNewMsgCount, msgSession.iNewMsgCount) && JceUtil.equals(this.iMsgShow, msgSession.iMsgShow) && JceUtil.equals(this.lId, msgSession.lId) && JceUtil.equals(this.sTitle, msgSession.sTitle) && JceUtil.equals(this.sIcon, msgSession.sIcon) && JceUtil.equals(this.iSessionType, msgSession.iSessionType) && JceUtil.equals(this.iNotifySwitch, msgSession.iNotifySwitch) && JceUtil.equals(this.iRelation, msgSession.iRelation) && JceUtil.equals(this.tExtInfo, msgSession.tExtInfo)) {
            return true;
        }
        return false;
    }

    public String fullClassName() {
        return "com.duowan.HUYA.MsgSession";
    }

    public int hashCode() {
        // Hashes the same ten fields that equals compares, so equal sessions always hash the same.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.vMsgItem), JceUtil.hashCode(this.iNewMsgCount), JceUtil.hashCode(this.iMsgShow), JceUtil.hashCode(this.lId), JceUtil.hashCode(this.sTitle), JceUtil.hashCode(this.sIcon), JceUtil.hashCode(this.iSessionType), JceUtil.hashCode(this.iNotifySwitch), JceUtil.hashCode(this.iRelation), JceUtil.hashCode(this.tExtInfo)});
    }

    public void readFrom(JceInputStream jceInputStream) {
        if (cache_vMsgItem == null) {
            // The template list holds one MsgItem so the stream knows what element type to build
            // for each entry of tag 0.
            cache_vMsgItem = new ArrayList<>();
            cache_vMsgItem.add(new MsgItem());
        }
        // All tags are optional, and primitive reads default to the current value; for example, a
        // stream without tag 3 leaves lId at 0 on a fresh session.
        this.vMsgItem = (ArrayList) jceInputStream.read(cache_vMsgItem, 0, false);
        this.iNewMsgCount = jceInputStream.read(this.iNewMsgCount, 1, false);
        this.iMsgShow = jceInputStream.read(this.iMsgShow, 2, false);
        this.lId = jceInputStream.read(this.lId, 3, false);
        this.sTitle = jceInputStream.readString(4, false);
        this.sIcon = jceInputStream.readString(5, false);
        this.iSessionType = jceInputStream.read(this.iSessionType, 6, false);
        this.iNotifySwitch = jceInputStream.read(this.iNotifySwitch, 7, false);
        this.iRelation = jceInputStream.read(this.iRelation, 8, false);
        if (cache_tExtInfo == null) {
            cache_tExtInfo = new MsgUserExtInfo();
        }
        this.tExtInfo = (MsgUserExtInfo) jceInputStream.read(cache_tExtInfo, 9, false);
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        // Null object fields omit their tag, while ints and longs are always written; a default
        // session writes tags 1 through 8 and leaves out 0 and 9.
        if (this.vMsgItem != null) {
            jceOutputStream.write(this.vMsgItem, 0);
        }
        jceOutputStream.write(this.iNewMsgCount, 1);
        jceOutputStream.write(this.iMsgShow, 2);
        jceOutputStream.write(this.lId, 3);
        if (this.sTitle != null) {
            jceOutputStream.write(this.sTitle, 4);
        }
        if (this.sIcon != null) {
            jceOutputStream.write(this.sIcon, 5);
        }
        jceOutputStream.write(this.iSessionType, 6);
        jceOutputStream.write(this.iNotifySwitch, 7);
        jceOutputStream.write(this.iRelation, 8);
        if (this.tExtInfo != null) {
            jceOutputStream.write(this.tExtInfo, 9);
        }
    }

    /**
     * Keeps the given list and ext-info references, so later changes the caller makes to the list
     * show up in this session.
     */
    public MsgSession(ArrayList<MsgItem> vMsgItem, int iNewMsgCount, int iMsgShow, long lId, String sTitle, String sIcon, int iSessionType, int iNotifySwitch, int iRelation, MsgUserExtInfo tExtInfo) {
        this.vMsgItem = vMsgItem;
        this.iNewMsgCount = iNewMsgCount;
        this.iMsgShow = iMsgShow;
        this.lId = lId;
        this.sTitle = sTitle;
        this.sIcon = sIcon;
        this.iSessionType = iSessionType;
        this.iNotifySwitch = iNotifySwitch;
        this.iRelation = iRelation;
        this.tExtInfo = tExtInfo;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int i) {
        // The flags argument i is not used; the parcel holds just the JCE byte array.
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    public static final Creator<MsgSession> CREATOR = new Creator<MsgSession>() {
        public MsgSession createFromParcel(Parcel parcel) {
            // Reads back the one array written by writeToParcel before wrapping it for readFrom.
            byte[] bArr = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(bArr);
            // The no-arg constructor supplies the defaults that any missing primitive tag falls
            // back to.
            MsgSession msgSession = new MsgSession();
            msgSession.readFrom(jceInputStream);
            return msgSession;
        }

        public MsgSession[] newArray(int i) {
            return new MsgSession[i];
        }
    };

    public int getINewMsgCount() {
        return this.iNewMsgCount;
    }

    public int getIRelation() {
        return this.iRelation;
    }

    public int getISessionType() {
        return this.iSessionType;
    }

    public long getLId() {
        return this.lId;
    }

    public String getSIcon() {
        return this.sIcon;
    }

    public String getSTitle() {
        return this.sTitle;
    }

    /**
     * Returns the live list rather than a copy, so changes made through it alter this session and
     * its later encoding.
     */
    public ArrayList<MsgItem> getVMsgItem() {
        return this.vMsgItem;
    }
}
