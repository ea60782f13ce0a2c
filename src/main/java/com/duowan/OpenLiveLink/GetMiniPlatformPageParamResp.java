/*
 * Response struct holding a status int, a message and a string-to-string params map, encoded in
 * the JCE tagged format as tags 0 to 2. The int is always written, while msg and params are
 * written only when they are not null. readFrom decodes the map by way of a static template that
 * it creates once. Parcel transport wraps the same encoded bytes in a single byte array. equals
 * and hashCode cover the three fields in one fixed order.
 */
package com.duowan.OpenLiveLink;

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

public class GetMiniPlatformPageParamResp extends JceStruct implements Cloneable, Parcelable {
    /**
     * Encoded under tag 0 on every write, so a default instance still sends status 0.
     */
    public int status = 0;
    public String msg = "";
    /**
     * Encoded under tag 2. It starts null and is then omitted by writeTo; an empty non-null map is
     * still written.
     */
    public Map<String, String> params = null;

    public GetMiniPlatformPageParamResp() {
    }

    public GetMiniPlatformPageParamResp(int status, String msg, Map<String, String> params) {
        this.status = status;
        this.msg = msg;
        this.params = params;
    }

    public String className() {
        return "OpenLiveLink.GetMiniPlatformPageParamResp";
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            ;
        }
        return o;
    }

    @Override
    public boolean equals(Object obj) {
        boolean ret = true;
        if (this == obj) {
            ret = true;
        } else if (obj == null || getClass() != obj.getClass()) {
            ret = false;
        } else {
            GetMiniPlatformPageParamResp target = (GetMiniPlatformPageParamResp) obj;
            ret = (JceUtil.equals(status, target.status))
                    && (JceUtil.equals(msg, target.msg))
                    && (JceUtil.equals(params, target.params));
        }
        return ret;
    }

    public String fullClassName() {
        return "com.duowan.OpenLiveLink.GetMiniPlatformPageParamResp";
    }

    @Override
    public int hashCode() {
        int[] hash_ret = new int[3];
        hash_ret[0] = JceUtil.hashCode(status);
        hash_ret[1] = JceUtil.hashCode(msg);
        hash_ret[2] = JceUtil.hashCode(params);
        return Arrays.hashCode(hash_ret);
    }

    /**
     * Shared template passed to the tag 2 read so the stream decodes a String-to-String map.
     * readFrom builds it on its first call.
     */
    static Map<String, String> cache_params;

    @Override
    public void readFrom(JceInputStream _is) {
        this.status = ((int) (_is.read(this.status, 0, false)));
        this.msg = _is.readString(1, false);
        // The template holds one empty-key, empty-value entry so that both its key and value types
        // are String. It is built only once, then reused.
        if (null == cache_params) {
            cache_params = new HashMap<String, String>();
            cache_params.put("", "");
        }
        this.params = (Map<String, String>) (_is.read(cache_params, 2, false));
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.status, 0);
        if (null != this.msg) {
            _os.write(this.msg, 1);
        }
        if (null != this.params) {
            _os.write(this.params, 2);
        }
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.status, "status");
        _ds.display(this.msg, "msg");
        _ds.display(this.params, "params");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        byte[] _buffer = _os.toByteArray();
        parcel.writeByteArray(_buffer);
    }

    /**
     * Restores a response by reading the byte array, wrapping it in a JceInputStream and running
     * readFrom on a new default instance.
     */
    public static final Parcelable.Creator<GetMiniPlatformPageParamResp> CREATOR = new Parcelable.Creator<GetMiniPlatformPageParamResp>() {
        @Override
        public GetMiniPlatformPageParamResp createFromParcel(Parcel parcel) {
            JceInputStream _is = null;
            byte[] _buffer = parcel.createByteArray();
            _is = new JceInputStream();
            _is.warp(_buffer);
            GetMiniPlatformPageParamResp _jce = new GetMiniPlatformPageParamResp();
            _jce.readFrom(_is);
            return _jce;
        }

        @Override
        public GetMiniPlatformPageParamResp[] newArray(int size) {
            return new GetMiniPlatformPageParamResp[size];
        }
    };
}
