package rankdata;

/**
 * Asks the gift-list module for the day revenue rank of a game; the answer is a
 * RevenueDayRankHolder.
 */
public class RevenueDayRankRequest {
    public int value;

    public RevenueDayRankRequest(int value) {
        this.value = value;
    }
}
