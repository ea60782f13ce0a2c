/*
 * Returns popup configuration as a JCE struct: a result code and a message under tags 0 and 1,
 * which are required on read, and an optional list of Content entries under tag 2. writeTo leaves
 * out a null list. The Parcel path carries the same JCE bytes, so the tag numbers must stay in
 * step between encoding and decoding.
 */
package com.duowan.AnchorPopupConfig;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

public class GetConfigRsp extends JceStruct implements Cloneable, Parcelable {

    /**
     * Prototype list with one Content element, built on the first read and passed to the stream
     * for tag 2. The element gives the stream the type of entry to decode.
     */
    static ArrayList<Content> cache_vContent;
    public int iRet = 0;
    public String sMsg = "";
    public ArrayList<Content> vContent = null;

    public String className() {
        return "AnchorPopupConfig.GetConfigRsp";
    }

    public String fullClassName() {
        return "com.duowan.AnchorPopupConfig.GetConfigRsp";
    }

    public GetConfigRsp() {
    }

    public GetConfigRsp(int iRet, String sMsg, ArrayList<Content> vContent) {
        this.iRet = iRet;
        this.sMsg = sMsg;
        this.vContent = vContent;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null || getClass() != obj.getClass())
            return false;
        GetConfigRsp o = (GetConfigRsp) obj;
        // Two responses match only when the code, the message and the list all match, and hashCode
        // covers the same three fields.
        return (JceUtil.equals(iRet, o.iRet)) && (JceUtil.equals(sMsg, o.sMsg)) && (JceUtil.equals(vContent, o.vContent));
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{
            JceUtil.hashCode(iRet),
            JceUtil.hashCode(sMsg),
            JceUtil.hashCode(vContent)
        });
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            // The clone shares the same ArrayList and the same Content objects, so a change made
            // through one response is seen by the other.
            o = super.clone();
        }
        catch (CloneNotSupportedException e) {

        }
        return o;
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(iRet, "iRet");
        _ds.display(sMsg, "sMsg");
        _ds.display(vContent, "vContent");
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Tags 0 and 1 are read as required, so the stream fails without them. Tag 2 is optional,
        // so a response without a list still decodes.
        this.iRet = _is.read(this.iRet, 0, true);
        this.sMsg = _is.readString(1, true);
        if (null == cache_vContent) {
            cache_vContent = new ArrayList<Content>();
            Content content = new Content();
            cache_vContent.add(content);
        }
        this.vContent = (ArrayList<Content>) _is.read(cache_vContent, 2, false);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.iRet, 0);
        _os.write(this.sMsg, 1);
        // iRet and sMsg are always written, matching their required reads, while a null list is
        // left out. For example, iRet=0, sMsg="" and a null vContent produce tags 0 and 1 only.
        if (null != vContent) {
            _os.write(this.vContent, 2);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        JceOutputStream jos = new JceOutputStream();
        this.writeTo(jos);
        dest.writeByteArray(jos.toByteArray());
    }

    public static final Parcelable.Creator<GetConfigRsp> CREATOR = new Parcelable.Creator<GetConfigRsp>() {
        @Override
        public GetConfigRsp createFromParcel(Parcel source) {
            // Decodes the byte array written by writeToParcel into a new GetConfigRsp through
            // readFrom.
            byte[] data = source.createByteArray();

            JceInputStream jis = new JceInputStream();
            jis.warp(data);

            GetConfigRsp jceStruct = new GetConfigRsp();
            jceStruct.readFrom(jis);

            return jceStruct;
        }

        @Override
        public GetConfigRsp[] newArray(int size) {
            return new GetConfigRsp[size];
        }
    };
}
