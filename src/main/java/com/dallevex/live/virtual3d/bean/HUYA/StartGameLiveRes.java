package com.dallevex.live.virtual3d.bean.HUYA;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

/**
 * The type Start game live res.
 */
public class StartGameLiveRes extends JceStruct implements Cloneable, Parcelable {
    /**
     * The constant CREATOR.
     */
    public static final Creator<StartGameLiveRes> CREATOR = new Creator<StartGameLiveRes>() {
        // Decodes the single byte array written by writeToParcel.
        @Override
        public StartGameLiveRes createFromParcel(Parcel in) {
            byte[] bytes = in.createByteArray();
            JceInputStream inputStream = new JceInputStream();
            inputStream.warp(bytes);
            StartGameLiveRes c = new StartGameLiveRes();
            c.readFrom(inputStream);
            return c;
        }

        @Override
        public StartGameLiveRes[] newArray(int size) {
            return new StartGameLiveRes[size];
        }
    };

    /**
     * S room id string.
     */
    public String sRoomId = "";
    /**
     * L uid long.
     */
    public long lUid = 0L;
    /**
     * I result code int.
     */
    public int iResultCode = 0;
    /**
     * I result message string.
     */
    public String iResultMessage = "";

    /**
     * Instantiates a new Start game live res.
     */
    public StartGameLiveRes() {
        // Reassigns the defaults the initializers already set: empty strings and zeros.
        setSRoomId("");

        setLUid(lUid);

        setIResultCode(iResultCode);

        setIResultMessage(iResultMessage);

    }

    /**
     * Instantiates a new Start game live res.
     *
     * @param sRoomId        the s room id
     * @param lUid           the l uid
     * @param iResultCode    the i result code
     * @param iResultMessage the i result message
     */
    public StartGameLiveRes(String sRoomId, long lUid, int iResultCode, String iResultMessage) {
        setSRoomId(sRoomId);

        setLUid(lUid);

        setIResultCode(iResultCode);

        setIResultMessage(iResultMessage);

    }

    /**
     * Clone object.
     *
     * @return the object
     */
    @Override
    public Object clone() {
        // This is a shallow copy. It returns null only if super.clone() throws.
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    /**
     * The flag is ignored. The struct is stored as one Jce byte array.
     */
    @Override
    public void writeToParcel(Parcel dest, int flag) {
        JceOutputStream outputStream = new JceOutputStream();
        writeTo(outputStream);
        dest.writeByteArray(outputStream.toByteArray());
    }

    /**
     * Describe contents int.
     *
     * @return the int
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Write to.
     *
     * @param _os the os
     */
    @Override
    public void writeTo(JceOutputStream _os) {
        // The strings at tags 0 and 3 are written only when non-null. lUid and iResultCode are
        // always written. Tag numbers must match readFrom and the peer.
        if (null != this.sRoomId) {
            _os.write(this.sRoomId, 0);
        }
        _os.write(this.lUid, 1);
        _os.write(this.iResultCode, 2);
        if (null != this.iResultMessage) {
            _os.write(this.iResultMessage, 3);
        }
    }

    /**
     * Read from.
     *
     * @param _is the is
     */
    @Override
    public void readFrom(JceInputStream _is) {
        // Every tag uses required=false. For the numbers, the current value is passed as the
        // fallback when the tag is missing.
        setSRoomId(_is.readString(0, false));

        setLUid(_is.read(this.lUid, 1, false));

        setIResultCode(_is.read(this.iResultCode, 2, false));

        setIResultMessage(_is.readString(3, false));

    }

    /**
     * Display.
     *
     * @param _os the os
     * @param _level the level
     */
    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.sRoomId, "sRoomId");
        _ds.display(this.lUid, "lUid");
        _ds.display(this.iResultCode, "iResultCode");
        _ds.display(this.iResultMessage, "iResultMessage");
    }

    /**
     * Equals boolean.
     *
     * @param _o the o
     *
     * @return the boolean
     */
    @Override
    public boolean equals(Object _o) {
        if (this == _o) return true;
        // Because the check compares getClass(), subclass instances never compare equal.
        if (_o == null || getClass() != _o.getClass()) return false;

        StartGameLiveRes t = (StartGameLiveRes) _o;
        return (JceUtil.equals(this.sRoomId, t.sRoomId))
                && (JceUtil.equals(this.lUid, t.lUid))
                && (JceUtil.equals(this.iResultCode, t.iResultCode))
                && (JceUtil.equals(this.iResultMessage, t.iResultMessage))
                ;
    }

    /**
     * Hash code int.
     *
     * @return the int
     */
    @Override
    public int hashCode() {
        // Uses the same four fields as equals, so equal objects hash alike. Arrays.hashCode starts
        // at 1 and computes 31*acc + h for each entry in order.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.sRoomId)
                , JceUtil.hashCode(this.lUid)
                , JceUtil.hashCode(this.iResultCode)
                , JceUtil.hashCode(this.iResultMessage)
        });
    }

    /**
     * Class name string.
     *
     * @return the string
     */
    public String className() {
        // This literal and the one in fullClassName must be changed by hand if the class moves.
        return "HUYA.StartGameLiveRes";
    }

    /**
     * Full class name string.
     *
     * @return the string
     */
    public String fullClassName() {
        return "com.dallevex.live.virtual3d.bean.HUYA.StartGameLiveRes";
    }

    /**
     * Gets s room id.
     *
     * @return the s room id
     **/
    public String getSRoomId() {
        return sRoomId;
    }

    /**
     * Sets s room id.
     *
     * @param sRoomId the s room id
     **/
    public void setSRoomId(String sRoomId) {
        this.sRoomId = sRoomId;
    }

    /**
     * Gets l uid.
     *
     * @return the l uid
     **/
    public long getLUid() {
        return lUid;
    }

    /**
     * Sets l uid.
     *
     * @param lUid the l uid
     **/
    public void setLUid(long lUid) {
        this.lUid = lUid;
    }

    /**
     * Gets i result code.
     *
     * @return the i result code
     **/
    public int getIResultCode() {
        return iResultCode;
    }

    /**
     * Sets i result code.
     *
     * @param iResultCode the i result code
     **/
    public void setIResultCode(int iResultCode) {
        this.iResultCode = iResultCode;
    }

    /**
     * Gets i result message.
     *
     * @return the i result message
     **/
    public String getIResultMessage() {
        return iResultMessage;
    }

    /**
     * Sets i result message.
     *
     * @param iResultMessage the i result message
     **/
    public void setIResultMessage(String iResultMessage) {
        this.iResultMessage = iResultMessage;
    }

}
