/*
 * Request message that carries a UserId at tag 0 and an Activity at tag 1, with both fields
 * optional. writeTo skips any null field, and readFrom decodes each tag by using a lazily built
 * static prototype of its type. Parceling goes through the same JCE bytes, so writeToParcel and
 * CREATOR must stay in step with writeTo and readFrom. equals and hashCode compare both fields
 * through JceUtil, and the setters only assign.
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
 * 
 * 查询用户的订阅数
 *
 */
public class SubscribedCountReq extends JceStruct implements Cloneable , Parcelable{

    /**
     * 用户ID
     */
    public UserId tId = null;

    /**
     * This field is encoded at tag 1, and when it is null the tag is left out of the stream.
     */
    public Activity tTo = null;


    public SubscribedCountReq() {

    }
    public String className() {
        return "HUYA.SubscribedCountReq";
    }
    public Object clone() {
        Object o = null;
        try {
            o = (Object)super.clone();
        } catch(CloneNotSupportedException e) {
        }
        return o;
    }
    public SubscribedCountReq(UserId tId, Activity tTo) {
        this.tId = tId;
        this.tTo = tTo;
    }
    public String fullClassName() {
        return "com.duowan.HUYA.SubscribedCountReq";
    }



    public void writeTo(JceOutputStream _os) {
        // A null field writes nothing, so the reader sees the tag as absent rather than as an
        // empty struct.
        if (null != tId) {
            _os.write(tId, 0);
        }
        if (null != tTo) {
            _os.write(tTo, 1);
        }
    }

    public void readFrom(JceInputStream _is) {
        // The prototypes are declared near the end of the class and are created once, then shared
        // by every later readFrom.
        if (null == cache_tId) {
            cache_tId = new UserId();
        }
        tId = (UserId) _is.read(cache_tId, 0, false);
        if (null == cache_tTo) {
            cache_tTo = new Activity();
        }
        // The false argument makes tag 1 optional, which matches writeTo omitting a null tTo.
        tTo = (Activity) _is.read(cache_tTo, 1, false);
    }
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(tId, "tId");
        _ds.display(tTo, "tTo");
    }


    public int describeContents() {
        return 0;
    }

    /**
     * The whole struct goes into the parcel as one JCE byte array, so the parcel layout changes
     * whenever the tags change.
     */
    public void writeToParcel(Parcel p, int flags) {
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        p.writeByteArray(_os.toByteArray());
    }

    public static final Creator<SubscribedCountReq> CREATOR = new Creator<SubscribedCountReq>()
    {
        @Override
        public SubscribedCountReq createFromParcel(Parcel p)
        {
            byte[] b = p.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(b);
            // readFrom fills a fresh default instance, so any field that is not present in the
            // bytes stays null.
            SubscribedCountReq res = new SubscribedCountReq();
            res.readFrom(_is);
            return res;
        }

        @Override
        public SubscribedCountReq[] newArray(int size)
        {
            return new SubscribedCountReq[size];
        }
    };

    public boolean equals(Object o) {
        if (this == o) { return true; } if (o == null || getClass() != o.getClass()) { return false; }

        SubscribedCountReq that = (SubscribedCountReq) o;

        return (JceUtil.equals(tId, that.tId))
                && (JceUtil.equals(tTo, that.tTo));
    }

    public int hashCode() {
        int[] res = new int[2];
        // The hashes are combined in the same field order that equals checks, which keeps equals
        // and hashCode consistent.
        res[0] = JceUtil.hashCode(tId);
        res[1] = JceUtil.hashCode(tTo);
        return Arrays.hashCode(res);
    }

    /**
     * Each prototype belongs to one field and is used only by readFrom to name the type to decode.
     */
    static UserId cache_tId;
    static Activity cache_tTo;

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    public void setTTo(Activity tTo) {
        this.tTo = tTo;
    }
}
