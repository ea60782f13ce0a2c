/*
 * Pairs a search keyword with the response returned for it, both held as mutable public fields.
 */
package app.song;

import com.duowan.HUYA.SongSearchRsp;

public final class SongSearchHolder {
    public String keyword;
    public SongSearchRsp searchResult;

    public SongSearchHolder(String keyword, SongSearchRsp searchResult) {
        this.keyword = keyword;
        this.searchResult = searchResult;
    }
}
