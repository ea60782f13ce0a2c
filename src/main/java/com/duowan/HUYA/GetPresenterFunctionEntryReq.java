/*
 * Request carrying a user id, two ints and a class flag, each stored under its own numeric tag by
 * writeTo and read back by readFrom. writeToParcel runs writeTo and puts the result into an
 * Android Parcel as one byte array, and CREATOR reverses this by wrapping those bytes and calling
 * readFrom on a fresh instance. equals, hashCode and display all go through the same four fields,
 * so a new field has to be added to each of them as well as to both codec methods.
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

public class GetPresenterFunctionEntryReq extends JceStruct implements Cloneable, Parcelable {

    public UserId tId = null;

    public int iGameId = 0;

    public int iTemplateId = 0;

    // 类别标识符
    public String sClassFlag = "";

    public GetPresenterFunctionEntryReq() {
    }

    public GetPresenterFunctionEntryReq(UserId tId, int iGameId, int iTemplateId, String sClassFlag) {
        this.tId = tId;
        this.iGameId = iGameId;
        this.iTemplateId = iTemplateId;
        this.sClassFlag = sClassFlag;
    }

    public String className() {
        return "HUYA.GetPresenterFunctionEntryReq";
    }

    @Override
    public Object clone() {
        Object o = null;

        // If super.clone throws CloneNotSupportedException, the exception is swallowed and the
        // method returns null instead.
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ignored) {
        }

        return o;
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer _jd = new JceDisplayer(sb, level);
        _jd.display(tId, "tId");
        _jd.display(iGameId, "iGameId");
        _jd.display(iTemplateId, "iTemplateId");
        _jd.display(sClassFlag, "sClassFlag");
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        if (null == other || getClass() != other.getClass()) {
            return false;
        }

        GetPresenterFunctionEntryReq t = (GetPresenterFunctionEntryReq) other;
        return (JceUtil.equals(tId, t.tId) && JceUtil.equals(iGameId, t.iGameId) && JceUtil.equals(iTemplateId, t.iTemplateId) && JceUtil.equals(sClassFlag, t.sClassFlag));
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetPresenterFunctionEntryReq";
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode starts at 1 and, for each of the four field hashes in order, multiplies
        // by 31 and adds the hash. equals compares the same fields, so equal objects hash alike.
        int[] result = new int[]{ JceUtil.hashCode(tId), JceUtil.hashCode(iGameId), JceUtil.hashCode(iTemplateId), JceUtil.hashCode(sClassFlag) };
        return Arrays.hashCode(result);
    }

    /**
     * Shared by every instance and created only on the first readFrom, this object is handed to
     * the stream as the template that says tag 0 holds a UserId.
     */
    static UserId cache_tId;

    @Override
    public void readFrom(JceInputStream _is) {
        if (null == cache_tId) {
            cache_tId = new UserId();
        }

        this.tId = (UserId) _is.read(cache_tId, 0, false);
        // Each int read passes the field's current value as its default. The ints use tags 1 and 3
        // and the flag uses tag 4, with tag 2 unused. writeTo must keep the same numbers.
        this.iGameId = _is.read(this.iGameId, 1, false);
        this.iTemplateId = _is.read(this.iTemplateId, 3, false);
        this.sClassFlag = _is.readString(4, false);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // Null object fields are left out of the output, but both ints are always written, even
        // when they are 0.
        if (null != this.tId) {
            _os.write(this.tId, 0);
        }

        _os.write(this.iGameId, 1);
        _os.write(this.iTemplateId, 3);
        if (null != this.sClassFlag) {
            _os.write(this.sClassFlag, 4);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Encodes through writeTo and stores the bytes as one array, which createFromParcel reads
        // back with createByteArray, so the two must stay symmetric.
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        parcel.writeByteArray(_os.toByteArray());
    }

    public static final Creator<GetPresenterFunctionEntryReq> CREATOR = new Creator<GetPresenterFunctionEntryReq>() {
        @Override
        public GetPresenterFunctionEntryReq createFromParcel(Parcel parcel) {
            byte[] _data = parcel.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(_data);
            GetPresenterFunctionEntryReq _obj = new GetPresenterFunctionEntryReq();
            _obj.readFrom(_is);
            return _obj;
        }

        @Override
        public GetPresenterFunctionEntryReq[] newArray(int i) {
            return new GetPresenterFunctionEntryReq[i];
        }
    };
}
