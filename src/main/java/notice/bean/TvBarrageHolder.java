/*
 * Wraps one OnTVBarrageNotice in a final public field with no getter.
 */
package notice.bean;

import com.duowan.HUYA.OnTVBarrageNotice;

public class TvBarrageHolder {
    public final OnTVBarrageNotice notice;

    public TvBarrageHolder(OnTVBarrageNotice notice) {
        this.notice = notice;
    }
}
