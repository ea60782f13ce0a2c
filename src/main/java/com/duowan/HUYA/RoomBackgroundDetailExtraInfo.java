/*
 * Holds an integer type and a raw byte payload, and converts them to and from JCE bytes at tags 0
 * and 1. It is the nested extra-info value of RoomBackgroundDetail. Parceling wraps the same
 * encoding as a single byte array.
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

/**
 * 扩展信息
 */
public class RoomBackgroundDetailExtraInfo extends JceStruct implements Cloneable, Parcelable {

    /**
     * 扩展类型
     */
    public int iType;

    /**
     * 扩展数据
     */
    public byte[] vData;

    /**
     * vData starts as null, so a default instance encodes only tag 0.
     */
    public RoomBackgroundDetailExtraInfo() {
        this.iType = 0;
        this.vData = null;
    }

    public RoomBackgroundDetailExtraInfo(int iType, byte[] vData) {
        this.iType = iType;
        this.vData = vData;
    }


    /**
     * One-byte prototype, filled with 0, that tells the decoder tag 1 holds a byte array. It is
     * created once and shared by every instance.
     */
    static byte[] cache_vData;

    /**
     * iType is always written, while vData is written only when non-null. For example, a default
     * instance produces just tag 0 with value 0.
     */
    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(iType, 0);

        byte[] vData = this.vData;
        if ( vData != null) {
            _os.write(vData, 1);
        }

    }

    @Override
    public void readFrom(JceInputStream _is) {
        iType = _is.read(iType, 0, false);
        // The prototype must exist before the tag 1 read, and its single zero byte serves only to
        // mark the element type.
        if (null == cache_vData) {
            cache_vData = new byte[1];
            byte temp_vData = (byte)0;
            cache_vData[0] = temp_vData;
        }
        vData = (byte[])_is.read(cache_vData, 1, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(iType, "iType");
        _ds.display(vData, "vData");
    }
    
    @Override
    public boolean equals(Object _o) {
        if (this == _o) {
            return true;
        }
        if (_o == null || getClass() != _o.getClass()) {
            return false;
        }
        RoomBackgroundDetailExtraInfo t = (RoomBackgroundDetailExtraInfo) _o;
        return (JceUtil.equals(this.iType, t.iType))
                && (JceUtil.equals(this.vData, t.vData))
        ;
    }
    
    /**
     * Arrays.hashCode gives 31*(31+a)+b for per-field hashes a and b. For example, a=1 and b=0
     * give 992.
     */
    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{
                JceUtil.hashCode(iType),
                JceUtil.hashCode(vData)
        });
    }
    
    @Override
    public Object clone() {
        try{
            return super.clone();
        } catch (CloneNotSupportedException ex) {
        }
        return null;
    }
    
    public String className() {
        return "HUYA.RoomBackgroundDetailExtraInfo";
    }
    
    public String fullClassName() {
        return "com.duowan.HUYA.RoomBackgroundDetailExtraInfo";
    }
    
    @Override
    public int describeContents() { return 0; }

    /**
     * Stores the JCE encoding from writeTo as one byte array and ignores flags.
     */
    @Override
    public void writeToParcel(Parcel _os, int flags) {
        JceOutputStream _joutputStream = new JceOutputStream();
                writeTo(_joutputStream);
                _os.writeByteArray(_joutputStream.toByteArray());
    }
    
    public static final Creator<RoomBackgroundDetailExtraInfo> CREATOR = new Creator<RoomBackgroundDetailExtraInfo>() {
        @Override
        public RoomBackgroundDetailExtraInfo createFromParcel(Parcel _is) {
        byte[] _reader = _is.createByteArray();
        JceInputStream _jinputStream  = new JceInputStream();
        _jinputStream.warp(_reader);
        RoomBackgroundDetailExtraInfo _result = new RoomBackgroundDetailExtraInfo();
        _result.readFrom(_jinputStream);
        return _result;
    }
    
    @Override
    public RoomBackgroundDetailExtraInfo[] newArray(int size) {
        return new RoomBackgroundDetailExtraInfo[size];
    }
    };
}
