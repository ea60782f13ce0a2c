package app.wheel;

import com.duowan.auk.ArkValue;
import com.duowan.live.R;

import java.util.List;

import picker.ListSource;
import util.SafeLists;

public class MinuteAdapter implements ListSource<String> {

    public List<Integer> items;

    public MinuteAdapter(List<Integer> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * For example, an item 5 gives "5 " followed by the localized minute label. A null list gives
     * a null item.
     */
    @Override
    public String getItem(int index) {
        return items == null ? null : SafeLists.get(items, index, null) + " " + ArkValue.gContext.getString(R.string.hyzs_pk_minute);
    }

}
