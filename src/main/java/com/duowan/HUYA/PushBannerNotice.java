/*
 * Carries a pushed banner notice: a UserId, three numeric ids (a user id, lTid and a channel id)
 * and the BannerNotice body. writeTo and readFrom use tags 0 to 4 in field order, and the
 * Parcelable side carries those same Jce bytes as one array. The two struct fields are decoded
 * through static samples built on first use, and every field has a setter as well as being public.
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

//  横幅通知推送
public class PushBannerNotice extends JceStruct implements Cloneable, Parcelable {

    // 用户id
    public UserId tUserId;

    // 用户ID
    public long lUid;

    /**
     * Tag 2, between the user id and the channel id; it defaults to 0 and is always written.
     */
    public long lTid;

    // 频道id
    public long lSid;

    // 横幅通知的详细信息
    public BannerNotice tNotice;

    /**
     * tUserId and tNotice start as null, so a default notice encodes only the three long tags.
     */
    public PushBannerNotice() {
        this.tUserId = null;
        this.lUid = 0L;
        this.lTid = 0L;
        this.lSid = 0L;
        this.tNotice = null;
    }

    public PushBannerNotice(UserId tUserId, long lUid, long lTid, long lSid, BannerNotice tNotice) {
        this.tUserId = tUserId;
        this.lUid = lUid;
        this.lTid = lTid;
        this.lSid = lSid;
        this.tNotice = tNotice;
    }

    /**
     * Shallow copy: the clone shares the same UserId and BannerNotice objects with the original.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        }
        catch(CloneNotSupportedException ex) {
        }
        return o;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        JceOutputStream jos = new JceOutputStream();
        writeTo(jos);
        byte[] buf = jos.toByteArray();
        dest.writeByteArray(buf);
    }

    public static final Creator<PushBannerNotice> CREATOR = new Creator<PushBannerNotice>() {

        @Override
        public PushBannerNotice createFromParcel(Parcel source) {
            byte[] readBuf = source.createByteArray();
            JceInputStream jis = new JceInputStream();
            jis.warp(readBuf);
            PushBannerNotice result = new PushBannerNotice();
            result.readFrom(jis);
            return result;
        }

        @Override
        public PushBannerNotice[] newArray(int size) {
            return new PushBannerNotice[size];
        }
    };

    @Override
    public void writeTo(JceOutputStream _os) {
        // Struct fields are skipped when null; the longs at tags 1 to 3 are written
        // unconditionally.
        if (null != this.tUserId) {
            _os.write(this.tUserId, 0);
        }
        _os.write(this.lUid, 1);
        _os.write(this.lTid, 2);
        _os.write(this.lSid, 3);
        if (null != this.tNotice) {
            _os.write(this.tNotice, 4);
        }
    }

    /**
     * Shared static samples, created on the first readFrom and reused by every later call when
     * reading tags 0 and 4.
     */
    static UserId cache_tUserId;
    static BannerNotice cache_tNotice;

    @Override
    public void readFrom(JceInputStream _is) {
        if (null == cache_tUserId) {
            cache_tUserId = new UserId();
        }
        this.tUserId = (UserId) _is.read(cache_tUserId, 0, false);
        this.lUid = _is.read(this.lUid, 1, false);
        this.lTid = _is.read(this.lTid, 2, false);
        this.lSid = _is.read(this.lSid, 3, false);
        if (null == cache_tNotice) {
            cache_tNotice = new BannerNotice();
        }
        // Tag 4 is read last, matching the order of writeTo, and the result is cast back to
        // BannerNotice.
        this.tNotice = (BannerNotice) _is.read(cache_tNotice, 4, false);
    }

    @Override
    public void display(StringBuilder _ds, int _level) {
        JceDisplayer _d = new JceDisplayer(_ds, _level);
        _d.display(this.tUserId, "tUserId");
        _d.display(this.lUid, "lUid");
        _d.display(this.lTid, "lTid");
        _d.display(this.lSid, "lSid");
        _d.display(this.tNotice, "tNotice");
    }

    @Override
    public boolean equals(Object _o) {
        if (this == _o) {
            return true;
        }
        if (_o == null || getClass() != _o.getClass()) {
            return false;
        }
        PushBannerNotice other = (PushBannerNotice) _o;
        return JceUtil.equals(this.tUserId, other.tUserId) && JceUtil.equals(this.lUid, other.lUid) && JceUtil.equals(this.lTid, other.lTid) && JceUtil.equals(this.lSid, other.lSid) && JceUtil.equals(this.tNotice, other.tNotice);
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode folds the five field hashes from 1 with factor 31, so the same values in
        // another field order would hash differently.
        return Arrays.hashCode(new int[] { JceUtil.hashCode(this.tUserId), JceUtil.hashCode(this.lUid), JceUtil.hashCode(this.lTid), JceUtil.hashCode(this.lSid), JceUtil.hashCode(this.tNotice) });
    }

    public String className() {
        return "HUYA.PushBannerNotice";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.PushBannerNotice";
    }

    /**
     * Plain setters, one per field, and none of them validates or null-checks; setTUserId(null) or
     * setTNotice(null) drops that tag from the next writeTo.
     */
    public void setLSid(long lSid) {
        this.lSid = lSid;
    }

    public void setLTid(long lTid) {
        this.lTid = lTid;
    }

    public void setTNotice(BannerNotice tNotice) {
        this.tNotice = tNotice;
    }

    public void setLUid(long lUid) {
        this.lUid = lUid;
    }

    public void setTUserId(UserId tUserId) {
        this.tUserId = tUserId;
    }
}
