/*
 * Holds a gift query response as a Jce struct: an int return code, a long total and a map from
 * Integer keys to GiftItem values, under tags 0 to 2. writeTo and readFrom handle the same tags in
 * the same order. The Parcelable methods wrap that same Jce encoding in one byte array, and
 * getLTotal exposes the total. Equality and hashing cover all three fields.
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

public class QueryCurrentGiftRsp extends JceStruct implements Cloneable, Parcelable {

    public int iRetCode = 0;
    public long lTotal = 0;
    /**
     * Static sample map shared by every instance, built on the first readFrom with one entry, key
     * 0 mapped to a new GiftItem, so the tag 2 read gets example key and value types.
     */
    static Map<Integer, GiftItem> cache_data;
    /**
     * Stays null on a new instance until set or read, and is written only when non-null.
     */
    public Map<Integer, GiftItem> data = null;

    public String className() {
        return "HUYA.QueryCurrentGiftRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.QueryCurrentGiftRsp";
    }

    public QueryCurrentGiftRsp() {
    }

    public QueryCurrentGiftRsp(int iRetCode, long lTotal, Map<Integer, GiftItem> data) {
        this.iRetCode = iRetCode;
        this.lTotal = lTotal;
        this.data = data;
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            // Shallow copy: the clone and the original share the same data map and its GiftItem
            // values.
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
        }
        return o;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass())
            return false;
        QueryCurrentGiftRsp t = (QueryCurrentGiftRsp) o;
        // The data maps are compared through JceUtil.equals, just as hashCode hashes them through
        // JceUtil.hashCode.
        return (JceUtil.equals(iRetCode, t.iRetCode)
                && JceUtil.equals(lTotal, t.lTotal)
                && JceUtil.equals(data, t.data));
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[] {
                JceUtil.hashCode(iRetCode),
                JceUtil.hashCode(lTotal),
                JceUtil.hashCode(data),
        });
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // iRetCode and lTotal are always written, with 0 written when unset, while tag 2 is
        // skipped for a null map.
        _os.write(this.iRetCode, 0);
        _os.write(this.lTotal, 1);
        if (null != this.data) {
            _os.write(data, 2);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.iRetCode = _is.read(this.iRetCode, 0, false);
        this.lTotal = _is.read(this.lTotal, 1, false);
        // The sample entry is only put in once; later reads reuse the same map.
        if (null == cache_data) {
            cache_data = new HashMap<Integer, GiftItem>();
            Integer key = 0;
            GiftItem value = new GiftItem();
            cache_data.put(key, value);
        }
        // The stream returns Object, so the result is cast to the map type without a check.
        this.data = (Map<Integer, GiftItem>) _is.read(cache_data, 2, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.iRetCode, "iRetCode");
        _ds.display(this.lTotal, "lTotal");
        _ds.display(this.data, "data");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<QueryCurrentGiftRsp> CREATOR = new Parcelable.Creator<QueryCurrentGiftRsp>() {

        public QueryCurrentGiftRsp createFromParcel(Parcel _is) {
            JceInputStream jce = new JceInputStream();
            // Rebuilds the response from the byte array written by writeToParcel.
            jce.warp(_is.createByteArray());
            QueryCurrentGiftRsp _jce = new QueryCurrentGiftRsp();
            _jce.readFrom(jce);
            return _jce;
        }

        public QueryCurrentGiftRsp[] newArray(int size) {
            return new QueryCurrentGiftRsp[size];
        }
    };

    @Override
    public void writeToParcel(Parcel _os, int flags) {
        JceOutputStream jce = new JceOutputStream();
        writeTo(jce);
        _os.writeByteArray(jce.toByteArray());
    }

    /**
     * Returns the total read from tag 1, or 0 if the tag was missing on a new instance.
     */
    public long getLTotal() {
        return lTotal;
    }
}
