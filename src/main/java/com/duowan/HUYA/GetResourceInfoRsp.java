/*
 * Holds a response with a list of UniformResourceInfo entries, a version string, a return code, a
 * message and an int iAllResource, and converts it to and from JCE bytes and Android parcels.
 * writeTo writes each field under a fixed tag from 0 to 4, and readFrom reads the same tags back,
 * so the two must stay in step. Parceling reuses that encoding: writeToParcel stores the encoded
 * bytes as one byte array, and CREATOR decodes them into a new instance. equals, hashCode and
 * display all cover the same five fields.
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

//获取活动或资源位置信息
public class GetResourceInfoRsp extends JceStruct implements Cloneable, Parcelable {
    /**
     * One list shared by every instance and built on the first readFrom. Its single blank element
     * tells the stream which element type to decode, because the list's generic type is erased at
     * runtime.
     */
    static ArrayList<UniformResourceInfo> cache_vResource;

    public ArrayList<UniformResourceInfo> vResource;

    public String sVersion;

    public int iRetCode;

    public String sMsg;

    public int iAllResource;

    /**
     * Object fields start null or empty. With these defaults, writeTo leaves out tag 0 but still
     * writes the empty strings for tags 1 and 3.
     */
    public GetResourceInfoRsp() {
        this.vResource = null;
        this.sVersion = "";
        this.iRetCode = 0;
        this.sMsg = "";
        this.iAllResource = 0;
    }
    /**
     * Stores the given references as they are, so the caller's list is shared rather than copied.
     */
    public GetResourceInfoRsp(ArrayList<UniformResourceInfo> vResource, String sVersion, int iRetCode, String sMsg, int iAllResource) {
        this.vResource = vResource;
        this.sVersion = sVersion;
        this.iRetCode = iRetCode;
        this.sMsg = sMsg;
        this.iAllResource = iAllResource;
    }
    public String className() {
        return "HUYA.GetResourceInfoRsp";
    }
    /**
     * Makes a shallow copy through Object.clone, so the vResource list is shared with the
     * original. Because the class implements Cloneable, the catch is not reached in practice.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        }
        catch (CloneNotSupportedException ex) {
        }
        return o;
    }
    public void display(StringBuilder sb, int l) {
        JceDisplayer _os = new JceDisplayer(sb, l);
        _os.display(this.vResource, "vResource");
        _os.display(this.sVersion, "sVersion");
        _os.display(this.iRetCode, "iRetCode");
        _os.display(this.sMsg, "sMsg");
        _os.display(this.iAllResource, "iAllResource");
    }
    public boolean equals(Object o) {
        if (this == o) return true;
        if (null == o || getClass() != o.getClass()) return false;
        GetResourceInfoRsp t = (GetResourceInfoRsp) o;
        return (JceUtil.equals(this.vResource, t.vResource) && JceUtil.equals(this.sVersion, t.sVersion) && JceUtil.equals(this.iRetCode, t.iRetCode) && JceUtil.equals(this.sMsg, t.sMsg) && JceUtil.equals(this.iAllResource, t.iAllResource));
    }
    public String fullClassName() {
        return "com.duowan.HUYA.GetResourceInfoRsp";
    }
    public int hashCode() {
        // Combines the per-field hashes in the same field order that equals compares, so equal
        // objects get equal hashes.
        return Arrays.hashCode(new int[] {
                JceUtil.hashCode(this.vResource),
                JceUtil.hashCode(this.sVersion),
                JceUtil.hashCode(this.iRetCode),
                JceUtil.hashCode(this.sMsg),
                JceUtil.hashCode(this.iAllResource)
        });
    }
    public void readFrom(JceInputStream _is) {
        if (null == cache_vResource) {
            cache_vResource = new ArrayList<UniformResourceInfo>();
            UniformResourceInfo tmp_ele0 = new UniformResourceInfo();
            cache_vResource.add(tmp_ele0);
        }
        this.vResource = (java.util.ArrayList<UniformResourceInfo>) _is.read(cache_vResource, 0, false);
        this.sVersion = _is.readString(1, false);
        // Every read is optional. For primitives, the value passed in is the fallback when the tag
        // is missing, so on a freshly constructed object iRetCode stays 0.
        this.iRetCode = _is.read(this.iRetCode, 2, false);
        this.sMsg = _is.readString(3, false);
        this.iAllResource = _is.read(this.iAllResource, 4, false);
    }
    public void writeTo(JceOutputStream _os) {
        // A null object field is skipped, so its tag is absent from the output. Primitive fields
        // cannot be null and are always written.
        if (null != this.vResource) {
            _os.write(this.vResource, 0);
        }
        if (null != this.sVersion) {
            _os.write(this.sVersion, 1);
        }
        _os.write(this.iRetCode, 2);
        if (null != this.sMsg) {
            _os.write(this.sMsg, 3);
        }
        _os.write(this.iAllResource, 4);
    }
    public int describeContents() {
        return 0;
    }
    public void writeToParcel(Parcel parcel, int flags) {
        // The parcel carries the JCE encoding instead of field-by-field writes, so parcel bytes
        // and stream bytes have the same layout.
        JceOutputStream jos = new JceOutputStream();
        this.writeTo(jos);
        parcel.writeByteArray(jos.toByteArray());
    }
    public static final Parcelable.Creator<GetResourceInfoRsp> CREATOR = new Parcelable.Creator<GetResourceInfoRsp>() {
        @Override
        public GetResourceInfoRsp createFromParcel(Parcel parcel) {
            // Reads the single byte array that writeToParcel wrote. readFrom then fills a
            // default-constructed object, so missing primitive tags keep their constructor
            // defaults.
            byte[] tmpBuf = parcel.createByteArray();
            JceInputStream jis = new JceInputStream();
            jis.warp(tmpBuf);
            GetResourceInfoRsp rsp = new GetResourceInfoRsp();
            rsp.readFrom(jis);
            return rsp;
        }
        @Override
        public GetResourceInfoRsp[] newArray(int size) {
            return new GetResourceInfoRsp[size];
        }
    };
}
