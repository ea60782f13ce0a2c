/*
 * Carries a user identity and a list of string ids as a Jce struct under tags 0 and 1.
 * writeToParcel stores the encoded bytes, and CREATOR decodes them through readFrom. Both fields
 * start null and are written only when set. Decoding relies on two static prototype objects shared
 * by every instance.
 */
package com.dallevex.live.virtual3d.bean.HUYA;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.HUYA.UserId;
import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Description:虚拟偶像删除请求
 */
public class DeletePelsaRiaInfoReq extends JceStruct implements Cloneable, Parcelable {

    public static final Parcelable.Creator<DeletePelsaRiaInfoReq> CREATOR = new Parcelable.Creator<DeletePelsaRiaInfoReq>() {
        @Override
        public DeletePelsaRiaInfoReq createFromParcel(Parcel p) {
            byte[] r = p.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(r);
            DeletePelsaRiaInfoReq _ret = new DeletePelsaRiaInfoReq();
            _ret.readFrom(_is);
            return _ret;
        }

        @Override
        public DeletePelsaRiaInfoReq[] newArray(int size) {
            return new DeletePelsaRiaInfoReq[size];
        }
    };
    /**
     * These static prototypes are handed to the Jce reader so it knows what type to decode for
     * each tag. They are created lazily on the first readFrom and then reused by all instances.
     */
    static UserId cache_tId;
    static ArrayList<String> cache_vId;
    public UserId tId = null;
    public ArrayList<String> vId = null;

    public DeletePelsaRiaInfoReq() {
        this.setTId(tId);
        this.setVId(vId);
    }

    public DeletePelsaRiaInfoReq(UserId tId, ArrayList<String> vId) {
        this.setTId(tId);
        this.setVId(vId);
    }

    public String className() {
        return "HUYA.DeletePelsaRiaInfoReq";
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // Null fields are skipped, so a default instance encodes to no tags at all.
        if (null != tId) {
            _os.write(tId, 0);
        }
        if (null != vId) {
            _os.write(vId, 1);
        }
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(tId, "tId");
        _ds.display(vId, "vId");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        DeletePelsaRiaInfoReq t = (DeletePelsaRiaInfoReq) o;
        return (JceUtil.equals(tId, t.tId)
                && JceUtil.equals(vId, t.vId));
    }

    @Override
    public int hashCode() {
        // With field hashes a and b, Arrays.hashCode yields 31*(31*1 + a) + b, which is 961 + 31a
        // + b.
        return Arrays.hashCode(new int[]{
                JceUtil.hashCode(tId),
                JceUtil.hashCode(vId)});
    }

    @Override
    public void readFrom(JceInputStream _is) {
        if (null == cache_tId) {
            cache_tId = new UserId();
        }
        // Tag 0 is decoded using the shared UserId prototype, and the result becomes this
        // instance's tId.
        this.setTId((UserId) _is.read(cache_tId, 0, false));
        // The list prototype is seeded with one empty string so the reader has a sample element
        // and decodes the elements as strings.
        if (null == cache_vId) {
            cache_vId = new ArrayList<String>();
            cache_vId.add("");
        }
        this.setVId((ArrayList<String>) _is.read(cache_vId, 1, false));
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    public UserId getTId() {
        return tId;
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    public ArrayList<String> getVId() {
        return vId;
    }

    public void setVId(ArrayList<String> vId) {
        this.vId = vId;
    }

    public String fullClassName() {
        return "com.dallevex.live.virtual3d.bean.HUYA.DeletePelsaRiaInfoReq";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel p, int arg1) {
        // This uses the same encoding as writeTo, wrapped as a single byte array. The flags
        // argument is unused.
        JceOutputStream os = new JceOutputStream();
        this.writeTo(os);
        p.writeByteArray(os.toByteArray());
    }

}
