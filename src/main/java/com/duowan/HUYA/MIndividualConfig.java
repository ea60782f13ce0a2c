/*
 * A JCE struct for per-user settings: guide URL and tip text, an int switch, a button action
 * string, a default stream line and bit rate, a list of Integer section ids and a resource URL,
 * carried under tags 0 to 7. writeTo emits the tags in ascending order, skipping null strings and
 * a null list, and readFrom reads every tag as optional. The non-zero defaults (switch 1, bit rate
 * 1200) survive a decode when their tag is missing, because readFrom passes the current value as
 * the fallback.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * 个人业务逻辑配置
 */
public final class MIndividualConfig extends JceStruct
        implements Cloneable
{
    public String sVIPSeatGuideUrl = "";
    public String sVIPSeatGuideTip = "";
    /**
     * Defaults to 1 rather than 0, so both a fresh instance and one decoded from a stream lacking
     * tag 2 report 1.
     */
    public int iSJLiveSwitch = 1;
    public String sSJButtonAction = "";
    public int iDefaultStreamLine = 0;
    /**
     * The default of 1200 is kept when tag 5 is absent from the decoded stream.
     */
    public int iDefaultBitRate = 1200;
    /**
     * Null by default, which makes writeTo omit tag 6.
     */
    public ArrayList<Integer> vShowLiveIconSectionId = null;
    public String sNobleResourceUrl = "";
    public String className()
    {
        return "HUYA.MIndividualConfig";
    }

    public String fullClassName()
    {
        return "com.duowan.HUYA.MIndividualConfig";
    }

    /**
     * Re-applies each initializer through its setter, so a new instance holds the defaults
     * declared above, including the null list.
     */
    public MIndividualConfig()
    {
        this.setSVIPSeatGuideUrl(this.sVIPSeatGuideUrl);
        this.setSVIPSeatGuideTip(this.sVIPSeatGuideTip);
        this.setISJLiveSwitch(this.iSJLiveSwitch);
        this.setSSJButtonAction(this.sSJButtonAction);
        this.setIDefaultStreamLine(this.iDefaultStreamLine);
        this.setIDefaultBitRate(this.iDefaultBitRate);
        this.setVShowLiveIconSectionId(this.vShowLiveIconSectionId);
        this.setSNobleResourceUrl(this.sNobleResourceUrl);
    }

    /**
     * Arguments are stored as given. The list is kept by reference, so later changes to the
     * caller's list show up in this object.
     */
    public MIndividualConfig(String sVIPSeatGuideUrl, String sVIPSeatGuideTip, int iSJLiveSwitch, String sSJButtonAction, int iDefaultStreamLine, int iDefaultBitRate, ArrayList<Integer> vShowLiveIconSectionId, String sNobleResourceUrl)
    {
        this.setSVIPSeatGuideUrl(sVIPSeatGuideUrl);
        this.setSVIPSeatGuideTip(sVIPSeatGuideTip);
        this.setISJLiveSwitch(iSJLiveSwitch);
        this.setSSJButtonAction(sSJButtonAction);
        this.setIDefaultStreamLine(iDefaultStreamLine);
        this.setIDefaultBitRate(iDefaultBitRate);
        this.setVShowLiveIconSectionId(vShowLiveIconSectionId);
        this.setSNobleResourceUrl(sNobleResourceUrl);
    }

    public String getSVIPSeatGuideUrl()
    {
        return sVIPSeatGuideUrl;
    }

    public void setSVIPSeatGuideUrl(String sVIPSeatGuideUrl)
    {
        this.sVIPSeatGuideUrl = sVIPSeatGuideUrl;
    }

    public String getSVIPSeatGuideTip()
    {
        return sVIPSeatGuideTip;
    }

    public void setSVIPSeatGuideTip(String sVIPSeatGuideTip)
    {
        this.sVIPSeatGuideTip = sVIPSeatGuideTip;
    }

    public int getISJLiveSwitch()
    {
        return iSJLiveSwitch;
    }

    public void setISJLiveSwitch(int iSJLiveSwitch)
    {
        this.iSJLiveSwitch = iSJLiveSwitch;
    }

    public String getSSJButtonAction()
    {
        return sSJButtonAction;
    }

    public void setSSJButtonAction(String sSJButtonAction)
    {
        this.sSJButtonAction = sSJButtonAction;
    }

    public int getIDefaultStreamLine()
    {
        return iDefaultStreamLine;
    }

    public void setIDefaultStreamLine(int iDefaultStreamLine)
    {
        this.iDefaultStreamLine = iDefaultStreamLine;
    }

    public int getIDefaultBitRate()
    {
        return iDefaultBitRate;
    }

    public void setIDefaultBitRate(int iDefaultBitRate)
    {
        this.iDefaultBitRate = iDefaultBitRate;
    }

    public ArrayList<Integer> getVShowLiveIconSectionId()
    {
        return vShowLiveIconSectionId;
    }

    public void setVShowLiveIconSectionId(ArrayList<Integer> vShowLiveIconSectionId)
    {
        this.vShowLiveIconSectionId = vShowLiveIconSectionId;
    }

    public String getSNobleResourceUrl()
    {
        return sNobleResourceUrl;
    }

    public void setSNobleResourceUrl(String sNobleResourceUrl)
    {
        this.sNobleResourceUrl = sNobleResourceUrl;
    }

    /**
     * Identity shortcut, then an exact-class check, then all eight fields compared through
     * JceUtil.equals, the list included.
     */
    public boolean equals(Object o)
    {
        if (this == o)
        {
            return true;
        }

        if ((o == null) || (this.getClass() != o.getClass()))
        {
            return false;
        }

        MIndividualConfig t = (MIndividualConfig) o;

        return (JceUtil.equals(this.sVIPSeatGuideUrl, t.sVIPSeatGuideUrl))
               && (JceUtil.equals(this.sVIPSeatGuideTip, t.sVIPSeatGuideTip))
               && (JceUtil.equals(this.iSJLiveSwitch, t.iSJLiveSwitch))
               && (JceUtil.equals(this.sSJButtonAction, t.sSJButtonAction))
               && (JceUtil.equals(this.iDefaultStreamLine, t.iDefaultStreamLine))
               && (JceUtil.equals(this.iDefaultBitRate, t.iDefaultBitRate))
               && (JceUtil.equals(this.vShowLiveIconSectionId, t.vShowLiveIconSectionId))
               && (JceUtil.equals(this.sNobleResourceUrl, t.sNobleResourceUrl));
    }

    /**
     * Always prints a stack trace and returns 0, which gives every instance the same hash.
     */
    public int hashCode()
    {
        try
        {
            throw new Exception("Need define key first!");
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }

        return 0;
    }

    /**
     * Delegates to super.clone(). On CloneNotSupportedException the assert fires if assertions are
     * enabled; otherwise null comes back.
     */
    public Object clone()
    {
        Object o = null;

        try
        {
            o = super.clone();
        }
        catch (CloneNotSupportedException ex)
        {
            assert false;
        }

        return o;
    }

    /**
     * Tag numbers are fixed positions in the wire format. The three ints (tags 2, 4 and 5) are
     * always written, while each string and the list are written only when non-null.
     */
    public void writeTo(JceOutputStream _os)
    {
        if (null != this.sVIPSeatGuideUrl)
        {
            _os.write(this.sVIPSeatGuideUrl, 0);
        }

        if (null != this.sVIPSeatGuideTip)
        {
            _os.write(this.sVIPSeatGuideTip, 1);
        }

        _os.write(this.iSJLiveSwitch, 2);

        if (null != this.sSJButtonAction)
        {
            _os.write(this.sSJButtonAction, 3);
        }

        _os.write(this.iDefaultStreamLine, 4);
        _os.write(this.iDefaultBitRate, 5);

        if (null != this.vShowLiveIconSectionId)
        {
            _os.write(this.vShowLiveIconSectionId, 6);
        }

        if (null != this.sNobleResourceUrl)
        {
            _os.write(this.sNobleResourceUrl, 7);
        }
    }

    /**
     * Static type template for tag 6, shared by all instances and filled lazily on the first
     * readFrom.
     */
    static ArrayList<Integer> cache_vShowLiveIconSectionId;

    /**
     * Fields are read in tag order, 0 to 7, and each is optional. String tags come through
     * readString, while the ints reuse the current value as the fallback.
     */
    public void readFrom(JceInputStream _is)
    {
        this.setSVIPSeatGuideUrl(_is.readString(0, false));
        this.setSVIPSeatGuideTip(_is.readString(1, false));
        this.setISJLiveSwitch(_is.read(this.iSJLiveSwitch, 2, false));
        this.setSSJButtonAction(_is.readString(3, false));
        this.setIDefaultStreamLine(_is.read(this.iDefaultStreamLine, 4, false));
        this.setIDefaultBitRate(_is.read(this.iDefaultBitRate, 5, false));

        // The template holds one element, Integer 0, so the stream knows the list contains
        // Integers; it serves as a type sample, not as content for this struct.
        if (null == cache_vShowLiveIconSectionId)
        {
            cache_vShowLiveIconSectionId = new ArrayList<Integer>();
            Integer sampleSectionId = 0;
            cache_vShowLiveIconSectionId.add(sampleSectionId);
        }

        // Casts the generic read result to the list type that the template describes.
        this.setVShowLiveIconSectionId((ArrayList<Integer>) _is.read(cache_vShowLiveIconSectionId, 6, false));
        this.setSNobleResourceUrl(_is.readString(7, false));
    }

    /**
     * Writes each of the eight fields to the builder in tag order, labelled with its field name.
     */
    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.sVIPSeatGuideUrl, "sVIPSeatGuideUrl");
        _ds.display(this.sVIPSeatGuideTip, "sVIPSeatGuideTip");
        _ds.display(this.iSJLiveSwitch, "iSJLiveSwitch");
        _ds.display(this.sSJButtonAction, "sSJButtonAction");
        _ds.display(this.iDefaultStreamLine, "iDefaultStreamLine");
        _ds.display(this.iDefaultBitRate, "iDefaultBitRate");
        _ds.display(this.vShowLiveIconSectionId, "vShowLiveIconSectionId");
        _ds.display(this.sNobleResourceUrl, "sNobleResourceUrl");
    }
}
