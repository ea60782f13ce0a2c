/*
 * Response struct for an update check, with eleven fields at tags 0 to 10. writeTo always emits
 * the six int fields and writes each of the five strings only when it is non-null. readFrom reads
 * the strings with readString and the ints with their current value as fallback. display prints
 * all eleven in tag order. The struct also implements Serializable, and three getters expose the
 * version, the notes and sMd5.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

import java.io.Serializable;

/**
 * The server's answer to an update check: the new version, its notes, package url and
 * checksums, and how the update is offered. Fields are matched by tag number, in the order they
 * are declared.
 */
public class GetMobileUpdateInfoRsp extends JceStruct implements Cloneable, Serializable {
    public String sNewVersion = "";
    public String sInfo = "";
    public String sAppUrl = "";
    /**
     * Distinct from sFileMd5, which has its own tag, 10; keep the two apart when reading or
     * writing.
     */
    public String sMd5 = "";
    /**
     * The six ints that follow take tags 4 to 9 in declaration order, and each is written even
     * when it is 0.
     */
    public int iIsUpdate = 0;
    public int iIsUpdateType = 0;
    public int iIsSilenceDown = 0;
    public int iRuleId = 0;
    public int iTipType = 0;
    public int iVersionCode = 0;
    public String sFileMd5 = "";

    public GetMobileUpdateInfoRsp() {
    }

    public String className() {
        return "HUYA.GetMobileUpdateInfoRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetMobileUpdateInfoRsp";
    }

    public String getSNewVersion() {
        return sNewVersion;
    }

    public String getSInfo() {
        return sInfo;
    }

    public String getSMd5() {
        return sMd5;
    }

    /**
     * Writes follow tag numbers 0 to 10. A new field would take the next free tag, 11, in both
     * writeTo and readFrom.
     */
    public void writeTo(JceOutputStream _os) {
        if (null != sNewVersion) {
            _os.write(sNewVersion, 0);
        }
        if (null != sInfo) {
            _os.write(sInfo, 1);
        }
        if (null != sAppUrl) {
            _os.write(sAppUrl, 2);
        }
        if (null != sMd5) {
            _os.write(sMd5, 3);
        }
        _os.write(iIsUpdate, 4);
        _os.write(iIsUpdateType, 5);
        _os.write(iIsSilenceDown, 6);
        _os.write(iRuleId, 7);
        _os.write(iTipType, 8);
        _os.write(iVersionCode, 9);
        if (null != sFileMd5) {
            _os.write(sFileMd5, 10);
        }
    }

    public void readFrom(JceInputStream _is) {
        // readString takes no fallback, so whatever it returns for a missing tag replaces the
        // default empty string.
        sNewVersion = _is.readString(0, false);
        sInfo = _is.readString(1, false);
        sAppUrl = _is.readString(2, false);
        sMd5 = _is.readString(3, false);
        // Each int read passes the current value, so an absent tag leaves the field at 0 on a
        // fresh instance.
        iIsUpdate = _is.read(iIsUpdate, 4, false);
        iIsUpdateType = _is.read(iIsUpdateType, 5, false);
        iIsSilenceDown = _is.read(iIsSilenceDown, 6, false);
        iRuleId = _is.read(iRuleId, 7, false);
        iTipType = _is.read(iTipType, 8, false);
        iVersionCode = _is.read(iVersionCode, 9, false);
        sFileMd5 = _is.readString(10, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(sNewVersion, "sNewVersion");
        _ds.display(sInfo, "sInfo");
        _ds.display(sAppUrl, "sAppUrl");
        _ds.display(sMd5, "sMd5");
        _ds.display(iIsUpdate, "iIsUpdate");
        _ds.display(iIsUpdateType, "iIsUpdateType");
        _ds.display(iIsSilenceDown, "iIsSilenceDown");
        _ds.display(iRuleId, "iRuleId");
        _ds.display(iTipType, "iTipType");
        _ds.display(iVersionCode, "iVersionCode");
        _ds.display(sFileMd5, "sFileMd5");
    }
}
