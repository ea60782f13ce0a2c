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
 * The type Stop cloud game rsp.
 */
public class StopZennoRioRsp extends JceStruct implements Cloneable, Parcelable {
    /**
     * The constant CREATOR.
     */
    public static final Creator<StopZennoRioRsp> CREATOR = new Creator<StopZennoRioRsp>() {
        // Decodes the single byte array written by writeToParcel.
        @Override
        public StopZennoRioRsp createFromParcel(Parcel in) {
            byte[] bytes = in.createByteArray();
            JceInputStream inputStream = new JceInputStream();
            inputStream.warp(bytes);
            StopZennoRioRsp c = new StopZennoRioRsp();
            c.readFrom(inputStream);
            return c;
        }

        @Override
        public StopZennoRioRsp[] newArray(int size) {
            return new StopZennoRioRsp[size];
        }
    };

    /**
     * S message string.
     */
    public String sMessage = "";

    /**
     * Instantiates a new Stop cloud game rsp.
     */
    public StopZennoRioRsp() {
        // Reassigns the empty string that the initializer already set.
        setSMessage("");

    }

    /**
     * Instantiates a new Stop cloud game rsp.
     *
     * @param sMessage the s message
     */
    public StopZennoRioRsp(String sMessage) {
        setSMessage(sMessage);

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
        // sMessage is written only when non-null, so the output may contain no tags at all.
        if (null != this.sMessage) {
            _os.write(this.sMessage, 0);
        }
    }

    /**
     * Read from.
     *
     * @param _is the is
     */
    @Override
    public void readFrom(JceInputStream _is) {
        // Tag 0 is optional (required=false). The tag number must match writeTo.
        setSMessage(_is.readString(0, false));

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
        // Because the check compares getClass(), a subclass instance is never equal to this class.
        if (_o == null || getClass() != _o.getClass()) return false;

        StopZennoRioRsp t = (StopZennoRioRsp) _o;
        return (JceUtil.equals(this.sMessage, t.sMessage))
                ;
    }

    /**
     * Hash code int.
     *
     * @return the int
     */
    @Override
    public int hashCode() {
        // With a single entry of hash h, Arrays.hashCode gives 31*1 + h = 31 + h.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.sMessage)
        });
    }

    /**
     * Class name string.
     *
     * @return the string
     */
    public String className() {
        // This literal and the one in fullClassName must be changed by hand if the class is
        // renamed or moved.
        return "HUYA.StopZennoRioRsp";
    }

    /**
     * Full class name string.
     *
     * @return the string
     */
    public String fullClassName() {
        return "com.dallevex.live.virtual3d.bean.HUYA.StopZennoRioRsp";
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

}
