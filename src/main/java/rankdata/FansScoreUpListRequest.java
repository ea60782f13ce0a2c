package rankdata;

/**
 * Asks the gift-list module for the fan score rank panel; the answer is a FansScoreRankHolder.
 */
public class FansScoreUpListRequest {
}
