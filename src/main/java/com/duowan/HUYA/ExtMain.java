/*
 * Holds one extension record and converts it to and from the Jce tagged binary format. writeTo
 * emits each field under a fixed tag from 0 to 9, and readFrom reads the same tags back through
 * the setters. The nested ExtVersion at tag 7 and ExtMainInspection at tag 9 go through their own
 * writeTo and readFrom, so the tag numbers here and in those classes must match whatever decodes
 * the bytes. Reading uses two static prototype objects that all instances share, and they are
 * created on the first read. equals and display cover the ten fields in tag order.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class ExtMain extends JceStruct implements Cloneable
{
    /**
     * extUuid：扩展uuid
     */
    public String extUuid = "";

    /**
     * extName：扩展名称
     */
    public String extName = "";

    /**
     * extFrontDomain：扩展前端域名
     */
    public String extFrontDomain = "";

    /**
     * extVersionId：扩展版本id
     */
    public long extVersionId = 0L;

    /**
     * extVersion：扩展版本号
     */
    public String extVersion = "";

    /**
     * extVersionType：扩展类型
     */
    public int extVersionType = 0;

    /**
     * authorAppId：开发者账号
     */
    public String authorAppId = "";

    /**
     * extVersionDetail：扩展版本详情
     */
    public ExtVersion extVersionDetail = null;

    /**
     * extStatus：扩展状态
     */
    public int extStatus = 0;

    /**
     * inspection：巡检信息
     */
    public ExtMainInspection inspection = null;


    /**
     * Passes each field's initializer value back through its setter, so the state does not change:
     * strings stay empty, numbers stay zero and both nested structs stay null.
     */
    public ExtMain()
    {
        setExtUuid(this.extUuid);
        setExtName(this.extName);
        setExtFrontDomain(this.extFrontDomain);
        setExtVersionId(this.extVersionId);
        setExtVersion(this.extVersion);
        setExtVersionType(this.extVersionType);
        setAuthorAppId(this.authorAppId);
        setExtVersionDetail(this.extVersionDetail);
        setExtStatus(this.extStatus);
        setInspection(this.inspection);
    }

    /**
     * Assigns all ten values as given, with no checks. A null string or struct is kept, and
     * writeTo later leaves it out.
     */
    public ExtMain(String extUuid, String extName, String extFrontDomain, long extVersionId, String extVersion, int extVersionType, String authorAppId, ExtVersion extVersionDetail, int extStatus, ExtMainInspection inspection)
    {
        this.setExtUuid(extUuid);
        this.setExtName(extName);
        this.setExtFrontDomain(extFrontDomain);
        this.setExtVersionId(extVersionId);
        this.setExtVersion(extVersion);
        this.setExtVersionType(extVersionType);
        this.setAuthorAppId(authorAppId);
        this.setExtVersionDetail(extVersionDetail);
        this.setExtStatus(extStatus);
        this.setInspection(inspection);
    }

    public String className()
    {
        return "HUYA.ExtMain";
    }

    public String fullClassName()
    {
        return "com.duowan.HUYA.ExtMain";
    }

    public String getExtUuid()
    {
        return this.extUuid;
    }

    public void setExtUuid(String extUuid)
    {
        this.extUuid = extUuid;
    }

    public String getExtName()
    {
        return this.extName;
    }

    public void setExtName(String extName)
    {
        this.extName = extName;
    }

    public String getExtFrontDomain()
    {
        return this.extFrontDomain;
    }

    public void setExtFrontDomain(String extFrontDomain)
    {
        this.extFrontDomain = extFrontDomain;
    }

    public long getExtVersionId()
    {
        return this.extVersionId;
    }

    public void setExtVersionId(long extVersionId)
    {
        this.extVersionId = extVersionId;
    }

    public String getExtVersion()
    {
        return this.extVersion;
    }

    public void setExtVersion(String extVersion)
    {
        this.extVersion = extVersion;
    }

    public int getExtVersionType()
    {
        return this.extVersionType;
    }

    public void setExtVersionType(int extVersionType)
    {
        this.extVersionType = extVersionType;
    }

    public String getAuthorAppId()
    {
        return this.authorAppId;
    }

    public void setAuthorAppId(String authorAppId)
    {
        this.authorAppId = authorAppId;
    }

    public ExtVersion getExtVersionDetail()
    {
        return this.extVersionDetail;
    }

    public void setExtVersionDetail(ExtVersion extVersionDetail)
    {
        this.extVersionDetail = extVersionDetail;
    }

    public int getExtStatus()
    {
        return this.extStatus;
    }

    public void setExtStatus(int extStatus)
    {
        this.extStatus = extStatus;
    }

    public ExtMainInspection getInspection()
    {
        return this.inspection;
    }

    public void setInspection(ExtMainInspection inspection)
    {
        this.inspection = inspection;
    }

    /**
     * Only an object of exactly the same class with all ten fields matching is equal. The nested
     * version and inspection are compared through JceUtil.equals, so their own equals methods
     * decide that part of the result.
     */
    public boolean equals(Object o)
    {
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        if (getClass() != o.getClass()) {
            return false;
        }

        ExtMain other = (ExtMain) o;

        return (JceUtil.equals(this.extUuid, other.extUuid)) && (JceUtil.equals(this.extName, other.extName)) && (JceUtil.equals(this.extFrontDomain, other.extFrontDomain)) && (JceUtil.equals(this.extVersionId, other.extVersionId)) && (JceUtil.equals(this.extVersion, other.extVersion)) && (JceUtil.equals(this.extVersionType, other.extVersionType)) && (JceUtil.equals(this.authorAppId, other.authorAppId)) && (JceUtil.equals(this.extVersionDetail, other.extVersionDetail)) && (JceUtil.equals(this.extStatus, other.extStatus)) && (JceUtil.equals(this.inspection, other.inspection));
    }

    public int hashCode()
    {
        try
        {
            throw new Exception("Need define key first!");
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
        return 0;
    }

    /**
     * Object.clone makes a shallow copy, so the clone and the original share the same ExtVersion
     * and ExtMainInspection objects. A change to a nested field made through one of them shows in
     * the other.
     */
    public Object clone()
    {
        Object o = null;
        try
        {
            o = super.clone();
        }
        catch(CloneNotSupportedException ex)
        {
            assert false; // impossible
        }
        return o;
    }

    /**
     * Fields are written in tag order. Strings and nested structs are skipped when null, so their
     * tag is absent, but the long and int fields are always written. For example, with extName set
     * to null and every other field at its default, the output carries tags 0, 2, 3, 4, 5, 6 and
     * 8, and tags 1, 7 and 9 are missing.
     */
    public void writeTo(JceOutputStream _os)
    {
        if (this.extUuid != null) {
            _os.write(this.extUuid, 0);
        }

        if (this.extName != null) {
            _os.write(this.extName, 1);
        }

        if (this.extFrontDomain != null) {
            _os.write(this.extFrontDomain, 2);
        }
        _os.write(this.extVersionId, 3);
        if (this.extVersion != null) {
            _os.write(this.extVersion, 4);
        }
        _os.write(this.extVersionType, 5);

        if (this.authorAppId != null) {
            _os.write(this.authorAppId, 6);
        }

        if (this.extVersionDetail != null) {
            _os.write(this.extVersionDetail, 7);
        }
        _os.write(this.extStatus, 8);

        if (this.inspection != null) {
            _os.write(this.inspection, 9);
        }
    }

    /**
     * The false flag marks every tag as optional. For the number fields the current value is
     * passed in as the fallback, and each result is stored through its setter.
     */
    public void readFrom(JceInputStream _is)
    {
        this.setExtUuid(_is.readString(0, false));

        this.setExtName(_is.readString(1, false));

        this.setExtFrontDomain(_is.readString(2, false));

        this.setExtVersionId(_is.read(this.extVersionId, 3, false));

        this.setExtVersion(_is.readString(4, false));

        this.setExtVersionType(_is.read(this.extVersionType, 5, false));

        this.setAuthorAppId(_is.readString(6, false));

        // Tag 7 is read against a static prototype that is built once and then shared by all
        // ExtMain objects. It tells the stream which struct type to decode.
        if (cache_extVersionDetail == null) {
            cache_extVersionDetail = new ExtVersion();
        }
        this.setExtVersionDetail((ExtVersion) _is.read(cache_extVersionDetail, 7, false));

        this.setExtStatus(_is.read(this.extStatus, 8, false));

        // The inspection at tag 9 uses the same prototype pattern with its own static instance.
        if (cache_inspection == null) {
            cache_inspection = new ExtMainInspection();
        }
        this.setInspection((ExtMainInspection) _is.read(cache_inspection, 9, false));
    }

    /**
     * Appends each field with its name to the builder at the given indent level, in tag order, and
     * passes the nested structs to the displayer as well.
     */
    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.extUuid, "extUuid");
        _ds.display(this.extName, "extName");
        _ds.display(this.extFrontDomain, "extFrontDomain");
        _ds.display(this.extVersionId, "extVersionId");
        _ds.display(this.extVersion, "extVersion");
        _ds.display(this.extVersionType, "extVersionType");
        _ds.display(this.authorAppId, "authorAppId");
        _ds.display(this.extVersionDetail, "extVersionDetail");
        _ds.display(this.extStatus, "extStatus");
        _ds.display(this.inspection, "inspection");
    }

    /**
     * Type templates used only by readFrom, which stay null until the first read.
     */
    static ExtVersion cache_extVersionDetail = null;
    static ExtMainInspection cache_inspection = null;
}
