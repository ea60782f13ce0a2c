/*
 * Holds a reply made of a common response block at tag 0 and a map from string keys to integers at
 * tag 1, and moves it through JCE binary streams and Android parcels. readFrom decodes by tag,
 * using two static templates that every instance shares. writeTo encodes the non-null fields under
 * the same tags, and the parcel path just wraps writeTo's bytes and feeds them back to readFrom.
 * Changing a tag on one side without the other would make fields decode in the wrong slot or
 * disappear.
 */
package com.duowan.HUYA;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.ExtComm.ExtCommonResponse;
import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class GetUserExtAuthorizeResp extends JceStruct implements Parcelable, Cloneable {
    /**
     * The template for decoding tag 0, created on first use and shared across instances.
     */
    static ExtCommonResponse cache_response;
    /**
     * A map template whose one entry tells the JCE reader that keys are String and values are
     * Integer.
     */
    static Map<String, Integer> cache_userExtAuthorizeMap;
    public ExtCommonResponse response = null;
    public Map<String, Integer> userExtAuthorizeMap = null;

    public String className() {
        return "HUYA.GetUserExtAuthorizeResp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetUserExtAuthorizeResp";
    }

    /**
     * Leaves both fields null, since only the null defaults reach the setters.
     */
    public GetUserExtAuthorizeResp() {
        setResponse(this.response);
        setUserExtAuthorizeMap(this.userExtAuthorizeMap);
    }

    public GetUserExtAuthorizeResp(ExtCommonResponse response2, Map<String, Integer> userExtAuthorizeMap2) {
        setResponse(response2);
        setUserExtAuthorizeMap(userExtAuthorizeMap2);
    }

    public ExtCommonResponse getResponse() {
        return this.response;
    }

    public void setResponse(ExtCommonResponse response2) {
        this.response = response2;
    }

    public Map<String, Integer> getUserExtAuthorizeMap() {
        return this.userExtAuthorizeMap;
    }

    public void setUserExtAuthorizeMap(Map<String, Integer> userExtAuthorizeMap2) {
        this.userExtAuthorizeMap = userExtAuthorizeMap2;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        GetUserExtAuthorizeResp t = (GetUserExtAuthorizeResp) o;
        // Equal only when both the response block and the map match by JceUtil.equals.
        if (!JceUtil.equals(this.response, t.response) || !JceUtil.equals(this.userExtAuthorizeMap, t.userExtAuthorizeMap)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // The hash is built from the same two fields that equals uses, in the same order.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.response), JceUtil.hashCode(this.userExtAuthorizeMap)});
    }

    public Object clone() {
        // A shallow copy, so the clone and the original share one map, and changes to its entries
        // show in both.
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
            return null;
        }
    }

    public void writeTo(JceOutputStream _os) {
        // Null fields are left out; a reply with a null map writes tag 0 only.
        if (this.response != null) {
            _os.write(this.response, 0);
        }
        if (this.userExtAuthorizeMap != null) {
            _os.write(this.userExtAuthorizeMap, 1);
        }
    }

    public void readFrom(JceInputStream _is) {
        if (cache_response == null) {
            cache_response = new ExtCommonResponse();
        }
        setResponse((ExtCommonResponse) _is.read(cache_response, 0, false));
        // Built once; on later calls this check fails and the existing template is reused.
        if (cache_userExtAuthorizeMap == null) {
            cache_userExtAuthorizeMap = new HashMap<>();
            // The zero value and the empty key only show the reader the value and key types.
            Integer valueOf = 0;
            cache_userExtAuthorizeMap.put("", valueOf);
        }
        // An optional read at tag 1; the raw cast turns the returned Object back into a Map.
        setUserExtAuthorizeMap((Map) _is.read(cache_userExtAuthorizeMap, 1, false));
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // Writes each field under its name at the given indent level.
        _ds.display(this.response, "response");
        _ds.display(this.userExtAuthorizeMap, "userExtAuthorizeMap");
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flag) {
        // The parcel gets one byte array holding the full JCE encoding, not separate parcel
        // fields.
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        parcel.writeByteArray(_os.toByteArray());
    }

    public static final Creator<GetUserExtAuthorizeResp> CREATOR = new Creator<GetUserExtAuthorizeResp>() {
        public GetUserExtAuthorizeResp createFromParcel(Parcel pc) {
            byte[] _bs = pc.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(_bs);
            GetUserExtAuthorizeResp _jp = new GetUserExtAuthorizeResp();
            // Fills a fresh instance from the unwrapped bytes, using the same tag layout that
            // writeTo used.
            _jp.readFrom(_is);
            return _jp;
        }

        public GetUserExtAuthorizeResp[] newArray(int i) {
            return new GetUserExtAuthorizeResp[i];
        }
    };
}
