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
 * The type Start cloud game rsp.
 */
public class StartZennoRioRsp extends JceStruct implements Cloneable, Parcelable {
    /**
     * The constant CREATOR.
     */
    public static final Creator<StartZennoRioRsp> CREATOR = new Creator<StartZennoRioRsp>() {
        // Rebuilds the object from the one byte array that writeToParcel stores. Both sides must
        // keep the Jce encoding; writing fields to the Parcel one by one would break this reader.
        @Override
        public StartZennoRioRsp createFromParcel(Parcel in) {
            byte[] bytes = in.createByteArray();
            JceInputStream inputStream = new JceInputStream();
            inputStream.warp(bytes);
            StartZennoRioRsp c = new StartZennoRioRsp();
            c.readFrom(inputStream);
            return c;
        }

        @Override
        public StartZennoRioRsp[] newArray(int size) {
            return new StartZennoRioRsp[size];
        }
    };

    /**
     * S message string.
     */
    public String sMessage = "";
    /**
     * S room id string.
     */
    public String sRoomId = "";
    /**
     * S server ip string.
     */
    public String sServerIP = "";
    /**
     * I server port int.
     */
    public int iServerPort = 0;
    /**
     * L stream session id long.
     */
    public long lStreamSessionId = 0L;
    /**
     * I heart beat interval int.
     */
    public int iHeartBeatInterval = 0;

    /**
     * Instantiates a new Start cloud game rsp.
     */
    public StartZennoRioRsp() {
        // The field initializers have already set these values, so these calls assign the same
        // empty strings and zeros again.
        setSMessage("");

        setSRoomId(sRoomId);

        setSServerIP(sServerIP);

        setIServerPort(iServerPort);

        setLStreamSessionId(lStreamSessionId);

        setIHeartBeatInterval(iHeartBeatInterval);

    }

    /**
     * Instantiates a new Start cloud game rsp.
     *
     * @param sMessage          the s message
     * @param sRoomId           the s room id
     * @param sServerIP         the s server ip
     * @param iServerPort       the i server port
     * @param lStreamSessionId  the l stream session id
     * @param iHeartBeatInterval the i heart beat interval
     */
    public StartZennoRioRsp(String sMessage, String sRoomId, String sServerIP, int iServerPort, long lStreamSessionId, int iHeartBeatInterval) {
        setSMessage(sMessage);

        setSRoomId(sRoomId);

        setSServerIP(sServerIP);

        setIServerPort(iServerPort);

        setLStreamSessionId(lStreamSessionId);

        setIHeartBeatInterval(iHeartBeatInterval);

    }

    /**
     * Clone object.
     *
     * @return the object
     */
    @Override
    public Object clone() {
        // This is a shallow copy, so the strings are shared with the original. It returns null
        // only if super.clone() throws.
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    /**
     * The flag is ignored. The whole struct goes into the parcel as a single Jce-encoded byte
     * array.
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
        // Returns 0 because only a byte array is written and no file descriptors.
        return 0;
    }

    /**
     * Write to.
     *
     * @param _os the os
     */
    @Override
    public void writeTo(JceOutputStream _os) {
        // Null strings are skipped, so tags 0 to 2 may be missing from the output. Tags 3 to 5 are
        // always written. Tag numbers must match readFrom and whatever peer decodes this struct.
        if (null != this.sMessage) {
            _os.write(this.sMessage, 0);
        }
        if (null != this.sRoomId) {
            _os.write(this.sRoomId, 1);
        }
        if (null != this.sServerIP) {
            _os.write(this.sServerIP, 2);
        }
        _os.write(this.iServerPort, 3);
        _os.write(this.lStreamSessionId, 4);
        _os.write(this.iHeartBeatInterval, 5);
    }

    /**
     * Read from.
     *
     * @param _is the is
     */
    @Override
    public void readFrom(JceInputStream _is) {
        // Every tag is read with required=false, so a missing field is not an error. For the
        // numbers, the current value is passed in as the fallback.
        setSMessage(_is.readString(0, false));

        setSRoomId(_is.readString(1, false));

        setSServerIP(_is.readString(2, false));

        setIServerPort(_is.read(this.iServerPort, 3, false));

        setLStreamSessionId(_is.read(this.lStreamSessionId, 4, false));

        setIHeartBeatInterval(_is.read(this.iHeartBeatInterval, 5, false));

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
        _ds.display(this.sMessage, "sMessage");
        _ds.display(this.sRoomId, "sRoomId");
        _ds.display(this.sServerIP, "sServerIP");
        _ds.display(this.iServerPort, "iServerPort");
        _ds.display(this.lStreamSessionId, "lStreamSessionId");
        _ds.display(this.iHeartBeatInterval, "iHeartBeatInterval");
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
        // Because the check compares getClass(), an instance of a subclass never equals an
        // instance of this class.
        if (_o == null || getClass() != _o.getClass()) return false;

        StartZennoRioRsp t = (StartZennoRioRsp) _o;
        return (JceUtil.equals(this.sMessage, t.sMessage))
                && (JceUtil.equals(this.sRoomId, t.sRoomId))
                && (JceUtil.equals(this.sServerIP, t.sServerIP))
                && (JceUtil.equals(this.iServerPort, t.iServerPort))
                && (JceUtil.equals(this.lStreamSessionId, t.lStreamSessionId))
                && (JceUtil.equals(this.iHeartBeatInterval, t.iHeartBeatInterval))
                ;
    }

    /**
     * Hash code int.
     *
     * @return the int
     */
    @Override
    public int hashCode() {
        // Uses the same six fields as equals, so equal objects hash the same. Order matters:
        // Arrays.hashCode starts at 1 and folds each entry as 31*acc + h.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.sMessage)
                , JceUtil.hashCode(this.sRoomId)
                , JceUtil.hashCode(this.sServerIP)
                , JceUtil.hashCode(this.iServerPort)
                , JceUtil.hashCode(this.lStreamSessionId)
                , JceUtil.hashCode(this.iHeartBeatInterval)
        });
    }

    /**
     * Class name string.
     *
     * @return the string
     */
    public String className() {
        // This is the Jce-side name. Both this literal and the one in fullClassName must be edited
        // by hand if the class is renamed or moved.
        return "HUYA.StartZennoRioRsp";
    }

    /**
     * Full class name string.
     *
     * @return the string
     */
    public String fullClassName() {
        return "com.dallevex.live.virtual3d.bean.HUYA.StartZennoRioRsp";
    }

    /**
     * Gets s message.
     *
     * @return the s message
     **/
    public String getSMessage() {
        return sMessage;
    }

    /**
     * Sets s message.
     *
     * @param sMessage the s message
     **/
    public void setSMessage(String sMessage) {
        this.sMessage = sMessage;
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
     * Gets s server ip.
     *
     * @return the s server ip
     **/
    public String getSServerIP() {
        return sServerIP;
    }

    /**
     * Sets s server ip.
     *
     * @param sServerIP the s server ip
     **/
    public void setSServerIP(String sServerIP) {
        this.sServerIP = sServerIP;
    }

    /**
     * Gets i server port.
     *
     * @return the i server port
     **/
    public int getIServerPort() {
        return iServerPort;
    }

    /**
     * Sets i server port.
     *
     * @param iServerPort the i server port
     **/
    public void setIServerPort(int iServerPort) {
        this.iServerPort = iServerPort;
    }

    /**
     * Gets l stream session id.
     *
     * @return the l stream session id
     **/
    public long getLStreamSessionId() {
        return lStreamSessionId;
    }

    /**
     * Sets l stream session id.
     *
     * @param lStreamSessionId the l stream session id
     **/
    public void setLStreamSessionId(long lStreamSessionId) {
        this.lStreamSessionId = lStreamSessionId;
    }

    /**
     * Gets i heart beat interval.
     *
     * @return the i heart beat interval
     **/
    public int getIHeartBeatInterval() {
        return iHeartBeatInterval;
    }

    /**
     * Sets i heart beat interval.
     *
     * @param iHeartBeatInterval the i heart beat interval
     **/
    public void setIHeartBeatInterval(int iHeartBeatInterval) {
        this.iHeartBeatInterval = iHeartBeatInterval;
    }

}
