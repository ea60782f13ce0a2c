/*
 * Holds one PK team as a JCE struct: a list of PKUserInfo members, a team name, and a set of
 * score, level, readiness and popularity counters. writeTo emits the fields under tags 0 through
 * 10 in constructor order, and readFrom reads them back in that same order. Decoding the member
 * list relies on a static single-element template list that every instance shares. equals and
 * hashCode both use all eleven fields. A PKTeamInfo appears as each of the two teams in
 * IxleVikPanelInfo.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

public class PKTeamInfo extends JceStruct implements Cloneable {
    /**
     * Shared list holding one blank PKUserInfo, built on the first readFrom. The stream takes the
     * element type for tag 0 from that single entry, so the list must never be emptied.
     */
    static ArrayList<PKUserInfo> cache_vMemberInfo;
    /**
     * The declaration order differs from the wire order. Tags follow the constructor: vMemberInfo
     * 0, sTeamName 1, lTeamScore 2, lScoreLevel 3, lNextLevelScore 4, iIsReady 5, lTeamPopularity
     * 6, iPopularityLevel 7, lCurrentLevelPopularity 8, lNextLevelPopularity 9,
     * lCurrentLevelPopularityScore 10.
     */
    public int iIsReady = 0;
    public int iPopularityLevel = 0;
    public long lCurrentLevelPopularity = 0;
    public long lCurrentLevelPopularityScore = 0;
    /**
     * Despite its prefix this is an int: its getter and setter take int, and writeTo uses the int
     * overload of write for tag 3.
     */
    public int lScoreLevel = 0;
    public long lNextLevelPopularity = 0;
    public long lNextLevelScore = 0;
    public long lTeamPopularity = 0;
    public long lTeamScore = 0;
    public ArrayList<PKUserInfo> vMemberInfo = null;
    public String sTeamName = "";

    /**
     * Passes each field's own initializer back through its setter, so a new team has a null member
     * list, an empty name and zero counters.
     */
    public PKTeamInfo() {
        setVMemberInfo(this.vMemberInfo);
        setSTeamName(this.sTeamName);
        setLTeamScore(this.lTeamScore);
        setLScoreLevel(this.lScoreLevel);
        setLNextLevelScore(this.lNextLevelScore);
        setIIsReady(this.iIsReady);
        setLTeamPopularity(this.lTeamPopularity);
        setIPopularityLevel(this.iPopularityLevel);
        setLCurrentLevelPopularity(this.lCurrentLevelPopularity);
        setLNextLevelPopularity(this.lNextLevelPopularity);
        setLCurrentLevelPopularityScore(this.lCurrentLevelPopularityScore);
    }

    /**
     * The member list is stored by reference, not copied, so later additions to the caller's list
     * appear in this team.
     */
    public PKTeamInfo(ArrayList<PKUserInfo> memberInfo, String teamName, long teamScore, int scoreLevel, long nextLevelScore, int isReady, long teamPopularity, int popularityLevel, long currentLevelPopularity, long nextLevelPopularity, long currentLevelPopularityScore) {
        setVMemberInfo(memberInfo);
        setSTeamName(teamName);
        setLTeamScore(teamScore);
        setLScoreLevel(scoreLevel);
        setLNextLevelScore(nextLevelScore);
        setIIsReady(isReady);
        setLTeamPopularity(teamPopularity);
        setIPopularityLevel(popularityLevel);
        setLCurrentLevelPopularity(currentLevelPopularity);
        setLNextLevelPopularity(nextLevelPopularity);
        setLCurrentLevelPopularityScore(currentLevelPopularityScore);
    }

    public String className() {
        return "HUYA.PKTeamInfo";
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
        // Comparing getClass means an instance of a subclass is never equal to an instance of this
        // class.
        if (other == null || getClass() != other.getClass()) {
            return false;
        }
        PKTeamInfo pKTeamInfo = (PKTeamInfo) other;
        // All eleven serialized fields must match; the member lists are compared through
        // JceUtil.equals.
        if (JceUtil.equals(this.vMemberInfo, pKTeamInfo.vMemberInfo) && JceUtil.equals(this.sTeamName, pKTeamInfo.sTeamName) && JceUtil.equals(this.lTeamScore, pKTeamInfo.lTeamScore) && JceUtil.equals(this.lScoreLevel, pKTeamInfo.lScoreLevel) && JceUtil.equals(this.lNextLevelScore, pKTeamInfo.lNextLevelScore) && JceUtil.equals(this.iIsReady, pKTeamInfo.iIsReady) && JceUtil.equals(this.lTeamPopularity, pKTeamInfo.lTeamPopularity) && JceUtil.equals(this.iPopularityLevel, pKTeamInfo.iPopularityLevel) && JceUtil.equals(this.lCurrentLevelPopularity, pKTeamInfo.lCurrentLevelPopularity) && JceUtil.equals(this.lNextLevelPopularity, pKTeamInfo.lNextLevelPopularity) && JceUtil.equals(this.lCurrentLevelPopularityScore, pKTeamInfo.lCurrentLevelPopularityScore)) {
            return true;
        }
        return false;
    }

    public String fullClassName() {
        return "com.duowan.HUYA.PKTeamInfo";
    }

    public int getIIsReady() {
        return this.iIsReady;
    }

    public int getIPopularityLevel() {
        return this.iPopularityLevel;
    }

    public long getLCurrentLevelPopularity() {
        return this.lCurrentLevelPopularity;
    }

    public long getLCurrentLevelPopularityScore() {
        return this.lCurrentLevelPopularityScore;
    }

    public int getLScoreLevel() {
        return this.lScoreLevel;
    }

    public long getLNextLevelPopularity() {
        return this.lNextLevelPopularity;
    }

    public long getLNextLevelScore() {
        return this.lNextLevelScore;
    }

    public long getLTeamPopularity() {
        return this.lTeamPopularity;
    }

    public long getLTeamScore() {
        return this.lTeamScore;
    }

    public String getSTeamName() {
        return this.sTeamName;
    }

    public ArrayList<PKUserInfo> getVMemberInfo() {
        return this.vMemberInfo;
    }

    public int hashCode() {
        // Combines the eleven field hashes in the same order equals checks them, which keeps equal
        // teams hashing alike.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.vMemberInfo), JceUtil.hashCode(this.sTeamName), JceUtil.hashCode(this.lTeamScore), JceUtil.hashCode(this.lScoreLevel), JceUtil.hashCode(this.lNextLevelScore), JceUtil.hashCode(this.iIsReady), JceUtil.hashCode(this.lTeamPopularity), JceUtil.hashCode(this.iPopularityLevel), JceUtil.hashCode(this.lCurrentLevelPopularity), JceUtil.hashCode(this.lNextLevelPopularity), JceUtil.hashCode(this.lCurrentLevelPopularityScore)});
    }

    public void readFrom(JceInputStream jceInputStream) {
        // The template is built once per class, not once per instance, and is reused by every
        // later decode.
        if (cache_vMemberInfo == null) {
            cache_vMemberInfo = new ArrayList<>();
            cache_vMemberInfo.add(new PKUserInfo());
        }
        // Reads then run in tag order 0 through 10, mirroring writeTo; the decoded list goes in
        // through a raw ArrayList cast.
        setVMemberInfo((ArrayList) jceInputStream.read(cache_vMemberInfo, 0, false));
        setSTeamName(jceInputStream.readString(1, false));
        // Each numeric read gets the current field value as its fallback, so on a fresh instance
        // an absent tag yields 0.
        setLTeamScore(jceInputStream.read(this.lTeamScore, 2, false));
        setLScoreLevel(jceInputStream.read(this.lScoreLevel, 3, false));
        setLNextLevelScore(jceInputStream.read(this.lNextLevelScore, 4, false));
        setIIsReady(jceInputStream.read(this.iIsReady, 5, false));
        setLTeamPopularity(jceInputStream.read(this.lTeamPopularity, 6, false));
        setIPopularityLevel(jceInputStream.read(this.iPopularityLevel, 7, false));
        setLCurrentLevelPopularity(jceInputStream.read(this.lCurrentLevelPopularity, 8, false));
        setLNextLevelPopularity(jceInputStream.read(this.lNextLevelPopularity, 9, false));
        setLCurrentLevelPopularityScore(jceInputStream.read(this.lCurrentLevelPopularityScore, 10, false));
    }

    public void setIIsReady(int iIsReady) {
        this.iIsReady = iIsReady;
    }

    public void setIPopularityLevel(int iPopularityLevel) {
        this.iPopularityLevel = iPopularityLevel;
    }

    public void setLCurrentLevelPopularity(long lCurrentLevelPopularity) {
        this.lCurrentLevelPopularity = lCurrentLevelPopularity;
    }

    public void setLCurrentLevelPopularityScore(long lCurrentLevelPopularityScore) {
        this.lCurrentLevelPopularityScore = lCurrentLevelPopularityScore;
    }

    public void setLScoreLevel(int lScoreLevel) {
        this.lScoreLevel = lScoreLevel;
    }

    public void setLNextLevelPopularity(long lNextLevelPopularity) {
        this.lNextLevelPopularity = lNextLevelPopularity;
    }

    public void setLNextLevelScore(long lNextLevelScore) {
        this.lNextLevelScore = lNextLevelScore;
    }

    public void setLTeamPopularity(long lTeamPopularity) {
        this.lTeamPopularity = lTeamPopularity;
    }

    public void setLTeamScore(long lTeamScore) {
        this.lTeamScore = lTeamScore;
    }

    public void setSTeamName(String sTeamName) {
        this.sTeamName = sTeamName;
    }

    public void setVMemberInfo(ArrayList<PKUserInfo> vMemberInfo) {
        this.vMemberInfo = vMemberInfo;
    }

    /**
     * A null member list or a null name is skipped, while the nine numeric tags are always
     * written. For example, a team with a null list and the name "A" emits tag 1 and then tags 2
     * to 10, with no tag 0.
     */
    public void writeTo(JceOutputStream jceOutputStream) {
        ArrayList<PKUserInfo> memberInfo = this.vMemberInfo;
        if (memberInfo != null) {
            jceOutputStream.write(memberInfo, 0);
        }
        String teamName = this.sTeamName;
        if (teamName != null) {
            jceOutputStream.write(teamName, 1);
        }
        jceOutputStream.write(this.lTeamScore, 2);
        jceOutputStream.write(this.lScoreLevel, 3);
        jceOutputStream.write(this.lNextLevelScore, 4);
        jceOutputStream.write(this.iIsReady, 5);
        jceOutputStream.write(this.lTeamPopularity, 6);
        jceOutputStream.write(this.iPopularityLevel, 7);
        jceOutputStream.write(this.lCurrentLevelPopularity, 8);
        jceOutputStream.write(this.lNextLevelPopularity, 9);
        jceOutputStream.write(this.lCurrentLevelPopularityScore, 10);
    }

    /**
     * Appends each field under its own name at the given nesting level, in the same order as the
     * wire tags.
     */
    public void display(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display(this.vMemberInfo, "vMemberInfo");
        jceDisplayer.display(this.sTeamName, "sTeamName");
        jceDisplayer.display(this.lTeamScore, "lTeamScore");
        jceDisplayer.display(this.lScoreLevel, "lScoreLevel");
        jceDisplayer.display(this.lNextLevelScore, "lNextLevelScore");
        jceDisplayer.display(this.iIsReady, "iIsReady");
        jceDisplayer.display(this.lTeamPopularity, "lTeamPopularity");
        jceDisplayer.display(this.iPopularityLevel, "iPopularityLevel");
        jceDisplayer.display(this.lCurrentLevelPopularity, "lCurrentLevelPopularity");
        jceDisplayer.display(this.lNextLevelPopularity, "lNextLevelPopularity");
        jceDisplayer.display(this.lCurrentLevelPopularityScore, "lCurrentLevelPopularityScore");
    }
}
