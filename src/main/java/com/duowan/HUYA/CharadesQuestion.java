/*
 * Holds an integer id with a word string and a tips string, serialized in JCE under tags 0 to 2.
 * It provides field-wise equality and hashing and a Parcelable form that carries the JCE bytes as
 * one byte array. readFrom and writeTo must keep the same tag numbers for round trips to hold,
 * including through a Parcel.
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

public class CharadesQuestion extends JceStruct implements Cloneable, Parcelable {

    public int iId;//题目id

    public String sWord;//题目

    public String sTips;//提示

    /**
     * Defaults are 0 and empty strings, so a fresh instance has no null fields.
     */
    public CharadesQuestion() {
        this.iId = 0;
        this.sWord = "";
        this.sTips = "";
    }

    /**
     * Stores the arguments as given; a null string is allowed and is then omitted by writeTo.
     */
    public CharadesQuestion(int iId, String sWord, String sTips) {
        this.iId = iId;
        this.sWord = sWord;
        this.sTips = sTips;
    }

    /**
     * Equal only for the exact same class with id, word and tips all matching.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other)
            return true;
        if (null == other || (getClass() != other.getClass()))
            return false;

        CharadesQuestion t = (CharadesQuestion) other;
        return (JceUtil.equals(this.iId, t.iId))
                && (JceUtil.equals(this.sWord, t.sWord))
                && (JceUtil.equals(this.sTips, t.sTips));
    }

    /**
     * Hashes the same three fields as equals, in the same order.
     */
    @Override
    public int hashCode() {
        int[] is = new int[]{ JceUtil.hashCode(this.iId), JceUtil.hashCode(this.sWord), JceUtil.hashCode(this.sTips) };
        return Arrays.hashCode(is);
    }

    public String className() {
        return "HUYA.CharadesQuestion";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.CharadesQuestion";
    }

    /**
     * Both strings are immutable, so the shallow copy is effectively independent.
     */
    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch(CloneNotSupportedException ex) {
        }
        return o;
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer _ds = new JceDisplayer(sb, level);
        _ds.display(this.iId, "iId");
        _ds.display(this.sWord, "sWord");
        _ds.display(this.sTips, "sTips");
    }

    /**
     * An absent tag 0 keeps the current iId as its fallback.
     */
    public void readFrom(JceInputStream _is) {
        this.iId = _is.read(this.iId, 0, false);
        this.sWord = _is.readString(1, false);
        this.sTips = _is.readString(2, false);
    }

    /**
     * iId is always written. A null sWord or sTips writes no tag, so a reader sees the same thing
     * as an absent field.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(this.iId, 0);
        if (null != this.sWord) {
            _os.write(this.sWord, 1);
        }
        if (null != this.sTips) {
            _os.write(this.sTips, 2);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the writeTo encoding as one byte array; the flags argument is not used.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        byte []bytes = _os.toByteArray();
        parcel.writeByteArray(bytes);
    }

    /**
     * Decodes into a fresh default instance, so absent tags leave id 0 and empty strings.
     */
    public static final Parcelable.Creator<CharadesQuestion> CREATOR = new Parcelable.Creator<CharadesQuestion>() {
        @Override
        public CharadesQuestion createFromParcel(Parcel parcel) {
            byte bytes[] = parcel.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(bytes);
            CharadesQuestion _jce = new CharadesQuestion();
            _jce.readFrom(_is);
            return _jce;
        }

        @Override
        public CharadesQuestion[] newArray(int i) {
            return new CharadesQuestion[i];
        }
    };
}
