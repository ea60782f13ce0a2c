/*
 * Wraps one long cover id; equals is not overridden, so keys compare by reference.
 */
package cover;

public class CoverKey {
    public long coverId;

    public CoverKey(long coverId) {
        this.coverId = coverId;
    }
}
