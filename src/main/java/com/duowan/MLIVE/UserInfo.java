/*
 * Writes and reads one history user as JCE tags 0 (uid) and 1 (nick), with getters and setters for
 * both and display for logs.
 */
package com.duowan.MLIVE;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

/**
 * One user of a live's enter history: uid and nick.
 */
public class UserInfo extends JceStruct implements Cloneable {

    public long lUid = 0;
    public String sNick = "";

    public UserInfo() {
    }

    public String className() {
        return "MLIVE.UserInfo";
    }

    public String fullClassName() {
        return "com.duowan.MLIVE.UserInfo";
    }

    public long getLUid() {
        return this.lUid;
    }

    public void setLUid(long lUid) {
        this.lUid = lUid;
    }

    public String getSNick() {
        return this.sNick;
    }

    public void setSNick(String sNick) {
        this.sNick = sNick;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(this.lUid, 0);
        // A null nick is skipped, leaving tag 1 out of the output; the uid is always written.
        if (this.sNick != null) {
            os.write(this.sNick, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        this.lUid = is.read(this.lUid, 0, false);
        // readString gets no default here, unlike the uid line. Whatever it returns for a missing
        // tag replaces the "" initial value rather than keeping it.
        this.sNick = is.readString(1, false);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer displayer = new JceDisplayer(sb, level);
        displayer.display(this.lUid, "lUid");
        displayer.display(this.sNick, "sNick");
    }
}
