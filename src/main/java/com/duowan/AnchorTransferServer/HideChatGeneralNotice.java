/*
 * Carries a notice made of a string id, a long delay, a second string id and a string-to-string
 * map, and converts it to and from the JCE tagged binary format under tags 0 to 3. writeTo and
 * readFrom must agree on those tags. writeToParcel and CREATOR wrap that same encoding as a single
 * byte array for Android parcels, so any change to the wire layout changes both paths at once.
 * equals and hashCode compare and hash all four fields, the same fields display prints.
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

public class HideChatGeneralNotice extends JceStruct implements Cloneable, android.os.Parcelable  {
    /**
     * Works in the reverse order of writeToParcel: it takes the one byte array, wraps it in a
     * JceInputStream, and then lets readFrom fill a default-constructed instance.
     */
    public static final Creator<HideChatGeneralNotice> CREATOR = new Creator<HideChatGeneralNotice>() {
        public HideChatGeneralNotice createFromParcel(android.os.Parcel os) {
            byte[] data = os.createByteArray();

            JceInputStream _is = new JceInputStream();
            _is.warp(data);

            HideChatGeneralNotice _t = new HideChatGeneralNotice();
            _t.readFrom(_is);
            return _t;
        }
        public HideChatGeneralNotice[] newArray(int size) {
            return new HideChatGeneralNotice[size];
        }
    };
    public String sBizId;
    public long lDelayTime;
    public String sBizEventId;
    public Map<String, String> params;
    public HideChatGeneralNotice() {
        this.sBizId = "";
        this.lDelayTime = 0L;
        this.sBizEventId = "";
        // Starts as null, so writeTo leaves out tag 3 for a notice built without params.
        this.params = null;
    }
    public String className() {
        return "AnchorTransferServer.HideChatGeneralNotice";
    }
    @Override
    public Object clone() {
        Object o = null;
        try {
            o = (HideChatGeneralNotice)super.clone();
        }
        catch (CloneNotSupportedException e) {
        }
        return o;
    }
    @Override
    public void display(StringBuilder ps, int indent) {
        JceDisplayer jd = new JceDisplayer(ps, indent);
        jd.display(sBizId, "sBizId");
        jd.display(lDelayTime, "lDelayTime");
        jd.display(sBizEventId, "sBizEventId");
        jd.display(params, "params");
    }
    @Override
    public boolean equals(Object o) {
        if(this == o) return true;
        if (null == o || (this.getClass() != o.getClass())) return false;
        HideChatGeneralNotice t = (HideChatGeneralNotice)o;
        return (JceUtil.equals(this.sBizId, t.sBizId))
                && (JceUtil.equals(this.lDelayTime, t.lDelayTime))
                && (JceUtil.equals(this.sBizEventId, t.sBizEventId))
                && (JceUtil.equals(this.params, t.params));
    }
    public String fullClassName() {
        return "com.duowan.AnchorTransferServer.HideChatGeneralNotice";
    }
    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.sBizId), JceUtil.hashCode(this.lDelayTime), JceUtil.hashCode(this.sBizEventId), JceUtil.hashCode(this.params)});
    }
    @Override
    public void readFrom(JceInputStream _is) {
        this.sBizId = _is.readString(0, false);
        // Passes the current lDelayTime as the value to keep when tag 1 is absent; on a fresh
        // instance that value is 0L.
        this.lDelayTime = _is.read(this.lDelayTime, 1, false);
        this.sBizEventId = _is.readString(2, false);
        // Built once and shared by all instances. Its single "" to "" entry serves only as a type
        // sample, so the stream decodes tag 3 as a map from strings to strings.
        if (cache_params == null) {
            cache_params = new HashMap<>();
            cache_params.put("", "");
        }
        this.params = (Map<String, String>) _is.read(cache_params, 3, false);
    }
    @Override
    public void writeTo(JceOutputStream _os) {
        if ((this.sBizId) != null) {
            _os.write(this.sBizId, 0);
        }
        // The long is always written, even when it is 0. The strings and the map are written only
        // when non-null, so readFrom has to treat tags 0, 2 and 3 as optional.
        _os.write(this.lDelayTime, 1);
        if ((this.sBizEventId) != null) {
            _os.write(this.sBizEventId, 2);
        }
        if ((this.params) != null) {
            _os.write(this.params, 3);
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

    static Map<String, String> cache_params;
    public HideChatGeneralNotice(String sBizId, long lDelayTime, String sBizEventId, Map<String, String> params) {
        this.sBizId = sBizId;
        this.lDelayTime = lDelayTime;
        this.sBizEventId = sBizEventId;
        this.params = params;
    }

}
