/*
 * Pairs a boolean flag with a text string; the constructor takes the flag first.
 */
package app.mgg.data;

public class TextFlag {
    public boolean flag;
    public String text;

    public TextFlag(boolean flag, String text) {
        this.text = text;
        this.flag = flag;
    }
}
