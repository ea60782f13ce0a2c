/*
 * Push request carrying a single user id at tag 0, serializable both as a JCE struct and as an
 * Android Parcelable. writeToParcel encodes through writeTo into one byte array, and CREATOR
 * decodes that array through readFrom into a new instance, so the two paths must stay symmetric. A
 * null tId is not written, and readFrom decodes tag 0 against a static template shared by all
 * instances.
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

public class SendPresenterLiveInvitePushReq extends JceStruct implements Cloneable, Parcelable
{
    /**
     * May be null; stays null when built with the no-argument constructor.
     */
    public UserId tId = null;

    public SendPresenterLiveInvitePushReq()
    {
    }

    public SendPresenterLiveInvitePushReq(UserId tId)
    {
        this.tId = tId;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        SendPresenterLiveInvitePushReq that = (SendPresenterLiveInvitePushReq) obj;
        return JceUtil.equals(tId, that.tId);
    }

    @Override
    public int hashCode()
    {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(tId)});
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream)
    {
        // Skipping null leaves tag 0 absent from the output instead of encoding an empty id.
        if (null != tId) {
            jceOutputStream.write(tId, 0);
        }
    }

    /**
     * Shared static template created on the first readFrom and passed to read to give the struct
     * type decoded at tag 0.
     */
    static UserId cache_tId;

    @Override
    public void readFrom(JceInputStream jceInputStream)
    {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        // Assigned directly rather than through a setter; the false flag makes the read optional,
        // so a missing tag does not abort decoding.
        tId = (UserId) jceInputStream.read(cache_tId, 0, false);
    }

    @Override
    public void display(StringBuilder sb, int level)
    {
        JceDisplayer jd = new JceDisplayer(sb, level);
        jd.display(tId, "tId");
    }

    public String className()
    {
        return "HUYA.SendPresenterLiveInvitePushReq";
    }

    public String fullClassName()
    {
        return "com.duowan.HUYA.SendPresenterLiveInvitePushReq";
    }

    @Override
    public Object clone()
    {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return null;
    }

    @Override
    public int describeContents()
    {
        // Zero signals that the parcel contents hold no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        JceOutputStream os = new JceOutputStream();
        writeTo(os);
        dest.writeByteArray(os.toByteArray());
    }

    public static final Creator<SendPresenterLiveInvitePushReq> CREATOR = new Creator<SendPresenterLiveInvitePushReq>() {
        @Override
        public SendPresenterLiveInvitePushReq createFromParcel(Parcel source)
        {
            // Reads back the byte array written by writeToParcel, so the read must match that
            // single write.
            byte[] bytes = source.createByteArray();
            JceInputStream is = new JceInputStream();
            is.warp(bytes);
            SendPresenterLiveInvitePushReq obj = new SendPresenterLiveInvitePushReq();
            obj.readFrom(is);
            return obj;
        }

        @Override
        public SendPresenterLiveInvitePushReq[] newArray(int size)
        {
            // Called by the Parcelable machinery to size arrays; every element starts null.
            return new SendPresenterLiveInvitePushReq[size];
        }
    };
}
