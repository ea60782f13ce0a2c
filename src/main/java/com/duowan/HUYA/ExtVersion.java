/*
 * Describes one version of an extension and converts it to and from the Jce tagged format, using
 * tags 0 to 18 in declaration order. ExtMain writes this struct at its tag 7, and it in turn nests
 * a list of ExtComEndpoint structs at tag 16. writeTo and readFrom must use the same tag for each
 * field. readFrom decodes the list against a static prototype list with one element, shared by all
 * instances. The constructors, equals and display walk the nineteen fields in that same order.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * 扩展对象
 */
public final class ExtVersion extends JceStruct implements Cloneable
{
    /**
     * extVersionId：扩展版本id
     */
    public int extVersionId = 0;

    /**
     * extName：扩展名称
     */
    public String extName = "";

    /**
     * extAuthorName：作者名称
     */
    public String extAuthorName = "";

    /**
     * extVersion：扩展版本号
     */
    public String extVersion = "";

    /**
     * extVersionType：扩展类型
     */
    public int extVersionType = 0;

    /**
     * extVersionAudit：审核状态
     */
    public int extVersionAudit = 0;

    /**
     * extVersionDisable：扩展版本禁用状态
     */
    public int extVersionDisable = 0;

    /**
     * extIsEbs：是否ebs接口
     */
    public int extIsEbs = 0;

    /**
     * extEbsDomain：ebs地址
     */
    public String extEbsDomain = "";

    /**
     * Written and read at tag 9. Like the other strings it starts empty, and it is left out of the
     * output only when set to null.
     */
    public String extTestUri = "";

    /**
     * Written and read at tag 10, and follows the same null rule as the other strings.
     */
    public String extResourceUrl = "";

    /**
     * extBuildUrl：打包地址
     */
    public String extBuildUrl = "";

    /**
     * extLogo：扩展logo
     */
    public String extLogo = "";

    /**
     * extIcon：扩展图标
     */
    public String extIcon = "";

    /**
     * extBrief：扩展简介
     */
    public String extBrief = "";

    /**
     * extDesc：扩展描述
     */
    public String extDesc = "";

    /**
     * The list of endpoint structs at tag 16. Unlike the strings it starts as null, so a fresh
     * ExtVersion writes nothing at this tag until a list is set.
     */
    public ArrayList<ExtComEndpoint> extEndpoints = null;

    /**
     * extSdkVersion：sdk版本
     */
    public String extSdkVersion = "";

    /**
     * extVersionOnline：扩展在线状态
     */
    public int extVersionOnline = 0;


    /**
     * Feeds each field's initializer back through its setter, so the result holds empty strings,
     * zero ints and a null endpoint list.
     */
    public ExtVersion()
    {
        setExtVersionId(this.extVersionId);
        setExtName(this.extName);
        setExtAuthorName(this.extAuthorName);
        setExtVersion(this.extVersion);
        setExtVersionType(this.extVersionType);
        setExtVersionAudit(this.extVersionAudit);
        setExtVersionDisable(this.extVersionDisable);
        setExtIsEbs(this.extIsEbs);
        setExtEbsDomain(this.extEbsDomain);
        setExtTestUri(this.extTestUri);
        setExtResourceUrl(this.extResourceUrl);
        setExtBuildUrl(this.extBuildUrl);
        setExtLogo(this.extLogo);
        setExtIcon(this.extIcon);
        setExtBrief(this.extBrief);
        setExtDesc(this.extDesc);
        setExtEndpoints(this.extEndpoints);
        setExtSdkVersion(this.extSdkVersion);
        setExtVersionOnline(this.extVersionOnline);
    }

    /**
     * Parameters follow tag order from 0 to 18 and are assigned as given. The endpoint list is
     * stored by reference, so later changes to the caller's list also appear here.
     */
    public ExtVersion(int extVersionId, String extName, String extAuthorName, String extVersion, int extVersionType, int extVersionAudit, int extVersionDisable, int extIsEbs, String extEbsDomain, String extTestUri, String extResourceUrl, String extBuildUrl, String extLogo, String extIcon, String extBrief, String extDesc, ArrayList<ExtComEndpoint> extEndpoints, String extSdkVersion, int extVersionOnline)
    {
        this.setExtVersionId(extVersionId);
        this.setExtName(extName);
        this.setExtAuthorName(extAuthorName);
        this.setExtVersion(extVersion);
        this.setExtVersionType(extVersionType);
        this.setExtVersionAudit(extVersionAudit);
        this.setExtVersionDisable(extVersionDisable);
        this.setExtIsEbs(extIsEbs);
        this.setExtEbsDomain(extEbsDomain);
        this.setExtTestUri(extTestUri);
        this.setExtResourceUrl(extResourceUrl);
        this.setExtBuildUrl(extBuildUrl);
        this.setExtLogo(extLogo);
        this.setExtIcon(extIcon);
        this.setExtBrief(extBrief);
        this.setExtDesc(extDesc);
        this.setExtEndpoints(extEndpoints);
        this.setExtSdkVersion(extSdkVersion);
        this.setExtVersionOnline(extVersionOnline);
    }

    public String className()
    {
        return "HUYA.ExtVersion";
    }

    public String fullClassName()
    {
        return "com.duowan.HUYA.ExtVersion";
    }

    public int getExtVersionId()
    {
        return this.extVersionId;
    }

    public void setExtVersionId(int extVersionId)
    {
        this.extVersionId = extVersionId;
    }

    public String getExtName()
    {
        return this.extName;
    }

    public void setExtName(String extName)
    {
        this.extName = extName;
    }

    public String getExtAuthorName()
    {
        return this.extAuthorName;
    }

    public void setExtAuthorName(String extAuthorName)
    {
        this.extAuthorName = extAuthorName;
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

    public int getExtVersionAudit()
    {
        return this.extVersionAudit;
    }

    public void setExtVersionAudit(int extVersionAudit)
    {
        this.extVersionAudit = extVersionAudit;
    }

    public int getExtVersionDisable()
    {
        return this.extVersionDisable;
    }

    public void setExtVersionDisable(int extVersionDisable)
    {
        this.extVersionDisable = extVersionDisable;
    }

    public int getExtIsEbs()
    {
        return this.extIsEbs;
    }

    public void setExtIsEbs(int extIsEbs)
    {
        this.extIsEbs = extIsEbs;
    }

    public String getExtEbsDomain()
    {
        return this.extEbsDomain;
    }

    public void setExtEbsDomain(String extEbsDomain)
    {
        this.extEbsDomain = extEbsDomain;
    }

    public String getExtTestUri()
    {
        return this.extTestUri;
    }

    public void setExtTestUri(String extTestUri)
    {
        this.extTestUri = extTestUri;
    }

    public String getExtResourceUrl()
    {
        return this.extResourceUrl;
    }

    public void setExtResourceUrl(String extResourceUrl)
    {
        this.extResourceUrl = extResourceUrl;
    }

    public String getExtBuildUrl()
    {
        return this.extBuildUrl;
    }

    public void setExtBuildUrl(String extBuildUrl)
    {
        this.extBuildUrl = extBuildUrl;
    }

    public String getExtLogo()
    {
        return this.extLogo;
    }

    public void setExtLogo(String extLogo)
    {
        this.extLogo = extLogo;
    }

    public String getExtIcon()
    {
        return this.extIcon;
    }

    public void setExtIcon(String extIcon)
    {
        this.extIcon = extIcon;
    }

    public String getExtBrief()
    {
        return this.extBrief;
    }

    public void setExtBrief(String extBrief)
    {
        this.extBrief = extBrief;
    }

    public String getExtDesc()
    {
        return this.extDesc;
    }

    public void setExtDesc(String extDesc)
    {
        this.extDesc = extDesc;
    }

    public ArrayList<ExtComEndpoint> getExtEndpoints()
    {
        return this.extEndpoints;
    }

    public void setExtEndpoints(ArrayList<ExtComEndpoint> extEndpoints)
    {
        this.extEndpoints = extEndpoints;
    }

    public String getExtSdkVersion()
    {
        return this.extSdkVersion;
    }

    public void setExtSdkVersion(String extSdkVersion)
    {
        this.extSdkVersion = extSdkVersion;
    }

    public int getExtVersionOnline()
    {
        return this.extVersionOnline;
    }

    public void setExtVersionOnline(int extVersionOnline)
    {
        this.extVersionOnline = extVersionOnline;
    }

    /**
     * Only the exact same class with all nineteen fields matching is equal. The endpoint list goes
     * through JceUtil.equals, so the list and its ExtComEndpoint elements decide that part.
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

        ExtVersion other = (ExtVersion) o;

        return (JceUtil.equals(this.extVersionId, other.extVersionId)) && (JceUtil.equals(this.extName, other.extName)) && (JceUtil.equals(this.extAuthorName, other.extAuthorName)) && (JceUtil.equals(this.extVersion, other.extVersion)) && (JceUtil.equals(this.extVersionType, other.extVersionType)) && (JceUtil.equals(this.extVersionAudit, other.extVersionAudit)) && (JceUtil.equals(this.extVersionDisable, other.extVersionDisable)) && (JceUtil.equals(this.extIsEbs, other.extIsEbs)) && (JceUtil.equals(this.extEbsDomain, other.extEbsDomain)) && (JceUtil.equals(this.extTestUri, other.extTestUri)) && (JceUtil.equals(this.extResourceUrl, other.extResourceUrl)) && (JceUtil.equals(this.extBuildUrl, other.extBuildUrl)) && (JceUtil.equals(this.extLogo, other.extLogo)) && (JceUtil.equals(this.extIcon, other.extIcon)) && (JceUtil.equals(this.extBrief, other.extBrief)) && (JceUtil.equals(this.extDesc, other.extDesc)) && (JceUtil.equals(this.extEndpoints, other.extEndpoints)) && (JceUtil.equals(this.extSdkVersion, other.extSdkVersion)) && (JceUtil.equals(this.extVersionOnline, other.extVersionOnline));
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
     * Object.clone makes a shallow copy, so the clone and the original share one endpoint list
     * object. Adding or changing endpoints through either one shows in both.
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
     * Writes tags 0 to 18 in order. The six int fields are always written, while strings and the
     * list are skipped when null. A default instance therefore emits every tag except 16, because
     * extEndpoints is the only field that starts as null.
     */
    public void writeTo(JceOutputStream _os)
    {
        _os.write(this.extVersionId, 0);

        if (this.extName != null) {
            _os.write(this.extName, 1);
        }

        if (this.extAuthorName != null) {
            _os.write(this.extAuthorName, 2);
        }

        if (this.extVersion != null) {
            _os.write(this.extVersion, 3);
        }
        _os.write(this.extVersionType, 4);
        _os.write(this.extVersionAudit, 5);
        _os.write(this.extVersionDisable, 6);
        _os.write(this.extIsEbs, 7);

        if (this.extEbsDomain != null) {
            _os.write(this.extEbsDomain, 8);
        }

        if (this.extTestUri != null) {
            _os.write(this.extTestUri, 9);
        }

        if (this.extResourceUrl != null) {
            _os.write(this.extResourceUrl, 10);
        }

        if (this.extBuildUrl != null) {
            _os.write(this.extBuildUrl, 11);
        }

        if (this.extLogo != null) {
            _os.write(this.extLogo, 12);
        }

        if (this.extIcon != null) {
            _os.write(this.extIcon, 13);
        }

        if (this.extBrief != null) {
            _os.write(this.extBrief, 14);
        }

        if (this.extDesc != null) {
            _os.write(this.extDesc, 15);
        }

        // An empty ArrayList is still non-null, so it is written at tag 16. Only a null list
        // leaves the tag out.
        if (this.extEndpoints != null) {
            _os.write(this.extEndpoints, 16);
        }

        if (this.extSdkVersion != null) {
            _os.write(this.extSdkVersion, 17);
        }
        _os.write(this.extVersionOnline, 18);
    }

    /**
     * Reads all nineteen tags as optional. Each int read takes the current field value as its
     * fallback, so on a fresh instance a missing int tag gives 0. Every result passes through its
     * setter.
     */
    public void readFrom(JceInputStream _is)
    {
        this.setExtVersionId(_is.read(this.extVersionId, 0, false));

        this.setExtName(_is.readString(1, false));

        this.setExtAuthorName(_is.readString(2, false));

        this.setExtVersion(_is.readString(3, false));

        this.setExtVersionType(_is.read(this.extVersionType, 4, false));

        this.setExtVersionAudit(_is.read(this.extVersionAudit, 5, false));

        this.setExtVersionDisable(_is.read(this.extVersionDisable, 6, false));

        this.setExtIsEbs(_is.read(this.extIsEbs, 7, false));

        this.setExtEbsDomain(_is.readString(8, false));

        this.setExtTestUri(_is.readString(9, false));

        this.setExtResourceUrl(_is.readString(10, false));

        this.setExtBuildUrl(_is.readString(11, false));

        this.setExtLogo(_is.readString(12, false));

        this.setExtIcon(_is.readString(13, false));

        this.setExtBrief(_is.readString(14, false));

        this.setExtDesc(_is.readString(15, false));

        // The list at tag 16 is decoded against a static prototype list holding one blank
        // ExtComEndpoint. It is built on the first read and shared by every ExtVersion, and its
        // single element tells the stream what type the list items have.
        if (cache_extEndpoints == null) {
            cache_extEndpoints = new ArrayList<ExtComEndpoint>();
            ExtComEndpoint _tmp_e = new ExtComEndpoint();
            cache_extEndpoints.add(_tmp_e);
        }
        // The stream returns a plain Object, so the result is cast back to the endpoint list type
        // without a compile-time check on the element type.
        this.setExtEndpoints((ArrayList<ExtComEndpoint>) _is.read(cache_extEndpoints, 16, false));

        this.setExtSdkVersion(_is.readString(17, false));

        this.setExtVersionOnline(_is.read(this.extVersionOnline, 18, false));
    }

    /**
     * Appends the nineteen fields in tag order, each labelled with its name, at the given indent
     * level. The endpoint list is handed to the displayer as a whole.
     */
    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.extVersionId, "extVersionId");
        _ds.display(this.extName, "extName");
        _ds.display(this.extAuthorName, "extAuthorName");
        _ds.display(this.extVersion, "extVersion");
        _ds.display(this.extVersionType, "extVersionType");
        _ds.display(this.extVersionAudit, "extVersionAudit");
        _ds.display(this.extVersionDisable, "extVersionDisable");
        _ds.display(this.extIsEbs, "extIsEbs");
        _ds.display(this.extEbsDomain, "extEbsDomain");
        _ds.display(this.extTestUri, "extTestUri");
        _ds.display(this.extResourceUrl, "extResourceUrl");
        _ds.display(this.extBuildUrl, "extBuildUrl");
        _ds.display(this.extLogo, "extLogo");
        _ds.display(this.extIcon, "extIcon");
        _ds.display(this.extBrief, "extBrief");
        _ds.display(this.extDesc, "extDesc");
        _ds.display(this.extEndpoints, "extEndpoints");
        _ds.display(this.extSdkVersion, "extSdkVersion");
        _ds.display(this.extVersionOnline, "extVersionOnline");
    }

    /**
     * Template list used only by readFrom. It is null until the first read and afterwards keeps
     * its single blank element.
     */
    static ArrayList<ExtComEndpoint> cache_extEndpoints = null;
}
