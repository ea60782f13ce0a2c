/*
 * Carries a fourteen-field result record: a status code and message, a request id, a float cost,
 * an audio byte array, several int parameters and two more strings. The record moves in two forms:
 * the JCE tagged encoding through writeTo and readFrom, and an Android Parcel that wraps those
 * same JCE bytes. writeToParcel encodes with writeTo and stores the byte array, and CREATOR
 * unwraps that array and calls readFrom on a fresh instance, so both paths depend on writeTo and
 * readFrom giving each field the same tag. equals, hashCode and display each cover all fourteen
 * fields.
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

public class TTSOutProto extends JceStruct implements Cloneable, Parcelable {
    /**
     * Rebuilds an instance from a Parcel written by writeToParcel. The parcel holds one byte
     * array, which is wrapped in a JceInputStream and decoded by readFrom into a new
     * default-constructed object, so numeric tags missing from the bytes leave those fields at
     * their initial values.
     */
    public static final Creator<TTSOutProto> CREATOR = new Creator<TTSOutProto>() {
        @Override
        public TTSOutProto createFromParcel(Parcel parcel) {
            byte[] createByteArray = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(createByteArray);
            TTSOutProto proto = new TTSOutProto();
            proto.readFrom(jceInputStream);
            return proto;
        }

        @Override
        public TTSOutProto[] newArray(int i) {
            return new TTSOutProto[i];
        }
    };
    /**
     * Static type template for tag 4, shared by every instance and created lazily by the first
     * readFrom call. It is passed to the reader in place of the field, so the decoded audio is
     * whatever the reader returns.
     */
    static byte[] cache_audio;
    public byte[] audio = null;
    public String request_id = "";
    public int retcode = 0;
    public String retmsg = "";
    public float retcost = 0.0f;
    public int _final = 0;
    public int retno = 0;
    public String enc = "";
    public int pcm_sr = 0;
    public int opus_sr = 0;
    public int opus_ch = 0;
    public int opus_br = 0;
    public int opus_fs = 0;
    public String srt = "";

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        TTSOutProto proto = (TTSOutProto) obj;
        // Compares all fourteen fields through JceUtil.equals in tag order (0 to 13), not
        // declaration order. The getClass check means a subclass instance never equals a
        // TTSOutProto.
        return JceUtil.equals(this.retcode, proto.retcode) && JceUtil.equals(this.retmsg, proto.retmsg) && JceUtil.equals(this.request_id, proto.request_id) && JceUtil.equals(this.retcost, proto.retcost) && JceUtil.equals(this.audio, proto.audio) && JceUtil.equals(this._final, proto._final) && JceUtil.equals(this.retno, proto.retno) && JceUtil.equals(this.enc, proto.enc) && JceUtil.equals(this.pcm_sr, proto.pcm_sr) && JceUtil.equals(this.opus_sr, proto.opus_sr) && JceUtil.equals(this.opus_ch, proto.opus_ch) && JceUtil.equals(this.opus_br, proto.opus_br) && JceUtil.equals(this.opus_fs, proto.opus_fs) && JceUtil.equals(this.srt, proto.srt);
    }

    @Override
    public int hashCode() {
        // Packs the JceUtil hash of each field into an int array and hashes that, in the same
        // field order equals uses. This keeps objects that are equal under equals on the same
        // hash.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.retcode), JceUtil.hashCode(this.retmsg), JceUtil.hashCode(this.request_id), JceUtil.hashCode(this.retcost), JceUtil.hashCode(this.audio), JceUtil.hashCode(this._final), JceUtil.hashCode(this.retno), JceUtil.hashCode(this.enc), JceUtil.hashCode(this.pcm_sr), JceUtil.hashCode(this.opus_sr), JceUtil.hashCode(this.opus_ch), JceUtil.hashCode(this.opus_br), JceUtil.hashCode(this.opus_fs), JceUtil.hashCode(this.srt)});
    }

    /**
     * Writes each field under a fixed tag from 0 to 13. The five reference fields (retmsg,
     * request_id, audio, enc, srt) are skipped when null, so their tag is absent from the output,
     * while the nine primitive fields are always written. Renumbering any tag breaks decoding by
     * readFrom and by any peer that uses the same layout.
     */
    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.retcode, 0);
        String retmsg = this.retmsg;
        if (retmsg != null) {
            jceOutputStream.write(retmsg, 1);
        }
        String requestId = this.request_id;
        if (requestId != null) {
            jceOutputStream.write(requestId, 2);
        }
        jceOutputStream.write(this.retcost, 3);
        byte[] audio = this.audio;
        if (audio != null) {
            jceOutputStream.write(audio, 4);
        }
        jceOutputStream.write(this._final, 5);
        jceOutputStream.write(this.retno, 6);
        String enc = this.enc;
        if (enc != null) {
            jceOutputStream.write(enc, 7);
        }
        jceOutputStream.write(this.pcm_sr, 8);
        jceOutputStream.write(this.opus_sr, 9);
        jceOutputStream.write(this.opus_ch, 10);
        jceOutputStream.write(this.opus_br, 11);
        jceOutputStream.write(this.opus_fs, 12);
        String srt = this.srt;
        if (srt != null) {
            jceOutputStream.write(srt, 13);
        }
    }

    /**
     * Reads tags 0 to 13 as optional (the false argument) and stores each value through its
     * setter. For the primitive reads, the current field value is passed in as the fallback.
     */
    @Override
    public void readFrom(JceInputStream jceInputStream) {
        setRetcode(jceInputStream.read(this.retcode, 0, false));
        setRetmsg(jceInputStream.readString(1, false));
        setRequest_id(jceInputStream.readString(2, false));
        setRetcost(jceInputStream.read(this.retcost, 3, false));
        // The one-element array only tells the reader that tag 4 holds a byte array. It is built
        // once and then reused by all later decodes.
        if (cache_audio == null) {
            byte[] template = new byte[1];
            cache_audio = template;
            template[0] = 0;
        }
        setAudio(jceInputStream.read(cache_audio, 4, false));
        set_final(jceInputStream.read(this._final, 5, false));
        setRetno(jceInputStream.read(this.retno, 6, false));
        setEnc(jceInputStream.readString(7, false));
        setPcm_sr(jceInputStream.read(this.pcm_sr, 8, false));
        setOpus_sr(jceInputStream.read(this.opus_sr, 9, false));
        setOpus_ch(jceInputStream.read(this.opus_ch, 10, false));
        setOpus_br(jceInputStream.read(this.opus_br, 11, false));
        setOpus_fs(jceInputStream.read(this.opus_fs, 12, false));
        setSrt(jceInputStream.readString(13, false));
    }

    /**
     * Appends every field with its name to sb, in tag order, through a JceDisplayer built with i
     * as its level.
     */
    @Override
    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.retcode, "retcode");
        jceDisplayer.display(this.retmsg, "retmsg");
        jceDisplayer.display(this.request_id, "request_id");
        jceDisplayer.display(this.retcost, "retcost");
        jceDisplayer.display(this.audio, "audio");
        jceDisplayer.display(this._final, "_final");
        jceDisplayer.display(this.retno, "retno");
        jceDisplayer.display(this.enc, "enc");
        jceDisplayer.display(this.pcm_sr, "pcm_sr");
        jceDisplayer.display(this.opus_sr, "opus_sr");
        jceDisplayer.display(this.opus_ch, "opus_ch");
        jceDisplayer.display(this.opus_br, "opus_br");
        jceDisplayer.display(this.opus_fs, "opus_fs");
        jceDisplayer.display(this.srt, "srt");
    }

    /**
     * Returns 0 because the parcel content is a plain byte array with no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Encodes the whole object with writeTo into a fresh JceOutputStream and writes the result as
     * one byte array; the flags argument i is ignored. CREATOR.createFromParcel expects exactly
     * this single array.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    /**
     * Delegates to super.clone(). A CloneNotSupportedException is swallowed and null is returned,
     * so callers get either a copy or null, never the exception.
     */
    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    /**
     * Passes each field's initializer value through its setter, so a new object starts with zeros,
     * 0.0f, empty strings and a null audio array.
     */
    public TTSOutProto() {
        setRetcode(this.retcode);
        setRetmsg(this.retmsg);
        setRequest_id(this.request_id);
        setRetcost(this.retcost);
        setAudio(this.audio);
        set_final(this._final);
        setRetno(this.retno);
        setEnc(this.enc);
        setPcm_sr(this.pcm_sr);
        setOpus_sr(this.opus_sr);
        setOpus_ch(this.opus_ch);
        setOpus_br(this.opus_br);
        setOpus_fs(this.opus_fs);
        setSrt(this.srt);
    }

    /**
     * Sets all fourteen fields through their setters, with parameters in tag order and finalFlag
     * going to _final. No argument is checked, so null strings or audio are stored and later
     * skipped by writeTo.
     */
    public TTSOutProto(int retcode, String retmsg, String requestId, float retcost, byte[] audio, int finalFlag, int retno, String enc, int pcmSr, int opusSr, int opusCh, int opusBr, int opusFs, String srt) {
        setRetcode(retcode);
        setRetmsg(retmsg);
        setRequest_id(requestId);
        setRetcost(retcost);
        setAudio(audio);
        set_final(finalFlag);
        setRetno(retno);
        setEnc(enc);
        setPcm_sr(pcmSr);
        setOpus_sr(opusSr);
        setOpus_ch(opusCh);
        setOpus_br(opusBr);
        setOpus_fs(opusFs);
        setSrt(srt);
    }

    public String getSrt() {
        return this.srt;
    }

    public void setSrt(String srt) {
        this.srt = srt;
    }

    /**
     * Returns the struct name without the Java package prefix; fullClassName returns the fully
     * qualified form.
     */
    public String className() {
        return "HUYA.TTSOutProto";
    }

    public void setRetcode(int retcode) {
        this.retcode = retcode;
    }

    public void setRetmsg(String retmsg) {
        this.retmsg = retmsg;
    }

    public void setRequest_id(String requestId) {
        this.request_id = requestId;
    }

    public void setRetcost(float retcost) {
        this.retcost = retcost;
    }

    /**
     * Stores the caller's array reference itself, so later writes to that array show through this
     * object and its encoding.
     */
    public void setAudio(byte[] audio) {
        this.audio = audio;
    }

    public void set_final(int i) {
        this._final = i;
    }

    public void setRetno(int retno) {
        this.retno = retno;
    }

    public void setEnc(String enc) {
        this.enc = enc;
    }

    public void setPcm_sr(int pcmSr) {
        this.pcm_sr = pcmSr;
    }

    public void setOpus_sr(int opusSr) {
        this.opus_sr = opusSr;
    }

    public void setOpus_ch(int opusCh) {
        this.opus_ch = opusCh;
    }

    public void setOpus_br(int opusBr) {
        this.opus_br = opusBr;
    }

    public void setOpus_fs(int opusFs) {
        this.opus_fs = opusFs;
    }

    public int getRetcode() {
        return this.retcode;
    }

    public String getRetmsg() {
        return this.retmsg;
    }

    public String getRequest_id() {
        return this.request_id;
    }

    public float getRetcost() {
        return this.retcost;
    }

    /**
     * Returns the stored array reference rather than a copy.
     */
    public byte[] getAudio() {
        return this.audio;
    }

    public int get_final() {
        return this._final;
    }

    public int getRetno() {
        return this.retno;
    }

    public String getEnc() {
        return this.enc;
    }

    public int getPcm_sr() {
        return this.pcm_sr;
    }

    public int getOpus_sr() {
        return this.opus_sr;
    }

    public int getOpus_ch() {
        return this.opus_ch;
    }

    public int getOpus_br() {
        return this.opus_br;
    }

    public int getOpus_fs() {
        return this.opus_fs;
    }

    public String fullClassName() {
        return "com.duowan.HUYA.TTSOutProto";
    }
}
