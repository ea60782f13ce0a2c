/*
 * Holds the reply to a storage-key lookup: a common response block under JCE tag 0 and a string
 * value under tag 1. writeTo and readFrom are the two halves of that encoding and must use the
 * same tag numbers. The Parcelable methods reuse them by passing the encoded bytes through a
 * Parcel as one byte array, so any change to the tags changes both the wire form and the Parcel
 * form. equals and hashCode cover the same two fields, which keeps them consistent with each
 * other.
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

public class GetStorageKeyResp extends JceStruct implements Cloneable, Parcelable
{
    public ExtCommonResponse response = null;
    public String dataValue = "";

    public GetStorageKeyResp()
    {
    }

    public GetStorageKeyResp(ExtCommonResponse response, String dataValue)
    {
        this.response = response;
        this.dataValue = dataValue;
    }

    public String className()
    {
        return "MidExtCapability.GetStorageKeyResp";
    }

    public String fullClassName()
    {
        return "com.duowan.MidExtCapability.GetStorageKeyResp";
    }

    public void writeTo(JceOutputStream outputStream)
    {
        // A null field is left out of the stream instead of being written, so a reader finds that
        // tag absent.
        if (response != null) {
            outputStream.write(response, 0);
        }
        if (dataValue != null) {
            outputStream.write(dataValue, 1);
        }
    }

    /**
     * Shared by every instance and created on the first readFrom call; the stream uses it as a
     * type template for tag 0, not as storage for this object's data.
     */
    static ExtCommonResponse cache_response = null;

    public void readFrom(JceInputStream inputStream)
    {
        if (cache_response == null) {
            cache_response = new ExtCommonResponse();
        }
        // The false argument marks tag 0 as not required, so a stream without it does not fail at
        // this point.
        response = ((ExtCommonResponse) inputStream.read(cache_response, 0, false));
        dataValue = inputStream.readString(1, false);
    }

    public void display(StringBuilder sb, int level)
    {
        JceDisplayer displayer = new JceDisplayer(sb, level);
        displayer.display(response, "response");
        displayer.display(dataValue, "dataValue");
    }

    public boolean equals(Object other)
    {
        if (this == other) {
            return true;
        }
        if ((other == null) || (getClass() != other.getClass())) {
            return false;
        }
        GetStorageKeyResp that = (GetStorageKeyResp) other;
        return (JceUtil.equals(response, that.response)) && (JceUtil.equals(dataValue, that.dataValue));
    }

    public int hashCode()
    {
        // Arrays.hashCode folds the two field hashes as 31*(31+h0)+h1, which is 961 + 31*h0 + h1;
        // with h0 = 2 and h1 = 5 the result is 1028.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(response), JceUtil.hashCode(dataValue)});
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
        // If the superclass clone throws CloneNotSupportedException, the exception is dropped and
        // null is returned.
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

    public static final Creator<GetStorageKeyResp> CREATOR = new Creator<GetStorageKeyResp>() {

        @Override
        public GetStorageKeyResp createFromParcel(Parcel parcel)
        {
            // Reads back the single byte array that writeToParcel wrote, so the two methods must
            // stay paired one-for-one to keep the Parcel position aligned.
            byte[] result = parcel.createByteArray();
            JceInputStream mInputStream = new JceInputStream();
            mInputStream.warp(result);
            GetStorageKeyResp instance = new GetStorageKeyResp();
            instance.readFrom(mInputStream);
            return instance;
        }

        @Override
        public GetStorageKeyResp[] newArray(int size)
        {
            return new GetStorageKeyResp[size];
        }
    };
}
