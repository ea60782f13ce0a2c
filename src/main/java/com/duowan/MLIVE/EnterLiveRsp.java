/*
 * Maps the enter-live answer to JCE tags 0 to 3: a viewer count, a message, a list of comment
 * strings and a list of UserInfo. writeTo skips each null reference field, and readFrom reads the
 * tags back in the same order. The two static lists serve only as type prototypes for the list
 * reads.
 */
package com.duowan.MLIVE;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import java.util.ArrayList;

/**
 * The answer to entering a live: the viewer count, a message, and the history comments and users.
 */
public class EnterLiveRsp extends JceStruct implements Cloneable {

    /**
     * Each prototype list holds one element so the stream can tell the element type. Both are
     * built on the first readFrom and shared by every instance.
     */
    static ArrayList<String> cache_vComment;
    static ArrayList<UserInfo> cache_vUserInfo;

    public long iViewerCount = 0;
    public String sMessage = "";
    public ArrayList<String> vComment = null;
    public ArrayList<UserInfo> vUserInfo = null;

    public EnterLiveRsp() {
    }

    public String className() {
        return "MLIVE.EnterLiveRsp";
    }

    public String fullClassName() {
        return "com.duowan.MLIVE.EnterLiveRsp";
    }

    public long getIViewerCount() {
        return iViewerCount;
    }

    public String getSMessage() {
        return sMessage;
    }

    public ArrayList<String> getVComment() {
        return vComment;
    }

    public ArrayList<UserInfo> getVUserInfo() {
        return vUserInfo;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        // The count is a primitive and is always written; the three reference fields follow only
        // when non-null.
        os.write(this.iViewerCount, 0);
        if (this.sMessage != null) {
            os.write(this.sMessage, 1);
        }
        if (this.vComment != null) {
            os.write(this.vComment, 2);
        }
        if (this.vUserInfo != null) {
            os.write(this.vUserInfo, 3);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream is) {
        // Count and message pass their current values as defaults, so a missing tag leaves them as
        // they were.
        this.iViewerCount = is.read(this.iViewerCount, 0, false);
        this.sMessage = is.read(this.sMessage, 1, false);
        if (cache_vComment == null) {
            cache_vComment = new ArrayList<String>();
            // One String element gives the stream the element type for tag 2.
            cache_vComment.add("");
        }
        this.vComment = (ArrayList<String>) is.read(cache_vComment, 2, false);
        if (cache_vUserInfo == null) {
            cache_vUserInfo = new ArrayList<UserInfo>();
            cache_vUserInfo.add(new UserInfo());
        }
        this.vUserInfo = (ArrayList<UserInfo>) is.read(cache_vUserInfo, 3, false);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer displayer = new JceDisplayer(sb, level);
        displayer.display(this.iViewerCount, "iViewerCount");
        displayer.display(this.sMessage, "sMessage");
        displayer.display(this.vComment, "vComment");
        displayer.display(this.vUserInfo, "vUserInfo");
    }
}
