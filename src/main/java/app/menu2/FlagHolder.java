/*
 * Wraps one boolean so it can be passed as a single object.
 */
package app.menu2;

public class FlagHolder {
    public boolean flag;

    public FlagHolder(boolean flag) {
        this.flag = flag;
    }
}
