/*
 * Holds one boolean, set by the constructor and writable afterwards.
 */
package notice.bean;

public class BoolHolder {
    public boolean flag;
    public BoolHolder(boolean flag) {
        this.flag = flag;
    }
}
