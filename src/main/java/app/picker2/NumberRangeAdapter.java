/*
 * Presents the integers from start to end, inclusive, as picker item strings with an optional
 * suffix, and maps such a string back to its position.
 */
package app.picker2;

import picker.ItemAdapter;

import parse.NumberParser;

public class NumberRangeAdapter implements ItemAdapter {

    public int start;
    public int end;
    public String suffix = "";

    public NumberRangeAdapter() {
        this(0, 9);
    }

    public NumberRangeAdapter(int start, int end) {
        this.start = start;
        this.end = end;
    }

    @Override
    public int getCount() {
        // The count is inclusive: the default range 0..9 gives 10 items.
        return (end - start + 1);
    }

    @Override
    public String getItem(int position) {
        if (position >= 0 && position < getCount()) {
            return (start + position) + suffix;
        }
        return "0" + suffix;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    @Override
    public int indexOf(Object value) {
        // Strips the suffix, parses the number and subtracts start. With start 5 and suffix "min",
        // "7min" gives 2.
        return NumberParser.parseInt(((String) value).replace(suffix, ""), 0) - start;
    }
}
