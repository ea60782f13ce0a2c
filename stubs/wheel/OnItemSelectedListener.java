package wheel;

/**
 * Stand-in for the PickerView library's (com.contrarywind:wheelview, not served by any registry)
 * item-selected listener, under the short package its callers import.
 */
public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
