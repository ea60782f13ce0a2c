/*
 * Holds a response made of an integer result, a message and a string-to-integer map, and converts
 * it to and from the JCE tagged binary format. readFrom and writeTo fix the wire layout at tags 0,
 * 1 and 3. The Android Parcelable path reuses them: writeToParcel encodes with writeTo and stores
 * the bytes as one byte array, and CREATOR reads that array back and decodes it with readFrom.
 * equals, hashCode and display all cover the same three fields.
 */
package com.duowan.AnchorTransferServer;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class GetChatGeneralSortRsp extends JceStruct implements Cloneable, android.os.Parcelable  {
    /**
     * Reads exactly one byte array, which matches the single writeByteArray call in writeToParcel,
     * and then lets readFrom fill a default-constructed instance.
     */
    public static final Creator<GetChatGeneralSortRsp> CREATOR = new Creator<GetChatGeneralSortRsp>() {
        public GetChatGeneralSortRsp createFromParcel(android.os.Parcel os) {
            byte[] data = os.createByteArray();

            JceInputStream _is = new JceInputStream();
            _is.warp(data);

            GetChatGeneralSortRsp _t = new GetChatGeneralSortRsp();
            _t.readFrom(_is);
            return _t;
        }
        public GetChatGeneralSortRsp[] newArray(int size) {
            return new GetChatGeneralSortRsp[size];
        }
    };
    public int iRet;
    public String sMsg;
    public Map<String, Integer> mBizItems;
    public GetChatGeneralSortRsp() {
        this.iRet = 0;
        this.sMsg = "";
        // Starts as null rather than an empty map, so writeTo leaves out tag 3 until a map is
        // assigned.
        this.mBizItems = null;
    }
    public String className() {
        return "AnchorTransferServer.GetChatGeneralSortRsp";
    }
    @Override
    public Object clone() {
        Object o = null;
        try {
            o = (GetChatGeneralSortRsp)super.clone();
        }
        catch (CloneNotSupportedException e) {
        }
        return o;
    }
    @Override
    public void display(StringBuilder ps, int indent) {
        JceDisplayer jd = new JceDisplayer(ps, indent);
        jd.display(iRet, "iRet");
        jd.display(sMsg, "sMsg");
        jd.display(mBizItems, "mBizItems");
    }
    @Override
    public boolean equals(Object o) {
        if(this == o) return true;
        if (null == o || (this.getClass() != o.getClass())) return false;
        GetChatGeneralSortRsp t = (GetChatGeneralSortRsp)o;
        return (JceUtil.equals(this.iRet, t.iRet))
                && (JceUtil.equals(this.sMsg, t.sMsg))
                && (JceUtil.equals(this.mBizItems, t.mBizItems));
    }
    public String fullClassName() {
        return "com.duowan.AnchorTransferServer.GetChatGeneralSortRsp";
    }
    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.iRet), JceUtil.hashCode(this.sMsg), JceUtil.hashCode(this.mBizItems)});
    }
    @Override
    public void readFrom(JceInputStream _is) {
        // The tags must match writeTo: 0 for iRet, 1 for sMsg and 3 for mBizItems, with tag 2
        // never read. The current iRet is passed as the value to keep when tag 0 is absent.
        this.iRet = _is.read(this.iRet, 0, false);
        this.sMsg = _is.readString(1, false);
        // The static map with its single "" to 0 entry is only a type sample that tells the stream
        // which key and value types to decode. It is built once and shared by every instance.
        if (cache_mBizItems == null) {
            cache_mBizItems = new HashMap<>();
            cache_mBizItems.put("", Integer.valueOf(0));
        }
        this.mBizItems = (Map<String, Integer>) _is.read(cache_mBizItems, 3, false);
    }
    @Override
    public void writeTo(JceOutputStream _os) {
        // iRet is a primitive, so it is always written, while sMsg and mBizItems are written only
        // when non-null.
        _os.write(this.iRet, 0);
        if ((this.sMsg) != null) {
            _os.write(this.sMsg, 1);
        }
        if ((this.mBizItems) != null) {
            _os.write(this.mBizItems, 3);
        }
    }
    @Override
    public void writeToParcel(android.os.Parcel _os, int flags) {
        JceOutputStream _out = new JceOutputStream();

        this.writeTo(_out);

        byte[] data = _out.toByteArray();
        _os.writeByteArray(data);
    }

    public int describeContents() {
        return 0;
    }

    static Map<String, Integer> cache_mBizItems;
    public GetChatGeneralSortRsp(int iRet, String sMsg, Map<String, Integer> mBizItems) {
        this.iRet = iRet;
        this.sMsg = sMsg;
        this.mBizItems = mBizItems;
    }

}
