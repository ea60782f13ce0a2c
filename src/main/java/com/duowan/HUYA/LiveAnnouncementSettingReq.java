/*
 * Request pairing a UserId at tag 0 with an announcement string at tag 1. Both fields are skipped
 * by writeTo when null and read back as optional tags, with a shared prototype used for the
 * UserId.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

/**
 * Sets the live announcement sLiveAnnouncement of user tId.
 */
public class LiveAnnouncementSettingReq extends JceStruct implements Cloneable {

    /**
     * Created on the first readFrom call and shared by all instances as the decode template for
     * tag 0.
     */
    static UserId cache_tId;

    public UserId tId = null;
    public String sLiveAnnouncement = "";

    public LiveAnnouncementSettingReq() {
    }

    public String className() {
        return "HUYA.LiveAnnouncementSettingReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.LiveAnnouncementSettingReq";
    }

    /**
     * Passing null for sLiveAnnouncement makes writeTo omit tag 1 entirely instead of sending an
     * empty string.
     */
    public LiveAnnouncementSettingReq(UserId tId, String sLiveAnnouncement) {
        this.tId = tId;
        this.sLiveAnnouncement = sLiveAnnouncement;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        if (this.tId != null) {
            os.write(this.tId, 0);
        }
        // An empty string is still written. Only null leaves tag 1 out.
        if (this.sLiveAnnouncement != null) {
            os.write(this.sLiveAnnouncement, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        this.tId = (UserId) is.read(cache_tId, 0, false);
        // The current string is passed as the default for optional tag 1.
        this.sLiveAnnouncement = is.read(this.sLiveAnnouncement, 1, false);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer displayer = new JceDisplayer(sb, level);
        displayer.display(this.tId, "tId");
        displayer.display(this.sLiveAnnouncement, "sLiveAnnouncement");
    }
}
