/*
 * Pairs a name with an int count; both fields are public and mutable.
 */
package notice.bean;

public class NameCountHolder {
    public String name;
    public int count;

    public NameCountHolder(String key, int value) {
        name = key;
        count = value;
    }
}
