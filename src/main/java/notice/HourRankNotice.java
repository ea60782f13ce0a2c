package notice;

/**
 * Hour-rank tip for the public screen, sent through SignalCenter when the face-score rank of a
 * user changes: who, by how much (a magnitude), whether the user is in the top ranks, and the
 * rank out of the list size.
 */
public class HourRankNotice {
    public final String nick;
    public final long scoreChange;
    public final boolean isInTopRank;
    public final int rank;
    public final int rankSize;

    public HourRankNotice(String nick, long scoreChange, boolean isInTopRank, int rank, int rankSize) {
        this.nick = nick;
        this.scoreChange = scoreChange;
        this.isInTopRank = isInTopRank;
        this.rank = rank;
        this.rankSize = rankSize;
    }
}
