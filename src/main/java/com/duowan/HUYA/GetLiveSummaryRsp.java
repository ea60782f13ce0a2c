package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

/**
 * Summary of an ended live: duration, new fans, peak viewers, income and a text with a link.
 */
public class GetLiveSummaryRsp extends JceStruct implements Cloneable {

    public int iDuration = 0;
    public int iNewFans = 0;
    public int iPeakViewer = 0;
    public long lTotalIncome = 0;
    public String sText = "";
    public String sJumpUrl = "";

    public GetLiveSummaryRsp() {
    }

    public String className() {
        return "HUYA.GetLiveSummaryRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetLiveSummaryRsp";
    }

    public int getIDuration() {
        return this.iDuration;
    }

    public void setIDuration(int iDuration) {
        this.iDuration = iDuration;
    }

    public int getINewFans() {
        return this.iNewFans;
    }

    public void setINewFans(int iNewFans) {
        this.iNewFans = iNewFans;
    }

    public int getIPeakViewer() {
        return this.iPeakViewer;
    }

    public void setIPeakViewer(int iPeakViewer) {
        this.iPeakViewer = iPeakViewer;
    }

    public long getLTotalIncome() {
        return this.lTotalIncome;
    }

    public void setLTotalIncome(long lTotalIncome) {
        this.lTotalIncome = lTotalIncome;
    }

    public String getSText() {
        return this.sText;
    }

    public void setSText(String sText) {
        this.sText = sText;
    }

    public String getSJumpUrl() {
        return this.sJumpUrl;
    }

    public void setSJumpUrl(String sJumpUrl) {
        this.sJumpUrl = sJumpUrl;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(this.iDuration, 0);
        os.write(this.iNewFans, 1);
        os.write(this.iPeakViewer, 2);
        os.write(this.lTotalIncome, 3);
        if (this.sText != null) {
            os.write(this.sText, 4);
        }
        if (this.sJumpUrl != null) {
            os.write(this.sJumpUrl, 5);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        this.iDuration = is.read(this.iDuration, 0, false);
        this.iNewFans = is.read(this.iNewFans, 1, false);
        this.iPeakViewer = is.read(this.iPeakViewer, 2, false);
        this.lTotalIncome = is.read(this.lTotalIncome, 3, false);
        this.sText = is.readString(4, false);
        this.sJumpUrl = is.readString(5, false);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer displayer = new JceDisplayer(sb, level);
        displayer.display(this.iDuration, "iDuration");
        displayer.display(this.iNewFans, "iNewFans");
        displayer.display(this.iPeakViewer, "iPeakViewer");
        displayer.display(this.lTotalIncome, "lTotalIncome");
        displayer.display(this.sText, "sText");
        displayer.display(this.sJumpUrl, "sJumpUrl");
    }
}
