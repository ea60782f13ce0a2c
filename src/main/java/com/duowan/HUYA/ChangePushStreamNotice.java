/*
 * Describes a push-stream change: an upload URL, a list of transfer URLs, a line id, a message
 * with a show flag, a mode, an IP-based RTMP URL and push parameters. The eight fields map to JCE
 * tags 0 through 7, and writeTo, readFrom, display, equals and hashCode all walk them in that
 * order. Parcel transport goes through JCE bytes: writeToParcel encodes with writeTo, and CREATOR
 * decodes a new instance with readFrom. readFrom relies on the static cache_vTransUrls template to
 * decode the list.
 */
package com.duowan.HUYA;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

public class ChangePushStreamNotice extends JceStruct implements Cloneable, Parcelable {
    public String sUpUrl = "";

    public ArrayList<String> vTransUrls = null;

    public int iLineId = 0;

    public String sMsg = "";

    /**
     * Defaults to true, so a notice decoded into a fresh instance without tag 4 keeps bShowMsg
     * true.
     */
    public boolean bShowMsg = true;

    public int iMode = 0;

    public String sIpRtmpUrl = "";

    public String sPushParams = "";

    public ChangePushStreamNotice() {
    }

    public ChangePushStreamNotice(String sUpUrl, ArrayList<String> vTransUrls, int iLineId, String sMsg, boolean bShowMsg, int iMode, String sIpRtmpUrl, String sPushParams) {
        this.sUpUrl = sUpUrl;
        this.vTransUrls = vTransUrls;
        this.iLineId = iLineId;
        this.sMsg = sMsg;
        this.bShowMsg = bShowMsg;
        this.iMode = iMode;
        this.sIpRtmpUrl = sIpRtmpUrl;
        this.sPushParams = sPushParams;
    }

    /**
     * Returns null rather than throwing if the superclass clone fails.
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
        return "com.duowan.HUYA.ChangePushStreamNotice";
    }

    public String className() {
        return "HUYA.ChangePushStreamNotice";
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(sUpUrl, "sUpUrl");
        _ds.display(vTransUrls, "vTransUrls");
        _ds.display(iLineId, "iLineId");
        _ds.display(sMsg, "sMsg");
        _ds.display(bShowMsg, "bShowMsg");
        _ds.display(iMode, "iMode");
        _ds.display(sIpRtmpUrl, "sIpRtmpUrl");
        _ds.display(sPushParams, "sPushParams");
    }

    /**
     * Requires the exact runtime class. The list is compared through JceUtil.equals like the other
     * seven fields.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        ChangePushStreamNotice t = (ChangePushStreamNotice) o;
        return (JceUtil.equals(sUpUrl, t.sUpUrl))
                && (JceUtil.equals(vTransUrls, t.vTransUrls))
                && (JceUtil.equals(iLineId, t.iLineId))
                && (JceUtil.equals(sMsg, t.sMsg))
                && (JceUtil.equals(bShowMsg, t.bShowMsg))
                && (JceUtil.equals(iMode, t.iMode))
                && (JceUtil.equals(sIpRtmpUrl, t.sIpRtmpUrl))
                && (JceUtil.equals(sPushParams, t.sPushParams));
    }

    /**
     * Arrays.hashCode folds the eight hashes as r = 31*r + h starting from r = 1, so order
     * matters. Swapping two differing field hashes changes the result.
     */
    public int hashCode() {
        int[] _result = new int[8];
        _result[0] = JceUtil.hashCode(sUpUrl);
        _result[1] = JceUtil.hashCode(vTransUrls);
        _result[2] = JceUtil.hashCode(iLineId);
        _result[3] = JceUtil.hashCode(sMsg);
        _result[4] = JceUtil.hashCode(bShowMsg);
        _result[5] = JceUtil.hashCode(iMode);
        _result[6] = JceUtil.hashCode(sIpRtmpUrl);
        _result[7] = JceUtil.hashCode(sPushParams);
        return Arrays.hashCode(_result);
    }

    /**
     * Null references (the four strings and vTransUrls) are left out, so their tags are absent
     * from the encoding. iLineId, bShowMsg and iMode are always written.
     */
    public void writeTo(JceOutputStream _os) {
        if (sUpUrl != null) {
            _os.write(sUpUrl, 0);
        }
        if (vTransUrls != null) {
            _os.write(vTransUrls, 1);
        }
        _os.write(iLineId, 2);
        if (sMsg != null) {
            _os.write(sMsg, 3);
        }
        _os.write(bShowMsg, 4);
        _os.write(iMode, 5);
        if (sIpRtmpUrl != null) {
            _os.write(sIpRtmpUrl, 6);
        }
        if (sPushParams != null) {
            _os.write(sPushParams, 7);
        }
    }

    /**
     * Static and shared by every instance. Its one empty-string element marks the element type as
     * String when it is passed as the template for tag 1.
     */
    static ArrayList<String> cache_vTransUrls;

    public void readFrom(JceInputStream _is) {
        sUpUrl = _is.readString(0, false);
        // Built only on the first decode; later calls reuse the same static list.
        if (null == cache_vTransUrls) {
            cache_vTransUrls = new ArrayList<String>();
            cache_vTransUrls.add("");
        }
        vTransUrls = (ArrayList<String>) _is.read(cache_vTransUrls, 1, false);
        iLineId = _is.read(iLineId, 2, false);
        sMsg = _is.readString(3, false);
        bShowMsg = _is.read(bShowMsg, 4, false);
        iMode = _is.read(iMode, 5, false);
        sIpRtmpUrl = _is.readString(6, false);
        sPushParams = _is.readString(7, false);
    }

    public static final Creator<ChangePushStreamNotice> CREATOR = new Creator<ChangePushStreamNotice>() {
        public ChangePushStreamNotice createFromParcel(Parcel source) {
            byte[] data = source.createByteArray();
            JceInputStream jsonInput = new JceInputStream();
            jsonInput.warp(data);
            ChangePushStreamNotice result = new ChangePushStreamNotice();
            result.readFrom(jsonInput);
            return result;
        }

        public ChangePushStreamNotice[] newArray(int size) {
            return new ChangePushStreamNotice[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    /**
     * Wraps exactly the JCE encoding from writeTo as one byte array, which CREATOR reads back with
     * createByteArray.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream jsonOutput = new JceOutputStream();
        writeTo(jsonOutput);
        parcel.writeByteArray(jsonOutput.toByteArray());
    }

    public int getILineId() {
        return iLineId;
    }

    public String getSUpUrl() {
        return sUpUrl;
    }

    public ArrayList<String> getVTransUrls() {
        return vTransUrls;
    }

    /**
     * Setters replace fields directly. Setting vTransUrls to null makes writeTo omit tag 1.
     */
    public void setILineId(int iLineId) {
        this.iLineId = iLineId;
    }

    public void setSUpUrl(String sUpUrl) {
        this.sUpUrl = sUpUrl;
    }

    public void setVTransUrls(ArrayList<String> vTransUrls) {
        this.vTransUrls = vTransUrls;
    }
}
