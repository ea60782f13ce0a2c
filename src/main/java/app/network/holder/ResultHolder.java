package app.network.holder;

public class ResultHolder extends Holder<l3.a_2> {

    /**
     * Stores the given l3.a_2 unchanged as the holder's value.
     */
    public ResultHolder(l3.a_2 rsp) {
        super(rsp);
    }
}
