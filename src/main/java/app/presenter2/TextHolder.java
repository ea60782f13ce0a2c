/*
 * Wraps one mutable string so it can be passed around and changed.
 */
package app.presenter2;

public class TextHolder {

    public String value;

    public TextHolder(String value) {
        this.value = value;
    }

}
