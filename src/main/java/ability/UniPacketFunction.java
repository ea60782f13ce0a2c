/*
 * Sends a caller-supplied byte body as an HTTP request and hands back the response bytes
 * unchanged, so subclasses only supply the body, function name and servant name. The servant name,
 * the cache key as function name, and a short-request flag go into the request parameters. The
 * target URL comes from the NS launch API's client IP on every call. Every instance runs on one
 * executor that is created when the class loads.
 */
package ability;

import android.util.Log;

import com.duowan.auk.http.v2.HttpFunction;
import com.duowan.auk.http.v2.wup.WupRequestDelegate;
import com.duowan.auk.http.v2.wup.WupResponseDelegate;
import com.duowan.jce.wup.UniPacket;
import com.dallevex.mtp.hyns.NS;
import com.dallevex.mtp.hyns.api.NSLaunchApi;
import executor.UniPacketFunctionProvider;
import network.NetResponse;
import util.SafeMaps;

import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public abstract class UniPacketFunction extends HttpFunction<byte[]> implements WupRequestDelegate, WupResponseDelegate<byte[]> {
    /**
     * The format string has no specifier, so the "utf-8" argument is ignored and the value is
     * exactly "application/multipart-formdata".
     */
    public static final String contentType = String.format("application/multipart-formdata", "utf-8");
    public static AtomicLong requestCounter = new AtomicLong(0);

    /**
     * Built once in the static block below at class load, so it is non-null before any constructor
     * runs.
     */
    public static UniPacketFunctionProvider sharedExecutor = null;

    static {
        if (sharedExecutor == null) {
            synchronized (UniPacketFunction.class) {
                if (sharedExecutor == null) {
                    sharedExecutor = new UniPacketFunctionProvider();
                }
            }
        }
    }

    public final byte[] body;
    public final String cacheKey;
    public final String servantName;

    public UniPacketFunction(byte[] body, String cacheKey, String servantName) {
        // Every instance is bound to the same executor, so all these requests share its threads
        // and queueing.
        setFunctionExecutor(sharedExecutor);
        this.body = body;
        this.cacheKey = cacheKey;
        this.servantName = servantName;
    }

    @Override
    public byte[] parseUniPacketResponse(UniPacket uniPacket, byte[] respData) {
        return respData;
    }

    @Override
    public byte[] onReadResponse(NetResponse response) {
        return response.data;
    }

    @Override
    public byte[] getBody() {
        return body;
    }

    @Override
    public String getBodyContentType() {
        return contentType;
    }

    /**
     * Subclasses override this to change the "sShort" parameter, which otherwise always sends
     * "false".
     */
    public boolean isShortRequest() {
        return false;
    }

    @Override
    public String getCacheKey() {
        return cacheKey;
    }

    /**
     * Extends the parent's parameter map in place; cacheKey doubles as the "sFuncName" value, so
     * two functions with the same key send the same function name.
     */
    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = super.getParams();
        SafeMaps.put(params, "sServantName", servantName);
        SafeMaps.put(params, "sFuncName", cacheKey);
        SafeMaps.put(params, "sShort", String.valueOf(isShortRequest()));
        return params;
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public UniPacket getUniPacketBody() {
        return null;
    }

    @Override
    public String getUrl() {
        // Looked up on each call rather than cached, so a changed client IP applies to the next
        // request.
        String url = NS.get(NSLaunchApi.class).getClientIp();
        Log.d("LuaUniPacketFunction", "url=" + url);
        return url;
    }
}
