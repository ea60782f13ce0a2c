package picker;

import com.contrarywind.adapter.WheelAdapter;

/**
 * Stand-in for the PickerView library's numeric wheel adapter (com.bigkoo:pickerview, not served by
 * any registry), under the short package its callers import: the values minValue..maxValue, each
 * shown with the label after it.
 */
public class NumericWheelAdapter implements WheelAdapter<String> {
    private final int minValue;
    private final int maxValue;
    private String label = "";

    public NumericWheelAdapter(int minValue, int maxValue) {
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    public void setLabel(String label) {
        this.label = label == null ? "" : label;
    }

    @Override
    public int getItemsCount() {
        return maxValue - minValue + 1;
    }

    @Override
    public String getItem(int index) {
        if (index >= 0 && index < getItemsCount()) {
            return (minValue + index) + label;
        }
        return minValue + label;
    }

    @Override
    public int indexOf(String o) {
        try {
            return Integer.parseInt(o.replace(label, "")) - minValue;
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
