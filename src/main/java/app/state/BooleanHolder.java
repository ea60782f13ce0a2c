/*
 * A mutable box around one boolean, read and written through its public field.
 */
package app.state;

/**
 * 类说明：boolean 方案的状态保持类
 */
public class BooleanHolder {

    public boolean value;

    public BooleanHolder(boolean value) {
        this.value = value;
    }

}
