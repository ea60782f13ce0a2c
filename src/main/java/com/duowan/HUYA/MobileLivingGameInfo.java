/*
 * Game category record of sixteen fields on tags 0 to 15, written and read in one fixed tag order.
 * The ints are always written; the seven string fields are written only when non-null. readFrom
 * passes each field's current value into the stream and stores what comes back, and display prints
 * every field by name in the same order. clone uses the superclass copy and returns null if that
 * fails.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

/**
 * One game category in the mobile live list: id, names, screen types, icon, how picking it is handled and whether it counts as a game or entertainment.
 */
public class MobileLivingGameInfo extends JceStruct implements Cloneable {

    /**
     * Every field has a non-null default, so a fresh instance writes all sixteen tags.
     */
    public int iGameId = 0;
    public String sGameName = "";
    public String sGameShortName = "";
    public int iScreenType = 0;
    public int iGameScreenType = 0;
    public String sDesc = "";
    public String sIconUrl = "";
    public int iActionType = 0;
    public String sActionUrl = "";
    public String sCallType = "";
    public int iLoginStatus = 0;
    public int iTips = 0;
    public String sMultiPacketName = "";
    public int iGameType = 0;
    public int iIsGame = 0;
    public int iIsEntertainment = 0;

    public MobileLivingGameInfo() {
    }

    public String className() {
        return "HUYA.MobileLivingGameInfo";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.MobileLivingGameInfo";
    }

    @Override
    public Object clone() {
        // Returns the superclass copy; on CloneNotSupportedException the caller receives null
        // instead of an exception.
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    @Override
    public void writeTo(JceOutputStream os) {
        // Tags follow declaration order from 0; readFrom uses the same numbers, and both must
        // change together.
        os.write(iGameId, 0);
        if (sGameName != null) {
            os.write(sGameName, 1);
        }
        if (sGameShortName != null) {
            os.write(sGameShortName, 2);
        }
        os.write(iScreenType, 3);
        os.write(iGameScreenType, 4);
        if (sDesc != null) {
            os.write(sDesc, 5);
        }
        if (sIconUrl != null) {
            os.write(sIconUrl, 6);
        }
        // iActionType sits at tag 7, between the icon string and the action-url string.
        os.write(iActionType, 7);
        if (sActionUrl != null) {
            os.write(sActionUrl, 8);
        }
        if (sCallType != null) {
            os.write(sCallType, 9);
        }
        os.write(iLoginStatus, 10);
        os.write(iTips, 11);
        if (sMultiPacketName != null) {
            os.write(sMultiPacketName, 12);
        }
        // The last three ints close the record at tags 13 to 15, after the sMultiPacketName string
        // at 12.
        os.write(iGameType, 13);
        os.write(iIsGame, 14);
        os.write(iIsEntertainment, 15);
    }

    @Override
    public void readFrom(JceInputStream is) {
        // Each read passes false for the required flag along with the field's current value, so
        // every field starts from its default before the stream is consulted.
        iGameId = is.read(iGameId, 0, false);
        sGameName = is.read(sGameName, 1, false);
        sGameShortName = is.read(sGameShortName, 2, false);
        iScreenType = is.read(iScreenType, 3, false);
        iGameScreenType = is.read(iGameScreenType, 4, false);
        sDesc = is.read(sDesc, 5, false);
        sIconUrl = is.read(sIconUrl, 6, false);
        iActionType = is.read(iActionType, 7, false);
        sActionUrl = is.read(sActionUrl, 8, false);
        sCallType = is.read(sCallType, 9, false);
        iLoginStatus = is.read(iLoginStatus, 10, false);
        iTips = is.read(iTips, 11, false);
        sMultiPacketName = is.read(sMultiPacketName, 12, false);
        iGameType = is.read(iGameType, 13, false);
        iIsGame = is.read(iIsGame, 14, false);
        iIsEntertainment = is.read(iIsEntertainment, 15, false);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        // Output order matches tag order, so a displayed record lines up with the wire layout.
        JceDisplayer displayer = new JceDisplayer(sb, level);
        displayer.display(iGameId, "iGameId");
        displayer.display(sGameName, "sGameName");
        displayer.display(sGameShortName, "sGameShortName");
        displayer.display(iScreenType, "iScreenType");
        displayer.display(iGameScreenType, "iGameScreenType");
        displayer.display(sDesc, "sDesc");
        displayer.display(sIconUrl, "sIconUrl");
        displayer.display(iActionType, "iActionType");
        displayer.display(sActionUrl, "sActionUrl");
        displayer.display(sCallType, "sCallType");
        displayer.display(iLoginStatus, "iLoginStatus");
        displayer.display(iTips, "iTips");
        displayer.display(sMultiPacketName, "sMultiPacketName");
        displayer.display(iGameType, "iGameType");
        displayer.display(iIsGame, "iIsGame");
        displayer.display(iIsEntertainment, "iIsEntertainment");
    }
}
