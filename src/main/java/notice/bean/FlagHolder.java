/*
 * Holds one enabled flag, set by the constructor and mutable afterwards.
 */
package notice.bean;

public class FlagHolder {
    public boolean enabled;
    public FlagHolder(boolean flag){
        enabled = flag;
    }
}
