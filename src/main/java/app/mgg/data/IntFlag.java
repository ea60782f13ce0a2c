/*
 * Pairs a boolean flag with an int number; the constructor takes the flag first.
 */
package app.mgg.data;

public class IntFlag {
    public boolean flag;
    public int number;

    public IntFlag(boolean flag, int number) {
        this.number = number;
        this.flag = flag;
    }
}
