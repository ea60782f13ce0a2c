/*
 * Wraps a single YanZhiHourRankNotice in a public field that can be reassigned.
 */
package rankdata;

import com.duowan.HUYA.YanZhiHourRankNotice;

public class YanZhiRankHolder {
    public YanZhiHourRankNotice notice;

    public YanZhiRankHolder(YanZhiHourRankNotice notice) {
        this.notice = notice;
    }
}
