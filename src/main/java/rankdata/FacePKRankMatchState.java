/*
 * Copies the pid, match season and rank level out of a FacePKRankMatchChangeNotice into plain
 * public fields and formats them as text.
 */
package rankdata;

import com.duowan.HUYA.FacePKRankMatchChangeNotice;

public class FacePKRankMatchState {
    public int retCode = 0;
    public int matchSeason = 0;
    public int rankLevel = 0;
    public long pid = 0;

    /**
     * retCode is not read from the notice and stays 0 unless it is set afterwards.
     */
    public FacePKRankMatchState(FacePKRankMatchChangeNotice facePKRankMatchChangeNotice) {
        this.pid = facePKRankMatchChangeNotice.lPid;
        this.matchSeason = facePKRankMatchChangeNotice.iMatchSeason;
        this.rankLevel = facePKRankMatchChangeNotice.iRankLevel;
    }

    @Override
    public String toString() {
        // The pid is left out of this text.
        return "iRetCode:" + this.retCode + " iMatchSeason:" + this.matchSeason + " iRankLevel:" + this.rankLevel;
    }
}
