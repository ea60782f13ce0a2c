/*
 * Holds one moment notification record of eighteen tagged fields and moves it across JCE byte
 * streams and Android parcels. writeTo emits each field under a fixed tag from 0 to 17, and
 * readFrom reads the same tags back, so the two methods must stay in step. writeToParcel runs
 * writeTo into a fresh JceOutputStream and stores the bytes as one byte array. CREATOR reverses
 * this by wrapping that array in a JceInputStream and calling readFrom on a new instance. equals,
 * hashCode and display all walk the same field list in tag order.
 */
package com.duowan.HUYA;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class MsgMomNotifyType extends JceStruct
        implements Cloneable, Parcelable {
    /**
     * Rebuilds an instance from a parcel written by writeToParcel. The parcel carries a single JCE
     * byte array rather than separate fields, so createByteArray here must match writeByteArray
     * there.
     */
    public static final Creator<MsgMomNotifyType> CREATOR = new Creator<MsgMomNotifyType>() {
        @Override
        public MsgMomNotifyType createFromParcel(Parcel parcel) {
            byte[] bytes = parcel.createByteArray();
            JceInputStream inputStream = new JceInputStream();
            // The stream reads from this array; readFrom then fills the new instance, whose zero
            // numeric defaults are what readFrom passes to the stream as current values.
            inputStream.warp(bytes);
            MsgMomNotifyType notifyType = new MsgMomNotifyType();
            notifyType.readFrom(inputStream);
            return notifyType;
        }

        @Override
        public MsgMomNotifyType[] newArray(int size) {
            return new MsgMomNotifyType[size];
        }
    };
    /**
     * Fields are declared in tag order, from sIconUrl at tag 0 to sActionUrl at tag 17, matching
     * readFrom and writeTo. Strings start empty and numbers start at zero.
     */
    public String sIconUrl = "";
    public long lUid = 0L;
    public String sNickName = "";
    public String sAction = "";
    public long lTargetId = 0L;
    public String sTargetName = "";
    public String sContent = "";
    public long lMomentId = 0L;
    public String sMomentTitle = "";
    /**
     * iCTime and iMomType are 32-bit ints while the other numeric fields are longs; the read and
     * write overloads are chosen by this declared type, so changing it selects different
     * overloads.
     */
    public int iCTime = 0;
    public int iMomType = 0;
    public String sMomCover = "";
    public long lParentId = 0L;
    public long lComId = 0L;
    public long lMomPostUid = 0L;
    public long lVid = 0L;
    public String sParentContent = "";
    public String sActionUrl = "";

    public MsgMomNotifyType() {
    }

    /**
     * Sets every field in tag order; a string passed as null is later skipped by writeTo rather
     * than written as empty.
     */
    public MsgMomNotifyType(String sIconUrl, long lUid, String sNickName, String sAction, long lTargetId, String sTargetName, String sContent, long lMomentId, String sMomentTitle, int iCTime, int iMomType, String sMomCover, long lParentId, long lComId, long lMomPostUid, long lVid, String sParentContent, String sActionUrl) {
        this.sIconUrl = sIconUrl;
        this.lUid = lUid;
        this.sNickName = sNickName;
        this.sAction = sAction;
        this.lTargetId = lTargetId;
        this.sTargetName = sTargetName;
        this.sContent = sContent;
        this.lMomentId = lMomentId;
        this.sMomentTitle = sMomentTitle;
        this.iCTime = iCTime;
        this.iMomType = iMomType;
        this.sMomCover = sMomCover;
        this.lParentId = lParentId;
        this.lComId = lComId;
        this.lMomPostUid = lMomPostUid;
        this.lVid = lVid;
        this.sParentContent = sParentContent;
        this.sActionUrl = sActionUrl;
    }

    public String className() {
        return "HUYA.MsgMomNotifyType";
    }

    /**
     * Returns the result of super.clone. The class implements Cloneable, and if the call still
     * throws CloneNotSupportedException, the exception is swallowed and null is returned.
     */
    public Object clone() {
        Object cloned = null;
        try {
            cloned = super.clone();
            return cloned;
        } catch (CloneNotSupportedException e) {
        }
        return cloned;
    }

    /**
     * Only a byte array goes into the parcel, so no special content flags are reported.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * Appends each field with its name to builder through JceDisplayer, indented by level, in the
     * same order as the wire tags.
     */
    public void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.sIconUrl, "sIconUrl");
        displayer.display(this.lUid, "lUid");
        displayer.display(this.sNickName, "sNickName");
        displayer.display(this.sAction, "sAction");
        displayer.display(this.lTargetId, "lTargetId");
        displayer.display(this.sTargetName, "sTargetName");
        displayer.display(this.sContent, "sContent");
        displayer.display(this.lMomentId, "lMomentId");
        displayer.display(this.sMomentTitle, "sMomentTitle");
        displayer.display(this.iCTime, "iCTime");
        displayer.display(this.iMomType, "iMomType");
        displayer.display(this.sMomCover, "sMomCover");
        displayer.display(this.lParentId, "lParentId");
        displayer.display(this.lComId, "lComId");
        displayer.display(this.lMomPostUid, "lMomPostUid");
        displayer.display(this.lVid, "lVid");
        displayer.display(this.sParentContent, "sParentContent");
        displayer.display(this.sActionUrl, "sActionUrl");
    }

    /**
     * Two instances are equal only if they are of the same class and all eighteen fields match
     * under JceUtil.equals. Fields are checked in tag order, and the check stops at the first
     * difference. A subclass instance never equals an instance of this class, because getClass is
     * compared rather than instanceof.
     */
    public boolean equals(Object other) {
        if (this == other)
            return true;
        if ((other == null) || (getClass() != other.getClass()))
            return false;
        MsgMomNotifyType notifyType = (MsgMomNotifyType) other;

        if (!JceUtil.equals(this.sIconUrl, notifyType.sIconUrl))
            return false;
        if (!JceUtil.equals(this.lUid, notifyType.lUid))
            return false;
        if (!JceUtil.equals(this.sNickName, notifyType.sNickName))
            return false;
        if (!JceUtil.equals(this.sAction, notifyType.sAction))
            return false;
        if (!JceUtil.equals(this.lTargetId, notifyType.lTargetId))
            return false;
        if (!JceUtil.equals(this.sTargetName, notifyType.sTargetName))
            return false;
        if (!JceUtil.equals(this.sContent, notifyType.sContent))
            return false;
        if (!JceUtil.equals(this.lMomentId, notifyType.lMomentId))
            return false;
        if (!JceUtil.equals(this.sMomentTitle, notifyType.sMomentTitle))
            return false;
        if (!JceUtil.equals(this.iCTime, notifyType.iCTime))
            return false;
        if (!JceUtil.equals(this.iMomType, notifyType.iMomType))
            return false;
        if (!JceUtil.equals(this.sMomCover, notifyType.sMomCover))
            return false;
        if (!JceUtil.equals(this.lParentId, notifyType.lParentId))
            return false;
        if (!JceUtil.equals(this.lComId, notifyType.lComId))
            return false;
        if (!JceUtil.equals(this.lMomPostUid, notifyType.lMomPostUid))
            return false;
        if (!JceUtil.equals(this.lVid, notifyType.lVid))
            return false;
        if (!JceUtil.equals(this.sParentContent, notifyType.sParentContent))
            return false;
        if (!JceUtil.equals(this.sActionUrl, notifyType.sActionUrl))
            return false;

        return true;
    }

    public String fullClassName() {
        return "com.duowan.HUYA.MsgMomNotifyType";
    }

    /**
     * Hashes the same eighteen fields that equals compares, one slot each, and folds the array
     * with Arrays.hashCode so that equal objects give equal hashes. A field added to equals needs
     * a slot here, and the array size must grow with it.
     */
    public int hashCode() {
        int[] hashes = new int[18];
        hashes[0] = JceUtil.hashCode(this.sIconUrl);
        hashes[1] = JceUtil.hashCode(this.lUid);
        hashes[2] = JceUtil.hashCode(this.sNickName);
        hashes[3] = JceUtil.hashCode(this.sAction);
        hashes[4] = JceUtil.hashCode(this.lTargetId);
        hashes[5] = JceUtil.hashCode(this.sTargetName);
        hashes[6] = JceUtil.hashCode(this.sContent);
        hashes[7] = JceUtil.hashCode(this.lMomentId);
        hashes[8] = JceUtil.hashCode(this.sMomentTitle);
        hashes[9] = JceUtil.hashCode(this.iCTime);
        hashes[10] = JceUtil.hashCode(this.iMomType);
        hashes[11] = JceUtil.hashCode(this.sMomCover);
        hashes[12] = JceUtil.hashCode(this.lParentId);
        hashes[13] = JceUtil.hashCode(this.lComId);
        hashes[14] = JceUtil.hashCode(this.lMomPostUid);
        hashes[15] = JceUtil.hashCode(this.lVid);
        hashes[16] = JceUtil.hashCode(this.sParentContent);
        hashes[17] = JceUtil.hashCode(this.sActionUrl);
        return Arrays.hashCode(hashes);
    }

    /**
     * Reads every tag from 0 to 17 as optional, so a missing tag is not an error. For numeric
     * fields the current value is passed in and, by the JCE convention, is kept when the tag is
     * absent; on a fresh instance that value is zero.
     */
    public void readFrom(JceInputStream inputStream) {
        this.sIconUrl = inputStream.readString(0, false);
        this.lUid = inputStream.read(this.lUid, 1, false);
        this.sNickName = inputStream.readString(2, false);
        this.sAction = inputStream.readString(3, false);
        this.lTargetId = inputStream.read(this.lTargetId, 4, false);
        this.sTargetName = inputStream.readString(5, false);
        this.sContent = inputStream.readString(6, false);
        this.lMomentId = inputStream.read(this.lMomentId, 7, false);
        this.sMomentTitle = inputStream.readString(8, false);
        this.iCTime = inputStream.read(this.iCTime, 9, false);
        this.iMomType = inputStream.read(this.iMomType, 10, false);
        this.sMomCover = inputStream.readString(11, false);
        this.lParentId = inputStream.read(this.lParentId, 12, false);
        this.lComId = inputStream.read(this.lComId, 13, false);
        this.lMomPostUid = inputStream.read(this.lMomPostUid, 14, false);
        this.lVid = inputStream.read(this.lVid, 15, false);
        this.sParentContent = inputStream.readString(16, false);
        this.sActionUrl = inputStream.readString(17, false);
    }

    /**
     * Strings are written only when non-null, so a null string leaves its tag out of the stream,
     * while every numeric field is always written, even when zero. The tag numbers here must equal
     * those in readFrom, or a round trip puts values into the wrong fields.
     */
    public void writeTo(JceOutputStream outputStream) {
        if (this.sIconUrl != null)
            outputStream.write(this.sIconUrl, 0);
        outputStream.write(this.lUid, 1);
        if (this.sNickName != null)
            outputStream.write(this.sNickName, 2);
        if (this.sAction != null)
            outputStream.write(this.sAction, 3);
        outputStream.write(this.lTargetId, 4);
        if (this.sTargetName != null)
            outputStream.write(this.sTargetName, 5);
        if (this.sContent != null)
            outputStream.write(this.sContent, 6);
        outputStream.write(this.lMomentId, 7);
        if (this.sMomentTitle != null)
            outputStream.write(this.sMomentTitle, 8);
        outputStream.write(this.iCTime, 9);
        outputStream.write(this.iMomType, 10);
        if (this.sMomCover != null)
            outputStream.write(this.sMomCover, 11);
        outputStream.write(this.lParentId, 12);
        outputStream.write(this.lComId, 13);
        outputStream.write(this.lMomPostUid, 14);
        outputStream.write(this.lVid, 15);
        if (this.sParentContent != null)
            outputStream.write(this.sParentContent, 16);
        if (this.sActionUrl != null)
            outputStream.write(this.sActionUrl, 17);
    }

    /**
     * Serializes through writeTo into a new JceOutputStream and writes the result as one
     * length-prefixed byte array, which CREATOR reads back with createByteArray; flags is not
     * used.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream outputStream = new JceOutputStream();
        writeTo(outputStream);
        parcel.writeByteArray(outputStream.toByteArray());
    }

    /**
     * Getters return the public field directly, so callers can also read or change the field
     * without them.
     */
    public long getLComId() {
        return this.lComId;
    }

    public long getLMomPostUid() {
        return this.lMomPostUid;
    }

    public long getLMomentId() {
        return this.lMomentId;
    }

    public long getLParentId() {
        return this.lParentId;
    }

    public String getSAction() {
        return this.sAction;
    }

    public String getSContent() {
        return this.sContent;
    }

    public String getSIconUrl() {
        return this.sIconUrl;
    }

    public String getSMomCover() {
        return this.sMomCover;
    }

    public String getSMomentTitle() {
        return this.sMomentTitle;
    }

    public String getSNickName() {
        return this.sNickName;
    }

    public String getSTargetName() {
        return this.sTargetName;
    }
}
