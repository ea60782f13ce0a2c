package rankdata;

/**
 * Asks the week-rank presenter for the anchor's week rank panel; the answer is a WeekRankUsers.
 */
public class WeekRankPanelRequest {
}
