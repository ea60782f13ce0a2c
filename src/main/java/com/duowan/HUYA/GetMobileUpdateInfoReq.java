/*
 * Request struct for an update check, with tId at tag 0, a device info string at tag 1 and an md5
 * at tag 2. Setters fill the fields, and writeTo writes each one only when it is non-null.
 * readFrom reads them back by tag: the UserId through a shared template and both strings through
 * readString.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

/**
 * Asks the server whether a newer app package exists for this device. Fields are matched by tag
 * number, in the order they are declared.
 */
public class GetMobileUpdateInfoReq extends JceStruct implements Cloneable {
    public UserId tId = null;
    public String sSystemMobileInfo = "";
    public String sMd5 = "";
    /**
     * Type template for decoding tag 0, created on the first readFrom and shared by every
     * instance.
     */
    static UserId cache_tId;

    public GetMobileUpdateInfoReq() {
    }

    public String className() {
        return "HUYA.GetMobileUpdateInfoReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetMobileUpdateInfoReq";
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    public void setSSystemMobileInfo(String sSystemMobileInfo) {
        this.sSystemMobileInfo = sSystemMobileInfo;
    }

    public void setSMd5(String sMd5) {
        this.sMd5 = sMd5;
    }

    public void writeTo(JceOutputStream _os) {
        // Each field is checked for null separately, so any subset of the three tags may be
        // missing from the output.
        if (null != tId) {
            _os.write(tId, 0);
        }
        if (null != sSystemMobileInfo) {
            _os.write(sSystemMobileInfo, 1);
        }
        if (null != sMd5) {
            _os.write(sMd5, 2);
        }
    }

    public void readFrom(JceInputStream _is) {
        if (null == cache_tId) {
            cache_tId = new UserId();
        }
        tId = (UserId) _is.read(cache_tId, 0, false);
        // Unlike read, readString takes no fallback value, so the field's prior value plays no
        // part in the result.
        sSystemMobileInfo = _is.readString(1, false);
        sMd5 = _is.readString(2, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(tId, "tId");
        _ds.display(sSystemMobileInfo, "sSystemMobileInfo");
        _ds.display(sMd5, "sMd5");
    }
}
