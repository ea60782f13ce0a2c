/*
 * Holds a return code and a map from Integer keys to GiftItem values, encoded under JCE tags 0 and
 * 1. writeTo and readFrom define that layout, and the Parcelable path, equals, hashCode and
 * display all build on the same two fields. getData returns the map field itself rather than a
 * copy, so changes made through it are seen by this instance.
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

@SuppressWarnings({"serial", "rawtypes"})
public class QueryGiftRsp extends JceStruct implements Cloneable, Parcelable {

    public int iRetCode = 0;
    public Map<Integer, GiftItem> data = null;

    public QueryGiftRsp() {
    }

    public QueryGiftRsp(int iRetCode, Map<Integer, GiftItem> data) {
        this.iRetCode = iRetCode;
        this.data = data;
    }

    public String className() {
        return "HUYA.QueryGiftRsp";
    }

    // Object.clone makes a shallow copy, so the clone and this instance share one map.
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer _os = new JceDisplayer(sb, level);
        _os.display(this.iRetCode, "iRetCode");
        _os.display(this.data, "data");
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        QueryGiftRsp t = (QueryGiftRsp) o;
        return JceUtil.equals(this.iRetCode, t.iRetCode) && JceUtil.equals(this.data, t.data);
    }

    public String fullClassName() {
        return "com.duowan.HUYA.QueryGiftRsp";
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.iRetCode), JceUtil.hashCode(this.data)});
    }

    public void readFrom(JceInputStream _is) {
        this.iRetCode = _is.read(this.iRetCode, 0, false);
        // The stream needs a sample entry to learn the map's key and value types, so cache_data is
        // seeded once with one Integer key and one GiftItem value and then reused by every later
        // read.
        if (cache_data == null) {
            cache_data = new HashMap<>();
            Integer key = 0;
            GiftItem giftItem = new GiftItem();
            cache_data.put(key, giftItem);
        }
        // The raw Map cast is needed because the stream's map read is not typed to Integer and
        // GiftItem.
        this.data = (Map) _is.read(cache_data, 1, false);
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(this.iRetCode, 0);
        Map<Integer, GiftItem> map = this.data;
        // A null map is left out of the stream, while an empty map is still written under tag 1.
        if (map != null) {
            _os.write(map, 1);
        }
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int type) {
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        byte[] bytes = _os.toByteArray();
        out.writeByteArray(bytes);
    }

    public static final Parcelable.Creator<QueryGiftRsp> CREATOR = new Parcelable.Creator<QueryGiftRsp>() {
        public QueryGiftRsp createFromParcel(Parcel in) {
            byte[] _bytes = in.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(_bytes);
            QueryGiftRsp _t = new QueryGiftRsp();
            _t.readFrom(jceInputStream);
            return _t;
        }

        public QueryGiftRsp[] newArray(int size) {
            return new QueryGiftRsp[size];
        }
    };
    static Map<Integer, GiftItem> cache_data;

    // Returns the live map reference, which may be null if tag 1 was absent or the field was never
    // set.
    public Map<Integer, GiftItem> getData() {
        return data;
    }
}
