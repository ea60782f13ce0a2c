package rankdata;

import com.duowan.HUYA.WeekRankItem;

import java.util.ArrayList;

/**
 * Groups one batch of WeekRankItem entries with a return code and a finished flag, all set at
 * construction and all left mutable.
 */
public class WeekRankHolder {
    public int retCode;
    public ArrayList<WeekRankItem> items;
    public boolean finished;

    public WeekRankHolder(int retCode, ArrayList<WeekRankItem> items, boolean finished) {
        this.retCode = retCode;
        this.items = items;
        this.finished = finished;
    }
}
