/*
 * Supplies a wheel picker with minute labels built from a list of integers. Each label is the
 * number followed by a space and the localized minute word. A null list counts as empty.
 */
package app.wheel;

import com.duowan.auk.ArkValue;
import com.duowan.live.R;

import java.util.List;

import com.contrarywind.adapter.WheelAdapter;
import util.SafeLists;

public class MinuteAdapter implements WheelAdapter<String> {

    public List<Integer> items;

    public MinuteAdapter(List<Integer> items) {
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public String getItem(int index) {
        // The label is rebuilt on every call. For example, an item of 5 gives "5" + " " + the
        // minute string.
        return items == null ? null : SafeLists.get(items, index, null) + " " + ArkValue.gContext.getString(R.string.hyzs_pk_minute);
    }

    @Override
    public int indexOf(String o) {
        // A linear search that compares built labels and returns the first match, or -1. o must
        // include the same localized suffix to match.
        for (int i = 0; i < getItemsCount(); i++) {
            if (getItem(i).equals(o)) {
                return i;
            }
        }
        return -1;
    }

}
