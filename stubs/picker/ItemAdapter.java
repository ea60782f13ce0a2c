package picker;

/**
 * Stand-in for PickerView's item adapter (no served version): the number of items a wheel shows,
 * the item at a position and the position of an item.
 */
public interface ItemAdapter {
    int getCount();

    Object getItem(int position);

    int indexOf(Object value);
}
