/*
 * Carries a reply as a Jce struct made of a result code, an IxleVikPresenterSetting and a message,
 * at tags 0, 1 and 2. writeTo emits the fields in tag order and readFrom reads them back by the
 * same tags. writeToParcel and CREATOR wrap that encoding as one byte array so the reply can cross
 * an Android Parcel. equals and hashCode rely on the same three fields.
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

public class GetIxleVikPresenterSettingRsp extends JceStruct implements Cloneable, Parcelable {
    /**
     * Builds an instance only from the byte array that writeToParcel wrote, decoding it through
     * readFrom.
     */
    public static final Creator<GetIxleVikPresenterSettingRsp> CREATOR = new Creator<GetIxleVikPresenterSettingRsp>() {
        public GetIxleVikPresenterSettingRsp createFromParcel(Parcel src) {
            byte[] readByteArray = src.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(readByteArray);
            GetIxleVikPresenterSettingRsp getIxleVikPresenterSettingRsp = new GetIxleVikPresenterSettingRsp();
            getIxleVikPresenterSettingRsp.readFrom(jceInputStream);
            return getIxleVikPresenterSettingRsp;
        }

        public GetIxleVikPresenterSettingRsp[] newArray(int size) {
            return new GetIxleVikPresenterSettingRsp[size];
        }
    };
    /**
     * A lazily created template shared by all instances, which tells the stream which struct type
     * lies at tag 1.
     */
    static IxleVikPresenterSetting cache_tSetting;
    public int iRetCode = 0;
    /**
     * Starts as an empty string. writeTo checks it for null anyway, because a caller may assign
     * null.
     */
    public String sMsg = "";
    public IxleVikPresenterSetting tSetting = null;

    public GetIxleVikPresenterSettingRsp() {
    }

    /**
     * The parameter order matches tag order (0, 1, 2) rather than the field declaration order.
     */
    public GetIxleVikPresenterSettingRsp(int iRetCode, IxleVikPresenterSetting tSetting, String sMsg) {
        this.iRetCode = iRetCode;
        this.tSetting = tSetting;
        this.sMsg = sMsg;
    }

    public String className() {
        return "HUYA.GetIxleVikPresenterSettingRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetIxleVikPresenterSettingRsp";
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        dest.writeByteArray(jceOutputStream.toByteArray());
    }

    public void writeTo(JceOutputStream _os) {
        // The result code is written first and without any condition, so even a default reply
        // carries tag 0 with value 0.
        _os.write(this.iRetCode, 0);
        // Both reference fields are optional on the wire. A null tSetting or sMsg simply leaves
        // its tag out, so new GetIxleVikPresenterSettingRsp(5, null, null) encodes only tag 0 = 5.
        if (this.tSetting != null) {
            _os.write((JceStruct) this.tSetting, 1);
        }
        if (this.sMsg != null) {
            _os.write(this.sMsg, 2);
        }
    }

    /**
     * Reads in the same tag order as writeTo. iRetCode passes its current value as the default, so
     * a missing tag 0 keeps it unchanged.
     */
    public void readFrom(JceInputStream _is) {
        this.iRetCode = _is.read(this.iRetCode, 0, false);
        // The template is created on the first call and reused for every later decode by any
        // instance.
        if (cache_tSetting == null) {
            cache_tSetting = new IxleVikPresenterSetting();
        }
        this.tSetting = (IxleVikPresenterSetting) _is.read((JceStruct) cache_tSetting, 1, false);
        this.sMsg = _is.readString(2, false);
    }

    /**
     * Writes the three fields as labelled debug text at the given indent level.
     */
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.iRetCode, "iRetCode");
        _ds.display((JceStruct) this.tSetting, "tSetting");
        _ds.display(this.sMsg, "sMsg");
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        GetIxleVikPresenterSettingRsp that = (GetIxleVikPresenterSettingRsp) o;
        // Fields are compared through JceUtil. The three fields checked here are the same ones
        // hashCode combines.
        if (!JceUtil.equals(this.iRetCode, that.iRetCode) || !JceUtil.equals(this.tSetting, that.tSetting) || !JceUtil.equals(this.sMsg, that.sMsg)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.iRetCode), JceUtil.hashCode(this.tSetting), JceUtil.hashCode(this.sMsg)});
    }

    /**
     * Delegates to super.clone() and returns null rather than throwing if cloning is refused.
     */
    public Object clone() {
        try {
            return (GetIxleVikPresenterSettingRsp) super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }
}
