/*
 * Asks whether an extension may be used, identifying the user, the extension UUID and the game
 * context. The seven fields map to JCE tags 0 to 6 in declaration order. readFrom and writeTo must
 * keep those tags paired, or the peer decodes fields into the wrong slots. When writing, only tId,
 * request and extUuid are null-checked; uid, gameType, gameId and signChannel are primitives and
 * are always encoded. The Parcelable support carries the JCE bytes, so the parcel and wire forms
 * share one format.
 */
package com.duowan.MidExtQuery;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.MidExtComm.ExtCommonRequest;
import com.duowan.MidExtComm.UserId;
import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

/**
 * 检测当前插件是否禁用
 */
public class CheckExtCanUseReq extends JceStruct implements Cloneable, Parcelable
{
    /**
     * This static template is created on the first readFrom and shared by all instances for
     * decoding tag 0. cache_request plays the same role for tag 1.
     */
    static UserId cache_tId;
    public UserId tId = null;

    static ExtCommonRequest cache_request;
    // 请求公共参数
    public ExtCommonRequest request = null;

    // 用户uid
    public long uid = 0l;

    // 插件UUID
    public String extUuid = "";

    // 游戏类型
    public int gameType = 0;

    // 游戏id
    public int gameId = 0;

    /**
     * Encoded as a long under tag 6, and always written, even when it is 0.
     */
    public long signChannel = 0l;

    public String className()
    {
        return "MidExtQuery.CheckExtCanUseReq";
    }

    /**
     * Returns a shallow copy, so tId and request stay shared with the original. It returns null
     * only if super.clone throws.
     */
    @Override
    public Object clone()
    {
        Object o = null;
        try
        {
            o = super.clone();
        }
        catch (CloneNotSupportedException e)
        {
        }
        return o;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void display(StringBuilder sb, int level)
    {
        JceDisplayer jd = new JceDisplayer(sb, level);
        jd.display(tId, "tId");
        jd.display(request, "request");
        jd.display(uid, "uid");
        jd.display(extUuid, "extUuid");
        jd.display(gameType, "gameType");
        jd.display(gameId, "gameId");
        jd.display(signChannel, "signChannel");
    }

    /**
     * Compares all seven fields through JceUtil, the same set that hashCode covers, which keeps
     * the two consistent.
     */
    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CheckExtCanUseReq that = (CheckExtCanUseReq) o;

        return JceUtil.equals(this.tId, that.tId) &&
                JceUtil.equals(this.request, that.request) &&
                JceUtil.equals(this.uid, that.uid) &&
                JceUtil.equals(this.extUuid, that.extUuid) &&
                JceUtil.equals(this.gameType, that.gameType) &&
                JceUtil.equals(this.gameId, that.gameId) &&
                JceUtil.equals(this.signChannel, that.signChannel) &&
                true;
    }

    public String fullClassName()
    {
        return "com.duowan.MidExtQuery.CheckExtCanUseReq";
    }

    @Override
    public int hashCode()
    {
        final int[] _hash = new int[] {JceUtil.hashCode(tId),
                JceUtil.hashCode(request),
                JceUtil.hashCode(uid),
                JceUtil.hashCode(extUuid),
                JceUtil.hashCode(gameType),
                JceUtil.hashCode(gameId),
                JceUtil.hashCode(signChannel),
        };

        return Arrays.hashCode(_hash);
    }

    /**
     * Reads every tag as optional. Each primitive field passes its current value as the default,
     * so a missing tag 5 leaves gameId as it was before the call.
     */
    @Override
    public void readFrom(JceInputStream _is)
    {
        if (cache_tId == null)
        {
            cache_tId = new UserId();
        }
        tId = (UserId) _is.read(cache_tId, 0, false);
        if (cache_request == null)
        {
            cache_request = new ExtCommonRequest();
        }
        request = (ExtCommonRequest) _is.read(cache_request, 1, false);
        uid = _is.read(uid, 2, false);
        extUuid = _is.readString(3, false);
        gameType = _is.read(gameType, 4, false);
        gameId = _is.read(gameId, 5, false);
        signChannel = _is.read(signChannel, 6, false);
    }

    @Override
    public void writeTo(JceOutputStream _os)
    {
        // A null tId or request is left out of the stream instead of being written.
        if (null != tId)
        {
            _os.write(tId, 0);
        }
        if (null != request)
        {
            _os.write(request, 1);
        }
        _os.write(uid, 2);
        if (null != extUuid)
        {
            _os.write(extUuid, 3);
        }
        _os.write(gameType, 4);
        _os.write(gameId, 5);
        _os.write(signChannel, 6);
    }

    /**
     * The flags are ignored. The struct goes into the parcel as a single JCE-encoded byte array.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream jos = new JceOutputStream();
        this.writeTo(jos);
        parcel.writeByteArray(jos.toByteArray());
    }

    public CheckExtCanUseReq()
    {
    }

    /**
     * Stores every argument as passed. A null extUuid is allowed, and writeTo then skips it.
     */
    public CheckExtCanUseReq(UserId tId, ExtCommonRequest request, long uid, String extUuid, int gameType, int gameId, long signChannel)
    {
        this.tId = tId;
        this.request = request;
        this.uid = uid;
        this.extUuid = extUuid;
        this.gameType = gameType;
        this.gameId = gameId;
        this.signChannel = signChannel;
    }

    public static final Creator<CheckExtCanUseReq> CREATOR = new Creator<CheckExtCanUseReq>() {
        @Override
        public CheckExtCanUseReq createFromParcel(Parcel source)
        {
            // Mirrors writeToParcel: it reads the byte array, wraps it in a stream and decodes it
            // into a new default instance.
            byte[] bin = source.createByteArray();
            JceInputStream jis = new JceInputStream();
            jis.warp(bin);
            CheckExtCanUseReq o = new CheckExtCanUseReq();
            o.readFrom(jis);
            return o;
        }

        @Override
        public CheckExtCanUseReq[] newArray(int size)
        {
            return new CheckExtCanUseReq[size];
        }
    };
}
