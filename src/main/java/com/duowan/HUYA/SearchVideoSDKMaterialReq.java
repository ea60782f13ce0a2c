/*
 * Holds a request made of a UserId, a long package id, an int material type and a keyword string,
 * and converts it to and from JCE tagged bytes under tags 0 to 3. Both constructors and readFrom
 * assign the fields through the public setters, so a change to a setter affects construction and
 * decoding alike. Parcels carry the JCE encoding as one byte array via writeToParcel and CREATOR.
 * equals and hashCode cover all four fields.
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

public class SearchVideoSDKMaterialReq extends JceStruct implements Cloneable, Parcelable {
    public UserId tId = null;
    public long lPkgId = 0;
    public int iMaterialType = 0;
    public String sKeyword = "";

    @Override
    public int describeContents() {
        return 0;
    }

    public SearchVideoSDKMaterialReq() {
        // Passes each field's initializer value back through its setter, so the defaults null, 0,
        // 0 and the empty keyword are kept.
        setTId(this.tId);
        setLPkgId(this.lPkgId);
        setIMaterialType(this.iMaterialType);
        setSKeyword(this.sKeyword);
    }

    public String className() {
        return "HUYA.SearchVideoSDKMaterialReq";
    }

    public static final Creator<SearchVideoSDKMaterialReq> CREATOR = new Creator<SearchVideoSDKMaterialReq>() {
        @Override
        public SearchVideoSDKMaterialReq createFromParcel(Parcel p) {
            byte[] pk = p.createByteArray();
            JceInputStream bis = new JceInputStream();
            bis.warp(pk);
            // readFrom fills this new instance, and the numeric fields keep the constructor's
            // zeros when their optional tags are absent.
            SearchVideoSDKMaterialReq result = new SearchVideoSDKMaterialReq();
            result.readFrom(bis);
            return result;
        }

        @Override
        public SearchVideoSDKMaterialReq[] newArray(int size) {
            return new SearchVideoSDKMaterialReq[size];
        }
    };

    public SearchVideoSDKMaterialReq(UserId tId, long lPkgId, int iMaterialType, String sKeyword) {
        setTId(tId);
        setLPkgId(lPkgId);
        setIMaterialType(iMaterialType);
        setSKeyword(sKeyword);
    }

    @Override
    public void writeToParcel(Parcel p, int flags) {
        JceOutputStream bos = new JceOutputStream();
        writeTo(bos);
        p.writeByteArray(bos.toByteArray());
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(tId, "tId");
        _ds.display(lPkgId, "lPkgId");
        _ds.display(iMaterialType, "iMaterialType");
        _ds.display(sKeyword, "sKeyword");
    }

    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        SearchVideoSDKMaterialReq other = (SearchVideoSDKMaterialReq) o;
        return
                JceUtil.equals(tId, other.tId) &&
                        JceUtil.equals(lPkgId, other.lPkgId) &&
                        JceUtil.equals(iMaterialType, other.iMaterialType) &&
                        JceUtil.equals(sKeyword, other.sKeyword);
    }

    public String fullClassName() {
        return "com.duowan.HUYA.SearchVideoSDKMaterialReq";
    }

    public int getIMaterialType() {
        return this.iMaterialType;
    }

    public long getLPkgId() {
        return this.lPkgId;
    }

    public String getSKeyword() {
        return this.sKeyword;
    }

    public UserId getTId() {
        return this.tId;
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{
                JceUtil.hashCode(tId),
                JceUtil.hashCode(lPkgId),
                JceUtil.hashCode(iMaterialType),
                JceUtil.hashCode(sKeyword)
        });
    }

    /**
     * Shared by every instance and created lazily on the first readFrom; it is handed to the
     * stream as the prototype that tells it to decode a UserId at tag 0.
     */
    static UserId cache_tId;

    public void readFrom(JceInputStream _ds) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        // Decoded values go through the setters in tag order 0 to 3, matching the order writeTo
        // uses.
        setTId((UserId) _ds.read(cache_tId, 0, false));
        setLPkgId(_ds.read(this.lPkgId, 1, false));
        setIMaterialType(_ds.read(this.iMaterialType, 2, false));
        setSKeyword(_ds.readString(3, false));
    }

    public void setIMaterialType(int iMaterialType) {
        this.iMaterialType = iMaterialType;
    }

    public void setLPkgId(long lPkgId) {
        this.lPkgId = lPkgId;
    }

    public void setSKeyword(String sKeyword) {
        this.sKeyword = sKeyword;
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    public void writeTo(JceOutputStream _os) {
        // A null tId or sKeyword is left out of the output, so those tags are absent on the next
        // read; the two numbers are always written.
        if (null != tId) {
            _os.write(tId, 0);
        }
        _os.write(lPkgId, 1);
        _os.write(iMaterialType, 2);
        if (null != sKeyword) {
            _os.write(sKeyword, 3);
        }
    }

    public Object clone() {
        try {
            // Shallow copy: the clone and the original share the same UserId object, so changing a
            // field inside tId shows in both.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }
}
