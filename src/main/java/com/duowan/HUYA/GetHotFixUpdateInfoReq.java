/*
 * Holds four values, a UserId, two strings and an int, and converts them to and from the JCE
 * tagged binary format. writeTo emits them under tags 0 to 3 in ascending order, and readFrom
 * reads the same tags back, each as optional. Null object and string fields are left out on write,
 * while iTinkerId is written every time. The static cache_tId is used only while decoding, and
 * display renders the same four fields as text.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class GetHotFixUpdateInfoReq extends JceStruct implements Cloneable {

    /**
     * Template instance handed to the stream's read so it knows which struct type to decode at tag
     * 0. It is created lazily on the first readFrom and shared by every instance of this class.
     */
    static UserId cache_tId;

    public UserId tId = null;

    public java.lang.String sSystemMobileInfo = "";

    public java.lang.String sMd5 = "";

    public int iTinkerId = 0;

    public String className() {
        return "HUYA.GetHotFixUpdateInfoReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetHotFixUpdateInfoReq";
    }

    /**
     * Runs the field initialisers through the setters, so a new instance starts with a null tId,
     * empty strings and 0.
     */
    public GetHotFixUpdateInfoReq() {
        this.setTId(this.tId);
        this.setSSystemMobileInfo(this.sSystemMobileInfo);
        this.setSMd5(this.sMd5);
        this.setITinkerId(this.iTinkerId);
    }

    public GetHotFixUpdateInfoReq(UserId tId, java.lang.String sSystemMobileInfo, java.lang.String sMd5, int iTinkerId) {
        this.setTId(tId);
        this.setSSystemMobileInfo(sSystemMobileInfo);
        this.setSMd5(sMd5);
        this.setITinkerId(iTinkerId);
    }

    public UserId getTId() {
        return this.tId;
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    public java.lang.String getSSystemMobileInfo() {
        return this.sSystemMobileInfo;
    }

    public void setSSystemMobileInfo(java.lang.String sSystemMobileInfo) {
        this.sSystemMobileInfo = sSystemMobileInfo;
    }

    public java.lang.String getSMd5() {
        return this.sMd5;
    }

    public void setSMd5(java.lang.String sMd5) {
        this.sMd5 = sMd5;
    }

    public int getITinkerId() {
        return this.iTinkerId;
    }

    public void setITinkerId(int iTinkerId) {
        this.iTinkerId = iTinkerId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        GetHotFixUpdateInfoReq t = (GetHotFixUpdateInfoReq) o;
        // Every one of the four fields must match under JceUtil.equals for two requests to be
        // equal.
        return (JceUtil.equals(this.tId, t.tId) && JceUtil.equals(this.sSystemMobileInfo, t.sSystemMobileInfo)
                && JceUtil.equals(this.sMd5, t.sMd5) && JceUtil.equals(this.iTinkerId, t.iTinkerId));
    }

    @Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    @Override
    public java.lang.Object clone() {
        java.lang.Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert (false);
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // A null tId writes nothing for tag 0, and readFrom treats that tag as optional.
        if (null != this.tId) {
            _os.write(this.tId, 0);
        }
        if (null != this.sSystemMobileInfo) {
            _os.write(this.sSystemMobileInfo, 1);
        }
        if (null != this.sMd5) {
            _os.write(this.sMd5, 2);
        }
        // The int has no null case, so tag 3 is present in every encoding, 0 included.
        _os.write(this.iTinkerId, 3);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        if (null == cache_tId) {
            cache_tId = new UserId();
        }
        // Passing false marks tag 0 as optional, so a stream without it does not fail here. The
        // decoded struct is cast back to UserId.
        this.setTId((UserId) _is.read(cache_tId, 0, false));

        this.setSSystemMobileInfo(_is.readString(1, false));

        this.setSMd5(_is.readString(2, false));

        // The current iTinkerId, which is 0 on a fresh instance, is passed as the fallback for
        // when tag 3 is absent.
        this.setITinkerId(_is.read(this.iTinkerId, 3, false));
    }

    @Override
    public void display(java.lang.StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.tId, "tId");
        _ds.display(this.sSystemMobileInfo, "sSystemMobileInfo");
        _ds.display(this.sMd5, "sMd5");
        _ds.display(this.iTinkerId, "iTinkerId");
    }
}
