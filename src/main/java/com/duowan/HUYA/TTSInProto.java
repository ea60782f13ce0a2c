/*
 * Describes a text-to-speech request: the text, a request id, a speaker, two stream settings, an
 * encoding string and the integers vol, spd and srt, encoded with Jce tags 0 to 8. Fields can be
 * reached through getters and setters, and the constructors and readFrom assign every field
 * through the setters, so anything added to a setter also runs while decoding. Parcel transport
 * stores the writeTo bytes and rebuilds an instance through readFrom.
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

public class TTSInProto extends JceStruct implements Cloneable, Parcelable {
    /**
     * Rebuilds an instance by decoding the byte array from writeToParcel with readFrom.
     */
    public static final Parcelable.Creator<TTSInProto> CREATOR = new Parcelable.Creator<TTSInProto>() {
        @Override
        // android.os.Parcelable.Creator
        public TTSInProto createFromParcel(Parcel _aParcel) {
            byte[] _btmp = _aParcel.createByteArray();
            JceInputStream _jis = new JceInputStream();
            _jis.warp(_btmp);
            TTSInProto _ojbTmp = new TTSInProto();
            _ojbTmp.readFrom(_jis);
            return _ojbTmp;
        }

        @Override
        // android.os.Parcelable.Creator
        public TTSInProto[] newArray(int size) {
            return new TTSInProto[size];
        }
    };
    public String text = "";
    public String request_id = "";
    public String spkr = "";
    public long stream = 0;
    public long stream_mode = 0;
    public String enc = "";
    public int vol = 0;
    public int spd = 0;
    public int srt = 0;

    /**
     * Runs every setter with the field's default, so a new instance starts with empty strings and
     * zero numbers, the same state the field initializers give.
     */
    public TTSInProto() {
        setText("");
        setRequest_id(this.request_id);
        setSpkr(this.spkr);
        setStream(this.stream);
        setStream_mode(this.stream_mode);
        setEnc(this.enc);
        setVol(this.vol);
        setSpd(this.spd);
        setSrt(this.srt);
    }

    /**
     * Parameters follow the wire tag order, from text at tag 0 through srt at tag 8.
     */
    public TTSInProto(String text, String request_id, String spkr, long stream, long stream_mode, String enc, int vol, int spd, int srt) {
        setText(text);
        setRequest_id(request_id);
        setSpkr(spkr);
        setStream(stream);
        setStream_mode(stream_mode);
        setEnc(enc);
        setVol(vol);
        setSpd(spd);
        setSrt(srt);
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        TTSInProto proto = (TTSInProto) obj;
        // Compares all nine fields, the same set hashCode combines.
        return JceUtil.equals(this.text, proto.text) && JceUtil.equals(this.request_id, proto.request_id) && JceUtil.equals(this.spkr, proto.spkr) && JceUtil.equals(this.stream, proto.stream) && JceUtil.equals(this.stream_mode, proto.stream_mode) && JceUtil.equals(this.enc, proto.enc) && JceUtil.equals(this.vol, proto.vol) && JceUtil.equals(this.spd, proto.spd) && JceUtil.equals(this.srt, proto.srt);
    }

    public String getEnc() {
        return this.enc;
    }

    public String getRequest_id() {
        return this.request_id;
    }

    public int getSpd() {
        return this.spd;
    }

    public String getSpkr() {
        return this.spkr;
    }

    public int getSrt() {
        return this.srt;
    }

    public long getStream() {
        return this.stream;
    }

    public long getStream_mode() {
        return this.stream_mode;
    }

    public String getText() {
        return this.text;
    }

    public int getVol() {
        return this.vol;
    }

    public int hashCode() {
        // Combines the nine field hashes in tag order with Arrays.hashCode; equal instances give
        // equal hashes because equals checks the same fields.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.text), JceUtil.hashCode(this.request_id), JceUtil.hashCode(this.spkr), JceUtil.hashCode(this.stream), JceUtil.hashCode(this.stream_mode), JceUtil.hashCode(this.enc), JceUtil.hashCode(this.vol), JceUtil.hashCode(this.spd), JceUtil.hashCode(this.srt)});
    }

    /**
     * Strings come from readString and numbers from read with the current field value passed
     * alongside the tag; every tag is read with the required flag false, and each result goes
     * through its setter.
     */
    public void readFrom(JceInputStream jceInputStream) {
        setText(jceInputStream.readString(0, false));
        setRequest_id(jceInputStream.readString(1, false));
        setSpkr(jceInputStream.readString(2, false));
        setStream(jceInputStream.read(this.stream, 3, false));
        setStream_mode(jceInputStream.read(this.stream_mode, 4, false));
        setEnc(jceInputStream.readString(5, false));
        setVol(jceInputStream.read(this.vol, 6, false));
        setSpd(jceInputStream.read(this.spd, 7, false));
        setSrt(jceInputStream.read(this.srt, 8, false));
    }

    /**
     * Setters store the value as given; a null string is accepted here and later skipped by
     * writeTo.
     */
    public void setEnc(String enc) {
        this.enc = enc;
    }

    public void setRequest_id(String request_id) {
        this.request_id = request_id;
    }

    public void setSpd(int spd) {
        this.spd = spd;
    }

    public void setSpkr(String spkr) {
        this.spkr = spkr;
    }

    public void setSrt(int srt) {
        this.srt = srt;
    }

    public void setStream(long stream) {
        this.stream = stream;
    }

    public void setStream_mode(long stream_mode) {
        this.stream_mode = stream_mode;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setVol(int vol) {
        this.vol = vol;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        // The writeTo output becomes one byte array in the parcel, the only thing createFromParcel
        // reads back.
        JceOutputStream _jos = new JceOutputStream();
        writeTo(_jos);
        parcel.writeByteArray(_jos.toByteArray());
    }

    /**
     * Each string is copied to a local and written only when not null, and the five numeric fields
     * are always written; for example, with spkr and enc null the stream holds tags 0, 1, 3, 4, 6,
     * 7 and 8.
     */
    public void writeTo(JceOutputStream jceOutputStream) {
        String text = this.text;
        if (text != null) {
            jceOutputStream.write(text, 0);
        }
        String requestId = this.request_id;
        if (requestId != null) {
            jceOutputStream.write(requestId, 1);
        }
        String spkr = this.spkr;
        if (spkr != null) {
            jceOutputStream.write(spkr, 2);
        }
        jceOutputStream.write(this.stream, 3);
        jceOutputStream.write(this.stream_mode, 4);
        String enc = this.enc;
        if (enc != null) {
            jceOutputStream.write(enc, 5);
        }
        jceOutputStream.write(this.vol, 6);
        jceOutputStream.write(this.spd, 7);
        jceOutputStream.write(this.srt, 8);
    }

    public void display(StringBuilder sb, int level) {
        // Appends each field with its name in tag order at the given indent level.
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display(this.text, "text");
        jceDisplayer.display(this.request_id, "request_id");
        jceDisplayer.display(this.spkr, "spkr");
        jceDisplayer.display(this.stream, "stream");
        jceDisplayer.display(this.stream_mode, "stream_mode");
        jceDisplayer.display(this.enc, "enc");
        jceDisplayer.display(this.vol, "vol");
        jceDisplayer.display(this.spd, "spd");
        jceDisplayer.display(this.srt, "srt");
    }

    public String fullClassName() {
        return "com.duowan.HUYA.TTSInProto";
    }

    public Object clone() {
        // Shallow copy; since every field is a String or a primitive, the copy shares no mutable
        // state with this one.
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    public String className() {
        return "HUYA.TTSInProto";
    }
}
