/*
 * Pairs a result handler with the JceStruct subclass that WupSender decodes the response into
 * before calling onResult.
 */
package quicklogin;

import com.duowan.taf.jce.JceStruct;

public abstract class WupCallback<T> {

    public Class<? extends JceStruct> responseType;

    public WupCallback(Class<? extends JceStruct> responseType) {
        this.responseType = responseType;
    }

    public abstract void onResult(int code, T response);

    public Class<? extends JceStruct> getResponseType() {
        return responseType;
    }
}
