/*
 * Holds a request of a UserId, a long lPid and a list of ItemTallyRecord entries, encoded as JCE
 * tags 0, 1 and 2. It is wrapped in a Parcel the same way as the record class. readFrom depends on
 * two static prototype objects that tell the JCE stream which types to decode for the struct tag
 * and the list tag. These prototypes are created on first use and shared by every instance.
 * writeTo leaves out the object fields when they are null, so those tags are then absent from the
 * bytes.
 */
package com.duowan.live.HUYA;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.HUYA.UserId;
import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * 道具清单记录查询
 */
public class LiveItemTallyReq extends JceStruct implements Cloneable, Parcelable {

    /**
     * Starts null, unlike the numeric field. writeTo omits tag 0 while it stays null.
     */
    public UserId tUserId = null;

    public long lPid = 0;

    public ArrayList<ItemTallyRecord> vRecords = null;

    /**
     * Passes the null and 0 defaults through the setters. CREATOR uses this constructor before
     * calling readFrom.
     */
    public LiveItemTallyReq() {
        setTUserId(tUserId);
        setLPid(lPid);
        setVRecords(vRecords);
    }

    public LiveItemTallyReq(UserId tUserId, long lPid, ArrayList<ItemTallyRecord> vRecords) {
        setTUserId(tUserId);
        setLPid(lPid);
        setVRecords(vRecords);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(tUserId, "tUserId");
        _ds.display(lPid, "lPid");
        _ds.display(vRecords, "vRecords");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        LiveItemTallyReq that = (LiveItemTallyReq) o;
        if (!JceUtil.equals(this.tUserId, that.tUserId)) {
            return false;
        }
        if (!JceUtil.equals(this.lPid, that.lPid)) {
            return false;
        }
        if (!JceUtil.equals(this.vRecords, that.vRecords)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int _h = 1;
        _h = prime * _h + JceUtil.hashCode(this.tUserId);
        _h = prime * _h + JceUtil.hashCode(this.lPid);
        _h = prime * _h + JceUtil.hashCode(this.vRecords);
        return _h;
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
        }
        return o;
    }

    public void readFrom(JceInputStream _is) {
        // Creates the UserId template once and reuses it for every later read of tag 0. The cast
        // back to UserId depends on the stream decoding that template's type.
        if (null == cache_tUserId) {
            cache_tUserId = new UserId();
        }
        this.setTUserId((UserId) _is.read(cache_tUserId, 0, false));
        this.setLPid(_is.read(this.lPid, 1, false));
        // Builds the list template with one empty ItemTallyRecord so the stream has an element
        // instance to decode each list entry as. A template with no element would give it no entry
        // type.
        if (null == cache_vRecords) {
            cache_vRecords = new ArrayList<ItemTallyRecord>();
            cache_vRecords.add(new ItemTallyRecord());
        }
        // The unchecked cast assumes tag 2 decodes into an ArrayList of ItemTallyRecord, matching
        // the template.
        this.setVRecords((ArrayList<ItemTallyRecord>) _is.read(cache_vRecords, 2, false));
    }

    public void writeTo(JceOutputStream _os) {
        if (this.tUserId != null) {
            _os.write(this.tUserId, 0);
        }
        // lPid is written on every call. The UserId and list are written only when non-null.
        _os.write(this.lPid, 1);
        if (null != this.vRecords) {
            _os.write(this.vRecords, 2);
        }
    }

    public UserId getTUserId() {
        return tUserId;
    }

    public void setTUserId(UserId tUserId) {
        this.tUserId = tUserId;
    }

    public long getLPid() {
        return lPid;
    }

    public void setLPid(long lPid) {
        this.lPid = lPid;
    }

    public ArrayList<ItemTallyRecord> getVRecords() {
        return vRecords;
    }

    public void setVRecords(ArrayList<ItemTallyRecord> vRecords) {
        this.vRecords = vRecords;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel( Parcel parcel, int i) {
        // Stores the JCE encoding as one byte array, which the CREATOR below reads back with
        // createByteArray.
        JceOutputStream jos = new JceOutputStream();
        writeTo(jos);
        parcel.writeByteArray(jos.toByteArray());
    }

    public static final Creator<LiveItemTallyReq> CREATOR = new Creator<LiveItemTallyReq>() {
        @Override
        public LiveItemTallyReq createFromParcel( Parcel parcel) {
            byte[] bytes = parcel.createByteArray();
            JceInputStream jis = new JceInputStream();
            jis.warp(bytes);
            LiveItemTallyReq stat = new LiveItemTallyReq();
            stat.readFrom(jis);
            return stat;
        }

        @Override
        public LiveItemTallyReq[] newArray(int i) {
            return new LiveItemTallyReq[i];
        }
    };

    /**
     * These static templates are shared across all instances and threads. readFrom assigns them
     * only when they are still null.
     */
    static UserId cache_tUserId;

    static ArrayList<ItemTallyRecord> cache_vRecords;

    public String className() {
        return "HUYA.LiveItemTallyReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.LiveItemTallyReq";
    }

}
