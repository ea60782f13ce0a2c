/*
 * Holds one mutable enabled flag, given at construction; TypedTextBean extends it.
 */
package notice.bean;

public class BaseFlagBean {
    public boolean enabled;
    public BaseFlagBean(boolean flag){
        enabled = flag;
    }
}
