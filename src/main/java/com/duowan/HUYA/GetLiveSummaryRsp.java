/*
 * Holds numbers and strings describing one finished broadcast and converts them to and from JCE
 * tags 0 to 10, with getters for every field and setters for the first six. writeTo, readFrom and
 * display walk the fields in the same tag order. No static prototypes are needed, because every
 * field is a primitive or a String.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

/**
 * Summary of an ended live: duration, new fans, peak viewers, income, gifts, live and video
 * shares, game, influence, and a text with a link.
 */
public class GetLiveSummaryRsp extends JceStruct implements Cloneable {

    public int iDuration = 0;
    public int iNewFans = 0;
    public int iPeakViewer = 0;
    /**
     * This is the only long field, written at tag 3; unlike the int fields, it can hold values
     * above 2^31 - 1.
     */
    public long lTotalIncome = 0;
    public String sText = "";
    public String sJumpUrl = "";
    public int iGiftCount = 0;
    public int iLiveShare = 0;
    public int iVideoShare = 0;
    public String sGameName = "";
    public int iInfluenceValue = 0;

    public GetLiveSummaryRsp() {
    }

    public String className() {
        return "HUYA.GetLiveSummaryRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetLiveSummaryRsp";
    }

    /**
     * These getters and setters only read or assign the field, with no checks.
     */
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

    /**
     * The last five fields have getters but no setters, so after decoding they change only through
     * direct field access or another readFrom.
     */
    public int getIGiftCount() {
        return iGiftCount;
    }

    public int getILiveShare() {
        return iLiveShare;
    }

    public int getIVideoShare() {
        return iVideoShare;
    }

    public String getSGameName() {
        return sGameName;
    }

    public int getIInfluenceValue() {
        return iInfluenceValue;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        // Every int and long is written on each call, 0 included, while the three strings are
        // written only when non-null. For example, an object whose sJumpUrl is null emits tags 0
        // to 4 and 6 to 10.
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
        os.write(this.iGiftCount, 6);
        os.write(this.iLiveShare, 7);
        os.write(this.iVideoShare, 8);
        if (this.sGameName != null) {
            os.write(this.sGameName, 9);
        }
        os.write(this.iInfluenceValue, 10);
    }

    @Override
    public void readFrom(JceInputStream is) {
        // Each primitive read passes the current value as the fallback, so on a fresh object a
        // missing tag leaves that field at 0.
        this.iDuration = is.read(this.iDuration, 0, false);
        this.iNewFans = is.read(this.iNewFans, 1, false);
        this.iPeakViewer = is.read(this.iPeakViewer, 2, false);
        this.lTotalIncome = is.read(this.lTotalIncome, 3, false);
        // Strings are read with readString, which needs no prototype value.
        this.sText = is.readString(4, false);
        this.sJumpUrl = is.readString(5, false);
        this.iGiftCount = is.read(this.iGiftCount, 6, false);
        this.iLiveShare = is.read(this.iLiveShare, 7, false);
        this.iVideoShare = is.read(this.iVideoShare, 8, false);
        this.sGameName = is.readString(9, false);
        this.iInfluenceValue = is.read(this.iInfluenceValue, 10, false);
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
        displayer.display(this.iGiftCount, "iGiftCount");
        displayer.display(this.iLiveShare, "iLiveShare");
        displayer.display(this.iVideoShare, "iVideoShare");
        displayer.display(this.sGameName, "sGameName");
        displayer.display(this.iInfluenceValue, "iInfluenceValue");
    }
}
