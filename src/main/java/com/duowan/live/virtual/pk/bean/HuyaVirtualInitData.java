/*
 * Bundles a long, three strings, two booleans and a byte array into a JCE struct with tags 0
 * through 6, and moves it across Android parcels as JCE bytes. writeTo and readFrom must use the
 * same tag for each field. On write, null strings and a null array are skipped, while the long and
 * both booleans are always written. writeToParcel and CREATOR wrap those two calls around one byte
 * array. readFrom shares a lazily created static template array for the tag 6 field.
 */
package com.duowan.live.virtual.pk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class HuyaVirtualInitData extends JceStruct implements Cloneable, Parcelable {
    /**
     * A one-byte array created on the first readFrom and shared by all instances. It is passed as
     * the template argument when reading tag 6.
     */
    static byte[] cache_vGiftListData;
    public long lUid = 0L;
    public String sNickName = "";
    public String sAvatarUrl = "";
    /**
     * Both booleans default to true, unlike the other fields. A fresh instance, or a decode that
     * lacks tag 3 or tag 5, therefore reports true.
     */
    public boolean bEnable3DPK = true;
    public String sClientVersionId = "";
    public boolean bTest = true;
    public byte[] vGiftListData = null;

    /**
     * Routes the declared defaults through the setters, so the new object keeps lUid 0, empty
     * strings, both flags true and a null array.
     */
    public HuyaVirtualInitData() {
        this.setLUid(this.lUid);
        this.setSNickName(this.sNickName);
        this.setSAvatarUrl(this.sAvatarUrl);
        this.setBEnable3DPK(this.bEnable3DPK);
        this.setSClientVersionId(this.sClientVersionId);
        this.setBTest(this.bTest);
        this.setVGiftListData(this.vGiftListData);
    }

    public HuyaVirtualInitData(long lUid, String sNickName, String sAvatarUrl, boolean bEnable3DPK, String sClientVersionId, boolean bTest, byte[] vGiftListData) {
        this.setLUid(lUid);
        this.setSNickName(sNickName);
        this.setSAvatarUrl(sAvatarUrl);
        this.setBEnable3DPK(bEnable3DPK);
        this.setSClientVersionId(sClientVersionId);
        this.setBTest(bTest);
        this.setVGiftListData(vGiftListData);
    }

    public String className() {
        return "HuyaVirtualActor.HuyaVirtualInitData";
    }

    public int describeContents() {
        return 0;
    }

    /**
     * The copy is shallow: the clone shares the vGiftListData array and the string references with
     * the original. A failed clone returns null.
     */
    public Object clone() {
        Object o = null;

        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            ;
        }

        return (HuyaVirtualInitData)o;
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer _d = new JceDisplayer(sb, level);
        _d.display(this.lUid, "lUid");
        _d.display(this.sNickName, "sNickName");
        _d.display(this.sAvatarUrl, "sAvatarUrl");
        _d.display(this.bEnable3DPK, "bEnable3DPK");
        _d.display(this.sClientVersionId, "sClientVersionId");
        _d.display(this.bTest, "bTest");
        _d.display((byte[])this.vGiftListData, "vGiftListData");
    }

    /**
     * All seven fields must match, and the other object must be of exactly this class.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (null != obj && this.getClass() == obj.getClass()) {
            HuyaVirtualInitData other = (HuyaVirtualInitData)obj;
            return JceUtil.equals(this.lUid, other.lUid) && JceUtil.equals(this.sNickName, other.sNickName) && JceUtil.equals(this.sAvatarUrl, other.sAvatarUrl) && JceUtil.equals(this.bEnable3DPK, other.bEnable3DPK) && JceUtil.equals(this.sClientVersionId, other.sClientVersionId) && JceUtil.equals(this.bTest, other.bTest) && JceUtil.equals(this.vGiftListData, other.vGiftListData);
        } else {
            return false;
        }
    }

    public String fullClassName() {
        return "com.duowan.HuyaVirtualActor.HuyaVirtualInitData";
    }

    public boolean getBEnable3DPK() {
        return this.bEnable3DPK;
    }

    public boolean getBTest() {
        return this.bTest;
    }

    public long getLUid() {
        return this.lUid;
    }

    public String getSAvatarUrl() {
        return this.sAvatarUrl;
    }

    public String getSClientVersionId() {
        return this.sClientVersionId;
    }

    public String getSNickName() {
        return this.sNickName;
    }

    public byte[] getVGiftListData() {
        return this.vGiftListData;
    }

    /**
     * Hashes the same seven fields that equals compares, so equal instances hash alike.
     */
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.lUid), JceUtil.hashCode(this.sNickName), JceUtil.hashCode(this.sAvatarUrl), JceUtil.hashCode(this.bEnable3DPK), JceUtil.hashCode(this.sClientVersionId), JceUtil.hashCode(this.bTest), JceUtil.hashCode(this.vGiftListData)});
    }

    /**
     * Every tag is read with required false. The long and boolean reads pass the current value as
     * the fallback, so a missing tag leaves that field unchanged. For example, decoding bytes
     * without tag 3 into a fresh instance keeps bEnable3DPK true.
     */
    public void readFrom(JceInputStream _is) {
        this.setLUid(_is.read(this.lUid, 0, false));
        this.setSNickName(_is.readString(1, false));
        this.setSAvatarUrl(_is.readString(2, false));
        this.setBEnable3DPK(_is.read(this.bEnable3DPK, 3, false));
        this.setSClientVersionId(_is.readString(4, false));
        this.setBTest(_is.read(this.bTest, 5, false));
        // The template has to exist before the tag 6 read below, so it is created here once if
        // still null.
        if (cache_vGiftListData == null) {
            cache_vGiftListData = new byte[1];
            cache_vGiftListData[0] = 0;
        }

        this.setVGiftListData(_is.read((byte[])cache_vGiftListData, 6, false));
    }

    public void setBEnable3DPK(boolean bEnable3DPK) {
        this.bEnable3DPK = bEnable3DPK;
    }

    public void setBTest(boolean bTest) {
        this.bTest = bTest;
    }

    public void setLUid(long lUid) {
        this.lUid = lUid;
    }

    public void setSAvatarUrl(String sAvatarUrl) {
        this.sAvatarUrl = sAvatarUrl;
    }

    public void setSClientVersionId(String sClientVersionId) {
        this.sClientVersionId = sClientVersionId;
    }

    public void setSNickName(String sNickName) {
        this.sNickName = sNickName;
    }

    public void setVGiftListData(byte[] vGiftListData) {
        this.vGiftListData = vGiftListData;
    }

    /**
     * Writes fields in tag order. For example, an instance with sNickName null and every other
     * field set writes tags 0, 2, 3, 4, 5 and 6, leaving tag 1 out.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(this.lUid, 0);
        if (null != this.sNickName) {
            _os.write(this.sNickName, 1);
        }

        if (null != this.sAvatarUrl) {
            _os.write(this.sAvatarUrl, 2);
        }

        _os.write(this.bEnable3DPK, 3);
        if (null != this.sClientVersionId) {
            _os.write(this.sClientVersionId, 4);
        }

        _os.write(this.bTest, 5);
        if (null != this.vGiftListData) {
            _os.write((byte[])this.vGiftListData, 6);
        }

    }

    /**
     * The parcel holds the complete JCE encoding as one byte array, not individual fields.
     */
    public void writeToParcel(Parcel dest, int flags) {
        JceOutputStream _os = new JceOutputStream();
        this.writeTo(_os);
        dest.writeByteArray(_os.toByteArray());
    }

    public static final Creator<HuyaVirtualInitData> CREATOR = new Creator<HuyaVirtualInitData>() {
        // Decodes into a fresh default instance, so absent booleans stay true and an absent long
        // stays 0.
        public HuyaVirtualInitData createFromParcel(Parcel source) {
            byte[] buffer = source.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(buffer);
            HuyaVirtualInitData _jce = new HuyaVirtualInitData();
            _jce.readFrom(_is);
            return _jce;
        }

        public HuyaVirtualInitData[] newArray(int size) {
            return new HuyaVirtualInitData[size];
        }
    };
}
