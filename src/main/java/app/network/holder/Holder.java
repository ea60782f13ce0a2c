/*
 * Generic base keeping one response in a final public field, set once and possibly null.
 */
package app.network.holder;

public abstract class Holder<Rsp> {

    public final Rsp value;

    public Holder(Rsp rsp) {
        this.value = rsp;
    }

}
