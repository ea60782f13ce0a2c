/*
 * Carries four int fields and a nested CharadesQuestion, and converts them to and from the Jce
 * tagged format with tags 0 to 4. writeTo and readFrom walk the fields in the same tag order. The
 * Parcelable path is built on top of them: writeToParcel stores the writeTo output as one byte
 * array, and CREATOR decodes that array through readFrom into a fresh instance. Any change to a
 * tag number must therefore be made in both methods.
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

public class CharadesQuestionInfo extends JceStruct implements Cloneable, Parcelable {
    /**
     * Shared prototype that tells the stream which struct type to decode at tag 4; it is created
     * on the first readFrom and reused by every later call in this class.
     */
    static CharadesQuestion cache_tCharadesQuestion;
    public int iStatus = 0;
    public int iPart = 0;
    public int iCountDown = 0;
    public int iPartsPerRound = 0;
    public CharadesQuestion tCharadesQuestion = null;

    public CharadesQuestionInfo() {
    }

    public CharadesQuestionInfo(int iStatus, int iPart, int iCountDown, int iPartsPerRound, CharadesQuestion tCharadesQuestion) {
        this.iStatus = iStatus;
        this.iPart = iPart;
        this.iCountDown = iCountDown;
        this.iPartsPerRound = iPartsPerRound;
        this.tCharadesQuestion = tCharadesQuestion;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || getClass() != other.getClass()) {
            return false;
        }
        CharadesQuestionInfo o = (CharadesQuestionInfo) other;
        // Fields are compared one by one through JceUtil.equals, and all five must match; the
        // getClass test above means a subclass instance never equals a plain CharadesQuestionInfo.
        if (!JceUtil.equals(this.iStatus, o.iStatus) || !JceUtil.equals(this.iPart, o.iPart) || !JceUtil.equals(this.iCountDown, o.iCountDown) || !JceUtil.equals(this.iPartsPerRound, o.iPartsPerRound) || !JceUtil.equals(this.tCharadesQuestion, o.tCharadesQuestion)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Hashes the same five fields that equals compares, so equal objects yield equal hashes.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.iStatus), JceUtil.hashCode(this.iPart), JceUtil.hashCode(this.iCountDown), JceUtil.hashCode(this.iPartsPerRound), JceUtil.hashCode(this.tCharadesQuestion)});
    }

    @Override
    public Object clone() {
        try {
            // If CloneNotSupportedException is thrown, the method returns null instead of
            // throwing, so callers must check the result.
            return (CharadesQuestionInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.iStatus, 0);
        _os.write(this.iPart, 1);
        _os.write(this.iCountDown, 2);
        _os.write(this.iPartsPerRound, 3);
        // A null question is left out of the stream entirely; only the four ints are always
        // written.
        if (this.tCharadesQuestion != null) {
            _os.write(this.tCharadesQuestion, 4);
        }
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer jceDisplayer = new JceDisplayer(_os, _level);
        jceDisplayer.display(this.iStatus, "iStatus");
        jceDisplayer.display(this.iPart, "iPart");
        jceDisplayer.display(this.iCountDown, "iCountDown");
        jceDisplayer.display(this.iPartsPerRound, "iPartsPerRound");
        jceDisplayer.display(this.tCharadesQuestion, "tCharadesQuestion");
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Each int read passes in the current field value, which the stream keeps when the tag is
        // absent, since none of these tags is required.
        this.iStatus = _is.read(this.iStatus, 0, false);
        this.iPart = _is.read(this.iPart, 1, false);
        this.iCountDown = _is.read(this.iCountDown, 2, false);
        this.iPartsPerRound = _is.read(this.iPartsPerRound, 3, false);
        if (cache_tCharadesQuestion == null) {
            cache_tCharadesQuestion = new CharadesQuestion();
        }
        this.tCharadesQuestion = (CharadesQuestion) _is.read(cache_tCharadesQuestion, 4, false);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        // The flags argument is not used; the parcel carries only the encoded byte array, which
        // createFromParcel reads back with createByteArray.
        parcel.writeByteArray(_os.toByteArray());
    }

    public static final Parcelable.Creator<CharadesQuestionInfo> CREATOR = new Parcelable.Creator<CharadesQuestionInfo>() {

        @Override
        public CharadesQuestionInfo createFromParcel(Parcel p) {
            byte[] _bs = p.createByteArray();
            JceInputStream _is = new JceInputStream();
            // warp points the input stream at the bytes, so it must run before readFrom on the new
            // instance.
            _is.warp(_bs);
            CharadesQuestionInfo _t = new CharadesQuestionInfo();
            _t.readFrom(_is);
            return _t;
        }

        @Override
        public CharadesQuestionInfo[] newArray(int _s) {
            return new CharadesQuestionInfo[_s];
        }
    };

    public String className() {
        // Short name without the Java package prefix; fullClassName returns the prefixed form.
        return "HUYA.CharadesQuestionInfo";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.CharadesQuestionInfo";
    }
}
