/*
 * Carries one announcement string at tag 0. writeTo emits it when it is non-null, readFrom reads
 * it back as optional, and display prints it.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

/**
 * The presenter's live announcement.
 */
public class LiveAnnouncementFetchRsp extends JceStruct implements Cloneable {

    /**
     * The empty-string default means a new instance still writes tag 0, holding an empty string.
     */
    public String sLiveAnnouncement = "";

    public LiveAnnouncementFetchRsp() {
    }

    public String className() {
        return "HUYA.LiveAnnouncementFetchRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.LiveAnnouncementFetchRsp";
    }

    @Override
    public void writeTo(JceOutputStream os) {
        // Only an explicit null removes tag 0 from the output.
        if (this.sLiveAnnouncement != null) {
            os.write(this.sLiveAnnouncement, 0);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        this.sLiveAnnouncement = is.read(this.sLiveAnnouncement, 0, false);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer displayer = new JceDisplayer(sb, level);
        displayer.display(this.sLiveAnnouncement, "sLiveAnnouncement");
    }
}
