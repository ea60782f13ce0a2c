/*
 * Holds the reply to a storage-key request: a common response block at tag 0 and a string value at
 * tag 1. Data comes in through readFrom from a JCE stream, or through CREATOR from a parcel that
 * wraps the same JCE bytes. It goes out through writeTo or writeToParcel. The static
 * cache_response is shared by the whole class and acts only as a type template for decoding tag 0.
 */
package com.duowan.HUYA;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.ExtComm.ExtCommonResponse;
import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class GetStorageKeyResp extends JceStruct implements Parcelable, Cloneable {
    /**
     * Created on the first readFrom and then reused by every instance as the decode template for
     * tag 0.
     */
    static ExtCommonResponse cache_response;
    /**
     * Starts as an empty string, so a default instance still writes tag 1.
     */
    public String dataValue = "";
    public ExtCommonResponse response = null;

    public String className() {
        return "HUYA.GetStorageKeyResp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetStorageKeyResp";
    }

    /**
     * Passes the defaults through the setters, which leaves response null and dataValue empty.
     */
    public GetStorageKeyResp() {
        setResponse(this.response);
        setDataValue(this.dataValue);
    }

    public GetStorageKeyResp(ExtCommonResponse response2, String dataValue2) {
        setResponse(response2);
        setDataValue(dataValue2);
    }

    public ExtCommonResponse getResponse() {
        return this.response;
    }

    public void setResponse(ExtCommonResponse response2) {
        this.response = response2;
    }

    public String getDataValue() {
        return this.dataValue;
    }

    public void setDataValue(String dataValue2) {
        this.dataValue = dataValue2;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        GetStorageKeyResp t = (GetStorageKeyResp) o;
        // Both the response block and dataValue must match, each compared by JceUtil.equals.
        if (!JceUtil.equals(this.response, t.response) || !JceUtil.equals(this.dataValue, t.dataValue)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.response), JceUtil.hashCode(this.dataValue)});
    }

    public Object clone() {
        try {
            // Fields are copied by reference, so the clone shares its ExtCommonResponse with this
            // object.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
            return null;
        }
    }

    public void writeTo(JceOutputStream _os) {
        // A null response is skipped rather than written, so the encoded bytes may have no tag 0
        // at all.
        if (this.response != null) {
            _os.write(this.response, 0);
        }
        if (this.dataValue != null) {
            _os.write(this.dataValue, 1);
        }
    }

    public void readFrom(JceInputStream _is) {
        if (cache_response == null) {
            cache_response = new ExtCommonResponse();
        }
        // An optional read; the cast restores the type that the reader returns as Object.
        setResponse((ExtCommonResponse) _is.read(cache_response, 0, false));
        // Tag 1 is read as a string, which needs no template.
        setDataValue(_is.readString(1, false));
    }

    public void display(StringBuilder _os, int _level) {
        // Appends each field, labelled by its name, at the given indent level.
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.response, "response");
        _ds.display(this.dataValue, "dataValue");
    }

    /**
     * Zero means the parcel holds no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flag) {
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        parcel.writeByteArray(_os.toByteArray());
    }

    public static final Creator<GetStorageKeyResp> CREATOR = new Creator<GetStorageKeyResp>() {
        public GetStorageKeyResp createFromParcel(Parcel pc) {
            // Mirrors writeToParcel: it takes the byte array out, wraps it in a JCE stream and
            // decodes it into a fresh instance.
            byte[] _bs = pc.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(_bs);
            GetStorageKeyResp _jp = new GetStorageKeyResp();
            _jp.readFrom(_is);
            return _jp;
        }

        public GetStorageKeyResp[] newArray(int i) {
            return new GetStorageKeyResp[i];
        }
    };
}
