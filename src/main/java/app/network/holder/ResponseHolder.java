/*
 * Wraps a ResponseData object as the Holder's unchanged final value.
 */
package app.network.holder;

import response.ResponseData;

public class ResponseHolder extends Holder<ResponseData> {
    public ResponseHolder(ResponseData rsp) {
        super(rsp);
    }

}
