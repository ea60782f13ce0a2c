package picker;

import com.contrarywind.adapter.WheelAdapter;

import java.util.List;

/**
 * Stand-in for the PickerView library's list wheel adapter (com.bigkoo:pickerview, not served by
 * any registry), under the short package its callers import: the list's values, each shown with
 * the label after it; getValue gives the plain value.
 */
public class ListWheelAdapter<T> implements WheelAdapter<String> {
    private final List<T> items;
    private String label = "";

    public ListWheelAdapter(List<T> items) {
        this.items = items;
    }

    public void setLabel(String label) {
        this.label = label == null ? "" : label;
    }

    public T getValue(int index) {
        if (index >= 0 && index < items.size()) {
            return items.get(index);
        }
        return null;
    }

    @Override
    public int getItemsCount() {
        return items.size();
    }

    @Override
    public String getItem(int index) {
        T value = getValue(index);
        return value == null ? "" : value + label;
    }

    @Override
    public int indexOf(String o) {
        for (int i = 0; i < items.size(); i++) {
            if (getItem(i).equals(o)) {
                return i;
            }
        }
        return -1;
    }
}
