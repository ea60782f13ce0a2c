/*
 * Carries one routed interaction-game message: an integer route uri, an optional raw byte payload,
 * an optional string-to-string extra-info map and a request serial number. writeTo encodes the
 * fields under tags 1 to 4, and readFrom decodes them under the same tags, so the two methods must
 * change together. writeToParcel and CREATOR reuse that encoding to pass an instance across
 * Android parcels as one byte array. equals, hashCode and display each cover the same four fields.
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
import java.util.HashMap;
import java.util.Map;

public class InteractGameMsgNotice extends JceStruct implements Cloneable,Parcelable
{
    /**
     * Static prototype map, built on the first decode and then shared by every instance, that
     * tells the reader the key and value types expected under tag 3.
     */
    static Map<String, String> cache_mapExtInfo;

/*
 * 消息路由uri
 */
    public int iUri = 0;

/*
 * 消息实际二进制数据
 */
    public byte[] vData = null;/*optional*/
    /**
     * Static one-element prototype array, built on the first decode, that tells the reader tag 2
     * holds bytes.
     */
    static byte[] cache_vData;

/*
 * 消息附带的额外信息
 */
    public Map<String, String> mapExtInfo = null;/*optional*/

/*
 * 消息序列号
 */
    public long lReqSerialNumber = 0;/*optional*/

    public InteractGameMsgNotice()
    {
    }

    public InteractGameMsgNotice(int iUri, byte[] vData, Map<String, String> mapExtInfo, long lReqSerialNumber)
    {
        this.iUri = iUri;
        this.vData = vData;
        this.mapExtInfo = mapExtInfo;
        this.lReqSerialNumber = lReqSerialNumber;
    }

    public String className()
    {
        return "HUYA.InteractGameMsgNotice";
    }

    @Override
    public Object clone() 
    {
        Object o = null;
        try {
            o = super.clone();
        } catch(CloneNotSupportedException ex) {
        }

        return o;
    }

    @Override
    public void display(StringBuilder sb, int level)
    {
        JceDisplayer _ds = new JceDisplayer(sb, level);
        _ds.display(iUri, "iUri");
        _ds.display(vData, "vData");
        _ds.display(mapExtInfo, "mapExtInfo");
        _ds.display(lReqSerialNumber, "lReqSerialNumber");
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        if (o == null) return false;
        if (getClass() != o.getClass()) return false;
        InteractGameMsgNotice t = (InteractGameMsgNotice) o;
        return  (
		JceUtil.equals(this.iUri, t.iUri) &&
		JceUtil.equals(this.vData, t.vData) &&
		JceUtil.equals(this.mapExtInfo, t.mapExtInfo) &&
		JceUtil.equals(this.lReqSerialNumber, t.lReqSerialNumber)
        );
    }

    public String fullClassName()
    {
        return "com.duowan.HUYA.InteractGameMsgNotice";
    }

    @Override
    public int hashCode()
    {
        return Arrays.hashCode(new int [] {
		JceUtil.hashCode(this.iUri),
		JceUtil.hashCode(this.vData),
		JceUtil.hashCode(this.mapExtInfo),
		JceUtil.hashCode(this.lReqSerialNumber)
        });
    }

    @Override
    public void readFrom(JceInputStream _is)
    {
        // Each read passes the field's current value as its fallback and false to mark the tag
        // optional, so a message lacking the tag leaves that value in place.
        this.iUri = (int) _is.read(this.iUri, 1, false);
        // The prototypes are created only on the first decode and reused by every later readFrom
        // call.
        if (null == cache_vData) {
            cache_vData = new byte[ 1 ];
            cache_vData[ 0 ] = (byte)0;
        }
        this.vData = (byte[]) _is.read(cache_vData, 2, false);
        if (null == cache_mapExtInfo) {
            cache_mapExtInfo = new HashMap<String, String>();
            cache_mapExtInfo.put("", "");
        }
        this.mapExtInfo = (Map<String, String>) _is.read(cache_mapExtInfo, 3, false);
        this.lReqSerialNumber = (long) _is.read(this.lReqSerialNumber, 4, false);
    }

    @Override
    public void writeTo(JceOutputStream _os)
    {
        _os.write(this.iUri, 1);
        // A null payload or map is skipped rather than written, so the reader sees its tag as
        // absent; iUri and lReqSerialNumber are primitives and are always written.
        if (null != this.vData) {
            _os.write(this.vData, 2);
        }
        if (null != this.mapExtInfo) {
            _os.write(this.mapExtInfo, 3);
        }
        _os.write(this.lReqSerialNumber, 4);
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest,int flag)
    {
        // The parcel carries the JCE encoding as a single byte array instead of separate Parcel
        // fields, so createFromParcel must decode exactly these bytes.
        JceOutputStream t = new JceOutputStream();
        this.writeTo(t);
        dest.writeByteArray(t.toByteArray());
    }

    public final static Creator<InteractGameMsgNotice> CREATOR = new Creator<InteractGameMsgNotice>(){
        @Override
        public InteractGameMsgNotice createFromParcel(Parcel in)
        {
            byte[] mData;
            mData = in.createByteArray();
            JceInputStream t = new JceInputStream();
            // The parcel's byte array becomes the stream's buffer before readFrom fills a freshly
            // constructed instance.
            t.warp(mData);
            InteractGameMsgNotice o = new InteractGameMsgNotice();
            o.readFrom(t);
            return o;
        }

        @Override
        public InteractGameMsgNotice[] newArray(int size)
        {
            return new InteractGameMsgNotice[size];
        }
    };

}
