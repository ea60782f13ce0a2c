/*
 * Mutable wrapper carrying one rank notice, which may be reassigned or null.
 */
package guess;

import com.duowan.HUYA.CharadesRankNotice;

public class RankNoticeHolder {
    public CharadesRankNotice notice;

    public RankNoticeHolder(CharadesRankNotice notice) {
        this.notice = notice;
    }
}
