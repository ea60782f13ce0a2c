/*
 * Carries a request to store one key/value string pair for a user, an app and a pid, together with
 * a common request block, under JCE tags 0 to 6. writeTo emits the fields in tag order, and
 * readFrom reads the same tags back. The tag numbers are therefore the contract between the sender
 * and the receiver. The Parcelable path serialises through writeTo into one byte array and
 * rebuilds the object through readFrom. equals and hashCode cover all seven fields.
 */
package com.duowan.MidExtCapability;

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

public class SetStorageReq extends JceStruct implements Cloneable, Parcelable
{
    public UserId tId = null;

    public String appId = "";
    public String extUuid = "";
    public long pid = 0;
    public String dataKey = "";
    public String dataValue = "";
    public ExtCommonRequest request = null;

    public SetStorageReq()
    {
    }

    public SetStorageReq(UserId tId, String appId, String extUuid, long pid, String dataKey, String dataValue,
                         ExtCommonRequest request)
    {
        this.tId = tId;
        this.appId = appId;
        this.extUuid = extUuid;
        this.pid = pid;
        this.dataKey = dataKey;
        this.dataValue = dataValue;
        this.request = request;
    }

    public String className()
    {
        return "MidExtCapability.SetStorageReq";
    }

    public String fullClassName()
    {
        return "com.duowan.MidExtCapability.SetStorageReq";
    }

    public void writeTo(JceOutputStream outputStream)
    {
        // Object and string fields are written only when they are non-null, so setting one to null
        // removes its tag from the output instead of encoding an empty value.
        if (tId != null) {
            outputStream.write(tId, 0);
        }
        if (appId != null) {
            outputStream.write(appId, 1);
        }
        if (extUuid != null) {
            outputStream.write(extUuid, 2);
        }
        // pid is a primitive, so tag 3 is written on every call, even when its value is 0.
        outputStream.write(pid, 3);
        if (dataKey != null) {
            outputStream.write(dataKey, 4);
        }
        if (dataValue != null) {
            outputStream.write(dataValue, 5);
        }
        if (request != null) {
            outputStream.write(request, 6);
        }
    }

    /**
     * These static templates are shared by all instances and are created lazily inside readFrom.
     * The stream uses them only to learn which struct type to decode at tags 0 and 6.
     */
    static UserId cache_tId = null;
    static ExtCommonRequest cache_request = null;

    public void readFrom(JceInputStream inputStream)
    {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        tId = ((UserId) inputStream.read(cache_tId, 0, false));
        appId = inputStream.readString(1, false);
        extUuid = inputStream.readString(2, false);
        // The current pid is passed in as the default value, so if tag 3 is missing, a fresh
        // instance keeps pid at 0.
        pid = inputStream.read(pid, 3, false);
        dataKey = inputStream.readString(4, false);
        dataValue = inputStream.readString(5, false);
        if (cache_request == null) {
            cache_request = new ExtCommonRequest();
        }
        request = ((ExtCommonRequest) inputStream.read(cache_request, 6, false));
    }

    public void display(StringBuilder sb, int level)
    {
        JceDisplayer displayer = new JceDisplayer(sb, level);
        displayer.display(tId, "tId");
        displayer.display(appId, "appId");
        displayer.display(extUuid, "extUuid");
        displayer.display(pid, "pid");
        displayer.display(dataKey, "dataKey");
        displayer.display(dataValue, "dataValue");
        displayer.display(request, "request");
    }

    public boolean equals(Object other)
    {
        if (this == other) {
            return true;
        }
        // Comparing with getClass() means an instance of a subclass is never equal to a plain
        // SetStorageReq.
        if ((other == null) || (getClass() != other.getClass())) {
            return false;
        }
        SetStorageReq that = (SetStorageReq) other;
        return (JceUtil.equals(tId, that.tId)) && (JceUtil.equals(appId, that.appId)) && (JceUtil.equals(extUuid, that.extUuid)) && (JceUtil.equals(pid, that.pid)) && (JceUtil.equals(dataKey, that.dataKey)) && (JceUtil.equals(dataValue, that.dataValue)) && (JceUtil.equals(request, that.request));
    }

    public int hashCode()
    {
        // The seven field hashes are folded in tag order by Arrays.hashCode, so reordering this
        // array changes every hash value but does not affect equals.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(tId), JceUtil.hashCode(appId), JceUtil.hashCode(extUuid), JceUtil.hashCode(pid), JceUtil.hashCode(dataKey), JceUtil.hashCode(dataValue), JceUtil.hashCode(request)});
    }

    public Object clone()
    {
        Object cloned = null;
        try
        {
            cloned = super.clone();
        }
        catch (CloneNotSupportedException e)
        {
        }
        return cloned;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags)
    {
        JceOutputStream mOutputStream = new JceOutputStream();
        writeTo(mOutputStream);
        // The whole JCE encoding goes into the Parcel as one length-prefixed byte array; the flags
        // argument is not used.
        out.writeByteArray(mOutputStream.toByteArray());
    }

    public static final Creator<SetStorageReq> CREATOR = new Creator<SetStorageReq>() {

        @Override
        public SetStorageReq createFromParcel(Parcel parcel)
        {
            byte[] result = parcel.createByteArray();
            JceInputStream mInputStream = new JceInputStream();
            mInputStream.warp(result);
            SetStorageReq instance = new SetStorageReq();
            // Decoding into a new instance means that if tag 3 is absent from the bytes, pid stays
            // at its declared 0.
            instance.readFrom(mInputStream);
            return instance;
        }

        @Override
        public SetStorageReq[] newArray(int size)
        {
            return new SetStorageReq[size];
        }
    };
}
