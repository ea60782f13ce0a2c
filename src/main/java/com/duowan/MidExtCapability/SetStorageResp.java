/*
 * Wraps the reply to a store request. The only content is a common response block under JCE tag 0.
 * writeTo and readFrom encode and decode that one tag, the Parcel methods carry the encoding as a
 * single byte array, and equals and hashCode look at that same one field.
 */
package com.duowan.MidExtCapability;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.MidExtComm.ExtCommonResponse;
import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class SetStorageResp extends JceStruct  implements Cloneable, Parcelable
{
    public ExtCommonResponse response = null;

    public SetStorageResp()
    {
    }

    public SetStorageResp(ExtCommonResponse response)
    {
        this.response = response;
    }

    public String className()
    {
        return "MidExtCapability.SetStorageResp";
    }

    public String fullClassName()
    {
        return "com.duowan.MidExtCapability.SetStorageResp";
    }

    public void writeTo(JceOutputStream outputStream)
    {
        // A null response writes nothing at all, which produces an empty encoding; readFrom will
        // then find no tag 0.
        if (response != null) {
            outputStream.write(response, 0);
        }
    }

    /**
     * Type template for tag 0, shared across all instances and built the first time readFrom runs.
     */
    static ExtCommonResponse cache_response = null;

    public void readFrom(JceInputStream inputStream)
    {
        if (cache_response == null) {
            cache_response = new ExtCommonResponse();
        }
        // This read is not required, so a missing tag 0 does not throw here.
        response = ((ExtCommonResponse) inputStream.read(cache_response, 0, false));
    }

    public void display(StringBuilder sb, int level)
    {
        JceDisplayer displayer = new JceDisplayer(sb, level);
        displayer.display(response, "response");
    }

    public boolean equals(Object other)
    {
        if (this == other) {
            return true;
        }
        if ((other == null) || (getClass() != other.getClass())) {
            return false;
        }
        SetStorageResp that = (SetStorageResp) other;
        return (JceUtil.equals(response, that.response));
    }

    public int hashCode()
    {
        // With one element, Arrays.hashCode gives 31 + h, so a response hash of 7 yields 38.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(response)});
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
        // Null comes back when the superclass clone throws, because the exception is caught and
        // discarded.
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
        out.writeByteArray(mOutputStream.toByteArray());
    }

    public static final Creator<SetStorageResp> CREATOR = new Creator<SetStorageResp>() {

        @Override
        public SetStorageResp createFromParcel(Parcel parcel)
        {
            byte[] result = parcel.createByteArray();
            JceInputStream mInputStream = new JceInputStream();
            // The bytes written by writeToParcel are wrapped into a new input stream and decoded
            // into a fresh instance.
            mInputStream.warp(result);
            SetStorageResp instance = new SetStorageResp();
            instance.readFrom(mInputStream);
            return instance;
        }

        @Override
        public SetStorageResp[] newArray(int size)
        {
            return new SetStorageResp[size];
        }
    };
}
