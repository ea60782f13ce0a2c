package app.network.holder;

public class EmptyHolder extends Holder<l3.a_2> {
    /**
     * The value is always null. Only subclasses and package code can construct this.
     */
    protected EmptyHolder() {
        super(null);
    }
}
