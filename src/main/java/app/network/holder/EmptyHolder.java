/*
 * A Holder for a network response whose value is always null; it has a protected constructor.
 */
package app.network.holder;

public class EmptyHolder extends Holder<com.android.volley.NetworkResponse> {
    protected EmptyHolder() {
        super(null);
    }
}
