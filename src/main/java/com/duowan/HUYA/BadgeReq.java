/*
 * Encodes a badge lookup as JCE tags 0 to 2: a user identity struct followed by two long ids.
 * readFrom decodes the same layout and display prints it.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

/**
 * Asks for the fan badge of user lToUid under the badge lBadgeId, for user tUserId.
 */
public class BadgeReq extends JceStruct implements Cloneable {

    /**
     * Shared by every BadgeReq; it is created on the first readFrom and passed to read as the type
     * template for tag 0.
     */
    static UserId cache_tUserId;

    public UserId tUserId = null;
    public long lBadgeId = 0;
    public long lToUid = 0;

    public BadgeReq() {
    }

    public String className() {
        return "HUYA.BadgeReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.BadgeReq";
    }

    public BadgeReq(UserId tUserId, long lBadgeId, long lToUid) {
        this.tUserId = tUserId;
        this.lBadgeId = lBadgeId;
        this.lToUid = lToUid;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        // A null user id drops tag 0 from the stream; the two ids are always written.
        if (this.tUserId != null) {
            os.write(this.tUserId, 0);
        }
        os.write(this.lBadgeId, 1);
        os.write(this.lToUid, 2);
    }

    @Override
    public void readFrom(JceInputStream is) {
        // The template is created only on the first decode and reused after that.
        if (cache_tUserId == null) {
            cache_tUserId = new UserId();
        }
        this.tUserId = (UserId) is.read(cache_tUserId, 0, false);
        this.lBadgeId = is.read(this.lBadgeId, 1, false);
        this.lToUid = is.read(this.lToUid, 2, false);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer displayer = new JceDisplayer(sb, level);
        displayer.display(this.tUserId, "tUserId");
        displayer.display(this.lBadgeId, "lBadgeId");
        displayer.display(this.lToUid, "lToUid");
    }
}
