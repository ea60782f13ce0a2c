/*
 * Mutable wrapper around a single String held in value.
 */
package app.report4;

public class StringValue {
    public StringValue(String value) {
        this.value = value;
    }

    public String value;
}
