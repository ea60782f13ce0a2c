/*
 * Mutable key/value pair of strings; either may be null.
 */
package app.report4;

public class StringPair {
    public StringPair(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String key;
    public String value;
}
