/*
 * Holds one boolean flag, which stays false when the no-argument constructor is used.
 */
package app.mgg.data;

public class FlagOnly {
    public boolean flag;

    public FlagOnly(boolean flag) {
        this.flag = flag;
    }

    public FlagOnly() {
    }
}
