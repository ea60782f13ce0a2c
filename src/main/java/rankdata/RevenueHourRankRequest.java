package rankdata;

/**
 * Asks the gift-list module for the hour revenue rank of a game; the answer is a
 * RevenueHourRankHolder.
 */
public class RevenueHourRankRequest {
    public int value;

    public RevenueHourRankRequest(int value) {
        this.value = value;
    }
}
