/*
 * Holds an event string and a content string, encoded by writeTo and decoded by readFrom with
 * event at tag 0 and content at tag 1. The Parcel methods carry that encoding as one byte array.
 * equals, hashCode and display compare or print the same two fields.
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

public class MessageBody extends JceStruct implements Cloneable, Parcelable {

    /**
     * Starts as an empty string, so a default-constructed body still writes tag 0; only an
     * explicit null makes writeTo skip it.
     */
    public String event = "";

    public String content = "";

    public MessageBody() {
    }

    /**
     * Both arguments are stored as given, including null.
     */
    public MessageBody(String event, String content) {
        this.event = event;
        this.content = content;
    }

    public String className() {
        return "DEV.MessageBody";
    }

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
     * The parcel receives only the JCE bytes produced by writeTo; the flags argument is ignored.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream bo = new JceOutputStream();
        this.writeTo(bo);
        parcel.writeByteArray(bo.toByteArray());
    }

    public static final Creator<MessageBody> CREATOR = new Creator<MessageBody>() {
        @Override
        public MessageBody createFromParcel(Parcel parcel) {
            byte[] buf = parcel.createByteArray();

            JceInputStream bis = new JceInputStream();
            bis.warp(buf);

            MessageBody result = new MessageBody();
            result.readFrom(bis);
            return result;
        }

        @Override
        public MessageBody[] newArray(int i) {
            return new MessageBody[i];
        }
    };

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.event, "event");
        _ds.display(this.content, "content");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        // Two bodies are equal when both strings match through JceUtil.equals; because getClass is
        // compared, a subclass instance never matches.
        if (o == null || getClass() != o.getClass())
            return false;

        MessageBody other = (MessageBody) o;
        return (
                JceUtil.equals(this.event, other.event) &&
                        JceUtil.equals(this.content, other.content));
    }

    public String fullClassName() {
        return "com.duowan.DEV.MessageBody";
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[] {
                JceUtil.hashCode(this.event),
                JceUtil.hashCode(this.content)

        });
    }

    /**
     * readString is called with the same tags writeTo uses, so changing a tag means changing both
     * methods.
     */
    @Override
    public void readFrom(JceInputStream _is) {
        this.event = _is.readString(0, false);
        this.content = _is.readString(1, false);
    }

    /**
     * Null strings are skipped, but empty strings are still written.
     */
    @Override
    public void writeTo(JceOutputStream _os) {
        if (this.event != null) {
            _os.write(this.event, 0);
        }
        if (this.content != null) {
            _os.write(this.content, 1);
        }
    }

}
