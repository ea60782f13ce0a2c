package weekrank;

/**
 * Asks the gift-list module for the week rank panel; the answer is a rankdata.WeekRankHolder.
 * (The week-rank presenter answers its own rankdata.WeekRankPanelRequest.)
 */
public class WeekRankPanelRequest {
}
