/*
 * Holds the state of a two-team PK panel as a JCE struct: two nested PKTeamInfo teams, three int
 * status values, a remaining-seconds count, a long serial number and an int mode. writeTo emits
 * the fields under tags 0 through 6, and readFrom reads them back in the same order. equals and
 * hashCode both cover all seven fields, so they stay consistent with each other. Every instance
 * shares the two static PKTeamInfo templates that readFrom creates on first use.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class IxleVikPanelInfo extends JceStruct implements Cloneable {
    /**
     * Lazily created PKTeamInfo instances shared by every IxleVikPanelInfo. readFrom hands them to
     * the stream as the type template for tags 0 and 1, instead of allocating a new template on
     * each read.
     */
    static PKTeamInfo cache_tLeftTeam;
    static PKTeamInfo cache_tRightTeam;
    /**
     * Each field has a fixed wire tag: tLeftTeam 0, tRightTeam 1, iPKStatus 2, iPKResult 3,
     * iRemainSeconds 4, lSerialNum 5, iPKModeType 6. readFrom, writeTo and the full constructor
     * must keep these numbers in step.
     */
    public int iPKModeType = 0;
    public int iPKResult = 0;
    public int iPKStatus = 0;
    public int iRemainSeconds = 0;
    public long lSerialNum = 0;
    public PKTeamInfo tLeftTeam = null;
    public PKTeamInfo tRightTeam = null;

    /**
     * Passes each field's own initializer back through its setter, so a new instance keeps zero
     * numbers and null teams.
     */
    public IxleVikPanelInfo() {
        setTLeftTeam(this.tLeftTeam);
        setTRightTeam(this.tRightTeam);
        setIPKStatus(this.iPKStatus);
        setIPKResult(this.iPKResult);
        setIRemainSeconds(this.iRemainSeconds);
        setLSerialNum(this.lSerialNum);
        setIPKModeType(this.iPKModeType);
    }

    /**
     * Takes the teams in tag order and stores the references as given, so later changes to a
     * caller's PKTeamInfo show up here.
     */
    public IxleVikPanelInfo(PKTeamInfo leftTeam, PKTeamInfo rightTeam, int pkStatus, int pkResult, int remainSeconds, long serialNum, int pkModeType) {
        setTLeftTeam(leftTeam);
        setTRightTeam(rightTeam);
        setIPKStatus(pkStatus);
        setIPKResult(pkResult);
        setIRemainSeconds(remainSeconds);
        setLSerialNum(serialNum);
        setIPKModeType(pkModeType);
    }

    public String className() {
        return "HUYA.IxleVikPanelInfo";
    }

    /**
     * The catch branch returns null, and the assert there only fires when the JVM runs with
     * assertions enabled.
     */
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException unused) {
            assert false;
            return null;
        }
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Comparing getClass rather than using instanceof means an instance of a subclass never
        // equals an instance of this class.
        if (other == null || getClass() != other.getClass()) {
            return false;
        }
        IxleVikPanelInfo ixleVikPanelInfo = (IxleVikPanelInfo) other;
        // All seven serialized fields must match; the nested teams are compared through
        // JceUtil.equals, not by reference.
        if (JceUtil.equals(this.tLeftTeam, ixleVikPanelInfo.tLeftTeam) && JceUtil.equals(this.tRightTeam, ixleVikPanelInfo.tRightTeam) && JceUtil.equals(this.iPKStatus, ixleVikPanelInfo.iPKStatus) && JceUtil.equals(this.iPKResult, ixleVikPanelInfo.iPKResult) && JceUtil.equals(this.iRemainSeconds, ixleVikPanelInfo.iRemainSeconds) && JceUtil.equals(this.lSerialNum, ixleVikPanelInfo.lSerialNum) && JceUtil.equals(this.iPKModeType, ixleVikPanelInfo.iPKModeType)) {
            return true;
        }
        return false;
    }

    public String fullClassName() {
        return "com.duowan.HUYA.IxleVikPanelInfo";
    }

    public int getIPKModeType() {
        return this.iPKModeType;
    }

    public int getIPKResult() {
        return this.iPKResult;
    }

    public int getIPKStatus() {
        return this.iPKStatus;
    }

    public int getIRemainSeconds() {
        return this.iRemainSeconds;
    }

    public long getLSerialNum() {
        return this.lSerialNum;
    }

    public PKTeamInfo getTLeftTeam() {
        return this.tLeftTeam;
    }

    public PKTeamInfo getTRightTeam() {
        return this.tRightTeam;
    }

    public int hashCode() {
        // Combines the per-field hashes in the same order as equals checks them, so two equal
        // panels yield the same hash.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tLeftTeam), JceUtil.hashCode(this.tRightTeam), JceUtil.hashCode(this.iPKStatus), JceUtil.hashCode(this.iPKResult), JceUtil.hashCode(this.iRemainSeconds), JceUtil.hashCode(this.lSerialNum), JceUtil.hashCode(this.iPKModeType)});
    }

    public void readFrom(JceInputStream jceInputStream) {
        // Reads run in ascending tag order, 0 through 6, which is the order writeTo emits them.
        if (cache_tLeftTeam == null) {
            cache_tLeftTeam = new PKTeamInfo();
        }
        setTLeftTeam((PKTeamInfo) jceInputStream.read((JceStruct) cache_tLeftTeam, 0, false));
        if (cache_tRightTeam == null) {
            cache_tRightTeam = new PKTeamInfo();
        }
        setTRightTeam((PKTeamInfo) jceInputStream.read((JceStruct) cache_tRightTeam, 1, false));
        // Each optional primitive read gets the current field value as its fallback, so on a fresh
        // instance a missing tag leaves the field at 0.
        setIPKStatus(jceInputStream.read(this.iPKStatus, 2, false));
        setIPKResult(jceInputStream.read(this.iPKResult, 3, false));
        setIRemainSeconds(jceInputStream.read(this.iRemainSeconds, 4, false));
        setLSerialNum(jceInputStream.read(this.lSerialNum, 5, false));
        setIPKModeType(jceInputStream.read(this.iPKModeType, 6, false));
    }

    public void setIPKModeType(int iPKModeType) {
        this.iPKModeType = iPKModeType;
    }

    public void setIPKResult(int iPKResult) {
        this.iPKResult = iPKResult;
    }

    public void setIPKStatus(int iPKStatus) {
        this.iPKStatus = iPKStatus;
    }

    public void setIRemainSeconds(int iRemainSeconds) {
        this.iRemainSeconds = iRemainSeconds;
    }

    public void setLSerialNum(long lSerialNum) {
        this.lSerialNum = lSerialNum;
    }

    public void setTLeftTeam(PKTeamInfo tLeftTeam) {
        this.tLeftTeam = tLeftTeam;
    }

    public void setTRightTeam(PKTeamInfo tRightTeam) {
        this.tRightTeam = tRightTeam;
    }

    /**
     * A null team is skipped, so its tag does not appear in the output. The five numeric fields
     * are always written, even when they are 0.
     */
    public void writeTo(JceOutputStream jceOutputStream) {
        PKTeamInfo leftTeam = this.tLeftTeam;
        if (leftTeam != null) {
            jceOutputStream.write((JceStruct) leftTeam, 0);
        }
        PKTeamInfo rightTeam = this.tRightTeam;
        if (rightTeam != null) {
            jceOutputStream.write((JceStruct) rightTeam, 1);
        }
        jceOutputStream.write(this.iPKStatus, 2);
        jceOutputStream.write(this.iPKResult, 3);
        jceOutputStream.write(this.iRemainSeconds, 4);
        jceOutputStream.write(this.lSerialNum, 5);
        jceOutputStream.write(this.iPKModeType, 6);
    }

    /**
     * Appends every field under its own name at the given nesting level, in the same order as the
     * wire layout.
     */
    public void display(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display((JceStruct) this.tLeftTeam, "tLeftTeam");
        jceDisplayer.display((JceStruct) this.tRightTeam, "tRightTeam");
        jceDisplayer.display(this.iPKStatus, "iPKStatus");
        jceDisplayer.display(this.iPKResult, "iPKResult");
        jceDisplayer.display(this.iRemainSeconds, "iRemainSeconds");
        jceDisplayer.display(this.lSerialNum, "lSerialNum");
        jceDisplayer.display(this.iPKModeType, "iPKModeType");
    }
}
