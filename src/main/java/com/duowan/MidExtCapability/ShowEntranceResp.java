/*
 * Wraps the reply to a show-entrance request, which holds nothing but a common response block
 * under JCE tag 0. Encoding goes through writeTo, decoding goes through readFrom, and the
 * Parcelable methods ship the encoded bytes as one byte array. equals and hashCode depend on that
 * one field alone.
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

public class ShowEntranceResp extends JceStruct implements Cloneable, Parcelable
{
    public ExtCommonResponse response = null;

    public ShowEntranceResp()
    {
    }

    public ShowEntranceResp(ExtCommonResponse response)
    {
        this.response = response;
    }

    public String className()
    {
        return "MidExtCapability.ShowEntranceResp";
    }

    public String fullClassName()
    {
        return "com.duowan.MidExtCapability.ShowEntranceResp";
    }

    public void writeTo(JceOutputStream outputStream)
    {
        // A null response is skipped rather than written, so the encoded form is then empty.
        if (response != null) {
            outputStream.write(response, 0);
        }
    }

    /**
     * Shared template for decoding tag 0, built on the first readFrom call and then reused by
     * every instance.
     */
    static ExtCommonResponse cache_response = null;

    public void readFrom(JceInputStream inputStream)
    {
        if (cache_response == null) {
            cache_response = new ExtCommonResponse();
        }
        // Tag 0 is read as not required, so its absence does not throw at this point.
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
        ShowEntranceResp that = (ShowEntranceResp) other;
        return (JceUtil.equals(response, that.response));
    }

    public int hashCode()
    {
        // A single hash h becomes 31 + h here, so a response hash of 4 gives 35.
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
        // If the superclass clone throws, the exception is swallowed and the method returns null.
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
        // The JCE bytes go into the Parcel as one array, and createFromParcel must read them back
        // with createByteArray in the same order.
        out.writeByteArray(mOutputStream.toByteArray());
    }

    public static final Creator<ShowEntranceResp> CREATOR = new Creator<ShowEntranceResp>() {

        @Override
        public ShowEntranceResp createFromParcel(Parcel parcel)
        {
            byte[] result = parcel.createByteArray();
            JceInputStream mInputStream = new JceInputStream();
            mInputStream.warp(result);
            ShowEntranceResp instance = new ShowEntranceResp();
            // The instance is decoded from the wrapped bytes before it is returned to the Parcel
            // caller.
            instance.readFrom(mInputStream);
            return instance;
        }

        @Override
        public ShowEntranceResp[] newArray(int size)
        {
            return new ShowEntranceResp[size];
        }
    };
}
