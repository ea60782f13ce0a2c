/*
 * Pairs a long id with a text string, both public and mutable.
 */
package app.mgg.data;

public class IdText {
    public long id;
    public String text;

    public IdText(long id, String text) {
        this.id = id;
        this.text = text;
    }
}
