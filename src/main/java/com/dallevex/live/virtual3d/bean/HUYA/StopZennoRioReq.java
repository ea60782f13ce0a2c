package com.dallevex.live.virtual3d.bean.HUYA;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.HUYA.UserId;
import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

/**
 * The type Stop cloud game req.
 *
 * @Description: stop cloud game request param
 */
public class StopZennoRioReq extends JceStruct implements Cloneable, Parcelable {
    /**
     * The constant CREATOR.
     */
    public static final Creator<StopZennoRioReq> CREATOR = new Creator<StopZennoRioReq>() {
        // Decodes the byte array written by writeToParcel. tId is rebuilt through readFrom.
        @Override
        public StopZennoRioReq createFromParcel(Parcel in) {
            byte[] bytes = in.createByteArray();
            JceInputStream inputStream = new JceInputStream();
            inputStream.warp(bytes);
            StopZennoRioReq c = new StopZennoRioReq();
            c.readFrom(inputStream);
            return c;
        }

        @Override
        public StopZennoRioReq[] newArray(int size) {
            return new StopZennoRioReq[size];
        }
    };

    /**
     * T id user id.
     */
    public UserId tId = null;
    /**
     * S room id string.
     */
    public String sRoomId = "";

    /**
     * Instantiates a new Stop cloud game req.
     */
    public StopZennoRioReq() {
        // Unlike the string fields, tId defaults to null, so a request built this way carries no
        // user id.
        setTId(null);

        setSRoomId(sRoomId);

    }

    /**
     * Instantiates a new Stop cloud game req.
     *
     * @param tId    the t id
     * @param sRoomId the s room id
     */
    public StopZennoRioReq(UserId tId, String sRoomId) {
        setTId(tId);

        setSRoomId(sRoomId);

    }

    /**
     * Clone object.
     *
     * @return the object
     */
    @Override
    public Object clone() {
        // This is a shallow copy, so the clone shares the same UserId object. It returns null only
        // if super.clone() throws.
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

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
        // Both fields are skipped when null. A default-built request therefore writes only tag 1.
        if (null != this.tId) {
            _os.write(this.tId, 0);
        }
        if (null != this.sRoomId) {
            _os.write(this.sRoomId, 1);
        }
    }

    /**
     * Read from.
     *
     * @param _is the is
     */
    @Override
    public void readFrom(JceInputStream _is) {
        // cache_tId is a single static instance shared by all instances. It is created on the
        // first read and passed to the stream as the struct template for tag 0.
        if (null == cache_tId) {
            cache_tId = new UserId();
        }
        setTId((UserId) _is.read(cache_tId, 0, false));

        setSRoomId(_is.readString(1, false));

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
        _ds.display(this.tId, "tId");
        _ds.display(this.sRoomId, "sRoomId");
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
        // Because the check compares getClass(), a subclass never equals this class.
        if (_o == null || getClass() != _o.getClass()) return false;

        StopZennoRioReq t = (StopZennoRioReq) _o;
        return (JceUtil.equals(this.tId, t.tId))
                && (JceUtil.equals(this.sRoomId, t.sRoomId))
                ;
    }

    /**
     * Hash code int.
     *
     * @return the int
     */
    @Override
    public int hashCode() {
        // With per-field hashes a and b, the result is 31*(31 + a) + b = 961 + 31a + b, so
        // swapping the entries changes the value.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tId)
                , JceUtil.hashCode(this.sRoomId)
        });
    }

    /**
     * Class name string.
     *
     * @return the string
     */
    public String className() {
        // This literal and the one in fullClassName must be updated by hand on a rename or move.
        return "HUYA.StopZennoRioReq";
    }

    /**
     * Full class name string.
     *
     * @return the string
     */
    public String fullClassName() {
        return "com.dallevex.live.virtual3d.bean.HUYA.StopZennoRioReq";
    }

    /**
     * Gets t id.
     *
     * @return the t id
     **/
    public UserId getTId() {
        return tId;
    }

    /**
     * Sets t id.
     *
     * @param tId the t id
     **/
    public void setTId(UserId tId) {
        this.tId = tId;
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
     * The Cache t id.
     */
    static UserId cache_tId;
}
