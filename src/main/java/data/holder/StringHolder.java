package data.holder;

/**
 * A string sent as a signal; the live and link code send the new stream name in it when it
 * changes, and receivers tell it apart from other signals by this class.
 */
public class StringHolder {
    public final String value;

    public StringHolder(String value) {
        this.value = value;
    }
}
