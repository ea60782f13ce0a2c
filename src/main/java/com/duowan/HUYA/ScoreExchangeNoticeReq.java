/*
 * Holds a score exchange notice request with a user id and a game id, encoded with the Jce tag
 * format and also passable through Android Parcels. writeTo puts tUserId under tag 0 and iGameId
 * under tag 1, and readFrom reads the same tags back, both as optional. writeToParcel encodes the
 * object with writeTo and stores the bytes in the Parcel. CREATOR rebuilds the object by wrapping
 * those bytes and calling readFrom, so the Parcel and stream forms share one encoding.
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
 * 积分兑换通知请求
 */
public class ScoreExchangeNoticeReq extends JceStruct implements Cloneable, Parcelable {
    /**
     * Prototype handed to the reader for tag 0. It is created once, on the first readFrom call,
     * and shared by every instance.
     */
    static UserId cache_tUserId;
    public UserId tUserId;
    public int iGameId;

    public ScoreExchangeNoticeReq() {
        this.tUserId = null;
        this.iGameId = 0;
    }

    public ScoreExchangeNoticeReq(UserId tUserId2, int iGameId2) {
        this.tUserId = tUserId2;
        this.iGameId = iGameId2;
    }

    public String className() {
        return "HUYA.ScoreExchangeNoticeReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.ScoreExchangeNoticeReq";
    }

    public void writeTo(JceOutputStream _os) {
        // A null user id is left out of the stream entirely, while tag 1 is written every time.
        if (this.tUserId != null) {
            _os.write((JceStruct) this.tUserId, 0);
        }
        _os.write(this.iGameId, 1);
    }

    public void readFrom(JceInputStream _is) {
        if (cache_tUserId == null) {
            cache_tUserId = new UserId();
        }
        this.tUserId = (UserId) _is.read((JceStruct) cache_tUserId, 0, false);
        // The current iGameId is passed as the default, so if tag 1 is absent the field keeps its
        // existing value.
        this.iGameId = _is.read(this.iGameId, 1, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display((JceStruct) this.tUserId, "tUserId");
        _ds.display(this.iGameId, "iGameId");
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ScoreExchangeNoticeReq t = (ScoreExchangeNoticeReq) o;
        // The same two fields feed hashCode, so equal objects get equal hashes.
        if (!JceUtil.equals(this.tUserId, t.tUserId) || !JceUtil.equals(this.iGameId, t.iGameId)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tUserId), JceUtil.hashCode(this.iGameId)});
    }

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        // The Parcel carries only this one byte array, which createFromParcel reads back with
        // createByteArray.
        out.writeByteArray(_os.toByteArray());
    }

    public static final Creator<ScoreExchangeNoticeReq> CREATOR = new Creator<ScoreExchangeNoticeReq>() {
        @Override // android.os.Parcelable.Creator
        public ScoreExchangeNoticeReq createFromParcel(Parcel source) {
            byte[] data = source.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(data);
            // A fresh instance starts with iGameId at 0, so a stream without tag 1 yields 0.
            ScoreExchangeNoticeReq result = new ScoreExchangeNoticeReq();
            result.readFrom(_is);
            return result;
        }

        @Override // android.os.Parcelable.Creator
        public ScoreExchangeNoticeReq[] newArray(int size) {
            return new ScoreExchangeNoticeReq[size];
        }
    };
}
