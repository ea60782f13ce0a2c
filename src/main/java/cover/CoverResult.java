/*
 * Carries an enabled flag with a message and code, all set at construction but public and
 * changeable.
 */
package cover;

public class CoverResult {
    public boolean enabled;
    public String message;
    public int code;

    public CoverResult(boolean enabled, String message, int code) {
        this.enabled = enabled;
        this.message = message;
        this.code = code;
    }
}
