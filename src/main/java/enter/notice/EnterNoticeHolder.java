/*
 * Holds one of two notice objects. Each constructor sets only its own field and leaves the other
 * null, which is how a reader can tell which kind it holds.
 */
package enter.notice;

import com.duowan.HUYA.AdvanceUserEnterNotice;
import com.duowan.HUYA.VipEnterBanner;

public class EnterNoticeHolder {
    public AdvanceUserEnterNotice notice;
    public VipEnterBanner dradeVex;

    public EnterNoticeHolder(AdvanceUserEnterNotice notice) {
        this.notice = notice;
    }

    public EnterNoticeHolder(VipEnterBanner dradeVex) {
        this.dradeVex = dradeVex;
    }
}
