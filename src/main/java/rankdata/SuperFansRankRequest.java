package rankdata;

/**
 * Asks the gift-list module for the super fans rank panel; the answer is a SuperFansRankHolder.
 */
public class SuperFansRankRequest {
}
