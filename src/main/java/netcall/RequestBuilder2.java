/*
 * Collects request settings through chained setters that each return this, starting from fixed
 * defaults: path "/", channel "none", retryCount 3, priority 3, timeout -1 and totalTimeout 0.
 */
package netcall;

public class RequestBuilder2 {

    public String path = "/";
    public String channel = "none";
    public String traceId = "";
    public int timeout = -1;
    public int retryCount = 3;
    public boolean encrypt = false;
    public boolean limitFlow = false;
    public boolean needStat = false;
    public boolean sendOnly = false;
    public int priority = 3;
    public int totalTimeout = 0;
    /**
     * The body bytes stay null until setBody is called.
     */
    public byte[] bodyBytes;
    public int body;

    public RequestBuilder2 setBody(byte[] bodyBytes) {
        this.bodyBytes = bodyBytes;
        return this;
    }

    public RequestBuilder2 setPath(String path) {
        this.path = path;
        return this;
    }

    public RequestBuilder2 setRetryCount(int retry){
        this.retryCount = retry;
        return this;
    }

    /**
     * The command type is stored in the int field body, apart from bodyBytes.
     */
    public RequestBuilder2 setCmdType(int type) {
        this.body = type;
        return this;
    }

    public RequestBuilder2 setEncrypt(boolean encrypt) {
        this.encrypt = encrypt;
        return this;
    }

    public RequestBuilder2 setLimitFlow(boolean limitFlow) {
        this.limitFlow = limitFlow;
        return this;
    }

    public RequestBuilder2 setNeedStat(boolean stat) {
        this.needStat = stat;
        return this;
    }

    public RequestBuilder2 setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    /**
     * timeout and totalTimeout are separate fields with different defaults, -1 and 0, and each
     * setter changes only its own field.
     */
    public RequestBuilder2 setTimeout(int timeout) {
        this.timeout = timeout;
        return this;
    }

    public RequestBuilder2 setTotalTimeout(int totalTimeout) {
        this.totalTimeout = totalTimeout;
        return this;
    }

    public RequestBuilder2 setChannel(String channel) {
        this.channel = channel;
        return this;
    }

}
