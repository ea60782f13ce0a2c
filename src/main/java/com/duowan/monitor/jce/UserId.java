/*
 * Moves the reporting user to and from the JCE wire form. The uid always goes out under tag 0, and
 * each string only when it is not null. The getters hand the fields to callers that read the user
 * through its properties.
 */
package com.duowan.monitor.jce;

import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

/**
 * JCE struct of the monitor service: the reporting user (tag 0 uid, 1 guid, 2 token, 3 UA).
 */
public class UserId extends JceStruct {
    public long lUid = 0;
    public String sGuid = "";
    public String sToken = "";
    public String sHuYaUA = "";

    public UserId() {
    }

    /**
     * The strings are stored as given, so a null passed here is later left out by writeTo.
     */
    public UserId(long lUid, String sGuid, String sToken, String sHuYaUA) {
        this.lUid = lUid;
        this.sGuid = sGuid;
        this.sToken = sToken;
        this.sHuYaUA = sHuYaUA;
    }

    public long getLUid() {
        return lUid;
    }

    public String getSGuid() {
        return sGuid;
    }

    public String getSToken() {
        return sToken;
    }

    public String getSHuYaUA() {
        return sHuYaUA;
    }

    @Override
    public void writeTo(JceOutputStream out) {
        // The uid is a primitive and is always written; a uid of 0 is still sent.
        out.write(lUid, 0);
        if (sGuid != null) {
            out.write(sGuid, 1);
        }
        if (sToken != null) {
            out.write(sToken, 2);
        }
        if (sHuYaUA != null) {
            out.write(sHuYaUA, 3);
        }
    }

    @Override
    public void readFrom(JceInputStream in) {
        // The current uid is passed as the value to keep when tag 0 is absent.
        lUid = in.read(lUid, 0, false);
        sGuid = in.readString(1, false);
        sToken = in.readString(2, false);
        sHuYaUA = in.readString(3, false);
    }
}
