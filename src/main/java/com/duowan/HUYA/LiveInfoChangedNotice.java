/*
 * Notice carrying an int game id at tag 0 and two strings at tags 1 and 2. All three fields take
 * part in equals and hashCode. writeTo skips null strings, and readFrom reads the strings through
 * readString.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

/**
 * Push 8004 (kSecPackTypeLiveInfoChangedNotice): the presenter's live info changed elsewhere; carries the
 * new game (channel) id and name and the live description.
 */
public class LiveInfoChangedNotice extends JceStruct implements Cloneable {

    /**
     * The defaults are 0 and empty strings, so a fresh notice writes all three tags.
     */
    public int iGameId = 0;
    public String sGameName = "";
    public String sLiveDesc = "";

    public LiveInfoChangedNotice() {
    }

    public String className() {
        return "HUYA.LiveInfoChangedNotice";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.LiveInfoChangedNotice";
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        // Two notices are equal only when the id and both strings match.
        LiveInfoChangedNotice t = (LiveInfoChangedNotice) o;
        return JceUtil.equals(iGameId, t.iGameId)
                && JceUtil.equals(sGameName, t.sGameName)
                && JceUtil.equals(sLiveDesc, t.sLiveDesc);
    }

    @Override
    public int hashCode() {
        // The hash combines the same three fields in the same order as equals, which keeps the two
        // consistent.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(iGameId), JceUtil.hashCode(sGameName), JceUtil.hashCode(sLiveDesc)});
    }

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(iGameId, 0);
        // Each string is checked for null separately, so either tag 1 or tag 2 can be missing on
        // its own.
        if (sGameName != null) {
            os.write(sGameName, 1);
        }
        if (sLiveDesc != null) {
            os.write(sLiveDesc, 2);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        iGameId = is.read(iGameId, 0, false);
        // readString takes no current value, so the decoded result replaces the field outright.
        sGameName = is.readString(1, false);
        sLiveDesc = is.readString(2, false);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer ds = new JceDisplayer(sb, level);
        ds.display(iGameId, "iGameId");
        ds.display(sGameName, "sGameName");
        ds.display(sLiveDesc, "sLiveDesc");
    }
}
