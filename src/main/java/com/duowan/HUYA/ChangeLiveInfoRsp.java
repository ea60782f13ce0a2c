/*
 * Carries a response made of a message string, a game id and a game name, convertible to JCE
 * tagged binary and passed across Android Parcels as that binary. writeTo and readFrom both use
 * tags 0, 1 and 2 in the same order. The Parcel path is writeToParcel encoding through writeTo,
 * and CREATOR decoding a new object through readFrom.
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

public class ChangeLiveInfoRsp extends JceStruct implements Cloneable, Parcelable {
    public String sMessage = "";

    public int iGameId = 0;

    public String sGameName = "";

    public ChangeLiveInfoRsp() {
    }

    public ChangeLiveInfoRsp(String sMessage, int iGameId, String sGameName) {
        this.sMessage = sMessage;
        this.iGameId = iGameId;
        this.sGameName = sGameName;
    }

    /**
     * Returns null rather than throwing if the superclass clone raises CloneNotSupportedException.
     */
    public Object clone() {
        Object o = null;

        try {
            o = (super.clone());
        } catch (CloneNotSupportedException e) {
        }

        return o;
    }

    public String fullClassName() {
        return "com.duowan.HUYA.ChangeLiveInfoRsp";
    }

    public String className() {
        return "HUYA.ChangeLiveInfoRsp";
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(sMessage, "sMessage");
        _ds.display(iGameId, "iGameId");
        _ds.display(sGameName, "sGameName");
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        // Only an object of exactly this runtime class can be equal; the three fields are then
        // compared through JceUtil.equals.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        ChangeLiveInfoRsp t = (ChangeLiveInfoRsp) o;
        return (JceUtil.equals(sMessage, t.sMessage))
                && (JceUtil.equals(iGameId, t.iGameId))
                && (JceUtil.equals(sGameName, t.sGameName));
    }

    /**
     * Arrays.hashCode computes r = 31*r + h starting from r = 1, giving 29791 + 961*h0 + 31*h1 +
     * h2. For example, hashes 1, 2 and 3 go 32, 994, 30817.
     */
    public int hashCode() {
        int[] _result = new int[3];
        _result[0] = JceUtil.hashCode(sMessage);
        _result[1] = JceUtil.hashCode(iGameId);
        _result[2] = JceUtil.hashCode(sGameName);
        return Arrays.hashCode(_result);
    }

    public void writeTo(JceOutputStream _os) {
        // Null strings are skipped rather than written, so their tags are absent from the
        // encoding. The int is always written.
        if (sMessage != null) {
            _os.write(sMessage, 0);
        }
        _os.write(iGameId, 1);
        if (sGameName != null) {
            _os.write(sGameName, 2);
        }
    }

    public void readFrom(JceInputStream _is) {
        // The strings are read without a fallback value. iGameId keeps its current value if tag 1
        // is missing.
        sMessage = _is.readString(0, false);
        iGameId = _is.read(iGameId, 1, false);
        sGameName = _is.readString(2, false);
    }

    public static final Creator<ChangeLiveInfoRsp> CREATOR = new Creator<ChangeLiveInfoRsp>() {
        public ChangeLiveInfoRsp createFromParcel(Parcel source) {
            byte[] data = source.createByteArray();
            JceInputStream jsonInput = new JceInputStream();
            jsonInput.warp(data);
            ChangeLiveInfoRsp result = new ChangeLiveInfoRsp();
            result.readFrom(jsonInput);
            return result;
        }

        public ChangeLiveInfoRsp[] newArray(int size) {
            return new ChangeLiveInfoRsp[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream jsonOutput = new JceOutputStream();
        writeTo(jsonOutput);
        parcel.writeByteArray(jsonOutput.toByteArray());
    }

    public String getSMessage() {
        return sMessage;
    }
}
