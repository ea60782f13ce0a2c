/*
 * Pairs a string label with a boolean flag; the constructor takes the flag before the label.
 */
package app.mgg.data;

public class LabelFlag {
    public String label;
    public boolean flag;

    public LabelFlag(boolean flag, String label) {
        this.label = label;
        this.flag = flag;
    }
}
