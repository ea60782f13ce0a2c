/*
 * Wraps one header struct and one body struct into a single message that can be encoded with the
 * JCE stream classes and passed through an Android Parcel. writeTo and readFrom bind the header to
 * tag 0 and the body to tag 1. The Parcel methods carry that encoding as one byte array. equals,
 * hashCode and display all work on the same two fields.
 */
package com.duowan.DEV;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class Message extends JceStruct implements Cloneable, Parcelable {

    public MessageHeader header = null;

    public MessageBody body = null;

    public Message() {
    }

    public Message(MessageHeader header, MessageBody body) {
        this.header = header;
        this.body = body;
    }

    public String className() {
        return "DEV.Message";
    }

    /**
     * Any CloneNotSupportedException from super.clone is caught and dropped, and null is returned
     * in that case.
     */
    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ignored) {
        }

        return o;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Encodes through writeTo and stores the bytes as one array, which CREATOR reads back with
     * createByteArray, so both sides must keep this single-array layout; the flags argument is not
     * used.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream bo = new JceOutputStream();
        this.writeTo(bo);
        parcel.writeByteArray(bo.toByteArray());
    }

    public static final Creator<Message> CREATOR = new Creator<Message>() {
        @Override
        public Message createFromParcel(Parcel parcel) {
            byte[] buf = parcel.createByteArray();

            JceInputStream bis = new JceInputStream();
            bis.warp(buf);

            Message result = new Message();
            result.readFrom(bis);
            return result;
        }

        @Override
        public Message[] newArray(int i) {
            return new Message[i];
        }
    };

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // The casts select the JceStruct overload of display, so each nested struct is shown under
        // its field name.
        _ds.display((JceStruct) this.header, "header");
        _ds.display((JceStruct) this.body, "body");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        Message other = (Message) o;
        return (
                JceUtil.equals(this.header, other.header) &&
                        JceUtil.equals(this.body, other.body));
    }

    public String fullClassName() {
        return "com.duowan.DEV.Message";
    }

    /**
     * Arrays.hashCode folds the two field hashes as 31*(31+h)+b; for a header hash of 1 and a body
     * hash of 2 that gives 31*32+2 = 994.
     */
    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[] {
                JceUtil.hashCode(this.header),
                JceUtil.hashCode(this.body)

        });
    }

    /**
     * The static cache objects are created on first use and passed to read for tags 0 and 1; these
     * tags must stay equal to the ones writeTo uses.
     */
    @Override
    public void readFrom(JceInputStream _is) {
        if (cache_header == null) {
            cache_header = new MessageHeader();
        }
        this.header = (MessageHeader) _is.read(cache_header, 0, false);
        if (cache_body == null) {
            cache_body = new MessageBody();
        }
        this.body = (MessageBody) _is.read(cache_body, 1, false);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // A null header or body is left out of the stream, so its tag is simply absent from the
        // bytes.
        if (this.header != null) {
            _os.write((JceStruct) this.header, 0);
        }
        if (this.body != null) {
            _os.write((JceStruct) this.body, 1);
        }
    }

    /**
     * These are static, so every Message shares one instance of each, set by the first readFrom
     * call.
     */
    static MessageBody cache_body;
    static MessageHeader cache_header;
}
