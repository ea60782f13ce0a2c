package rankdata;

/**
 * Asks the gift-list module for the contribution rank list.
 */
public class ContributionRankHolder {
}
