package app.network.holder;

public class ResultHolder extends Holder<com.android.volley.NetworkResponse> {

    /**
     * Stores the given response unchanged as the holder's value.
     */
    public ResultHolder(com.android.volley.NetworkResponse rsp) {
        super(rsp);
    }
}
