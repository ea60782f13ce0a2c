/*
 * Holds a text, a boolean flag and a long timestamp; the constructor takes flag, text, timestamp
 * in that order.
 */
package app.mgg.data;

public class TimedText {
    public String text;
    public boolean flag;
    public long timestamp;

    public TimedText(boolean flag, String text, long timestamp) {
        this.text = text;
        this.flag = flag;
        this.timestamp = timestamp;
    }
}
