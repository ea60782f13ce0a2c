/*
 * One splash-screen record of seven fields on tags 0 to 6: three strings, two longs and two ints.
 * writeTo and readFrom walk the fields in the same tag order, and the getters expose each value.
 * Each readFrom call passes in the field's current value, starting from the defaults declared
 * below.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

/**
 * One splash screen: its image, title and link, the dates it shows between, how long it stays and whether it can be skipped.
 */
public class MSplash extends JceStruct implements Cloneable {

    /**
     * Empty strings and zeros are what a freshly built instance holds before any read, and they
     * are the values first passed to readFrom for each tag.
     */
    public String sImage = "";
    public String sTitle = "";
    public String sUrl = "";
    public long lBeginDate = 0;
    public long lEndDate = 0;
    public int iKeepTime = 0;
    public int iIsSkip = 0;

    public MSplash() {
    }

    public String className() {
        return "HUYA.MSplash";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.MSplash";
    }

    public String getSImage() {
        return sImage;
    }

    public String getSTitle() {
        return sTitle;
    }

    public String getSUrl() {
        return sUrl;
    }

    public long getLBeginDate() {
        return lBeginDate;
    }

    public long getLEndDate() {
        return lEndDate;
    }

    public int getIKeepTime() {
        return iKeepTime;
    }

    public int getIIsSkip() {
        return iIsSkip;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        // Only the three string fields are null-checked; the numeric fields at tags 3 to 6 are
        // primitives and are always written.
        if (this.sImage != null) {
            os.write(this.sImage, 0);
        }
        if (this.sTitle != null) {
            os.write(this.sTitle, 1);
        }
        if (this.sUrl != null) {
            os.write(this.sUrl, 2);
        }
        os.write(this.lBeginDate, 3);
        os.write(this.lEndDate, 4);
        os.write(this.iKeepTime, 5);
        os.write(this.iIsSkip, 6);
    }

    @Override
    public void readFrom(JceInputStream is) {
        // Each read is marked optional with false. The tag numbers here must stay equal to those
        // in writeTo, or values land in the wrong fields.
        this.sImage = is.read(this.sImage, 0, false);
        this.sTitle = is.read(this.sTitle, 1, false);
        this.sUrl = is.read(this.sUrl, 2, false);
        this.lBeginDate = is.read(this.lBeginDate, 3, false);
        this.lEndDate = is.read(this.lEndDate, 4, false);
        this.iKeepTime = is.read(this.iKeepTime, 5, false);
        this.iIsSkip = is.read(this.iIsSkip, 6, false);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer displayer = new JceDisplayer(sb, level);
        displayer.display(this.sImage, "sImage");
        displayer.display(this.sTitle, "sTitle");
        displayer.display(this.sUrl, "sUrl");
        displayer.display(this.lBeginDate, "lBeginDate");
        displayer.display(this.lEndDate, "lEndDate");
        displayer.display(this.iKeepTime, "iKeepTime");
        displayer.display(this.iIsSkip, "iIsSkip");
    }
}
