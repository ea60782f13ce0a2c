package app.live.model3;

import com.duowan.HUYA.SytaToSearchRsp;

/**
 * The answer to one NameCount search: the server's response (null when the search failed) and the
 * search it answers.
 */
public class SearchResult {
    public final SytaToSearchRsp searchResponse;
    public final NameCount session;

    public SearchResult(SytaToSearchRsp searchResponse, NameCount session) {
        this.searchResponse = searchResponse;
        this.session = session;
    }
}
