/*
 * Immutable pair of an integer code and a text, both set once at construction.
 */
package app.accompany.dispatch;

public class CodeMessagePair {
    public final int code;
    public final String text;

    public CodeMessagePair(int c, String t) {
        this.code = c;
        this.text = t;
    }
}
