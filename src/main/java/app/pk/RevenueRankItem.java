/*
 * Flattens an hourly or daily revenue rank entry from the server into one plain item with getters,
 * so either kind of rank can be shown the same way. Both constructors copy the same seven fields
 * by name and add an index that the caller supplies.
 */
package app.pk;

import com.duowan.HUYA.RevenueDayRankItem;
import com.duowan.HUYA.RevenueHourRankItem;

public class RevenueRankItem {
    public String avatarUrl;
    /**
     * Position supplied by the caller, kept apart from ranking, which comes from the server item.
     */
    public int index;
    /**
     * Copied from iIsLive as an int, not a boolean.
     */
    public int live;
    public String nick;
    public int ranking;
    public long pid;
    public long scoreChange;
    public long score;


    /**
     * 获取 头像
     */
    public String getAvatarUrl() {
        return avatarUrl;
    }

    public int getLive() {
        return live;
    }

    public int getIndex() {
        return index;
    }

    public String getNick() {
        return nick;
    }

    public int getRanking() {
        return ranking;
    }

    public long getPid() {
        return pid;
    }

    public long getScoreChange() {
        return scoreChange;
    }

    public long getScore() {
        return score;
    }

    public RevenueRankItem(RevenueHourRankItem rankItem, int index) {
        ranking = rankItem.iRanking;
        live = rankItem.iIsLive;
        score = rankItem.lScore;
        scoreChange = rankItem.iScoreChange;
        pid = rankItem.lPid;
        avatarUrl = rankItem.sAvatarUrl;
        nick = rankItem.sNick;
        this.index = index;
    }

    /**
     * Copies fields the same way as the hourly constructor; only the source type differs.
     */
    public RevenueRankItem(RevenueDayRankItem rankItem, int index) {
        ranking = rankItem.iRanking;
        live = rankItem.iIsLive;
        score = rankItem.lScore;
        scoreChange = rankItem.iScoreChange;
        pid = rankItem.lPid;
        avatarUrl = rankItem.sAvatarUrl;
        nick = rankItem.sNick;
        this.index = index;
    }
}
