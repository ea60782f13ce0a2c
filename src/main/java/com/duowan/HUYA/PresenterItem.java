/*
 * Describes one presenter entry with eleven fields, among them ids, nickname, avatar URL, noble
 * level, game id and room id, and encodes it to and from the Jce tagged form under tags 0 through
 * 10. writeTo emits every numeric field unconditionally but skips null strings, and readFrom
 * consumes the tags in the same ascending order. Parcel transfer wraps those same Jce bytes in a
 * single byte array, so the wire layout and the parcel layout cannot drift apart. equals and
 * hashCode cover all eleven fields in tag order.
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

public class PresenterItem extends JceStruct implements Cloneable, Parcelable
{
    /** 主播的Presenter ID */
    public long lPId = 0L;

    public int iPropsNum = 0;

    /** 主播的昵称 */
    public String sNickname = "";

    /** 头像URL */
    public String sFaceURL = "";

    public long lTid = 0L;

    public long lSid = 0L;

    public long lImid = 0L;

    /** 主播的贵族等级 */
    public int iNobleLevel = 0;

    /** 主播的游戏ID */
    public int iGameID = -1;

    public String sPrivateHost = "";

    /** 主播当前房间的ID */
    public int iRoomId = 0;

    public PresenterItem()
    {
     
    }
    /**
     * Stores each argument as given, strings included, so a null string is accepted here and later
     * left out of the stream by writeTo.
     */
    public PresenterItem(
        long lPId,
        int iPropsNum,
        String sNickname,
        String sFaceURL,
        long lTid,
        long lSid,
        long lImid,
        int iNobleLevel,
        int iGameID,
        String sPrivateHost,
        int iRoomId
        )
    {
        this.lPId = lPId;

        this.iPropsNum = iPropsNum;

        this.sNickname = sNickname;

        this.sFaceURL = sFaceURL;

        this.lTid = lTid;

        this.lSid = lSid;

        this.lImid = lImid;

        this.iNobleLevel = iNobleLevel;

        this.iGameID = iGameID;

        this.sPrivateHost = sPrivateHost;

        this.iRoomId = iRoomId;
    }

    public String className()
    {
        return "HUYA.PresenterItem";
    }
    
    public String fullClassName()
    {
        return "com.duowan.HUYA.PresenterItem";
    }

    /**
     * Object.clone copies shallowly; the three string fields are shared with the original, and
     * null is returned only if CloneNotSupportedException is thrown.
     */
    public Object clone()
    {
        Object o = null;
        try
        {
            o = super.clone();
        }
        catch(CloneNotSupportedException e)
        {
        }
        return o;
    }
    
    public void display(StringBuilder s, int level)
    {
        JceDisplayer _os = new JceDisplayer(s, level);
        _os.display(lPId, "lPId");
        _os.display(iPropsNum, "iPropsNum");
        _os.display(sNickname, "sNickname");
        _os.display(sFaceURL, "sFaceURL");
        _os.display(lTid, "lTid");
        _os.display(lSid, "lSid");
        _os.display(lImid, "lImid");
        _os.display(iNobleLevel, "iNobleLevel");
        _os.display(iGameID, "iGameID");
        _os.display(sPrivateHost, "sPrivateHost");
        _os.display(iRoomId, "iRoomId");
    }
    
    /**
     * Tags 0 to 10 map one to one onto the tags in writeTo; a new field needs its own unused tag
     * in both methods, plus entries in display, equals and hashCode.
     */
    public void readFrom(JceInputStream _is)
    {
        lPId = _is.read(lPId, 0, false);
        iPropsNum = _is.read(iPropsNum, 1, false);
        sNickname = _is.readString(2, false);
        sFaceURL = _is.readString(3, false);
        lTid = _is.read(lTid, 4, false);
        lSid = _is.read(lSid, 5, false);
        lImid = _is.read(lImid, 6, false);
        iNobleLevel = _is.read(iNobleLevel, 7, false);
        // iGameID starts at -1 on a new object, unlike the other numeric fields, which start at 0,
        // so the value passed in here differs for this field.
        iGameID = _is.read(iGameID, 8, false);
        sPrivateHost = _is.readString(9, false);
        iRoomId = _is.read(iRoomId, 10, false);
    }

    public void writeTo(JceOutputStream _os)
    {
            _os.write(lPId, 0);
            _os.write(iPropsNum, 1);
            // Each of the three string fields is null-checked before writing; a null one produces
            // no tag at all in the stream.
            if (null != sNickname)
        {
            _os.write(sNickname, 2);
        }
            if (null != sFaceURL)
        {
            _os.write(sFaceURL, 3);
        }
            _os.write(lTid, 4);
            _os.write(lSid, 5);
            _os.write(lImid, 6);
            _os.write(iNobleLevel, 7);
            _os.write(iGameID, 8);
            if (null != sPrivateHost)
        {
            _os.write(sPrivateHost, 9);
        }
            // iRoomId goes out last under tag 10, the same position readFrom reads it from.
            _os.write(iRoomId, 10);
    }
    
    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        // Uses getClass rather than instanceof, so a subclass instance never compares equal even
        // with identical field values.
        if ( o == null || getClass() != o.getClass() ) return false;
        PresenterItem that = (PresenterItem) o;
        return (
            JceUtil.equals(this.lPId, that.lPId)
            &&
            JceUtil.equals(this.iPropsNum, that.iPropsNum)
            &&
            JceUtil.equals(this.sNickname, that.sNickname)
            &&
            JceUtil.equals(this.sFaceURL, that.sFaceURL)
            &&
            JceUtil.equals(this.lTid, that.lTid)
            &&
            JceUtil.equals(this.lSid, that.lSid)
            &&
            JceUtil.equals(this.lImid, that.lImid)
            &&
            JceUtil.equals(this.iNobleLevel, that.iNobleLevel)
            &&
            JceUtil.equals(this.iGameID, that.iGameID)
            &&
            JceUtil.equals(this.sPrivateHost, that.sPrivateHost)
            &&
            JceUtil.equals(this.iRoomId, that.iRoomId)
            );
    }

    @Override
    public int hashCode()
    {
        // The array length must match the eleven fields compared in equals, and each index follows
        // the field's tag number, so the hash stays consistent with equals.
        int[] __h = new int[11];
        __h[0] = JceUtil.hashCode(this.lPId);
        __h[1] = JceUtil.hashCode(this.iPropsNum);
        __h[2] = JceUtil.hashCode(this.sNickname);
        __h[3] = JceUtil.hashCode(this.sFaceURL);
        __h[4] = JceUtil.hashCode(this.lTid);
        __h[5] = JceUtil.hashCode(this.lSid);
        __h[6] = JceUtil.hashCode(this.lImid);
        __h[7] = JceUtil.hashCode(this.iNobleLevel);
        __h[8] = JceUtil.hashCode(this.iGameID);
        __h[9] = JceUtil.hashCode(this.sPrivateHost);
        __h[10] = JceUtil.hashCode(this.iRoomId);
        // Arrays.hashCode folds the eleven entries in order as 31 * result + h, starting from 1;
        // with two entries a and b this gives 961 + 31a + b.
        return Arrays.hashCode(__h);
    }
        

    public static final Parcelable.Creator<PresenterItem> CREATOR = new Parcelable.Creator<PresenterItem>() {
        @Override
        public PresenterItem createFromParcel(Parcel source) {
            // Must read exactly the byte array that writeToParcel writes; a mismatch decodes
            // garbage or the wrong fields.
            byte[] buffer = source.createByteArray();
            JceInputStream jis = new JceInputStream();
            jis.warp(buffer);
            PresenterItem r = new PresenterItem();
            r.readFrom(jis);
            return r;
        }
        @Override
        public PresenterItem[] newArray(int size) {
            return new PresenterItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
    /**
     * flags is ignored, so the same bytes are written whatever the caller passes.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        JceOutputStream jos = new JceOutputStream();
        writeTo(jos);
        dest.writeByteArray(jos.toByteArray());
    }

    /**
     * The getters return the fields directly; the string ones can return null if a null was
     * stored.
     */
    public int getINobleLevel() {
        return iNobleLevel;
    }

    public int getIPropsNum() {
        return iPropsNum;
    }

    public String getSFaceURL() {
        return sFaceURL;
    }

    public String getSNickname() {
        return sNickname;
    }
}
