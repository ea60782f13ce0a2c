package app.material;

import com.duowan.HUYAVIDEO.CustomVideoDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of a custom material list as the list screen shows it: the videos, the server's title
 * line (shown as the total), whether more pages follow (1 = yes) and the page index asked for.
 */
public class CustomVideoData {

    private List<CustomVideoDetail> list = new ArrayList<>();
    private String title = "";
    private int hasMore;
    private int page;

    /** A null list from the server counts as an empty page. */
    public void setCustomVideoDetailList(List<CustomVideoDetail> list) {
        this.list = list == null ? new ArrayList<CustomVideoDetail>() : list;
    }

    public List<CustomVideoDetail> getList() {
        return list;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /** The title line of the response, which carries the count text of the list. */
    public String getTotal() {
        return title;
    }

    public void setHasMore(int hasMore) {
        this.hasMore = hasMore;
    }

    public int getHasMore() {
        return hasMore;
    }

    public void setPageIndex(int page) {
        this.page = page;
    }

    public int getPage() {
        return page;
    }
}
